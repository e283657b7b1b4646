/*
 * Adds nothing to SpotFavorLayout; both constructors pass straight to it, so all heart behaviour
 * comes from that class.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Spot7 直播间的点赞飘心
 */
public class Spot7ShowHostFavorLayout extends SpotFavorLayout {

    public Spot7ShowHostFavorLayout(Context context) {
        super(context);
    }

    public Spot7ShowHostFavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
