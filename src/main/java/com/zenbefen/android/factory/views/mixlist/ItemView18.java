/*
 * Builds a plain list row from view_18 plus two dividers, with the time shown by default and a
 * loading placeholder image. Only the picture size differs from the base: it takes the full
 * available width, with a height of 0.468 times that width.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;

public class ItemView18 extends BaseItemView {
    public ItemView18(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        // With a null root and attachToRoot false, inflate returns the layout's root view, which
        // becomes the first child ahead of the two dividers.
        View view = LayoutInflater.from(context).inflate(R.layout.view_18, null, false);
        this.addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        this.addView(line);
        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        this.addView(lineTop);

        default_showTime = 1;
        placeIndexpic = R.drawable.default_logo_loading_400;
    }

    public static ItemView18 getInstance(Context context) {
        return new ItemView18(context);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        index_pic_width = Variable.WIDTH - 2 * (outSideDistance + sideDistance);
        // For width 1060, 1060 * 0.468 = 496.08, which is truncated to 496.
        index_pic_height = (int) (index_pic_width * 0.468);
    }
}
