/*
 * RelativeLayout that stacks an XRefreshRecycleView under five state pages: loading, failure,
 * generic empty, search empty and comment empty. The show methods pick which one is visible.
 * Loading is delegated: pull-to-refresh and load-more both call
 * RecyclerDataLoadListener.onLoadMore, with true for refresh and false for more. After loading,
 * the caller calls a showData variant, which stops the indicators and chooses the empty or success
 * state from the adapter's item count. The header and the adapter may be set in either order.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.listener.OnCommentListener;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.xrefreshview.XRefreshRecycleView;
import com.zenbefen.android.factory.views.xrefreshview.XRefreshViewExtendFooterStyle2;

/**
 * RecyclerListener supplies the state-switching API. XRefreshViewListener delivers the pull and
 * load-more events from the refresh view.
 */
public class RecyclerViewLayout extends RelativeLayout implements RecyclerListener, XRefreshView.XRefreshViewListener{
    private RelativeLayout empty_layout;
    private RelativeLayout search_empty_layout;
    private RelativeLayout comment_empty_layout;
    /**
     * request_layout is the inflated root of the loading page. mRequestLayout is the inner view
     * with id request_layout, which is the one given the background colour.
     */
    private LinearLayout request_layout;
    private LinearLayout failure_layout;


    private XRefreshRecycleView xRefreshRecycleView;//带RecyclerView 的下拉控件
    private RecyclerView recyclerview;
    /**
     * The adapter last passed to setAdapter, which is what getAdapter returns. showData reads the
     * RecyclerView's adapter instead.
     */
    private BaseSimpleRecycleAdapter adapter;//Recycleview的适配器
    private View headerView;//header数据
    private RecyclerDataLoadListener listLoadCall;//加载数据的回调
    private TextView empty_layout_text_tv;
    private ImageView empty_layout_img_iv;
    /**
     * Public so callers can restyle the retry text on the failure page.
     */
    public TextView failure_retry_tv;

    private RecyclerView.LayoutManager layoutManager;
    private LayoutInflater layoutInflater;
    private TextView comment_empty_retry_tv;
    private TextView search_empty_retry_tv;
    protected ImageView request_loading_iv;
    /**
     * Kept for the retry handler, the footer built in setAdapter and the loading animation.
     */
    private Context context;
    private LinearLayout mRequestLayout;

    /**
     * 设置列表为空时候的标题
     */
    private String empty_tip;
    private OnSearchContentListener onSearchContentListener;
    private OnCommentListener onCommentListener;


