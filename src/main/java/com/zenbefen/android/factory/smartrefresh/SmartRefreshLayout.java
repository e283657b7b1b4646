/*
 * Arranges one content view with the header above it and the footer below it. All three are moved
 * together by mSpinner, the number of pixels the content is shifted. Touches go through
 * onInterceptTouchEvent and onTouchEvent, turn into a spinner value in onDragged, and on release
 * are settled by onReleased. onReleased either opens a refresh or load-more, or animates back to
 * 0. Each state change goes through setState to both the header and the footer, and every spinner
 * move goes through moveSpinner. finishRefresh and finishLoadMore close an open header or footer
 * and return the state to None.
 */
package com.zenbefen.android.factory.smartrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.zenbefen.android.factory.smartrefresh.api.RefreshFooter;
import com.zenbefen.android.factory.smartrefresh.api.RefreshHeader;
import com.zenbefen.android.factory.smartrefresh.api.RefreshKernel;
import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;
import com.zenbefen.android.factory.smartrefresh.constant.RefreshState;
import com.zenbefen.android.factory.smartrefresh.listener.SimpleMultiPurposeListener;

/**
 * Pull-to-refresh layout: one content view, a header above it and a footer below it. Pulling the
 * content down past the header's height (times the trigger rate) and letting go starts a refresh;
 * pulling it up at the end of the content starts a load-more. The pulled distance is the
 * "spinner": positive while the header shows, negative while the footer shows.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * Length in ms of every spinner animation that has no duration of its own, including the
     * default autoRefresh.
     */
    private static final int REBOUND_DURATION = 300;

    private View mRefreshContent;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private SimpleMultiPurposeListener mListener;

    private RefreshState mState = RefreshState.None;
    /**
     * Positive values show the header and negative values show the footer; 0 means the content
     * sits in its place.
     */
    private int mSpinner = 0;
    private int mHeaderHeight;
    private int mFooterHeight;
    /**
     * Makes onInitialized run once per header or footer, at the first measure that gives it a
     * height; replacing it, or changing the footer's max rate, clears the flag.
     */
    private boolean mHeaderInitialized;
    private boolean mFooterInitialized;

    /**
     * Shown distance / distance the finger moved.
     */
    private float mDragRate = 0.5f;
    /**
     * Maximum pull as a multiple of the header height; for example, a 100 px header can be pulled
     * to 250 px.
     */
    private float mHeaderMaxDragRate = 2.5f;
    private float mFooterMaxDragRate = 2.0f;
    /**
     * Share of the header height needed for a release to refresh; at 1 with a 100 px header, the
     * spinner must reach 100.
     */
    private float mHeaderTriggerRate = 1f;
    private float mFooterTriggerRate = 1f;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableOverScrollDrag = false;
    private Interpolator mReboundInterpolator = new DecelerateInterpolator();

    private int mTouchSlop;
    private float mTouchY;
    /**
     * The spinner value when the drag began; a new drag adds finger distance to this, so grabbing
     * a header that is already open continues from where it is.
     */
    private int mTouchSpinner;
    private boolean mIsBeingDragged;
    /**
     * Only one spinner animation runs at a time; animSpinner cancels the previous one before
     * starting another.
     */
    private ValueAnimator reboundAnimator;

    /**
     * Given to the header and footer in onInitialized so they can reach this layout; a background
     * color of 0 or a null view is ignored.
     */
    private RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel requestDrawBackgroundFor(View internal, int backgroundColor) {
            if (internal != null && backgroundColor != 0) {
                internal.setBackgroundColor(backgroundColor);
            }
            return this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Lets children draw into the padding area, where the header and footer can end up while
        // they are offset.
        setClipToPadding(false);
    }

    // ---- configuration ----

    public SmartRefreshLayout setRefreshContent(View content) {
        if (mRefreshContent != null) {
            removeView(mRefreshContent);
        }
        mRefreshContent = content;
        // Index 0 places the content first, so the header and footer, added after it, are drawn
        // over it.
        addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        // The new header gets onInitialized at the next measure where it has a height.
        mHeaderInitialized = false;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        mFooterInitialized = false;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        mListener = listener;
        return this;
    }

    public SmartRefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    public SmartRefreshLayout setReboundInterpolator(Interpolator interpolator) {
        mReboundInterpolator = interpolator;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /**
     * With true the content may be pulled even where there is no header or footer to show.
     */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    /**
     * How far the footer may be pulled, in footer heights.
     */
    public SmartRefreshLayout setFooterMaxDragRate(float rate) {
        mFooterMaxDragRate = rate;
        // The footer is given its new maximum through onInitialized at the next measure, which
        // requestLayout brings about.
        mFooterInitialized = false;
        requestLayout();
        return this;
    }

    /**
     * Share of the footer's height that must be pulled for a release to load more.
     */
    public SmartRefreshLayout setFooterTriggerRate(float rate) {
        mFooterTriggerRate = rate;
        return this;
    }

    public RefreshState getState() {
        return mState;
    }

    // ---- measuring and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Every child is given the full width. The content also gets the full height, while the
        // header and footer are measured without a height limit so that they use their own height.
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (mRefreshContent != null) {
            mRefreshContent.measure(childWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mHeaderHeight = header.getMeasuredHeight();
            // A header measured at 0 px is not initialized yet; it waits for a measure that gives
            // it a height.
            if (!mHeaderInitialized && mHeaderHeight > 0) {
                mHeaderInitialized = true;
                mRefreshHeader.onInitialized(mKernel, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
            }
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mFooterHeight = footer.getMeasuredHeight();
            if (!mFooterInitialized && mFooterHeight > 0) {
                mFooterInitialized = true;
                mRefreshFooter.onInitialized(mKernel, mFooterHeight, (int) (mFooterHeight * mFooterMaxDragRate));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mRefreshContent != null) {
            // Everything is laid out around mSpinner. For example, with a height of 1000, a
            // spinner of 80 and a 100 px header, the header spans -20 to 80 and the content spans
            // 80 to 1080.
            mRefreshContent.layout(0, mSpinner, width, height + mSpinner);
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.layout(0, mSpinner - header.getMeasuredHeight(), width, mSpinner);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            // The footer sits right under the content's bottom edge, so a negative spinner pulls
            // it up into view.
            footer.layout(0, height + mSpinner, width, height + mSpinner + footer.getMeasuredHeight());
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                // Each gesture starts undragged and remembers where the spinner was.
                mTouchSpinner = mSpinner;
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                if (!mIsBeingDragged && Math.abs(dy) > mTouchSlop && canStartDrag(dy)) {
                    mIsBeingDragged = true;
                    // The start point is reset once the slop is passed, so the slop distance is
                    // not added to the pull.
                    mTouchY = ev.getY();
                    mTouchSpinner = mSpinner;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Once this is true, the rest of the gesture is taken from the child and delivered to
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Taking the down event makes sure the later events come here when no child takes
                // the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    float dy = ev.getY() - mTouchY;
                    if (Math.abs(dy) > mTouchSlop && canStartDrag(dy)) {
                        mIsBeingDragged = true;
                        mTouchY = ev.getY();
                        mTouchSpinner = mSpinner;
                    }
                    // Movement within the slop, or movement that canStartDrag refuses, is used up
                    // without moving anything.
                    return true;
                }
                // Distance from where the drag began; onDragged adds this to mTouchSpinner.
                onDragged(ev.getY() - mTouchY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Only a real drag is settled on release; a plain tap leaves the spinner
                    // alone.
                    onReleased();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A pull down starts at the top of the content, a pull up at its end; a busy layout only
     * lets its own open header or footer be moved.
     */
    private boolean canStartDrag(float dy) {
        if (mRefreshContent == null) {
            return false;
        }
        if (dy > 0) {
            // canScrollVertically(-1) being false means the content cannot scroll further toward
            // its top.
            boolean atTop = !mRefreshContent.canScrollVertically(-1);
            // While refreshing, the open header can still be pulled down. With over-scroll
            // enabled, the content may be pulled down even without a header.
            return atTop && (mState == RefreshState.None || mState == RefreshState.Refreshing)
                    && (mEnableRefresh && mRefreshHeader != null || mEnableOverScrollDrag);
        } else {
            boolean atEnd = !mRefreshContent.canScrollVertically(1);
            return atEnd && (mState == RefreshState.None || mState == RefreshState.Loading)
                    && (mEnableLoadMore && mRefreshFooter != null || mEnableOverScrollDrag);
        }
    }

    private void onDragged(float dy) {
        // For example, a finger move of 200 px at rate 0.5 adds 100 px to the starting spinner.
        int spinner = (int) (mTouchSpinner + dy * mDragRate);
        if (spinner > 0) {
            if (mEnableRefresh && mRefreshHeader != null) {
                spinner = Math.min(spinner, (int) (mHeaderHeight * mHeaderMaxDragRate));
            } else if (!mEnableOverScrollDrag) {
                // Without a usable header and without over-scroll, a downward pull is held at 0.
                spinner = 0;
            }
            // The state follows the pull only while the layout is idle or pulling; during a
            // refresh, the spinner moves but the state stays Refreshing. For example, with a 100
            // px header at rate 1, a spinner of 100 gives ReleaseToRefresh and 99 gives
            // PullDownToRefresh.
            if (mState == RefreshState.None || mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh) {
                if (mEnableRefresh && mRefreshHeader != null) {
                    setState(spinner >= mHeaderHeight * mHeaderTriggerRate ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
            }
        } else if (spinner < 0) {
            if (mEnableLoadMore && mRefreshFooter != null) {
                // The cap is negative; for example, an 80 px footer at rate 2 can go down to -160.
                spinner = Math.max(spinner, (int) (-mFooterHeight * mFooterMaxDragRate));
            } else if (!mEnableOverScrollDrag) {
                spinner = 0;
            }
            if (mState == RefreshState.None || mState == RefreshState.PullUpToLoad || mState == RefreshState.ReleaseToLoad) {
                if (mEnableLoadMore && mRefreshFooter != null) {
                    setState(-spinner >= mFooterHeight * mFooterTriggerRate ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
            }
        }
        // The true flag tells the header, footer and listener that this move comes from the
        // finger.
        moveSpinner(spinner, true);
    }

    private void onReleased() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else if (mState == RefreshState.Refreshing) {
            // A pulled refresh or load settles back to the header or footer height, not to 0.
            animSpinner(mHeaderHeight, null);
        } else if (mState == RefreshState.Loading) {
            animSpinner(-mFooterHeight, null);
        } else {
            // A pull that did not pass the trigger goes back to None before the content returns.
            if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.PullUpToLoad) {
                setState(RefreshState.None);
            }
            animSpinner(0, null);
        }
    }

    // ---- refresh and load ----

    private void startRefresh() {
        // RefreshReleased lasts while the header opens. Refreshing and onRefresh follow only if
        // that animation finishes without being cancelled.
        setState(RefreshState.RefreshReleased);
        animSpinner(mHeaderHeight, new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.Refreshing);
                if (mRefreshHeader != null) {
                    mRefreshHeader.onStartAnimator(SmartRefreshLayout.this, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
                }
                if (mListener != null) {
                    mListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    private void startLoadMore() {
        // The same as startRefresh, but for the footer, at a negative spinner.
        setState(RefreshState.LoadReleased);
        animSpinner(-mFooterHeight, new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.Loading);
                if (mRefreshFooter != null) {
                    mRefreshFooter.onStartAnimator(SmartRefreshLayout.this, mFooterHeight, (int) (mFooterHeight * mFooterMaxDragRate));
                }
                if (mListener != null) {
                    mListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
    }

    @Override
    public boolean autoRefresh() {
        // No delay, the standard duration, and the header opened to exactly its own height.
        return autoRefresh(0, REBOUND_DURATION, 1f);
    }

    /**
     * Opens the header to dragRate times its height over duration ms, delayed ms from now, then
     * refreshes. Nothing happens while the layout is busy or refreshing is off.
     */
    public boolean autoRefresh(int delayed, final int duration, final float dragRate) {
        // Returns false, and does nothing, unless the layout is idle, refreshing is on and a
        // header exists.
        if (mState != RefreshState.None || !mEnableRefresh || mRefreshHeader == null) {
            return false;
        }
        Runnable open = new Runnable() {
            @Override
            public void run() {
                // Checked again because the state may have changed during the delay.
                if (mState != RefreshState.None) {
                    return;
                }
                setState(RefreshState.PullDownToRefresh);
                // With a header that has not been measured, the target is 0. If the spinner is
                // already 0, animSpinner runs the next step at once.
                int target = mHeaderHeight > 0 ? (int) (mHeaderHeight * dragRate) : 0;
                animSpinner(target, duration, new Runnable() {
                    @Override
                    public void run() {
                        // ReleaseToRefresh is set first, so the header goes through the same state
                        // sequence as after a manual pull.
                        setState(RefreshState.ReleaseToRefresh);
                        startRefresh();
                    }
                });
            }
        };
        if (delayed > 0) {
            postDelayed(open, delayed);
        } else {
            open.run();
        }
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // Does nothing unless a refresh is opening or running.
        if (mState == RefreshState.Refreshing || mState == RefreshState.RefreshReleased) {
            setState(RefreshState.RefreshFinish);
            // The header's onFinish returns how many ms to wait before closing; a negative value
            // is treated as 0.
            int delay = mRefreshHeader == null ? 0 : mRefreshHeader.onFinish(this, true);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    animSpinner(0, new Runnable() {
                        @Override
                        public void run() {
                            // The state returns to None only after the header has closed; until
                            // then canStartDrag refuses new pulls.
                            setState(RefreshState.None);
                        }
                    });
                }
            }, Math.max(0, delay));
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading || mState == RefreshState.LoadReleased) {
            setState(RefreshState.LoadFinish);
            if (reboundAnimator != null) {
                // Stops any footer animation still running; its end step then does not run, so a
                // load still opening does not reach Loading or onLoadMore.
                reboundAnimator.cancel();
            }
            int delay = mRefreshFooter == null ? 0 : mRefreshFooter.onFinish(this, true);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The new rows were added below the old end; dropping the footer shows them.
                    moveSpinner(0, false);
                    setState(RefreshState.None);
                }
            }, Math.max(0, delay));
        }
        return this;
    }

    // ---- spinner ----

    private void setState(RefreshState state) {
        RefreshState oldState = mState;
        // Repeated states are dropped, so the header and footer are told only about real changes.
        if (oldState == state) {
            return;
        }
        mState = state;
        // The header and footer both hear every change, including ones that concern only the
        // other.
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, oldState, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, oldState, state);
        }
    }

    private void animSpinner(int target, Runnable end) {
        animSpinner(target, REBOUND_DURATION, end);
    }

    private void animSpinner(int target, int duration, final Runnable end) {
        if (reboundAnimator != null) {
            reboundAnimator.cancel();
        }
        // When the spinner is already at the target, end runs at once, on the calling thread.
        if (mSpinner == target) {
            reboundAnimator = null;
            if (end != null) {
                end.run();
            }
            return;
        }
        // The animation always starts from the current spinner, so a cancelled animation is
        // continued from wherever it stopped.
        reboundAnimator = ValueAnimator.ofInt(mSpinner, target);
        reboundAnimator.setDuration(duration);
        reboundAnimator.setInterpolator(mReboundInterpolator);
        reboundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The false flag marks these moves as animated, not dragged.
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        reboundAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // ValueAnimator also calls onAnimationEnd after a cancel; this flag keeps end from
                // running in that case.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        reboundAnimator.start();
    }

    /**
     * Moves content, header and footer to spinner and tells the header or footer (and the
     * listener for the header) how far they are open.
     */
    private void moveSpinner(int spinner, boolean isDragging) {
        int old = mSpinner;
        mSpinner = spinner;
        if (mRefreshContent != null) {
            // The children are shifted by the difference instead of being laid out again; onLayout
            // uses mSpinner, so a later layout gives the same positions.
            mRefreshContent.offsetTopAndBottom(spinner - old);
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().offsetTopAndBottom(spinner - old);
            // The header is told while the spinner is positive, and once more when it gets back to
            // 0, so it sees its closed position. For example, going from 30 to 0 reports percent
            // 0, while going from 0 to 0 reports nothing.
            if (spinner >= 0 && (spinner > 0 || old > 0)) {
                int maxDrag = (int) (mHeaderHeight * mHeaderMaxDragRate);
                // Open distance in header heights; for example, 150 px on a 100 px header gives
                // 1.5.
                float percent = mHeaderHeight == 0 ? 0 : spinner * 1f / mHeaderHeight;
                mRefreshHeader.onMoving(isDragging, percent, spinner, mHeaderHeight, maxDrag);
                if (mListener != null) {
                    mListener.onHeaderMoving(mRefreshHeader, isDragging, percent, spinner, mHeaderHeight, maxDrag);
                }
            }
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().offsetTopAndBottom(spinner - old);
            if (spinner <= 0 && (spinner < 0 || old < 0)) {
                int maxDrag = (int) (mFooterHeight * mFooterMaxDragRate);
                // The footer gets positive numbers. For example, a spinner of -40 with an 80 px
                // footer gives a percent of 0.5 and an offset of 40.
                float percent = mFooterHeight == 0 ? 0 : -spinner * 1f / mFooterHeight;
                mRefreshFooter.onMoving(isDragging, percent, -spinner, mFooterHeight, maxDrag);
            }
        }
        // Redraws this layout after its children have been moved.
        invalidate();
    }
}
