/*
 * Feeds a list of PlusRechargeBean packages into an Android list widget, showing at most six rows.
 * Each row has a label and a price formatted to two decimals with a yuan sign. The coin name is
 * fixed by the constructor and is used only when a package carries no name of its own. updateDatas
 * swaps in a new list and triggers a redraw but keeps that coin name.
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

import com.zenbefen.android.factory.bean.PlusRechargeBean;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;

import java.text.DecimalFormat;
import java.util.List;

public class RechargePlusPackageItemAdapter extends BaseAdapter {
	private List<PlusRechargeBean> mPlanBeanList;
	private Context mContext;
	private String coinName;

	public RechargePlusPackageItemAdapter(Context context, List<PlusRechargeBean> itemData,String coinName) {
		mContext = context;
		mPlanBeanList = itemData;
		this.coinName = coinName;
	}
	public void updateDatas(List<PlusRechargeBean> itemData){
		mPlanBeanList = itemData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Caps the row count at six: 10 packages give 6 rows, 3 give 3.
		return mPlanBeanList.size() <= 6 ? mPlanBeanList.size() : 6;
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the bean at that position.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// Inflates only when no recycled view is offered; otherwise the cached ViewHolder is taken
		// from the view's tag.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.usercenter0_dialog_recharge_plus_item, null);
			holder = new ViewHolder();
			holder.mRl_coin = (RelativeLayout) view.findViewById(R.id.rl_coin);
			holder.mTv_coin = (TextView) view.findViewById(R.id.tv_coin);
			holder.mTv_money = (TextView) view.findViewById(R.id.tv_money);
			holder.mIv_choose_icon = (ImageView) view.findViewById(R.id.iv_choose_icon);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		PlusRechargeBean bean = mPlanBeanList.get(i);
        //此处名称都以后台的为准，不要客户端的coinName，只有在此处获取不到名称的时候才使用
        if(!Util.isEmpty(bean.getName())){
            holder.mTv_coin.setText(bean.getName());
        }else{
            // Without a name from the bean, the label is value plus the constructor's coin name,
            // e.g. 50 and "coins" give "50coins".
            holder.mTv_coin.setText(bean.getValue()+coinName);
        }
		// If ConvertUtils.toFloat yields 12.5, the price reads ￥12.50. If the conversion or
		// formatting throws, the raw cost is shown unformatted instead.
		try {
			DecimalFormat decimalFormat = new DecimalFormat("0.00");//小数保留2位
			String p = decimalFormat.format(ConvertUtils.toFloat(bean.getCost()));
			holder.mTv_money.setText("￥"+p);
		} catch (Exception e) {
			holder.mTv_money.setText("￥"+bean.getCost());
		}
		return view;
	}

	static class ViewHolder {
		RelativeLayout mRl_coin;
		TextView mTv_coin;
		TextView mTv_money;
		ImageView mIv_choose_icon;
	}
}
