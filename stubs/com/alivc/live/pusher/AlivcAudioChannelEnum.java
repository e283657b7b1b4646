/* SKELETON */
package com.alivc.live.pusher;

public enum AlivcAudioChannelEnum {
X;
}
