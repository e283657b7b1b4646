/*
 * Builds a list row around one wide top image. It inflates the row layout, then a divider and a
 * transparent line, and overrides base defaults for title color, margins and placeholder. After
 * the base setData, it adds a video-duration badge. setImageSize stretches the image across the
 * content width at a fixed height ratio.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

/**
 * 顶图布局
 */
public class ItemView28 extends BaseItemView {

	public ItemView28(Context context) {
		super(context);
		init();
	}

	@SuppressLint("InflateParams")
	private void init(){
		View view = LayoutInflater.from(context).inflate(R.layout.view_28, null,false);
		addView(view);
		View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
		addView(line);
		View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
		addView(lineTop);
		// These defaults are set after inflation: a white title, no side or top padding, and the
		// larger loading placeholder.
		default_title_color = "#ffffff";
		default_sideDistance = 0;
		default_topDistance = 0;
		placeIndexpic = R.drawable.default_logo_loading_400;
	}

	@Override
	protected boolean isReaded() {
		// Always reports the item as unread.
		return false;
	}

	@Override
	public void changeTextColorOfListener(TextView tv, int state) {
	}

	public static ItemView28 getInstance(Context context) {
		return new ItemView28(context);
	}

	@Override
	public void initView(ListViewHolder holder, View view, FinalDb db) {
		super.initView(holder, view, db);

		// findViewById returns null if the layout has no such id. setData checks for that and then
		// leaves the badge alone.
		holder.item_duration = (TextView) view
				.findViewById(R.id.item_duration);
	}

	@Override
	public void setData(ListViewHolder holder, ItemBaseBean data) {
		super.setData(holder, data);

		if (holder.item_duration != null) {

			// The badge shows only when the showDuration setting is "1", the item has a raw
			// duration, and getVideoDuration formats it to non-empty text. Every other case hides
			// it with GONE.
			if (TextUtils.equals("1", showDuration)
					&& !TextUtils.isEmpty(data.getDuration())) {

				String durationFormattar = getVideoDuration(data);
				if (!TextUtils.isEmpty(durationFormattar)) {

					// "01:02:03" has 8 characters and gets text size 9. "03:25" has 5 and gets
					// size 11.
					if (durationFormattar.length() > 5) {
						holder.item_duration.setTextSize(9);
					} else {
						holder.item_duration.setTextSize(11);
					}
					Util.setVisibility(holder.item_duration, View.VISIBLE);
					Util.setText(holder.item_duration, durationFormattar);
				} else {
					Util.setVisibility(holder.item_duration, View.GONE);
				}

			} else {
				Util.setVisibility(holder.item_duration, View.GONE);
			}
		}
	}

	/*************************************** 设置标准宽高比 ***********************************************/

	@Override
	public void setImageSize() {
		super.setImageSize();
		// With WIDTH 1080, outSideDistance 15 and sideDistance 0, the width is 1080 - 30 = 1050,
		// and the height is 1050 * 0.524 = 550.2, truncated to 550.
		index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
		index_pic_height = (int) (index_pic_width * 0.524);
	}

}
