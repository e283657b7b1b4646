/*
 * Sorting grid that adds to DragGridView only its two constructors and a column-count setter.
 */
package com.zenbefen.android.factory.views.draggrid;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.views.drag.DragGridView;

/**
 * 用户应用的排序格子（适配器为 DragAdapter）
 */
public class DragGrid extends DragGridView {

    public DragGrid(Context context) {
        super(context);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        // Layout inflation uses this constructor, so the grid can be declared in XML.
        super(context, attrs);
    }

    /**
     * 每行的个数
     */
    public void setColumns(int columns) {
        setNumColumns(columns);
    }
}
