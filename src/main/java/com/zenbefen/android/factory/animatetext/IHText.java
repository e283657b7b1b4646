package com.zenbefen.android.factory.animatetext;

import android.graphics.Canvas;
import android.util.AttributeSet;

import com.zenbefen.android.factory.views.HTextView;

/**
 * An animation strategy plugged into HTextView. init receives the view and its attributes,
 * animateText starts a change to new text, and onDraw renders it on the view's canvas.
 */
public interface IHText {

    void init(HTextView hTextView, AttributeSet attrs, int defStyle);

    /**
     * to set text for animation
     */
    void animateText(CharSequence text);

    void onDraw(Canvas canvas);

    /**
     * To reset existing HTextView with new string
     */
    void reset(CharSequence text);

}
