/* SKELETON */
package com.alivc.live.pusher;

public enum AlivcBeautyLevelEnum {
X;
}
