/*
 * Shows an item row with a wide picture followed by a divider layout and a transparent line
 * layout. init sets base-class display defaults, and setImageSize recomputes the picture so it
 * fills the content width at a 1.9 to 1 ratio.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;

public class ItemView6 extends BaseItemView {

    public ItemView6(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View convertView = LayoutInflater.from(context).inflate(R.layout.view_6, null);
        addView(convertView);
        View convertViewline = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(convertViewline);
        View convertViewline_only = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        addView(convertViewline_only);

        // These base-class fields are set after the layouts are added and before any binding reads
        // them.
        default_showBrief = 1;
        cornerPicLocationInt = 3;
        placeIndexpic =  R.drawable.default_logo_loading_400;
    }

    public static ItemView6 getInstance(Context context) {
        return new ItemView6(context);
    }

    @Override
    public void setImageSize(){
        super.setImageSize();
        // Width is Variable.WIDTH minus outSideDistance and sideDistance on each side; with 1080,
        // 0 and 30 that is 1020, and 1020 / 1.9 is 536.8, cut to 536.
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        index_pic_height = (int) (index_pic_width / 1.9);
    }
}
