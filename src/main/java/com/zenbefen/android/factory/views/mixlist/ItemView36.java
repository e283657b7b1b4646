/*
 * Builds a list row from layout view_36 with a divider under it, and tunes inherited display
 * settings in init. Each bound item gets a listen mark. The mark's icon shows whether the item's
 * id equals mNowNewsId. Clicking the mark of any other item clears NEWS_POSITION and hands the
 * item to one listener held in a static field. That listener is shared by every instance, so
 * setOnItemViewListener must have been called before the first such click.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.listener.onItemViewNewsListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

/**
 * 样式36：右图头条 可点击播放
 *
 */
public class ItemView36 extends BaseItemView{
	public ItemView36(Context context) {
		super(context);
		init();
	}

	public static ItemView36 getInstance(Context context){
		return new ItemView36(context);
	}
	
	/**
	 * Static, so one value is shared by all rows; a listen click resets it to an empty string
	 * before the listener is notified.
	 */
	public static String NEWS_POSITION = "";
	private static onItemViewNewsListener mOnItemViewListener;
	
	public static void setOnItemViewListener(onItemViewNewsListener mOnItemViewListene){
		mOnItemViewListener = mOnItemViewListene;
	}

	@SuppressLint("InflateParams")
	private void init(){
		View view= LayoutInflater.from(context).inflate(R.layout.view_36,null);
		View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
		addView(view);
		addView(line);
		default_line_color="#cccccc";
		playIconWidth=16;
		commentNumDisplayMode=1;
		showTujiNum=1;
		cornerPicLocationInt=5;
		default_out_sideDiatance=0;
		default_out_topDiatance=0;
		default_showTime=1;
	}

	@Override
	public boolean isShowBottomReadLayout() {
		return true;
	}

	@Override
	public boolean showMixListenerMark() {
		return true;
	}

	@Override
	public void setImageSize() {
		// Picture width is a quarter of the screen width, and height keeps a 1.3 ratio; with WIDTH
		// 1080 this gives (int)270.0 = 270 and (int)(270 / 1.3) = 207.
		index_pic_width = (int)(Variable.WIDTH * 0.250);
		index_pic_height = (int)(index_pic_width / 1.3);
	}

	@Override
	public void resetView(ListViewHolder holder, BaseItemView baseView) {
		super.resetView(holder, baseView);
		if(holder.index_layout != null){
			// The cast requires index_layout to sit in a RelativeLayout; its size is set from the
			// values computed in setImageSize.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.index_layout.getLayoutParams();
			layoutParams.width = index_pic_width;
			layoutParams.height = index_pic_height;
			holder.index_layout.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void setData(ListViewHolder holder, final ItemBaseBean itemBaseBean) {
		super.setData(holder, itemBaseBean);
		// The mark is made visible for every item; only its drawable changes between the playing
		// and idle icons.
		setViewVisibility(holder.mix_item_listen_mark, View.VISIBLE);
		if(itemBaseBean.getId().equals(mNowNewsId)){  //当前播放
			ThemeUtil.setImageResource(context, holder.mix_item_listen_mark, R.drawable.mix_item_lisenting_news);
		}else
			ThemeUtil.setImageResource(context, holder.mix_item_listen_mark, R.drawable.mix_item_listen_news);
	}

	@Override
	public void setOnMoreClickListener(ListViewHolder holder, final ItemBaseBean itemBaseBean) {
		super.setOnMoreClickListener(holder, itemBaseBean);
		holder.mix_item_listen_mark.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// Clicks on the item that is already playing do nothing.
				if(!itemBaseBean.getId().equals(mNowNewsId)){  //当前播放
					NEWS_POSITION = "";
					mOnItemViewListener.onReadNewsClickListener(itemBaseBean);
				}
			}
		});
	}

	@Override
	public TextView createBottomTextView(LinearLayout.LayoutParams layoutParams,
			int gravity, int defColor, int defSizeInSp, boolean isSingleline,
			int defMaxEms) {
		// The caller's defMaxEms is ignored and 7 is passed instead.
		return super.createBottomTextView(layoutParams, gravity,
				defColor, defSizeInSp, isSingleline, 7);
	}
	
}
