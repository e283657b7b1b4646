/*
 * Lays out a mixed-list row with a wide picture inset by the side margins, white title and brief,
 * corner-picture position 3 and showTujiNum set to 1, followed by a divider and a spacer.
 * setImageSize derives the picture size from the margins, and setData then adjusts the text
 * block's padding after the base bind.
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

public class ItemView23 extends BaseItemView{

	public ItemView23(Context context) {
		super(context);
		init();
	}

	@SuppressLint("InflateParams")
	private void init() {
		View view =  LayoutInflater.from(context).inflate(R.layout.view_23,null);
		addView(view);
		view = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
		addView(view);
		view = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
		addView(view);
		
		// Defaults handed to the base class when building the row: a grey line color, white texts,
		// the brief shown and no outer top or brief-to-title spacing.
		default_line_color = "#cccccc";
		default_title_color = "#ffffff";
		default_brief_color = "#ffffff";
		default_showBrief = 1;
		cornerPicLocationInt = 3;
		default_out_topDiatance = 0;
		default_spaceBriefToTitle = 0;
		showTujiNum = 1;
		
		placeIndexpic = R.drawable.default_logo_loading_400;
	}
	
	public static ItemView23 getInstance(Context context){
		return new ItemView23(context);
	}
	
	@Override
	public void setImageSize() {
		super.setImageSize();
		// The width is Variable.WIDTH less the outer and inner side distances on both sides, and
		// the height is width / 1.78; a width of 1000 gives 561 after the int cast.
		index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
		index_pic_height = (int) (index_pic_width / 1.78);
    }

	@Override
	public void setData(ListViewHolder holder, ItemBaseBean itemBean) {
		super.setData(holder, itemBean);
		// Vod items with cornerPicLocationInt 5 get 40dp on the right instead of 10dp; other cases
		// keep 10dp sides and 8dp top and bottom. Both branches set the padding, so a recycled row
		// never keeps the wider value.
		if (TextUtils.equals("vod", itemBaseBean.getModule_id())
				&& cornerPicLocationInt == 5 && holder.content_layout != null) {
			holder.content_layout.setPadding(Util.toDip(10.0F), Util.toDip(8.0F),
					Util.toDip(40.0F), Util.toDip(8.0F));
		} else if (holder.content_layout != null)
			holder.content_layout.setPadding(Util.toDip(10.0F), Util.toDip(8.0F),
					Util.toDip(10.0F), Util.toDip(8.0F));
	}

	@Override
	protected boolean isReaded() {
		return false;
	}

	@Override
	public void changeTextColorOfListener(TextView textView, int color) {
		
	}
}
