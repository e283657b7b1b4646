package com.zenbefen.android.factory.comp.adapter;

import android.view.View;

import com.zenbefen.android.factory.adapter.MyPagerAdapter;

import java.util.List;

/**
 * Pages of a slider, one view per page; the slider itself adds the copies at both ends that let it loop.
 */
public class SliderImageViewPager extends MyPagerAdapter {

    public SliderImageViewPager(List<? extends View> views) {
        super(views);
    }
}
