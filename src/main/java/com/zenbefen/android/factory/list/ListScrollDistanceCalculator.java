package com.zenbefen.android.factory.list;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Adds up how far a list has scrolled since the user started the current scroll (negative when
 * the content moves up), so the floating video window can follow its row. It follows the first
 * visible row: while it stays first, the change of its top is the distance; when the first row
 * changes, the new one is taken as lying right next to the old one. In lists of card items the
 * cards are separated by the list's divider, which is counted between two rows.
 */
public class ListScrollDistanceCalculator {

    private boolean mListScrollStarted;
    private boolean isBaseCardItemView;
    private int mFirstVisibleItem;
    private int mFirstVisibleTop;
    private int mFirstVisibleBottom;
    private int mTotalScrollDistance;

    public void setIsBaseCardItemView(boolean baseCardItemView) {
        isBaseCardItemView = baseCardItemView;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getCount() == 0) {
            return;
        }
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                mListScrollStarted = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                View firstChild = view.getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                mFirstVisibleItem = view.getFirstVisiblePosition();
                mFirstVisibleTop = firstChild.getTop();
                mFirstVisibleBottom = firstChild.getBottom();
                mTotalScrollDistance = 0;
                mListScrollStarted = true;
                break;
            default:
                break;
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount == 0 || !mListScrollStarted) {
            return;
        }
        View firstChild = view.getChildAt(0);
        if (firstChild == null) {
            return;
        }
        int top = firstChild.getTop();
        int bottom = firstChild.getBottom();
        int gap = isBaseCardItemView && view instanceof ListView ? ((ListView) view).getDividerHeight() : 0;
        int delta;
        if (firstVisibleItem == mFirstVisibleItem) {
            delta = top - mFirstVisibleTop;
        } else if (firstVisibleItem > mFirstVisibleItem) {
            delta = top - (mFirstVisibleBottom + gap);
        } else {
            delta = (bottom + gap) - mFirstVisibleTop;
        }
        mTotalScrollDistance += delta;
        mFirstVisibleItem = firstVisibleItem;
        mFirstVisibleTop = top;
        mFirstVisibleBottom = bottom;
    }

    public int getTotalScrollDistance() {
        return mTotalScrollDistance;
    }
}
