/*
 * Lays out news items as a two-column grid on a ListView: each list row holds two NewsBean cells,
 * so row p shows items 2p and 2p+1. Image width is half the screen width after a Util.toDip(3)
 * gap. Image height comes from a fixed ratio unless the module configuration supplies
 * attrs/homeListAspectRatio. Tapping a cell opens that item through Vod2Util.goDtail with the
 * module's uniqueid and configuration map.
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
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.Vod2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

public class Vod2_2Adapter extends DataListAdapter {

	private Context mContext;
	private Map<String, String> module_data;
	/**
	 * For example, if Variable.WIDTH is 1080 and Util.toDip(3) returns 9, width is (1080 - 9) / 2
	 * = 535 and the default heigh is (int)(535 * 0.72327) = 386.
	 */
	private int width = (Variable.WIDTH - Util.toDip(3)) / 2;
	private int heigh = (int) (width * 0.72327);
	private String sign;
	private String  homeListAspectRatio ;
	
	public Vod2_2Adapter(Context mContext, Map<String, String> map) {
		this.mContext = mContext;
		this.module_data = map;
		sign = ConfigureUtils.getMultiValue(module_data,"uniqueid","");
		 // A non-empty configured ratio replaces the default; with "0.5" and width 535, heigh
		 // becomes (int)267.5 = 267.
		 homeListAspectRatio = ConfigureUtils.getMultiValue(module_data,"attrs/homeListAspectRatio", "");
		if(!TextUtils.isEmpty(homeListAspectRatio)){
			heigh = (int) (width * ConvertUtils.toFloat(homeListAspectRatio));
		}
	}

	@Override
	public int getCount() {
		// Row count is the item count divided by two, rounded up: 5 items give (5 - 1) / 2 + 1 = 3
		// rows, and an empty list gives 0.
		return items.size() > 0 ? (items.size() - 1) / 2 + 1 : 0;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.vod2_2_list_item, null);
                holder.mLayout01 = (LinearLayout) convertView.findViewById(R.id.item_layout01);
                holder.mLayout02 = (LinearLayout) convertView.findViewById(R.id.item_layout02);
                holder.mImage01 = (ImageView) convertView.findViewById(R.id.item_img01);
                holder.mImage02 = (ImageView) convertView.findViewById(R.id.item_img02);
                holder.mName01 = (TextView) convertView.findViewById(R.id.item_name01);
                holder.mName02 = (TextView) convertView.findViewById(R.id.item_name02);

                android.widget.LinearLayout.LayoutParams params01 = (android.widget.LinearLayout.LayoutParams) holder.mImage01.getLayoutParams();
                android.widget.LinearLayout.LayoutParams params02 = (android.widget.LinearLayout.LayoutParams) holder.mImage02.getLayoutParams();

                // Image heights are set only when a row is first inflated. width and heigh do not
                // change after construction, so recycled rows keep the right size.
                params01.height = heigh;
                holder.mImage01.setLayoutParams(params01);
                
                params02.height = heigh;
                holder.mImage02.setLayoutParams(params02);
                
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Maps the row to its two item indexes; row 2 covers items 4 and 5.
            final int index01 = position * 2;
            final int index02 = position * 2 + 1;
            // Any exception while binding or attaching listeners is caught below and ignored, and
            // the row is returned as it stands.
            try{
            	// With an odd item count the last row, position n / 2, holds a single item: 5
            	// items give row 2 with only index 4. Its second cell is made invisible but keeps
            	// its space.
            	if(position == items.size() / 2){
            		if(items.size() % 2 == 0){
            			holder.mLayout02.setVisibility(View.VISIBLE);
            			NewsBean bean01 = (NewsBean) items.get(index01);
            			NewsBean bean02 = (NewsBean) items.get(index02);
            			holder.mName01.setText(bean01.getTitle());
            			holder.mName02.setText(bean02.getTitle());
            			ImageLoaderUtil.loadingImg(mContext, bean01.getImgUrl(), holder.mImage01, width, heigh);
            			ImageLoaderUtil.loadingImg(mContext, bean02.getImgUrl(), holder.mImage02, width, heigh);
            		}else{
            			NewsBean bean01 = (NewsBean) items.get(index01);
            			holder.mName01.setText(bean01.getTitle());
            			holder.mLayout02.setVisibility(View.INVISIBLE);
            			ImageLoaderUtil.loadingImg(mContext, bean01.getImgUrl(), holder.mImage01, width, heigh);
            		}
            	}else{
            		// A row recycled from the single-item last row may have its second cell
            		// hidden, so full rows show it again.
            		holder.mLayout02.setVisibility(View.VISIBLE);
	            	NewsBean bean01 = (NewsBean) items.get(index01);
	    			NewsBean bean02 = (NewsBean) items.get(index02);
	    			holder.mName01.setText(bean01.getTitle());
	    			holder.mName02.setText(bean02.getTitle());
	    			ImageLoaderUtil.loadingImg(mContext, bean01.getImgUrl(), holder.mImage01, width, heigh);
	    			ImageLoaderUtil.loadingImg(mContext, bean02.getImgUrl(), holder.mImage02, width, heigh);
            	}
            	
            	// Listeners are replaced on every bind so they capture this row's indexes; the
            	// bean is read from items at tap time.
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
            }catch(Exception e){
            }
		return convertView;
	}

	/**
	 * Caches one row's two cells so a recycled row skips findViewById.
	 */
	static class ViewHolder {
        LinearLayout mLayout01;
        LinearLayout mLayout02;
        ImageView mImage01;
        ImageView mImage02;
        TextView mName01;
        TextView mName02;
	}
	
	/**
	 * Opens the item detail with its id and outlink, passing null for the other two arguments.
	 */
	private void goDetail(NewsBean bean) {
		Vod2Util.goDtail(mContext, sign, module_data, bean.getId(), null, bean.getOutlink(), null);
	}
}
