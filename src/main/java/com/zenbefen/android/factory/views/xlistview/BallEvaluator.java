/*
 * Moves a point along a circular arc of radius r around the given origin, shifted by 10 dp, until
 * it reaches the end point.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.animation.TypeEvaluator;
import android.graphics.Point;

import com.zenbefen.android.factory.util.Util;

public class BallEvaluator implements TypeEvaluator<Point> {
    private int r;
    private float originX;
    private float originY;

    public BallEvaluator(int r, float originX, float originY) {
        this.r = r;
        this.originX = originX;
        this.originY = originY;
    }

    @Override
    public Point evaluate(float fraction, Point startValue, Point endValue) {
        int x = (int) (fraction * r + originX)-Util.toDip(10);
        int y = r - (int)(Math.sqrt(r * r - (x - originX) * (x - originX))+originY)+ Util.toDip(10);
        // Once x passes endValue.x, the point snaps to endValue, so the path never goes beyond it.
        if (x > endValue.x) {
            x = endValue.x;
            y = endValue.y;
        }
        return new Point(x, y);
    }
}
