/*
 * Hosts a two-tab contribution screen. Tapping the left or right bottom bar recolors the tab icons
 * and texts, then swaps an all-contributions or my-contributions child fragment into the content
 * frame, reusing the instance cached for that tab. getContentView must run assignViews, initViews
 * and setListeners in that order before the first simulated tab click, because the click handler
 * reads the views and lists they fill. The send button opens the edit page, first asking for login
 * when the module config requires it. The fragment registers with LoginUtil when its view is built
 * and unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModContributeStyle1Fragment extends BaseSimpleFragment {

	private LinearLayout contribute_bottom_left, contribute_bottom_right;
	private ImageView contribute_all_img, contribute_mine_img;
	private TextView contribute_all_tv, contribute_mine_tv;
	private ImageView contribute2_send_img;
	private FrameLayout contribute2_content;
	private List<TextView> mTabTexts = null;
	private List<ImageView> mTabImgs = null;
	private int clickColor;
	/**
	 * Icon resources per tab, in the same order as mTabImgs: index 0 is the all tab and index 1
	 * the mine tab. mTabClicked holds the selected variants at the same positions.
	 */
	private int[] mTabCommon = new int[] {R.drawable.contribute2_tab_all_2x, R.drawable.contribute2_icon_mine};
	private int[] mTabClicked = new int[] {R.drawable.contribute2_tab_all_2x_active, R.drawable.contribute2_icon_mine_active};
	/**
	 * Child fragments keyed by tab index as a string ("0" or "1"). replaceFragment fills this map,
	 * so switching back to a tab reuses the same instance.
	 */
	private Map<String, Fragment> fragmentMap = new HashMap<String, Fragment>();

	@Override
	protected View getContentView(LayoutInflater inflater) {
		mContentView = inflater.inflate(R.layout.contribute2_layout, null);

		actionBar.setHide_actionBar(true);//需要隐藏该栏
		actionBar.setVisibility(View.GONE);

		// Text color for the selected tab comes from the module config, and is white when the
		// attribute is absent.
		clickColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ffffff");
		assignViews();
		initViews();
		setListeners();

		// index comes from the base class. A value of 1 opens the mine tab, while 0 or any other
		// value opens the all tab. The tab is opened by simulating a click, so the same listener
		// path sets the colors and loads the child fragment.
		switch (index) {
		case 0:
			contribute_bottom_left.performClick();
			break;
		case 1:
			contribute_bottom_right.performClick();
			break;
		default:
			contribute_bottom_left.performClick();
			break;
		}
		//将Fragment注册进LoginUtil
		LoginUtil.getInstance(mContext).register(this);
		
		return mContentView;
	}

	/**
	 * assignViews:为该页面的组件赋值
	 */
	private void assignViews() {
		contribute2_content = (FrameLayout) mContentView.findViewById(R.id.contribute2_content);
		contribute2_send_img = (ImageView)mContentView.findViewById(R.id.contribute2_send_img);
		contribute_bottom_left = (LinearLayout) mContentView.findViewById(R.id.contribute_bottom_left);
		contribute_all_img = (ImageView) mContentView.findViewById(R.id.contribute_all_img);
		contribute_all_tv = (TextView) mContentView.findViewById(R.id.contribute_all_tv);
		contribute_bottom_right = (LinearLayout) mContentView.findViewById(R.id.contribute_bottom_right);
		contribute_mine_img = (ImageView) mContentView.findViewById(R.id.contribute_mine_img);
		contribute_mine_tv = (TextView) mContentView.findViewById(R.id.contribute_mine_tv);
	}

	/**
	 * initViews:将投稿主页下的投稿列表和我的投稿列表分别添加到mTabImgs、mTabTexts列表中
	 */
	private void initViews() {
		mTabImgs = new ArrayList<ImageView>();
		mTabImgs.add(contribute_all_img);
		mTabImgs.add(contribute_mine_img);

		mTabTexts = new ArrayList<TextView>();
		mTabTexts.add(contribute_all_tv);
		mTabTexts.add(contribute_mine_tv);
	}

	/**
	 * setListeners:为投稿列表、我的投稿列表两个组件设置点击事件监听
	 */
	private void setListeners() {
		TabClickListener mTabClickListener = new TabClickListener();
		contribute_bottom_left.setOnClickListener(mTabClickListener);
		contribute_bottom_right.setOnClickListener(mTabClickListener);
		
		contribute2_send_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onSubmitAction();
			}
		});
	}

	/**
	 * TabClickListener:投稿页面下 投稿列表、我的投稿列表点击事件的监听实现
	 * 
	 */
	private class TabClickListener implements View.OnClickListener {
		/**
		 * Last selected tab. Starting at -1 lets the first click, which always yields 0 or 1, pass
		 * the change check below.
		 */
		private int index = -1;

		@Override
		public void onClick(View v) {
			int tempIndex = -1;
			if (v == contribute_bottom_left) {
				tempIndex = 0;
			} else {
				if (v == contribute_bottom_right) {
					tempIndex = 1;
				} else {
					// Clicks from any view other than the two tab bars are ignored.
					return;
				}
			}
			// Re-tapping the tab that is already selected does nothing, so its child fragment is
			// not reloaded.
			if (tempIndex != index) {
				index = tempIndex;
				// The bound 2 matches the two entries in mTabTexts, mTabImgs and both icon arrays.
				for (int i = 0; i < 2; i++) {
					TextView textView = mTabTexts.get(i);
					ImageView imageView = mTabImgs.get(i);
					if (i == index) {
						textView.setTextColor(clickColor);
						ThemeUtil.setImageResource(mContext, imageView, mTabClicked[i]);
					} else {
						textView.setTextColor(Color.parseColor("#999999"));
						ThemeUtil.setImageResource(mContext, imageView, mTabCommon[i]);
					}
				}
				
				// On its first visit a tab gets a new fragment. Later visits pass the cached one
				// back through replaceFragment, which stores it again under the same key.
				if (fragmentMap.get(index+"")!=null ) {
					replaceFragment(fragmentMap.get(index+""),index+"");
				}else {
					switch (index) {
					case 0:
						replaceFragment(new ModContributeStyle1AllFragment(),index+"");
						break;
					case 1:
						replaceFragment(new ModContributeStyle1MineFragment(),index+"");
						break;
					default:
						replaceFragment(new ModContributeStyle1AllFragment(),index+"");
						break;
					}
				}
			}
		}
	}

	private void onSubmitAction() {
		// Login is enforced only when the config value is exactly "1". Otherwise, or when a user
		// token is already present, the edit page opens straight away.
		if (TextUtils.equals("1", ConfigureUtils.getMultiValue(module_data, "attrs/need_contribute_login", ""))) {
			if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
				showToast(getResources().getString(R.string.contribute_login_first),0);
				
				// After the toast, the login page opens one second later through a delayed
				// message. A successful login then continues to the edit page.
				new Handler() {
					public void handleMessage(Message msg) {
						LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
							
							@Override
							public void onLoginSuccess(Context mContext) {
								Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle1Edit", null), "", "", null);
							}
						});
					};
				}.sendEmptyMessageDelayed(0, 1000);
			} else {
				Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle1Edit", null), "", "", null);
			}
		} else {
			Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle1Edit", null), "", "", null);
		}
	}

	/**
	 * replaceFragment:将投稿列表、我的投稿列表的实现类Fragment替换加载进主页面
	 * @param fragment:投稿列表、我的投稿列表
	 */
	private void replaceFragment(Fragment fragment,String index){
		Bundle bundle = new Bundle();
		bundle.putString("sign", sign);// 将栏目的sign传递给子Fragment
		// Both child tabs receive the column sign and the parent's HIDE_ACTIONBAR value.
		// getArguments() must be non-null here.
		bundle.putString("HIDE_ACTIONBAR", getArguments().getString("HIDE_ACTIONBAR"));
		fragment.setArguments(bundle);
		fragmentMap.put(index, fragment);
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		// replace removes whatever fragment occupies the content frame, so only one tab's list is
		// attached at a time.
		transaction.replace(R.id.contribute2_content, fragment);
		transaction.commit();
		
	}

	@Override
	protected boolean isBelowActionBar() {
		return true;
	}

	@Override
	public void left2Right() {
	}
	
	@Override
	public void onDetach() {
		super.onDetach();

		// After detaching, this clears the support library's private child-manager field, so a
		// later getChildFragmentManager call builds a new manager. If the field name is not found,
		// reflection fails and a RuntimeException is thrown.
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		//将Fragment从LoginUtil中注销
		LoginUtil.getInstance(mContext).unregister(this);
	}
}
