/* Stand-in for the Alivc live pusher SDK (not served): a setting of AlivcLivePushConfig. */
package com.alivc.live.pusher;

public enum AlivcResolutionEnum {
    RESOLUTION_540P
}
