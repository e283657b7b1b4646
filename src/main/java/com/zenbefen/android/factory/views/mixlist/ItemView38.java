/*
 * Builds a list row from layout view_38 whose index picture spans the full screen width, using a
 * 400 loading placeholder and corner marks at location 3. Before binding, an item without a
 * picture borrows the first entry of its child data as its picture URL.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

public class ItemView38 extends BaseItemView {
	public ItemView38(Context context) {
		super(context);
		init();
	}

	@SuppressLint("InflateParams")
	private void init() {
		
		View view = LayoutInflater.from(context).inflate(R.layout.view_38,null,false);
		addView(view);
		placeIndexpic = R.drawable.default_logo_loading_400;
		default_out_sideDiatance = 0;
		cornerPicLocationInt = 3;
		commentNumDisplayMode = 1;
	}

	public static ItemView38 getInstance(Context context) {
		return new ItemView38(context);
	}
	
	@Override
	public void setData(ListViewHolder holder, ItemBaseBean data) {
		// Changes the bean itself, so the borrowed URL stays with the item; null or empty child
		// data leave it without one.
		if(TextUtils.isEmpty(data.getImgUrl())){
			if(data.getChild_datas() != null){
				if(data.getChild_datas().size() > 0){
					data.setImgUrl(data.getChild_datas().get(0));
				}
			}
		}
		
		super.setData(holder, data);
	}
	
	@Override
	public void resetView(ListViewHolder holder, BaseItemView baseView) {
		// Set before super.resetView, so that call sees the configured background, which is white
		// by default.
		contentColor = ConfigureUtils.getMultiColor(module_data,"attrs/listBackground", "#ffffff");
		super.resetView(holder, baseView);

	}
	
	@Override
	public void setImageSize() {
		index_pic_width = Variable.WIDTH ;
		// Height is 0.552 of the width; with WIDTH 1080 it is (int)596.16 = 596.
		index_pic_height = (int) (index_pic_width * 0.552);
	}
}
