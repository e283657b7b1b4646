/*
 * Copies text to the system clipboard through the clipboard service of the application context
 * that CoreUtils holds.
 */
package com.zenbefen.android.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtils {

    private ClipboardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Puts the text on the system clipboard.
     */
    public static void copyText(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) CoreUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The new clip replaces whatever was there; the label "text" only describes it.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
