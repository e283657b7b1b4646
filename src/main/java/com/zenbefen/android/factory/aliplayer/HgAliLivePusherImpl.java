/*
 * Drives an AlivcLivePusher camera live stream and reports its progress to an HgAliPusherCallback.
 * The constructor reads the reminder strings, builds the push config from fixed defaults plus the
 * optional HgAliPusherConfig, initialises the pusher, and registers this instance as info, error
 * and network listener along with a beauty custom filter. onStartPush only stores the URL and
 * callback and starts the preview; pushing begins when the SDK reports onPreviewStarted, so the
 * push depends on that order. Network failures and SDK errors become toasts posted to a
 * main-looper handler or calls on the callback. After releasePush the pusher field is null, so
 * every method that checks it does nothing.
 */
package com.zenbefen.android.factory.aliplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.filter.TaoBeautyFilter;
import com.alivc.live.pusher.AlivcAudioAACProfileEnum;
import com.alivc.live.pusher.AlivcAudioChannelEnum;
import com.alivc.live.pusher.AlivcAudioSampleRateEnum;
import com.alivc.live.pusher.AlivcBeautyLevelEnum;
import com.alivc.live.pusher.AlivcEncodeModeEnum;
import com.alivc.live.pusher.AlivcFpsEnum;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.AlivcVideoEncodeGopEnum;
import com.alivc.live.pusher.LogUtil;
import com.zenbefen.android.factory.aliplayer.base.HgAliLivePusher;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPusherConfig;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPusherCallback;

/**
 * Implementing all three SDK listener interfaces lets setListener register this one object for
 * info, error and network events.
 */
public class HgAliLivePusherImpl implements HgAliLivePusher, AlivcLivePushInfoListener, AlivcLivePushErrorListener, AlivcLivePushNetworkListener {
    private static final String TAG = "HgAliLivePusherImpl";

    /**
     * Null until onStartPush runs; onPreviewStarted reads it to decide whether a started preview
     * should also begin pushing.
     */
    private String pushUrl;
    private boolean isFlashON = false;
    /**
     * Guards pause and resume so each acts only when the state differs, and it flips only after
     * the SDK call returns without throwing.
     */
    private boolean isPause = false;
    private Handler mHandler;
    private Context mContext;
    private String disconnectRemind;
    private String netBusyRemind;
    private String openCameraFailRemind;
    private String openMicFailRemind;
    private String videoEncodeFailRemind;
    private String audioEncodeFailRemind;
    /**
     * Each toast is built on first use and kept, so a repeated event shows the same Toast instance
     * again instead of building a new one.
     */
    private Toast disconnectToast;
    private Toast mNetBusyToast;
    private Toast openCameraToast;
    private Toast openMicToast;
    private Toast videoEncodeToast;
    private Toast audioEncodeToast;
    private SurfaceView mSurfaceView;
    private AlivcLivePusher mLivePusher;
    private AlivcLivePushConfig mLivePushConfig;
    /**
     * Exists only between the filter's create and destroy callbacks; the other filter callbacks
     * check it for null.
     */
    private TaoBeautyFilter taoBeautyFilter;
    private HgAliPusherCallback pusherCallback;
    private HgAliPusherConfig pushConfig;

    /**
     * Order matters: mContext and pushConfig must be assigned before initView, because
     * initPushConfig reads pushConfig to apply custom settings.
     */
    public HgAliLivePusherImpl(Context context, SurfaceView surfaceView, HgAliPusherConfig config) {
        mContext = context;
        pushConfig = config;
        mSurfaceView = surfaceView;
        initView();
        LogUtil.disableDebug();
    }

    @Override
    public void initView() {
        // The reminder texts are resolved once here, so the toast runnables posted later only read
        // these fields.
        disconnectRemind = mContext.getResources().getString(R.string.disconnect_remind);
        netBusyRemind = mContext.getResources().getString(R.string.net_busy_remind);
        openCameraFailRemind = mContext.getResources().getString(R.string.open_camera_fail_remind);
        openMicFailRemind = mContext.getResources().getString(R.string.open_mic_fail_remind);
        videoEncodeFailRemind = mContext.getResources().getString(R.string.video_encode_fail_remind);
        audioEncodeFailRemind = mContext.getResources().getString(R.string.audio_encode_fail_remind);
        initPushConfig();
    }

