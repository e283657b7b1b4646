/*
 * Cycles vertically through one item view per list entry, each built by the IMarqueeItem callback.
 * setNewsList and setIMarqueeCallback only store their values. start rebuilds every child and
 * begins flipping, so it must be called after them and again whenever the data changes. Each item
 * gets a click listener that reports its list index and view to OnItemClickListener.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下滚动的跑马灯，每一条的 View 由 IMarqueeItem 给出
 */
public class MarqueeView extends MyViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private List<?> newsList = new ArrayList<>();
    private IMarqueeItem iMarqueeItem;
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The new item slides up from one own-height below into place over 500 ms.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        // At the same time the old item slides up by its own height and out of view.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setNewsList(List<?> newsList) {
        // Null is stored as an empty list, so start then adds no items.
        this.newsList = newsList == null ? new ArrayList<>() : newsList;
    }

    public void setIMarqueeCallback(IMarqueeItem iMarqueeItem) {
        this.iMarqueeItem = iMarqueeItem;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 按当前数据重建每一条并开始滚动，只有一条时不滚动
     */
    public void start() {
        // Stopping and clearing first keeps repeated calls from stacking duplicate children.
        stopFlipping();
        removeAllViews();
        // Without a callback the view is left empty.
        if (iMarqueeItem == null) {
            return;
        }
        for (int i = 0; i < newsList.size(); i++) {
            // The list index is captured for the click listener. Items whose view is null are
            // skipped, so this index can differ from the child index.
            final int position = i;
            final View itemView = iMarqueeItem.getItemView(i, newsList.get(i));
            if (itemView == null) {
                continue;
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, itemView);
                    }
                }
            });
            addView(itemView);
        }
        // A single item stays still, and with no items nothing starts.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public interface IMarqueeItem {
        View getItemView(int position, Object object);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
