/*
 * Adds nothing to NoScrollGridView; both constructors pass straight to the parent, so all
 * behaviour comes from that class.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.ui.views.NoScrollGridView;

/**
 * 放在可滚动布局中的 GridView，显示全部行
 */
public class LoginGridView extends NoScrollGridView {

    public LoginGridView(Context context) {
        super(context);
    }

    public LoginGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
