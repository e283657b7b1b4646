/*
 * Full-screen player for one spot item: it reads an id from the launch intent's "extra" bundle,
 * fetches the item's detail from a configured API, and plays it either as a live stream through
 * LiveHelper (time_status 1) or as a replay through the Tencent engine with a control dialog
 * (time_status 2). For a replay, it picks a URL from the first live info, sorts it into a play
 * type, and shows a blurred cover until the player reports its first frame. Player callbacks then
 * drive the dialog's progress, the buffering layout and a retry dialog. The activity lifecycle is
 * sent to LiveHelper or to the engine according to mIsLivePlay, which is only set once the detail
 * response arrives. A connectivity receiver registered in onCreate and removed in onDestroy shows
 * a debounced toast when the device goes offline or moves onto 4G.
 */
package com.zenbefen.android.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotLiveInfo;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePlayListener;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePlayer;
import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;
import com.zenbefen.android.factory.comptencentplayer.bean.TencentLivePlayInfo;
import com.zenbefen.android.factory.dialog.Spot7ShowHostPlayerDialog;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.tencentlive7.SpotTencentLiveEngine;
import com.zenbefen.android.factory.tencentlive7.helper.LiveHelper;
import com.zenbefen.android.factory.ui.views.blur.FastBlurUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;

public class ModSpotStyle7LivePlayActivity extends BaseSimpleActivity implements SeekBar.OnSeekBarChangeListener, TencentLivePlayListener {

    /**
     * Set to this activity in onCreate and used for toasts, resources and registering the
     * receiver.
     */
    protected Context mContext;
    protected Handler handler;
    /**
     * True only when time_status is 1. It chooses the branch in onResume, onPause and
     * onActivityResult. It stays false until the response arrives, so early lifecycle calls take
     * the engine branch, which checks for null.
     */
    protected boolean mIsLivePlay;

    private View mContentView;
    private Intent intent;
    private String sign;
    private String moduleSignForApi;
    private String topic_id;
    private SpotBean spotBean;
    private String liveDateErrorTips;
    protected SharedPreferenceService shared;

    /**
     * These views are looked up only in the replay branch of getDetailData. onPlay, onBuffer and
     * onError use them, so those callbacks depend on that branch having run first.
     */
    private static FrameLayout mView_play_bg; // 播放背景界面
    private static ImageView mIv_view_play_bg; // 播放背景
    private static LinearLayout mRequestLayout; // 数据请求布局
    private static FrameLayout mView_play;

    //腾讯(点播&直播)
    private SpotTencentLiveEngine mXXLiveEngine; //腾讯播放器源
    private String mPlayUrl;
    /**
     * Overwritten by checkPlayUrl: 2 for ".flv", 3 for ".m3u8", 4 for ".mp4".
     */
    private int mUrlPlayType = 3;
    /**
     * Set true by onCompletion and reset to false when a replay is set up. Other code reads and
     * writes it through getPlayIsEnd and setPlayIsEnd.
     */
    private boolean playIsEnd = false;

    private Spot7ShowHostPlayerDialog xxLivePlayerDialog; //弹出窗口
    private TencentLivePlayer tencentLivePlayer; //腾讯源

