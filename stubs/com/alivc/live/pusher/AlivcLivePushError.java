/* Stand-in for the Alivc live pusher SDK (not served): the errors the stand-in pusher reports. */
package com.alivc.live.pusher;

public enum AlivcLivePushError {
    ALIVC_PUSHER_ERROR_SDK_CAPTURE_CAMERA_OPEN_FAILED(1, "camera open failed"),
    ALIVC_PUSHER_ERROR_SDK_CAPTURE_MIC_OPEN_FAILED(2, "microphone open failed");

    private final int code;
    private final String msg;

    AlivcLivePushError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
