/*
 * Runs a full-screen live-push screen. onCreate reads the orientation from the bundle type and
 * inflates the layout. Once camera and audio permission is granted, it fetches the pusher and
 * preview view from SpotTencentLiveEngine, puts the preview into view_preview, and requests the
 * topic detail to read push_stream. Only when that stream is non-empty is a LiveHelper built; the
 * lifecycle callbacks then forward to it. A connectivity receiver lives from onCreate to onDestroy
 * and funnels network changes through a 500 ms Handler delay into offline or 4G toasts.
 */
package com.zenbefen.android.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotLiveInfo;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePusher;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.tencentlive7.SpotTencentLiveEngine;
import com.zenbefen.android.factory.tencentlive7.helper.LiveHelper;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.ArrayList;

public class ModSpotStyle7LivePushActivity extends BaseSimpleActivity {

    /**
     * The same constant feeds both the IntentFilter and the action check in NetChangeReceiver, so
     * the two always match.
     */
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private ViewGroup view_preview;
    private boolean isShowRecharge = false;
    /**
     * "2" selects portrait; any other value, including null, selects landscape in onCreate.
     */
    private String liveType = "2"; //默认为竖屏
    private boolean isHorizontalPush;

    private LiveHelper mLiveHelper;

    private View mContentView;

    protected SharedPreferenceService shared;
    protected Handler handler;
    /**
     * Read once in onCreate from the IS_USE_4G preference; when true, the 4G warning in
     * netRunnable is suppressed.
     */
    private boolean ignoredata;

    private TencentLivePusher spotLivePusher;
    private SpotTencentLiveEngine mSpotLiveEngine;

    private NetChangeReceiver mNetChangeReceiver;

    private SpotBean spotBean;
    private String topic_id;
    private String push_stream;
    private String sign;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  //隐藏状态栏方法1
        // （在setContentView之前调用）
        //保持屏幕长亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // If the key is missing, getString returns null, which TextUtils.equals does not match
        // with "2", so the screen goes landscape.
        if (bundle != null) {
            liveType = bundle.getString(Constants.Type);
        }
        if (TextUtils.equals(liveType, "2")) {  //竖屏
            isHorizontalPush = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置为竖屏
        } else {  //横屏
            isHorizontalPush = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置为横屏
        }

        if (mLayoutInflater == null)
            mLayoutInflater = LayoutInflater.from(this);
        mContentView = mLayoutInflater.inflate(R.layout.spot7_tencent_live_activity, null);
        setContentView(mContentView);

        mContext = this;
        //沉浸式状态栏
        if (tintManager != null) {
            tintManager.setStatusBarTintColor(mContext.getResources().getColor(R.color.transparent));
        }
        // module_data here is whatever the base class holds at this point; initData reassigns it
        // later from the "extra" bundle.
        isShowRecharge = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowRecharge", "0"), false);

        initToolbar();
        shared = SharedPreferenceService.getInstance(mContext);
        ignoredata = shared.get("IS_USE_4G", false);

