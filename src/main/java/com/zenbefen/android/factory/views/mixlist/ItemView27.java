/*
 * Lays out a mixed-list row with a wide picture in a 16:10 frame, a duration label and the column
 * name prefixed with "#", followed by a divider and a spacer. initView binds the picture frame and
 * the duration view, setImageSize sizes the frame from the margins, and setData fills the duration
 * in minute and second mark notation. Read tracking is turned off: isReaded and setReaded both
 * return false.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import net.tsz.afinal.db.FinalDb;

public class ItemView27 extends BaseItemView {

	/**
	 * Assigned in initView and sized in setImageSize, so setImageSize relies on initView having
	 * run first on this instance.
	 */
	private RelativeLayout img_layout;
	private ImageView index_gray;

	private int isVodTypeTwo = 0;

	public ItemView27(Context context) {
		super(context);
		init();
	}

	@SuppressLint("InflateParams")
	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_27, null,
				false);
		addView(view);

		view = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
		addView(view);
		view = LayoutInflater.from(context).inflate(R.layout.h_line_transparent,
				null);
		addView(view);

		default_showTime = 1;
		default_title_color = "#ffffff";
		default_sideDistance = 0;
		default_topDistance = 0;
		default_out_topDiatance = 0;

		placeIndexpic = R.drawable.default_logo_loading_400;
	}

	@Override
	public void initView(final ListViewHolder holder, View convertView,
			FinalDb fdb) {
		super.initView(holder, convertView, fdb);
		img_layout = (RelativeLayout) convertView
				.findViewById(R.id.index_img_layout);
		holder.vodtime_tv = (TextView) convertView.findViewById(R.id.vodtime_tv);
		index_gray = (ImageView) convertView.findViewById(R.id.index_gray);
	}

	public static ItemView27 getInstance(Context context) {
		return new ItemView27(context);
	}

	@Override
	public void setParams(int params1) {
		this.isVodTypeTwo = params1;
	}

	@Override
	protected boolean isReaded() {
		return false;
	}

	@Override
	protected boolean setReaded() {
		return false;
	}

	@Override
	public void setImageSize() {
		super.setImageSize();
		index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
		// Multiplying by 10 and dividing by 16.0 gives a 16:10 frame, so 1000 wide gives 625 high.
		// A new LayoutParams replaces the old one, so any rules or margins set on img_layout in
		// XML are dropped.
		index_pic_height = (int) (index_pic_width * 10 / 16.0);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				index_pic_width, index_pic_height);
		img_layout.setLayoutParams(params);
	}

	@Override
	public void setData(ListViewHolder holder, ItemBaseBean itemBean) {
		super.setData(holder, itemBean);
		setText(holder.vodtime_tv, getDuration(itemBaseBean.getDuration()));
		// The column name is shown with a "#" prefix; a null column name prints as "#null".
		setText(holder.column_tv, "#" + itemBaseBean.getColumn_name());
	}

	/**
	 * Splits the time like a mm:ss formatter but marks minutes with ' and seconds with ''. For
	 * example, "125000" ms gives 125 s and so "02'05''", and "3725000" gives "1'02'05''".
	 */
	public String getDuration(String duration) {
		int seconds = (int) (ConvertUtils.toFloat(duration) / 1000);

		String s;
		if (seconds < 60) {
			s = formatTime(0, 0, seconds);
		} else {
			int min = seconds / 60;
			if (min < 60) {
				s = formatTime(0, min, seconds % 60);
			} else {
				s = formatTime(min / 60, min % 60, seconds % 60);
			}
		}
		return s;
	}

	/**
	 * Minutes and seconds are zero-padded to two digits, zero or negative values print as "00",
	 * and the hour is omitted when zero.
	 */
	private String formatTime(int hour, int min, int seconds) {
		String _min = "";
		String _seconds = "";

		if (min <= 0) {
			_min = "00";
		} else if (min < 10) {
			_min = "0" + min;
		} else if (min < 60) {
			_min = "" + min;
		}

		if (seconds <= 0) {
			_seconds = "00";
		} else if (seconds < 10) {
			_seconds = "0" + seconds;
		} else if (seconds < 60) {
			_seconds = "" + seconds;
		}

		if (hour > 0) {
			return hour + "'" + _min + "'" + _seconds + "''";
		} else {
			return _min + "'" + _seconds + "''";
		}

	}
}
