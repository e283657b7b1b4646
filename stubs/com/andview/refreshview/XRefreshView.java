/*
 * Replacement for the XRefreshView library's pull-to-refresh view (not served), written from its
 * callers: the header (an IHeaderCallBack view) sits above the content; pulling the content down past
 * the header's height and letting go starts a refresh (listener.onRefresh(true)), stopRefresh puts it
 * back after the pinned time (or to the refresh-tip height). With load more on, reaching the end of
 * the content (or the load-more footer asking) calls listener.onLoadMore(false) until stopLoadMore.
 */
package com.andview.refreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

public class XRefreshView extends LinearLayout {

    private static final int SCROLL_DURATION = 300;
    private static final float DRAG_RATE = 1.8f;

    public interface XRefreshViewListener {
        /** @deprecated use onRefresh(boolean) */
        @Deprecated
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        /** The user let go; direction &gt; 0 after pulling down. */
        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    private View headerView;
    private View footerView;
    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    private int pinnedTime;
    private int refreshTipHeight;
    private int offset;
    private ValueAnimator animator;

    private final int touchSlop;
    private float downX, downY, lastY;
    private boolean decided, dragging;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setCustomHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCustomFooterView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (footer instanceof IFooterCallBack) {
            ((IFooterCallBack) footer).show(pullLoadEnable);
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        IFooterCallBack footer = footer();
        if (footer != null) {
            footer.show(enable);
        }
    }

    /** How long the finished header stays before it goes back, in ms. */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    /** The height the content stays pulled down by after the next stopRefresh, to show a tip above it. */
    public void setRefreshTipHeight(int height) {
        refreshTipHeight = height;
    }

    /** Moves the content by offsetY (negative is up) over duration ms. */
    public void startScroll(int offsetY, int duration) {
        animateTo(Math.max(0, offset + offsetY), duration);
    }

    public void startRefresh() {
        if (!pullRefreshEnable || refreshing || headerView == null) {
            return;
        }
        beginRefresh(false);
    }

    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        header().onStateFinish(true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(refreshTipHeight, SCROLL_DURATION);
            }
        }, pinnedTime);
    }

    /** Starts loading more, as when the end of the content is reached. */
    public void notifyLoadMore() {
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        IFooterCallBack footer = footer();
        if (footer != null) {
            footer.onStateRefreshing();
        }
        if (listener != null) {
            listener.onLoadMore(false);
        }
    }

    public void stopLoadMore() {
        if (!loading) {
            return;
        }
        loading = false;
        IFooterCallBack footer = footer();
        if (footer != null) {
            footer.onStateFinish(true);
        }
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        notifyLoadMore();
                    }
                }
            });
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private IHeaderCallBack header() {
        return (IHeaderCallBack) headerView;
    }

    /** The footer view, or the load-more view of the content's BaseRecyclerAdapter. */
    private IFooterCallBack footer() {
        if (footerView instanceof IFooterCallBack) {
            return (IFooterCallBack) footerView;
        }
        View content = content();
        if (content instanceof RecyclerView && ((RecyclerView) content).getAdapter() instanceof BaseRecyclerAdapter) {
            View more = ((BaseRecyclerAdapter) ((RecyclerView) content).getAdapter()).getCustomLoadMoreView();
            if (more instanceof IFooterCallBack) {
                return (IFooterCallBack) more;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView || child == footerView) {
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int top = offset;
        if (headerView != null) {
            headerView.layout(0, offset - headerView.getMeasuredHeight(), width, offset);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView || child == footerView || child.getVisibility() == GONE) {
                continue;
            }
            child.layout(0, top, width, top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        if (footerView != null) {
            footerView.layout(0, top, width, top + footerView.getMeasuredHeight());
        }
    }

    private void setOffset(int newOffset) {
        int delta = newOffset - offset;
        offset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        if (headerView != null && delta != 0) {
            int headerHeight = header().getHeaderHeight();
            double percent = headerHeight > 0 ? (double) offset / headerHeight : 0;
            header().onHeaderMove(percent, offset, delta);
            if (listener != null) {
                listener.onHeaderMove(percent, offset);
            }
        }
    }

    private void animateTo(int target, int duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void beginRefresh(boolean isPullDown) {
        refreshing = true;
        header().onStateRefreshing();
        animateTo(header().getHeaderHeight(), SCROLL_DURATION);
        if (listener != null) {
            listener.onRefresh();
            listener.onRefresh(isPullDown);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = lastY = ev.getRawY();
                decided = false;
                dragging = false;
                break;
            // Only a downward pull from the top is tracked. Unlike the library, where the footer
            // can also be pulled up to load more, loading here starts only when the content
            // reaches its end.
            case MotionEvent.ACTION_MOVE:
                float y = ev.getRawY();
                float dy = y - lastY;
                lastY = y;
                if (!decided) {
                    float tx = Math.abs(ev.getRawX() - downX), ty = Math.abs(y - downY);
                    if (tx < touchSlop && ty < touchSlop) {
                        break;
                    }
                    decided = true;
                    dragging = ty > tx && pullRefreshEnable && headerView != null && !refreshing && content != null
                            && ((dy > 0 && !content.canScrollVertically(-1)) || offset > 0);
                    if (dragging) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging) {
                    setOffset(Math.max(0, offset + (int) (dy / DRAG_RATE)));
                    if (offset >= header().getHeaderHeight()) {
                        header().onStateReady();
                    } else {
                        header().onStateNormal();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (listener != null) {
                        listener.onRelease(offset);
                    }
                    if (offset > 0 && offset >= header().getHeaderHeight()) {
                        beginRefresh(true);
                    } else {
                        animateTo(0, SCROLL_DURATION);
                    }
                    return true;
                }
                if (content != null && !(content instanceof RecyclerView) && ev.getRawY() < downY
                        && !content.canScrollVertically(1)) {
                    notifyLoadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
