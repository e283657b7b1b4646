package com.zenbefen.android.factory.adapter;

import android.view.View;

import java.util.List;

/**
 * Pages of the sorted spot lists, one list view per page; setList swaps in new pages.
 */
public class Spot7SortPagerAdapter extends MyPagerAdapter {

    public Spot7SortPagerAdapter(List<? extends View> views) {
        super(views);
    }

    public void setList(List<? extends View> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    /**
     * POSITION_NONE makes a new list rebuild every page.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
