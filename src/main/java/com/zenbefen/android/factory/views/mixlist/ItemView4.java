/*
 * Builds a right-picture list row from layout view_4 with a divider, showing the brief and corner
 * marks at location 3. It keeps its own reference to index_layout, found in initView, and resizes
 * it to 86 by 69 dip in resetView. initView must therefore run before resetView.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

/**
 * 右图
 * 
 *
 */
public class ItemView4 extends BaseItemView {
	public static ItemView4 getInstance(Context context){
		return new ItemView4(context);
	}
	
	@SuppressLint("InflateParams") 
	private void init(){
		View view= LayoutInflater.from(context).inflate(R.layout.view_4,null);
		View line=LayoutInflater.from(context).inflate(R.layout.h_line_e0,null);
		addView(view);
		addView(line);
		cornerPicLocationInt=3;
		default_showBrief=1;
		default_line_color=Variable.DividerColor;

	}
	
	public ItemView4(Context context) {
		super(context);
		init();
	}
	/**
	 * Set only in initView; its parent in view_4 must be a LinearLayout, because resetView casts
	 * its layout params to that type.
	 */
	private RelativeLayout index_layout;
	@Override
	public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
		super.initView(holder, convertView, fdb);
		index_layout = (RelativeLayout) convertView.findViewById(R.id.index_layout);
	}
	@Override
	public void setImageSize() {
		index_pic_width = Util.toDip(86);
		index_pic_height = Util.toDip(69);
	}
	@Override
	public void resetView(ListViewHolder holder, BaseItemView baseView) {
		super.resetView(holder, baseView);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) index_layout.getLayoutParams();
		// Width and height change only when the layout params exist.
		if(params != null){
			params.width = index_pic_width;
			params.height = index_pic_height;
		}
		
		index_layout.setLayoutParams(params);
	}
	
}
