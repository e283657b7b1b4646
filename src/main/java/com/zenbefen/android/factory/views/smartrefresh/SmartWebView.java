/*
 * Wraps a bridge web view in a pull-to-refresh layout so that a page can be refreshed by dragging
 * down. The constructor builds the refresh layout, makes the web view its content, picks a header
 * from the configured refresh style, and then fills this view with the result. A pull that
 * triggers a refresh is passed on to the registered data-load listener. Callers end the refresh
 * with stopRefresh once their load is done, and can start one from code with startRefresh.
 */
package com.zenbefen.android.factory.views.smartrefresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.smartrefresh.SmartRefreshLayout;
import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;
import com.zenbefen.android.factory.smartrefresh.listener.SimpleMultiPurposeListener;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendBaseHeader;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendHeaderStyle1;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendHeaderStyle2;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendHeaderStyle3;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.util.SizeUtils;

public class SmartWebView extends RelativeLayout {
    protected SmartRefreshLayout smartRefreshLayout;
    private X5BridgeWebView webView;
    private SmartRecyclerViewExtendBaseHeader refreshHeader;
    private int refreshHeaderHeight;
    private Context context;
    private SmartRecyclerDataLoadListener smartRecycleDataLoadListener;

    public SmartWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        // Stored first because initExtendHeaderStyle reads this field to build the header;
        // assigning it after that call would hand the headers a null context.
        this.context = context;
        smartRefreshLayout = new SmartRefreshLayout(context);
        smartRefreshLayout.setDragRate(1f);
        smartRefreshLayout.setReboundInterpolator(new LinearInterpolator());
        // The same attributes this view was inflated with go to the web view, so XML attributes
        // declared on this view also reach it.
        webView = new X5BridgeWebView(context,attrs);
        smartRefreshLayout.setRefreshContent(webView);
        initExtendHeaderStyle();
        // The refresh layout fills this view in both directions, and the web view in turn is its
        // content.
        addView(smartRefreshLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if(smartRecycleDataLoadListener != null){
                    // A refresh is reported through the load-more callback with a null first
                    // argument and true as the second; it is the only event this view passes to
                    // the listener.
                    smartRecycleDataLoadListener.onLoadMore(null,true);
                }
            }
        });
    }

    public X5BridgeWebView getWebView(){
        return webView;
    }

    public void setSmartRecycleDataLoadListener(SmartRecyclerDataLoadListener smartRecycleDataLoadListener){
        this.smartRecycleDataLoadListener = smartRecycleDataLoadListener;
    }

    public void startRefresh(){
        // Starts the refresh animation from code instead of from a user's pull.
        smartRefreshLayout.autoRefresh();
    }

    public void stopRefresh(){
        // Ends the current refresh; callers use it after the listener's load has completed.
        smartRefreshLayout.finishRefresh();
    }

    /**
     * 判断配置文件的刷新样式
     */
    private void initExtendHeaderStyle() {
        // Values 1 and 2 share the second header, which checks the style again itself to switch to
        // a vertical layout for 2. Styles 0, 1 and 2 use dp2px(100 / 1.25f), that is 80 dp, and
        // style 3 uses 55 dp. Any other value picks no header here.
        switch (Variable.HGRefreshStyle) {
            case "0":
                refreshHeaderHeight = SizeUtils.dp2px(100 / 1.25f);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle1(context, refreshHeaderHeight);
                break;
            case "1":
            case "2":
                refreshHeaderHeight = SizeUtils.dp2px(100 / 1.25f);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle2(context, refreshHeaderHeight);
                break;
            case "3":
                refreshHeaderHeight = SizeUtils.dp2px(55f);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle3(context, refreshHeaderHeight);
                break;
            default:
                break;
        }
        smartRefreshLayout.setRefreshHeader(refreshHeader);
    }
}
