/*
 * Both constructors only forward to the parent; the one taking an attribute set is the form layout
 * inflation calls.
 */
package com.zenbefen.android.factory.baiduspeech.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 语音播报悬浮窗中的圆形头像，即 factory.ui.views.imageview.CircleImageView
 */
public class CircleImageView extends com.zenbefen.android.factory.ui.views.imageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