    private LiveHelper mLiveHelper;
    private NetChangeReceiver mNetChangeReceiver;
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Loaded from the "IS_USE_4G" preference in onCreate. When true, netRunnable skips the 4G
     * toast.
     */
    private boolean ignoredata = false;//用于4g网络提醒开关

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Falls back to an inflater built from this activity when the base class has not supplied
        // one.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(this);
        }
        // The inflated root is kept because LiveHelper is handed mContentView in live mode.
        mContentView = mLayoutInflater.inflate(R.layout.spot7_tencent_live_play_activity_layout, null);
        setContentView(mContentView);
        mContext = ModSpotStyle7LivePlayActivity.this;
        if (tintManager != null) {
            tintManager.setStatusBarTintColor(mContext.getResources().getColor(R.color.transparent));
        }
        shared = SharedPreferenceService.getInstance(mContext);
        // shared must be assigned before this read, which is why the preference is loaded after
        // getInstance.
        ignoredata = shared.get("IS_USE_4G", false);
        initToolbar();
        initView();
        // initData may call finish() when the bundle is missing, but the receiver below is still
        // registered, and onDestroy unregisters it.
        initData();

        registerNetChangeReceiver();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    private void initToolbar(){
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    private void initView(){
        mView_play = (FrameLayout) findViewById(R.id.view_play);
    }

    @Override
    protected void onUserLeaveHint() {
        // Pausing here stops replay audio when the user leaves with Home; setPlayStatus does
        // nothing if no engine exists yet.
        setPlayStatus(false);
        super.onUserLeaveHint();
    }

    /**
     * Replaces the global Variable.MODULE_API_KEY with the module's "attrs/custom_appid" value
     * when both the sign and that value are non-empty. onDestroy resets the key to null.
     */
    private void initConfig() {
        if (!TextUtils.isEmpty(moduleSignForApi)) {
            String customAppid = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(moduleSignForApi), "attrs/custom_appid", "");
            if (!TextUtils.isEmpty(customAppid)) {
                Variable.MODULE_API_KEY = customAppid;
            }
        }
    }

    private void initData() {
        intent = getIntent();
        Bundle bundle = intent.getBundleExtra("extra");

        // Without the "extra" bundle there is no id or sign, so the activity closes before any
        // request is made.
        if (bundle == null) {
            finish();
            return;
        }
        sign = bundle.getString("sign");
        moduleSignForApi = bundle.getString("moduleSignForApi");
        // Runs before getDetailData, so the key override is in place when the request is issued.
        initConfig();

        topic_id = bundle.getString("id");
        module_data = ConfigureUtils.getModuleData(sign);
        // api_data stays null when no module data is configured for sign.
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;

        getDetailData();
    }

    private void getDetailData() {
        // The "&id=" suffix expects the configured URL to already carry a query string; for
        // example "…/detail?x=1" with id 42 becomes "…/detail?x=1&id=42".
        final String url = ConfigureUtils.getUrl(api_data, "tuwenol_detail") + "&id=" + topic_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(final String response) {
                // A failed validation only shows a toast; the response is still cached and parsed
                // below.
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    CustomToast.showToast(mContext, R.string.xx_live_toast_live_data_error, 0);
                }

                // The raw response is cached under the request URL.
                Util.save(fdb, DBDetailBean.class, response, url);//缓存

                // Only the first parsed item is used. A null or empty list shows a toast and
                // closes the activity.
                ArrayList<SpotBean> spotDetailList = SpotJsonUtil.getSpotDetailList(response);
                if (spotDetailList != null && spotDetailList.size() > 0) {
                    spotBean = spotDetailList.get(0);
                    if (spotBean == null) {
                        finish();
                        return;
                    }

                    // The live flag passed here is time_status == 1. If no player can be obtained,
                    // the activity closes.
                    tencentLivePlayer = SpotTencentLiveEngine.getTencentLivePlayer(mContext, (spotBean.getTime_status() == 1));
                    if (tencentLivePlayer == null) {
                        CustomToast.showToast(mContext, R.string.spot_get_tx_failure, 0);
                        finish();
                        return;
                    }
                    mXXLiveEngine = SpotTencentLiveEngine.get(mContext);

                    // 1 means live, 2 means replay. Any other value only shows a toast and leaves
                    // the activity open with nothing playing.
                    if (spotBean.getTime_status() == 1) { //直播中
                        mIsLivePlay = true;
                        mLiveHelper = new LiveHelper(ModSpotStyle7LivePlayActivity.this, mContentView, spotBean, sign, false, null, module_data, false);
                    } else if (spotBean.getTime_status() == 2) { //直播回放
                        try {
                            // get(0) throws when the list is null or empty. The catch shows a
                            // toast and mPlayUrl stays null.
                            SpotLiveInfo spotLiveInfo = spotBean.getSpot_live_infos().get(0);
                            if (spotLiveInfo != null) {
                                // Source order is url, then play_stream's hls, rtmp, flv, then
                                // playUrl. For example, an empty url with hls "a.m3u8" picks the
                                // hls value.
                                if (!Util.isEmpty(spotLiveInfo.getUrl())) {
                                    mPlayUrl = spotLiveInfo.getUrl();
                                } else if (spotLiveInfo.getPlay_stream() != null) {
                                    if (!Util.isEmpty(spotLiveInfo.getPlay_stream().getHls())) {
                                        mPlayUrl = spotLiveInfo.getPlay_stream().getHls();
                                    } else if (!Util.isEmpty(spotLiveInfo.getPlay_stream().getRtmp())) {
                                        mPlayUrl = spotLiveInfo.getPlay_stream().getRtmp();
                                    } else {
                                        mPlayUrl = spotLiveInfo.getPlay_stream().getFlv();
                                    }
                                } else {
                                    mPlayUrl = spotLiveInfo.getPlayUrl();
                                }
                            }
                        } catch (Exception e) {
                            CustomToast.showToast(mContext, R.string.xx_live_toast_live_data_error, 0);
                        }
                        // An empty URL still continues into setup; checkPlayUrl later rejects it,
                        // so the cover stays up and nothing plays.
                        if (Util.isEmpty(mPlayUrl)) {
                            CustomToast.showToast(mContext, R.string.xx_live_toast_live_data_error, 0);
                        }

                        mView_play_bg = (FrameLayout) findViewById(R.id.view_play_bg);
                        mIv_view_play_bg = (ImageView) findViewById(R.id.iv_view_play_bg);
                        mRequestLayout = (LinearLayout) findViewById(R.id.request_layout);
                        // The buffering layout starts hidden with a transparent background;
                        // onBuffer shows it and onPlay hides it.
                        mRequestLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                        mRequestLayout.setVisibility(View.GONE);
                        showPlayBg(spotBean);

                        //设置弹出窗口
                        xxLivePlayerDialog = new Spot7ShowHostPlayerDialog(mContext, ModSpotStyle7LivePlayActivity.this, tencentLivePlayer, spotBean);
                        // The dialog is shown and startRecord is called before playback starts.
                        xxLivePlayerDialog.show();
                        xxLivePlayerDialog.startRecord();

                        // Replay mode: lifecycle calls now go to the engine instead of LiveHelper.
                        mIsLivePlay = false;
                        View view = mXXLiveEngine.getPlayerView();
                        mView_play.addView(view);
                        //设置数据
                        mXXLiveEngine.setLivePlayListener(ModSpotStyle7LivePlayActivity.this);
                        setPlayInfo();
                        playIsEnd = false;
                    } else { // 获取不到直播状态
                        CustomToast.showToast(mContext, R.string.xx_live_toast_live_data_error, 0);
                    }
                } else {
                    CustomToast.showToast(mContext, R.string.xx_live_toast_live_data_error, 0);
                    finish();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                CustomToast.showToast(mContext, R.string.xx_live_toast_live_data_error, 0);
            }
        });
    }

    /**
     * 设置播放数据
     */
    public void setPlayInfo() {
        // The error text is read here because the play callback's onError uses liveDateErrorTips.
        liveDateErrorTips = getString(R.string.xx_live_toast_live_data_error);
        startPlay();
    }

    public void startPlay() {//开始播放
        // A URL that checkPlayUrl rejects is silently not played; no toast is shown from this
        // path.
        if (checkPlayUrl()) {
            mXXLiveEngine.playtype(mUrlPlayType);//播放类型
            mXXLiveEngine.play(mPlayUrl, new TencentLiveCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                    Toast.makeText(mContext, liveDateErrorTips, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private boolean checkPlayUrl() { //判断连接方式
        boolean isSuccess = false;
        if (!Util.isEmpty(mPlayUrl) && (mPlayUrl.startsWith("http://") || mPlayUrl.startsWith("https://"))) {
            if (mPlayUrl.contains(".flv")) {
                mUrlPlayType = 2;
                isSuccess = true;
            } else if (mPlayUrl.contains(".m3u8")) {
                mUrlPlayType = 3;
                isSuccess = true;
            } else if (mPlayUrl.toLowerCase().contains(".mp4")) {
                mUrlPlayType = 4;
                isSuccess = true;
            }
        }

        return isSuccess;
    }

    private void showPlayBg(SpotBean liveRecordBean) {
        mView_play_bg.setVisibility(View.VISIBLE);
        // 设置占位图
        ThemeUtil.setImageResource(mContext, mIv_view_play_bg, R.drawable.spot7_host_icon_anchor_375);
        // 加载背景图片
        if (null != liveRecordBean.getIndexPic() && !Util.isEmpty(liveRecordBean.getIndexPic().getUrl())) {
            ImageLoaderUtil.loadingImg(mContext, liveRecordBean.getIndexPic().getUrl(), new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(final T resource) {
                    // Blurring runs on a cached pool thread, and the result is posted back to the
                    // UI thread for setImageView.
                    ThreadPoolUtil.executeCachedThread(new Runnable() {
                        @Override
                        public void run() {
                            // The cast assumes the loader delivers a Bitmap.
                            final Bitmap bitmap = ((Bitmap) resource);
                            final Bitmap blurBitmap2 = FastBlurUtil.toBlur(bitmap, 2);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mIv_view_play_bg.setImageBitmap(blurBitmap2); // 模糊背景图
                                }
                            });
                        }
                    });
                }

                @Override
                public void onLoadFailed() {

                }
            });
        }
    }

    /**
     * 播放点播视频 控制按钮事件
     */
    public void control() {
        // 点播
        if (mXXLiveEngine.isPlaying()) {
            mXXLiveEngine.vodPause();
            xxLivePlayerDialog.tv_control.setTag(false);
            ThemeUtil.setImageResource(xxLivePlayerDialog.tv_control, R.drawable.spot7_tx_live_player_pause);
        } else {
            mXXLiveEngine.resume();
            xxLivePlayerDialog.tv_control.setTag(true);
            ThemeUtil.setImageResource(xxLivePlayerDialog.tv_control, R.drawable.spot7_tx_live_player_play);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsLivePlay) {
            if (mLiveHelper != null) {
                mLiveHelper.onResume();
            }
        } else {
            if (xxLivePlayerDialog != null) {
                // Reads the tag written by control and onCompletion, and resumes only when the
                // last choice was play.
                boolean b = (boolean) xxLivePlayerDialog.tv_control.getTag();
                if (b && mXXLiveEngine != null) {
                    mXXLiveEngine.resume();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume. Live mode is paused by LiveHelper; replay mode pauses the engine
        // directly.
        if (mIsLivePlay) {
            if (mLiveHelper != null) {
                mLiveHelper.onPause();
            }
        } else {
            if (mXXLiveEngine != null) {
                mXXLiveEngine.vodPause();
            }
        }
    }

    /**
     * 实现开始播放接口
     *
     * @param playInfo 返回的播放数据状态值
     */
    @Override
    public void onPlay(TencentLivePlayInfo playInfo) {
        // The first frame hides both the blurred cover and the buffering layout.
        mView_play_bg.setVisibility(View.GONE);
        mRequestLayout.setVisibility(View.GONE);
    }

    /**
     * 实现暂停接口
     *
     * @param playInfo
     */
    @Override
    public void onPause(TencentLivePlayInfo playInfo) {
    }

    /**
     * 停止播放
     *
     * @param playInfo
     */
    @Override
    public void onStop(TencentLivePlayInfo playInfo) {
    }

    /**
     * 实现缓冲接口
     *
     * @param playInfo
     */
    @Override
    public void onBuffer(TencentLivePlayInfo playInfo) {
        // Shown while buffering; the next onPlay hides it again.
        mRequestLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 实现进度更新接口
     *
     * @param playInfo 返回播放数据状态值
     */
    @Override
    public void onUpdateProgress(TencentLivePlayInfo playInfo) {
        // Duration and position go to the dialog's seek bar and time label. onStopTrackingTouch
        // seeks using the same units.
        int duration = playInfo.getDuration();
        int currentPosition = playInfo.getCurrentPosition();

        xxLivePlayerDialog.setMax(duration);
        xxLivePlayerDialog.setProgress(currentPosition);
        xxLivePlayerDialog.setTimeProgress(duration, currentPosition);
    }

    /**
     * 播放完成接口
     *
     * @param playInfo
     */
    @Override
    public void onCompletion(TencentLivePlayInfo playInfo) {
        // The tag is set to false so the next onResume does not restart a finished video.
        // playIsEnd lets callers see that the end was reached.
        xxLivePlayerDialog.tv_control.setTag(false);
        ThemeUtil.setImageResource(xxLivePlayerDialog.tv_control, R.drawable.spot7_tx_live_player_pause);
        playIsEnd = true;
        mXXLiveEngine.vodStop();
    }

    /**
     * 视频分辨率改变回调
     *
     * @param playInfo
     */
    @Override
    public void onVideoSizeChange(TencentLivePlayInfo playInfo) {
    }

    /**
     * 实现播放错误接口
     *
     * @param playInfo
     */
    @Override
    public void onError(TencentLivePlayInfo playInfo) {
        // 出现网络差时显示背景图
        mView_play_bg.setVisibility(View.VISIBLE);
        mRequestLayout.setVisibility(View.GONE);
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.spot_live_disconnect_remind_title),
                ResourceUtils.getString(R.string.spot_live_disconnect_remind_message),
                ResourceUtils.getString(R.string.spot_live_disconnect_remind_ok), new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        mXXLiveEngine.tryPaly();
                    }
                }, true, ResourceUtils.getString(R.string.spot_live_disconnect_remind_cancel)
                , new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }, 0);
    }

    /**
     * 销毁播放器
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // vodEnd is called before release, and only if the engine was created; otherwise the
        // response never reached setup.
        if (mXXLiveEngine != null) {
            mXXLiveEngine.vodEnd();
            mXXLiveEngine.release();
        }
        if (mView_play_bg != null) {
            mView_play_bg.setVisibility(View.GONE);
        }
        if (mRequestLayout != null) {
            mRequestLayout.setVisibility(View.GONE);
        }
        if (mLiveHelper != null) {
            mLiveHelper.onDestroy();
        }
        // The dialog is dismissed only while showing.
        if (xxLivePlayerDialog != null && xxLivePlayerDialog.isShowing()) {
            xxLivePlayerDialog.dismiss();
        }
        // Undoes the global key override made by initConfig.
        Variable.MODULE_API_KEY = null;
        unregisterNetChangeReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only in live mode, where LiveHelper exists.
        if (mIsLivePlay) {
            if (mLiveHelper != null) {
                mLiveHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 实现进度改变接口 保留
     *
     * @param seekBar
     * @param progress
     * @param fromUser
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * 实现开始拖动接口 保留
     *
     * @param seekBar
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * 实现停止拖动接口
     *
     * @param seekBar
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the bar's position, in the units onUpdateProgress set through setMax.
        if (mXXLiveEngine != null) {
            mXXLiveEngine.seekTo(seekBar.getProgress());
        }
    }

    public boolean getPlayIsEnd() {//是否播放完成
        return playIsEnd;
    }

    public void setPlayIsEnd(boolean playIsEnd) {//是否播放完成
        this.playIsEnd = playIsEnd;
    }

    /**
     * true resumes and false pauses the engine. Does nothing before the engine exists.
     */
    public void setPlayStatus(boolean isplay) { //更改暂停播放
        if (mXXLiveEngine != null) {
            if (isplay) {
                mXXLiveEngine.resume();
            } else {
                mXXLiveEngine.vodPause();
            }
        }
    }

    /**
     * Flips the engine state and returns true only when it resumed. It returns false when it
     * paused or no engine exists.
     */
    public boolean changePlayStatus() { //更改暂停播放
        boolean isplay = false;
        if (mXXLiveEngine != null) {
            if (mXXLiveEngine.isPlaying()) {
                mXXLiveEngine.vodPause();
            } else {
                mXXLiveEngine.resume();
                isplay = true;
            }
        }
        return isplay;
    }

    //监听网络变化
    private class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked against CONNECTIVITY_CHANGE_ACTION before acting.
            if (TextUtils.equals(intent.getAction(), CONNECTIVITY_CHANGE_ACTION)) {
                checkNetWork();
            }
        }
    }

    private void registerNetChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CONNECTIVITY_CHANGE_ACTION);
        // 设置接收优先级
        intentFilter.setPriority(1000);
        mNetChangeReceiver = new NetChangeReceiver();
        // Registered on the activity context, so it must be unregistered in onDestroy. That method
        // clears the field, so a second call does nothing, and it swallows exceptions.
        mContext.registerReceiver(mNetChangeReceiver, intentFilter);
    }

    private void unregisterNetChangeReceiver() {
        try {
            if (mNetChangeReceiver != null) {
                mContext.unregisterReceiver(mNetChangeReceiver);
                mNetChangeReceiver = null;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private void checkNetWork() {
        // The Handler is created lazily on the first broadcast.
        if (handler == null) {
            handler = new Handler();
        }
        // Debounces connectivity changes: each broadcast cancels the pending check and schedules a
        // new one 500 ms later. Three broadcasts 100 ms apart produce a single check 500 ms after
        // the last one.
        handler.removeCallbacks(netRunnable);
        handler.postDelayed(netRunnable, 500);
    }

    /**
     * Offline always shows a toast, 4G shows one unless ignoredata is set, and every other state
     * is silent.
     */
    private Runnable netRunnable = new Runnable() {
        @Override
        public void run() {
            Util.NetState netState = Util.getNetState(mContext);
            if (netState == Util.NetState.OffLine) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.video_network_error), 0);
            } else if (netState == Util.NetState.G4) {
                if (!ignoredata) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_video_network_4g_remind), 0);
                }
            }
        }
    };
}
