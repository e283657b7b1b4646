package com.zenbefen.android.factory.pictureedit;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * One line of text laid onto the photo, placed by its centre in view coordinates.
 */
public class TextItem {

    String text;
    float x;
    float y;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    TextItem(String text, Typeface typeface, int color, float textSize, float x, float y) {
        this.text = text;
        this.x = x;
        this.y = y;
        paint.setTypeface(typeface);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Draws the text on the view.
     */
    void draw(Canvas canvas) {
        canvas.drawText(text, x, baseline(y, paint), paint);
    }

    /**
     * Draws the text into the photo itself: touchMatrix maps photo pixels to the view, so its
     * inverse brings the text's place and size back to photo pixels.
     */
    public void drawText(Canvas canvas, Matrix touchMatrix) {
        Matrix inverse = new Matrix();
        if (!touchMatrix.invert(inverse)) {
            inverse.reset();
        }
        float[] point = new float[]{x, y};
        inverse.mapPoints(point);
        Paint photoPaint = new Paint(paint);
        photoPaint.setTextSize(inverse.mapRadius(paint.getTextSize()));
        canvas.drawText(text, point[0], baseline(point[1], photoPaint), photoPaint);
    }

    boolean contains(float px, float py) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        float half = Math.max(bounds.width(), 1) / 2f;
        float halfHeight = Math.max(bounds.height(), 1) / 2f;
        return px >= x - half && px <= x + half && py >= y - halfHeight && py <= y + halfHeight;
    }

    private static float baseline(float centreY, Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return centreY - (metrics.ascent + metrics.descent) / 2;
    }
}
