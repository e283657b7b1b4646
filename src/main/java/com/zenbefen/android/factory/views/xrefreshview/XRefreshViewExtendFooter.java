/*
 * A load-more footer for XRefreshView made of one centered hint text. The library drives its state
 * callbacks: refreshing shows the loading hint and forces it visible, finishing restores the label
 * and may hide it, and tapping the hint triggers a load only once the library has reported that
 * auto load is off.
 */
package com.zenbefen.android.factory.views.xrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;

/**
 * 加载更多的底部：一行提示文字，未自动加载时点击加载
 */
public class XRefreshViewExtendFooter extends LinearLayout implements IFooterCallBack {

    private TextView mHintView;
    private boolean showing = true;

    public XRefreshViewExtendFooter(Context context) {
        this(context, null);
    }

    public XRefreshViewExtendFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mHintView = new TextView(context);
        mHintView.setTextSize(13);
        mHintView.setTextColor(0xff999999);
        mHintView.setText(R.string.xrefreshview_footer_label);
        addView(mHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, Util.toDip(50)));
        mHintView.setGravity(Gravity.CENTER);
    }

    @Override
    public void callWhenNotAutoLoadMore(final XRefreshView xRefreshView) {
        mHintView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                xRefreshView.notifyLoadMore();
            }
        });
    }

    @Override
    public void onStateReady() {
        mHintView.setText(R.string.xrefreshview_footer_label);
    }

    @Override
    public void onStateRefreshing() {
        mHintView.setText(R.string.xlistview_header_hint_loading);
        show(true);
    }

    @Override
    public void onReleaseToLoadMore() {
    }

    @Override
    public void onStateFinish(boolean hideFooter) {
        mHintView.setText(R.string.xrefreshview_footer_label);
        // When hideFooter is true the hint is hidden after the load.
        show(!hideFooter);
    }

    @Override
    public void onStateComplete() {
        mHintView.setText(R.string.xrefreshview_footer_label);
    }

    @Override
    public void show(boolean show) {
        // Only the hint's visibility changes; the footer layout itself stays, and isShowing
        // reports this flag.
        showing = show;
        mHintView.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public int getFooterHeight() {
        // This is the measured height, so it is 0 before the first measure pass.
        return getMeasuredHeight();
    }
}
