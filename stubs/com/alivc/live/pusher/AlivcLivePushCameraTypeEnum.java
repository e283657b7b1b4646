/* SKELETON */
package com.alivc.live.pusher;

public enum AlivcLivePushCameraTypeEnum {
X;
}
