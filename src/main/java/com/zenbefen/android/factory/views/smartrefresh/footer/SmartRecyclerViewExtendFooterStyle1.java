/*
 * Load-more footer for the refresh layout that shows an animated GIF and one fixed label. It
 * inflates its own layout at 50 dp high, and passes drag progress to the inherited move listener
 * when one is set. It shows the same text in every state. The background color goes from
 * setPrimaryColors to the refresh kernel: a color set before onInitialized is held in
 * mBackgroundColor and applied when the kernel arrives, and a color set afterwards is applied at
 * once.
 */
package com.zenbefen.android.factory.views.smartrefresh.footer;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.smartrefresh.api.RefreshFooter;
import com.zenbefen.android.factory.smartrefresh.api.RefreshKernel;
import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;
import com.zenbefen.android.factory.smartrefresh.constant.RefreshState;
import com.zenbefen.android.factory.smartrefresh.internal.InternalAbstract;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.SizeUtils;

public class SmartRecyclerViewExtendFooterStyle1<T extends SmartRecyclerViewExtendFooterStyle1> extends InternalAbstract implements RefreshFooter {
    private LinearLayout smart_refresh_footer_content_layout;
    private ImageView smart_refresh_footer_arrow_iv;
    private TextView smart_refresh_footer_hint_tv;

    private int mBackgroundColor;
    private RefreshKernel mRefreshKernel;
    private Context mContext;

    public SmartRecyclerViewExtendFooterStyle1(Context context) {
        this(context, null);
    }

    public SmartRecyclerViewExtendFooterStyle1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRecyclerViewExtendFooterStyle1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the XML root's own layout params are not applied; the
        // explicit params below give it full width and a 50 dp height instead.
        View loadView = LayoutInflater.from(mContext).inflate(R.layout.smart_refresh_footer_layout1, null);
        smart_refresh_footer_content_layout = loadView.findViewById(R.id.smart_refresh_footer_content_layout);
        smart_refresh_footer_arrow_iv = loadView.findViewById(R.id.smart_refresh_footer_arrow_iv);
        smart_refresh_footer_hint_tv = loadView.findViewById(R.id.smart_refresh_footer_hint_tv);
        addView(loadView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50)));
        HGLImageLoader.loadingGifImg(mContext, R.drawable.pullload_footer, smart_refresh_footer_arrow_iv);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // smartRecycleMoveListener is not declared in this class and comes from the superclass;
        // while it is null, moves are ignored.
        if(smartRecycleMoveListener != null){
            smartRecycleMoveListener.onFooterMoving(isDragging,percent,offset,height,maxDragHeight);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Every state change, whatever the old or new state, resets the hint to the same string
        // resource.
        smart_refresh_footer_hint_tv.setText(R.string.xrefreshview_footer_label);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Reports the no-more-data flag as handled without changing anything the footer shows.
        return true;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        mRefreshKernel = kernel;
        // Applies whatever color setPrimaryColors stored earlier; if none was set, the field still
        // holds its default of 0.
        mRefreshKernel.requestDrawBackgroundFor(this, mBackgroundColor);
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Only the first color is used; an empty array leaves the stored color as it is.
        if (colors.length > 0) {
            mBackgroundColor = colors[0];
            // Before onInitialized the kernel is null, so the color is only kept until
            // onInitialized applies it.
            if (mRefreshKernel != null) {
                mRefreshKernel.requestDrawBackgroundFor(this, mBackgroundColor);
            }
        }
    }
}
