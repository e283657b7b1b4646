/*
 * Lays out a mixed-list row with a wide picture, a divider and a transparent spacer, with time
 * shown by default and default_out_topDiatance set to 5.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;

public class ItemView26 extends BaseItemView {

	public ItemView26(Context context) {
		super(context);
		init();
	}

	@SuppressLint("InflateParams")
	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_26, null,
				false);
		addView(view);
		view = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
		addView(view);
		view = LayoutInflater.from(context).inflate(R.layout.h_line_transparent,
				null);
		addView(view);

		default_showTime = 1;
		default_out_topDiatance = 5;
		default_sideDistance = 0;
		default_topDistance = 0;
		default_line_color = Variable.DividerColor;

		placeIndexpic = R.drawable.default_logo_loading_400;
	}

	public static ItemView26 getInstance(Context context) {
		return new ItemView26(context);
	}

	@Override
	public void setImageSize() {
		super.setImageSize();
		// The width is Variable.WIDTH minus both side distances on each side, and the height is
		// 0.468 of the width; 1000 wide gives 468 high.
		index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
		index_pic_height = (int) (index_pic_width * 0.468);
	}
}
