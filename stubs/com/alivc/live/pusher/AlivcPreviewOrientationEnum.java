/* SKELETON */
package com.alivc.live.pusher;

public enum AlivcPreviewOrientationEnum {
X;
}
