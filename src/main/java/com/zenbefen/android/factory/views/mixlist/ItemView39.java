/*
 * Builds a list row from layout view_39 with a divider, a transparent top line and an 87 by 69 dip
 * picture, with counts and marks chosen by configuration flags. When bound, items whose module id
 * starts with special can get a left special icon that replaces the mark, the time and the left
 * counts. The more button opens the share screen. For news, vod and tuji items it first calls
 * checkFavorite and builds the bundle in its callback, adding id, module, title, picture, comment
 * count and favorite state. Other items get a plain share bundle.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

/**
 * 左titile 左图 右icon
 *
 */
public class ItemView39 extends BaseItemView {
	/**
	 * Outlink paths passed to getShareBundle for vod, news and tuji items respectively.
	 */
	private String hgOutlinkvod = "vod/VideoDetail";
	private String hgOutlinknews = "news/NewsDetail";
	private String hgOutlinktuji = "tuji/PhotosDetail";
	public ItemView39(Context context) {
		super(context);
		init();
	}

	
	@SuppressLint("InflateParams")
	private void init() {
		View view= LayoutInflater.from(context).inflate(R.layout.view_39,null);
		addView(view);
		View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
		addView(line);
		
		View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
		addView(lineTop);
		default_line_color=Variable.DividerColor;
		showActionMore=getConfigNum(getConfigData("is_show_more","0"));
	}
	@Override
	public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
		super.initView(holder, convertView, fdb);
	}

	@Override
	public boolean showLeftMarkIcon() {
		// The left mark can only appear when showLogoImage is 1; updateData then decides for each
		// item.
		return showLogoImage==1;
	}

	@Override
	public boolean showLeftCommentNum() {
		// The comment count goes on the left only when comments are on and sourceLabelIsLeft is
		// "1"; both right counts are always off.
		return showComment==1 && "1".equals(sourceLabelIsLeft);
	}

	@Override
	public boolean showLeftClickNum() {
		return showClick == 1;
	}
	
	@Override
	public boolean showRightClickNum() {
		return false;
	}
	
	@Override
	public boolean showRightCommentNum() {
		return false;
	}
	
	@Override
	public boolean showActionMoreIcon() {
		return showActionMore==1;
	}
	
	@Override
	public void setData(final ListViewHolder holder, final ItemBaseBean data) {
		super.setData(holder, data);

		// Runs after super.setData, so for special items the hidden time and counts stay hidden
		// whatever that call set.
		updateData(holder);

		if(holder.action_more!=null){
			setViewVisibility(holder.action_more, View.VISIBLE);
			holder.action_more.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(data != null){
						final String moudleId = data.getModule_id();
						// Only these three modules go through the favorite check; a null module id
						// takes the plain share path.
						if(moudleId != null && ("news".equals(moudleId) || "vod".equals(moudleId) || "tuji".equals(moudleId)) ) {
							checkFavorite(data,new Handler.Callback(){
								@Override
								public boolean handleMessage(Message msg) {
									Bundle bundle = new Bundle();
									// Within this branch the module id is one of the three, so
									// exactly one of these replaces the empty bundle.
									if("news".equals(moudleId)){
										bundle = getShareBundle(data, hgOutlinknews, true);
									}
									if("vod".equals(moudleId)){
										bundle = getShareBundle(data, hgOutlinkvod, true);
									}
									if("tuji".equals(moudleId)){
										bundle = getShareBundle(data, hgOutlinktuji, true);
									}
									bundle.putString("id", data.getId());
									bundle.putString("module_id", data.getModule_id());
									//comefrom_list  判断收藏时来自列表的
									bundle.putString("come_from_list", "1");
									if(data != null){
										bundle.putString("title",data.getTitle());
										bundle.putString("pic1",data.getImgUrl());
										// A missing comment count is sent as 0.
										bundle.putString("comment_count",  TextUtils.isEmpty(data.getComment_num()) ? "0" : data.getComment_num());
										//控制收藏按钮
										bundle.putString("share_collect_state",isFavor?"1":"0");
										bundle.putBoolean("showTitle", true);
										bundle.putBoolean("showFavor", true);
										Go2Util.goShareActivity(context, ConfigureUtils.getMultiValue(module_data, "ename", ""), bundle, null);
									}
									// Returning false marks the message as not handled by this
									// callback.
									return false;
								}
							});
						} else {
							Go2Util.goShareActivity(context, ConfigureUtils.getMultiValue(module_data, "ename", ""), getShareBundle(data, "", false), null);
						}
					}
				}
			});
		}
	}
	
	public static ItemView39 getInstance(Context context){
		return new ItemView39(context);
	}

	@Override
	public void setImageSize() {
		index_pic_width = Util.toDip(87);
		index_pic_height = Util.toDip(69);
	}

	@Override
	public void resetView(ListViewHolder holder, BaseItemView baseView) {
		super.resetView(holder, baseView);
		if(holder.index_layout != null){
			// The cast requires index_layout to sit in a RelativeLayout; it is resized to the 87
			// by 69 dip from setImageSize.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.index_layout.getLayoutParams();
			layoutParams.width = index_pic_width;
			layoutParams.height = index_pic_height;
			holder.index_layout.setLayoutParams(layoutParams);
		}
	}

	private void updateData(ListViewHolder holder) {

		if (holder.left_mark_icon != null) {
			// bundle_id holds the module id; a null module id is treated as not special.
			String bundle_id = itemBaseBean.getModule_id();
			if(showLogoImage==1){
				// A special item with the source label on the left swaps the right mark for the
				// left special icon; every other case hides the left icon.
				if(bundle_id != null && bundle_id.startsWith("special") && "1".equals(sourceLabelIsLeft)){
					setViewVisibility(holder.mark_icon, View.GONE);
					setViewVisibility(holder.left_mark_icon, View.VISIBLE);
					ThemeUtil.setImageResource(context, holder.left_mark_icon, com.zenbefen.android.factory.compbase.R.drawable.default_list_special);

					setViewVisibility(holder.time_tv, View.GONE);
					setViewVisibility(holder.left_click_num_tv, View.GONE);
					setViewVisibility(holder.left_comment_num_tv, View.GONE);
				}else{
					setViewVisibility(holder.left_mark_icon, View.GONE);
				}
			}else{
				setViewVisibility(holder.left_mark_icon, View.GONE);
			}
		}
	}

}
