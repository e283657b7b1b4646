package com.zenbefen.android.factory.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A kind of wheel that OnWheelChangedListener keeps a call for; the app's pickers use
 * secondary.WheelView3.
 */
public class WheelView2 extends View {

    public WheelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
