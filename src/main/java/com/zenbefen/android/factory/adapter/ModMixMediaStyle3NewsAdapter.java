/*
 * Lays out rows of two square image cells from list entries that each hold one or two NewsBean
 * objects, and passes the clicked bean to Go2Util for navigation. The constructor reads the module
 * config map once and fixes the cell size from the screen width. getView inflates a row only when
 * none is recycled and caches its views in a ViewHolder tag. It then fills the first cell from the
 * first bean, and fills the second cell from the second bean or hides it. Clicks go through
 * goVodDetail, which packs the bean's fields and the sign value for Go2Util.goTo.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModMixMediaStyle3NewsAdapter extends DataListAdapter {

	private Context mContext;

	/**
	 * Read from the module map's uniqueid key, defaulting to empty; goVodDetail puts it into every
	 * click's bundle as sign_of_draft.
	 */
	private String sign;

	/**
	 * Pixel size of each image cell, the same for every row; it is used for the image layout
	 * params and as the target size for image loading.
	 */
	private int width;
	private int height;

	/**
	 * Only the constructor reads this map; later calls rely on the values copied out of it.
	 */
	private Map<String, String> module_data;

	public ModMixMediaStyle3NewsAdapter(Context context,
			Map<String, String> map) {
		this.mContext = context;
		this.module_data = map;
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        // Half of the screen width left after subtracting 30dp, so two cells fit side by side. For
        // example, a WIDTH of 1080 with dip2px(30) returning 90 gives (1080 - 90) / 2 = 495, and
        // the integer division drops an odd leftover pixel.
        width = (Variable.WIDTH - Util.dip2px(30))/2;
		// Cells are square, 495 by 495 in that example.
		height = width;
	}

	/**
	 * Holds both cells' views, found once when the row is inflated, so recycled rows skip
	 * findViewById; fields ending in 1 belong to the first cell and those ending in 2 to the
	 * second.
	 */
	class ViewHolder {
		RelativeLayout mixmedia_list_item4_audio_layout1;
		ImageView mixmedia_list_item4_audio_image1;
		ImageView mixmedia_list_item4_audio_icon1;
		TextView mixmedia_list_item4_audio_name1;
		TextView mixmedia_list_item4_audio_biref1;
		
		RelativeLayout mixmedia_list_item4_audio_layout2;
		ImageView mixmedia_list_item4_audio_image2;
		ImageView mixmedia_list_item4_audio_icon2;
		TextView mixmedia_list_item4_audio_name2;
		TextView mixmedia_list_item4_audio_biref2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup paramViewGroup) {
		final ViewHolder holder;
		// Only a fresh row inflates and looks up its views; a recycled convertView already carries
		// its holder as its tag.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.mixmedia3_list_item, null);
			holder.mixmedia_list_item4_audio_layout1 = (RelativeLayout) convertView.findViewById(R.id.mixmedia_list_item4_audio_layout1);
			holder.mixmedia_list_item4_audio_image1 = (ImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_image1);
			holder.mixmedia_list_item4_audio_icon1 = (ImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_icon1);
			holder.mixmedia_list_item4_audio_name1 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_name1);
			holder.mixmedia_list_item4_audio_biref1 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_biref1);
			
			holder.mixmedia_list_item4_audio_layout2 = (RelativeLayout) convertView.findViewById(R.id.mixmedia_list_item4_audio_layout2);
			holder.mixmedia_list_item4_audio_image2 = (ImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_image2);
			holder.mixmedia_list_item4_audio_icon2 = (ImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_icon2);
			holder.mixmedia_list_item4_audio_name2 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_name2);
			holder.mixmedia_list_item4_audio_biref2 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_biref2);
			
			// Both images share one LayoutParams because they have the same fixed size, and FIT_XY
			// stretches each bitmap to exactly width by height.
			RelativeLayout.LayoutParams layoutParamsLayout = new RelativeLayout.LayoutParams(width, height);
			holder.mixmedia_list_item4_audio_image1.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.mixmedia_list_item4_audio_image2.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.mixmedia_list_item4_audio_image1.setLayoutParams(layoutParamsLayout);
			holder.mixmedia_list_item4_audio_image2.setLayoutParams(layoutParamsLayout);
			
			// The else branch reads this tag back, so it must be set before the view is first
			// returned.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each entry of the inherited items is cast to a list of beans. The row always reads index
		// 0, and reads index 1 only when the list has exactly two entries.
		final List<NewsBean> itemlist = (List<NewsBean>) items.get(position);
		if(null == itemlist){
			return null;
		}
		final NewsBean bean01 = itemlist.get(0);
		// When the bean has no image URL, the image is cleared so a recycled row shows nothing stale.
		if (null != bean01 && !Util.isEmpty(bean01.getImgUrl())) {
			// The image is loaded at the cell's own pixel size and without animation.
			ImageLoaderUtil.loadingImgWithOutAnim(mContext,bean01.getImgUrl(), holder.mixmedia_list_item4_audio_image1, width, height);
		} else {
			holder.mixmedia_list_item4_audio_image1.setImageDrawable(null);
		}
		holder.mixmedia_list_item4_audio_name1.setText(bean01.getColumn_name());
		holder.mixmedia_list_item4_audio_biref1.setText(bean01.getBrief());
		// A new listener is set on every bind so the click captures this row's bean, not the one
		// bound the last time the view was used.
		holder.mixmedia_list_item4_audio_layout1.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				goVodDetail(bean01);
			}
		});
		if(itemlist.size() == 2){
			// Recycled rows may have hidden this cell, so it is shown again every time.
			Util.setVisibility(holder.mixmedia_list_item4_audio_layout2, View.VISIBLE);
			final NewsBean bean02 = itemlist.get(1);
			if (null != bean02 && !Util.isEmpty(bean02.getImgUrl())) {
				ImageLoaderUtil.loadingImgWithOutAnim(mContext,bean02.getImgUrl(), holder.mixmedia_list_item4_audio_image2, width, height);
			} else {
				holder.mixmedia_list_item4_audio_image2.setImageDrawable(null);
			}
			holder.mixmedia_list_item4_audio_name2.setText(bean02.getColumn_name());
			holder.mixmedia_list_item4_audio_biref2.setText(bean02.getBrief());
			holder.mixmedia_list_item4_audio_layout2.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					goVodDetail(bean02);
				}
			});
		}else {
			// INVISIBLE keeps the hidden cell's space, so the first cell keeps half the width.
			Util.setVisibility(holder.mixmedia_list_item4_audio_layout2, View.INVISIBLE);
		}
		
		return convertView;
	}



	/**
	 * 跳转至详情
	 * */
	private void goVodDetail(NewsBean itemBaseBean) {
		// Packs id, title and content_fromid into a map, which Go2Util.join combines with the
		// bean's module_id and an empty string. That result, the bean's outlink and a bundle
		// holding sign are then passed to Go2Util.goTo.
		Map<String,String> all_click_map=new HashMap<String, String>();
		all_click_map.put("id", itemBaseBean.getId());
		all_click_map.put("title", itemBaseBean.getTitle());
		all_click_map.put("content_fromid",itemBaseBean.getContent_fromid());
		Bundle bundle=new Bundle();
		bundle.putString("sign_of_draft",sign);
		Go2Util.goTo(mContext, Go2Util.join(itemBaseBean.getModule_id(),"",all_click_map),
				itemBaseBean.getOutlink(), "", bundle);
	}

}
