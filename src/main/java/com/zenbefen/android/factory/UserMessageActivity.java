/*
 * Builds a paged message screen with one list per entry of the userCenterMessage string array,
 * shown as tabs in a SimplePagerView. The first tab uses systemAdapter and the systemMessage API,
 * and every later tab shares personalAdapter and the individualMessage API. onLoadMore serves all
 * lists: on a first refresh it shows cached data from fdb, then requests a page from the network
 * and replaces or appends. The first tab refreshes on each onStart, other tabs load when selected
 * while empty, and leaving through back posts "message_success" under sign.
 */
package com.zenbefen.android.factory;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.PersonalMessageAdapter;
import com.zenbefen.android.factory.adapter.SystemMessageAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MessageBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

/**
 * 消息页面
 * */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class UserMessageActivity extends BaseSimpleActivity implements DataLoadListener {

	private SimplePagerView dataView;
	/**
	 * Index in this list equals the tab index and the ListView tag; onLoadMore tells the system
	 * tab apart by identity with element 0.
	 */
	private ArrayList<View> mViews = new ArrayList<View>();// 循环生成的View的集合（与TagBeans的长度一致）
	private ArrayList<TabData> tagBeans = new ArrayList<TabData>();// 标签上的内容的集合

	private LinearLayout container;
	private SystemMessageAdapter systemAdapter;
	private PersonalMessageAdapter personalAdapter;

	private String[] userMessage;
	/**
	 * Page size and the step of the offset: after two full pages the next load asks for offset 10.
	 */
	private static final int DEFAULT_COUNT = 5;
	private int listBackColor;
	private float columnHeight;
	/**
	 * Shared by every tab and rewritten on each onLoadMore call.
	 */
	String url = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_message_layout);
		listBackColor = ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff");
		initViews();
		EventUtil.getInstance().register(this);
	}

	@Override
	public void goBack() {
		super.goBack();
		EventUtil.getInstance().post(sign, "message_success", null);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		EventUtil.getInstance().post(sign, "message_success", null);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the screen becomes visible, so returning here reloads the first
		// tab from offset 0; at least one tab must exist.
		onLoadMore((DataListView)mViews.get(0), true);
	}

	private void initViews() {
		container = (LinearLayout) findViewById(R.id.container);
		dataView = new SimplePagerView(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
		dataView.enableTabBar(true);

		columnHeight = ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompColumnBar/columnHeight", 35);
		container.addView(dataView);

		personalAdapter = new PersonalMessageAdapter(mContext, module_data);
		systemAdapter = new SystemMessageAdapter(mContext, module_data);

		userMessage = mContext.getResources().getStringArray(R.array.userCenterMessage);
		for (int i = 0; i < userMessage.length; i++) {
			TabData tagBean = new TabData();
			tagBean.setTitle(userMessage[i]);
			tagBeans.add(tagBean);
			final ListViewLayout listViewLayout = new ListViewLayout(this, null, Util.toDip(columnHeight), Util.toDip(0));
			listViewLayout.setListLoadCall(this);
			// Loading more starts off and is turned on only after a full page arrives.
			listViewLayout.setPullLoadEnable(false);
			listViewLayout.setEmptyText(ResourceUtils.getString(R.string.user_center_no_message));
			listViewLayout.setEmptyTextColor("#999999");
			listViewLayout.setBackgroundColor(listBackColor);
			listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
            listViewLayout.getListView().setTag(i);
			if (i == 0) {
				listViewLayout.setAdapter(systemAdapter);
			} else {
				// Every tab after the first gets the same adapter, so those tabs show the same
				// data.
				listViewLayout.setAdapter(personalAdapter);
			}
			mViews.add(listViewLayout);
		}

		dataView.setViews(mViews);
		// 初始化标签的数据
		dataView.getCompColumnBarBase().setTagsList(tagBeans).showColunmBar();
		dataView.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				    // Loads only when the tab's list is empty; because later tabs share
				    // personalAdapter, data loaded for one keeps the others from loading.
				    if (((DataListView) mViews.get(position)).getAdapter().getCount() == 0) {
                        onLoadMore((DataListView) mViews.get(position), true);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		dataView.getViewPager().setAdapter(new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The list views themselves serve as the page keys returned by instantiateItem.
				return view == object;
			}

			@Override
			public int getCount() {
				return mViews.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = mViews.get(position);
				((ViewPager) container).addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				((ViewPager) container).removeView((View) object);
			}
		});

	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(ResourceUtils.getString(R.string.user_center_message));
	}

	@Override
	public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {

	    DataListAdapter adapter = xListLayout.getAdapter();

		if (xListLayout == mViews.get(0)) {// 系统消息
			// Refresh asks from offset 0 and load-more from the current count: with 5 system
			// messages shown, load-more requests "&offset=5&count=5".
			url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/systemMessage")
					+ "&offset=" + (isRefresh ? 0 : systemAdapter.getCount())
					+ "&count=" + DEFAULT_COUNT;
		} else {// 个人消息
			url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/individualMessage")
					+ "&offset=" + (isRefresh ? 0 : personalAdapter.getCount())
					+ "&count=" + DEFAULT_COUNT;
		}
		// 回调中使用本次请求的地址，避免另一个标签页的请求覆盖
		final String requestUrl = url;
		
		// The cache is consulted only for a refresh of an empty list, keyed by the offset-0 URL.
		if (isRefresh && xListLayout.getAdapter().isEmpty()) {
			DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, requestUrl);
			if (dbListBean != null) {
				ArrayList<MessageBean> messageBeans = JsonUtil.getJsonList(
						dbListBean.getData(), MessageBean.class);
			    adapter.clearData();
				xListLayout.setRefreshTime(dbListBean.getSave_time());
				adapter.appendData(messageBeans);
				xListLayout.showData(true);
				// The progress height is 60 scaled by screen density.
				xListLayout.showRefreshProgress((int) (60 * Variable.DESITY));
			}
		}
		
		// A local list stops here and keeps whatever the cache supplied.
		if(xListLayout.isLocal()){
			return;
		}

		mDataRequestUtil.request(requestUrl, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				// Invalid data on load-more is taken as the end of the list, so pulling is
				// disabled; on refresh the current list is just shown.
				if(!ValidateHelper.isHogeValidData(mContext, response, false)){
					if (!isRefresh){
						showToast(getString(R.string.user_no_more_data));
						xListLayout.setPullLoadEnable(false);
					}
					xListLayout.showData(true);
				}else{
                    ArrayList<MessageBean> messageBeans = JsonUtil.getJsonList(response, MessageBean.class);
                    // Clearing and caching happen only on a refresh that finds data already
                    // listed, so a refresh that started from an empty list with no cache does not
                    // save the response.
                    if (isRefresh && xListLayout.getAdapter().getCount() > 0) {
                    	xListLayout.getAdapter().clearData();
                    	xListLayout.setRefreshTime(System.currentTimeMillis() + "");
                    	Util.save(fdb, DBListBean.class, response, requestUrl);
                    }
                    if (messageBeans != null && messageBeans.size() > 0) {
                    	xListLayout.getAdapter().appendData(messageBeans);
						// A full page keeps loading more enabled; for example, 3 messages is under
						// 5 and turns it off.
						xListLayout.setPullLoadEnable(messageBeans.size() >= DEFAULT_COUNT);
                    }
                    xListLayout.showData(true);
				}
			}
		}, new HGLNet.ErrorResponseListener() {

			@Override
			public void errorResponse(String error) {
				ValidateHelper.showFailureError(mActivity,error);
				// On failure the list is still shown with its current contents.
				xListLayout.showData(true);
			}
		});
	}

	@Override
	protected void left2Right() {
		// The base behaviour runs only on the first page; on any other page the call does nothing.
		if (dataView.getViewPager().getCurrentItem() == 0) {
			super.left2Right();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate.
		EventUtil.getInstance().unregister(this);
	}
}
