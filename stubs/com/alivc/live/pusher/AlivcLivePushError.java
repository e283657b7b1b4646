/* SKELETON */
package com.alivc.live.pusher;

public enum AlivcLivePushError {
X;
}
