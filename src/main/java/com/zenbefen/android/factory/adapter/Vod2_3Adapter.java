/*
 * Lays out news items as a three-column grid on a ListView: row p shows items 3p, 3p+1 and 3p+2,
 * and the last row may hold one or two. Cell width is a third of the screen width after a
 * Util.toDip(2) gap. Image height uses a fixed ratio unless the module configuration gives
 * attrs/homeListAspectRatio. Visibility of the second and third cells is reset on every bind
 * because rows are recycled between full and partial positions. Tapping a cell opens that item
 * through Vod2Util.goDtail with the module's uniqueid and configuration map.
 */
package com.zenbefen.android.factory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.Vod2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Map;

public class Vod2_3Adapter extends DataListAdapter {

	/**
	 * For example, if Variable.WIDTH is 1080 and Util.toDip(2) returns 6, width is (1080 - 6) / 3
	 * = 358 and the default heigh is (int)(358 * 1.462) = 523.
	 */
	private int width = (Variable.WIDTH - Util.toDip(2)) / 3;
	private int heigh = (int) (width * 1.462);
	private Context mContext;
	private DataListView xListLayout;
	private Map<String, String> module_data;
	private String sign;
	private String  homeListAspectRatio ;

	public Vod2_3Adapter(Context mContext, Map<String, String> map) {
		this.mContext = mContext;
		this.module_data = map;
		sign = ConfigureUtils.getMultiValue(module_data,"uniqueid","");
		 homeListAspectRatio = ConfigureUtils.getMultiValue(module_data,"attrs/homeListAspectRatio", "");
		// A non-empty configured ratio replaces 1.462; with "1.0" and width 358, heigh becomes
		// 358.
		if(!TextUtils.isEmpty(homeListAspectRatio)){
			heigh = (int) (width * ConvertUtils.toFloat(homeListAspectRatio));
		}
	}

	public void setSlideImageView(DataListView xListLayout) {
		this.xListLayout = xListLayout;
	}

	@Override
	public void appendData(ArrayList newDatas) {
		super.appendData(newDatas);
	}

	@Override
	public int getCount() {
		// Rows are the item count divided by three, rounded up: 7 items give (7 - 1) / 3 + 1 = 3
		// rows, and an empty list gives 0.
		return items.size() > 0 ? (items.size() - 1) / 3 + 1 : 0;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.vod2_3_list_item, null);
			holder.mLayout01 = (LinearLayout) convertView.findViewById(R.id.item_layout01);
			holder.mLayout02 = (LinearLayout) convertView.findViewById(R.id.item_layout02);
			holder.mLayout03 = (LinearLayout) convertView.findViewById(R.id.item_layout03);
			holder.mImage01 = (ImageView) convertView.findViewById(R.id.item_img01);
			holder.mImage02 = (ImageView) convertView.findViewById(R.id.item_img02);
			holder.mImage03 = (ImageView) convertView.findViewById(R.id.item_img03);
			holder.mName01 = (TextView) convertView.findViewById(R.id.item_name01);
			holder.mName02 = (TextView) convertView.findViewById(R.id.item_name02);
			holder.mName03 = (TextView) convertView.findViewById(R.id.item_name03);

			android.widget.LinearLayout.LayoutParams params01 = (android.widget.LinearLayout.LayoutParams) holder.mImage01.getLayoutParams();
			android.widget.LinearLayout.LayoutParams params02 = (android.widget.LinearLayout.LayoutParams) holder.mImage02.getLayoutParams();
			android.widget.LinearLayout.LayoutParams params03 = (android.widget.LinearLayout.LayoutParams) holder.mImage03.getLayoutParams();

			// Heights are applied once per inflated row. width and heigh are fixed after
			// construction, so recycled rows already carry the right size.
			params01.height = heigh;
			holder.mImage01.setLayoutParams(params01);
			
			params02.height = heigh;
			holder.mImage02.setLayoutParams(params02);
			
