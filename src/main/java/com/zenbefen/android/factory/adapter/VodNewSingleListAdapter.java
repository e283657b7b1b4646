/*
 * Binds each VodBean in the inherited items list to a single-column row and turns a tap on the row
 * into either an event or a navigation. Each row shows a thumbnail, title, publish time and
 * optional comment and play counts. The comment and play count flags are read once in the
 * constructor, while showTime and isShowProgramIntro are read from module_data again on every
 * bind. The caller sets className and isRefreshData after construction, and both are read only
 * when a row is tapped, so a change affects later taps without a rebind. ViewHolder caches the
 * row's child views so binding does no view lookups.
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
import android.widget.TextView;

import com.ant.liao.GifView;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VodUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.HashMap;
import java.util.Map;

public class VodNewSingleListAdapter extends BaseSimpleRecycleAdapter {

	/**
	 * Module configuration map: its "attrs/..." keys switch row parts on, and its "uniqueid" and
	 * "go/..." keys feed the tap navigation.
	 */
	private Map<String, String> module_data;
	private Context mContext;
	/**
	 * Picks the navigation target in the tap handler; a null or unmatched value falls to the
	 * default player route.
	 */
	private String className;
	/**
	 * Both flags are read once from "attrs/showVodCommentNum" and "attrs/showVodPayNum" with a "0"
	 * default; showVodPayNum gates the click count, not a pay value.
	 */
	private boolean showVodCommentNum,showVodPayNum;
	/**
	 * When true, a tap posts "video_change" on the event bus instead of opening a screen.
	 */
	private boolean isRefreshData = false;
	public VodNewSingleListAdapter(Context mContext, Map<String, String> module_data) {
		super(mContext);
		this.mContext = mContext;
		this.module_data = module_data;
		this.showVodCommentNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showVodCommentNum", "0"));
		this.showVodPayNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showVodPayNum", "0"));
	}
	
	public void setRefreshData(boolean isRefreshData) {
		this.isRefreshData = isRefreshData;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType,boolean isItem) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.vod_detail_typetwo_list_item, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position,boolean isItem) {
		final ViewHolder viewHolder = (ViewHolder) holder;
		final View convertView = viewHolder.itemView;

		// Uses INVISIBLE rather than GONE, so a hidden time still takes its space and the row does
		// not shift; showTime defaults to "1", which shows it.
		Util.setVisibility(viewHolder.vod_newdetail_list_item_time, ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showTime", "1")) ? View.VISIBLE : View.INVISIBLE);

		viewHolder.vod_newdetail_list_right_image.setShowDimension(Util.dip2px(36), Util.dip2px(36));
		viewHolder.vod_newdetail_list_right_image.setGifImageType(GifView.GifImageType.COVER);

		// A null entry binds nothing, so the views keep what the recycled holder last showed, and
		// the tap handler then does nothing.
		final VodBean bean = (VodBean) items.get(position);
		if (bean != null) {
			viewHolder.vod_newdetail_list_item_title.setText(bean.getTitle());
			viewHolder.vod_newdetail_list_item_time.setText(bean.getPublish_time());
			// Each count and its icon show only when the flag is on and the value is neither empty
			// nor "0"; e.g. comment_num "0" hides both comment views, while "12" with the flag on
			// shows "12".
			Util.setVisibility(viewHolder.vod_newdetail_list_item_commentnum_img, showVodCommentNum&&!TextUtils.isEmpty(bean.getComment_num())&&!TextUtils.equals("0", bean.getComment_num())?View.VISIBLE:View.GONE);
			Util.setVisibility(viewHolder.vod_newdetail_list_item_commentnum, showVodCommentNum&&!TextUtils.isEmpty(bean.getComment_num())&&!TextUtils.equals("0", bean.getComment_num())?View.VISIBLE:View.GONE);
			Util.setVisibility(viewHolder.vod_newdetail_list_item_playnum_img, showVodPayNum&&!TextUtils.isEmpty(bean.getClick_num())&&!TextUtils.equals("0", bean.getClick_num())?View.VISIBLE:View.GONE);
			Util.setVisibility(viewHolder.vod_newdetail_list_item_playnum, showVodPayNum&&!TextUtils.isEmpty(bean.getClick_num())&&!TextUtils.equals("0", bean.getClick_num())?View.VISIBLE:View.GONE);
			// Text is set only under the same condition, so a hidden count keeps its old text,
			// which is never seen.
			if(showVodPayNum && !TextUtils.isEmpty(bean.getClick_num()) && !TextUtils.equals("0", bean.getClick_num())){
				viewHolder.vod_newdetail_list_item_playnum.setText(bean.getClick_num());
			}
			if(showVodCommentNum && !TextUtils.isEmpty(bean.getComment_num()) && !TextUtils.equals("0", bean.getComment_num())){
				viewHolder.vod_newdetail_list_item_commentnum.setText(bean.getComment_num());
			}
			ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), viewHolder.vod_newdetail_list_item_image, Util.toDip(78), Util.toDip(58));

			SharedPreferenceService.getInstance(mContext).get("vod_play_program", "");
			// Read on every bind with a "0" default; only the exact string "1" puts the brief in
			// the subtitle and makes it visible.
			String isShowProgramIntro = ConfigureUtils.getMultiValue(module_data, "isShowProgramIntro","0");
			if (TextUtils.equals("1", isShowProgramIntro)) {
				viewHolder.vod_newdetail_list_item_sub_title.setText(bean.getBrief());
				viewHolder.vod_newdetail_list_item_sub_title.setVisibility(View.VISIBLE);
			}
		}
		
		// The listener captures this bind's bean and position, and each rebind replaces it, so a
		// recycled row never opens its previous item.
		convertView.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				// The event tag and the route prefix both come from "uniqueid"; with the ""
				// default it still posts and navigates.
				String sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
				if (bean != null) {
					if (isRefreshData) {
						EventUtil.getInstance().post(sign, "video_change", bean);
					} else {
						// This branch routes under the bean's own module id with id and title as
						// parameters and passes no bundle, while the other branches route under
						// sign with VodUtil's bundle.
						if(TextUtils.equals("ModVodStyle7Detail1", className)){
							Map<String, String> paramsMap = new HashMap<String, String>();
							paramsMap.put("id",bean.getId());
							paramsMap.put("title",bean.getTitle());
							Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", paramsMap), bean.getOutlink(),"" ,null);
						} else if(TextUtils.equals("ModVodStyle8Detail1", className)){
							Go2Util.goTo(mContext, Go2Util.join(sign, "ModVodStyle8Detail2", null), bean.getOutlink(), "", VodUtil.getBundle(bean));
						} else if(TextUtils.equals("ModVodStyle9", className)){
							// Only this branch and the default one pass a "go/..." value from
							// module_data as the fourth argument; the others pass "".
							Go2Util.goTo(mContext, Go2Util.join(sign, "ModVodStyle9Detail2", null), bean.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/ModVodStyle9Detail2", ""), VodUtil.getBundle(bean));
						} else if(TextUtils.equals("ModVodStyle13", className)){
							Go2Util.goTo(mContext, Go2Util.join(sign, "ModVodStyle13Detail1Player", null), bean.getOutlink(), "", VodUtil.getBundle(bean));
						} else{
							// Only the default branch adds the tapped adapter position to the
							// bundle as "vod_play_position".
							Bundle bundle = VodUtil.getBundle(bean);
							bundle.putInt("vod_play_position", position);
							Go2Util.goTo(mContext, Go2Util.join(sign, "ModVodStyle4Detail1Player", null), bean.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/ModVodStyle4Detail1Player", ""), bundle);
						}
					}
				}
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder getViewHolder(View view) {
		return new ViewHolder(view);
	}

	/**
	 * Finds each child view once per inflated row by id from vod_detail_typetwo_list_item; an id
	 * absent from the layout leaves its field null.
	 */
	static class ViewHolder extends RVBaseViewHolder {
		private ImageView vod_newdetail_list_item_image;
		private GifView vod_newdetail_list_right_image;
		private TextView vod_newdetail_list_item_title;
		private TextView vod_newdetail_list_item_playnum, vod_newdetail_list_item_commentnum;
		private ImageView vod_newdetail_list_item_commentnum_img, vod_newdetail_list_item_playnum_img;
		private TextView vod_newdetail_list_item_time;
		private TextView vod_newdetail_list_item_sub_title;

		public ViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			vod_newdetail_list_item_image =(ImageView) itemView.findViewById(R.id.vod_newdetail_list_item_image);
			vod_newdetail_list_right_image =(GifView) itemView.findViewById(R.id.vod_newdetail_list_right_image);
			vod_newdetail_list_item_title =(TextView) itemView.findViewById(R.id.vod_newdetail_list_item_title);
			vod_newdetail_list_item_playnum =(TextView) itemView.findViewById(R.id.vod_newdetail_list_item_playnum);
			vod_newdetail_list_item_commentnum =(TextView) itemView.findViewById(R.id.vod_newdetail_list_item_commentnum);
			vod_newdetail_list_item_commentnum_img =(ImageView) itemView.findViewById(R.id.vod_newdetail_list_item_commentnum_img);
			vod_newdetail_list_item_playnum_img =(ImageView) itemView.findViewById(R.id.vod_newdetail_list_item_playnum_img);
			vod_newdetail_list_item_time =(TextView) itemView.findViewById(R.id.vod_newdetail_list_item_time);
			vod_newdetail_list_item_sub_title =(TextView) itemView.findViewById(R.id.vod_newdetail_list_item_sub_title);
		}

	}

}
