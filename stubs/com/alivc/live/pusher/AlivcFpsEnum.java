/* SKELETON */
package com.alivc.live.pusher;

public enum AlivcFpsEnum {
X;
}
