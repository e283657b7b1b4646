/*
 * Feeds a list of recharge plans into an Android list widget, one row per PlanBean. Each row shows
 * the plan's value followed by a coin name, and its cost prefixed with a yuan sign. The
 * constructor or updateDatas supplies both the list and the coin name. updateDatas replaces them
 * and asks the widget to redraw, and getView reads them on every bind. No more than six plans are
 * shown.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.PlanBean;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.Util;

import java.util.List;

public class PlanItemAdapter extends BaseAdapter {
	private List<PlanBean> mPlanBeanList;
	private Context mContext;
	private String mCoinName;

	public PlanItemAdapter(Context context, List<PlanBean> itemData, String coinName) {
		mContext = context;
		mPlanBeanList = itemData;
		mCoinName = coinName;
	}
	public void updateDatas(List<PlanBean> itemData, String coinName){
		mPlanBeanList = itemData;
		mCoinName = coinName;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Caps the row count at six: a list of 10 plans yields 6 rows, a list of 4 yields 4.
		return mPlanBeanList.size() <= 6 ? mPlanBeanList.size() : 6;
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the PlanBean at that position.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// Inflates a row only when the widget offers no recycled view; a recycled view already
		// carries its ViewHolder in its tag.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.usercenter0_dialog_recharge_item, null);
			holder = new ViewHolder();
			holder.mRl_coin = (RelativeLayout) view.findViewById(R.id.rl_coin);
			holder.mTv_coin = (TextView) view.findViewById(R.id.tv_coin);
			holder.mTv_money = (TextView) view.findViewById(R.id.tv_money);
			holder.mIv_choose_icon = (ImageView) view.findViewById(R.id.iv_choose_icon);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
        // When the coin name is empty per Util.isEmpty, the R.string.glod resource is used as the
        // suffix instead, so the value is never shown bare.
        if(!Util.isEmpty(mCoinName)){
            holder.mTv_coin.setText(String.valueOf(mPlanBeanList.get(i).getValue())+mCoinName);
        }else{
            holder.mTv_coin.setText(String.valueOf(mPlanBeanList.get(i).getValue())+mContext.getResources().getString(R.string.glod));
        }
		holder.mTv_money.setText("￥"+String.valueOf(mPlanBeanList.get(i).getCost()));
		return view;
	}

	static class ViewHolder {
		RelativeLayout mRl_coin;
		TextView mTv_coin;
		TextView mTv_money;
		ImageView mIv_choose_icon;
	}
}
