/*
 * Shows VOD items as rows of thumbnail, title and creation date, with an optional fold that limits
 * the list to three rows until expanded. setFold and setShowMore set the two flags getCount reads;
 * only setShowMore refreshes the list, so a fold change appears on the next refresh. A tap opens
 * the item's detail page through Go2Util.startDetailActivity.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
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

import java.util.Map;

public class ModMixMediaStyle3VodPlayerListAdapter extends DataListAdapter{
	private Context mContext;
	private Map<String,String> module_data;
	private String sign;

	private int width, hight;
	private boolean isShowMore = false;
	private boolean hasFold = false;
	private LinearLayout.LayoutParams params;
	private boolean showtime;
	
	public ModMixMediaStyle3VodPlayerListAdapter(Context mContext, Map<String, String> module_data){
		this.mContext = mContext;
		this.module_data = module_data;
		this.sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
		// Thumbnail width is 0.347 of the screen width and height 0.569 of that; at a screen width
		// of 1080 px this is 374 by 212 px.
		width = (int) (Variable.WIDTH*0.347);
		hight = (int) (width*0.569);
		params = new LinearLayout.LayoutParams(width, hight);
		showtime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showTime", "0"));
	}

	/**
	 * Does not call notifyDataSetChanged, so the new fold state takes effect the next time the
	 * list is refreshed.
	 */
	public void setFold(boolean hasFold) {
		this.hasFold = hasFold;
	}

	/**
	 * Expands or collapses a folded list and refreshes it at once.
	 */
	public void setShowMore(boolean isShowMore) {
		this.isShowMore = isShowMore;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Folded and collapsed, the count is the smaller of the size and 3: with 7 items it is 3
		// until setShowMore(true) makes it 7; unfolded or expanded it is the full size, and a null
		// list gives 0.
		int count = 3;
		if (items == null) {
			count = 0;
		} else {
			if (hasFold) {
				if (isShowMore) {
					count = items.size();
				} else if (items.size() < 3) {
					count = items.size();
				}
			} else {
				count = items.size();
			}
		}
		return count;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder= new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_vod_play_header_list_item, null);
			holder.image_iv = (ImageView) convertView.findViewById(R.id.image_iv);
			holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.title_time = (TextView) convertView.findViewById(R.id.title_time);
			// Every row's image shares the same params object, so all thumbnails have the size
			// computed in the constructor.
			holder.image_iv.setLayoutParams(params);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		Util.setVisibility(holder.title_time , showtime ? View.VISIBLE:View.GONE);
		final VodBean bean = (VodBean) items.get(position);
		holder.title_tv.setText(bean.getTitle());
		String time01 = "";
		try {
			// Always uses the creation timestamp in seconds, times 1000, formatted as month and
			// day; any exception leaves the date empty.
			time01 = DataConvertUtil.timestampToString(ConvertUtils.toLong(bean.getCreate_time_stamp())*1000, "MM月dd日");
		} catch (Exception e) {}
		holder.title_time.setText(time01);
		ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), holder.image_iv , Util.toDip(width), Util.toDip(hight));
		
		convertView.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				goVodPalyer(bean);
			}
		});
		
		return convertView;
	}
	/**
	 * Passes the id and the whole bean in a Bundle and opens the detail page through
	 * startDetailActivity with sign and "ModMixMediaStyle3VodDetail1"; a null bean is ignored.
	 */
	protected void goVodPalyer(VodBean bean) {
		if(bean != null){
			Bundle bundle = new Bundle();
			bundle.putString("id", bean.getId());
			bundle.putSerializable("vod_bean", bean);
			Go2Util.startDetailActivity(mContext, sign, "ModMixMediaStyle3VodDetail1", null, bundle);
		}
	}
	static class ViewHolder{
		private ImageView image_iv;
		private TextView title_tv;
		private TextView title_time;
	}

}
