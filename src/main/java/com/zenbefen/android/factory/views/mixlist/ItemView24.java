/*
 * Lays out a mixed-list row with a thumbnail a quarter of Variable.WIDTH wide, a comment area at
 * the bottom right and a divider. initView binds the comment layout. resetView sizes the thumbnail
 * container from the values setImageSize computes and places the comment area according to brief
 * visibility and platform level. setData then pins the comment area to the bottom when a shown
 * brief turns out empty.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import net.tsz.afinal.db.FinalDb;

public class ItemView24 extends BaseItemView {

	public static ItemView24 getInstance(Context context) {
		return new ItemView24(context);
	}

	@SuppressLint("InflateParams")
	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_24, null);
		View divider = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
		addView(view);
		addView(divider);
		placeIndexpic = R.drawable.default_logo_loading_400;
		default_line_color = Variable.DividerColor;
	}

	public ItemView24(Context context) {
		super(context);
		init();
	}

	@Override
	public boolean isShowBottomRightLayout() {
		return true;
	}

	@Override
	public void initView(final ListViewHolder holder, View convertView, FinalDb fdb) {
		super.initView(holder, convertView, fdb);
		holder.list_item_comment_layout = (LinearLayout) convertView.findViewById(R.id.list_item_comment_layout);
	}

	@Override
	public void setImageSize() {
		// A width of 1080 gives 270 px wide and 270 / 1.3 = 207 high after truncation.
		index_pic_width = (int) (Variable.WIDTH * 0.25);
		index_pic_height = (int) (index_pic_width / 1.3);
	}

	@Override
	public void setData(ListViewHolder holder, ItemBaseBean itemBean) {
		super.setData(holder, itemBean);
		// A shown but empty brief is treated like a hidden one, with the comment area pinned to
		// the parent bottom; the cast requires the comment layout's parent to be a RelativeLayout.
		if (showBrief == 1 && TextUtils.isEmpty(itemBaseBean.getBrief())) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.list_item_comment_layout.getLayoutParams();
			if (lp != null) {
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				holder.list_item_comment_layout.setLayoutParams(lp);
			}
		}
	}

	@Override
	public void resetView(ListViewHolder holder, BaseItemView baseView) {
		super.resetView(holder, baseView);
		if (holder.list_item_comment_layout != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.list_item_comment_layout.getLayoutParams();
			// Gravity is reset on every reuse. With briefs off the comment area is pinned to the
			// bottom. Otherwise, below API 21 only, its bottom padding is the briefLineDistance
			// setting converted to dp, and an empty setting leaves the padding as it was.
			holder.list_item_comment_layout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
			if (showBrief == 0 && lp != null) {
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				holder.list_item_comment_layout.setLayoutParams(lp);
			} else if (Build.VERSION.SDK_INT < 21) {
				String leading = getConfigData("briefLineDistance",
						"attrs/briefTextLeading", "");
				if (!TextUtils.isEmpty(leading))
					holder.list_item_comment_layout.setPadding(0, 0, 0,
							Util.toDip(ConvertUtils.toInt(leading)));
			}
		}
		if (holder.index_layout != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.index_layout.getLayoutParams();
			// The thumbnail container takes the size computed in setImageSize.
			layoutParams.width = index_pic_width;
			layoutParams.height = index_pic_height;
			holder.index_layout.setLayoutParams(layoutParams);
		}
	}
}
