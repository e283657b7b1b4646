/*
 * Wraps a pull-to-refresh XListView with loading, failure, empty (general, comment and search),
 * optional login and sub-tag bar panels, and switches which of them is visible as results arrive.
 * A DataLoadListener set through setListLoadCall does the fetching: firstLoad, onRefresh, the
 * retry button, sub-tag clicks and the list's own refresh and paging callbacks all call its
 * onLoadMore. The caller then reports back through showData, showFailure or showEmpty, which read
 * the DataListAdapter's count, so setAdapter must run before results are shown. Header views are
 * kept in fields so they can be removed later. Many visibility, scroll and indicator changes are
 * posted with short delays through Util.getHandler.
 */
package com.zenbefen.android.factory.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.PauseOnScrollListener;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.listener.OnCommentListener;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.factory.views.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListViewLayout extends LinearLayout implements IXListViewListener, DataListView, XListView.RemoveColumnListener {
	/**
	 * Callback that the login button's click forwards to; the click handlers skip it when it is
	 * null.
	 */
	public interface ILogin {
		void goLogin();
	}

	private HorizontalScrollView list_view_group_subtag_layout;
	private LinearLayout list_view_group_subtag_rg;

	private XListView listView;
	private RelativeLayout mEmptyLayout, mRootLayout, search_empty_layout, comment_empty_layout;
	private LinearLayout mRequestLayout, mFailureLayout;
	private ImageView emptyView, mFailureImageView, mRequestLoadingIv;
	private TextView mEmptyText, mFailureRetryText, mFailureRetryTip, comment_empty_retry_tv, search_empty_retry_tv;
	private DataListAdapter adapter;
	private DataLoadListener listLoadCall;
	/**
	 * When true, firstLoad never sets isLoad, so every firstLoad call requests data again instead
	 * of checking how old the data is.
	 */
	private boolean isLocal;
	private int index;
	private Context mContext;
	private TabData tabData;
	/**
	 * Set by firstLoad after the first request for a non-local list; once true, later firstLoad
	 * calls go through checkToRefreshList instead.
	 */
	private boolean isLoad = false;
	/**
	 * 是否忽略显示空view
	 */
	private boolean isIgnoreEmpty = false;
	/**
	 * 空view下是否允许下拉刷新
	 */
	private boolean isPullRefreshInEmpty = false;
	/**
	 * 填充整体
	 */
	private View view, headerView;
	/**
	 * Configuration map that ConfigureUtils reads for the login button, sub-tag bar and tag
	 * colors; it is set by the login constructor or by setModule_data.
	 */
	private Map<String, String> module_data;

	//新版列表大图 表头使用
	private View columnView;
	private HogeActionBar actionBar;
	private String title;
	private String firstColumn;
	private int tagsize;

	//新版列表子标签使用
	private View secondHeaderView;
	private TagBean subTag;
	/**
	 * Sub-tag TextViews in the same order as the subtabs list, so a tag's index, its view id and
	 * its position here agree.
	 */
	private ArrayList<TextView> btns;
	/**
	 * Index of the tag last scrolled to; scrollHorizontalScrollView uses that button's width when
	 * computing the next offset.
	 */
	private int oldPosition;
	/**
	 * Currently selected tag view, which is deselected when a different tag is clicked.
	 */
	private View mPreTagView;

	//列表 增加 卡片使用
	private View cardView,cardLineView,marqueeView,mixTitleHScrollView;

	private boolean hasnewmsg;

	private OnCommentListener onCommentListener;
	private OnSearchContentListener onSearchContentListener;

	//login
	private LinearLayout mLoginLayout;

	/**
	 * Delegates with zero margins and bind mode 0.
	 */
	public ListViewLayout(Context context, AttributeSet as) {
		this(context, as, 0, 0);
		mContext = context;
	}

	public ListViewLayout(Context context, AttributeSet as, int topMargin, int bottomMargin) {
		this(context, as, topMargin, bottomMargin, 0);
	}

	/**
	 * Inflates the standard list layout, the one holding the root RelativeLayout and the sub-tag
	 * bar, then wires the list and state panels. bind_mode reaches XListView.init as a string.
	 */
	public ListViewLayout(Context context, AttributeSet as, int topMargin, int bottomMargin, int bind_mode) {
		super(context, as);
		this.mContext = context;

		view = LayoutInflater.from(context).inflate(R.layout.mxu_x_list_layout, null);
		mRootLayout = (RelativeLayout) view.findViewById(R.id.rootRL);
		list_view_group_subtag_layout = view.findViewById(R.id.list_view_group_subtag_layout);
		list_view_group_subtag_rg = view.findViewById(R.id.list_view_group_subtag_rg);

		initLayout(topMargin, bottomMargin, bind_mode);
		addView(view);
	}

	/**
	 * 带登录界面
	 */
	public ListViewLayout(Context context, AttributeSet as, int topMargin, int bottomMargin, boolean isToLogin, Map<String, String> module_data) {
		// Login variant: inflates the login layout and keeps module_data for the button color.
		// mRootLayout and the sub-tag views are not looked up here, so they stay null for this
		// instance.
		super(context, as);
		this.mContext = context;
		this.module_data = module_data;
		view = LayoutInflater.from(context).inflate(R.layout.x_list_layout_login, null);

		mLoginLayout = (LinearLayout) view.findViewById(R.id.login_layout);
		initLayout(topMargin, bottomMargin, 0);

		Util.setVisibility(mEmptyLayout, View.GONE);
		Util.setVisibility(comment_empty_layout, View.GONE);
		Util.setVisibility(search_empty_layout, View.GONE);
		addView(view);
	}

	/**
	 * Shared by both constructors and reads the view field, so view must be inflated first. The
	 * starting state is loading: only mRequestLayout is visible, showing the animated loading
	 * image.
	 */
	private void initLayout(int topMargin, int bottomMargin, int bind_mode) {
		listView = (XListView) view.findViewById(R.id.list_view);
		listView.init(topMargin, bottomMargin, String.valueOf(bind_mode));
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);

		mRequestLayout = (LinearLayout) view.findViewById(R.id.request_layout);
		mRequestLoadingIv = mRequestLayout.findViewById(R.id.request_loading_iv);
		mFailureLayout = (LinearLayout) view.findViewById(R.id.loading_failure_layout);
		mFailureRetryText = (TextView) mFailureLayout.findViewById(R.id.failure_retry_text);
		mFailureImageView = (ImageView) mFailureLayout.findViewById(R.id.failure_imageView);
		mFailureRetryTip = (TextView) mFailureLayout.findViewById(R.id.failure_retry_tip);
		mEmptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
		emptyView = (ImageView) view.findViewById(R.id.empty_layout_img);
		mEmptyText = (TextView) mEmptyLayout.findViewById(R.id.empty_layout_text);
		search_empty_layout = (RelativeLayout) view.findViewById(R.id.search_empty_layout);
		search_empty_retry_tv = (TextView) view.findViewById(R.id.search_empty_retry_tv);
		comment_empty_layout = (RelativeLayout) view.findViewById(R.id.comment_empty_layout);
		comment_empty_retry_tv = view.findViewById(R.id.comment_empty_retry_tv);

		Util.setVisibility(comment_empty_layout, View.GONE);
		Util.setVisibility(search_empty_layout, View.GONE);
		Util.setVisibility(mEmptyLayout, View.GONE);
		Util.setVisibility(mFailureLayout, View.GONE);
		Util.setVisibility(listView, View.GONE);
		Util.setVisibility(mRequestLayout, View.VISIBLE);

		startRequestLoadingAnimation(mRequestLoadingIv, mContext);

		// Bound last because the click handlers are attached to retry views found above.
		setListener();
	}

	/**
	 * Colors only the list; this layout and the state panels keep their own backgrounds.
	 */
	@Override
	public void setBackgroundColor(int color) {
		if (listView != null) {
			listView.setBackgroundColor(color);
		}
	}

	/**
	 * Takes a color resource id rather than an ARGB value; zero or negative values leave all five
	 * panels unchanged.
	 */
	public void setModeBg(int color) {
		if (color > 0) {
			mRequestLayout.setBackgroundResource(color);
			mFailureLayout.setBackgroundResource(color);
			mEmptyLayout.setBackgroundResource(color);
			search_empty_layout.setBackgroundResource(color);
			comment_empty_layout.setBackgroundResource(color);
		}
	}

	/**
	 * Only switches to the night background; passing false does not restore earlier backgrounds.
	 */
	public void setNight(boolean nightStyle) {
		if (nightStyle) {
			mRequestLayout.setBackgroundResource(R.color.night_bg_color);
			mFailureLayout.setBackgroundResource(R.color.night_bg_color);
			mEmptyLayout.setBackgroundResource(R.color.night_bg_color);
			search_empty_layout.setBackgroundResource(R.color.night_bg_color);
			comment_empty_layout.setBackgroundResource(R.color.night_bg_color);
		}
	}

	/**
	 * 设置列表头部重置监听
	 *
	 * @param listener
	 */
	public void setResetListHeaderListener(XListView.ResetListHeaderListener listener) {
		listView.setResetListHeaderListener(listener);
	}

	public void setOnCommentListener(OnCommentListener onCommentListener) {
		this.onCommentListener = onCommentListener;
	}

	public void setOnSearchContentListener(OnSearchContentListener onSearchContentListener) {
		this.onSearchContentListener = onSearchContentListener;
	}

	private void setListener() {
		// Retry puts the layout back into the loading state, then after 500 ms asks the loader for
		// a refresh-type load (second argument true).
		mFailureRetryText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Util.setVisibility(search_empty_layout, View.GONE);
				Util.setVisibility(comment_empty_layout, View.GONE);
				Util.setVisibility(mEmptyLayout, View.GONE);
				Util.setVisibility(mFailureLayout, View.GONE);
				Util.setVisibility(listView, View.GONE);
				Util.setVisibility(mRequestLayout, View.VISIBLE);
				Util.getHandler(mContext).postDelayed(new Runnable() {

					@Override
					public void run() {
						if (listLoadCall != null) {
							listLoadCall.onLoadMore(ListViewLayout.this, true);
						}
					}
				}, 500);
			}
		});

		// The comment and search empty panels each forward their retry click to their own
		// listener, and only when that listener has been set.
		comment_empty_retry_tv.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				if (null != onCommentListener) {
					onCommentListener.setOnCommentListener();
				}
			}
		});

		search_empty_retry_tv.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				if (null != onSearchContentListener) {
					onSearchContentListener.setOnSearchContentListener();
				}
			}
		});
	}

	/**
	 * Only hides the login panel; the other panels keep their current visibility.
	 */
	public void showContentLayout() {
		if (mLoginLayout != null) {
			if (mLoginLayout.getVisibility() == View.VISIBLE) {
				mLoginLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows only the login panel and styles its button; unlike the no-argument overload it leaves
	 * the list's visibility alone. mLoginLayout is assigned only by the login constructor, so this
	 * needs an instance built that way.
	 */
	public void showLoginLayout(final ILogin iLogin) {
		Util.setVisibility(search_empty_layout, View.GONE);
		Util.setVisibility(comment_empty_layout, View.GONE);
		Util.setVisibility(mEmptyLayout, View.GONE);
		Util.setVisibility(mFailureLayout, View.GONE);
		Util.setVisibility(mRequestLayout, View.GONE);
		Util.setVisibility(mLoginLayout, View.VISIBLE);

		Button loginBtn = (Button) mLoginLayout.findViewById(R.id.submit_login_btn);
		// The button color comes from module_data with a fixed default string;
		// ThemeUtil.getButtonSelector combines it with a fixed gray drawable.
		int loginButColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#2f8dd2");
		if (loginBtn != null) {
			loginBtn.setBackgroundDrawable(
					ThemeUtil.getButtonSelector(new ColorDrawable(Color.parseColor("#dddddd")), new ColorDrawable(loginButColor)));
			loginBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (iLogin != null) {
						iLogin.goLogin();
					}
				}
			});
		}
	}

	/**
	 * Same button styling and click binding as showLoginLayout(ILogin), without changing any panel
	 * visibility.
	 */
	public void LoginBtnLisent(final ILogin iLogin) {
		Button loginBtn = (Button) mLoginLayout.findViewById(R.id.submit_login_btn);
		int loginButColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#2f8dd2");
		if (loginBtn != null) {
			loginBtn.setBackgroundDrawable(
					ThemeUtil.getButtonSelector(new ColorDrawable(Color.parseColor("#dddddd")), new ColorDrawable(loginButColor)));
			loginBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (iLogin != null) {
						iLogin.goLogin();
					}
				}
			});
		}
	}

	/**
	 * Variant without button binding that also hides the list view.
	 */
	public void showLoginLayout() {
		Util.setVisibility(search_empty_layout, View.GONE);
		Util.setVisibility(comment_empty_layout, View.GONE);
		Util.setVisibility(mEmptyLayout, View.GONE);
		Util.setVisibility(mFailureLayout, View.GONE);
		Util.setVisibility(mRequestLayout, View.GONE);
		Util.setVisibility(mLoginLayout, View.VISIBLE);
		Util.setVisibility(listView, View.GONE);
	}

	/**
	 * Sets the animated request_loading APNG, loaded through APNGDrawable, as the loading panel's
	 * image.
	 */
	@SuppressLint("ResourceType")
	private void startRequestLoadingAnimation(ImageView imageView, Context mContext) {
		Drawable drawable;
		drawable = APNGDrawable.fromResource(mContext, R.drawable.request_loading);
		imageView.setImageDrawable(drawable);
	}

	/**
	 * Does nothing for a null or empty list. Otherwise it shows the tag bar at contentTopMargin,
	 * pushes the list down 40 dp to make room, and hides the list until showData shows it again.
	 */
	public void setSubTagDates(final List<TabData> subtabs, int contentTopMargin, int empTopMargin) {
		if (subtabs == null || subtabs.size() <= 0) {
			return;
		}

		list_view_group_subtag_layout.setVisibility(View.VISIBLE);

		// The sub-bar background falls back to the column bar background value, which in turn
		// falls back to a white default.
		String back = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff");
		list_view_group_subtag_layout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBackgroundColor", back));
		// Margins change only when the bar already has layout params, and the cast requires its
		// parent to be a RelativeLayout.
		if (list_view_group_subtag_layout.getLayoutParams() != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) list_view_group_subtag_layout.getLayoutParams();
			params.setMargins(0, contentTopMargin, 0, 0);
		}
		listView.addTopMargin(Util.dip2px(40));
		listView.setVisibility(View.GONE);

		initSubTag(subtabs);
	}

	private void initSubTag(final List<TabData> subtabs) {
		// Clears earlier tags so a repeated call rebuilds the bar instead of appending to it.
		list_view_group_subtag_rg.removeAllViews();

		LinearLayout.LayoutParams params ;
		// Fewer than four tags share the screen width evenly: WIDTH minus one 5 dp gap per tag
		// plus one more, divided by the tag count. With WIDTH 1080 and dip2px(5) returning 15,
		// three tags get (1080 - 60) / 3 = 340 px each. Four or more tags wrap their text and the
		// bar scrolls.
		if (subtabs.size() < 4) {
			params = new LinearLayout.LayoutParams((Variable.WIDTH - Util.dip2px(5) * (subtabs.size() + 1)) / subtabs.size(),
					Util.dip2px(30));
		} else {
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Util.dip2px(30));
		}
		// One params object is shared by all tags, each getting a 5 dp right gap.
		params.setMargins(0, 0, Util.dip2px(5), 0);

		TagBean bean;
		TextView rb;
		btns = new ArrayList<>();
		// Resets the scroll tracker, since the rebuilt buttons start at index 0.
		oldPosition = 0;

		int size = subtabs.size();
		for (int i = 0; i < size; i++) {
			// Every subtab's getTag must hold a TagBean, or this cast throws ClassCastException.
			bean = (TagBean) subtabs.get(i).getTag();
			rb = (TextView) LayoutInflater.from(mContext).inflate(R.layout.listview_subtag_textview_item, null);

			// The first tag becomes the current subTag and the selected view before any click.
			if (i == 0) {
				mPreTagView = rb;
				subTag = bean;
			}
			// The view id doubles as the index into subtabs and btns, which the click handler and
			// scrollHorizontalScrollView rely on.
			rb.setId(i);
			rb.setTextColor(getTabTextColor());

			rb.setText(bean.getName());
			rb.setBackgroundDrawable(getButtonColor());

			rb.setLayoutParams(params);
			rb.setPadding(Util.dip2px(10), 0, Util.dip2px(10), 0);

			rb.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clicking the tag that is already selected keeps its state but still reloads.
					if (mPreTagView!=v){
						v.setSelected(true);
						mPreTagView.setSelected(false);
					}
					scrollHorizontalScrollView(v.getId());
					// subTag is updated before onRefresh so the loader, which receives this
					// layout, can read the new tag through getSubTag.
					TagBean bean = (TagBean) subtabs.get(v.getId()).getTag();
					subTag = bean;
					onRefresh();
					// Shows the refresh header at 60 scaled by Variable.DESITY, then jumps the
					// list back to the top.
					listView.showRefreshProgress((int) (60 * Variable.DESITY));
					mPreTagView = v;
					listView.setSelection(0);
				}
			});
			btns.add(rb);
			list_view_group_subtag_rg.addView(rb);

		}

		// All state panels move 75 dp down so they sit below the tag bar; each cast requires a
		// RelativeLayout parent.
		RelativeLayout.LayoutParams paramsMargin = (RelativeLayout.LayoutParams) mEmptyLayout.getLayoutParams();
		paramsMargin.setMargins(0, Util.dip2px(75), 0, 0);
		mEmptyLayout.setLayoutParams(paramsMargin);
		RelativeLayout.LayoutParams paramsMargin1 = (RelativeLayout.LayoutParams) search_empty_layout.getLayoutParams();
		paramsMargin1.setMargins(0, Util.dip2px(75), 0, 0);
		search_empty_layout.setLayoutParams(paramsMargin1);
		RelativeLayout.LayoutParams paramsMargin2 = (RelativeLayout.LayoutParams) comment_empty_layout.getLayoutParams();
		paramsMargin2.setMargins(0, Util.dip2px(75), 0, 0);
		comment_empty_layout.setLayoutParams(paramsMargin2);
		RelativeLayout.LayoutParams paramsMargin3 = (RelativeLayout.LayoutParams) mRequestLayout.getLayoutParams();
		paramsMargin3.setMargins(0, Util.dip2px(75), 0, 0);
		mRequestLayout.setLayoutParams(paramsMargin3);
		RelativeLayout.LayoutParams paramsMargin4 = (RelativeLayout.LayoutParams) mFailureLayout.getLayoutParams();
		paramsMargin4.setMargins(0, Util.dip2px(75), 0, 0);
		mFailureLayout.setLayoutParams(paramsMargin4);

		// Runs 200 ms later: marks the first tag selected if it is not already, then starts the
		// first load for subTag.
		Util.getHandler(mContext).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!btns.get(0).isSelected()) {
					btns.get(0).setSelected(true);
				}
				onRefresh();
			}
		}, 200);

	}

	/**
	 * Builds a two-entry color list from module_data: the unselected color for the not-selected
	 * state and the selected color for state_selected. The two state sets are complementary, so
	 * every tag matches exactly one.
	 */
	public ColorStateList getTabTextColor() {
		int checked = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBtnSelectedTextColor", "#FFFFFF");
		int uncheck = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBtnUnSelectedTextColor", "#999999");
		int[][] states = new int[][] { new int[] { -android.R.attr.state_selected }, new int[] { android.R.attr.state_selected }, };
		int[] color = new int[] { uncheck, checked };
		return new ColorStateList(states, color);
	}

	/**
	 * The selected background falls back to the general button color, which falls back to a fixed
	 * default string.
	 */
	private Drawable getButtonColor() {
		String normalColor = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "#3B9AC6");

		int buttonBgColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBtnSelectedBackgroundColor", normalColor);
		int buttonBgUnCheckedColor = ConfigureUtils
				.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBtnUnSelectedBackgroundColor", "#dddddd");
		StateListDrawable stateListDrawable = new StateListDrawable();
		try {
			// The selected entry must come first, because StateListDrawable picks the first
			// matching entry and the empty state set matches every state.
			stateListDrawable.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(buttonBgColor));
			stateListDrawable.addState(new int[] {}, new ColorDrawable(buttonBgUnCheckedColor));
		} catch (Exception e) {
		}
		return stateListDrawable;
	}

	/**
	 * Scrolls the tag bar by a relative offset: clicked tag's screen x plus half the previous
	 * tag's width, minus WIDTH / 3. For x 600, previous width 200 and WIDTH 1080 this gives 600 +
	 * 100 - 360 = 340 px to the right. Clicking the first tag does not scroll.
	 */
	private void scrollHorizontalScrollView(int position) {
		int[] location = new int[2];
		btns.get(position).getLocationOnScreen(location);
		int locPosition = location[0];
		locPosition = locPosition + btns.get(oldPosition).getWidth() / 2;
		int scrollX =  (locPosition - Variable.WIDTH / 3);
		if (position == 0) {
			scrollX = 0;
		}
		list_view_group_subtag_layout.smoothScrollBy(scrollX, 0);
		oldPosition = position;
	}

	/**
	 * Replaces the map used by later color lookups; tags already built keep the colors they were
	 * given.
	 */
	@Override
	public void setModule_data(Map<String, String> module_data) {
		this.module_data = module_data;
	}

	public LinearLayout getLoginLayout() {
		return mLoginLayout;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isLocal() {
		return isLocal;
	}

	public void setLocal(boolean local) {
		isLocal = local;
	}

	/**
	 * Color.parseColor throws IllegalArgumentException for text it cannot parse.
	 */
	public void setEmptyTextColor(String color) {
		mEmptyText.setTextColor(Color.parseColor(color));
	}

	public void setEmptyImage(int resid) {
		emptyView.setImageResource(resid);
	}

	public void setEmptyHeadImage(int resid) {
	}

	public TextView getmFailureRetryText() {
		return mFailureRetryText;
	}

	public ImageView getmFailureImageView() {
		return mFailureImageView;
	}

	public TextView getmFailureRetryTip() {
		return mFailureRetryTip;
	}

	@Override
	public View getHeaderView() {
		return headerView;
	}

	/**
	 * Stores the header even when it is null, so getHeaderView reflects it, but adds it to the
	 * list only when it is non-null.
	 */
	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		if (headerView != null) {
			getListView().addHeaderView(headerView);
		}
	}

	/**
	 * Keeps the field, so readdHeaderView can add the same view again and showData still checks
	 * its visibility.
	 */
	public void removeHeaderView() {
		if (headerView != null) {
			getListView().removeHeaderView(headerView);
		}
	}

	public void readdHeaderView() {
		if (headerView != null) {
			getListView().addHeaderView(headerView);
		}
	}

	/**
	 * Adds the view over the list inside the root RelativeLayout; for the login variant
	 * mRootLayout is null, so nothing is added.
	 */
	public void addExtraView(View view) {
		if (mRootLayout != null) {
			mRootLayout.addView(view);
		}
	}

	public void setEmptyText(String text) {
		// The text "-1" switches isIgnoreEmpty on, so later empty results show the list instead of
		// an empty panel; no other text switches it back off. Pull-to-load-more is turned off on
		// every call.
		if (TextUtils.equals("-1", text)) {
			isIgnoreEmpty = true;
		}
		mEmptyText.setText(text);
		listView.setPullLoadEnable(false);
	}

	public void setScrollListener(PauseOnScrollListener scrollListener) {
		listView.setOnScrollListener(scrollListener);
	}

	public XListView getListView() {
		return listView;
	}

	public View getmRequestLayout() {
		return mRequestLayout;
	}

	public LinearLayout getmFailureLayout() {
		return mFailureLayout;
	}

	public DataListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * listadapter must not be null, since setListView is called on it; the adapter receives this
	 * layout for its own use.
	 */
	public void setAdapter(DataListAdapter listadapter) {
		this.adapter = listadapter;
		listView.setAdapter(adapter);
		adapter.setListView(this);
	}

	/**
	 * 设置分页加载监听
	 */
	public void setListLoadCall(DataLoadListener listLoadCall) {
		this.listLoadCall = listLoadCall;
	}

	/**
	 * 是否已经请求第一次数据
	 */
	public void firstLoad() {
		// With no loader nothing happens. The first call requests a refresh and, unless the list
		// is local, marks it as loaded; later calls reload only if checkToRefreshList finds the
		// data old enough.
		if (listLoadCall != null) {
			if (!isLoad) {
				if (!isLocal) {
					isLoad = true;
				}
				listLoadCall.onLoadMore(this, true);
			} else {
				checkToRefreshList();
			}
		}
	}

	/**
	 * 设置是否已经加载过
	 */
	public void setisLoad(boolean isLoad) {
		this.isLoad = isLoad;
	}

	/**
	 * Called by the list on pull-down and by sub-tag selection; asks the loader for a refresh-type
	 * load (true) when a loader is set.
	 */
	public void onRefresh() {
		if (listLoadCall != null) {
			listLoadCall.onLoadMore(this, true);
		}
	}

	public void updateRefreshTime(String refreshTime) {
		listView.setRefreshTime(refreshTime);
	}

	/**
	 * Stores the current time in milliseconds as text, the form checkToRefreshList parses.
	 */
	public void updateRefreshTime() {
		listView.setRefreshTime("" + System.currentTimeMillis());
	}

	public void checkToRefreshList() {
		// The check runs only while Variable.NEWS_CAN_CHECKREFRESH is false. With no stored time
		// the loader is called at once; otherwise the list refreshes when more than
		// NEWS_CHECKREFRESH_TIME has passed, e.g. a time stored 600000 ms ago against a limit of
		// 300000 triggers a refresh.
		if (!Variable.NEWS_CAN_CHECKREFRESH) {
			String refresh_time = listView.getRefreshTime();
			if (TextUtils.isEmpty(refresh_time)) {
				if (listLoadCall != null) {
					listLoadCall.onLoadMore(ListViewLayout.this, true);
				}
			} else {
				// The stored time must be epoch-millisecond text, as written by
				// updateRefreshTime(), because it is read with Long.parseLong.
				Long timebetween = System.currentTimeMillis() - Long.parseLong(refresh_time) ;
				if (timebetween > Variable.NEWS_CHECKREFRESH_TIME) {
					listView.showRefreshProgress((int) (80 * Variable.DESITY));
					listView.setSelection(0);
					onRefresh();
				}
			}
		}
	}

	/**
	 * Paging callback from the list; asks the loader for the next page by passing false.
	 */
	@Override
	public void onLoadMore() {
		if (listLoadCall != null) {
			listLoadCall.onLoadMore(this, false);
		}
	}

	/**
	 * 清除刷新状态
	 */
	public void showFailure() {
		// Both list indicators stop 200 ms later, while the panel switch below happens at once.
		Util.getHandler(mContext).postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		}, 200);
		mRequestLayout.setVisibility(View.GONE);
		// The failure panel replaces the list only when an adapter exists and holds no items; with
		// no adapter, or with items, the list stays visible so earlier data remains on screen.
		if (adapter != null && adapter.getCount() == 0) {
			//第一次加载失败
			Util.setVisibility(search_empty_layout, View.GONE);
			Util.setVisibility(comment_empty_layout, View.GONE);
			Util.setVisibility(mEmptyLayout, View.GONE);
			Util.setVisibility(listView, View.GONE);
			Util.setVisibility(mFailureLayout, View.VISIBLE);
			Util.setVisibility(mRequestLayout, View.GONE);
		} else {
			//非第一次加载失败
			Util.setVisibility(search_empty_layout, View.GONE);
			Util.setVisibility(comment_empty_layout, View.GONE);
			Util.setVisibility(mEmptyLayout, View.GONE);
			Util.setVisibility(mFailureLayout, View.GONE);
			Util.setVisibility(mRequestLayout, View.GONE);
			Util.setVisibility(listView, View.VISIBLE);
		}
	}

	@Override
	public void showData(boolean isHideRefresh) {
		showData(isHideRefresh, false, false);
	}

	public void showDataComment(boolean isHideRefresh) {
		showData(isHideRefresh, true, false);
	}

	public void showDataSearch(boolean isHideRefresh) {
		showData(isHideRefresh, false, true);
	}

	/**
	 * Central result handler: hides the login panel and every state panel, then shows either the
	 * list or one empty panel. The adapter must be set, since its isEmpty is read.
	 */
	public void showData(boolean isHideRefresh, boolean isComment, boolean isSearch) {
		if (mLoginLayout != null) {
			if (mLoginLayout.getVisibility() == View.VISIBLE) {
				mLoginLayout.setVisibility(View.GONE);
			}
		}
		Util.setVisibility(search_empty_layout, View.GONE);
		Util.setVisibility(comment_empty_layout, View.GONE);
		Util.setVisibility(mEmptyLayout, View.GONE);
		Util.setVisibility(mFailureLayout, View.GONE);
		Util.setVisibility(mRequestLayout, View.GONE);

		// With no items but a visible header, the list is still shown so the header stays on
		// screen, and the method returns before showContentLayout.
		if (adapter.isEmpty()) {
			//显示和实际内容
			if (headerView != null && headerView.getVisibility() == View.VISIBLE) {
				Util.setVisibility(listView, View.VISIBLE);
				stopListRefresh(isHideRefresh);
				return;
			}
			//显示空内容
			if (!isIgnoreEmpty) {
				showEmpty(isComment, isSearch);
				// isPullRefreshInEmpty keeps the list visible alongside the empty panel, so
				// pull-down refresh stays possible.
				if (isPullRefreshInEmpty) {
					Util.setVisibility(listView, View.VISIBLE);
				}
			} else {
				//空内容但不显示内容
				Util.setVisibility(listView, View.VISIBLE);
			}
		} else {
			//显示实际内容
			Util.setVisibility(listView, View.VISIBLE);
			showContentLayout();
		}
		// isHideRefresh decides whether the top refresh indicator stops; the load-more footer is
		// stopped in both cases.
		stopListRefresh(isHideRefresh);
	}

	public void setIsPullRefreshInEmpty(boolean isPullRefreshInEmpty) {
		this.isPullRefreshInEmpty = isPullRefreshInEmpty;
	}

	public void setIsIgnoreEmpty(boolean isIgnoreEmpty) {
		this.isIgnoreEmpty = isIgnoreEmpty;
	}

	public void stopListRefresh(final boolean isHideRefresh) {
		// Stopping happens 500 ms later through the handler from Util.getHandler, not at once.
		Util.getHandler(mContext).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isHideRefresh) {
					listView.stopRefresh();
				}
				listView.stopLoadMore();
			}
		}, 500);
	}

	public void showEmpty() {
		showEmpty(false, false);
	}

	/**
	 * isComment takes precedence over isSearch; with both false the general empty panel shows. The
	 * list is hidden here, and showData may make it visible again afterwards.
	 */
	public void showEmpty(boolean isComment, boolean isSearch) {
		stopListRefresh(true);

		Util.setVisibility(mFailureLayout, View.GONE);
		Util.setVisibility(listView, View.GONE);
		Util.setVisibility(mRequestLayout, View.GONE);

		// The listener returns false, so touches on the empty panel are not consumed by it.
		mEmptyLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		if (isComment) {
			Util.setVisibility(mEmptyLayout, View.GONE);
			Util.setVisibility(search_empty_layout, View.GONE);
			Util.setVisibility(comment_empty_layout, View.VISIBLE);
		} else if (isSearch) {
			Util.setVisibility(mEmptyLayout, View.GONE);
			Util.setVisibility(search_empty_layout, View.VISIBLE);
			Util.setVisibility(comment_empty_layout, View.GONE);
		} else {
			Util.setVisibility(mEmptyLayout, View.VISIBLE);
			Util.setVisibility(search_empty_layout, View.GONE);
			Util.setVisibility(comment_empty_layout, View.GONE);
		}
	}

	/**
	 * 设置刷新空间占位
	 */
	public void showRefreshProgress(int height) {
		listView.showRefreshProgress(height);
	}

	/**
	 * 设置刷新时间
	 */
	public void setRefreshTime(String time) {
		listView.setRefreshTime(time);
	}

	/**
	 * Defaults isList to false.
	 */
	public void setPullLoadEnable(boolean pullloadenable) {
		setPullLoadEnable(pullloadenable, false);
	}

	public void setPullLoadEnable(boolean pullloadenable, boolean isList) {
		listView.setPullLoadEnable(pullloadenable, isList);
	}

	public void setPullRefreshEnable(boolean pullrefreshenable) {
		listView.setPullRefreshEnable(pullrefreshenable);

	}

	public void setTabData(TabData tabData) {
		this.tabData = tabData;
	}

	public TabData getTab() {
		return tabData;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setColumnCount(int columnCount) {

	}

	/**
	 * Accepts a column header only while none is held; further calls are ignored until
	 * removeColumnHeader clears it. The other arguments are stored even when columnheaderView is
	 * null.
	 */
	public void setColumnHeaderView(View columnheaderView, HogeActionBar actionBar, String title, int tagsize, String firstColumn) {
		if (columnView == null) {
			this.columnView = columnheaderView;
			this.actionBar = actionBar;
			this.title = title;
			this.tagsize = tagsize;
			this.firstColumn = firstColumn;
			if (columnView != null) {
				// The header height comes from ListHeadViewForGZ.HEADVIEWHIGHT, and this layout
				// registers itself as the list's RemoveColumnListener.
				listView.setExtraHeaderView(columnView, ListHeadViewForGZ.HEADVIEWHIGHT);
				listView.setRemoveColumnHeaderListener(this);
			}
		}
	}

	public View getColumnHeaderView() {
		return columnView;
	}

	public void setSelection(final int postion) {
		// The selection is posted to the Util handler and applied 100 ms later rather than
		// immediately.
		Util.getHandler(mContext).postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.setSelection(postion);
			}
		}, 100);
	}

	/**
	 * Removes the header, clears the field so setColumnHeaderView accepts a new one, and
	 * unregisters the listener from the list.
	 */
	public void removeColumnHeader() {
		if (columnView != null) {
			listView.removeExtraHeaderView(columnView);
			columnView = null;
			listView.setRemoveColumnHeaderListener(null);
		}
	}

	public TagBean getSubTag() {
		return subTag;
	}

	public View getSecondHeaderView() {
		return secondHeaderView;
	}

	/**
	 * Adds with no null check, unlike setHeaderView, and calls addHeaderView again on each call
	 * even when a second header was already set.
	 */
	public void setSecondHeaderView(View secondHeaderView) {
		this.secondHeaderView = secondHeaderView;
		getListView().addHeaderView(secondHeaderView);
	}

	public View getCardView() {
		return cardView;
	}


	/**
	 * A null cardView is ignored. With isUseCommHight, a 1 px light gray line WIDTH pixels wide is
	 * added under the card as a further header.
	 */
	public void setCardHeaderView(View cardView, boolean isUseCommHight) {
		if(cardView!=null){
			this.cardView = cardView;
			getListView().addHeaderView(cardView);
			if(isUseCommHight){
				cardLineView = LayoutInflater.from(mContext).inflate(R.layout.h_line_transparent, null);
				try {
					cardLineView.setBackgroundColor(Color.LTGRAY);
					AbsListView.LayoutParams lp = new android.widget.AbsListView.LayoutParams(Variable.WIDTH, 1);
					cardLineView.setLayoutParams(lp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				getListView().addHeaderView(cardLineView);
			}
		}
	}

	public View getMarqueeView() {
		return marqueeView;
	}

	public void setMarQHeaderView(View marqueeView, boolean isUseCommHight) {
		// Stored in a field so removeCardHeaderView can remove it later.
		this.marqueeView = marqueeView;
		getListView().addHeaderView(marqueeView);
	}
	public void setMixTitleHScrollView(View mixTitleHScrollView) {
		this.mixTitleHScrollView = mixTitleHScrollView;
		getListView().addHeaderView(mixTitleHScrollView);
	}

	public View getMixTitleHScrollView() {
		return mixTitleHScrollView;
	}

	/**
	 * Removes the card, its line, the marquee and the mixed title headers, clearing each field so
	 * they can be set again.
	 */
	public void removeCardHeaderView() {
		if(cardView!=null){
			listView.removeHeaderView(cardView);
			cardView = null;
		}
		if(cardLineView!=null){
			listView.removeHeaderView(cardLineView);
			cardLineView = null;
		}
		if(marqueeView!=null){
			listView.removeHeaderView(marqueeView);
			marqueeView = null;
		}
		if(mixTitleHScrollView!=null){
			listView.removeHeaderView(mixTitleHScrollView);
			mixTitleHScrollView = null;
		}
	}

	public boolean getNewMsg() {
		return hasnewmsg;
	}

	public void setNewMsg(boolean hasnewmsg) {
		this.hasnewmsg = hasnewmsg;
	}

	@Override
	public void removeSecondHeaderView() {
		// Removes the view added by setSecondHeaderView and clears the field so a later set starts
		// fresh.
		if (secondHeaderView != null) {
			listView.removeHeaderView(secondHeaderView);
			secondHeaderView = null;
		}
	}

	@Override
	public void stopRefresh() {
		listView.stopRefresh();
	}
}
