/* Stand-in for the Alivc live pusher SDK (not served): a setting of AlivcLivePushConfig. */
package com.alivc.live.pusher;

public enum AlivcBeautyLevelEnum {
    BEAUTY_Professional
}
