/*
 * List item view built from the view_1 layout with a horizontal divider layout below it;
 * everything else is inherited from BaseItemView.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;

public class ItemView1 extends BaseItemView {

    public static ItemView1 getInstance(Context context) {
        return new ItemView1(context);
    }

    public ItemView1(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {

        // The layout is inflated with no parent, so its root layout parameters are not applied,
        // and the order of the addView calls puts the item above the divider.
        View view = LayoutInflater.from(context).inflate(R.layout.view_1, null);
        addView(view);

        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);

        default_line_color = Variable.DividerColor;

    }

}
