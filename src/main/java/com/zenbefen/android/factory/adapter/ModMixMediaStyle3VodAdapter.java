/*
 * Lays out rows of two rounded image cells from list entries holding one or two VodBean objects;
 * each cell shows an audio or video play icon and an update-time caption that can be hidden. The
 * constructor reads the module config once and fixes the image and icon sizes from the screen
 * width. getView inflates a row only when none is recycled, setting size, corner radius and icon
 * placement once and caching the views in a ViewHolder. Each bind then fills the first cell from
 * the first bean and the second cell from the second bean when there is one. goVodDetail passes
 * the clicked bean's id and name to Go2Util.goTo.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.List;
import java.util.Map;

public class ModMixMediaStyle3VodAdapter extends DataListAdapter {

	private Context mContext;

	/**
	 * sign comes from uniqueid and is the first part Go2Util.join uses to build the click target;
	 * vodListCustomOutlink comes from attrs/vodListCustomOutlink, defaults to empty, and is passed
	 * to goTo on every click.
	 */
	private String sign,vodListCustomOutlink;

	private int width;
	private int height;
	/**
	 * Square size of the play icon drawn over each image.
	 */
	private int width01;
	private int height01;
	/**
	 * Corner radius from attrs/vodListImgRadian, defaulting to "5"; it is rounded to an int when
	 * applied to the images.
	 */
	private Float vodListImgRadian;

	private Map<String, String> module_data;
	/**
	 * When false, both update-time captions are GONE; their text is still set on every bind.
	 */
	private boolean showCellTime;

	public ModMixMediaStyle3VodAdapter(Context context,
									   Map<String, String> map) {
		this.mContext = context;
		this.module_data = map;
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        // Same split as a two-cell row: for a WIDTH of 1080 and dip2px(30) of 90, each image is
        // 495 pixels wide.
        width = (Variable.WIDTH - Util.dip2px(30))/2;
		// Height is 0.668 of the width, truncated by the cast: 495 * 0.668 = 330.66, which becomes
		// 330.
		height = (int) (width * 0.668);
		// The icon edge is 5% of the screen width, so (int) 54.0 = 54 pixels for a WIDTH of 1080.
		width01 = (int) (Variable.WIDTH * 0.05);
		height01 = width01;
		showCellTime =ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showCellTime", ""));
		vodListImgRadian = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/vodListImgRadian", "5"));
		vodListCustomOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/vodListCustomOutlink", "");
	}

	class ViewHolder {
		RelativeLayout mixmedia_list_item4_audio_layout1;
		RoundImageView mixmedia_list_item4_audio_image1;
		ImageView mixmedia_list_item4_audio_icon1;
		TextView mixmedia_list_item4_audio_name1;
		TextView mixmedia_list_item4_audio_biref1;

		RelativeLayout mixmedia_list_item4_audio_layout2;
		RoundImageView mixmedia_list_item4_audio_image2;
		ImageView mixmedia_list_item4_audio_icon2;
		TextView mixmedia_list_item4_audio_name2;
		TextView mixmedia_list_item4_audio_biref2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup paramViewGroup) {
		final ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.mixmedia3_list_item, null);
			holder.mixmedia_list_item4_audio_layout1 = (RelativeLayout) convertView.findViewById(R.id.mixmedia_list_item4_audio_layout1);
			holder.mixmedia_list_item4_audio_image1 = (RoundImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_image1);
			holder.mixmedia_list_item4_audio_icon1 = (ImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_icon1);
			holder.mixmedia_list_item4_audio_name1 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_name1);
			holder.mixmedia_list_item4_audio_biref1 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_biref1);

			holder.mixmedia_list_item4_audio_layout2 = (RelativeLayout) convertView.findViewById(R.id.mixmedia_list_item4_audio_layout2);
			holder.mixmedia_list_item4_audio_image2 = (RoundImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_image2);
			holder.mixmedia_list_item4_audio_icon2 = (ImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_icon2);
			holder.mixmedia_list_item4_audio_name2 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_name2);
			holder.mixmedia_list_item4_audio_biref2 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_biref2);

			RelativeLayout.LayoutParams layoutParamsLayout = new RelativeLayout.LayoutParams(width, height);
			holder.mixmedia_list_item4_audio_image1.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.mixmedia_list_item4_audio_image2.setScaleType(ImageView.ScaleType.FIT_XY);
			// Math.round turns the float radius into the int that setBorderRadius takes; the
			// default 5.0 becomes 5.
			holder.mixmedia_list_item4_audio_image1.setBorderRadius(Math.round(vodListImgRadian));
			holder.mixmedia_list_item4_audio_image2.setBorderRadius(Math.round(vodListImgRadian));
			holder.mixmedia_list_item4_audio_image1.setLayoutParams(layoutParamsLayout);
			holder.mixmedia_list_item4_audio_image2.setLayoutParams(layoutParamsLayout);
			// Icons are made visible once at inflate time, and no later bind hides them.
			holder.mixmedia_list_item4_audio_icon1.setVisibility(View.VISIBLE);
			holder.mixmedia_list_item4_audio_icon2.setVisibility(View.VISIBLE);
			// Each icon needs its own params because its rules anchor it to its own image's id.
			// ALIGN_BOTTOM together with ALIGN_RIGHT pins the icon to that image's bottom-right
			// corner, and the 7-pixel margins inset it from those edges.
			RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(width01, height01);
			params.setMargins(7, 7, 7, 7);
			params.addRule(RelativeLayout.ALIGN_BOTTOM,holder.mixmedia_list_item4_audio_image1.getId());
			params.addRule(RelativeLayout.ALIGN_RIGHT,holder.mixmedia_list_item4_audio_image1.getId());
			holder.mixmedia_list_item4_audio_icon1.setLayoutParams(params);
			RelativeLayout.LayoutParams params01= new RelativeLayout.LayoutParams(width01, height01);
			params01.setMargins(7, 7, 7, 7);
			params01.addRule(RelativeLayout.ALIGN_BOTTOM,holder.mixmedia_list_item4_audio_image2.getId());
			params01.addRule(RelativeLayout.ALIGN_RIGHT,holder.mixmedia_list_item4_audio_image2.getId());
			holder.mixmedia_list_item4_audio_icon2.setLayoutParams(params01);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The entry is cast to a list of VodBean; index 1 is read only when the list has exactly
		// two entries.
		final List<VodBean> itemlist = (List<VodBean>) items.get(position);
		if(null == itemlist){
			return null;
		}
		final VodBean bean01 = itemlist.get(0);
		// Any exception or error thrown while starting the first image load, OutOfMemoryError
		// included, is caught and ignored, so the name and caption below are still bound.
		try {
			if (null != bean01 && !Util.isEmpty(bean01.getIcon())) {
				ImageLoaderUtil.loadingImgWithOutAnim(mContext,bean01.getIcon(), holder.mixmedia_list_item4_audio_image1, width, height);
			}
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		} catch (Error e) {
		}
		holder.mixmedia_list_item4_audio_name1.setText(bean01.getName());
		// An is_audio value of exactly "1" picks the audio icon, and any other value picks the
		// video icon; TextUtils.equals also accepts null, which likewise picks the video icon.
		if(TextUtils.equals("1",bean01.getIs_audio())){
			ThemeUtil.setImageResource(holder.mixmedia_list_item4_audio_icon1, R.drawable.mixmedia3_list_play_audio_icon);
			ThemeUtil.setImageResource(holder.mixmedia_list_item4_audio_icon2,R.drawable.mixmedia3_list_play_audio_icon);
		}else{
			ThemeUtil.setImageResource(holder.mixmedia_list_item4_audio_icon1, R.drawable.mixmedia3_list_play_video_icon);
			ThemeUtil.setImageResource(holder.mixmedia_list_item4_audio_icon2,R.drawable.mixmedia3_list_play_video_icon);
		}
		// If the conversion throws, this stays empty and the caption shows only the update_to
		// string followed by two spaces.
		String time2 = "";
		try {
			// content_update_time is read as seconds, multiplied by 1000 into milliseconds, and
			// formatted with a pattern showing only the month and day.
			time2 = DataConvertUtil.timestampToString(
					ConvertUtils.toLong(bean01.getContent_update_time()) * 1000,
					"MM月dd日");
		} catch (Exception e) {
		}
		holder.mixmedia_list_item4_audio_biref1.setText(mContext.getString(R.string.update_to)+"  "+time2);
		// Visibility is applied on every bind, so a recycled row follows the current config rather
		// than its previous state.
		holder.mixmedia_list_item4_audio_biref1.setVisibility(showCellTime?View.VISIBLE:View.GONE);
		holder.mixmedia_list_item4_audio_layout1.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				goVodDetail(bean01);
			}
		});
		// Only exactly two beans fill the second cell; otherwise it goes INVISIBLE and keeps
		// its space.
		if(itemlist.size() == 2){
			// Set again on every bind because recycled rows may have hidden the cell.
			Util.setVisibility(holder.mixmedia_list_item4_audio_layout2, View.VISIBLE);
			final VodBean bean02 = itemlist.get(1);
			if (null != bean02 && !Util.isEmpty(bean02.getIcon())) {
				ImageLoaderUtil.loadingImgWithOutAnim(mContext,bean02.getIcon(), holder.mixmedia_list_item4_audio_image2, width, height);
			}
			holder.mixmedia_list_item4_audio_name2.setText(bean02.getName());
			String time = "";
			try {
				time = DataConvertUtil.timestampToString(
						ConvertUtils.toLong(bean02.getContent_update_time()) * 1000,
						"MM月dd日");
			} catch (Exception e) {
			}
			// The second caption is built the same way as the first, from bean02's own update
			// time.
			holder.mixmedia_list_item4_audio_biref2.setText(mContext.getString(R.string.update_to)+"  "+time);
			holder.mixmedia_list_item4_audio_biref2.setVisibility(showCellTime?View.VISIBLE:View.GONE);
			holder.mixmedia_list_item4_audio_layout2.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					goVodDetail(bean02);
				}
			});
		}else {
			Util.setVisibility(holder.mixmedia_list_item4_audio_layout2, View.INVISIBLE);
		}

		return convertView;
	}



	/**
	 * 跳转至详情
	 * */
	private void goVodDetail(VodBean bean) {
		// The bundle carries id and name. The target joins sign with the fixed name
		// ModMixMediaStyle3ColumnDetail1 and no extra params, and the bean's linkurl and the
		// configured vodListCustomOutlink are passed to goTo alongside it.
		Bundle bundle=new Bundle();
		bundle.putString("id", bean.getId());
		bundle.putString("name", bean.getName());
		Go2Util.goTo(mContext, Go2Util.join(sign,"ModMixMediaStyle3ColumnDetail1",null),
				bean.getLinkurl(), vodListCustomOutlink, bundle);
	}

}
