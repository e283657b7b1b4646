/*
 * Gives the text a white outline. It first draws the TextView's own layout with a stroke paint,
 * then lets TextView draw the filled text over it.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带白色描边的文字（礼物数量）
 */
public class MagicTextView extends TextView {

    private static final int STROKE_COLOR = 0xFFFFFFFF;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            // 先用同一个 Layout 画描边，再正常画文字
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            // Stroke width is an eighth of the text size, so 40 px text gets a 5 px stroke; the
            // fill drawn on top hides the inner half.
            paint.setStrokeWidth(getTextSize() / 8);
            paint.setColor(STROKE_COLOR);
            canvas.save();
            // Moves to where TextView places its layout, so the outline lines up with the filled
            // text.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            // This is the same paint TextView draws with, so it is set back to fill with no stroke
            // before super.onDraw.
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
        }
        super.onDraw(canvas);
    }
}
