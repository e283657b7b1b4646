/*
 * Web page fragment that puts its web view inside a SmartWebView pull-to-refresh container. The
 * parent's start and stop refresh calls are forwarded to the container, and each load callback
 * from the container reloads the current URL.
 */
package com.zenbefen.android.factory;

import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.views.smartrefresh.SmartWebView;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

public class X5BridgeWebRefreshFragment extends X5BridgeOutLInkFragment implements SmartRecyclerDataLoadListener {
    private SmartWebView mRefreshView;

    @Override
    protected void initView() {
        dataView = mLayoutInflater.inflate(R.layout.webrefresh_x5bridge_webview, null);
        mRefreshView = (SmartWebView) dataView.findViewById(R.id.web_view);
        mRefreshView.setSmartRecycleDataLoadListener(this);
        // The inner web view is given to the parent's web_view field, so the parent's loading code
        // drives the view inside the refresh container.
        web_view = mRefreshView.getWebView();
    }

    @Override
    protected void startRefresh() {
        mRefreshView.startRefresh();
    }

    @Override
    protected void stopRefresh() {
        mRefreshView.stopRefresh();
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, boolean isRefresh) {
        // Pull-to-refresh and load-more are handled the same way: both reload mCurrentUrl,
        // whatever the value of isRefresh.
        mX5WebViewUtil.loadUrl(mCurrentUrl);
    }

}
