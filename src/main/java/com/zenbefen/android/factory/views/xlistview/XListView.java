/*
 * A ListView with a pull-down refresh header and a load-more footer; finger drags grow them and
 * one shared Scroller springs them back. init must run first: it adds a top spacer, the refresh
 * header and a bottom spacer, and until it runs, touches go straight to ListView. Drags feed
 * updateHeaderHeight or updateFooterHeight, release decides whether to start a refresh, and
 * computeScroll animates the return. The list registers itself as its own scroll listener so it
 * can auto-load at the bottom, and forwards scroll events to a client listener; callers end each
 * cycle with stopRefresh or stopLoadMore.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

/**
 * 下拉刷新、上拉加载更多的 ListView
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private final static int SCROLLBACK_HEADER = 0;
    private final static int SCROLLBACK_FOOTER = 1;
    private final static int SCROLL_DURATION = 400;
    /**
     * 上拉超过这个距离时加载更多
     */
    private final static int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Finger travel is divided by this value, so a 90 px drag grows the header by 50 px.
     */
    private final static float OFFSET_RADIO = 1.8f;

    /**
     * A value of -1 means no previous touch Y has been recorded.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private OnScrollListener mScrollListener;
    /**
     * Tells computeScroll whether the running animation drives the header height or the footer
     * margin. Both share one Scroller, so the most recent start decides.
     */
    private int mScrollBack;

    private IXListViewListener mListViewListener;
    private ResetListHeaderListener resetListHeaderListener;
    private RemoveColumnListener removeColumnListener;

    private IXListViewHeader mHeaderView;
    /**
     * 松手即刷新的下拉高度
     */
    private int mHeaderViewHeight;
    private View mTopView;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private IXListViewFooter mFooterView;
    private View mBottomView;
    private boolean mEnablePullLoad;
    private boolean mAutoLoadMore = true;
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;

    /**
     * Total rows including header and footer views. onScroll refreshes it, and onTouchEvent
     * compares it with the last visible position.
     */
    private int mTotalItemCount;
    private String refreshTime;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // The superclass gets this view as its listener because the override below only stores the
        // client's listener, which onScroll and onScrollStateChanged then forward to.
        super.setOnScrollListener(this);
        mFooterView = new XListViewFooterStyle2(context);
        // Tapping the footer loads more, subject to the same guards as pulling.
        mFooterView.getView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    public void init(int topMargin, int bottomMargin) {
        init(topMargin, bottomMargin, "0");
    }

    /**
     * @param topMargin    列表顶部留出的高度（如上面盖着的栏目条）
     * @param bottomMargin 列表底部留出的高度（如底部菜单）
     * @param bind_mode    "0" 时用当前刷新样式的头部，其它值用只回调下拉高度和提示文字的空头部
     */
    public void init(int topMargin, int bottomMargin, String bind_mode) {
        Context context = getContext();
        mTopView = new View(context);
        mTopView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topMargin));
        // The top spacer is added before the refresh header, so the refresh header sits below the
        // reserved top area.
        addHeaderView(mTopView, null, false);

        // Any bind_mode other than "0", null included, gets the empty header whatever the refresh
        // style is.
        if (!TextUtils.equals("0", bind_mode)) {
            mHeaderView = new XListViewEmptyHeader(context);
        } else if (TextUtils.equals("3", Variable.HGRefreshStyle)) {
            mHeaderView = new XListViewHeader3(context);
        } else {
            mHeaderView = new XListViewHeader(context);
        }
        mHeaderView.setTopExtraMargin(topMargin);
        addHeaderView(mHeaderView.getView(), null, false);
        // A release above this height starts a refresh. It is Util.toDip(60) plus the header's ad
        // height.
        mHeaderViewHeight = Util.toDip(60) + mHeaderView.getAd_Height();

        mBottomView = new View(context);
        mBottomView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomMargin));
        addFooterView(mBottomView, null, false);
    }

    /**
     * 顶部再多留出 height
     */
    public void addTopMargin(int height) {
        // Before init there is no spacer, so the call does nothing.
        if (mTopView != null) {
            ViewGroup.LayoutParams lp = mTopView.getLayoutParams();
            lp.height += height;
            mTopView.setLayoutParams(lp);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 加载更多放在最后
        if (!mIsFooterReady) {
            // The load-more footer is added only on the first call, so it follows footers added
            // earlier, such as the bottom spacer from init, and later adapters reuse it.
            mIsFooterReady = true;
            addFooterView(mFooterView.getView(), null, false);
            mFooterView.getView().setVisibility(mEnablePullLoad ? VISIBLE : GONE);
        }
        super.setAdapter(adapter);
    }

    /**
     * 栏目头部，放在刷新头部下面
     */
    public void setExtraHeaderView(View view, int height) {
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        addHeaderView(view);
    }

    public void removeExtraHeaderView(View view) {
        removeHeaderView(view);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        setPullLoadEnable(enable, true);
    }

    /**
     * @param isList 为 true 时滑到底自动加载，否则要上拉或点击
     */
    public void setPullLoadEnable(boolean enable, boolean isList) {
        mEnablePullLoad = enable;
        mAutoLoadMore = isList;
        // Disabling clears an unfinished load, so a later enable can start a new one.
        if (!enable) {
            mPullLoading = false;
        }
        mFooterView.setState(IXListViewFooter.STATE_NORMAL);
        mFooterView.getView().setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            // The flag is already cleared at this point, so resetHeaderHeight below animates the
            // header all the way to 0.
            mHeaderView.finishAnimation(0);
            resetHeaderHeight();
        }
        // The header state is reset even when no refresh was running. This requires init, since
        // mHeaderView is set there.
        mHeaderView.setState(XListViewHeader.STATE_NORMAL, mHeaderViewHeight, 0);
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(IXListViewFooter.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    /**
     * 不经下拉直接显示刷新中的头部，数据由调用者去取
     */
    public void showRefreshProgress(int height) {
        if (mHeaderView == null) {
            return;
        }
        // Marking the refresh as running stops drags from switching the header state and lets
        // stopRefresh collapse the header later.
        mPullRefreshing = true;
        mHeaderView.setVisiableHeight(height);
        mHeaderView.setState(XListViewHeader.STATE_REFRESHING, mHeaderViewHeight, height);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    public void setResetListHeaderListener(ResetListHeaderListener listener) {
        resetListHeaderListener = listener;
    }

    public void setRemoveColumnHeaderListener(RemoveColumnListener listener) {
        removeColumnListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    private void updateHeaderHeight(float delta) {
        int height = (int) delta + mHeaderView.getVisiableHeight();
        mHeaderView.setVisiableHeight(height);
        if (mEnablePullRefresh && !mPullRefreshing) {
            // Above the threshold the header is set to READY, otherwise to NORMAL: with a
            // threshold of 150, a height of 151 is READY and 150 is not.
            if (height > mHeaderViewHeight) {
                mHeaderView.setState(XListViewHeader.STATE_READY, mHeaderViewHeight, height);
            } else {
                mHeaderView.setState(XListViewHeader.STATE_NORMAL, mHeaderViewHeight, height);
            }
        }
        // Keeps the list pinned at its first row while the header grows.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        if (height == 0) {
            return;
        }
        // 刷新中且没有拉到刷新高度时不动
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        // A running refresh settles at the threshold height, otherwise the header closes.
        // Refreshing at 200 with a threshold of 150 scrolls by -50 to 150.
        int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = mFooterView.getBottomMargin() + (int) delta;
        // Passing 50 starts a load during the drag itself; the guard in startLoadMore keeps this
        // to once per load.
        if (mEnablePullLoad && !mPullLoading && height > PULL_LOAD_MORE_DELTA) {
            startLoadMore();
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            // Animates the margin from its current value back to 0.
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderView.setState(XListViewHeader.STATE_REFRESHING, mHeaderViewHeight, mHeaderView.getVisiableHeight());
        // The listeners run in this order: header reset, column header removal, then the refresh
        // request.
        if (resetListHeaderListener != null) {
            resetListHeaderListener.resetHeader();
        }
        if (removeColumnListener != null) {
            removeColumnListener.removeColumnHeader();
        }
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Calls are ignored while loading is disabled or a load is still running, so taps, pulls
        // and auto-load never overlap.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(IXListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeaderView == null) {
            return super.onTouchEvent(ev);
        }
        // If a gesture arrives here without an earlier ACTION_DOWN, this seeds the last Y so the
        // first delta is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Pulling down at the top grows the header. Once the header is open, upward moves
                // shrink it too, because its visible height is still above 0.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // At the last row an upward drag gives a negative deltaY, which is negated so
                    // the footer margin grows: a 36 px upward move adds 20 px.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Every other action, up and cancel included, ends the gesture.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        // A refresh starts only on a release past the threshold. resetHeaderHeight
                        // then settles the header at the threshold or closes it.
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current Y and posts another invalidate until the
        // animation ends.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored for onTouchEvent. The adapter ListView returns here wraps headers and footers, so
        // its count must exceed their number before any real item exists. With 25 rows, first
        // visible 18 and 7 visible, 18 + 7 reaches 25 and auto-loads.
        mTotalItemCount = totalItemCount;
        // 滑到底自动加载
        if (mAutoLoadMore && mEnablePullLoad && !mPullLoading && getAdapter() != null
                && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 下拉刷新时重置列表头部（如停止头部的视频）
     */
    public interface ResetListHeaderListener {
        void resetHeader();
    }

    /**
     * 下拉刷新时去掉栏目头部
     */
    public interface RemoveColumnListener {
        void removeColumnHeader();
    }
}
