/*
 * A configurable card item showing an image with an optional title bar and publish time. resetView
 * reads showTitle and showTime from module configuration under the "20" style id and toggles the
 * views. setData then fills in the image, title and time using those flags, so resetView has to
 * run before setData; otherwise the flags keep their earlier values, which start at 0 and show
 * nothing. initView binds the holder's views from the inflated layout.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.tsz.afinal.db.FinalDb;

public class SpecialItemView extends BaseItemView {
	/**
	 * A value of 1 shows the title bar and enables the title and time text in setData; any other
	 * value hides them. It is assigned only in resetView.
	 */
	private int showTitle;

	public SpecialItemView(Context context) {
		super(context);
		init();
	}

	public static SpecialItemView getInstance(Context context) {
		return new SpecialItemView(context);

	}

	@SuppressLint("InflateParams")
	private void init() {
		// Style id used as the prefix of configuration keys, so the title flag is read from
		// "20/showTitle".
		cssid="20";
		View view = LayoutInflater.from(context).inflate(R.layout.special_view_item, null);
		this.addView(view);
	}

	@Override
	public void initView(final ListViewHolder viewHolder, View convertView, FinalDb db) {
		this.fdb = db;
		default_sideDistance = 0;
		default_topDistance = 0;

		viewHolder.index_img = (ImageView) convertView.findViewById(R.id.item_img);
		viewHolder.title_tv = (TextView) convertView.findViewById(R.id.item_text);
		viewHolder.time_tv = (TextView) convertView.findViewById(R.id.item_time);
		viewHolder.item_title_layout = (LinearLayout) convertView.findViewById(R.id.item_title_layout);
	}

	/**
	 * 设置数据
	 */
	@Override
	public void setData(ListViewHolder viewHolder, ItemBaseBean itemBaseBean) {
		this.itemBaseBean = itemBaseBean;
		if (viewHolder.index_img != null) {
			String imgUrl = itemBaseBean.getImgUrl();
			// Without an image URL the placeholder resource is set instead of loading, so a
			// recycled row does not keep its old picture.
			if (!TextUtils.isEmpty(imgUrl)) {
				ImageLoaderUtil.loadingImg(context, imgUrl, viewHolder.index_img, ImageLoaderUtil.loading_400, index_pic_width, index_pic_height);
			} else {
				ThemeUtil.setImageResource(context, viewHolder.index_img, ImageLoaderUtil.loading_400);
			}
		}
		if (showTitle == 1) {
			setText(viewHolder.title_tv, itemBaseBean.getTitle());
		}
		// Time text needs both flags. When the formatted time comes back empty, the publish time
		// is read as seconds, multiplied by 1000 into milliseconds and shown as yyyy/MM/dd. A
		// non-numeric publish time makes Long.parseLong throw NumberFormatException.
		if(showTitle == 1 && showTime == 1){
			String findDateFormat = Util.getTibetanTime(itemBaseBean.getPublish_time(), "yyyy-MM-dd HH:mm:ss");
			if (!TextUtils.isEmpty(findDateFormat)) {
				viewHolder.time_tv.setText(findDateFormat);
			} else {
				SimpleDateFormat dateFormat =new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
				viewHolder.time_tv.setText(dateFormat.format(new Date(Long.parseLong(itemBaseBean.getPublish_time()) * 1000)));
			}
		}
	}

	@Override
	public void resetView(ListViewHolder viewHolder, BaseItemView itemView) {
		super.resetView(viewHolder, itemView);
		viewHolder.title_tv.setEllipsize(TextUtils.TruncateAt.END);
		if (viewHolder.item_title_layout != null) {

			// The default of 0 keeps the title bar hidden unless the configuration sets it to 1.
			showTitle = ConfigureUtils.getMultiNumByMain(module_data,module_data, cssid+"/showTitle", "attrs/showTitle", 0);
			setViewVisibility(viewHolder.item_title_layout, showTitle == 1 ? VISIBLE : GONE);
			viewHolder.item_title_layout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(listStyle_data,module_data, cssid + "/contentBgColor", "attrs/card_color", Variable.Card_Color));

		}
		if (viewHolder.time_tv != null) {
			showTime = ConfigureUtils.getMultiNumByMain(module_data,module_data, cssid+"/showTitle", "attrs/showTime", 0);
			setViewVisibility(viewHolder.time_tv, showTime == 1 ? VISIBLE : GONE);
		}
	}

	@Override
	public void setImageSize() {
		// 16/7.5f is float division and gives about 2.133, not an integer result.
		defaultImgWidthRadio = 16/7.5f;
	}

}
