/* SKELETON */
package com.alivc.live.pusher;

public enum AlivcEncodeModeEnum {
X;
}
