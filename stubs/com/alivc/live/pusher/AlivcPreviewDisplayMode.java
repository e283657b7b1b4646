/* SKELETON */
package com.alivc.live.pusher;

public enum AlivcPreviewDisplayMode {
X;
}
