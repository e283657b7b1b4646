/*
 * Splits text at punctuation into numbered speech bags for batch playback, reusing one static list
 * for each call.
 */
package com.zenbefen.android.factory.baiduspeech.utils;

import android.text.TextUtils;

import com.baidu.tts.client.SpeechSynthesizeBag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpareStringUtils {
    /**
     * Cleared at the start of each call, so a list returned earlier changes when the method is
     * called again.
     */
    private static List<SpeechSynthesizeBag> speechSynthesizeBagList = new ArrayList<>();
    public static List<SpeechSynthesizeBag> getSpeechSynthesizeBagList(String mString) {
        // Null or empty input returns null rather than an empty list.
        if (TextUtils.isEmpty(mString)) {
            return null;
        }
        speechSynthesizeBagList.clear();
        String []mvalue = mString.split("。|？|，");
        List<String> list = Arrays.asList(mvalue);
        StringBuilder longString = new StringBuilder();
        int l = list.size();
        for (int i = 0;i <l;i++){
            // The first 99 pieces get ids "0" to "98". Any later pieces are joined with no
            // separator into one bag with id "99", so 150 pieces give 100 bags.
            if (i<99){
                speechSynthesizeBagList.add(getSpeechSynthesizeBag(list.get(i),""+i));
            }else {
                longString.append(list.get(i));
            }
        }
        if(!TextUtils.isEmpty(longString.toString())){
            speechSynthesizeBagList.add(getSpeechSynthesizeBag(longString.toString(),"99"));
        }
        return speechSynthesizeBagList;
    }

    private static SpeechSynthesizeBag getSpeechSynthesizeBag(String text, String utteranceId) {
        SpeechSynthesizeBag speechSynthesizeBag = new SpeechSynthesizeBag();
        speechSynthesizeBag.setText(text);
        speechSynthesizeBag.setUtteranceId(utteranceId);
        return speechSynthesizeBag;
    }

}
