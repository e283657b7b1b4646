/* Stand-in for the Alivc player SDK (not served): player error codes, each its own number. */
package com.alivc.player;

public enum AliyunErrorCode {
    ALIVC_ERR_INVALID_PARAM(4001),
    ALIVC_ERR_NO_NETWORK(4002),
    ALIVC_ERR_INVALID_INPUTFILE(4003),
    ALIVC_ERR_NO_SUPPORT_CODEC(4004),
    ALIVC_ERR_LOADING_FAILED(4005),
    ALIVC_ERR_READ_DATA_FAILED(4006),
    ALIVC_ERR_MEDIA_UNSUPPORTED(4007),
    ALIVC_ERR_UNKNOWN(4008),
    ALIVC_ERROR_NO_INPUTFILE(4009),
    ALIVC_ERROR_LOADING_TIMEOUT(4010),
    ALIVC_ERROR_DECODE_FAILED(4011),
    ALIVC_ERROR_REQUEST_DATA_ERROR(4012);

    private final int code;

    AliyunErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
