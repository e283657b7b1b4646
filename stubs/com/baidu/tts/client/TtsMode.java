/* Stand-in for the Baidu speech SDK (not served): how speech is made. */
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE
}