			params03.height = heigh;
			holder.mImage03.setLayoutParams(params03);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Row 2, for example, covers items 6, 7 and 8.
		final int index01 = position * 3;
		final int index02 = position * 3 + 1;
		final int index03 = position * 3 + 2;
		// Any exception while binding or attaching listeners is caught below and ignored, and the
		// row is returned as far as it was filled.
		try{
			// When the count is not a multiple of three, row n / 3 is the last, partly filled row.
			if(position == items.size() / 3){
				if(items.size() % 3 == 0){
					NewsBean bean01 = (NewsBean) items.get(index01);
					NewsBean bean02 = (NewsBean) items.get(index02);
					NewsBean bean03 = (NewsBean) items.get(index03);
					holder.mName01.setText(bean01.getTitle());
					holder.mName02.setText(bean02.getTitle());
					holder.mName03.setText(bean03.getTitle());
					ImageLoaderUtil.loadingImg(mContext, bean01.getImgUrl(), holder.mImage01, width, heigh);
					ImageLoaderUtil.loadingImg(mContext, bean02.getImgUrl(), holder.mImage02, width, heigh);
					ImageLoaderUtil.loadingImg(mContext, bean03.getImgUrl(), holder.mImage03, width, heigh);
				}else if(items.size() % 3 == 2){
					NewsBean bean01 = (NewsBean) items.get(index01);
					NewsBean bean02 = (NewsBean) items.get(index02);
					holder.mName01.setText(bean01.getTitle());
					holder.mName02.setText(bean02.getTitle());
					holder.mLayout02.setVisibility(View.VISIBLE);
					holder.mLayout03.setVisibility(View.INVISIBLE);
					ImageLoaderUtil.loadingImg(mContext, bean01.getImgUrl(), holder.mImage01, width, heigh);
					ImageLoaderUtil.loadingImg(mContext, bean02.getImgUrl(), holder.mImage02, width, heigh);
				}else{
					NewsBean bean01 = (NewsBean) items.get(index01);
					holder.mName01.setText(bean01.getTitle());
					holder.mLayout03.setVisibility(View.INVISIBLE);
					holder.mLayout02.setVisibility(View.INVISIBLE);
					ImageLoaderUtil.loadingImg(mContext, bean01.getImgUrl(), holder.mImage01, width, heigh);
				}
			}else{
				// Full rows restore both cells, which a recycled last row may have hidden.
				holder.mLayout03.setVisibility(View.VISIBLE);
				holder.mLayout02.setVisibility(View.VISIBLE);
				NewsBean bean01 = (NewsBean) items.get(index01);
				NewsBean bean02 = (NewsBean) items.get(index02);
				NewsBean bean03 = (NewsBean) items.get(index03);
				holder.mName01.setText(bean01.getTitle());
				holder.mName02.setText(bean02.getTitle());
				holder.mName03.setText(bean03.getTitle());
				ImageLoaderUtil.loadingImg(mContext, bean01.getImgUrl(), holder.mImage01, width, heigh);
				ImageLoaderUtil.loadingImg(mContext, bean02.getImgUrl(), holder.mImage02, width, heigh);
				ImageLoaderUtil.loadingImg(mContext, bean03.getImgUrl(), holder.mImage03, width, heigh);
			}
			
			// Listeners are replaced on every bind so each captures this row's indexes; the bean
			// is looked up in items when tapped.
			holder.mLayout01.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NewsBean bean01 = (NewsBean) items.get(index01);
					if (bean01 != null) {
						goDetail(bean01);
					}
				}
			});
			
			holder.mLayout02.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NewsBean bean02 = (NewsBean) items.get(index02);
					if (bean02 != null) {
						goDetail(bean02);
					}
				}
			});
			
			holder.mLayout03.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NewsBean bean03 = (NewsBean) items.get(index03);
					if (bean03 != null) {
						goDetail(bean03);
					}
				}
			});
		}catch(Exception e){
		}
		return convertView;
	}

	/**
	 * Caches one row's three cells so a recycled row skips findViewById.
	 */
	static class ViewHolder {
        LinearLayout mLayout01;
        LinearLayout mLayout02;
        LinearLayout mLayout03;
        ImageView mImage01;
        ImageView mImage02;
        ImageView mImage03;
        TextView mName01;
        TextView mName02;
        TextView mName03;
	}

	/**
	 * Opens the item detail with its id and outlink, passing null for the other two arguments.
	 */
	public void goDetail(NewsBean bean){
		Vod2Util.goDtail(mContext, sign, module_data, bean.getId(), null, bean.getOutlink(), null);
	}
}
