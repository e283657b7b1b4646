/*
 * Wraps a ScrollView in a pull-to-refresh SmartRefreshLayout and stacks three overlay pages with
 * it in one RelativeLayout: a loading animation, a failure page with a retry text and an empty
 * page. showLoading, showSuccess, showFailure and showEmpty each make exactly one of these four
 * visible and hide the rest, and each first calls stopRefresh. A pull-down refresh is forwarded to
 * the registered SmartRecyclerDataLoadListener. The caller then loads data and picks one of the
 * show methods. The view starts in the loading state.
 */
package com.zenbefen.android.factory.views.smartrefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.smartrefresh.SmartRefreshLayout;
import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;
import com.zenbefen.android.factory.smartrefresh.listener.SimpleMultiPurposeListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendBaseHeader;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendHeaderStyle1;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendHeaderStyle2;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendHeaderStyle3;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.util.SizeUtils;

public class SmartScrollView extends RelativeLayout {

    private Context context;
    /**
     * Assigned in the constructor before initView, which inflates all three overlay pages through
     * it.
     */
    protected LayoutInflater layoutInflater;

    // 刷新View
    protected SmartRefreshLayout smartRefreshLayout;

    private TextView failure_retry_tip;
    protected TextView failure_retry_text;
    private ImageView failure_imageView;
    protected TextView empty_layout_text_tv;
    protected ImageView empty_layout_img_iv;
    protected String empty_tip;

    protected RelativeLayout empty_layout;
    protected LinearLayout failure_layout;
    protected LinearLayout request_layout;
    /**
     * The inner view with id request_layout inside the inflated request_layout; setViewBackGround
     * colors this one, not the outer layout.
     */
    protected LinearLayout mRequestLayout;
    // 加载动画
    protected ImageView request_loading_iv;

    /**
     * Pixel height of the pull-down header, set only by initExtendHeaderStyle.
     */
    private int refreshHeaderHeight;
    private SmartRecyclerViewExtendBaseHeader refreshHeader;

    /**
     * 刷新接口
     */
    private SmartRecyclerDataLoadListener smartRecycleDataLoadListener;

    /**
     * Content of the refresh layout; callers reach it through getScrollView.
     */
    private ScrollView scrollView;

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutInflater = LayoutInflater.from(context);
        // Order matters: initView creates smartRefreshLayout and failure_retry_text, which
        // setListener then wires. initView also stores the context field read by the header
        // constructors and the loading animation.
        initView(context, attrs);
        setListener();
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        //初始化刷新控件
        smartRefreshLayout = new SmartRefreshLayout(context);
        smartRefreshLayout.setDragRate(1f);
        smartRefreshLayout.setReboundInterpolator(new LinearInterpolator());
        // Passing attrs applies the XML attributes written for SmartScrollView to the inner
        // ScrollView as well.
        scrollView=new ScrollView(context,attrs);
        smartRefreshLayout.setRefreshContent(scrollView);
        // Runs after this.context is assigned above, because the header constructors receive that
        // field.
        initExtendHeaderStyle();

        // 加载动画
        request_layout = (LinearLayout) layoutInflater.inflate(R.layout.request_loading_layout, null);
        mRequestLayout = (LinearLayout) request_layout.findViewById(R.id.request_layout);
        request_loading_iv = (ImageView) request_layout.findViewById(R.id.request_loading_iv);

        //加载失败页面
        failure_layout = (LinearLayout) layoutInflater.inflate(R.layout.loading_failure_layout, null);
        failure_retry_text = (TextView) failure_layout.findViewById(R.id.failure_retry_text);
        failure_imageView = (ImageView) failure_layout.findViewById(R.id.failure_imageView);
        failure_retry_tip = (TextView) failure_layout.findViewById(R.id.failure_retry_tip);

        //无数据页面
        empty_layout = (RelativeLayout) layoutInflater.inflate(R.layout.empty_layout, null);
        empty_layout_text_tv = (TextView) empty_layout.findViewById(R.id.empty_layout_text);
        empty_layout_img_iv = (ImageView) empty_layout.findViewById(R.id.empty_layout_img);

        // The empty page is a fixed 200 by 200 box, sized through Util.toDip and centered, while
        // the other three children fill the whole view.
        LayoutParams emptyParams=new LayoutParams(Util.toDip(200),Util.toDip(200));
        emptyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Children are added bottom to top, so the failure page is drawn over the loading page,
        // which is drawn over the empty page and the refresh content.
        this.addView(smartRefreshLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(empty_layout, emptyParams);
        this.addView(request_layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(failure_layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Enters the loading state, which starts the animation and calls finishRefresh on the
        // newly created refresh layout.
        showLoading();
    }

    private void setListener() {
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With no listener set, a pull refresh reaches nothing here and only ends when
                // stopRefresh runs.
                if (smartRecycleDataLoadListener != null) {
                    // Always passes null as the first argument and true as the second.
                    smartRecycleDataLoadListener.onLoadMore(null, true);
                }
            }
        });

