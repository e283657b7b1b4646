/* SKELETON */
package com.alivc.live.pusher;

public enum AlivcVideoEncodeGopEnum {
X;
}
