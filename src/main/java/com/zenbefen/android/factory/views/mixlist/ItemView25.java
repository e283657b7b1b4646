/*
 * Lays out a mixed-list row with a fixed 86 by 69 dp thumbnail and a divider, with time shown by
 * default and a second bottom layout that can show the click count. The comment count is kept off:
 * resetView zeroes showComment after the base reset, and showLeftCommentNum zeroes it again, so
 * that method returns false for every row.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

public class ItemView25 extends BaseItemView {

	public static ItemView25 getInstance(Context context) {
		return new ItemView25(context);
	}

	@SuppressLint("InflateParams")
	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_25, null);
		View divider = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
		addView(view);
		addView(divider);
		default_line_color = Variable.DividerColor;
		default_showTime = 1;
	}

	public ItemView25(Context context) {
		super(context);
		init();
	}

	@Override
	public boolean isShowBottomLayout2() {
		return true;
	}

	@Override
	public boolean showLeftClickNum() {
		// The click count follows the showClick setting; only 1 shows it.
		return showClick == 1;
	}

	@Override
	public boolean showLeftCommentNum() {
		showComment = 0;
		return showComment == 1;
	}

	@Override
	public void setImageSize() {
		// The size is fixed in dp, independent of screen width; resetView applies it to
		// index_layout.
		index_pic_width = Util.toDip(86.0F);
		index_pic_height = Util.toDip(69.0F);
	}

	@Override
	public void resetView(ListViewHolder holder, BaseItemView baseView) {
		super.resetView(holder, baseView);
		showComment = 0;
		if (holder.index_layout != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.index_layout.getLayoutParams();
			layoutParams.width = index_pic_width;
			layoutParams.height = index_pic_height;
			holder.index_layout.setLayoutParams(layoutParams);
		}
	}
}
