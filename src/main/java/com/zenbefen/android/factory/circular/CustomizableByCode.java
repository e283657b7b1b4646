/*
 * Package-private setters for styling in code: progress padding, done color, initial and final
 * corner radius, spinning bar width and color, and initial height.
 */
package com.zenbefen.android.factory.circular;

interface CustomizableByCode {
    void setPaddingProgress(float paddingProgress);

    void setDoneColor(int doneColor);

    void setInitialCornerRadius(float initialCornerRadius);

    void setSpinningBarWidth(float spinningBarWidth);

    void setSpinningBarColor(int spinningBarColor);

    void setFinalCornerRadius(float finalCornerRadius);

    void setInitialHeight(int initialHeight);
}