        failure_retry_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the loading page at once on tap, before the delay below.
                Util.setVisibility(empty_layout, View.GONE);
                Util.setVisibility(failure_layout, View.GONE);
                Util.setVisibility(smartRefreshLayout, View.GONE);
                Util.setVisibility(request_layout, View.VISIBLE);
                // After 500 ms, showLoading reapplies the loading state, reloads the animation and
                // ends any refresh. startRefresh then calls autoRefresh on the refresh layout.
                Util.getHandler(context).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SmartScrollView.this.showLoading();
                        SmartScrollView.this.startRefresh();
                    }
                }, 500);
            }
        });
    }

    /**
     * Only mRequestLayout and failure_layout take the color; the empty page and the scroll content
     * keep their own backgrounds.
     */
    public void setViewBackGround(int color) {
        mRequestLayout.setBackgroundColor(color);
        failure_layout.setBackgroundColor(color);
    }


    public void showLoading() {
        //showLoading的时候,是停止刷新状态的
        this.stopRefresh();

        Util.setVisibility(request_layout, View.VISIBLE);
        startRequestLoadingAnimation();//开启动画

        Util.setVisibility(empty_layout, View.GONE);
        Util.setVisibility(failure_layout, View.GONE);
        Util.setVisibility(smartRefreshLayout, View.GONE);
        empty_layout.setOnClickListener(null);//无效点击
    }

    /**
     * Decodes the request_loading resource into a new APNGDrawable on every call and sets it on
     * request_loading_iv.
     */
    @SuppressLint("ResourceType")
    private void startRequestLoadingAnimation() {
        Drawable drawable1 = APNGDrawable.fromResource(context, R.drawable.request_loading);
        request_loading_iv.setImageDrawable(drawable1);
    }


    /**
     * Shows the scroll content and hides all three overlay pages; like showLoading, it also clears
     * any click listener on the empty page.
     */
    public void showSuccess() {
        this.stopRefresh();
        Util.setVisibility(empty_layout, View.GONE);
        Util.setVisibility(request_layout, View.GONE);
        Util.setVisibility(failure_layout, View.GONE);

        Util.setVisibility(smartRefreshLayout, View.VISIBLE);
        empty_layout.setOnClickListener(null);

    }

    /**
     * Unlike showLoading and showSuccess, this leaves any click listener on the empty page in
     * place.
     */
    public void showFailure() {
        this.stopRefresh();
        Util.setVisibility(failure_layout, View.VISIBLE);

        Util.setVisibility(empty_layout, View.GONE);
        Util.setVisibility(request_layout, View.GONE);
        Util.setVisibility(smartRefreshLayout, View.GONE);
    }

    /**
     * The refresh content is GONE in this state, so it cannot be pulled until another show method
     * makes it visible.
     */
    public void showEmpty() {
        this.stopRefresh();
        Util.setVisibility(failure_layout, View.GONE);

        Util.setVisibility(empty_layout, View.VISIBLE);
        Util.setVisibility(request_layout, View.GONE);
        Util.setVisibility(smartRefreshLayout, View.GONE);
    }


    /**
     * Keeps a single listener, replacing any earlier one; until one is set, pulls are not
     * forwarded.
     */
    public void setSmartRecycleDataLoadListener(SmartRecyclerDataLoadListener smartRecycleDataLoadListener) {
        this.smartRecycleDataLoadListener = smartRecycleDataLoadListener;
    }

    /**
     * Used by the retry flow right after showLoading has hidden the refresh layout.
     */
    public void startRefresh() {
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Called first by every show method, so a change of state always ends a running refresh.
     */
    public void stopRefresh() {
        smartRefreshLayout.finishRefresh();//停止刷新
    }

    public ScrollView getScrollView() {
        return scrollView;
    }


    /**
     * 初始化下拉刷新的样式
     */
    private void initExtendHeaderStyle() {
        // Chooses the header from the global Variable.HGRefreshStyle. "0" uses Style1, "1" and "2"
        // both use Style2 and "3" uses Style3. The first three get an 80 dp height and "3" gets 55
        // dp.
        switch (Variable.HGRefreshStyle) {
            case "0": {
                refreshHeaderHeight = SizeUtils.dp2px(80);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle1(context, refreshHeaderHeight);
                break;
            }
            case "1": {
                refreshHeaderHeight = SizeUtils.dp2px(80);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle2(context, refreshHeaderHeight);
                break;
            }
            case "2": {
                refreshHeaderHeight = SizeUtils.dp2px(80);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle2(context, refreshHeaderHeight);
                break;
            }
            case "3": {
                refreshHeaderHeight = SizeUtils.dp2px(55);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle3(context, refreshHeaderHeight);
                break;
            }
            default: {
                // Any other value leaves refreshHeader and refreshHeaderHeight unchanged. On the
                // single call from initView they are still null and 0, so null is passed to
                // setRefreshHeader.
                break;
            }
        }
        smartRefreshLayout.setRefreshHeader(refreshHeader);
    }


}
