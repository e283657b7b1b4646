/*
 * Builds the search landing screen from three sources: past searches from the local database,
 * popular terms from a cached or network feed, and an optional HTML block from the "aboutsearch"
 * endpoint. getContentView inflates the layout once and reattaches it on later calls. Every call
 * then runs initData, which rebuilds both adapters and restarts all three loads. The history
 * footer has two modes tracked by isFirst: the first tap expands the list to full length, and
 * later taps ask for confirmation and delete all history. Because the list and grid heights are
 * set by hand from their row counts, each load recomputes them.
 */
package com.zenbefen.android.factory.fragment;

import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.ModSearchStyle1Fragment;
import com.zenbefen.android.factory.adapter.SearchHistoryAdapter;
import com.zenbefen.android.factory.adapter.SearchHotAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.bean.SearchHotBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.ui.views.NoScrollListview;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 搜索首页历史搜索等
 *
 */
public class SearchHistoryFragment extends BaseSimpleFragment {
	/**
	 * Set only by the one-argument constructor; hot-term taps pass the chosen term to its
	 * goSearchList.
	 */
	private ModSearchStyle1Fragment mSearchFragment;
	private View mFooterView;
	private LinearLayout.LayoutParams history_par;
	private LinearLayout.LayoutParams hotslist_par;
	private WebView search_webview;
	private TextView search_history_title;
	private NoScrollListview search_history_list;
	private NoScrollGridView search_history_hot;
	private LinearLayout search_history_hot_layout;
	private TextView search_history_hot_tv;
	private SearchHistoryAdapter mSearchHistoryAdapter;
	private List<SearchHistoryBean> historyList;
	private SearchHotAdapter mSearchHotAdapter;
	private ArrayList<SearchHotBean> hotList;
	/**
	 * True while history is collapsed to at most three rows; updateFooterView clears it, and
	 * nothing sets it back to true.
	 */
	private boolean isFirst = true;
	/**
	 * Hot terms in grid display order; item clicks index into this list, not hotList, because grid
	 * positions follow this order.
	 */
	private ArrayList<SearchHotBean> sortHotList = new ArrayList<>();

	public SearchHistoryFragment() {
		super();
	}

