/*
 * Lists a user's micro-video contributions for one column. The list is shown only when a user
 * token is set, and is otherwise replaced by a login prompt. onCreate reads member_id and sort_id
 * from the arguments, getContentView wires the list and the login button, and onResume picks one
 * of the two layouts and triggers a refresh through onLoadMore. onLoadMore builds the
 * contribute_show_self URL, shows any cached copy of that URL's response first, then requests it
 * again and updates both the adapter and the cache. Registration with LoginUtil happens when the
 * view is built and is undone in onDestroy.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.ContributeAdapter;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModContributeStyle1MicroVideoFragment extends BaseSimpleFragment implements DataLoadListener {

	/**
	 * A five-dp corner radius, repeated eight times to give one x/y pair for each corner of the
	 * login button background.
	 */
	private int corner = Util.dip2px(5);
	private float[] ALLCorner = new float[] { corner, corner, corner, corner, corner, corner, corner, corner };
	private ListViewLayout mlistView;
	private ContributeAdapter adapter;
	private String memberId, columnId;
    private LinearLayout login_layout;
    private Button submit_login_btn;
    
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments()!=null) {
			Bundle data = getArguments();
			//记录投稿列表点击栏目传来的参数
			memberId = data.getString("member_id");
			columnId = data.getString("sort_id");
		}
	}
	
	@Override
	protected View getContentView(LayoutInflater inflater) {
		// The inflated view is kept across view recreations. Detaching it from any old parent
		// first lets it be returned again.
		if (mContentView == null) {
			mContentView = inflater.inflate(R.layout.contribute2_mine_layout, null);
		}
		ViewGroup p = (ViewGroup) mContentView.getParent();
		if (p != null) {
			p.removeView(mContentView);
		}
		assignViews();
		initViews();
		//将Fragment注册进LoginUtil
		LoginUtil.getInstance(mContext).register(this);
		return mContentView;
	}
	
	/**
	 * assignViews为我的投稿列表下的组件赋值
	 */
	private void assignViews() {
		mlistView = (ListViewLayout) mContentView.findViewById(R.id.mlistView);
		submit_login_btn = (Button) mContentView.findViewById(R.id.submit_login_btn);
		login_layout = (LinearLayout) mContentView.findViewById(R.id.login_layout);
	}

	/**
	 * initViews初始化列表及其适配器ContributeAdapter
	 */
	private void initViews() {
		submit_login_btn.setBackgroundDrawable(getModuleIconSelector());
		mlistView.setListLoadCall(this);
		adapter = new ContributeAdapter(mContext, module_data.get("uniqueid"));// 模块的Id
		mlistView.setAdapter(adapter);
		mlistView.setEmptyText(getResources().getString(R.string.no_data));
		mlistView.setEmptyTextColor("#999999");
        mlistView.setEmptyHeadImage(R.drawable.default_null_icon);
		// Paging starts off. A successful load turns it back on only when a page returns ten or
		// more items.
		mlistView.getListView().setPullLoadEnable(false);
		mlistView.getListView().setDividerHeight(0);
		setListener();
	}
	
	@Override
	protected void initActionBar() {
		//设置actionbar的内容
		super.initActionBar();
		actionBar.setTitle("我的微视频");
	}
	
	/**
	 * getModuleIconSelector生成登录按钮的圆角背景选择器
	 * 
	 */
	public StateListDrawable getModuleIconSelector() {
		GradientDrawable bg_normal = new GradientDrawable();
		bg_normal.setCornerRadii(ALLCorner);
		bg_normal.setShape(GradientDrawable.RECTANGLE);
		bg_normal.setColor(ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor","#2f8dd2"));
		GradientDrawable bg_press = new GradientDrawable();
		bg_press.setCornerRadii(ALLCorner);
		bg_press.setShape(GradientDrawable.RECTANGLE);
		bg_press.setColor(Color.parseColor("#dddddd"));
		StateListDrawable draw = new StateListDrawable();
		// States are matched in the order added, so focused wins over pressed, and the empty state
		// set is the fallback normal background.
		draw.addState(new int[] {android.R.attr.state_focused}, bg_normal);
		draw.addState(new int[] {android.R.attr.state_pressed}, bg_press);
		draw.addState(new int[] {android.R.attr.state_selected}, bg_normal);
		draw.addState(new int[] {}, bg_normal);
		return draw;
	}
	
	/**
	 * setListener:为登录按钮添加点击事件监听
	 */
	private void setListener() {
		submit_login_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
					
					@Override
					public void onLoginSuccess(Context mContext) {
						// After login the fragment reruns onResume, which hides the prompt and
						// refreshes the list now that a token exists.
						onResume();
					}
					
					@Override
					public void onLoginCancel(Context mContext) {
						((BaseActivity) mContext).goBack();
					}
				});
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			Util.setVisibility(login_layout, View.GONE);
			Util.setVisibility(mlistView, View.VISIBLE);
			onLoadMore(mlistView, true);
		} else {
			Util.setVisibility(login_layout, View.VISIBLE);
			Util.setVisibility(mlistView, View.GONE);
		}
	}
	
	/**
	 * onLoadMore我的投稿列表加载数据的方法
	 */
	@Override
	public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
		DataListAdapter mAdapter = xListLayout.getAdapter();
		if (mAdapter != null) {
			// A refresh requests from offset 0, while loading more uses the current item count;
			// for example, 10 loaded items give offset 10.
			int offset = 0;
			if (!isRefresh) {
				offset = xListLayout.getAdapter().getCount();
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("access_token", Variable.SETTING_USER_TOKEN);
			params.put("sort_id", columnId);
			// Viewing another member's page adds audit=2 and that member's id. An empty member id,
			// or the signed-in user's own id, queries the signed-in user instead.
			if (!TextUtils.isEmpty(memberId)&&!TextUtils.equals(memberId, Variable.SETTING_USER_ID)) {
				params.put("audit", "2");
				params.put("user_id", memberId);
			}else {
				params.put("user_id", Variable.SETTING_USER_ID);
			}
			params.put("offset", offset + "");
			final String publishUrl = ConfigureUtils.getUrl(api_data, "contribute_show_self", params);
			// When an empty list is refreshed, the last saved response for this exact URL is shown
			// at once while the network request runs.
			if (isRefresh && xListLayout.getAdapter().isEmpty()) {
				DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, publishUrl);
				if (dbListBean != null) {
					ArrayList<ContributeBean> subMits = ContributeJsonUtil.getSubmitList(dbListBean.getData());
					if (subMits != null && subMits.size() != 0) {
						mAdapter.clearData();
						xListLayout.setRefreshTime(dbListBean.getSave_time());
						mAdapter.appendData(subMits);
						xListLayout.showData(false);
					}
				}
			}
			DataRequestUtil.getInstance(BaseApplication.getInstance()).request(publishUrl, new HGLNet.SuccessResponseListener() {
				@Override
				public void successResponse(String response) {
					// An empty response clears the list on refresh. On load-more it instead
					// disables paging and tells the user there is no more data.
					if (Util.isEmpty(response)) {
						if (isRefresh) {
							xListLayout.getAdapter().clearData();
						}
						if (!isRefresh) {
							xListLayout.setPullLoadEnable(false);
				            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
						}
					} else {
						if (isRefresh) {
							xListLayout.getAdapter().clearData();
							// Only refresh responses are cached, keyed by the URL, which contains
							// offset 0.
							Util.save(fdb, DBListBean.class, response, publishUrl);
						}
					}
					// An invalid response still ends the loading state through showData, without
					// touching the list.
					if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
						xListLayout.showData(true);
					} else {
						ArrayList<ContributeBean> subMits = ContributeJsonUtil.getSubmitList(response);
						if (subMits != null && subMits.size() > 0) {
							xListLayout.getAdapter().appendData(subMits);
							xListLayout.setPullLoadEnable(subMits.size() >= 10);
						}
						xListLayout.showData(true);
					}
				}
			}, new HGLNet.ErrorResponseListener() {
				
				@Override
				public void errorResponse(String error) {
					// A connection toast appears when the device is offline, or when it is online
					// but the error text is empty. All other errors are silent.
					if (!Util.isConnected()) {
						CustomToast.showToast(mActivity, R.string.error_connection, 100);
					}else {
						if(TextUtils.isEmpty(error)){
							CustomToast.showToast(mActivity, R.string.error_connection, 100);
						}
					}					
				}
			});
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		//将Fragment从LoginUtil中注销
		LoginUtil.getInstance(mContext).unregister(this);
	}
}
