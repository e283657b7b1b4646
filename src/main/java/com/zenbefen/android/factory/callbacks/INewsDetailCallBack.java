/*
 * Lets a news detail view push changes to night style, font size, favorite and support state.
 */
package com.zenbefen.android.factory.callbacks;

public interface INewsDetailCallBack {
    void changeStyle(boolean useTextNightColor, boolean hasImage);
    void setFontSize(int fontSize);
    void setFavor(boolean isFavor);
    void setSupport(boolean isSupport);
}
