package com.zenbefen.android.factory.simpleutil;

import android.text.Html;
import android.text.TextUtils;

/**
 * Turns news body markup into the plain text that is read aloud.
 */
public class HtmlUtil {

    /**
     * Drops the tags and decodes the entities; empty content gives "".
     */
    public static String htmlDecode(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return Html.fromHtml(html).toString();
    }
}
