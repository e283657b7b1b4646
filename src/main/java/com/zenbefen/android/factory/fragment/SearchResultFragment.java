/*
 * Shows search results for a keyword as a paged list, with a row of type filters, a collapsible
 * row of time filters and an optional subscribe button. getContentView builds the views once, then
 * on each call rebuilds the list adapter, attaches listeners, loads filters and sets up the
 * subscribe state. Filter options are read from the local cache and then requested from the
 * network. Building the filter buttons sets the shared bundle_id and time fields, which onLoadMore
 * puts into the search URL. Each later filter tap changes those fields and starts a fresh
 * first-page load.
 */
package com.zenbefen.android.factory.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.SearchResultAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SearchFliterBaseBean;
import com.zenbefen.android.factory.bean.SearchFliterBean;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseSimpleFragment implements DataLoadListener{
    /**
     * Replaced by a new instance on every getContentView call; onLoadMore uses whatever adapter
     * the list layout holds instead of this field.
     */
    private SearchResultAdapter adapter;
	private ListViewLayout listView;
	private RadioGroup.LayoutParams fliterpar;// 搜索筛选RadioButton布局参数
	/**
	 * Query values from the selected type and time buttons; both stay empty until filter data
	 * arrives, and both go into every search_list URL.
	 */
	private String bundle_id = "";
	private String time = "";
	/**
	 * Set by startSearch, which may run before the view exists; it is read when the adapter is
	 * created, when the subscribe label is chosen, and in each request URL.
	 */
	private String keyword;
	private SearchFliterBaseBean mSearchFliterBaseBean;
	private int buttonColor;
	private LinearLayout search_result_fliter_layout;
	private LinearLayout search_result_time_layout;
	private CheckedTextView search_result_filter_tv;
	private RadioGroup search_result_type_rg, search_result_time_rg;
	private Animation anim_fade_in,anim_fade_out;
	/**
	 * Bottom inset for the list in configured units, converted to pixels with Util.toDip in
	 * initListView.
	 */
	private int menuHight = 0;
	private TextView search_dy;
	private RelativeLayout search_dy_bootom;
	private boolean canSubscribe;
	private ColumnSortUtil sortUtil;
	private String subscribeSign;

	private OnSearchContentListener onSearchContentListener;

	public void setOnSearchContentListener(OnSearchContentListener listener){
		this.onSearchContentListener = listener;
	}

	@Override
	protected View getContentView( LayoutInflater inflater) {
		// The inflated view is kept across calls, so the findViewById lookups in initView run only
		// once per fragment instance.
		if(mContentView == null){
			mContentView = inflater.inflate(R.layout.search1_result_layout, null);
			actionBar.setHide_actionBar(true);
			actionBar.setVisibility(View.GONE);
			initView();
		}
		// Detaches a reused view from its old parent, because returning a view that already has a
		// parent would make adding it again fail.
		ViewGroup parent = (ViewGroup) mContentView.getParent();
		if (parent != null) {
			parent.removeView(mContentView);
		}

		// Read before initListView, setListener and initSubscribe, because the filter text colours
		// and the subscribe button background all use buttonColor.
		buttonColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map,"attrs/colorScheme","#448aff");
		initListView();
		setListener();
		getFliterDataFromDB();
		initSubscribe();
		subscribeSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/subscribeSign", "");
		// Built last, after the listeners that use it; sortUtil is only read inside click
		// handlers, which cannot run before this method returns.
		sortUtil = new ColumnSortUtil(fdb, subscribeSign);
		return mContentView;
	}

	private void initView() {
		listView = mContentView.findViewById(R.id.listView);
		search_result_fliter_layout = mContentView.findViewById(R.id.search_result_fliter_layout);
		search_result_type_rg = mContentView.findViewById(R.id.search_result_type_rg);
		search_result_filter_tv = mContentView.findViewById(R.id.search_result_filter_tv);
		search_result_time_layout = mContentView.findViewById(R.id.search_result_time_layout);
		search_result_time_rg = mContentView.findViewById(R.id.search_result_time_rg);
		search_dy = mContentView.findViewById(R.id.search_dy);
		search_dy_bootom = mContentView.findViewById(R.id.search_dy_bootom);

	}

	private void initListView() {
		anim_fade_in = AnimationUtils.loadAnimation(mContext,
				R.anim.anim_fade_in);
		anim_fade_out = AnimationUtils.loadAnimation(mContext,
				R.anim.anim_fade_out);

		fliterpar = new RadioGroup.LayoutParams(
				RadioGroup.LayoutParams.WRAP_CONTENT,
				RadioGroup.LayoutParams.MATCH_PARENT);

		// Passes the current keyword to the new adapter, so a keyword stored by startSearch before
		// view creation is not lost.
		adapter = new SearchResultAdapter(mContext, sign, module_data);
		adapter.setKeyWord(keyword);
		
		// Uses menuActualHeight if it is configured, otherwise menuHeight, otherwise 0, so the
		// list gets no bottom inset when neither value is set.
		menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map,"attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map,"attrs/menuHeight", 0));

		listView.setListLoadCall(this);
		listView.getListView().init(Util.toDip(10f),Util.toDip(menuHight));
		listView.setEmptyText(ResourceUtils.getString(R.string.no_data));
		listView.setEmptyTextColor("#999999");
		listView.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
		listView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#f6f6f6"));
		listView.setAdapter(adapter);
	}

	/**
	 * Sets the subscribe button label and gives it a new rounded background each time, in the
	 * current buttonColor.
	 */
	private void setTextView(String breife){

		search_dy.setText(breife);

		search_dy.setBackgroundDrawable(getGradientDrawable());

	}
	/**
	 * Returns a filled rectangle whose fill and 1-pixel stroke both use buttonColor.
	 */
	public GradientDrawable getGradientDrawable(){
		int corner =Util.toDip(15f);
		GradientDrawable gdBG = new GradientDrawable();
		gdBG.setShape(GradientDrawable.RECTANGLE);
		gdBG.setColor(buttonColor);
		// Eight values give an x and y radius for each of the four corners, so every corner gets
		// the same 15dp rounding.
		gdBG.setCornerRadii(new float[] { corner, corner, corner, corner, corner, corner, corner, corner });
		gdBG.setStroke(1,buttonColor);
		return gdBG;
	}

	private void setListener() {
		search_result_filter_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checked state only decides whether the time-filter row is shown; the text
				// turns grey when collapsed and takes buttonColor when expanded.
				if (search_result_filter_tv.isChecked()) {
					search_result_filter_tv.setChecked(false);
					search_result_filter_tv.setTextColor(Color.parseColor("#999999"));
					showFilter(false);
				} else {
					search_result_filter_tv.setChecked(true);
					search_result_filter_tv.setTextColor(buttonColor);
					showFilter(true);
				}
			}
		});

		search_result_type_rg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						RadioButton tempButton = (RadioButton) group
								.findViewById(checkedId);
						// Only buttons tagged with a SearchFliterBean change bundle_id and trigger
						// a fresh first-page load. The colour loop below runs for every change.
						if (tempButton.getTag() != null) {
							SearchFliterBean bean = (SearchFliterBean) tempButton
									.getTag();
							bundle_id = bean.getBundle_id();
							onLoadMore(listView, true);
						}
						// Marks only the checked button with buttonColor and resets the others to
						// dark grey, so exactly one type looks selected.
						int j=group.getChildCount();
							for (int i = 0; i < j; i++) {
								RadioButton bt = (RadioButton) group
										.getChildAt(i);
							
								if (bt == tempButton) {
									bt.setTextColor(buttonColor);
								} else {
									bt.setTextColor(Color.parseColor("#262626"));
								}
							}
							}
				});

		search_result_time_rg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						RadioButton tempButton = (RadioButton) group
								.findViewById(checkedId);
						if (tempButton.getTag() != null) {
							SearchFliterBean bean = (SearchFliterBean) tempButton
									.getTag();
							// Works like the type group, but stores the bean's day value in time
							// instead of bundle_id.
							time = bean.getDay();
							onLoadMore(listView, true);
						}

						int j=group.getChildCount();
						for (int i = 0; i < j; i++) {
								RadioButton bt = (RadioButton) group
										.getChildAt(i);
								if (bt == tempButton) {
									bt.setTextColor(buttonColor);
								} else {
									bt.setTextColor(Color.parseColor("#262626"));
								}
							}
						
					}
				});

		search_dy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A stored TagBean for the keyword means it is already subscribed. The click
				// removes an existing subscription or saves a new one, then flips the label to
				// match.
				TagBean bean = sortUtil.getColumnByKeyword(keyword);
				if (bean == null) {
					sortUtil.saveSearcheColumn(keyword);
					// The broadcast action ends with subscribeSign, so only receivers registered
					// with the same suffix refresh their column lists.
					mContext.sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
					setTextView(getString(R.string.search_cancle_subscribe));

				} else {
					sortUtil.deleteSearchColumn(keyword);
					mContext.sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
					setTextView(getString(R.string.search_subscribe));

				}
			}
		});
		// Passes on whatever listener is set at this point; a listener set later through
		// setOnSearchContentListener does not reach the list until getContentView runs again.
		listView.setOnSearchContentListener(onSearchContentListener);
	}

	private void initSubscribe() {
		// The bottom subscribe bar stays in its layout-defined state unless canSubscribe is
		// configured to a true value; the default "0" turns it off.
		canSubscribe = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/canSubscribe", "0"));
		if (canSubscribe) {
			search_dy_bootom.setVisibility(View.VISIBLE);
			// escape quotes so the keyword cannot break out of the SQL literal
			String safeKeyword = keyword == null ? null : keyword.replace("'", "''");
			List<TagBean> list = fdb.findAllByWhere(TagBean.class, "keyword='" + safeKeyword + "'");
			// No stored row for the keyword gives the subscribe label; one or more rows give the
			// cancel label.
			if (list == null || list.size() == 0) {
				setTextView(getString(R.string.search_subscribe));
			} else {
				setTextView(getString(R.string.search_cancle_subscribe));
			}
		}
	}
	/**
	 * 获取搜索筛选列表
	 */
	private void getFliterDataFromDB() {
		String url = ConfigureUtils.getUrl(api_data, "search_type");
		// Cached filter JSON is keyed by the request URL; parsing it first lets the network error
		// handler fall back to it.
		DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
		if (bean != null) {
			try {
				mSearchFliterBaseBean = SearchParseJson.getFliterList(bean.getData());
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		// The network request is always made, even when the cache parsed without error, so the
		// filters are refreshed on every call.
		getFliterDataFromNet();
	}

	private void getFliterDataFromNet() {
		final String url = ConfigureUtils.getUrl(api_data, "search_type");
		DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				// A non-empty response is cached under the same URL key and rebuilds the buttons.
				// An empty response only hides the filter row and starts no list load.
				if(!Util.isEmpty(response)){
					Util.setVisibility(search_result_fliter_layout, View.VISIBLE);
					Util.save(fdb, DBListBean.class, response, url);
					mSearchFliterBaseBean = SearchParseJson.getFliterList(response);
					setFliterLayout();
				}else{
					Util.setVisibility(search_result_fliter_layout, View.GONE);
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// With cached filters the buttons are built from them, and that also starts the
				// list load. Without them the list shows its failure view.
				if(mSearchFliterBaseBean != null) {
					setFliterLayout();
				} else {
					listView.getmRequestLayout().setVisibility(View.GONE);
					listView.getmFailureLayout().setVisibility(View.VISIBLE);
					// Tapping the failure view shows the loading view again and retries both the
					// filter request and the first page of results.
					listView.getmFailureLayout().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							listView.getmRequestLayout().setVisibility(View.VISIBLE);
							listView.getmFailureLayout().setVisibility(View.GONE);
							getFliterDataFromNet();
							onLoadMore(listView, true);
						}
					});
				}
			}
		});
	}

	/**
	 * Existing buttons are removed before the new ones are added, so calling this again does not
	 * add a second set. The first type
	 * and first time entries set the starting bundle_id and time, then the first page loads with
	 * them.
	 */
	protected void setFliterLayout() {
		listView.getmFailureLayout().setVisibility(View.GONE);

		if(mSearchFliterBaseBean == null){
			Util.setVisibility(search_result_fliter_layout, View.GONE);
			return;
		} else {
			Util.setVisibility(search_result_fliter_layout, View.VISIBLE);
		}

		// Clearing both groups before adding buttons keeps repeated calls from stacking duplicate
		// buttons; an empty or null list leaves its group empty.
		ArrayList<SearchFliterBean> typelist = mSearchFliterBaseBean.getType();
		ArrayList<SearchFliterBean> timelist = mSearchFliterBaseBean.getTime();
		search_result_type_rg.removeAllViews();
		search_result_time_rg.removeAllViews();
		RadioButton fliterbt;
		//类型
		if (typelist != null && typelist.size() > 0) {
			int j=typelist.size();
			for (int i=0;i<j;i++) {
				SearchFliterBean bean = typelist.get(i);
				fliterbt = new RadioButton(mContext);
				fliterbt.setButtonDrawable(null);
				fliterbt.setBackgroundDrawable(null);
				fliterbt.setTag(bean);
				fliterbt.setText(bean.getTitle());
				// The first entry gets buttonColor and padding on both sides, and its value
				// becomes the starting filter; later entries get black text and left padding only.
				if (i == 0) {
					fliterbt.setTextColor(buttonColor);
					fliterbt.setPadding(Util.toDip(10f), 0, Util.toDip(10f), 0);
					bundle_id = bean.getBundle_id();
				} else {
					fliterbt.setTextColor(Color.parseColor("#000000"));
					fliterbt.setPadding(Util.toDip(10f), 0, 0, 0);
				}
				fliterbt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				fliterbt.setButtonDrawable(R.drawable.transparence);
				fliterbt.setLayoutParams(fliterpar);
				if (Variable.HAS_NEW_FONT){
					ThemeUtil.setTextFont(mContext,fliterbt);
				}
				search_result_type_rg.addView(fliterbt, i);
			}
		}
		//时间
		if (timelist != null && timelist.size() > 0) {
			int j=timelist.size();
			for (int i=0;i<j;i++) {
				SearchFliterBean bean = timelist.get(i);
				fliterbt = new RadioButton(mContext);
				fliterbt.setTag(bean);
				fliterbt.setText(bean.getTitle());
				if (i == 0) {
					fliterbt.setTextColor(buttonColor);
					fliterbt.setPadding(Util.toDip(10f), 0, Util.toDip(10f), 0);
					time = bean.getDay();
				} else {
					fliterbt.setTextColor(Color.parseColor("#000000"));
					fliterbt.setPadding(Util.toDip(10f), 0, 0, 0);
				}
				fliterbt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				fliterbt.setButtonDrawable(R.drawable.transparence);
				fliterbt.setLayoutParams(fliterpar);
				if (Variable.HAS_NEW_FONT){
					ThemeUtil.setTextFont(mContext,fliterbt);
				}
				search_result_time_rg.addView(fliterbt, i);
			}
		}
		// One refresh is issued after both groups are built. Buttons are added without being
		// checked, so no checked-change listener fires during the build.
		onLoadMore(listView, true);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Only stores the keyword and passes it to an existing adapter; it does not start a request,
	 * so results change on the next load.
	 */
	public void startSearch(String keyword) {
		this.keyword = keyword;
		if (adapter != null) {
			adapter.setKeyWord(keyword);
		}
	}

	/**
	 * Visibility changes before each animation starts. On hide, the view is already gone when the
	 * fade-out begins.
	 */
	private void showFilter(boolean show) {
		if (show) {
			Util.setVisibility(search_result_time_layout, View.VISIBLE);
			search_result_time_layout.startAnimation(anim_fade_in);
		} else {
			Util.setVisibility(search_result_time_layout, View.GONE);
			search_result_time_layout.startAnimation(anim_fade_out);
		}
	}

	@Override
	public void onLoadMore( final DataListView xListLayout, final boolean isRefresh) {
		final DataListAdapter adapter = xListLayout.getAdapter();
		// A refresh asks from offset 0; loading more uses the current item count, so with 20 items
		// shown the next request asks from offset 20.
		int offset = 0;
		if(!isRefresh){
			offset = adapter.getCount();
		}

		// The full URL, including offset, is the cache key, so each page and filter combination is
		// cached separately. column_id is always sent empty, and the keyword is URL-encoded.
		final String url = ConfigureUtils.getUrl(api_data,"search_list") + "&bundle_id=" + bundle_id
				+ "&column_id=" + "&time=" + time + "&search_text=" + Uri.encode(keyword) + "&offset=" + offset;
		// Cached results are shown only on a refresh into an empty list. The network request below
		// still runs and replaces them when it succeeds.
		if(isRefresh && adapter.getCount() == 0){
			DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
			if(bean != null){
				adapter.clearData();
				ArrayList<SearchResultBean> resultDataList = SearchParseJson.getNewsResultBeanList(bean.getData());
				xListLayout.setRefreshTime(bean.getSave_time());
				adapter.setBundleId(bundle_id);
				adapter.appendData(resultDataList);
			}
		}

		DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {

			@Override
			public void successResponse(String response) {
				try{
					// Data that fails validation clears the list on a refresh. On a later page,
					// only a literal empty-array response shows the "no more data" toast.
					if (!ValidateHelper.isValidData(mActivity, response, true)) {
						if (isRefresh) {
							adapter.clearData();
						}
						if ( !isRefresh && TextUtils.equals("[]", response)) {
							CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
						}
	
						return;
					}
					if(isRefresh){
						// Only first pages are cached, matching the cache read above, which only
						// happens on a refresh.
						Util.save(fdb, DBListBean.class, response, url);
					}
					ArrayList<SearchResultBean> resultDataList = SearchParseJson.getNewsResultBeanList(response);
					// An empty parsed page clears the list on a refresh; on a later page it leaves
					// the shown items and shows the "no more data" toast.
					if (resultDataList == null || resultDataList.size() == 0) {
						if (isRefresh) {
							adapter.clearData();
						}
						if(!isRefresh){
							CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
						}
					} else {
						if (isRefresh) {
							adapter.clearData();
							xListLayout.updateRefreshTime();
						}
						adapter.setBundleId(bundle_id);
						adapter.appendData(resultDataList);
					}
				}catch (Exception e){
					e.printStackTrace();
				}finally {
					// Runs whether parsing succeeded or threw, so the list leaves its loading
					// state after any successful HTTP response.
					xListLayout.showDataSearch(true);
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// Acts on the fragment's listView field rather than the xListLayout argument,
				// showing the failure view without clearing items already loaded.
				listView.getmRequestLayout().setVisibility(View.GONE);
				listView.getmFailureLayout().setVisibility(View.VISIBLE);
			}
		});
	}
}
