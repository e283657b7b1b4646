/*
 * A base fragment that sets up shared state, loads module config and switches among loading,
 * failure, empty and content views. In onCreate it records the host activity as the context, reads
 * the module config and fetches the shared database, preference and request singletons. A subclass
 * must assign mContentView before calling initBaseViews or findViewById, because both search only
 * that view. After initBaseViews, the show methods switch visibility among the loading, failure,
 * empty and content layouts. Event-bus handlers route login changes to LoginUtil, and permission
 * and activity results are forwarded to EasyPermissions, the host activity or the top-level parent
 * fragment.
 */
package com.zenbefen.android.factory.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class BaseFragment extends Fragment {

    public Activity mActivity;

    public Context mContext;

    // layout
    public LinearLayout mRequestLayout;

    public LinearLayout mLoadingFailureLayout;

    protected String sign; // 当前模块的sign，有参数时取参数中的sign值

    /**
     * Raw "mxu_params" string from the arguments; it stays null when the fragment has no
     * arguments.
     */
    protected String mxu_param;

    protected Map<String, String> module_data;// 当前模块的数据

    /**
     * Map parsed from the "api" entry of module_data; it is null whenever module_data is null.
     */
    protected Map<String, String> api_data;

    // 接口
    public DataRequestUtil mDataRequestUtil;

    public static final String BRACTION = "cn.abel.action.broadcast.updatemsglab";

    /**
     * 是否第一次进入
     */
    public static final String ISFIRSTIN = "ISFIRSTIN";

    /**
     * 标记全部已读
     */
    public static final String READALL = "READALL";

    /**
     * 未读消息数
     */
    public static final String MSGNUM = "MSGNUM";

    /**
     * 未读消息清零
     */
    public static final String MSGCHECKED = "MSGCHECKED";

    public static final int LOAD_DATA_SUCCESS = 0;

    public static final int LOAD_DATA_FAILED = 1;

    private RelativeLayout mEmptyLayout;

    protected LayoutInflater mLayoutInflater;

    protected ImageView mRequestLoadingIv;

    public boolean mCanR2L = true;
    public boolean mCanL2R = true;

    /**
     * Column index, written only through setColumnBarIndex.
     */
    public int mCIndex;

    public String mTitle;

    /**
     * Root view searched by initBaseViews and findViewById; it must be assigned before either is
     * called.
     */
    public View mContentView;

    protected TextView mFailureRetryText;

    public FinalDb fdb;

    public SharedPreferenceService mSharedPreferenceService = null;

    public float mLastY = -1;
    public float mLastX = -1;
    // 当前网络状态
    protected NetworkInfo networkInfo;

    /**
     * Position taken from the "index" argument; it keeps 0 when the argument is missing or not
     * numeric.
     */
    protected int index = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = getActivity();
        mLayoutInflater = LayoutInflater.from(mContext);
        super.onCreate(savedInstanceState);
        // Runs after the context is captured, so module lookups can use the arguments already
        // attached to the fragment.
        getModuleData();
        // Screen metrics are initialised only while Variable.WIDTH is still 0, so later fragments
        // skip the measurement once it holds a value.
        if(Variable.WIDTH==0){
            ScreenUtil.initScreenProperties(mContext);
        }
        fdb = Util.getFinalDb();

        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);

        mDataRequestUtil = DataRequestUtil.getInstance(mContext);

    }

    /**
     * Any exception is printed and swallowed. If mContentView is null, or request_loading_iv is
     * missing so the animation call throws, the layouts after that step are not looked up and stay
     * null.
     */
    public void initBaseViews() {
        try {
            mRequestLayout = (LinearLayout) mContentView.findViewById(R.id.request_layout);
            mRequestLoadingIv = (ImageView) mContentView.findViewById(R.id.request_loading_iv);
            startRequestLoadingAnimation(mRequestLoadingIv);
            mLoadingFailureLayout = (LinearLayout) mContentView.findViewById(R.id.loading_failure_layout);
            initFailureLayout(mLoadingFailureLayout);
            mEmptyLayout = (RelativeLayout) mContentView.findViewById(R.id.empty_layout);
            // Background colour comes from the "attrs/globalBackground" config entry, falling back
            // to white "#ffffff". It is applied to the loading and failure layouts so they match
            // the page.
            int bg = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
            if (mRequestLayout != null) {
                mRequestLayout.setBackgroundColor(bg);
            }
            if (mLoadingFailureLayout != null) {
                mLoadingFailureLayout.setBackgroundColor(bg);
                initFailureLayout(mLoadingFailureLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ResourceType")
    private void startRequestLoadingAnimation (ImageView requestLoadingIV) {
        // Decodes the animated PNG request_loading resource and sets it on the image, so the
        // loading overlay shows an animation.
        Drawable apngDrawable = APNGDrawable.fromResource(mContext, R.drawable.request_loading);
        requestLoadingIV.setImageDrawable(apngDrawable);
    }

    /**
     * Finds the retry text inside the given failure layout. When the request layout exists, it
     * also gets a touch listener that returns true, so the loading overlay consumes every touch
     * and taps never reach views beneath it.
     */
    public void initFailureLayout(View view) {
        if (view != null) {
            mFailureRetryText = (TextView) view.findViewById(R.id.failure_retry_text);
            if (null != mRequestLayout) {
                mRequestLayout.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Sign and module data are resolved in two passes. Without a sign, the sign is read from
     * module_data's "uniqueid", or set to null when module_data is null. With a sign, module_data
     * is loaded for it. Arguments, when present, override both passes: with arguments
     * {sign:"news", index:"3"}, sign becomes "news", module_data and api_data are reloaded for it
     * and index becomes 3.
     */
    protected void getModuleData() {
        if (TextUtils.isEmpty(sign)) {
            sign = module_data != null ? ConfigureUtils.getMultiValue(module_data, "uniqueid", "") : null;
        } else {
            module_data = ConfigureUtils.getModuleData(sign);
        }
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        // 获取mxuparams
        if (getArguments() != null) {
            // 获取当前模块的sign值
            sign = getArguments().getString("sign");
            module_data = ConfigureUtils.getModuleData(sign);
            api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;

            mxu_param = getArguments().getString("mxu_params");

            try {
                // A value such as "abc" throws NumberFormatException, which is ignored, so index
                // keeps its previous value, 0 by default.
                index = Integer.valueOf(getArguments().getString("index", "0"));
            } catch (Exception e) {
            }
        }
    }

    /**
     * 设置头部按钮点击监听
     */
    protected void setHeaderListener() {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Requests a garbage collection each time the fragment stops; the runtime treats this only
        // as a hint.
        System.gc();
    }

    @Override
    public void onDestroy() {
        // A NullPointerException from the superclass is swallowed so the request cancellation
        // below still runs.
        try {

            super.onDestroy();
        } catch (NullPointerException e) {
            e.getStackTrace();
        }
        if (mDataRequestUtil != null) {
            // Passes mContext so the request utility can cancel the requests tied to this
            // fragment's activity.
            mDataRequestUtil.cancel(mContext);
        }
    }

    /**
     * Short-duration toast with gravity 0; the other overloads let callers choose gravity and
     * duration, and the int variants pass the int text straight to CustomToast.
     */
    public void showToast(String text) {
        CustomToast.showToast(mContext, text, Toast.LENGTH_SHORT, 0);
    }

    public void showToast(String text, int gravity) {
        CustomToast.showToast(mContext, text, Toast.LENGTH_SHORT, gravity);
    }

    public void showToast(String text, int timeLength, int gravity) {
        CustomToast.showToast(mContext, text, timeLength, gravity);
    }

    public void showToast(int text, int gravity) {
        CustomToast.showToast(mContext, text, Toast.LENGTH_SHORT, gravity);
    }

    public void showToast(int text, int timeLength, int gravity) {
        CustomToast.showToast(mContext, text, timeLength, gravity);
    }

    /**
     * 向左滑
     */
    public void right2Left() {

    }

    /**
     * 向右滑
     */
    public void left2Right() {

    }

    public void setColumnBarIndex(int index) {
        this.mCIndex = index;
    }

    protected void headerRightClick() {

    }

    /**
     * Casts the host activity to HomeEvent, so a host that does not implement it throws
     * ClassCastException here.
     */
    protected void headerLeftClick() {

        ((HomeEvent) getActivity()).toHome();
    }

    /**
     * Searches only mContentView, so calling this before mContentView is assigned throws
     * NullPointerException.
     */
    protected View findViewById(int resId) {
        return mContentView.findViewById(resId);
    }

    /**
     * Builds a square header action icon: a 45 by 45 layout with 7 padding on every side, leaving
     * 31 in the middle for the image, both converted by Util.toDip.
     */
    public View getActionView(int resId) {

        ImageView action = new ImageView(mContext);

        ThemeUtil.setImageResource(mContext, action, resId);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.toDip(45f), Util.toDip(45f));
        int padding = Util.toDip(7f);
        action.setPadding(padding, padding, padding, padding);
        action.setLayoutParams(params);

        return action;
    }

    /**
     * Starts from the top-level parent fragment when nested, so the result reaches that fragment's
     * onActivityResult. A fragment that is not nested starts the activity itself.
     */
    public void startActivityForResultByChild(Intent intent, int requestCode) {
        if (getRootFragment() != null) {
            getRootFragment().startActivityForResult(intent, requestCode);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Follows getParentFragment up the chain: if A hosts B and B hosts C, calling this from C
     * returns A. It returns null when the fragment has no parent.
     */
    private Fragment getRootFragment() {
        Fragment rootFragment = getParentFragment();
        if (rootFragment != null) { // 多级嵌套时找到顶级fragment
            while (rootFragment.getParentFragment() != null) {
                rootFragment = rootFragment.getParentFragment();
            }
        }
        return rootFragment;
    }

    /**
     * Hides the loading and failure layouts and shows the content view. Each view is changed only
     * when its visibility differs, so repeated calls replay no animation. The empty layout is left
     * as it is.
     */
    protected void showContentView(boolean needAnim, View mContentLayout) {
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (needAnim) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mRequestLayout.setVisibility(View.GONE);
        }
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (needAnim) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mLoadingFailureLayout.setVisibility(View.GONE);
        }
        if (mContentLayout != null && mContentLayout.getVisibility() == View.GONE) {
            if (needAnim) {
                mContentLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            mContentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the other switches, this method dereferences mRequestLayout and mLoadingFailureLayout
     * without checks, so initBaseViews must have found both. It shows the loading layout and hides
     * failure, empty and content.
     */
    protected void showProgressView(boolean needAnim, View mContentLayout) {
        if (mRequestLayout.getVisibility() == View.GONE) {
            if (needAnim) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            mRequestLayout.setVisibility(View.VISIBLE);
        }
        if (mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (needAnim) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mLoadingFailureLayout.setVisibility(View.GONE);
        }
        if (mEmptyLayout != null && mEmptyLayout.getVisibility() == View.VISIBLE) {
            if (needAnim) {
                mEmptyLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mEmptyLayout, View.GONE);
        }
        if (mContentLayout != null && mContentLayout.getVisibility() == View.VISIBLE) {
            if (needAnim) {
                mContentLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the failure layout and hides loading, empty and content. mContentLayout must be
     * non-null because it is read without a check.
     */
    protected void showLoadingFailureContainer(boolean needAnim, View mContentLayout) {
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (needAnim) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mRequestLayout, View.GONE);
        }
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.GONE) {
            if (needAnim) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
        }
        if (mEmptyLayout != null && mEmptyLayout.getVisibility() == View.VISIBLE) {
            if (needAnim) {
                mEmptyLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mEmptyLayout, View.GONE);
        }
        if (mContentLayout.getVisibility() == View.VISIBLE) {
            if (needAnim) {
                mContentLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mContentLayout, View.GONE);
        }
    }

    /**
     * Shows the empty layout and hides loading, failure and content. As in the failure switch,
     * mContentLayout must be non-null.
     */
    protected void showEmptyContainer(boolean needAnim, View mContentLayout) {
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (needAnim) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mRequestLayout, View.GONE);
        }
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (needAnim) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mLoadingFailureLayout, View.GONE);
        }
        if (mEmptyLayout != null && mEmptyLayout.getVisibility() == View.GONE) {
            if (needAnim) {
                mEmptyLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            Util.setVisibility(mEmptyLayout, View.VISIBLE);
        }
        if (mContentLayout.getVisibility() == View.VISIBLE) {
            if (needAnim) {
                mContentLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mContentLayout, View.GONE);
        }
    }

    //登录状态改变时的处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent changeEvent) {
        // A null action reaches every subscribed fragment. Otherwise only the fragment whose class
        // name equals the action handles it: an action of "com.x.NewsFragment" is acted on only by
        // an instance of that class.
        if (changeEvent.getAction() == null || this.getClass().getName().equals(changeEvent.getAction())) {
            LoginUtil.getInstance(mContext).onEventMainThread(changeEvent, this);
        }
    }

    //子类复写

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean notify) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps the first successful screen-capture permission result in the shared Variable
        // fields and records "screenpermission" as true. Later successes are ignored while
        // CAPTUREINTENT is already set.
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION) {
            if (resultCode == Activity.RESULT_OK && Variable.CAPTUREINTENT == null) {
                Variable.CAPTUREINTENT = data;
                Variable.CAPTURERESULT = resultCode;
                mSharedPreferenceService.put("screenpermission", true);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EasyPermissions with the host activity as the receiver of its
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, getActivity());
    }

    /**
     * Delegates to the host activity. If the host is not a BaseFragmentActivity, nothing is
     * requested and the callback is never invoked.
     */
    public void requestPermission(int requestCode , String[] perms, PermissionUtil.IPermissionCallBack callBack){
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).requestPermission(requestCode, perms, callBack);
        }
    }
}
