/* SKELETON */
package com.alivc.live.pusher;

public enum AlivcResolutionEnum {
X;
}
