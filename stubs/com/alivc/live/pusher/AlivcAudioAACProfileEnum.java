/* SKELETON */
package com.alivc.live.pusher;

public enum AlivcAudioAACProfileEnum {
X;
}