	public SearchHistoryFragment(ModSearchStyle1Fragment mSearchFragment) {
		super();
		this.mSearchFragment = mSearchFragment;
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
	protected View getContentView(LayoutInflater inflater) {
		// Inflated only once; a reused view must leave its old parent first, since Android refuses
		// to add a view that already has a parent.
		if (mContentView == null) {
			mContentView = inflater.inflate(R.layout.search_history_layout, null);
			mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
			/**屏蔽actionBar*/
			actionBar.setHide_actionBar(true);
			actionBar.setVisibility(View.GONE);
			initView();
		}
		ViewGroup parent = (ViewGroup) mContentView.getParent();
		if (parent != null) {
			parent.removeView(mContentView);
		}
		// Runs on every call, so the adapters are replaced and history, hot terms and about
		// content all reload each time.
		initData();
		return mContentView;
	}


	private void initView() {
		search_history_list = (NoScrollListview) mContentView.findViewById(R.id.search_history_list);
		search_history_hot = (NoScrollGridView) mContentView.findViewById(R.id.search_history_hot);
		search_history_hot_layout = (LinearLayout) mContentView.findViewById(R.id.search_history_hot_layout);
		search_history_hot_tv = (TextView) mContentView.findViewById(R.id.search_history_hot_tv);
		search_webview = (WebView) mContentView.findViewById(R.id.search_webview);
		mFooterView = LayoutInflater.from(mContext).inflate(R.layout.search_history_list_footer, null);
		search_history_title = (TextView) mFooterView.findViewById(R.id.search_history_list_item_title);
		// Footer row is 40dp tall, the same per-row height refreshHistory uses to size the list.
		mFooterView.setLayoutParams(new AbsListView.LayoutParams(Variable.WIDTH, Util.toDip(40)));
		search_history_list.addFooterView(mFooterView);
		mFooterView.setOnClickListener(new View.OnClickListener() {

			@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
			@Override
			public void onClick(View v) {
				// The first tap switches to full mode before reloading, so onPostExecute sees
				// isFirst false and skips the three-row cut.
				if(isFirst){
					updateFooterView();
					refreshHistory();
				}else{
					CustomDialog dlg = new CustomDialog(mContext);
					dlg.setDialogCancleable(false);
					dlg.addButton(ResourceUtils.getString(mContext,R.string.app_cancel), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
					dlg.addButton(ResourceUtils.getString(mContext,R.string.app_ok), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A null condition deletes every stored history row; the reload then
							// finds none and hides the list.
							fdb.deleteByWhere(SearchHistoryBean.class, null);
							refreshHistory();
						}
					});
					dlg.setMessage(ResourceUtils.getString(mContext,R.string.search_whether_empty_history));
					dlg.setTitle(ResourceUtils.getString(mContext,R.string.app_tip));
					dlg.show();
				}
			}
		});

		search_history_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter was filled from sortHotList, so the grid position maps directly into
				// it.
				SearchHotBean bean = sortHotList.get(position);
				if(bean != null){
					mSearchFragment.goSearchList(bean.getName());
				}
			}
		});
	}

	private void updateFooterView(){
		isFirst = false;
		// Turns the footer into the red clear-history action and removes its icons.
		search_history_title.setText(R.string.search_empty_history);
		search_history_title.setCompoundDrawables(null, null, null, null);
		search_history_title.setTextColor(0xfff44336);

	}

	@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
	private void initData() {
		mSearchHistoryAdapter = new SearchHistoryAdapter(mContext,mSearchFragment);
		search_history_list.setAdapter(mSearchHistoryAdapter);
		// The current layout params are kept so refreshHistory and setHotData can set explicit
		// heights on the same objects.
		history_par = (android.widget.LinearLayout.LayoutParams) search_history_list.getLayoutParams();
		mSearchHotAdapter = new SearchHotAdapter(mContext,mSearchFragment);
		search_history_hot.setAdapter(mSearchHotAdapter);
		hotslist_par = (android.widget.LinearLayout.LayoutParams) search_history_hot.getLayoutParams();
		refreshHistory();
		getHotDataFromNet();
		setAbout();
	}

	private void getHotDataFromNet(){
		final String url = ConfigureUtils.getUrl(api_data, "textsearch");
		// A cached copy stored under the same url is shown at once; the network reply replaces it
		// and is saved back only when it parses to a non-empty list.
		DBListBean dbBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
		if (dbBean != null) {
			Util.setVisibility(search_history_hot_layout, View.VISIBLE);
			hotList = SearchParseJson.getHotList(dbBean.getData());
			setHotData();
		}
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
					@Override
					public void successResponse(String response) {
						if(!ValidateHelper.isHogeValidData(mContext, response, false)){
							Util.setVisibility(search_history_hot_layout, View.GONE);
						}else{
							hotList = SearchParseJson.getHotList(response);
							if (hotList != null && hotList.size() > 0) {
								Util.setVisibility(search_history_hot_layout, View.VISIBLE);
								Util.save(fdb, DBListBean.class, response, url);
								setHotData();
							}else{
								Util.setVisibility(search_history_hot_layout, View.GONE);
							}
						}
					}
				}, new HGLNet.ErrorResponseListener() {
					@Override
					public void errorResponse(String message) {
						// On failure, hot terms already shown from the cache stay visible; the
						// section is hidden only when nothing was loaded.
						if (hotList == null || hotList.size() == 0) {
							Util.setVisibility(search_history_hot_layout, View.GONE);
						}
					}
				});
	}

	private void setAbout() {
		// With no connection, only a toast (id 101) is shown and no request is made.
		if(!Util.isConnected()){
			showToast(R.string.no_connection,101);
		}else{
			String url = ConfigureUtils.getUrl(api_data,"aboutsearch");
			mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
						@Override
						public void successResponse(String response) {
							String content = "";
							try {
								// Takes "content" from the first object of a JSON array; any parse
								// failure leaves content empty, so the web block stays hidden.
								content = JsonUtil.parseJsonBykey(new JSONArray(response).getJSONObject(0), "content");
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (!TextUtils.isEmpty(content)) {
								Util.setWebViewData(search_webview, content);
								Util.setVisibility(search_webview, View.VISIBLE);
							}
						}
					}, null);
		}
	}

	private void setHotData() {
		// row is the size divided by two, rounded up; for example, 5 terms give 3 rows.
		int row;
		if (hotList.size() % 2 == 0) {
			row = hotList.size() / 2;
		} else {
			row = (hotList.size() / 2) + 1;
		}
		List<SearchHotBean> hotListsplit01 = new ArrayList<SearchHotBean>();
		List<SearchHotBean> hotListsplit02 = new ArrayList<SearchHotBean>();
		for (int i = 0, j = hotList.size(); i < j; i++) {
			SearchHotBean bean = hotList.get(i);
			// Numbering is 1-based and follows the feed order, not the display order.
			bean.setIndex(i + 1);
			if (i < row) {
				hotListsplit01.add(bean);
			} else {
				hotListsplit02.add(bean);
			}
		}
		sortHotList.clear();
		// Interleaves the two halves. For 5 terms, the halves [1,2,3] and [4,5] become 1,4,2,5,3.
		// With two items per row, the first column reads 1 to 3 and the second 4 to 5.
		for (int i = 0, j = row; i < j; i++) {
			SearchHotBean bean = hotListsplit01.get(i);
			sortHotList.add(bean);
			if(i < hotListsplit02.size()){
				SearchHotBean bean1 = hotListsplit02.get(i);
				sortHotList.add(bean1);
			}
		}

		mSearchHotAdapter.clearData();
		mSearchHotAdapter.appendData(sortHotList);
		// 36dp per row; 5 terms need 3 rows, so the grid is 108dp tall.
		hotslist_par.height = Util.toDip(36) * row;
		search_history_hot.setLayoutParams(hotslist_par);
	}

	public void refreshHistory() {
		new AsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... params) {
				try {
					// Rows are ordered by "id". An exception is swallowed and leaves historyList
					// at its previous value, or null on the first load.
					historyList = fdb.findAll(SearchHistoryBean.class, "id");
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				mSearchHistoryAdapter.clearList();
				int size;
				if (historyList != null && historyList.size() > 0) {
					// The list is cut to three only while collapsed with more than three entries.
					// Otherwise the footer switches to clear mode, even on first display when
					// there are three or fewer entries.
					if(historyList.size() > 3 && isFirst){
						historyList = historyList.subList(0,3);
					}else{
						updateFooterView();
					}
					mSearchHistoryAdapter.appendData(historyList);
					// Adds one row for the footer; 5 stored entries collapse to 3, giving 4 rows
					// and a height of 160dp.
					size = historyList.size() + 1;
					Util.setVisibility(search_history_list, View.VISIBLE);
				} else {
					// With no history, the height is zero and the list is hidden, footer included.
					size = 0;
					Util.setVisibility(search_history_list, View.GONE);
				}
				history_par.height = Util.toDip(40) * size;
				search_history_list.setLayoutParams(history_par);
			}
		}.execute();
	}
}
