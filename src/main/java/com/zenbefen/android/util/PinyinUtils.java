package com.zenbefen.android.util;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

public final class PinyinUtils {

    private PinyinUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The pinyin of Chinese text in lower case without tones or spaces, e.g. 北京 gives "beijing";
     * other characters are kept. Before Android 10, which has no Han-Latin rules, the text comes
     * back as it is.
     */
    public static String ccs2Pinyin(String text) {
        if (text == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text;
        }
        String latin = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(text);
        return latin.replace(" ", "").toLowerCase(Locale.ROOT);
    }
}
