/* SKELETON */
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {

}
