/* Stand-in for the Alivc live pusher SDK (not served): a setting of AlivcLivePushConfig. */
package com.alivc.live.pusher;

public enum AlivcPreviewDisplayMode {
    ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT
}
