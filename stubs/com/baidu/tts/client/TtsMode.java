/* SKELETON */
package com.baidu.tts.client;

public enum TtsMode {
X;
}
