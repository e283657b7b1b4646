/* Stand-in for the Alivc live pusher SDK (not served): a setting of AlivcLivePushConfig. */
package com.alivc.live.pusher;

public enum AlivcEncodeModeEnum {
    Encode_MODE_HARD, Encode_MODE_SOFT
}