    public RecyclerViewLayout(Context context) {
        this(context, null);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RecyclerView getRecyclerview() {
        return recyclerview;
    }

    public XRefreshRecycleView getxRefreshRecycleView() {
        return xRefreshRecycleView;
    }
    
    /**
     * The colour goes only to the refresh list, not to this layout itself.
     */
    @Override
    public void setBackgroundColor(int color) {
    	if(xRefreshRecycleView != null) {
    		xRefreshRecycleView.setBackgroundColor(color);
    	}
    }

    /**
     * Child order sets the z-order: the refresh list at the bottom, then the state pages.
     */
    private void initView(Context context) {
    	this.context = context;
        layoutInflater = LayoutInflater.from (context);
        // recyclerview is the inner list that adapters, layout managers and decorations are
        // applied to.
        xRefreshRecycleView = new XRefreshRecycleView (context);
        xRefreshRecycleView.setXRefreshViewListener (RecyclerViewLayout.this);
        recyclerview = xRefreshRecycleView.getRecyclerview ();
        // Inflated with a null parent, so the XML root's layout params are dropped. Each page gets
        // its params in the addView calls below.
        request_layout = (LinearLayout) layoutInflater.inflate (R.layout.request_loading_layout, null);
        mRequestLayout =	(LinearLayout) request_layout.findViewById(R.id.request_layout);
        request_loading_iv = (ImageView)request_layout.findViewById (R.id.request_loading_iv);

        failure_layout = (LinearLayout) layoutInflater.inflate (R.layout.loading_failure_layout, null);
        failure_retry_tv = (TextView) failure_layout.findViewById (R.id.failure_retry_text);

        empty_layout = (RelativeLayout) layoutInflater.inflate (R.layout.empty_layout, null);
        empty_layout_text_tv = (TextView) empty_layout.findViewById (R.id.empty_layout_text);
        empty_layout_img_iv = (ImageView) empty_layout.findViewById (R.id.empty_layout_img);
        // The generic empty page is a fixed 200 by 200 dp square centred over the list, not a
        // full-screen cover.
        RelativeLayout.LayoutParams empty_layout_params=new RelativeLayout.LayoutParams(Util.toDip(200),Util.toDip(200));
        empty_layout_params.addRule (RelativeLayout.CENTER_IN_PARENT);

        search_empty_layout = (RelativeLayout) layoutInflater.inflate (R.layout.search_empty_layout, null);
        search_empty_retry_tv = (TextView) search_empty_layout.findViewById (R.id.search_empty_retry_tv);

        comment_empty_layout = (RelativeLayout) layoutInflater.inflate (R.layout.comment_empty_layout, null);
        comment_empty_retry_tv = (TextView) comment_empty_layout.findViewById (R.id.comment_empty_retry_tv);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT,
		        ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView (xRefreshRecycleView, params);
        this.addView (empty_layout, empty_layout_params);
        this.addView (search_empty_layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView (comment_empty_layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView (request_layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView (failure_layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Default empty text; setEmpty_tip replaces it before the next showEmpty.
        empty_tip = Util.getString (R.string.no_data);
        // Must run after inflation, because it colours mRequestLayout and failure_layout.
        setViewBackGround();
        // A new layout starts on the loading page until showData, showEmpty or showFailure is
        // called.
        showLoading ();
        setListener ();
    }

    private void setListener() {
        failure_retry_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            	// The list is hidden along with the other pages, so stale data is not visible
            	// during the retry.
            	Util.setVisibility(empty_layout, View.GONE);
                Util.setVisibility(search_empty_layout, View.GONE);
                Util.setVisibility(comment_empty_layout, View.GONE);
                Util.setVisibility(failure_layout, View.GONE);
                Util.setVisibility(xRefreshRecycleView, View.GONE);
                Util.setVisibility (request_layout, View.VISIBLE);
                // The loading page is made visible at once, and the reload starts 500 ms later.
                // showLoading runs again there to start the loading animation.
                Util.getHandler(context).postDelayed(new Runnable() {
					public void run() {
		                showLoading ();
		                // The flag has no effect: onRefresh always reports a refresh to the
		                // listener.
		                onRefresh (false);
					}
				}, 500);
            }
        });
        //评论为空后，重新加载
        comment_empty_retry_tv.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// With no listener set, the retry button does nothing.
				if(onCommentListener != null){
					onCommentListener.setOnCommentListener();
				}
			}
		});
        //搜索为空后，重新加载
        search_empty_retry_tv.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				if(onSearchContentListener != null){
					onSearchContentListener.setOnSearchContentListener();
				}
			}
		});
    }
   
    
    public void setOnSearchContentListener(OnSearchContentListener onSearchContentListener) {
		this.onSearchContentListener = onSearchContentListener;
	}

	public void setOnCommentListener(OnCommentListener onCommentListener) {
		this.onCommentListener = onCommentListener;
	}

    /**
     * 显示正常的状态
     */
    @Override
    public void showSuccess() {

        // Every overlay is hidden and only the list remains.
        Util.setVisibility (empty_layout, View.GONE);
        Util.setVisibility (search_empty_layout, View.GONE);
        Util.setVisibility (comment_empty_layout, View.GONE);
        Util.setVisibility (request_layout, View.GONE);
        Util.setVisibility (failure_layout, View.GONE);
        Util.setVisibility (xRefreshRecycleView, View.VISIBLE);
        // View.setOnClickListener makes a view clickable even when given null, so taps on the
        // empty page are absorbed rather than reaching the list.
        empty_layout.setOnClickListener (null);
    }


    /**
     *  显示加载错误的界面
     */
    @Override
    public void showFailure() {
        // Stops both the refresh and the load-more indicator before the failure page appears.
        stopRefresh ();
        Util.setVisibility (failure_layout, View.VISIBLE);
        Util.setVisibility (empty_layout, View.GONE);
        Util.setVisibility (search_empty_layout, View.GONE);
        Util.setVisibility (comment_empty_layout, View.GONE);
        Util.setVisibility (request_layout, View.GONE);
        // Unlike the empty states, failure hides the list, so pull-to-refresh is not available;
        // the retry text is the way back.
        Util.setVisibility (xRefreshRecycleView, View.GONE);
    }

    /**
     * 显示为空的界面
     */
    @Override
    public void showEmpty() {
        showEmpty(false, false);
    }

	@Override
	public void showSearchEmpty() {
		// Argument order is (isComment, isSearch), so search passes (false, true).
		showEmpty(false, true);
	}

	@Override
	public void showCommentEmpty() {
		// Comment empty passes (true, false).
		showEmpty(true, false);
	}
    /**
     * 显示为空的界面，由参数决定显示评论为空、搜索为空或列表为空
     *
     * @param isComment
     */
    @Override
    public void showEmpty(boolean isComment, boolean isSearch) {
        stopRefresh ();
        // The generic empty text is set on every call, even when the comment or search empty page
        // is the one shown, so setEmpty_tip must be called before this.
        Util.setText (empty_layout_text_tv, empty_tip);
        Util.setVisibility (request_layout, View.GONE);
        Util.setVisibility (failure_layout, View.GONE);
        // The refresh list stays visible under the empty page, so pull-to-refresh still works when
        // there is no data.
        Util.setVisibility (xRefreshRecycleView, View.VISIBLE);
        empty_layout.setOnClickListener (null);
        // If both flags are true, the comment page wins.
        if (isComment){
            Util.setVisibility (empty_layout, View.GONE);
            Util.setVisibility (search_empty_layout, View.GONE);
            Util.setVisibility (comment_empty_layout, View.VISIBLE);
        }else if (isSearch){
            Util.setVisibility (empty_layout, View.GONE);
            Util.setVisibility (search_empty_layout, View.VISIBLE);
            Util.setVisibility (comment_empty_layout, View.GONE);
        }else{
            Util.setVisibility (empty_layout, View.VISIBLE);
            Util.setVisibility (search_empty_layout, View.GONE);
            Util.setVisibility (comment_empty_layout, View.GONE);
        }
    }


    /**
     * 显示加载的界面
     */

    public void showLoading() {
        Util.setVisibility (empty_layout, View.GONE);
        Util.setVisibility (search_empty_layout, View.GONE);
        Util.setVisibility (comment_empty_layout, View.GONE);
        Util.setVisibility (request_layout, View.VISIBLE);
        // A new loading drawable is set each time showLoading runs, including twice during a
        // retry.
        startRequestLoadingAnimation(request_loading_iv, context);
        Util.setVisibility (failure_layout, View.GONE);
        Util.setVisibility (xRefreshRecycleView, View.GONE);
        empty_layout.setOnClickListener (null);
    }
    
    @SuppressLint("ResourceType")
	private void startRequestLoadingAnimation(ImageView imageView, Context mContext){
    	// A new APNGDrawable is created from the resource on each call and replaces the previous
    	// one.
    	Drawable drawable1 = APNGDrawable.fromResource(mContext, R.drawable.request_loading);
		imageView.setImageDrawable(drawable1);
    }


    @Override
    @Deprecated
    public void onRefresh() {
    }

    /**
     * 执行下拉刷新
     */
    @Override
    public void onRefresh(boolean isPullDown) {
        // isPullDown is ignored. Every refresh reaches the listener as onLoadMore(this, true).
        if (listLoadCall != null) {
            listLoadCall.onLoadMore (this, true);
        }
    }


    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(boolean isSilence) {
        // isSilence is ignored, and false marks a load-more request.
        if (listLoadCall != null) {
            listLoadCall.onLoadMore (this, false);
        }
    }
    
    /**
     * 修改背景颜色
     * */
    public void setViewBackGround(){
		// Read from the configuration map under "attrs/globalBackground", with white as the
		// fallback.
		int bg = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
		// Only the loading and failure pages are coloured. The empty pages keep the backgrounds
		// from their layouts.
		mRequestLayout.setBackgroundColor(bg);
		failure_layout.setBackgroundColor(bg);
    }
    
    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    /**
     * 设置为空的提示
     *
     * @param empty_tip
     */

    public void setEmpty_tip(String empty_tip) {
        // Takes effect only at the next showEmpty, which is where the text is applied.
        this.empty_tip = empty_tip;
    }

    /**
     * 设置为空时显示的图片
     * @param img
     */

    public void setEmpty_Img(@DrawableRes int img) {
        // Applied to the image immediately, unlike the empty text.
        empty_layout_img_iv.setImageResource (img);
    }
    /**
     * 设置空列表的字体颜色
     * @param color
     */

    public void setEmptyTipColor(int color){
        empty_layout_text_tv.setTextColor (color);
    }

    @Override
    public void showData(boolean isHideRefresh) {
        // Generic list: when empty, the plain empty page is shown.
        showData(isHideRefresh, false, false);
    }

	@Override
	public void showDataComment(boolean isHideRefresh) {
		showData(isHideRefresh, true, false);
	}

	@Override
	public void showDataSearch(boolean isHideRefresh) {
		showData(isHideRefresh, false, true);
	}
    
    /**
     * 必须加载完接口数据时调用
     * 判断当前数据是否为空
     *
     * @param isHideRefresh
     */
    @Override
    public void showData(boolean isHideRefresh, boolean isComment, boolean isSearch) {
    	
    	// With no adapter set on the inner RecyclerView this does nothing: refresh is not stopped
    	// and the loading page stays up.
    	if(recyclerview.getAdapter() != null){
            // Counts adapter items plus whatever getStart() adds, so a list holding only a header
            // can still count as non-empty; with isHideRefresh true the empty page is never shown,
            // even at zero items.
            int childCount = ((BaseSimpleRecycleAdapter)recyclerview.getAdapter()).getAdapterItemCount() + ((BaseSimpleRecycleAdapter)recyclerview.getAdapter()).getStart();
            // Indicators are stopped whichever state follows.
            stopRefresh ();
            // For example, with 0 adapter items, getStart returning 0 and isHideRefresh false, the
            // empty page shows. If getStart returns 1, success is shown instead.
            if (childCount == 0 && !isHideRefresh) {
                showEmpty(isComment, isSearch);
            } else {
                showSuccess ();
            }
    	}
        
        
    }

    @Override
    public BaseSimpleRecycleAdapter getAdapter() {
        // Returns the stored field, which stays null until setAdapter is called.
        return adapter;
    }

    @Override
    public void setListLoadCall(RecyclerDataLoadListener listLoadCall) {
        this.listLoadCall = listLoadCall;
    }

    @Override
    public void stopRefresh() {
        // The pinned time is set to 0 before stopping, so the header does not stay pinned after
        // the refresh ends.
        xRefreshRecycleView.setPinnedTime(0);
        // Both indicators are stopped, since the caller may not know which one was running.
        xRefreshRecycleView.stopRefresh ();
        xRefreshRecycleView.stopLoadMore ();
    }

    @Override
    public void startRefresh() {
        // Shows neither the loading page nor the pull indicator; it only asks the listener to
        // reload.
        onRefresh (false);
    }
    /**
     * The current header view is passed to the new adapter and a new footer is installed. Any view
     * given earlier to setCustomLoadMoreView is replaced by it.
     */
    public void setAdapter(BaseSimpleRecycleAdapter adapter) {
        this.adapter = adapter;
        // headerView may still be null here and is passed to the adapter as is.
        adapter.setHeaderView (headerView, recyclerview);
        // A fresh footer is built for each adapter set.
        adapter.setCustomLoadMoreView(new XRefreshViewExtendFooterStyle2(context));
        // This is the same RecyclerView as the recyclerview field.
        xRefreshRecycleView.getRecyclerview ().setAdapter (adapter);
    }

    /**
     * A header set before any adapter is kept in a field and passed on in setAdapter.
     */
    @Override
    public void setHeaderView(View headerView) {
        // Stored even when an adapter exists, so a later setAdapter reattaches the same header.
        this.headerView = headerView;
        if(recyclerview.getAdapter() != null){
            ((BaseSimpleRecycleAdapter) recyclerview.getAdapter ()).setHeaderView (headerView, recyclerview);
        }
    }

    /**
     * Acts on the RecyclerView's current adapter only. The headerView field is left as is, so a
     * later setAdapter puts the header back.
     */
    @Override
    public void removeHeaderView() {
        ((BaseSimpleRecycleAdapter) recyclerview.getAdapter ()).removeHeaderView ();
    }


    @Override
    public void setPullLoadEnable(boolean loadEnable) {
        // Forwarded to the refresh view. This controls whether load-more is available.
        xRefreshRecycleView.setPullLoadEnable (loadEnable);
    }

    @Override
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        xRefreshRecycleView.setPullRefreshEnable (pullRefreshEnable);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // Applied at once. The field only keeps a reference to it.
        recyclerview.setLayoutManager (layoutManager);
    }

    public <T extends RecyclerView.ItemDecoration> void setDivider(T t) {
        // addItemDecoration appends, so repeated calls stack decorations rather than replacing
        // them.
        recyclerview.addItemDecoration (t);
    }


    public <T extends RecyclerView.ItemAnimator> void setItemAnimator(T t) {
        // Replaces any animator set before.
        recyclerview.setItemAnimator (t);
    }
}
