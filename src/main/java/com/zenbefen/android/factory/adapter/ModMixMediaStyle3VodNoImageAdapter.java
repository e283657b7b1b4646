/*
 * Shows VOD items as a text-only list of names, and a tap on a row opens that item's column detail
 * page. Rows are recycled through a ViewHolder kept as the row view's tag.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

public class ModMixMediaStyle3VodNoImageAdapter extends DataListAdapter {

	private Context mContext;
	private Map<String, String> module_data;
	private String sign;
	private int width, height;
	private int width01, height01;


	public ModMixMediaStyle3VodNoImageAdapter(Context mContext, Map<String, String> module_data) {
		this.mContext = mContext;
		this.module_data = module_data;
		// Module unique id, empty when absent, joined into the navigation target in goVodDetail.
		this.sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
		width = (Variable.WIDTH - Util.dip2px(30)) / 2;
		height = (int) (width * 0.567);
		width01 = (int) (Variable.WIDTH * 0.05);
		height01 = width01;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating against parent with attachToRoot false keeps the row's XML layout
			// parameters while leaving the list to add the row itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_vod_noimage_layout, parent, false);

			holder.mixmedia3_name_tv = (TextView) convertView.findViewById(R.id.mixmedia3_name_tv);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final VodBean vodBean = (VodBean) items.get(position);
		holder.mixmedia3_name_tv.setText(vodBean.getName());
		// A new listener is set on each bind and captures this position's bean, so a recycled row
		// always opens the item it currently shows.
		convertView.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				goVodDetail(vodBean);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView mixmedia3_name_tv;
	}

	/**
	 * Sends the item id and name in a Bundle to the target joined from sign and
	 * "ModMixMediaStyle3ColumnDetail1", passing the bean's linkurl as the third argument.
	 */
	private void goVodDetail(VodBean bean) {
		Bundle bundle = new Bundle();
		bundle.putString("id", bean.getId());
		bundle.putString("name", bean.getName());
		Go2Util.goTo(mContext, Go2Util.join(sign, "ModMixMediaStyle3ColumnDetail1", null), bean.getLinkurl(), "", bundle);
	}

}
