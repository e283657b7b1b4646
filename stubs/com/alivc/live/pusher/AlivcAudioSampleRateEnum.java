/* SKELETON */
package com.alivc.live.pusher;

public enum AlivcAudioSampleRateEnum {
X;
}
