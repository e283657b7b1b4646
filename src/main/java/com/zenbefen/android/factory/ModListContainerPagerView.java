/*
 * Builds and runs a tabbed pager where each TagBean becomes one fragment, chosen from the tag's
 * link URL and cached by tag id so that later show() calls reuse it. The usual order is: the
 * constructor reads the container config, setters supply tabs, index and listeners, and then
 * show() builds the fragments, sets the pager padding under the action bar and column bar, and
 * selects the start page. onPageSelected then applies that page's fade state and link colors,
 * posts tab events and notifies the listener. For tabs whose link contains hideNavigation=1, a
 * scroll listener fades both bars, and the fade for each page is kept in scollMap so it can be
 * restored when the page is selected again.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.listeners.IColumnScrollChangedListener;
import com.zenbefen.android.factory.modlistcontainer.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.FragmentStatePagerViewOfTabLayout;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ReflectUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.db.FinalDb;

public class ModListContainerPagerView extends FragmentStatePagerViewOfTabLayout {
	/**
	 * Pager positions whose tag link contains hideNavigation=1, filled by show(). It stays null
	 * until such a tag is found, and only membership is ever checked.
	 */
	private ArrayList<Integer> hideNavigationPositions;
	/**
	 * Current page. It is set by setIndex, setDynamicChangeTabIndex and onPageSelected, and it is
	 * the key the scroll listener uses in scollMap.
	 */
	public int index;

	private boolean currentChanged;
	/**
	 * Fade level shared by the action bar and the column bar. A value of exactly 0 makes
	 * updateActionBarColumnState(true) hide both bars.
	 */
	private float currentAlpha;
	private int scrollY;

	private List<TagBean> net_list = new ArrayList<>();

	private FinalDb fdb;
	private String containerSign;
	private List<Fragment> fragments;

	private FragmentManager fm;
	/**
	 * Caches fragments by tag id, so calling show() again reuses a fragment instead of creating a
	 * new one for the same tag.
	 */
	private HashMap<String, Fragment> fragments_map;
	/**
	 * A value of 1 reserves pager padding for the column bar, but only when there is more than one
	 * tab.
	 */
	private int openColumn;
	private String columnDefaultLink;
	private String module_ui = null;
	private String lastFromContainerSign;
	/**
	 * Read only for containers that are not "more" modules. It is passed to each child as
	 * BottomHeight after toDip.
	 */
	private int menuHight;

	private int actionBarHeight;
	/**
	 * Captured once in the constructor. updateActionBarColumnState changes the action bar only if
	 * it was visible at that point.
	 */
	private boolean actionbarVisibility;

	private boolean needChanged;
	private int dynamicChangeIndex;

	/**
	 * Per-page state keyed by page index, holding "scrollY" (an Integer) and "currentAlpha" (a
	 * Float), so each hidden-navigation page keeps its own fade.
	 */
	private HashMap<Integer, Map<String, Object>> scollMap = new HashMap<>();

	/**
	 * Attached only to BaseSimpleFragment children of hideNavigation tabs, in getFragment.
	 */
	private IColumnScrollChangedListener columnScrollChangedListener = new IColumnScrollChangedListener() {
		@Override
		public void setDy(int dy) {
			// The scroll offset is reloaded from this page's stored entry rather than taken from
			// the field, because the field may still hold the value of another page.
			if (isHideNavigationPosition(index)) {
				Map<String, Object> curr = scollMap.get(index);
				if (curr != null) {
					scrollY = (int) curr.get("scrollY");
				} else {
					scrollY = 0;
				}
				scrollY += dy;
				// Alpha is scrollY / toDip(50), applied to the bars capped at 1. If toDip(50)=100
				// and toDip(60)=120, then scrollY 50 gives 0.5, and scrollY 110 stores 1.1 but
				// applies 1.
				if (scrollY < Util.toDip(60)) {
					currentAlpha = 1.0f * scrollY / Util.toDip(50);
					actionBar.setAlpha(currentAlpha > 1 ? 1 : currentAlpha);
					mCompColumnBarBase.setAlpha(currentAlpha > 1 ? 1 : currentAlpha);
				} else {
					currentAlpha = 1;
					mCompColumnBarBase.setAlpha(1);
					actionBar.setAlpha(1);
				}
				if (curr == null) {
					curr = new HashMap<>();
				}
				curr.put("currentAlpha", currentAlpha);
				curr.put("scrollY", scrollY);
				scollMap.put(index, curr);
				//在可见状态时  处理actionbar的状态问题
				updateActionBarColumnState(true);
			}
		}

		@Override
		public void setScrollY(int y) {
			scrollY = y;
			if (scrollY < Util.toDip(60)) {
				currentAlpha = 1.0f * scrollY / Util.toDip(50);
				mCompColumnBarBase.setAlpha(currentAlpha > 1 ? 1 : currentAlpha);
				actionBar.setAlpha(currentAlpha > 1 ? 1 : currentAlpha);
			} else {
				currentAlpha = 1;
				mCompColumnBarBase.setAlpha(1);
				actionBar.setAlpha(1);
			}
			Map<String, Object> curr = scollMap.get(index);
			if (curr == null) {
				curr = new HashMap<>();
			}
			curr.put("currentAlpha", currentAlpha);
			curr.put("scrollY", scrollY);
			scollMap.put(index, curr);
		}
	};

	/**
	 * The superclass inflates the layout and provides mCompColumnBarBase, module_data and the
	 * pager. Everything below relies on them.
	 */
	public ModListContainerPagerView(Context mContext, Map<String, String> data, BaseActionBar actionBar, FragmentManager fm, FinalDb fdb) {
		super(mContext, R.layout.default_tag_pager_layout, data, actionBar);
		this.actionBar = actionBar;
		this.fm = fm;
		this.fdb = fdb;

		String sign = ConfigureUtils.getMultiValue(data, "uniqueid", "");
		if (!ConfigureUtils.isMoreModule(sign)) {
			// Prefers menuActualHeight, then menuHeight, then 0.
			menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
		}
		columnDefaultLink = ConfigureUtils.getMultiValue(data, "attrs/columnDefaultLink", "");
		openColumn = ConfigureUtils.getMultiNum(data, "attrs/CompColumnBar/openColumn", 0);
		containerSign = ConfigureUtils.getMultiValue(data, "uniqueid", "");
		fragments_map = new HashMap<>();
		mCompColumnBarBase.setModuleData(data);

		if (actionBar != null) {
			mCompColumnBarBase.setActionBar(actionBar);
			actionbarVisibility = actionBar.getVisibility() == View.VISIBLE ? true : false;
			actionBarHeight = actionbarVisibility ? actionBar.getActionBarHeight() : 0;
			// When the action bar is visible, the column bar is pushed below it. Otherwise
			// actionBarHeight stays 0, so later padding ignores the action bar.
			if (actionBar.getVisibility() == View.VISIBLE) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCompColumnBarBase.getLayoutParams();
				layoutParams.setMargins(0, actionBarHeight, 0, 0);
			} else {
				actionBarHeight = 0;
			}
		}
		// The default is "1". A string that is not a number is dropped by the catch, which leaves
		// the bars' alpha unchanged.
		String list_container_actionbar_alpha = ConfigureUtils.getMultiValue(data, "attrs/list_container_actionbar_alpha", "1");
		try {
			if (!Util.isEmpty(list_container_actionbar_alpha)) {
				actionBar.setAlpha(Float.parseFloat(list_container_actionbar_alpha));
				mCompColumnBarBase.setAlpha(Float.parseFloat(list_container_actionbar_alpha));
			}
		} catch (Exception e) {
		}
		openColumnSort(ConfigureUtils.getMultiNum(data, "attrs/CompColumnBar/openColumnSort", 0) == 1);
	}

	/**
	 * Sets the selected tab both for the dynamic change and as the current index used by show().
	 */
	public void setDynamicChangeTabIndex(int index) {
		dynamicChangeIndex = index;
		this.index = index;
	}

	public void setTabList(ArrayList<TagBean> tabList) {
		this.tagBeanList = tabList;
	}

	@Override
	public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
		return mCompColumnBarBase;
	}

	/**
	 * changeCallback false also sets up column sorting, and justAddData is passed through to the
	 * adapter. With no tags, a single fragment built from columnDefaultLink is shown.
	 */
	public void show(boolean changeCallback, boolean justAddData) {
		if (tagBeanList == null) {
			tagBeanList = new ArrayList<>();
		}
		fragments = new ArrayList<>();
		int l;
		if (tagBeanList.size() == 0) {
			TagBean tagBean = new TagBean();
			tagBean.setLinkUrl(columnDefaultLink);
			fragments.add(getFragment(tagBean));
		} else {
			l = tagBeanList.size();
			for (int i = 0; i < l; i++) {
				TagBean tagBean = tagBeanList.get(i);
				if (!TextUtils.isEmpty(tagBean.getLinkUrl())) {
					// The tag whose link names its own position as selectedIndex becomes
					// Variable.selectedPosition, which drives the changeTab events in
					// onPageSelected.
					if (tagBean.getLinkUrl().contains("selectedIndex=" + i)) {
						Variable.selectedPosition = i;
					}
					if (tagBean.getLinkUrl().contains("hideNavigation=1")) {
						if (hideNavigationPositions == null) {
							hideNavigationPositions = new ArrayList<>();
						}
						hideNavigationPositions.add(i);
					}
				}

				// Tags that share an id share one fragment. A null fragment is skipped, so
				// positions in fragments can drift from positions in tagBeanList.
				Fragment fragment = fragments_map.get(tagBean.getId());
				if (fragment == null) {
					fragment = getFragment(tagBean);
					fragments_map.put(tagBean.getId(), fragment);
				}
				if (fragment != null) {
					fragments.add(fragment);
				}
			}
		}
		// Each fragment's arguments receive its pager position as vp_position. An exception while
		// setting arguments ends the loop, and later fragments are not updated.
		try {
			for (int i = 0; i < fragments.size(); i++) {
				Fragment f = fragments.get(i);
				Bundle b = f.getArguments();
				if (b == null) {
					b = new Bundle();
				}
				b.putInt("vp_position", i);
				f.setArguments(b);
			}
		} catch (Exception e) {
		}
		setViewPagerAdapter(fragments, tagBeanList, justAddData, fm);
		// Top padding example: with a column bar of 40 and an action bar of 48, the padding is 88.
		// With one tab or openColumn off it is 48, and on a hidden-navigation start page it is 0
		// with the column bar gone.
		if (openColumn == 1 && tagBeanList.size() > 1) {
			if (isHideNavigationPosition(index)) {
				Util.setVisibility(mCompColumnBarBase, View.GONE);
				mViewPager.setPadding(0, 0, 0, 0);
			} else {
				mViewPager.setPadding(0, mCompColumnBarBase.getColumnBarHeight() + actionBarHeight, 0, 0);
			}
		} else {
			mViewPager.setPadding(0, actionBarHeight, 0, 0);
		}
		setCurrentIndex(index);
		if (!changeCallback) {
			initColumnSort();
		}
		// Page 0 gets an explicit onPageSelected(0) 50 ms later, so its fade state, colors, events
		// and listener call are applied.
		if (index == 0) {
			mViewPager.postDelayed(new Runnable() {
				@Override
				public void run() {
					ModListContainerPagerView.this.onPageSelected(0);
				}
			}, 50);
		}
	}

	/**
	 * A null list means no page hides navigation.
	 */
	private boolean isHideNavigationPosition(int index) {
		if (hideNavigationPositions != null) {
			for (int i = 0, l = hideNavigationPositions.size(); i < l; i++) {
				if (index == hideNavigationPositions.get(i)) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Passing false always makes both bars visible. Passing true hides them only when currentAlpha
	 * is exactly 0.
	 */
	private void updateActionBarColumnState(boolean isCheckColumn) {
		if (actionbarVisibility) {
			if (isCheckColumn && currentAlpha == 0) {
				actionBar.setHide_actionBar(true);
				Util.setVisibility(actionBar, View.GONE);
			} else {
				actionBar.setHide_actionBar(false);
				Util.setVisibility(actionBar, View.VISIBLE);
			}
		}
		if (isCheckColumn && currentAlpha == 0) {
			Util.setVisibility(mCompColumnBarBase, View.GONE);
		} else {
			Util.setVisibility(mCompColumnBarBase, View.VISIBLE);
		}
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		index = position;
		// The position must be within tagBeanList. With an empty list show() still adds one
		// default fragment, and selecting it here returns without reading a tag.
		if (tagBeanList == null || position >= tagBeanList.size()) {
			return;
		}
		TagBean bean = tagBeanList.get(position);
		// A hidden-navigation page gets back its stored alpha; one never scrolled starts at 0, so
		// both bars are hidden. Other pages get full opacity and padding for both bars.
		if (hideNavigationPositions != null) {
			if (isHideNavigationPosition(index)) {
				Map<String, Object> curr = scollMap.get(index);
				if (curr != null) {
					currentAlpha = (float) curr.get("currentAlpha");
				} else {
					currentAlpha = 0;
				}
				mViewPager.setPadding(0, 0, 0, 0);
				mCompColumnBarBase.setAlpha(currentAlpha);
				actionBar.setAlpha(currentAlpha);
				updateActionBarColumnState(true);
			} else {
				mViewPager.setPadding(0, mCompColumnBarBase.getColumnBarHeight() + actionBarHeight, 0, 0);
				mCompColumnBarBase.setAlpha(1);
				actionBar.setAlpha(1);
				updateActionBarColumnState(false);
			}
		}

		String naviBackColor = "";
		int columnSelectColor = 0;
		int columnNormalColor = 0;

		// Link pairs are split on "&" and "="; key names are compared exactly, and a color that
		// fails to parse stays 0 when passed to changeCompBarBg.
		String string = bean.getLinkUrl();
		if (!TextUtils.isEmpty(string) && string.contains("naviBackColor=")) {
			needChanged = true;
			String[] array = string.split("&");
			String[] keys = null;
			for (int i = 0, l = array.length; i < l; i++) {
				keys = array[i].split("=");
				if (keys.length < 2) {
					return;
				}
				if (TextUtils.equals(keys[0], "naviBackColor")) {
					naviBackColor = keys[1];
				} else if (TextUtils.equals(keys[0], "columnSelectColor")) {
					try {
						columnSelectColor = Color.parseColor(keys[1]);
					} catch (Exception e) {
					}
				} else if (TextUtils.equals(keys[0], "columnNormalColor")) {
					try {
						columnNormalColor = Color.parseColor("#ffffffff");
					} catch (Exception e) {
					}
				}
			}
			try {
				mCompColumnBarBase.changeCompBarBg(needChanged, naviBackColor, columnSelectColor, columnNormalColor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			needChanged = false;
		}
		// Records the page globally. When the selected page equals Variable.selectedPosition,
		// changeTab is posted with 2, otherwise with 0. No event is posted while selectedPosition
		// is -1.
		Variable.currentHomePosition = position;
		if (Variable.selectedPosition != -1) {
			if (Variable.selectedPosition == position) {
				EventUtil.getInstance().post("mainTab", "changeTab", 2);
			} else {
				EventUtil.getInstance().post("mainTab", "changeTab", 0);
			}
		}
		// The listener must be set before any page is selected, because it is called without a
		// null check.
		onColumnBarPageSelectedListener.columnBarPageSelected(bean);
	}

	/**
	 * Forwards the hidden state to every built fragment, not just the current one.
	 */
	public void notifyOnHiddenChanged(boolean hidden) {
		if (fragments != null) {
			for (Fragment f : fragments) {
				if (f != null) {
					f.onHiddenChanged(hidden);
				}
			}
		}
	}

	public interface OnColumnBarPageSelectedListener {
		void columnBarPageSelected(TagBean bean);
	}

	OnColumnBarPageSelectedListener onColumnBarPageSelectedListener;

	public void setOnColumnBarPageSelectedListener(OnColumnBarPageSelectedListener onColumnBarPageSelectedListener) {
		this.onColumnBarPageSelectedListener = onColumnBarPageSelectedListener;
	}

	@Override
	public void enableTabBar(boolean isEnabled) {
		if (isEnabled) {//打开
			Util.setVisibility(mCompColumnBarBase, View.VISIBLE);
			// Padding covers both the column bar and the action bar.
			mViewPager.setPadding(0, mCompColumnBarBase.getColumnBarHeight()+actionBarHeight, 0, 0);
		} else {
			Util.setVisibility(mCompColumnBarBase, View.GONE);
			mViewPager.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * Changes only the pager padding for the action bar. It leaves the column bar's visibility
	 * untouched.
	 */
	public void enableOpenColmn(boolean isEnabled) {
		if (isEnabled) {//打开
			mViewPager.setPadding(0, actionBarHeight, 0, 0);
		} else {
			mViewPager.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * Three routes. External links with mxuinner=1 in their params get a web fragment chosen by
	 * host, and other non-inner links get a blank Fragment. Inner or empty links get a configured
	 * module fragment, then one from columnDefaultLink, then one found by reflection from
	 * module_ui.
	 */
	private Fragment getFragment(TagBean tagBean) {
		Fragment fragment = null;
		String linkUrl = tagBean.getLinkUrl();
		if (!TextUtils.isEmpty(linkUrl) && !linkUrl.contains("mxuinner://")) {
			// A non-empty query string is required. getLinkBundle supplies mxu_params and sign
			// from it.
			if (linkUrl.contains("?") && !linkUrl.endsWith("?")) {
				Bundle bundle = getLinkBundle(linkUrl);
				String params = bundle.getString("mxu_params");
				String url = bundle.getString("sign");
				if (!Util.isEmpty(params) && params.contains("mxuinner=1") && (url.startsWith("http://")
						|| url.startsWith("https://") || url.startsWith("file://"))) {

					try {
						// Links on host kdt.im use OutLinkFragment; every other host uses
						// X5BridgeOutLInkFragment.
						boolean isTargetUrl = new URL(url).getHost().equals("kdt.im");
						if (isTargetUrl) {
							fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "OutLinkFragment");
						} else {
							fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "X5BridgeOutLInkFragment");
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}

					// sign is overwritten with "web", and the full link is kept as outLink.
					bundle.putString("sign", "web");
					bundle.putString("outLink", linkUrl);
					bundle.putString("mxu_params", params);
					bundle.putString("sign_of_listcontainer", containerSign);
					bundle.putString("sign_of_listInfomation", lastFromContainerSign);
					fragment.setArguments(bundle);
				} else {
					fragment = new Fragment();
				}
			} else {
				fragment = new Fragment();
			}
		} else {
			if (TextUtils.isEmpty(linkUrl)) {
				String column_id = null;
				if (!Util.isEmpty(tagBean.getLinkUrl()) && tagBean.getLinkUrl().contains("column_id")) {
					if (tagBean.getLinkUrl().contains("?")) {
						String[] link = tagBean.getLinkUrl().split("\\?");
						if (link != null && link.length > 1) {
							if (link[1].contains("&")) {
								String[] params = link[1].split("&");
								for (int i = 0; i < params.length; i++) {
									if (params[i].contains("column_id")) {
										String[] column = params[i].split("=");
										if (column != null && column.length > 1) {
											column_id = column[1];
											break;
										}
									}
								}
							}
						}
					}
				}
				// A blank placeholder is returned when MAGENT_RECOMMENT_ID is non-empty and equals
				// either the tag id or column_id.
				boolean is_tag_empty = (!Util.isEmpty(Variable.MAGENT_RECOMMENT_ID) && !Util.isEmpty(tagBean.getId())) ? true : false;
				boolean is_tag_id = (TextUtils.equals(Variable.MAGENT_RECOMMENT_ID, tagBean.getId()) && is_tag_empty) ? true : false;
				boolean is_column_empty = (!Util.isEmpty(Variable.MAGENT_RECOMMENT_ID) && !Util.isEmpty(column_id)) ? true : false;
				boolean is_column_id = (TextUtils.equals(Variable.MAGENT_RECOMMENT_ID, column_id) && is_column_empty) ? true : false;
				if (is_tag_id || is_column_id) {
					fragment = new Fragment();
					return fragment;
				}
				// The "mix3" link is written back to the bean, so later reads of this tag,
				// including the hideNavigation checks, see "mix3".
				linkUrl = "mix3";
				tagBean.setLinkUrl(linkUrl);
			}
			Bundle bundle = getBundle(tagBean);
			fragment = ConfigureUtils.getFragment(bundle);
			if (fragment != null) {
				Map<String, String> data = ConfigureUtils.getModuleData(bundle.getString("sign"));
				// module_ui is a field that keeps the last resolved module's native_ui across
				// calls. The reflection fallback below uses whatever value it holds at that time.
				module_ui = ConfigureUtils.getMultiValue(data, "native_ui", "");
			}
			if (fragment == null && !Util.isEmpty(columnDefaultLink)) {
				bundle = getBundle(columnDefaultLink);
				fragment = ConfigureUtils.getFragment(bundle);
			}
			if (fragment == null) {
				// When no configured fragment exists, one is loaded by class name. An empty
				// module_ui or ModMixListStyle1 gives ModMixListStyle1SubFragment; any other value
				// X gives XFragment in GENERAL_PACKAGE_NAME.
				bundle.putString("HIDE_ACTIONBAR", "1");
				if ((!TextUtils.isEmpty(linkUrl) && linkUrl.startsWith("http") || linkUrl.startsWith("https://"))) {
					bundle.putString("mxu_params", "mxu_outlink");
					bundle.putString("sign", "web");
				}
				if (Util.isEmpty(module_ui) || TextUtils.equals("ModMixListStyle1", module_ui)) {
					fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "ModMixListStyle1SubFragment");
				} else {
					fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + module_ui + "Fragment");
				}
				if (fragment != null) {
					if (tagBean.getLinkUrl().contains("hideNavigation=1")) {
						if (fragment instanceof BaseSimpleFragment) {
							((BaseSimpleFragment) fragment).setColumnScrollChangedListener(columnScrollChangedListener);
						}
					}
					fragment.setArguments(bundle);
				}
			} else {
				if (tagBean.getLinkUrl().contains("hideNavigation=1")) {
					if (fragment instanceof BaseSimpleFragment) {
						((BaseSimpleFragment) fragment).setColumnScrollChangedListener(columnScrollChangedListener);
					}
				}
			}
		}
		return fragment;
	}

	public void onPause() {
		// Lifecycle calls reach only the current page's fragment, and only when index falls inside
		// the list.
		if (fragments != null && fragments.size() > 0 && fragments.size() > index && fragments.get(index) != null) {
			fragments.get(index).onPause();
		}
	}

	public void onResume() {
		if (fragments != null && fragments.size() > 0 && fragments.size() > index && fragments.get(index) != null) {
			fragments.get(index).onResume();
		}
	}

	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (fragments != null && fragments.size() > 0 && fragments.size() > index && fragments.get(index) != null) {
			fragments.get(index).setUserVisibleHint(isVisibleToUser);
		}
	}

	private Bundle getBundle(String linkUrl) {
		Bundle bundle = null;
		if (Util.isEmpty(linkUrl)) {

		} else {
			bundle = new Bundle();
			if (TextUtils.isEmpty(linkUrl)) {
				linkUrl = columnDefaultLink;
			}
			if (linkUrl.startsWith("mxuinner://")) {
				linkUrl = linkUrl.replace("mxuinner://", "");
			} else if (linkUrl.endsWith("#")) {
				// replace removes every "#" in the link, not only the trailing one.
				linkUrl = linkUrl.replace("#", "");
			}
			String sign = linkUrl;
			if (!TextUtils.isEmpty(linkUrl)) {
				if (linkUrl.contains("?")) {
					String[] array = linkUrl.split("\\?");
					if (array.length > 1 && !TextUtils.isEmpty(array[1])) {
						String params = array[1];
						if (!params.startsWith("&")) {
							// A leading "&" is added so that every parameter, including the first,
							// is preceded by "&" in mxu_params.
							params = "&" + params;
						}
						if (params.contains("search=")) {
							Pattern p = Pattern.compile("search=(.*?)&");
							// An "&" is appended so the lazy group also ends at a search value
							// that is last in the string.
							Matcher m = p.matcher(params + "&");
							if (m.find()) {
								if (!TextUtils.isEmpty(m.group(1))) {
									bundle.putString("searchSign", m.group(1));
									params = params.replace("search=" + m.group(1), "");
								}
							}
						}
						bundle.putString("mxu_params", params);
					}
					String[] strings = null;
					sign = array[0];
					if (!TextUtils.isEmpty(sign) && sign.contains("/")) {
						strings = sign.split("/");
						if (strings != null && strings.length > 0) {
							sign = strings[0];
							bundle.putString("module_id", sign);
							if (strings.length > 1) {
								String native_ui = strings[1];
								bundle.putString("native_ui", native_ui);
							}
						}
					}
				}
			}
			bundle.putString("sign", sign);
			bundle.putString("sign_of_listcontainer", containerSign);
			bundle.putString("sign_of_listInfomation", lastFromContainerSign);
			// Every bundle from this method carries HIDE_ACTIONBAR 1, isFromListContainer 1 and
			// the menu height as BottomHeight.
			bundle.putString("HIDE_ACTIONBAR", "1");
			bundle.putInt("BottomHeight", Util.toDip(menuHight));
			bundle.putInt("isFromListContainer", 1);
		}
		return bundle;
	}

	/**
	 * Adds tag-level extras on top of the link bundle. For example, id 7 named News with a second
	 * column gives SecondColumnParams "fid=7&name=News".
	 */
	private Bundle getBundle(TagBean bean) {
		Bundle bundle = getBundle(bean.getLinkUrl());
		if ("1".equals(bean.getHaveSecondColumn())) {
			bundle.putString("SecondColumnParams", "fid=" + bean.getId() + "&name=" + bean.getName());
		}
		bundle.putString("Statitics_TAB_Action", module_data.get("name"));
		bundle.putString("Statitics_Column_Action", bean.getName());
		bundle.putBoolean("isOpenColumn", ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0) == 1);
		bundle.putString("channelTag", bean.getChannelTag());
		bundle.putString("data_mode", bean.getData_mode());

		if (!TextUtils.isEmpty(bean.getLinkUrl()) && bean.getLinkUrl().contains("column_id")) {
			// column_id is set to the tag's id, not to a value parsed from the link.
			bundle.putString("column_id", bean.getId());
		}

		return bundle;
	}

	public void setLastFromContainerSign(String lastFromContainerSign) {
		this.lastFromContainerSign = lastFromContainerSign;
	}

	public void setNetList(List<TagBean> net_list) {
		this.net_list = net_list;
	}

	private TabSortBaseViewNew.ITabSort listener;

	public void setTabListener(TabSortBaseViewNew.ITabSort listener) {
		this.listener = listener;
	}

	@Override
	public void initColumnSort() {
		// Runs only when openColumnSort is configured as nonzero.
		if (ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0) != 0) {
			super.initColumnSort();
			if (isHideNavigationPosition(index)) {
				// A hidden-navigation page keeps the sort panel's top padding and zeroes the other
				// sides. Otherwise the top padding is kept while the column bar is visible, and
				// set to the action bar height when it is not.
				mTabSortContainerLayout.setPadding(0, mTabSortContainerLayout.getPaddingTop(), 0, 0);
			} else {
				mTabSortContainerLayout.setPadding(0, mCompColumnBarBase.getVisibility() == View.VISIBLE ? mTabSortContainerLayout.getPaddingTop() : actionBarHeight + 0, 0, 0);
			}
			mCompColumnBarBase.setColumnSortParams(tagBeanList, net_list, index, fdb);
			mCompColumnBarBase.setTabSortListener(listener);
		}
	}
}
