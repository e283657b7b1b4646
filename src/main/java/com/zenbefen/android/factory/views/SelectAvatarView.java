/*
 * Builds a dialog body from an inflated layout with a title, a gallery entry, a camera entry and a
 * cancel button, and reports the choice through OnAvatarSelectListener. Gallery reports 0 and
 * camera reports 1, each followed by goFinish. Cancel only calls goFinish. With no listener set,
 * clicks do nothing.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.usercenter.R;

public class SelectAvatarView extends LinearLayout {
	private OnAvatarSelectListener avatarSelectListener;
	private View rootView;
	private LinearLayout select_gallery_layout,select_camera_layout;
	private TextView cancle,dialog_title;
	public SelectAvatarView(Context context,String title) {
		super(context);
		initView(context, title);
	}
	private void initView(Context context,String title) {
		// Inflating with a null parent drops the root element's layout params, so addView later
		// gives it LinearLayout's default params.
		rootView =  LayoutInflater.from(context).inflate(R.layout.usercenter0_select_avatar_layout, null);
		select_gallery_layout = (LinearLayout) rootView.findViewById(R.id.select_gallery_layout);
		select_camera_layout = (LinearLayout) rootView.findViewById(R.id.select_camera_layout);
		cancle = (TextView) rootView.findViewById(R.id.dialog_cancel_btn);
		dialog_title = (TextView) rootView.findViewById(R.id.dialog_title);
		dialog_title.setText(title);
		// Click handlers read avatarSelectListener at click time, so the listener may be set after
		// construction.
		setListens();
		addView(rootView);
	}
	private void setListens() {
		select_gallery_layout.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {
				if (avatarSelectListener != null) {
					avatarSelectListener.onAvatarSelect(0);
					avatarSelectListener.goFinish();
				}
			}
		});
		select_camera_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (avatarSelectListener != null) {
					avatarSelectListener.onAvatarSelect(1);
					avatarSelectListener.goFinish();
				}
			}
		});
		cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (avatarSelectListener != null) {
					avatarSelectListener.goFinish();
				}
			}
		});
	}
	public void setOnAvatarSelectListener(
			OnAvatarSelectListener avatarSelectListener) {
		this.avatarSelectListener = avatarSelectListener;
	}
	/**
	 * onAvatarSelect receives 0 for gallery or 1 for camera; goFinish follows every selection and
	 * also a cancel.
	 */
	public interface OnAvatarSelectListener{
		public void onAvatarSelect(int select);
		public void goFinish();
	}
}
