/*
 * Shows video-on-demand entries either one per row or two per row in a grid, with the mode fixed
 * at construction by isSingle. The constructor reads module_data once for the unique id, image
 * size, time display flag, jump style and which timestamp to show, and getView and showSubItem
 * reuse those fields for every row. getCount turns the flat items list into a row count, getView
 * maps each row to one or two item indexes and binds them through showSubItem, and a tap on a cell
 * reads the VodBean stored as that cell's tag and opens the detail page through goVodPalyer.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

public class ModMixMediaStyle3VodDetailAdapter extends DataListAdapter{

	private Context mContext;
	private Map<String,String> module_data;
	/**
	 * Module unique id read from "uniqueid", joined into the navigation target in goVodPalyer.
	 */
	private String sign;
	private boolean isSingle = false;
	/**
	 * Cells per row, 2 for the grid and 1 when isSingle; getCount and getView both use it to map a
	 * row position to item indexes.
	 */
	private int columnCount = 2;

	private LinearLayout.LayoutParams imgParams;
	private int imgWidth;
	private int imgHeight;
	private boolean showtime;
	private String jumpMediaStyle;
	/**
	 * Selects the timestamp shown: 0 uses the create time, 1 the publish time, and any other value
	 * leaves the time text empty.
	 */
	private int detailListFormatTime;
	
	
	public ModMixMediaStyle3VodDetailAdapter(Context mContext, Map<String, String> module_data){
		this(mContext, module_data, false);
	}
	public ModMixMediaStyle3VodDetailAdapter(Context mContext, Map<String, String> module_data, boolean isSingle){
		this.mContext = mContext;
		this.module_data = module_data;
		this.isSingle = isSingle;
		if(isSingle) {
			columnCount = 1;
		}
		sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", null);
		if(isSingle){
			// Single mode uses a fixed image box of 112 by 70 dp whatever the screen width.
			imgWidth = SizeUtils.dp2px(112);
			imgHeight = SizeUtils.dp2px(70);
		}else{			
			// Grid cell width is half of the screen width less Util.toDip(31); if Variable.WIDTH
			// is 1080 and Util.toDip(31) gives 93, each image is (1080 - 93) / 2 = 493 px wide.
			imgWidth = (Variable.WIDTH - Util.toDip(31)) / 2;
			String vodDetailAspectRatio = ConfigureUtils.getMultiValue(module_data, "attrs/VodDetailAspectRatio", "");
			// A configured ratio is height over width and must parse as a float, otherwise
			// Float.parseFloat throws out of the constructor; without one the default gives 493 *
			// 0.7526 = 371 px for the width above.
			if(vodDetailAspectRatio!=null && !TextUtils.isEmpty(vodDetailAspectRatio)){
				imgHeight=(int) (imgWidth*Float.parseFloat(vodDetailAspectRatio));
			}else{
				imgHeight = (int) (imgWidth*0.7526);
			}
		}
		// One LayoutParams instance is shared by every image view this adapter creates, so all
		// cells get the same size.
		imgParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
		showtime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showTime", "0"));
		jumpMediaStyle = ConfigureUtils.getMultiValue(module_data, "attrs/jumpMediaStyle", "");
		detailListFormatTime = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/detailListFormatTime", ""));
	}

	@Override
	public int getCount() {
		// Rounds up to whole rows: 5 items in 2 columns give (5 - 1) / 2 + 1 = 3 rows; the empty
		// check matters because (0 - 1) / 2 + 1 would be 1 in integer division.
		return items.size() == 0 ? 0 : (items.size() - 1) / columnCount + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			// Inflates the single or grid layout only for a new row view; the holder is then kept
			// as the view's tag so recycled views skip the lookups.
			convertView = LayoutInflater.from(mContext).inflate(getLayoutRes(), null);
			holder.mixmedia_vod_detail_list_item_layout01 = (LinearLayout) convertView.findViewById(R.id.mixmedia_vod_detail_list_item_layout01);
			holder.mixmedia_vod_detail_list_item_image01 = (ImageView) convertView.findViewById(R.id.mixmedia_vod_detail_list_item_image01);
			holder.mixmedia_vod_detail_list_item_title01 = (TextView) convertView.findViewById(R.id.mixmedia_vod_detail_list_item_title01);
			holder.mixmedia_vod_detail_list_item_time01 = (TextView) convertView.findViewById(R.id.mixmedia_vod_detail_list_item_time01);

			holder.mixmedia_vod_detail_list_item_layout02 = (LinearLayout) convertView.findViewById(R.id.mixmedia_vod_detail_list_item_layout02);
			holder.mixmedia_vod_detail_list_item_image02 = (ImageView) convertView.findViewById(R.id.mixmedia_vod_detail_list_item_image02);
			holder.mixmedia_vod_detail_list_item_title02 = (TextView) convertView.findViewById(R.id.mixmedia_vod_detail_list_item_title02);
			holder.mixmedia_vod_detail_list_item_time02 = (TextView) convertView.findViewById(R.id.mixmedia_vod_detail_list_item_time02);
			// The second-cell views come from findViewById and are null when the inflated layout
			// lacks those ids, so each is checked here and before the click listeners below.
			if(holder.mixmedia_vod_detail_list_item_image01!=null){
				holder.mixmedia_vod_detail_list_item_image01.setLayoutParams(imgParams);
			}
			if(holder.mixmedia_vod_detail_list_item_image02!=null){
				holder.mixmedia_vod_detail_list_item_image02.setLayoutParams(imgParams);
			}
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Row position p covers items p * columnCount and p * columnCount + 1; in the grid, row 2
		// covers items 4 and 5.
		int index01 = position*columnCount + 0;
		int index02 = columnCount*position + 1;

		Util.setVisibility(holder.mixmedia_vod_detail_list_item_time01 , showtime?View.VISIBLE : View.GONE);
		Util.setVisibility(holder.mixmedia_vod_detail_list_item_time02 , showtime?View.VISIBLE : View.GONE);
		if(isSingle) {
			final VodBean bean01 = (VodBean) items.get(index01);
			showSubItem(holder.mixmedia_vod_detail_list_item_image01, holder.mixmedia_vod_detail_list_item_title01, holder.mixmedia_vod_detail_list_item_time01, (VodBean)items.get(index01));
			holder.mixmedia_vod_detail_list_item_layout01.setTag(bean01);
		}else if(position!=items.size()/2&&items.size()/2 != 0){
			try {
				final VodBean bean01 = (VodBean) items.get(index01);
				final VodBean bean02 = (VodBean) items.get(index02);
				showSubItem(holder.mixmedia_vod_detail_list_item_image01, holder.mixmedia_vod_detail_list_item_title01 , holder.mixmedia_vod_detail_list_item_time01, (VodBean) items.get(index01));
				showSubItem(holder.mixmedia_vod_detail_list_item_image02, holder.mixmedia_vod_detail_list_item_title02 , holder.mixmedia_vod_detail_list_item_time02,(VodBean) items.get(index02));
				holder.mixmedia_vod_detail_list_item_layout01.setVisibility(View.VISIBLE);
				holder.mixmedia_vod_detail_list_item_layout02.setVisibility(View.VISIBLE);

				holder.mixmedia_vod_detail_list_item_layout01.setTag(bean01);
				holder.mixmedia_vod_detail_list_item_layout02.setTag(bean02);
			} catch (Exception e) {
			}
		}else{
			try {
				final VodBean bean01 = (VodBean) items.get(index01);

				showSubItem(holder.mixmedia_vod_detail_list_item_image01, holder.mixmedia_vod_detail_list_item_title01 , holder.mixmedia_vod_detail_list_item_time01,(VodBean) items.get(index01));
				holder.mixmedia_vod_detail_list_item_layout01.setVisibility(View.VISIBLE);
				// The second cell is made INVISIBLE rather than GONE so the lone first cell keeps
				// its half-width place, and its tag is cleared so a tap there passes null and
				// goVodPalyer does nothing.
				holder.mixmedia_vod_detail_list_item_layout02.setVisibility(View.INVISIBLE);

				holder.mixmedia_vod_detail_list_item_layout01.setTag(bean01);
				holder.mixmedia_vod_detail_list_item_layout02.setTag(null);
			} catch (Exception e) {
			}
		}



		if(holder.mixmedia_vod_detail_list_item_layout01!=null){
			// The listener reads the bean from the view's tag at tap time instead of capturing it,
			// so a recycled row opens whichever item was bound to it last.
			holder.mixmedia_vod_detail_list_item_layout01.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					VodBean bean = (VodBean) v.getTag();
					goVodPalyer(bean);
				}
			});
		}
		if(holder.mixmedia_vod_detail_list_item_layout02!=null){
			holder.mixmedia_vod_detail_list_item_layout02.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					VodBean bean = (VodBean) v.getTag();
					goVodPalyer(bean);
				}
			});
		}
		return convertView;
	}
	
	private int getLayoutRes(){
		return isSingle ? R.layout.mixmedia3_vod_detail_list_single:R.layout.mixmedia3_vod_detail_list_item;
	}
	
	private void showSubItem(ImageView ivPic, TextView tvTitle, TextView tvTime, VodBean bean) {
		if (bean != null) {
			Util.setText(tvTitle, bean.getTitle());
			String timeStamp = "";
			// Picks the timestamp string, in seconds, by detailListFormatTime; it stays empty for
			// values other than 0 and 1.
			switch (detailListFormatTime) {
				case 0:
					timeStamp = bean.getCreate_time_stamp();
					break;
				case 1:
					timeStamp = bean.getPublish_time_stamp();
					break;
			}

			if (isSingle) {
				StringBuilder timeBuilder = new StringBuilder();
				// Seconds are multiplied by 1000 to get milliseconds; the text becomes the
				// weekday, two spaces, then "MM-dd HH:mm", and if the weekday lookup throws only
				// the date and time remain.
				long stamp = ConvertUtils.toLong(timeStamp) * 1000;
				try {
					String week = DataConvertUtil.dayForWeek(DataConvertUtil.timestampToString(stamp, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
					timeBuilder.append(week).append("  ");
				} catch (Exception e) {
					e.printStackTrace();
				}
				String timeStr = DataConvertUtil.timestampToString(stamp, "MM-dd HH:mm");
				timeBuilder.append(timeStr);
				Util.setText(tvTime, timeBuilder.toString());
			} else {
				String time = "";
				// Grid cells show only month and day through getShowTime, choosing the timestamp
				// the same way as above.
				switch (detailListFormatTime) {
					case 0:
						time = getShowTime(bean.getCreate_time_stamp());
						break;
					case 1:
						time = getShowTime(bean.getPublish_time_stamp());
						break;
				}

				Util.setText(tvTime, time);
			}
			if(ivPic!=null){
				ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), ivPic , Util.toDip(imgWidth), Util.toDip(imgHeight));
			}
		}
	}
	
	private String getShowTime(String t) {
		// An empty timestamp yields an empty string rather than a formatted date.
		return !TextUtils.isEmpty(t) ? DataConvertUtil.timestampToString(ConvertUtils.toLong(t) * 1000, "MM月dd日") : "";
	}

	/**
	 * Puts the item id and the whole VodBean in a Bundle and navigates to the target built from
	 * sign and "ModMixMediaStyle3VodDetail1" with jumpMediaStyle as the style; a null bean, as on
	 * a hidden second cell, is ignored.
	 */
	protected void goVodPalyer(VodBean bean) {
		if(bean != null){
			Bundle bundle = new Bundle();
			bundle.putString("id", bean.getId());
			bundle.putSerializable("vod_bean", bean);
			Go2Util.goTo(mContext, Go2Util.join(sign, "ModMixMediaStyle3VodDetail1", null), jumpMediaStyle, "", bundle);
		}
	}
	/**
	 * Caches the views of both cells of a row; in single mode only the 01 views are bound.
	 */
	static class ViewHolder{
		private LinearLayout mixmedia_vod_detail_list_item_layout01;
		private ImageView mixmedia_vod_detail_list_item_image01;
		private TextView mixmedia_vod_detail_list_item_title01;
		private TextView mixmedia_vod_detail_list_item_time01;

		private LinearLayout mixmedia_vod_detail_list_item_layout02;
		private ImageView mixmedia_vod_detail_list_item_image02;
		private TextView mixmedia_vod_detail_list_item_title02;
		private TextView mixmedia_vod_detail_list_item_time02;
	}

}
