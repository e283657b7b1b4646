/*
 * Builds the app's bottom tab bar from the configured module list and swaps the matching child
 * fragment into tab_child_layout whenever a tab is selected. onCreateView reads the bar attributes
 * from ConfigureUtils.config_map and inflates the layout once. initTabLayout then attaches a
 * CompColumnBarBase, and setAppDataToView fills titles and builds one item view per tab, with a
 * layout chosen by menuStyle. A selection runs switchModual(int), then changeChild, then goChild,
 * then Util.changeMainFragment, which caches fragments in fmap by module sign and records oldSign.
 * The shared bundle, mPos and iConViewMap carry state between switches. Optional features are a
 * floating action menu on a synthetic middle tab, a tab index that refreshes location instead of
 * switching, and per-tab message badges polled from a userInfo endpoint.
 */
package com.zenbefen.android.factory.main.menu.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.IGoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SwithTabbarFloatUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.TopEditLayoutManager;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.library.DefaultAnimationHandler2;
import com.library.FloatingActionMenu;
import com.library.MenuAnimationHandler2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabMenuFragment extends BaseFragment {

	/**
	 * Fragment resolved by the latest goChild, either from fmap or newly built by
	 * ConfigureUtils.getFragment.
	 */
	private Fragment fragment;
	private CompColumnBarBase mCompColumnBarBase;
	private FloatingActionMenu centerBottomMenu;
	/**
	 * One TabData per visible tab, in bar order, tagged with its ModuleBean; an index here equals
	 * a tab position, and the list is rebuilt on each setAppDataToView.
	 */
	private ArrayList<TabData> titles = new ArrayList<>();
	private FrameLayout columnBarLayout;
	private TabImageUtil tabImageUtil;
	/**
	 * Read only in goChild: the first reselect of a ModInformationStyle2 tab is ignored, and later
	 * reselects force a change instead.
	 */
	private boolean isFirstFocus = true;

	private ViewStub mRequestLoadingViewStub;
	private ViewStub mLoadingFailureViewStub;

	private FrameLayout tab_child_layout;
	private View divider;
	private ImageView tab_layout_bg;
	private View tab_btn_shade;

	private int mPos = 0;// 初始时显示的Fragment的位置
	/**
	 * Copied from mPos after each successful fragment transaction in goChild.
	 */
	private int mLastPos = 0;
	/**
	 * Drawable id looked up by the name "menu_picture"; 0 means none exists, so the bar background
	 * image stays hidden and the show event does not reveal it.
	 */
	private int tabRidBg;

	private int tabCount;
	/**
	 * menuHeight is the full bar height and menuActualHeight the height of ordinary items; styles
	 * 3 and 5 use both to size icons and padding.
	 */
	private int menuHeight;
	private int menuActualHeight;
	private int menuIconSize;
	private boolean showTabbarPoint;
	private boolean tabbarIsBlod;
	/**
	 * Tab selected at start (default 0); reselecting it posts the changeTabTo0 event.
	 */
	private int tabbarSelectIndex;

	private int listBg;
	private int shadebg;
	/**
	 * Maps tab position to that tab's icon ImageView, filled in getItemView and cleared before
	 * each rebuild; keys run from 0 to tabCount - 1.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, View> iConViewMap = new HashMap<>();

	/**
	 * Chooses how the float tab behaves: true fetches the float list on demand and swaps the icon
	 * drawable, false requires a login and rotates the icon.
	 */
	private boolean tabBarInteractiveModelStyle;
	private boolean tabbarMiddleItemIsEnlarged;
	private boolean showAuthEntranceInMain;
	/**
	 * Set true once a float-list request has been made, so later taps go straight to
	 * showFloatActionMenu; reset to false when the request fails.
	 */
	private boolean isConnet;
	/**
	 * Created only when showAuthEntranceInMain is set; onResume uses it under the same flag.
	 */
	private TopEditLayoutManager manager;

	/**
	 * Child fragments keyed by module sign, handed to Util.changeMainFragment so a revisited tab
	 * can reuse its fragment.
	 */
	private HashMap<String, Fragment> fmap = new HashMap<String, Fragment>();
	/**
	 * Sign returned by the last changeMainFragment; goChild compares it with the new sign to
	 * detect a reselect.
	 */
	private String oldSign = null;
	/**
	 * Size of each float sub-item icon, passed through Util.toDip; the default is 38.
	 */
	private int bottomPopBtnWidth;

	/**
	 * module_id of the synthetic ModuleBean that setFloatViewBean inserts for style 4; the icon,
	 * click and selection code all test against it.
	 */
	private final String FLOAT_MENU = "float_menu";

	/**
	 * Stays -1 until onCreateView reads ConfigureUtils.getMenuStyle(); it selects the item layout
	 * branch and the main-module rule.
	 */
	private int menuStyle = -1;
	/**
	 * When true, the next showFloatActionMenu rebuilds the FloatingActionMenu from the current
	 * float list and then clears the flag.
	 */
	private boolean updateFloatView;
	private boolean isTabGotoForbid = false;
	private int tabForbidIndex = -1;// 几个tab时要对定位图标的点击进行屏蔽

	/**
	 * Badge values keyed by module id, merged from each tabbarNewsData response; the
	 * polling_interval entry in seconds is also kept here.
	 */
	private Map<String, String> messageNumMap = new HashMap<>();
	private boolean updateMessageView;
	/**
	 * Badge TextView per module_id, registered only when showTabbarPoint is on.
	 */
	private Map<String, TextView> messageTvMap = new HashMap<>();
	/**
	 * Item view of the FLOAT_MENU tab; it anchors the FloatingActionMenu and receives the rotate
	 * or icon-swap feedback.
	 */
	private View floatView;

	/**
	 * One argument bundle reused across switches; switchModual(int) removes per-navigation keys
	 * before each plain tab change, and switchModual(Bundle) replaces it outright.
	 */
	private Bundle bundle;

	@Override
	protected View findViewById(int id) {
		return mContentView.findViewById(id);
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Attributes are re-read on every call, even when the cached view is returned below; each
		// falls back to its listed default.
		menuHeight = Util.toDip((ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 50)));
		menuActualHeight = Util.toDip((ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", 40)));
		menuIconSize = Util.toDip(ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuIconSize", "40")));
		showTabbarPoint = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showTabbarPoint", "0"));
		tabBarInteractiveModelStyle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabBarInteractiveModelStyle", "0"));
		tabbarMiddleItemIsEnlarged = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabbarMiddleItemIsEnlarged", "0"));
		showAuthEntranceInMain = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showAuthEntranceInMain", "0"));
		listBg = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
		shadebg = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/tabBarInteractiveMaskColor", "#b2000000");
		tabbarIsBlod = TextUtils.equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabbarIsBlod", ""), "1");
		bottomPopBtnWidth = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/bottom_pop_btn_width", "38"));
		tabbarSelectIndex = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabbarSelectIndex", "0"));
		menuStyle = ConfigureUtils.getMenuStyle();
		tabImageUtil = new TabImageUtil(mContext);
		isTabGotoForbid = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/tabbar_click_forbid", "0"));
		// The forbidden index is read only when the flag is on; otherwise it stays -1 and
		// onPageSelect never diverts.
		if (isTabGotoForbid) {
			tabForbidIndex = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/tabbar_forbid_index",-1);
		}

		// The layout is inflated, wired, registered for events and filled only on the first call;
		// later calls reuse mContentView as is.
		if (mContentView == null) {
			mContentView = mLayoutInflater.inflate(R.layout.main_tab, null);
			// Only for one specific application package is the root painted with the global
			// background color.
			if ("com.zenbefen.android.app.fanshipin".equals(BaseApplication.getInstance().getPackageName())) {
				mContentView.setBackgroundColor(listBg);
			}
			initBaseViewStub();
			initTabLayout();
			SystemBarTintUtil.initBarFragmentForLollipop(getActivity(), 0, mContentView, ConfigureUtils.config_map, null);
			// Registers for EventUtil delivery to onEventMainThread; onDetach unregisters it.
			EventUtil.getInstance().register(this);
			setAppDataToView();

			// Preloads the location-based icon for the forbidden tab once the icon views exist.
			if (isTabGotoForbid && tabForbidIndex != -1) {
				loadLocationIcon();
			}
		}
		// A cached view may still be attached to a previous container, and Android refuses to add
		// a view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) mContentView.getParent();
		if (parent != null) {
			parent.removeView(mContentView);
		}
		// A new TopEditLayoutManager is created on each onCreateView; onResume depends on it
		// whenever showAuthEntranceInMain is true.
		if (showAuthEntranceInMain) {
			manager = new TopEditLayoutManager();
		}

		return mContentView;
	}

	/**
	 * Must run before the show* methods, which inflate these stubs lazily on first use.
	 */
	public void initBaseViewStub() {
		mRequestLoadingViewStub = (ViewStub) mContentView.findViewById(R.id.request_loading_layout_viewstub);
		mLoadingFailureViewStub = (ViewStub) mContentView.findViewById(R.id.loading_failure_layout_viewstub);
	}

	@Override
	protected void showProgressView(boolean isNeedFadeAnim, View mContentLayout) {
		// The loading layout is inflated from its stub only once; later calls reuse
		// mRequestLayout.
		if (mRequestLayout == null) {
			mRequestLayout = (LinearLayout) mRequestLoadingViewStub.inflate();
			mRequestLayout.setBackgroundColor(listBg);
		}
		// Each view is changed only when it is in the opposite state, so repeated calls do not
		// replay fade animations.
		if (mRequestLayout != null && mRequestLayout.getVisibility() == View.GONE) {
			if (isNeedFadeAnim) {
				mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
			}
			mRequestLayout.setVisibility(View.VISIBLE);
		}
		if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
			if (isNeedFadeAnim) {
				mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
			}
			mLoadingFailureLayout.setVisibility(View.GONE);
		}
		if (mContentLayout != null) {
			if (mContentLayout.getVisibility() == View.VISIBLE) {
				if (isNeedFadeAnim) {
					mContentLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
				}
				mContentLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void showLoadingFailureContainer(boolean isNeedFadeAnim, View mContentLayout) {
		// The failure layout is inflated once; a tap on it retries setAppDataToView, which
		// rebuilds the tabs if the module list has since loaded.
		if (mLoadingFailureLayout == null) {
			mLoadingFailureLayout = (LinearLayout) mLoadingFailureViewStub.inflate();
			mLoadingFailureLayout.setBackgroundColor(listBg);
			initFailureLayout(mLoadingFailureLayout);
			mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					setAppDataToView();
				}
			});
		}
		if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
			if (isNeedFadeAnim) {
				mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
			}
			Util.setVisibility(mRequestLayout, View.GONE);
		}
		if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.GONE) {
			if (isNeedFadeAnim) {
				mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
			}
			Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
		}
		if (mContentLayout.getVisibility() == View.VISIBLE) {
			if (isNeedFadeAnim) {
				mContentLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
			}
			Util.setVisibility(mContentLayout, View.GONE);
		}

	}

	@Override
	protected void showContentView(boolean isNeedFadeAnim, View mContentLayout) {
		// Counterpart of the two methods above: hides the loading and failure layouts and reveals
		// the content, fading only views whose state actually changes.
		if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
			if (isNeedFadeAnim) {
				mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
			}
			mRequestLayout.setVisibility(View.GONE);
		}
		if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
			if (isNeedFadeAnim) {
				mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
			}
			mLoadingFailureLayout.setVisibility(View.GONE);
		}
		if (mContentLayout != null && mContentLayout.getVisibility() == View.GONE) {
			if (isNeedFadeAnim) {
				mContentLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
			}
			mContentLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The top edit view is shown again on each resume while the flag is set.
		if (showAuthEntranceInMain) {
			manager.showTopEditView(tab_child_layout, true);
		}
	}

	private void initTabLayout() {
		tab_child_layout = (FrameLayout) findViewById(R.id.tab_child_layout);
		columnBarLayout = (FrameLayout) findViewById(R.id.tab_layout);
		tab_layout_bg = (ImageView) findViewById(R.id.tab_layout_bg);
		tab_btn_shade = findViewById(R.id.tab_btn_shade);
		tab_btn_shade.setBackgroundColor(shadebg);

		// A null column bar means no bar could be created, so the failure container is shown and
		// nothing else is wired.
		mCompColumnBarBase = CompUtil.getColumnBar(mContext, null);
		if (mCompColumnBarBase == null) {
			showLoadingFailureContainer(false, tab_child_layout);
		} else {
			// The bar spans the full width and takes the configured menuHeight.
			FrameLayout.LayoutParams lpt = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, menuHeight);
			columnBarLayout.addView(mCompColumnBarBase, lpt);
			tabRidBg = ReflectResourceUtil.getDrawableId(mContext, "menu_picture");
			if (tabRidBg != 0) {
				ThemeUtil.setBackground(mContext, tab_layout_bg, tabRidBg);
				Util.setVisibility(tab_layout_bg, View.VISIBLE);
			}

			divider = findViewById(R.id.divider);
			RelativeLayout.LayoutParams dividerpar = (RelativeLayout.LayoutParams) divider.getLayoutParams();
			// Divider height comes from attrs/menuDividerHeight (default 1) and its color from
			// attrs/menuDividerColor, fully transparent by default.
			dividerpar.height = Util.toDip((ConfigureUtils.getMultiFloatNum(
					ConfigureUtils.config_map, "attrs/menuDividerHeight", 1)));
			divider.setBackgroundColor(ConfigureUtils.parseColor(ConfigureUtils.getMultiValue(
					ConfigureUtils.config_map, "attrs/menuDividerColor", "#00ffffff")));

			// The shade lies behind an open float menu; tapping it closes the menu.
			tab_btn_shade.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeWindow();
				}
			});
		}
	}

	protected void setAppDataToView() {
		// With no modules loaded there is nothing to build, so the failure view (whose tap retries
		// this method) is shown instead.
		if (ConfigureUtils.mAppList == null || ConfigureUtils.mAppList.size() == 0) {
			showLoadingFailureContainer(false, tab_child_layout);
			return;
		}
		titles.clear();
		// Must run before tabCount is taken, because in style 4 it may insert the float entry into
		// mAppList and grow its size.
		setFloatViewBean();
		iConViewMap.clear();

		// The bar holds at most five tabs; seven configured modules, for example, give tabCount 5
		// and the extra modules get no tab.
		tabCount = ConfigureUtils.mAppList.size() > 5 ? 5 : ConfigureUtils.mAppList.size();
		for (int i = 0; i < tabCount; i++) {
			if (menuStyle == 5) {
				// Style 5 treats the middle tab as the main module, so with 5 tabs index 2 sets
				// Variable.MainModuleSign; every other style uses index 0.
				if (i == tabCount / 2) {
					Variable.MainModuleSign = ConfigureUtils.mAppList.get(tabCount / 2).getModule_id();
				}
			} else {
				if (i == 0) {
					Variable.MainModuleSign = ConfigureUtils.mAppList.get(i).getModule_id();
				}
			}
			titles.add(new TabData(ConfigureUtils.mAppList.get(i).getName(), ConfigureUtils.mAppList.get(i)));
			LogUtil.d("主模块名称--->>>" + ConfigureUtils.mAppList.get(i).getName());
		}
		// Selected items use menuTextPressColor and unselected ones menuTextNormalColor; the state
		// list is shared by every item's text views.
		int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{-android.R.attr.state_selected}};
		int[] color = new int[]{Color.parseColor(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuTextPressColor", "#666666")), Color.parseColor(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuTextNormalColor", "#333333"))};
		ColorStateList colorStateList = new ColorStateList(states, color);

		int textSize = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuTextSize", "15"));

		// Configures the bar for up to tabCount evenly spaced columns; the bar calls getItemView
		// once per TabData in titles when showColunmBar runs.
		mCompColumnBarBase.setMaxCount(tabCount).isMainTab(true).setColumnAverage(true).showDriver(false).setIColumnBarCursor(new CompColumnBarBase.IColumnBarCursor() {

			@Override
			public View getCursorView() {
				// The cursor is a plain colored block from tabmoduleselectcolor with its line
				// child hidden.
				View mCursorView = LayoutInflater.from(mContext).inflate(R.layout.comp_columnbar_cursor, null);
				mCursorView.findViewById(R.id.comp_columnbar_cursorline).setVisibility(View.GONE);
				mCursorView.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/tabmoduleselectcolor", "#ffffff"));
				return mCursorView;
			}
		}).setIColumnBarItem(new CompColumnBarBase.IColumnBarItem() {

			// Builds one tab item; the menuStyle branch decides which of icon, large text and
			// small text appear and how large the icon is.
			@Override
			public View getItemView(final int position, TabData bean) {
				ModuleBean tagbean = (ModuleBean) bean.getTag();
				View tabView = mLayoutInflater.inflate(R.layout.main_tab_item, null);
				ImageView icon = (ImageView) tabView.findViewById(R.id.iv_tab_icon);
				TextView textBig = (TextView) tabView.findViewById(R.id.tv_tab_text_big);
				TextView text = (TextView) tabView.findViewById(R.id.tv_tab_text);
				TextView message = (TextView) tabView.findViewById(R.id.tv_tab_message);
				FrameLayout iv_icon_layout = (FrameLayout) tabView.findViewById(R.id.iv_icon_layout);
				RelativeLayout tab_main_layout = (RelativeLayout) tabView.findViewById(R.id.tab_main_layout);
				text.setTextColor(colorStateList);
				textBig.setTextColor(colorStateList);
				text.setTextSize(textSize);
				textBig.setTextSize(textSize);
				tagbean.getId();
				final String module_id = tagbean.getModule_id();
				String name = "";
				try {
					// The name may hold per-language variants split on ";"; the entry for
					// Variable.APP_LANGUAGE is used, or the raw name when it is empty or parsing
					// fails.
					Map<String, String> languageMap = Util.getSplitMap(tagbean.getName(), ";");
					name = ConvertUtils.outFirstNotEmpty(languageMap != null ? languageMap.get(Variable.APP_LANGUAGE) : "", tagbean.getName());
				} catch (Exception e) {
					e.printStackTrace();
				}
				String english_name = tagbean.getEname();
				FrameLayout.LayoutParams iconParma = (FrameLayout.LayoutParams) icon.getLayoutParams();
				// Badge views are registered by module id only when badges are enabled; style 2
				// lowers the badge by 6 and style 3 widens the icon frame by 8 so the badge sits
				// beside the icon.
				if (showTabbarPoint) {
					FrameLayout.LayoutParams messParma = (FrameLayout.LayoutParams) message.getLayoutParams();
					if (menuStyle == 2) {
						messParma.topMargin = Util.toDip(6.0f);
					}
					if (menuStyle == 3) {
						RelativeLayout.LayoutParams iconlayoutParam = (RelativeLayout.LayoutParams) iv_icon_layout.getLayoutParams();
						iconlayoutParam.width = menuIconSize + Util.toDip(8.0f);
						text.setPadding(0, 0, Util.toDip(8.0f), 0);
					}
					messageTvMap.put(module_id, message);
				}

				switch (menuStyle) {
					// Default style is text only: the localized name in the large view over the
					// English name, and the icon is never loaded.
					default:
						textBig.setVisibility(View.VISIBLE);
						text.setVisibility(View.VISIBLE);
						textBig.setText(name);
						text.setText(english_name);
						if (tabbarIsBlod) {
							text.getPaint().setFakeBoldText(true);
						}
						break;
					case 2:
						// Style 2 is icon only, square at menuIconSize.
						icon.setVisibility(View.VISIBLE);
						int menuHW = menuIconSize;
						iconParma.width = menuHW;
						iconParma.height = menuHW;

						tabImageUtil.loadTabImage(module_id, icon, menuHW, menuHW);
						break;
					case 3:
						// Style 3 shows icon plus text; with enlargement on, items are
						// bottom-aligned so a taller middle item rises above the rest.
						icon.setVisibility(View.VISIBLE);
						text.setVisibility(View.VISIBLE);
						text.setText(name);
						if (tabbarMiddleItemIsEnlarged) {
							tab_main_layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
						}
						//默认放大标中间一个，如果为单数，放到中间位置
						if (tabCount > 1 && position == (tabCount / 2) && tabbarMiddleItemIsEnlarged) {
							// The middle item is position tabCount / 2, so index 2 of 5 or index 2
							// of 4; its icon fills menuActualHeight minus the text height and a 6
							// margin, and its text grows by 2.
							text.setTextSize(textSize + 2);
							int iconhegiht = menuActualHeight - Util.dip2px(textSize) - Util.dip2px(6.0f);
							iconParma.width = iconhegiht;
							iconParma.height = iconhegiht;
							RelativeLayout.LayoutParams iconlayoutParam = (RelativeLayout.LayoutParams) iv_icon_layout.getLayoutParams();
							iconlayoutParam.width = iconhegiht + Util.toDip(8.0f);

							tabImageUtil.loadTabImage(module_id, icon, iconhegiht, iconhegiht);
						} else {
							iconParma.width = menuIconSize;
							iconParma.height = menuIconSize;

							tabImageUtil.loadTabImage(module_id, icon, menuIconSize, menuIconSize);
						}
						if (tabbarIsBlod) {
							text.getPaint().setFakeBoldText(true);
						}
						break;
					case 4:
						// Style 4 has no break, so after choosing its icon it continues into the
						// style 5 layout below.
						icon.setVisibility(View.VISIBLE);
						int menuHW4 = menuIconSize;
						iconParma.width = menuHW4;
						iconParma.height = menuHW4;
						//第二个myfloat浮动按钮
						if (TextUtils.equals(module_id, FLOAT_MENU)) {
							// The float tab keeps its item view as the FloatingActionMenu anchor
							// and shows a fixed drawable instead of a loaded image.
							floatView = tabView;
							ThemeUtil.setImageResource(mContext, icon, R.drawable.tab_float_icon);
						} else {
							tabImageUtil.loadTabImage(module_id, icon, menuHW4, menuHW4);
						}
						// 继续执行中间放大样式的布局
					case 5:
						// The middle tab gets a text-less icon as tall as the whole bar; in style
						// 4 this is the float entry when mAppList had 2 or 4 modules, and its
						// module id is then also passed to loadTabImage.
						if ((position == tabCount / 2)) {
							icon.setVisibility(View.VISIBLE);
							int menuHW5 = menuHeight;
							iconParma.width = menuHW5;
							iconParma.height = menuHW5;

							tabImageUtil.loadTabImage(module_id, icon, menuHW5, menuHW5);
						} else {
							icon.setVisibility(View.VISIBLE);
							text.setVisibility(View.VISIBLE);
							text.setText(name);
							if (tabbarIsBlod) {
								text.getPaint().setFakeBoldText(true);
							}

							iconParma.width = menuIconSize;
							iconParma.height = menuIconSize;

							// Other tabs are pushed down by menuHeight - menuActualHeight; with
							// the defaults of 50 and 40 the offset is the converted value of 10,
							// so they line up under the taller middle tab.
							tabView.setPadding(0, (menuHeight - menuActualHeight), 0, 0);

							tabImageUtil.loadTabImage(module_id, icon, menuIconSize, menuIconSize);

						}
						break;
					case 6:
						icon.setVisibility(View.VISIBLE);
						text.setVisibility(View.VISIBLE);
						// Style 6 fixes only the icon height and lets FIT_CENTER keep the image's
						// aspect ratio; 0, 0 leaves the load size to TabImageUtil.
						icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
						text.setText(name);
						if (tabbarIsBlod) {
							text.getPaint().setFakeBoldText(true);
						}

						iconParma.height = menuIconSize;

						tabImageUtil.loadTabImage(module_id, icon, 0, 0);
						break;
					case 7:
						icon.setVisibility(View.VISIBLE);
						text.setVisibility(View.VISIBLE);
						text.setText(name);
						if (tabbarIsBlod) {
							text.getPaint().setFakeBoldText(true);
						}

						// Style 7 loads normal and pressed APNG images asynchronously through
						// loadApngTabImage.
						iconParma.width = menuIconSize;
						iconParma.height = menuIconSize;

						loadApngTabImage(position, module_id, icon);
						break;
				}
				// Every style records its icon by position, even the default style whose icon
				// stays hidden; goChild and the location loader read these entries.
				iConViewMap.put(position, icon);
				return tabView;
			}
		}).setPageSelectListener(new OnPageSelectListener() {
			@Override
			public void onPageSelect(int position) {
				// Selecting the forbidden tab does not open its module; it refreshes the location
				// and shows tab 0 instead.
				if (isTabGotoForbid && tabForbidIndex == position) {
					refreshLocation();
					switchModual(0);
				} else {
					switchModual(position);
				}
			}
		}).setTagsList(titles).showColunmBar();
		// Initial selection; the style 5 rule runs last, so for that style the middle tab wins
		// over tabbarSelectIndex.
		if (tabbarSelectIndex != 0) {
			mCompColumnBarBase.setCurrentIndex(tabbarSelectIndex);
		}
		if (menuStyle == 5) {
			mCompColumnBarBase.setCurrentIndex(tabCount/2);
		}
	}

	/**
	 * On a successful fix, stores the district in Variable.MIX8_CITY_NAME, broadcasts RefreshData
	 * so listeners reload, and refreshes the location icon; failures are ignored.
	 */
	private void refreshLocation() {
		LocationUtil.getLocation(mContext, new CurrentLocationListener() {
			@Override
			public void onReceiveLocationSuccess(BDLocation bdLocation) {
				if (bdLocation != null) {
					Variable.MIX8_CITY_NAME = bdLocation.getDistrict();
					EventUtil.getInstance().post("sign", Constants.RefreshData, null);
					loadLocationIcon();
				}
			}

			@Override
			public void onReceiveLocationFail() {

			}
		});
	}

	private void loadLocationIcon() {
		tabImageUtil.loadByLocation(new TabImageUtil.OnImageLoad() {
			@Override
			public void onSuccess(String data) {
				// Keys are 0 to tabCount - 1, so size > tabForbidIndex means that index has an
				// icon; for example 5 icons admit index 4.
				if (!TextUtils.isEmpty(data) && tabForbidIndex != -1 && iConViewMap != null && iConViewMap.size() > tabForbidIndex) {
					final View itemView = iConViewMap.get(tabForbidIndex);
					if (itemView instanceof ImageView) {
						ImageLoaderUtil.loadingImg(mContext, data, new LoadingImageListener() {
							@Override
							public <T> void onResourceReady(T t) {
								// The loader delivers a Bitmap here, which replaces the forbidden
								// tab's icon image.
								Bitmap resource = (Bitmap) t;
								((ImageView) itemView).setImageBitmap(resource);
							}

							@Override
							public void onLoadFailed() {
							}
						});
					}
				}
			}

			@Override
			public void onFail(String errorMsg) {

			}
		});
	}

	/**
	 * 底部菜单第四种样式，在中间位置加入浮动按钮的模块信息
	 */
	private void setFloatViewBean() {
		// Inserts the float entry in the middle of the shared mAppList: 2 modules become [a,
		// float, b] and 4 become [a, b, float, c, d]; other sizes get no float tab. After
		// insertion the size is 3 or 5, so a second call adds nothing.
		if (menuStyle == 4) {
			ModuleBean floatBean = new ModuleBean();
			floatBean.setModule_id(FLOAT_MENU);
			floatBean.setId("-1");
			if (ConfigureUtils.mAppList.size() == 2) {
				ConfigureUtils.mAppList.add(1, floatBean);
			} else if (ConfigureUtils.mAppList.size() == 4) {
				ConfigureUtils.mAppList.add(2, floatBean);
			}
		}
	}

	public void switchModual(int position) {
		// Listeners learn of every tab press, including float and redirected ones, before the
		// switch happens.
		EventUtil.getInstance().post("main_tab_change_sign", "main_tab_change_action", position);
		TabData bean;
		// When a home sub-selection is active, position 2 opens the first tab's module and carries
		// selectedPosition; position 0 carries 0 if the home position already matches; any other
		// tab drops the key.
		if (Variable.selectedPosition != -1) {
			if (bundle == null) bundle = new Bundle();
			if (position == 2) {
				bean = titles.get(0);
				bundle.putInt("selectedPosition", Variable.selectedPosition);
			} else {
				bean = titles.get(position);
				if (position == 0 && Variable.currentHomePosition == Variable.selectedPosition) {
					bundle.putInt("selectedPosition", 0);
				} else {//其余tab时把selectedposition去掉
					if (bundle.containsKey("selectedPosition")) {
						bundle.remove("selectedPosition");
					}
				}
			}
		} else {
			// Without an active sub-selection the tab maps to its own module and any stale
			// selectedPosition key is cleared.
			bean = titles.get(position);
			if (bundle != null && bundle.containsKey("selectedPosition")) {
				bundle.remove("selectedPosition");
			}
		}
		// 点击默认选中的tab时发送一个事件
		if (position == tabbarSelectIndex) {
			EventUtil.getInstance().post("", "changeTabTo0", "");
		}

		ModuleBean moduleBean = (ModuleBean) bean.getTag();
		String module_id = moduleBean.getModule_id();
		// The global index is updated even for the float tab, whose press does not change mPos.
		Variable.CURRENT_MAIN_TAB_INDEX = position;

		NewsReportDataUtil.onTabClick(moduleBean.getName());
		ThirdStatisticsUtil.onTabMenuAction(mContext, moduleBean.getName(), "", "", "按钮", "导航点击");

		//1.float_mofule也是一种样式(带有浮动按钮样式)
		if (TextUtils.equals(FLOAT_MENU, module_id)) {
			// Pressing the float tab keeps the previously shown tab highlighted, because mPos and
			// the child fragment stay unchanged; it only toggles the float menu.
			if (iConViewMap != null && iConViewMap.size() > 0) {
				if (iConViewMap.get(mPos) != null) {
					iConViewMap.get(mPos).setSelected(true);
					iConViewMap.get(mPos).setPressed(true);
				}
			}
			swithFloatModule();
		} else {
			if (floatView != null) {//2.只有初始化过浮动按钮才能进来
				if (iConViewMap != null) {//3.原始icon才能存在iconviewmap里面
					if (position != mPos) {//4.不是点击相同的tab才可以
						if (iConViewMap.size() > 0) {
							if (iConViewMap.get(mPos) != null) {
								iConViewMap.get(mPos).setSelected(false);
								iConViewMap.get(mPos).setPressed(false);
							}
						}
					}
				}
			}
			// Choosing a real tab closes an open float menu and clears the float item's selected
			// look.
			if (centerBottomMenu != null && centerBottomMenu.isOpen()) {
				centerBottomMenu.close(true);
				floatView.setSelected(false);
				floatView.setPressed(false);
			}
			mPos = position;
			// Navigation keys from the previous switch are removed so they do not leak into the
			// next child; a module with an empty id changes nothing beyond mPos.
			if (!Util.isEmpty(module_id)) {
				if (bundle == null) bundle = new Bundle();
				if (bundle.containsKey("index")) {
					bundle.remove("index");
				}
				if (bundle.containsKey("force_change")) {
					bundle.remove("force_change");
				}
				if (bundle.containsKey("live7_channel_id")) {
					bundle.remove("live7_channel_id");
				}
				if (bundle.containsKey("info_module_id")) {
					bundle.remove("info_module_id");
				}
				if (bundle.containsKey("firstColumn")) {
					bundle.remove("firstColumn");
				}
				if (bundle.containsKey("change_position")) {
					bundle.remove("change_position");
				}
				if (bundle.containsKey("columnIndex")) {
					bundle.remove("columnIndex");
				}
				if (bundle.containsKey("column_id")) {
					bundle.remove("column_id");
				}
				if (bundle.containsKey("outLink")) {
					bundle.remove("outLink");
				}
				if (bundle.containsKey("maintab")) {
					bundle.remove("maintab");
				}
				bundle.putString("sign", (((ModuleBean) bean.getTag()).getModule_id()));
				changeChild(bundle);
				// Hides any loading or failure layout once the child switch has been requested.
				showContentView(false, tab_child_layout);
			}
		}
	}

	/**
	 * Entry for navigation from elsewhere: the given bundle becomes the shared one, and its sign
	 * is resolved to a tab by module id. A matching tab is switched to in place; otherwise the
	 * module opens outside the tab bar. An unknown sign does nothing, although mPos is still
	 * overwritten when the module data exists but no tab matches.
	 */
	public void switchModual(Bundle bundle) {
		if (null != bundle) {
			this.bundle = bundle;
			sign = bundle.getString("sign");
			Map<String, String> moduleData = ConfigureUtils.getModuleData(sign);
			if (moduleData != null) {
				mPos = containsModual(moduleData.get("id"));
				if (titles.size() > mPos && mPos >= 0) {
					bundle.putString("sign", (((ModuleBean) titles.get(mPos).getTag()).getModule_id()));
					changeChild(bundle);
				} else {
					Go2Util.startExtraModule(mContext, bundle);
				}
			}
		}
	}

	public void swithFloatModule() {
		// In interactive style, an already loaded list or an earlier request goes straight to the
		// menu; otherwise the list is fetched once and the menu rebuilt on success.
		if (tabBarInteractiveModelStyle) {
			if (ConfigureUtils.mAppFloatList != null && (ConfigureUtils.mAppFloatList.size() != 0 || isConnet)) {
				showFloatActionMenu();
			} else {
				isConnet = true;
				SwithTabbarFloatUtil.getSwithTabFloatData(mContext, new SwithTabbarFloatUtil.HandleTabFloatListener() {

					@Override
					public void tabFloatSuccess() {
						updateFloatView = true;
						showFloatActionMenu();
					}

					@Override
					public void tabFloatError() {
						isConnet = false;
					}
				});
			}
		} else {
			// In the non-interactive style the menu needs a login: without a token, login opens
			// after a 200 ms delay on this thread's Handler, and the menu appears on success.
			if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						LoginUtil.getInstance(mContext)
								.goLogin("sign", new ILoginListener() {
									@Override
									public void onLoginSuccess(Context mContext) {
										showFloatActionMenu();
									}
								});
					}
				}.sendEmptyMessageDelayed(0, 200);
			} else {
				showFloatActionMenu();
			}
		}
	}

	/**
	 * One float entry navigates directly with no menu; an empty or missing list does nothing.
	 */
	private void showFloatActionMenu() {
		if (ConfigureUtils.mAppFloatList != null && ConfigureUtils.mAppFloatList.size() != 0) {
			if (ConfigureUtils.mAppFloatList.size() == 1) {
				final ModuleBean bean = ConfigureUtils.mAppFloatList.get(0);
				Go2Util.goTo(mContext, bean.getModule_id(), bean.getOutlink(), "", null);
			} else {
				// The menu is built once and reused, unless updateFloatView asks for a rebuild
				// with the current entries.
				if (centerBottomMenu == null || updateFloatView) {
					MenuAnimationHandler2 animation = new DefaultAnimationHandler2();
					List<FloatingActionMenu.Item> subActionItems = new ArrayList<>();
					int size = ConfigureUtils.mAppFloatList.size();
					for (int i = 0; i < size; i++) {
						final ModuleBean bean = ConfigureUtils.mAppFloatList.get(i);
						ImageView rlIcon = new ImageView(mContext);
						// Each sub-item is a square icon of bottomPopBtnWidth; a tap opens its
						// module and closes the menu.
						ImageLoaderUtil.loadingImg(mContext, bean.getIcon(), rlIcon, Util.toDip(bottomPopBtnWidth), Util.toDip(bottomPopBtnWidth));
						subActionItems.add(new FloatingActionMenu.Item(rlIcon, Util.toDip(bottomPopBtnWidth), Util.toDip(bottomPopBtnWidth)));
						rlIcon.setOnClickListener(new OnClickEffectiveListener() {
							@Override
							public void onClickEffective(View v) {
								Go2Util.goTo(mContext, bean.getModule_id(), bean.getOutlink(), "", null);
								closeWindow();
							}
						});
					}
					centerBottomMenu = new FloatingActionMenu(floatView, 200, 340, Util.toDip(100.0f), subActionItems, animation, true, null, false);
					centerBottomMenu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
						@Override
						public void onMenuOpened(FloatingActionMenu menu) {
							// While open, the shade covers the content; the float icon either
							// rotates 45 degrees or swaps to its active drawable, and closing
							// reverses this.
							Util.setVisibility(tab_btn_shade, View.VISIBLE);
							if (!tabBarInteractiveModelStyle) {
								floatView.startAnimation(getRotateAnim(0f, 45f));
							} else {
								ThemeUtil.setImageResource(mContext, (ImageView) floatView.findViewById(R.id.iv_tab_icon), R.drawable.tab_float_icon_active);
							}
						}

						@Override
						public void onMenuClosed(FloatingActionMenu menu) {
							Util.setVisibility(tab_btn_shade, View.GONE);
							if (!tabBarInteractiveModelStyle) {
								floatView.startAnimation(getRotateAnim(45f, 0f));
							} else {
								ThemeUtil.setImageResource(mContext, (ImageView) floatView.findViewById(R.id.iv_tab_icon), R.drawable.tab_float_icon);
							}
						}
					});
					updateFloatView = false;
				}
				// Each call toggles the menu, so a second press on the float tab closes it.
				if (centerBottomMenu != null && centerBottomMenu.isOpen()) {
					centerBottomMenu.close(true);
				} else if (centerBottomMenu != null) {
					centerBottomMenu.open(true);
				}
			}
		}
	}

	private void closeWindow() {
		if (centerBottomMenu != null && centerBottomMenu.isOpen()) {
			centerBottomMenu.close(true);
		}
	}

	/**
	 * Rotates the view about its own center over 300 ms; fill-after keeps the final angle, so the
	 * icon stays at 45 degrees while the menu is open.
	 */
	protected RotateAnimation getRotateAnim(Float from, Float to) {
		RotateAnimation animation = new RotateAnimation(from.floatValue(), to.floatValue(),
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(300);
		animation.setFillAfter(true);
		animation.setStartOffset(0);
		return animation;
	}

	/**
	 * Linear search for the first tab whose ModuleBean id equals id; the search stops at the first
	 * null TabData, and -1 means no tab matched.
	 */
	public int containsModual(String id) {
		if (titles != null) {
			for (int i = 0, j = titles.size(); i < j; i++) {
				TabData tabDate = titles.get(i);
				if (tabDate == null) {
					return -1;
				}
				ModuleBean modualData = (ModuleBean) tabDate.getTag();
				if (modualData != null && TextUtils.equals(modualData.getId(), id)) {
					return i;
				}
			}
		}
		return -1;
	}

	@SuppressLint("CommitTransaction")
	public void changeChild(Bundle bundle) {
		// Sets the shared sign that goChild and switchModual read after this call.
		sign = bundle.getString("sign");
		final Map<String, String> chlidData = ConfigureUtils.getModuleData(sign);
		Map<String, String> api_data = null;
		if (chlidData != null) {
			api_data = ConfigureUtils.toMap(chlidData.get("api"));
		}
		// A module whose api data has needVerifyPassword set to "1" opens only after
		// Util.isNeedCheck reports valid; an invalid check leaves the current tab in place.
		if (api_data != null && TextUtils.equals("1", ConfigureUtils.getMultiValue(api_data, "needVerifyPassword", ""))) {
			String url = ConfigureUtils.getUrl(api_data, "activity_go");
			Util.isNeedCheck(mContext, url, sign, new IGoNextListener() {
				@Override
				public void goNext(boolean valid) {
					if (valid) {
						goChild(chlidData);
					}
				}
			});
		} else {
			goChild(chlidData);
		}
	}

	private void goChild(Map<String, String> chlidData) {
		// Modules flagged tabar_navi open outside the tab bar: a non-http outlink goes through
		// Go2Util.goTo, and anything else starts the module with the shared bundle.
		if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(chlidData, "attrs/tabar_navi", "0"))) {
			ModuleBean mBean = ConfigureUtils.getModuleBeanBySign(sign);
			String outlink = mBean == null ? "" : mBean.getOutlink();
			if (!TextUtils.isEmpty(outlink) && !outlink.startsWith("http://") && !outlink.startsWith("https://")) {
				Go2Util.goTo(mContext, "", outlink, "", null);
			} else {
				bundle.putString("sign", sign);
				Go2Util.startExtraModule(mContext, bundle);
			}
		} else {
			ModuleBean mBean = ConfigureUtils.getModuleBeanBySign(sign);
			String outlink = mBean == null ? "" : mBean.getOutlink();
			// A non-http outlink may carry one parameter: for "modX?id=5" the sign becomes "modX"
			// and the bundle gets id = "5". Only the first "=" split counts, so "a=b&c=d" stores a
			// = "b&c".
			if (!TextUtils.isEmpty(outlink) && !outlink.startsWith("http://") && !outlink.startsWith("https://")) {
				try {
					if (outlink.contains("?")) {
						String[] outs = outlink.split("\\?");
						sign = outs[0];
						//最少2个
						if (outs.length > 1) {
							if (outs[1].contains("=")) {
								String[] params = outs[1].split("=");
								if (params.length > 1) {
									bundle.putString(params[0], params[1]);
								}
							}
						}
					}
				} catch (Exception e) {
				}
			}

			// Marks the APNG index and starts that tab's icon animation before the reselect check,
			// so they run even when the switch is skipped.
			mCompColumnBarBase.setApngCurrentIndex(mPos);
			tabImageUtil.startApngAnimation((ImageView) iConViewMap.get(mPos));
			if (null != chlidData && Variable.selectedPosition == -1) {
				boolean isInforStyle2 = TextUtils.equals("ModInformationStyle2", chlidData.get("native_ui"));
				String index = bundle.getString("index");
				String channle_id = bundle.getString("live7_channel_id");
				String column_id = bundle.getString("column_id");
				// A reselect of the current sign with no index, channel or column target is
				// skipped; a ModInformationStyle2 tab is skipped only the first time and after
				// that forces a change.
				if (TextUtils.equals(oldSign, sign) && TextUtils.isEmpty(index) && TextUtils.isEmpty(channle_id) && TextUtils.isEmpty(column_id)) {
					if (!isInforStyle2 || isFirstFocus) {
						isFirstFocus = false;
						return;
					} else {
						bundle.putBoolean("force_change", true);
					}
				}
			}

			ThirdStatisticsUtil.onEventUmeng(mContext, sign);
			// Moves the bar's selection to mPos before the fragment is resolved.
			mCompColumnBarBase.updatePosition(mPos, true);
			fragment = fmap.get(sign);
			// A cache miss builds a new fragment marked as a main tab; if none can be built, a
			// toast is shown and the displayed tab stays.
			if (null == fragment) {
				bundle.putString("sign", sign);
				bundle.putBoolean("maintab", true);
				fragment = ConfigureUtils.getFragment(bundle);

				if (null == fragment) {
					CustomToast.showToast(mContext, Util.getString(R.string.no_module), 100);
					return;
				}
			}
			try {
				//主要发现信息流默认标签设置
				if (TextUtils.equals("ModInformationStyle2", chlidData.get("native_ui"))) {
					// Information-style modules get their configured default index (default "0")
					// unless the caller already set one.
					String moduleIndex = ConfigureUtils.getMultiValue(chlidData, "attrs/moduleIndex", "0");
					if (!bundle.containsKey("index")) {
						bundle.putString("index", moduleIndex);
					}
				}
			} catch (Exception e) {
			}
			try {
				FragmentTransaction tran = getChildFragmentManager().beginTransaction();
				// Util.changeMainFragment places the fragment in tab_child_layout using fmap and
				// returns the sign to remember as oldSign.
				oldSign = Util.changeMainFragment(tran, R.id.tab_child_layout, fmap, oldSign,
						sign, fragment, bundle);
				mLastPos = mPos;
				// Badge counts refresh after each switch, subject to the polling throttle in
				// getMessageData.
				if (showTabbarPoint) {
					getMessageData();
				}
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
	}

	@Override
	public void onDetach() {
		// Unregisters from login and event delivery, then clears the support Fragment's private
		// mChildFragmentManager field by reflection; a failed lookup is rethrown as a
		// RuntimeException.
		super.onDetach();
		try {
			LoginUtil.getInstance(mContext).unregister(this);
			EventUtil.getInstance().unregister(this);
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
	public void onEventMainThread(EventBean event) {
		super.onEventMainThread(event);
		// float_success marks the float menu for rebuild, and message_success forces an
		// unthrottled badge refresh.
		if (event != null && TextUtils.equals(event.action, "float_success")) {
			updateFloatView = true;
		} else if (TextUtils.equals(event.action, "message_success")) {
			if (showTabbarPoint) {
				updateMessageView = true;
				getMessageData();
			}
		} else if (EventUtil.isEvent(event, "hide_main_tab_sign", "hide_main_tab_action")) {//隐藏tab
			// Object 2 hides the bar, divider and background image; any other value shows the bar
			// and divider, and the image only when a menu_picture drawable exists.
			if ((int) event.object == 2) {
				Util.setVisibility(columnBarLayout, View.GONE);
				Util.setVisibility(divider, View.GONE);
				Util.setVisibility(tab_layout_bg, View.GONE);
			} else {
				Util.setVisibility(columnBarLayout, View.VISIBLE);
				Util.setVisibility(divider, View.VISIBLE);
				if (tabRidBg != 0) {
					Util.setVisibility(tab_layout_bg, View.VISIBLE);
				}
			}
		}

		if (EventUtil.isEvent(event, "mainTab", "changeTab")) {
			// Defaults to tab 2 when the event object is not an int.
			int position = 2;
			try {
				position = (int) event.object;
			} catch (Exception e) {
			}
			mCompColumnBarBase.setCurrentIndex(position);
		} else if (EventUtil.isEvent(event, "info_tab_change_sign", "info_tab_change_action")) {
			int position = (int) event.object;
			// Object 0 re-selects the current tab; any other value passes -1 to setCurrentIndex.
			mCompColumnBarBase.setCurrentIndex(position == 0 ? mPos : -1);
		}
	}

	private void loadApngTabImage(final int position, final String sign, final ImageView tabImage) {
		// The load callbacks may arrive off the main thread, so selector updates are posted to the
		// UI thread; the first tab also starts its animation once the pressed image is ready.
		tabImageUtil.loadApngTabImage(sign, new TabImageUtil.OnApngImageLoad() {
			@Override
			public void onNormalImgLoad() {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tabImageUtil.setApngTabSelector(sign, tabImage);
					}
				});
			}

			@Override
			public void onPressImgLoad() {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tabImageUtil.setApngTabSelector(sign, tabImage);
						if (position == 0) {
							tabImageUtil.startApngAnimation(tabImage);
						}
					}
				});
			}
		});
	}

	/**
	 * May be null until the first switch or external navigation creates it.
	 */
	public Bundle getBundle() {
		return bundle;
	}

	private void getMessageData() {
		// Unless a refresh is forced, a request is skipped while less than polling_interval
		// seconds have passed since the last stored response; for example "60" allows one request
		// per 60000 ms.
		if (!updateMessageView) {
			if (messageNumMap != null && messageNumMap.size() > 0) {
				try {
					if (!TextUtils.isEmpty(messageNumMap.get("polling_interval")) && (System.currentTimeMillis() - mSharedPreferenceService.get("showMessageTime", (long) 0)) < (ConvertUtils.toInt(messageNumMap.get("polling_interval")) * 1000)) {
						return;
					}
				} catch (Exception e) {
					updateMessageView = false;
					e.printStackTrace();
				}
			}
		}
		updateMessageView = false;

		// Each non-empty response stores its time and merges every JSON entry into messageNumMap
		// as a string, so keys absent from a later response keep their old values.
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/tabbarNewsData");
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if (!Util.isEmpty(response)) {
					mSharedPreferenceService.put("showMessageTime", System.currentTimeMillis());
					try {
						JSONObject obj = JSON.parseObject(response);
						for (Map.Entry<String, Object> entry : obj.entrySet()) {
							String keyString = entry.getKey();
							String valueString = entry.getValue().toString();
							messageNumMap.put(keyString, valueString);
						}
						setMessageView2Data();
					} catch (Exception e) {
					}
				}
			}
		}, null);
	}

	private void setMessageView2Data() {
		// Nothing is drawn until both badge views and badge data exist.
		if (messageTvMap == null || messageTvMap.size() == 0 || messageNumMap == null || messageNumMap.size() == 0) {
			return;
		}

		for (String tvkey : messageTvMap.keySet()) {
			TextView messageView = messageTvMap.get(tvkey);

			for (String messageKey : messageNumMap.keySet()) {
				if (TextUtils.equals(tvkey, messageKey)) {
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) messageView.getLayoutParams();
					// A value of 1 shows an 8-size red dot without text, a value above 1 shows a
					// 14-high red pill with the number, and anything else hides the badge; tabs
					// whose id is missing from the data are left untouched.
					if (ConvertUtils.toInt(messageNumMap.get(messageKey)) == 1) {
						//不带数字的小圆点
						params.width = Util.toDip(8.0f);
						params.height = Util.toDip(8.0f);
						params.leftMargin = Util.toDip(10.0f);
						ThemeUtil.setSolideBgWithoutPush(messageView, Color.parseColor("#ff0000"), Util.toDip(4.0f));
						Util.setVisibility(messageView, View.VISIBLE);
					} else if (ConvertUtils.toInt(messageNumMap.get(messageKey)) > 1) {
						//有数字的小点点
						params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
						params.height = Util.toDip(14.0f);
						messageView.setText(messageNumMap.get(messageKey));
						ThemeUtil.setSolideBgWithoutPush(messageView, Color.parseColor("#ff0000"), Util.toDip(5.0f));
						Util.setVisibility(messageView, View.VISIBLE);
					} else {
						Util.setVisibility(messageView, View.GONE);
					}
				}
			}
		}
	}
}
