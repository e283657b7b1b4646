/*
 * Stand-in for the Alivc live pusher SDK (not served): there is no camera or stream service here, so
 * starting the preview reports that the camera could not be opened, and starting a push reports that
 * the connection failed, both on the main thread; the rest does nothing.
 */
package com.alivc.live.pusher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.alivc.component.custom.AlivcLivePushCustomFilter;

public class AlivcLivePusher {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AlivcLivePushErrorListener errorListener;
    private AlivcLivePushNetworkListener networkListener;

    public void init(Context context, AlivcLivePushConfig config) {
    }

    /**
     * Ignores the listener, so no progress callback ever fires, unlike the SDK.
     */
    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        errorListener = listener;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        networkListener = listener;
    }

    public void setCustomFilter(AlivcLivePushCustomFilter filter) {
    }

    /**
     * Never shows a preview; each call posts one camera-open failure to onSystemError.
     */
    public void startPreviewAysnc(SurfaceView surfaceView) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) {
                    errorListener.onSystemError(AlivcLivePusher.this, AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_CAPTURE_CAMERA_OPEN_FAILED);
                }
            }
        });
    }

    public void startPushAysnc(String url) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (networkListener != null) {
                    networkListener.onConnectFail(AlivcLivePusher.this);
                }
            }
        });
    }

    public void restartPushAync() {
        startPushAysnc(null);
    }

    public void stopPreview() {
    }

    public void stopPush() {
    }

    public void pause() {
    }

    public void resumeAsync() {
    }

    /**
     * Only drops posted failures not yet run, so a destroyed pusher reports nothing later.
     */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void switchCamera() {
    }

    public boolean isCameraSupportFlash() {
        return false;
    }

    public void setFlash(boolean on) {
    }

    public void setMute(boolean mute) {
    }

    public void setPushMirror(boolean mirror) {
    }

    public void setBeautyOn(boolean on) {
    }

    public void setBeautyWhite(int value) {
    }

    public void setBeautyBuffing(int value) {
    }

    public void setBeautyRuddy(int value) {
    }
}
