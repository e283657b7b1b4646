/*
 * A TextView subclass whose two constructors only call the parent; it adds no behaviour of its
 * own.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字切换带动画的 TextView（动画由 IHText 实现）
 */
public class HTextView extends TextView {

    public HTextView(Context context) {
        super(context);
    }

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
