/*
 * ImageSpan that centres its drawable vertically on the line. getSize gives the span's width and,
 * when font metrics are requested, moves the line's ascent and descent around the image. draw
 * shifts the canvas so the image sits midway between the line's top and bottom.
 */
package com.zenbefen.android.factory.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span drawn centred on the line's text rather than on its baseline, e.g. a state badge in
 * front of a title. The drawable's bounds must be set.
 */
public class CusImageSpan extends ImageSpan {

    public CusImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        android.graphics.Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            int fontHeight = fontMetrics.bottom - fontMetrics.top;
            int drawHeight = rect.bottom - rect.top;
            // Example: image height 40 and font height 20 give top 15 and bottom 25, so ascent is
            // -25 and descent 15. The line is then at least as tall as the image, with the image
            // centre on the text's middle.
            int top = drawHeight / 2 - fontHeight / 4;
            int bottom = drawHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // Width is bounds.right, which equals the image width only when the bounds start at 0 on
        // the left.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Uses bounds.bottom as the height. Example: a line from 0 to 50 and an image 40 high give
        // an offset of 5.
        int transY = ((bottom - top) - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
