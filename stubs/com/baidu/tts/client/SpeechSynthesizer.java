/*
 * Stand-in for the Baidu speech SDK (not served): there is no speech engine here, so each speak
 * reports an error for its (first) utterance to the listener on the main thread and nothing is heard.
 */
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_SPEED = "spd_speed";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "HIGH_SPEED_NETWORK";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_TTS_LICENCE_FILE = "tts_licence_file";

    private static final int ERROR_NO_ENGINE = -1;
    private static SpeechSynthesizer sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SpeechSynthesizerListener listener;

    public static synchronized SpeechSynthesizer getInstance() {
        if (sInstance == null) {
            sInstance = new SpeechSynthesizer();
        }
        return sInstance;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void setAppId(String appId) {
    }

    public void setApiKey(String apiKey, String secretKey) {
    }

    /**
     * Both are dropped here; in the Baidu SDK they set synthesis options such as speaker and
     * speed.
     */
    public void setParam(String key, String value) {
    }

    public void initTts(TtsMode mode) {
    }

    public void speak(String text) {
        fail("0");
    }

    /**
     * Only the first bag is reported, as an error; the Baidu SDK speaks every bag in order.
     */
    public void batchSpeak(List<SpeechSynthesizeBag> bags) {
        if (!bags.isEmpty()) {
            fail(bags.get(0).getUtteranceId());
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void stop() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void fail(final String utteranceId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(utteranceId, new SpeechError(ERROR_NO_ENGINE, "no speech engine"));
                }
            }
        });
    }
}
