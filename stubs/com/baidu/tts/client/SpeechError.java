/* SKELETON */
package com.baidu.tts.client;

public class SpeechError {

}
