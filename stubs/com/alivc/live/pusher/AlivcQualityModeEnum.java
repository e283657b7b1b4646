/* SKELETON */
package com.alivc.live.pusher;

public enum AlivcQualityModeEnum {
X;
}
