/*
 * Binds VodBeans to tiles of a two-column grid, one bean per adapter position, each tile showing
 * an image, a title and the publish time. The tile image size is computed once in the constructor
 * from the screen width. Padding alternates with the parity of the position so that neighbouring
 * tiles share a gap. Taps follow the same rules as the single-column adapter in this package: with
 * isRefreshData set a "video_change" event is posted, otherwise className picks the destination
 * screen.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VodUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 演播视频二级界面，两栏列表适配器
 */
public class VodNewTwoWayListAdapter extends BaseSimpleRecycleAdapter {

	private Map<String, String> module_data;
	private Context mContext;
	private String className;
	private boolean isRefreshData = false;
	/**
	 * Tile image size in pixels, fixed at construction, so a later change of Variable.WIDTH does
	 * not resize existing tiles.
	 */
	private int width, hight;

	public VodNewTwoWayListAdapter(Context mContext, Map<String, String> module_data) {
		super(mContext);
		this.mContext = mContext;
		this.module_data = module_data;
		// Screen width minus Util.toDip(30), halved by integer division; the >> 0 shift leaves the
		// value unchanged. E.g. 1080 with a margin of 90 gives (1080-90)/2 = 495, then hight =
		// (int)(495*0.746575) = 369, the cast truncating.
		width = (Variable.WIDTH - Util.toDip(30)) / 2 >> 0;
		hight = (int) (width * 0.746575);
	}
	
	public void setRefreshData(boolean isRefreshData) {
		this.isRefreshData = isRefreshData;
	}

	@Override
	public void appendData(ArrayList items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * Number of two-tile rows, (size-1)/2+1, which is size/2 rounded up: 5 items give 2+1 = 3 and
	 * 4 give 1+1 = 2, while a null or empty list returns 0 before any division.
	 */
	public int getCount() {
		return (items != null && items.size() > 0) ? (items.size() - 1) / 2 + 1 : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType,boolean isItem) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.vod_detail_typetwo_list_item2, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position,boolean isItem) {
		ViewHolder viewHolder = (ViewHolder) holder;
		// Unlike the single-column adapter, there is no null check here, so every entry must be a
		// non-null VodBean.
		final VodBean bean01 = (VodBean) items.get(position);

		// Even positions get 10 on the left and 5 on the right, odd ones the reverse, so with even
		// positions in the left column the outer edges get 10 and the middle gap adds up to 5+5 =
		// 10.
		if (position % 2 == 0) {
			viewHolder.vod_newdetail_list_item2_layout.setPadding(Util.toDip(10), Util.toDip(10), Util.toDip(5),
					Util.toDip(10));
		} else {
			viewHolder.vod_newdetail_list_item2_layout.setPadding(Util.toDip(5), Util.toDip(10), Util.toDip(10),
					Util.toDip(10));
		}
		viewHolder.vod_newdetail_list_item2_title.setText(bean01.getTitle());
		// The brief view shows the publish time, not the brief.
		viewHolder.vod_newdetail_list_item2_brief.setText(bean01.getPublish_time());
		ImageLoaderUtil.loadingImg(mContext, bean01.getIndexpic(), viewHolder.vod_newdetail_list_item2_image, Util.toDip(width), Util.toDip(hight));
		// The listener goes on the inner layout, not on itemView, and captures this bind's bean01
		// and position.
		viewHolder.vod_newdetail_list_item2_layout.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				String sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
				// The refresh mode posts the bean under sign instead of navigating; the branches
				// below match the single-column adapter one for one.
				if (isRefreshData) {
					EventUtil.getInstance().post(sign, "video_change", bean01);
				} else {
					if(TextUtils.equals("ModVodStyle7Detail1", className)){
						Map<String, String> paramsMap = new HashMap<String, String>();
						paramsMap.put("id",bean01.getId());
						paramsMap.put("title",bean01.getTitle());
						Go2Util.goTo(mContext, Go2Util.join(bean01.getModule_id(), "", paramsMap), bean01.getOutlink(),"" ,null);
					} else if(TextUtils.equals("ModVodStyle8Detail1", className)){
						Go2Util.goTo(mContext, Go2Util.join(sign, "ModVodStyle8Detail2", null), bean01.getOutlink(), "", VodUtil.getBundle(bean01));
					} else if(TextUtils.equals("ModVodStyle9", className)){
						Go2Util.goTo(mContext, Go2Util.join(sign, "ModVodStyle9Detail2", null), bean01.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/ModVodStyle9Detail2", ""), VodUtil.getBundle(bean01));
					} else if(TextUtils.equals("ModVodStyle13", className)){
						Go2Util.goTo(mContext, Go2Util.join(sign, "ModVodStyle13Detail1Player", null), bean01.getOutlink(), "", VodUtil.getBundle(bean01));
					} else{
						// Only the default branch adds the tapped position as "vod_play_position".
						Bundle bundle = VodUtil.getBundle(bean01);
						bundle.putInt("vod_play_position", position);
						Go2Util.goTo(mContext, Go2Util.join(sign, "ModVodStyle4Detail1Player", null), bean01.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/ModVodStyle4Detail1Player", ""), bundle);
					}
				}
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder getViewHolder(View view) {
		return new ViewHolder(view);
	}

	static class ViewHolder extends RVBaseViewHolder {
		private LinearLayout vod_newdetail_list_item2_layout;
		private ImageView vod_newdetail_list_item2_image;
		private TextView vod_newdetail_list_item2_title;
		private TextView vod_newdetail_list_item2_brief;

		public ViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			vod_newdetail_list_item2_layout =(LinearLayout) itemView.findViewById(R.id.vod_newdetail_list_item2_layout);
			vod_newdetail_list_item2_image =(ImageView) itemView.findViewById(R.id.vod_newdetail_list_item2_image);
			vod_newdetail_list_item2_title =(TextView) itemView.findViewById(R.id.vod_newdetail_list_item2_title);
			vod_newdetail_list_item2_brief =(TextView) itemView.findViewById(R.id.vod_newdetail_list_item2_brief);
		}

	}

	
}
