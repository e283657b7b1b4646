/*
 * Lists audio VodBean episodes in a ListView and marks the one at selectedId as playing. That row
 * gets a blue background, a white play icon, white text and a playing label in place of its
 * duration. Other rows get the list background drawable, grey text and, when present, the duration
 * formatted by Util.generateTime. getView inflates a new row on every call and does not use
 * convertView.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

public class VodAudioAdapter extends DataListAdapter {

	private Context mContext;
	/**
	 * -1 marks no selection, since list positions start at 0.
	 */
	private int selectedId = -1;

	public VodAudioAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Takes a list position, not a bean id, and rebinds every row so the highlight moves.
	 */
	public void setSelectedItem(int pos) {
		selectedId = pos;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		View view = LayoutInflater.from(mContext).inflate(R.layout.vod_bc_detail_list_item, null);
		holder.mDate = (TextView) view.findViewById(R.id.item_date);
		holder.mName = (TextView) view.findViewById(R.id.item_name);
		holder.mTime = (TextView) view.findViewById(R.id.item_time);
		holder.mMark = (ImageView) view.findViewById(R.id.item_mark);
		holder.mLayout = (LinearLayout) view.findViewById(R.id.item_layout);

		VodBean bean = (VodBean) items.get(position);

		// Drops the first five characters of the publish time, so a null value or one shorter than
		// five characters throws.
		holder.mDate.setText(bean.getPublish_time().substring(5));
		holder.mName.setText(bean.getTitle());
		
		if (position == selectedId) {
			holder.mLayout.setBackgroundResource(0);
			holder.mLayout.setBackgroundColor(0xff4da2ca);
			holder.mMark.setBackgroundColor(0xff3b9ac6);
			ThemeUtil.setImageResource(mContext,holder.mMark, R.drawable.vod_icon_play_s_white_2x);
			holder.mDate.setTextColor(Color.WHITE);
			holder.mName.setTextColor(Color.WHITE);
			holder.mTime.setTextColor(Color.WHITE);
			holder.mTime.setText(mContext.getString(R.string.vod_playing));
		} else {
			ThemeUtil.setBackground(mContext,holder.mLayout, R.drawable.vod_list_item_selected_bg);
			holder.mMark.setBackgroundColor(0xfffafafa);
			ThemeUtil.setImageResource(holder.mMark, R.drawable.vod_icon_play_s_2x);
			holder.mDate.setTextColor(0xff999999);
			holder.mName.setTextColor(0xff999999);
			holder.mTime.setTextColor(0xffdddddd);
			// An empty duration leaves the time text as the layout sets it, while a non-numeric
			// one makes Integer.parseInt throw.
			if (!TextUtils.isEmpty(bean.getDuration())) {
				holder.mTime.setText(Util.generateTime(Integer.parseInt(bean.getDuration())));
			}
		}
		return view;
	}

	class ViewHolder {
		TextView mDate;
		TextView mName;
		TextView mTime;
		ImageView mMark;
		LinearLayout mLayout;
	}

}
