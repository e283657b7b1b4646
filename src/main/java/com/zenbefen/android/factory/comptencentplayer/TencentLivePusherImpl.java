/*
 * Drives a Tencent TXLivePusher that previews the camera in a TXCloudVideoView and pushes the
 * stream to a URL. The constructor runs initView, which loads the reminder strings and calls
 * initPushConfig, and that starts the camera preview before any push begins. onStartPush starts
 * streaming, and events come back through onPushEvent. That method shows one cached Toast per
 * error kind, reports the first push-begin through TencentLiveCallback.onSuccess, and schedules
 * onStreamError 2 seconds later for disconnect and encode failures. pushUrl is static, so all
 * instances share the last URL.
 */
package com.zenbefen.android.factory.comptencentplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePusher;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TencentLivePusherImpl implements TencentLivePusher, ITXLivePushListener {

    private static final String TAG = "TencentLivePusherImpl";
    private Context mContext;
    private TXCloudVideoView mTXCloudVideoView;
    private TXLivePusher mLivePusher;
    private TXLivePushConfig mLivePushConfig;
    /**
     * Chooses the home orientation in initPushConfig: right when true, down when false.
     */
    private boolean landscape = false;
    /**
     * Holds the flash state last sent to turnOnFlashLight; starts off.
     */
    private boolean isFlashLight = false;
    /**
     * Reset to true on every initPushConfig and flipped by switchCamera, so it assumes the pusher
     * opens the front camera.
     */
    private boolean mFrontCamera = true;

    /**
     * Static, so it is shared by every instance. It is set by each onStartPush, even to an empty
     * value, and reused by onResumePush and startRecord.
     */
    private static String pushUrl = "";
    /**
     * Set only when a push actually starts and cleared by onStopPush; onResumePush restarts
     * pushing only while it is true.
     */
    private boolean isPushStream;
    private TencentLiveCallback mTencentLiveCallback;
    /**
     * Makes onSuccess fire for the first push-begin event after each onStartPush, and for no later
     * one.
     */
    private boolean isStart = true;
    private Handler mHandler;
    /**
     * Reminder texts are read once in initView and reused for every event.
     */
    private String disconnectRemind;
    private String netBusyRemind;
    private String openCameraFailRemind;
    private String openMicFailRemind;
    private String videoEncodeFailRemind;
    private String audioEncodeFailRemind;
    /**
     * Each Toast is created on first use and reused, so repeated events of one kind show the same
     * Toast.
     */
    private Toast disconnectToast;
    private Toast mNetBusyToast;
    private Toast openCameraToast;
    private Toast openMicToast;
    private Toast videoEncodeToast;
    private Toast audioEncodeToast;


    public TencentLivePusherImpl(Context context, boolean landscape) {
        this.mContext = context;
        this.landscape = landscape;
        initView();
    }


    @Override
    public void initView() {
        mTXCloudVideoView = new TXCloudVideoView(mContext);
        disconnectRemind = mContext.getResources().getString(R.string.disconnect_remind);
        netBusyRemind = mContext.getResources().getString(R.string.net_busy_remind);
        openCameraFailRemind = mContext.getResources().getString(R.string.open_camera_fail_remind);
        openMicFailRemind = mContext.getResources().getString(R.string.open_mic_fail_remind);
        videoEncodeFailRemind = mContext.getResources().getString(R.string.video_encode_fail_remind);
        audioEncodeFailRemind = mContext.getResources().getString(R.string.audio_encode_fail_remind);
        initPushConfig();
    }


    /**
     * Every call creates a new pusher and config and starts a camera preview, which startRecord
     * relies on. Bitrate adapts between 1500 and 2000, starting at 1500. Hardware acceleration
     * starts on and onPushEvent drops it to 0 on a hardware warning. The pause flag pauses both
     * video and audio.
     */
    public void initPushConfig() {
        mLivePusher = new TXLivePusher(mContext);
        mLivePushConfig = new TXLivePushConfig();
        mFrontCamera = true;
        mLivePushConfig.setTouchFocus(false);
        mLivePusher.setVideoQuality(1, true, false);
        mLivePushConfig.setHardwareAcceleration(1);
        mLivePushConfig.setAutoAdjustBitrate(true);
        mLivePushConfig.setMaxVideoBitrate(2000);
        mLivePushConfig.setMinVideoBitrate(1500);
        mLivePushConfig.setVideoBitrate(1500);
        if (landscape) {
            mLivePushConfig.setHomeOrientation(TXLiveConstants.VIDEO_ANGLE_HOME_RIGHT);
        } else {
            mLivePushConfig.setHomeOrientation(TXLiveConstants.VIDEO_ANGLE_HOME_DOWN);
        }
        mLivePushConfig.setPauseFlag(TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO | TXLiveConstants.PAUSE_FLAG_PAUSE_AUDIO);
        mLivePushConfig.setBeautyFilter(7, 7, 7);
        mLivePusher.setMicVolume(1.5F);

        // Config fields only take effect once passed to setConfig, so all settings are made before
        // this call.
        mLivePusher.setConfig(mLivePushConfig);
        mLivePusher.setMirror(true);
        mLivePusher.startCameraPreview(mTXCloudVideoView);
        mLivePusher.setPushListener(this);
    }

    @Override
    public void onStartPush(String url, String screen_mode, TencentLiveCallback callback) {
        // pushUrl and isStart are updated even when url is empty; then no push starts and the
        // callback is not stored.
        pushUrl = url;
        isStart = true;
        if (!TextUtils.isEmpty(url) && mLivePusher != null) {
            isPushStream = true;
            mTencentLiveCallback = callback;
            // The URL is trimmed before pushing, and the returned flag is only logged.
            int flag = mLivePusher.startPusher(url.trim());
            Log.d(TAG, "======startPush======" + flag);
        }
    }

    @Override
    public void onResumePush() {
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onResume();
        }
        if (mLivePusher != null) {
            mLivePusher.resumePusher();
            // Resuming also restarts pushing at the stored URL if a push was active before the
            // pause.
            if (!TextUtils.isEmpty(pushUrl) && isPushStream) {
                mLivePusher.startPusher(pushUrl.trim());
            }
        }
    }

    @Override
    public void onPausePush() {
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }
        if (mLivePusher != null)
            mLivePusher.pausePusher();
    }

    @Override
    public void onStopPush() {
        try {
            // releasePush stops preview and push, and then the view is destroyed. The pusher and
            // view references stay non-null, and any exception is only printed.
            releasePush();
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onDestroy();
            }
            isPushStream = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void releasePush() {
        if (mLivePusher != null) {
            mLivePusher.stopCameraPreview(true);
            mLivePusher.stopPusher();
            // Detaching the listener keeps events from a stopped pusher from reaching onPushEvent.
            mLivePusher.setPushListener(null);
        }
    }


    @Override
    public void setPushPauseImg(Bitmap bitmap) {
        // Assumes initPushConfig has run, since the config and pusher are used without checks; the
        // new pause image applies only after the config is handed back to setConfig.
        mLivePushConfig.setPauseImg(300, 10);
        mLivePushConfig.setPauseImg(bitmap);
        mLivePusher.setConfig(mLivePushConfig);
    }

    @Override
    public void switchCamera() {
        if (mLivePusher != null) {
            mLivePusher.switchCamera();
            mFrontCamera = !mFrontCamera;
        }
    }

    @Override
    public void beautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        if (mLivePusher != null)
            mLivePusher.setBeautyFilter(style, beautyLevel, whiteningLevel, ruddyLevel);
    }

    @Override
    public void setMirror(boolean isMirror) {
        if (mLivePusher != null)
            mLivePusher.setMirror(isMirror);
    }


    @Override
    public boolean isFrontCamera() {
        // Reports false whenever the pusher or config is missing, whatever mFrontCamera holds.
        return mLivePusher != null && mLivePushConfig != null && mFrontCamera;
    }

    @Override
    public void switchFlash() {
        if (mLivePusher != null) {
            // The flag passed is the value after toggling, so the first call passes true, then
            // false, alternating.
            isFlashLight = !isFlashLight;
            mLivePusher.turnOnFlashLight(isFlashLight);
        }
    }

    @Override
    public void setMute(boolean isMute) {
        if (mLivePusher != null) {
            mLivePusher.setMute(isMute);
        }
    }

    @Override
    public void startRecord() {
        // Tears down and rebuilds the pusher and camera preview, then pushes to the shared static
        // pushUrl; the new pusher gets this object as listener again.
        releasePush();
        initPushConfig();
        if (mLivePusher != null)
            mLivePusher.startPusher(pushUrl.trim());
    }

    @Override
    public View getPreviewView() {
        if (mTXCloudVideoView == null) {
            initView();
        }
        return mTXCloudVideoView;
    }

    @Override
    public void resumePreview() {
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onResume();
        }
    }

    @Override
    public void pausePreview() {
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }
    }

    @Override
    public void setHomeOrientation(int orientation) {
        // The orientation is stored in the config every time, but it is applied, with a preview
        // restart, only while a push is running.
        if (mLivePusher != null && mLivePushConfig != null && mTXCloudVideoView != null) {
            mLivePushConfig.setHomeOrientation(orientation);
            if (mLivePusher.isPushing()) {
                mLivePusher.setConfig(mLivePushConfig);
                mLivePusher.stopCameraPreview(true);
                mLivePusher.startCameraPreview(mTXCloudVideoView);
            }
        }
    }

    @Override
    public void setHostRenderRotation(int rotation) {
        if (mLivePusher != null && mLivePushConfig != null && mTXCloudVideoView != null) {
            // Rotation goes straight to the pusher; while pushing, the config is reapplied and the
            // preview restarted the same way as for orientation.
            mLivePusher.setRenderRotation(rotation);
            if (mLivePusher.isPushing()) {
                mLivePusher.setConfig(mLivePushConfig);
                mLivePusher.stopCameraPreview(true);
                mLivePusher.startCameraPreview(mTXCloudVideoView);
            }
        }
    }


    @Override
    public void setAudio(boolean isAudio) {
        // Toggles audio-only pushing and reapplies the config immediately; this assumes the config
        // and pusher exist.
        mLivePushConfig.enablePureAudioPush(isAudio);
        mLivePusher.setConfig(mLivePushConfig);
    }

    @Override
    public void onPushEvent(int event, Bundle bundle) {
        String EVT_MSG = bundle.getString(TXLiveConstants.EVT_DESCRIPTION);
        Log.d(TAG, event + ">>" + EVT_MSG);
        // Disconnect and encode failures show a toast and schedule onStreamError. Camera and
        // microphone failures show a toast and call onError only when mTXCloudVideoView is null.
        // Unsupported resolution or sample rate calls onError under the same condition. A net-busy
        // warning shows only a toast.
        switch (event) {
            case TXLiveConstants.PUSH_ERR_NET_DISCONNECT:
                if (disconnectToast == null) {
                    disconnectToast = Toast.makeText(mContext, disconnectRemind, Toast.LENGTH_SHORT);
                }
                disconnectToast.show();
                onPushError(TXLiveConstants.PUSH_ERR_NET_DISCONNECT);
                break;
            case TXLiveConstants.PUSH_ERR_OPEN_CAMERA_FAIL:
                if (openCameraToast == null) {
                    openCameraToast = Toast.makeText(mContext, openCameraFailRemind, Toast.LENGTH_SHORT);
                }
                openCameraToast.show();
                if (mTXCloudVideoView == null) {
                    mTencentLiveCallback.onError(new Exception(event + openCameraFailRemind, new Throwable("xx:" + event)));
                }
                break;
            case TXLiveConstants.PUSH_ERR_OPEN_MIC_FAIL:
                if (openMicToast == null) {
                    openMicToast = Toast.makeText(mContext, openMicFailRemind, Toast.LENGTH_SHORT);
                }
                openMicToast.show();
                if (mTXCloudVideoView == null) {
                    mTencentLiveCallback.onError(new Exception(event + openMicFailRemind, new Throwable("xx:" + event)));
                }
                break;
            case TXLiveConstants.PUSH_ERR_VIDEO_ENCODE_FAIL:
                if (videoEncodeToast == null) {
                    videoEncodeToast = Toast.makeText(mContext, videoEncodeFailRemind, Toast.LENGTH_SHORT);
                }
                videoEncodeToast.show();
                onPushError(TXLiveConstants.PUSH_ERR_VIDEO_ENCODE_FAIL);
                break;
            case TXLiveConstants.PUSH_ERR_AUDIO_ENCODE_FAIL:
                if (audioEncodeToast == null) {
                    audioEncodeToast = Toast.makeText(mContext, audioEncodeFailRemind, Toast.LENGTH_SHORT);
                }
                audioEncodeToast.show();
                onPushError(TXLiveConstants.PUSH_ERR_AUDIO_ENCODE_FAIL);
                break;
            case TXLiveConstants.PUSH_ERR_UNSUPPORTED_RESOLUTION:
                if (mTXCloudVideoView == null) {
                    mTencentLiveCallback.onError(new Exception(event + mContext.getResources().getString(R.string.push_err_unsupported_resolution), new Throwable("xx:" + event)));
                }
                break;
            case TXLiveConstants.PUSH_ERR_UNSUPPORTED_SAMPLERATE:
                if (mTXCloudVideoView == null) {
                    mTencentLiveCallback.onError(new Exception(event + mContext.getResources().getString(R.string.push_err_unsupported_samplerate), new Throwable("xx:" + event)));
                }
                break;
            case TXLiveConstants.PUSH_EVT_PUSH_BEGIN:
                // The first begin event after onStartPush reports onSuccess and clears isStart, so
                // later begin events, such as after a resume restart, are ignored.
                if (mTencentLiveCallback != null && isStart) {
                    if (mTXCloudVideoView == null)
                        mTencentLiveCallback.onError(new Exception("TXCloudVideoView is null", new Throwable("xx:TXCloudVideoView null")));
                    else {
                        isStart = false;
                        mTencentLiveCallback.onSuccess();
                    }
                }
                break;
            case TXLiveConstants.PUSH_WARNING_HW_ACCELERATION_FAIL:
                // 硬件加速失败时改用软件编码
                mLivePushConfig.setHardwareAcceleration(0);
                mLivePusher.setConfig(mLivePushConfig);
                break;
            case TXLiveConstants.PUSH_WARNING_NET_BUSY:
                if (mNetBusyToast == null) {
                    mNetBusyToast = Toast.makeText(mContext, netBusyRemind, Toast.LENGTH_SHORT);
                }
                mNetBusyToast.show();
                break;
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    /**
     * The callback is read when the delayed task runs, 2000 ms later, so a callback replaced in
     * the meantime receives the error.
     */
    private void onPushError(final int event) {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTencentLiveCallback != null) {
                    mTencentLiveCallback.onStreamError(event);
                }
            }
        }, 2000L);
    }

    /**
     * Created lazily; the no-argument Handler binds to the Looper of the first calling thread.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }
}
