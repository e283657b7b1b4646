package com.zenbefen.android.factory.views.drag;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.ui.views.NoScrollGridView;

/**
 * 放在滚动布局中的 GridView，显示全部行
 */
public class OtherGridView extends NoScrollGridView {

    /**
     * Adds nothing to NoScrollGridView; both constructors pass straight through, so it can be
     * built in code or inflated from a layout.
     */
    public OtherGridView(Context context) {
        super(context);
    }

    public OtherGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