    private void initPushConfig() {
        // Defaults: 540P with resolution-first quality, bitrate control starting at 1500 with
        // minimum 1500 and target 2000, hardware encoding, 30 fps falling to no lower than 8,
        // stereo AAC-LC at 32 kHz, front camera and 3 connect retries.
        mLivePushConfig = new AlivcLivePushConfig();
        mLivePushConfig.setAutoFocus(true);
        mLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_540P);
        mLivePushConfig.setQualityMode(AlivcQualityModeEnum.QM_RESOLUTION_FIRST);
        mLivePushConfig.setEnableBitrateControl(true);
        mLivePushConfig.setInitialVideoBitrate(1500);
        mLivePushConfig.setTargetVideoBitrate(2000);
        mLivePushConfig.setMinVideoBitrate(1500);
        mLivePushConfig.setVideoEncodeMode(AlivcEncodeModeEnum.Encode_MODE_HARD);
        mLivePushConfig.setEnableAutoResolution(true);
        mLivePushConfig.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT);
        mLivePushConfig.setAudioSamepleRate(AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_32000);
        mLivePushConfig.setFps(AlivcFpsEnum.FPS_30);
        mLivePushConfig.setMinFps(AlivcFpsEnum.FPS_8);
        mLivePushConfig.setAudioChannels(AlivcAudioChannelEnum.AUDIO_CHANNEL_TWO);
        mLivePushConfig.setVideoEncodeGop(AlivcVideoEncodeGopEnum.GOP_TWO);
        mLivePushConfig.setAudioProfile(AlivcAudioAACProfileEnum.AAC_LC);
        mLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT);
        mLivePushConfig.setConnectRetryCount(3);

        // Custom settings are applied after the defaults so they override them, for example soft
        // encoding replacing the hard mode; a null config keeps every default.
        if (pushConfig != null) {
            setCustomConfig(pushConfig);
        }

        // Listeners and the custom filter are registered only when init returns normally; if init
        // throws, the exception is printed and setListener is skipped.
        mLivePusher = new AlivcLivePusher();
        try {
            mLivePusher.init(mContext, mLivePushConfig);
            LogUtil.d(TAG, "initPushConfig");
            setListener();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty or null image paths leave the SDK's own pause and poor-network images in place. A
     * single mirror flag drives both preview and pushed mirroring, the beauty level is set only
     * when beauty is on, and orientation is either landscape home-left or portrait.
     */
    private void setCustomConfig(HgAliPusherConfig config) {

        String pauseImage = config.getPauseImgPath();
        if (!TextUtils.isEmpty(pauseImage)) {
            mLivePushConfig.setPausePushImage(pauseImage);
        }
        String poorImage = config.getNetworkPoorImgPath();
        if (!TextUtils.isEmpty(poorImage)) {
            mLivePushConfig.setNetworkPoorPushImage(poorImage);
        }
        mLivePushConfig.setAudioOnly(config.isAudio());
        mLivePushConfig.setPreviewMirror(config.isMirror());
        mLivePushConfig.setPushMirror(config.isMirror());
        if (config.isSoftEncode()) {
            mLivePushConfig.setVideoEncodeMode(AlivcEncodeModeEnum.Encode_MODE_SOFT);
        }
        boolean isBeauty = config.isBeautyON();
        mLivePushConfig.setBeautyOn(config.isBeautyON());
        if (isBeauty) {
            mLivePushConfig.setBeautyLevel(AlivcBeautyLevelEnum.BEAUTY_Professional);
        }
        if (config.isLandscape()) {
            mLivePushConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_LEFT);
        } else {
            mLivePushConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The anonymous filter forwards each callback to the TaoBeautyFilter. Before
     * customFilterCreate or after customFilterDestroy, the update and switch calls do nothing and
     * frames pass through unchanged.
     */
    private void setListener() {
        mLivePusher.setLivePushInfoListener(this);
        mLivePusher.setLivePushErrorListener(this);
        mLivePusher.setLivePushNetworkListener(this);
        mLivePusher.setCustomFilter(new AlivcLivePushCustomFilter() {
            @Override
            public void customFilterCreate() {
                taoBeautyFilter = new TaoBeautyFilter();
                taoBeautyFilter.customFilterCreate();
            }

            @Override
            public void customFilterUpdateParam(float fSkinSmooth, float fWhiten, float fWholeFacePink, float fThinFaceHorizontal, float fCheekPink, float fShortenFaceVertical, float fBigEye) {
                if (null != taoBeautyFilter) {
                    taoBeautyFilter.customFilterUpdateParam(fSkinSmooth, fWhiten, fWholeFacePink, fThinFaceHorizontal, fCheekPink, fShortenFaceVertical, fBigEye);
                }
            }

            @Override
            public void customFilterSwitch(boolean bOpen) {
                if (null != taoBeautyFilter) {
                    taoBeautyFilter.customFilterSwitch(bOpen);
                }
            }

            @Override
            public int customFilterProcess(int inputTexture, int textureWidth, int textureHeight, long extra) {
                // With no filter, the input texture id is returned as is; for example, texture 7
                // comes back as 7, so the frame is not processed.
                return null != taoBeautyFilter ? taoBeautyFilter.customFilterProcess(inputTexture, textureWidth, textureHeight, extra) : inputTexture;
            }

            @Override
            public void customFilterDestroy() {
                if (null != taoBeautyFilter) {
                    taoBeautyFilter.customFilterDestroy();
                }
                // Clearing the field makes later update, switch and process calls fall back to
                // their no-filter paths until the filter is created again.
                taoBeautyFilter = null;
            }
        });
    }

    @Override
    public void onStartPush(String url, HgAliPusherCallback callback) {
        pushUrl = url;
        pusherCallback = callback;
        if (!TextUtils.isEmpty(url) && mLivePusher != null) {
            try {
                mLivePusher.startPreviewAysnc(mSurfaceView);
                LogUtil.d(TAG, "onStartPush");
            } catch (IllegalStateException e) {
                LogUtil.d(TAG, e.getMessage());
            }
        }
    }


    @Override
    public void onResumePush() {
        LogUtil.d(TAG, "onResumePush");
        if (mLivePusher != null && isPause) {
            try {
                mLivePusher.resumeAsync();
                isPause = false;
            } catch (IllegalStateException e) {
                LogUtil.d(TAG, e.getMessage());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPausePush() {
        LogUtil.d(TAG, "onPausePush");
        if (mLivePusher != null && !isPause) {
            try {
                mLivePusher.pause();
                isPause = true;
            } catch (IllegalStateException e) {
                LogUtil.d(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onStopPush() {
        LogUtil.d(TAG, "onStopPush");
        if (mLivePusher != null) {
            try {
                mLivePusher.stopPush();
            } catch (IllegalStateException e) {
                LogUtil.d(TAG, "onStopPush error" + e.getMessage());
            }
        }
    }

    @Override
    public void releasePush() {
        LogUtil.d(TAG, "releasePush");
        if (mLivePusher != null) {
            try {
                mLivePusher.stopPush();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mLivePusher.stopPreview();
            } catch (Exception e) {
            }
            mLivePusher.destroy();
            mLivePusher.setLivePushInfoListener(null);
            mLivePusher = null;
        }
    }

    @Override
    public void switchCamera() {
        if (mLivePusher != null) {
            mLivePusher.switchCamera();
        }
    }

    @Override
    public void beautyFilter(int buffingValue, int whiteningValue, int ruddyValue) {
        if (mLivePusher != null) {
            mLivePusher.setBeautyOn(true);
            mLivePushConfig.setBeautyLevel(AlivcBeautyLevelEnum.BEAUTY_Professional);
            mLivePusher.setBeautyBuffing(buffingValue);
            mLivePusher.setBeautyWhite(whiteningValue);
            mLivePusher.setBeautyRuddy(ruddyValue);
        }
    }

    @Override
    public void setMirror(boolean isMirror) {
        if (mLivePusher != null) {
            mLivePusher.setPushMirror(isMirror);
        }
    }

    @Override
    public void switchFlash() {
        isFlashON = !isFlashON;
        if (mLivePusher != null && mLivePusher.isCameraSupportFlash()) {
            mLivePusher.setFlash(isFlashON);
        }
    }

    @Override
    public void setMute(boolean isMuted) {
        if (mLivePusher != null) {
            mLivePusher.setMute(isMuted);
        }
    }

    @Override
    public void startRecord() {
        LogUtil.d(TAG, "startRecord");
        if (mLivePusher != null) {
            try {
                mLivePusher.restartPushAync();
            } catch (IllegalStateException e) {
                LogUtil.d(TAG, e.getMessage());
            }
        }
    }

    @Override
    public View getPreviewView() {
        return mSurfaceView;
    }

    @Override
    public void startPreview() {
        if (mLivePusher != null && mSurfaceView != null) {
            try {
                mLivePusher.startPreviewAysnc(mSurfaceView);
            } catch (IllegalStateException e) {
                LogUtil.d(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void stopPreview() {
        if (mLivePusher != null) {
            try {
                mLivePusher.stopPreview();
            } catch (IllegalStateException e) {
                LogUtil.d(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onPreviewStarted(AlivcLivePusher alivcLivePusher) {
        LogUtil.d(TAG, "onPreviewStarted");
        if (pushUrl != null) {
            alivcLivePusher.startPushAysnc(pushUrl.trim());
        }
    }

    @Override
    public void onPreviewStoped(AlivcLivePusher alivcLivePusher) {
        LogUtil.d(TAG, "onPreviewStoped");
    }

    @Override
    public void onPushStarted(AlivcLivePusher alivcLivePusher) {
        LogUtil.d(TAG, "onPushStarted");
        if (pusherCallback != null) {
            pusherCallback.onPushStarted();
        }
    }

    @Override
    public void onFirstAVFramePushed(AlivcLivePusher alivcLivePusher) {

    }

    @Override
    public void onPushPauesed(AlivcLivePusher alivcLivePusher) {
        LogUtil.d(TAG, "onPushPauesed");
    }

    @Override
    public void onPushResumed(AlivcLivePusher alivcLivePusher) {
        LogUtil.d(TAG, "onPushResumed");
    }

    @Override
    public void onPushStoped(AlivcLivePusher alivcLivePusher) {

    }

    @Override
    public void onPushRestarted(AlivcLivePusher alivcLivePusher) {

    }

    @Override
    public void onFirstFramePreviewed(AlivcLivePusher alivcLivePusher) {

    }

    @Override
    public void onDropFrame(AlivcLivePusher alivcLivePusher, int i, int i1) {

    }

    @Override
    public void onAdjustBitRate(AlivcLivePusher alivcLivePusher, int i, int i1) {

    }

    @Override
    public void onAdjustFps(AlivcLivePusher alivcLivePusher, int i, int i1) {

    }

    @Override
    public void onSystemError(AlivcLivePusher alivcLivePusher, AlivcLivePushError alivcLivePushError) {
        if (pusherCallback != null && alivcLivePushError != null) {
            onPushError(alivcLivePushError);
        }
    }

    @Override
    public void onSDKError(AlivcLivePusher alivcLivePusher, AlivcLivePushError alivcLivePushError) {
        if (pusherCallback != null && alivcLivePushError != null) {
            onPushError(alivcLivePushError);
        }
    }

    @Override
    public void onNetworkPoor(AlivcLivePusher alivcLivePusher) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mNetBusyToast == null) {
                    mNetBusyToast = Toast.makeText(mContext, netBusyRemind, Toast.LENGTH_SHORT);
                }
                mNetBusyToast.show();
            }
        });
    }

    @Override
    public void onNetworkRecovery(AlivcLivePusher alivcLivePusher) {

    }

    @Override
    public void onReconnectStart(AlivcLivePusher alivcLivePusher) {

    }

    @Override
    public void onConnectionLost(AlivcLivePusher alivcLivePusher) {

    }

    @Override
    public void onReconnectFail(AlivcLivePusher alivcLivePusher) {
        onNetError();
    }

    @Override
    public void onReconnectSucceed(AlivcLivePusher alivcLivePusher) {

    }

    @Override
    public void onSendDataTimeout(AlivcLivePusher alivcLivePusher) {
        onNetError();
    }

    @Override
    public void onConnectFail(AlivcLivePusher alivcLivePusher) {
        onNetError();
    }

    @Override
    public String onPushURLAuthenticationOverdue(AlivcLivePusher alivcLivePusher) {
        return null;
    }

    @Override
    public void onSendMessage(AlivcLivePusher alivcLivePusher) {

    }

    @Override
    public void onPacketsLost(AlivcLivePusher alivcLivePusher) {

    }

    private void onNetError() {
        // The toast is made and shown through the main-thread handler, not directly, so this also
        // works when the network listener fires off the main thread.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (disconnectToast == null) {
                    disconnectToast = Toast.makeText(mContext, disconnectRemind, Toast.LENGTH_SHORT);
                }
                disconnectToast.show();
            }
        });
        // The callback runs immediately on the listener's thread, while the toast runs later on
        // the main thread, so onConnectFail may be called before the toast appears.
        if (pusherCallback != null) {
            pusherCallback.onConnectFail();
        }
    }

    /**
     * Copies the SDK code and message into an HgAliPlayerError. Mic-open and camera-open failures
     * only show a toast and never reach the callback. Every other code reaches onError 2000 ms
     * later on the main thread; for example, an SDK error raised at time 0 is delivered at about 2
     * s.
     */
    private void onPushError(AlivcLivePushError alivcLivePushError) {
        LogUtil.d(TAG, alivcLivePushError.getMsg());
        final HgAliPlayerError error = new HgAliPlayerError();
        error.setCode(alivcLivePushError.getCode());
        error.setMessage(alivcLivePushError.getMsg());
        if (alivcLivePushError.getCode() == AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_CAPTURE_MIC_OPEN_FAILED.getCode()) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (openMicToast == null) {
                        openMicToast = Toast.makeText(mContext, openMicFailRemind, Toast.LENGTH_SHORT);
                    }
                    openMicToast.show();
                }
            });
        } else if (alivcLivePushError.getCode() == AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_CAPTURE_CAMERA_OPEN_FAILED.getCode()) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (openCameraToast == null) {
                        openCameraToast = Toast.makeText(mContext, openCameraFailRemind, Toast.LENGTH_SHORT);
                    }
                    openCameraToast.show();
                }
            });
        } else {
            // pusherCallback is read when the runnable runs, so if onStartPush replaces it during
            // the 2 s delay, the newer callback receives the error.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pusherCallback != null) {
                        pusherCallback.onError(error);
                    }
                }
            }, 2000);
        }
    }

    /**
     * The handler is created lazily on the main looper, so it may be first called from any
     * thread.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

}