        // Preview and data setup both wait for this callback, so neither runs before the user
        // grants camera and audio access; a denial shows a toast and closes the screen.
        PermissionUtil.IPermissionCallBack mIPermissionCallBack = new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                initView();
                initData();
            }

            @Override
            public void permissionsDenied() {
                showToast(ResourceUtils.getString(R.string.live_push_permission));
                finish();
            }
        };
        requestPermission(18, PermissionUtil.getCameraAudioPermission(), mIPermissionCallBack);

        // Registered whether or not permission is granted; onDestroy unregisters it on every exit
        // path, including the finish() calls on failure.
        registerNetChangeReceiver();
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    private void initToolbar() {
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    private void initView() {
        view_preview = (ViewGroup) findViewById(R.id.view_preview);
        mSpotLiveEngine = SpotTencentLiveEngine.get(mContext);
        spotLivePusher = SpotTencentLiveEngine.getTencentLivePusher(mContext, isHorizontalPush);
        // finish() only schedules the close and does not return, so addLiveView below still runs;
        // it copes with a null engine or preview by adding nothing.
        if (spotLivePusher == null) {
            CustomToast.showToast(mContext, R.string.spot_get_tx_failure, 0);
            finish();
        }
        addLiveView();
    }

    public void addLiveView() {
        View view = null;
        if (mSpotLiveEngine != null) {
            view = mSpotLiveEngine.getPreviewView();
        }
        // 将SDK的preview view添加到业务方指定的父容器中
        if (view != null) {
            // A View can have only one parent, and addView throws IllegalStateException on an
            // attached view, so the preview is detached from any earlier container first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout.LayoutParams lps;
            if (view.getLayoutParams() != null) {
                // Copying the existing params keeps the engine's width and height, while the
                // FrameLayout type allows the gravity to be set for centring.
                lps = new FrameLayout.LayoutParams(view.getLayoutParams());
            } else {
                lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            lps.gravity = Gravity.CENTER;
            view.setLayoutParams(lps);
            view_preview.addView(view);
        }
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            sign = bundle.getString("sign");
            topic_id = bundle.getString("id");
            module_data = ConfigureUtils.getModuleData(sign);
            api_data = module_data == null ? null : ConfigureUtils.toMap(module_data.get("api"));
            // Runs only when the "extra" bundle exists; otherwise no detail request is made and
            // mLiveHelper stays null.
            getDetailData();
        }
    }

    private void getDetailData() {
        // For topic_id 42 the request is the tuwenol_detail URL followed by "&id=42&start_show=1".
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_detail") + "&id=" + this.topic_id + "&start_show=1";
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isValidData(mActivity, result, false)) {
                    CustomToast.showToast(mContext, R.string.live_error_get_pushurl, 0);
                    finish();
                    return;
                }
                // The raw response is cached in the local database under the request URL.
                Util.save(fdb, DBDetailBean.class, result, url);
                ArrayList<SpotBean> list = SpotJsonUtil.getSpotDetailList(result);
                try {
                    // The catch covers a null or empty list and an empty live-info list, whether
                    // the failure is a NullPointerException or an IndexOutOfBoundsException; each
                    // case shows the same error and closes the screen.
                    push_stream = list.get(0).getSpot_live_infos().get(0).getPush_stream();
                } catch (Exception e) {
                    CustomToast.showToast(mContext, R.string.live_error_get_pushurl, 0);
                    finish();
                    return;
                }
                if (Util.isEmpty(push_stream)) {
                    CustomToast.showToast(mContext, R.string.live_error_get_pushurl, 0);
                    finish();
                    return;
                }
                // The helper receives the first spot, the pusher and the orientation, and takes
                // over from here; it exists only after permission, a successful request and a
                // non-empty push_stream.
                mLiveHelper = new LiveHelper(ModSpotStyle7LivePushActivity.this, mContentView, list.get(0), sign, true, spotLivePusher, module_data, isHorizontalPush);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String exception) {
                CustomToast.showToast(mContext, R.string.live_error_get_pushurl, 0);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check matters because the helper is created asynchronously, so lifecycle calls
        // can arrive before it exists or after setup has failed.
        if (mLiveHelper != null) {
            mLiveHelper.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLiveHelper != null) {
            mLiveHelper.onPause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mLiveHelper != null) {
            mLiveHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLiveHelper != null) {
            mLiveHelper.onDestroy();
        }
        // Unregistering here stops the receiver from outliving the activity; the helper is
        // released just before.
        unregisterNetChangeReceiver();
    }

    private void registerNetChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_CHANGE_ACTION);
        filter.setPriority(1000);
        mNetChangeReceiver = new NetChangeReceiver();
        mContext.registerReceiver(mNetChangeReceiver, filter);
    }

    private void unregisterNetChangeReceiver() {
        try {
            if (mNetChangeReceiver != null) {
                mContext.unregisterReceiver(mNetChangeReceiver);
                // Clearing the field makes a repeated unregister call a no-op.
                mNetChangeReceiver = null;
            }
        } catch (Exception e) {
            // Any unregister exception, such as one for a receiver that is not registered, is
            // swallowed so that onDestroy can finish.
            e.getStackTrace();
        }
    }

    /**
     * Removing the pending runnable before posting debounces the checks: a burst of connectivity
     * broadcasts produces one check, run 500 ms after the last broadcast.
     */
    private void checkNetWork() {
        if (handler == null) {
            handler = new Handler();
        }
        // The Handler is created lazily on the first broadcast and attaches to the thread that
        // calls this method.
        handler.removeCallbacks(netRunnable);
        handler.postDelayed(netRunnable, 500);
    }

    private Runnable netRunnable = new Runnable() {
        @Override
        public void run() {
            Util.NetState state = Util.getNetState(mContext);
            // Offline state always shows a toast; mobile 4G shows a warning only when the user has
            // not opted in through IS_USE_4G.
            if (state == Util.NetState.OffLine) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.video_network_error), 0);
            } else if (state == Util.NetState.G4 && !ignoredata) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_video_network_4g_remind), 0);
            }
        }
    };

    /**
     * Declared as an inner class so it can reach checkNetWork and the activity's context.
     */
    private class NetChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, CONNECTIVITY_CHANGE_ACTION)) {
                checkNetWork();
            }
        }
    }
}
