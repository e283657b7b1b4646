/*
 * Static factories for slider indicator shapes, each a ShapeDrawable whose paint takes the given
 * color; none sets bounds, so the view that draws it sizes it.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

public class SliderIndicatorDrawable {

    public static Drawable getDotDrawable(int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        return drawable;
    }

    /**
     * Outline only: STROKE with the paint's default width of 0 draws a one-pixel hairline ring
     * rather than a filled dot.
     */
    public static Drawable getCircleDrawable(int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.STROKE);
        return drawable;
    }

    /**
     * Filled rectangle for line-style indicators.
     */
    public static Drawable getLineDrawable(int color) {
        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }

}
