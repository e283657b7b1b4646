/*
 * Reports vertical scroll changes of this SimpleBridgeWebView subclass to one optional listener,
 * after the parent class has handled them.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;

/**
 * 可监听页面滚动的 SimpleBridgeWebView
 */
public class ObservableX5WebView extends SimpleBridgeWebView {

    private OnScrollChangedListener mOnScrollChangedListener;

    public ObservableX5WebView(Context context) {
        super(context);
    }

    public ObservableX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only vertical positions are passed on; a purely horizontal scroll still calls the
        // listener, with t equal to oldt.
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(t, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int t, int oldt);
    }
}
