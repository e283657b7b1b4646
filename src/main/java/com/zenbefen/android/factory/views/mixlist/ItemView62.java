/*
 * Shows an item row whose picture fills the content width at a 3.6 to 1 ratio, followed by a
 * divider layout and a transparent line layout. resetView reads the "picAdPosition" setting and
 * derives whether the bottom ad mark is shown. setData falls back to the first child picture when
 * the item has none, runs the base binding, then passes the stored position to showIndexPicAd.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

public class ItemView62 extends BaseItemView {

	private boolean showBottomAdMark = true;//底部广告标签是否显示
	/**
	 * Stays -1 until resetView reads the setting; setData uses the value from the most recent
	 * resetView.
	 */
	private int picAdPosition = -1;
	
	public ItemView62(Context context){
		super(context);
		init();
	}
	@SuppressLint("InflateParams") private void init(){
		View convertView = LayoutInflater.from(context).inflate(R.layout.view_62, null,false);
		addView(convertView);
        View convertViewline = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(convertViewline);
        View convertViewline_only = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        addView(convertViewline_only);

        placeIndexpic = R.drawable.default_logo_loading_400;
		// Base-class defaults; defaultImgWidthRadio is the divisor setImageSize uses for the
		// picture height.
		default_out_sideDiatance = 0;
		showTujiNum = 1;
		default_line_color = "#cccccc";
		commentNumDisplayMode = 1;
		defaultImgWidthRadio = 3.6f;//宽度高度比例
	}
	public static ItemView62 getInstance(Context context){
		return new ItemView62(context);
	}
	@Override
	public void setData(final ListViewHolder holder, ItemBaseBean data) {
		// Done before super.setData so the base binding sees the fallback URL; it writes into the
		// bean itself.
		if(TextUtils.isEmpty(data.getImgUrl())){
			if(data.getChild_datas() != null && data.getChild_datas().size()>0){
				data.setImgUrl(data.getChild_datas().get(0));
			}
		}
		super.setData(holder, data);
		showIndexPicAd(holder, picAdPosition, data);
	}
	
	@Override
	public void resetView(ListViewHolder holder, BaseItemView view) {
		super.resetView(holder, view);
		picAdPosition = getConfigNum(getConfigData("picAdPosition", ""));
		// The mark shows for any position of 0 or below, including the -1 default, and is hidden
		// for 1 and up.
		showBottomAdMark = picAdPosition == -1 || picAdPosition <= 0;
	}
	@Override
	public void setImageSize(){
        super.setImageSize();
		index_pic_width = Variable.WIDTH - ( outSideDistance + sideDistance ) * 2;
		// With a width of 1020, 1020 / 3.6 is 283.3, cut to 283.
		index_pic_height = (int) (index_pic_width / (double)defaultImgWidthRadio);
	}
	@Override
	public boolean showAdMarkTv() {
		return showBottomAdMark;
	}
	@Override
	public boolean showMixDeleteLikeIcon() {
		return false;
	}
}
