/*
 * Shows a horizontally scrolling loading strip and animates it by posting a small smooth scroll
 * every 40 ms from a Timer thread while visible. show and dismiss work as a pair: show starts a
 * fresh Timer after cancelling any earlier one, and dismiss hides the view and cancels the Timer.
 */
package com.zenbefen.android.factory.tencentlive7.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenbefen.android.factory.adapter.Spot7ShowHostLiveLoadingAdapter;
import com.zenbefen.android.factory.modspotstyle7.R;

import java.util.Timer;
import java.util.TimerTask;

public class LiveLoading {
    protected Context mContext;
    protected View view_root;
    protected RecyclerView rv_loading;
    protected Timer mTimer;
    protected LoadingTimerTask mLoadingTimerTask;
    protected LinearLayoutManager mLoadingLinearLayoutManager;

    public LiveLoading(Context mContext, View view_root) {
        this.mContext = mContext;
        this.view_root = view_root;
        init();
    }

    protected void init() {
        rv_loading = (RecyclerView) view_root.findViewById(R.id.rv_loading_context);

        mLoadingLinearLayoutManager = new LinearLayoutManager(mContext);
        mLoadingLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        Spot7ShowHostLiveLoadingAdapter mLiveLoadingAdapter = new Spot7ShowHostLiveLoadingAdapter(mContext);
        rv_loading.setLayoutManager(mLoadingLinearLayoutManager);
        rv_loading.setAdapter(mLiveLoadingAdapter);
    }

    public void show() {
        view_root.setVisibility(View.VISIBLE);
        // A cancelled Timer cannot schedule again, so the old one is cancelled here and a new one
        // is created below; calling show twice therefore leaves only one timer running.
        release();
        mTimer = new Timer();
        if (mLoadingTimerTask != null) {
            mLoadingTimerTask.cancel();
        }
        mLoadingTimerTask = new LiveLoading.LoadingTimerTask();
        // First tick after 40 ms, then every 40 ms: 25 ticks a second times 25 px gives about 625
        // px per second of scrolling.
        mTimer.schedule(mLoadingTimerTask, 40, 40);
    }

    protected void release() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Works without a prior show, since release skips a null Timer.
     */
    public void dismiss() {
        view_root.setVisibility(View.GONE);
        release();
    }

    private class LoadingTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's background thread, so the scroll is posted to the UI thread.
            rv_loading.post(new Runnable() {
                @Override
                public void run() {
                    rv_loading.smoothScrollBy(25, 0);
                }
            });
        }
    }
}
