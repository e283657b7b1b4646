/*
 * Shows a special column's contents as a paged list, first from the cached copy keyed by the
 * request URL, then from the network. onLoadMore serves both the initial refresh started in
 * onCreate and the list's later load requests, appending parsed SpecialContent items to one shared
 * adapter. It also reports page start and end to the news statistics under a fixed page name.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.adapter.SpecialDetailListType2Adapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modspecialbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpecialListJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class SpecialDetailListType2Activity extends BaseSimpleActivity implements DataLoadListener{

	private ListViewLayout mListView;
	private SpecialDetailListType2Adapter adapter;
	private String title;
	private String id;
	private String platformType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mListView = new ListViewLayout(mContext,null);
		// platformType is passed to the adapter; the field is assigned in initActionBar.
		adapter = new SpecialDetailListType2Adapter(mContext, null,fdb,platformType);

		int h = Util.toDip(ConfigureUtils.getMultiNum(module_data,"attrs/card_horizontal_space", 0));
		int v = Util.toDip(ConfigureUtils.getMultiNum(module_data,"attrs/card_vertical_space", 0));
		mListView.setPadding(h, v, h, v);
		mListView.setAdapter(adapter);
		adapter.setModuleData(module_data);
		mListView.setEmptyImage(R.drawable.favor_nodata_2x);
		// The activity registers itself as the list's load callback, so pulling to load calls
		// onLoadMore with isRefresh false.
		mListView.setListLoadCall(this);
		setContentView(mListView);
		onLoadMore(mListView, true);
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		title = bundle.getString("title");
		id = bundle.getString("id");
		platformType = bundle.getString("platformType");
		actionBar.setTitle(Util.isEmpty(title) ? "" : title);
	}

	/**
	 * Page-start reporting is tied to returning from another activity, while page-end is sent from
	 * onPause.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String pageName = "专题更多页";
		HGLNewsReport.onPageStart(pageName);
	}

	@Override
	protected void onPause() {
		super.onPause();
		String pageName = "专题更多页";
		HGLNewsReport.onPageEnd(pageName, null);
	}

	@Override
	public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
		// Offset stays 0 for a refresh; for a load-more it is the current item count, e.g. 15
		// shown items give offset=15.
		int offset = 0;
		if (!isRefresh) {
			offset = adapter.getCount();
		}

		String url = ConfigureUtils.getUrl(api_data, "special_column_content") + "&special_column_id=" + id + "&offset="
				+ offset;
		// Cached rows are only shown on a refresh with an empty list, and the network request
		// below runs regardless and replaces them when it succeeds.
		if (isRefresh && xListLayout.getAdapter().isEmpty()) {
			DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
			if (bean != null) {
				try {
					ArrayList<SpecialContent> list = SpecialListJsonUtil.getSpecialContent(bean.getData());
					adapter.clearData();
					xListLayout.setRefreshTime(bean.getSave_time());
					adapter.appendData(list);
					xListLayout.showData(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

			@Override
			public void successResponse(String response) {
				// Stopping the refresh indicator first ends it for valid and invalid responses
				// alike.
				mListView.stopListRefresh(true);
				if (ValidateHelper.isHogeValidData(mContext,response)) {
					try {
						ArrayList<SpecialContent> list = SpecialListJsonUtil.getSpecialContent(response);
						// On refresh the old items are cleared and the refresh time set to the
						// current epoch milliseconds as a string.
						if (isRefresh) {
							adapter.clearData();
							xListLayout.setRefreshTime("" + System.currentTimeMillis());
						}
						adapter.appendData(list);
						// Pull-to-load is never switched off here, so paging ends only through the
						// no-more-data message below.
						mListView.showData(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// An invalid response on refresh empties the list instead of keeping cached or
					// earlier data.
					if (isRefresh){
						adapter.clearData();
					}
					if (!isRefresh) {
						// On a load-more, an invalid response is treated as the end of the data
						// and shown as a toast.
						CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);//续点击没有数据的提示
					}
				}
			}
		}, new HGLNet.ErrorResponseListener() {

			@Override
			public void errorResponse(String error) {
				// Any network error switches the list to its failure view, whichever kind of load
				// was running.
				mListView.showFailure();
			}
		});
	}
}
