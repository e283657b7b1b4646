/*
 * A refresh header for XRefreshView that inflates a logo layout, can show a pull-down ad image,
 * and resizes the logo as the header is pulled. Refreshing starts an endless rotation of the logo,
 * and the normal and finish states stop it. While the logo spins, pull moves no longer resize it.
 * Every header move and finish is also passed on to an optional RecyclerHeaderMoveListener.
 */
package com.zenbefen.android.factory.views.xrefreshview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

/**
 * Logo header like XListViewHeader3: the logo grows with the pull distance and spins while
 * refreshing.
 */
public class XRefreshViewExtendHeaderStyle3 extends LinearLayout implements IHeaderCallBack {

    private ImageView mArrowImageView;
    private ImageView mADImageView;
    /**
     * Cached layout params of the logo, changed in place on each header move.
     */
    private LinearLayout.LayoutParams arrowParams;
    private RecyclerHeaderMoveListener headerMoveListener;
    /**
     * This is non-null exactly while the logo is spinning; onHeaderMove checks it to freeze the
     * logo size.
     */
    private ObjectAnimator animator;
    private int arrowSize = SizeUtils.dp2px(35);

    public XRefreshViewExtendHeaderStyle3(Context context) {
        super(context);
        initView(context);
    }

    public XRefreshViewExtendHeaderStyle3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View container = LayoutInflater.from(context).inflate(R.layout.mxu_xlistview_header3, this);
        mADImageView = (ImageView) container.findViewById(R.id.xlistview_header_adimage);
        mArrowImageView = (ImageView) container.findViewById(R.id.xlistview_header_arrow);
        arrowParams = (LayoutParams) mArrowImageView.getLayoutParams();
        // The ad image is shown only when HAS_REFRESH_AD is set and PULL_DOWN_AD is non-empty. Its
        // height is 30 percent of Variable.WIDTH, so 1080 gives 324.
        if (Variable.HAS_REFRESH_AD && !TextUtils.isEmpty(Variable.PULL_DOWN_AD)) {
            int adHeight = (int) (Variable.WIDTH * 0.3);
            Util.setVisibility(mADImageView, View.VISIBLE);
            LayoutParams adimgpar = (LayoutParams) mADImageView.getLayoutParams();
            adimgpar.height = adHeight;
            mADImageView.setLayoutParams(adimgpar);
            ImageLoaderUtil.loadingImg(context, Variable.PULL_DOWN_AD, mADImageView, Variable.WIDTH, adHeight);
        }
    }

    @Override
    public void onStateNormal() {
        stopRotate();
    }

    @Override
    public void onStateReady() {
    }

    @Override
    public void onStateRefreshing() {
        // The null check stops repeated refreshing callbacks from stacking animators. The logo
        // turns from 0 to 359 degrees every 500 ms at a constant rate until stopped.
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(mArrowImageView, "rotation", 0, 359);
            animator.setDuration(500);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();
        }
    }

    @Override
    public void onStateFinish(boolean success) {
        stopRotate();
        if (headerMoveListener != null) {
            headerMoveListener.onStateFinish();
        }
    }

    private void stopRotate() {
        if (animator != null) {
            // end jumps to the final value. Clearing the field lets the next refresh build a new
            // animator and turns resizing back on.
            animator.end();
            animator = null;
        }
    }

    /**
     * The logo width leads its height by 20 percent of the pull and both are capped at arrowSize.
     */
    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
        if (animator == null && arrowParams != null) {
            // Percent is clamped to 0..1 first. With arrowSize 100, 0.5 gives 70 wide by 50 high,
            // 0.9 gives 100 by 90, and anything above 1 gives 100 by 100.
            double percent = Math.max(0, Math.min(1, headerMovePercent));
            arrowParams.width = (int) Math.min(arrowSize, arrowSize * (percent + 0.2));
            arrowParams.height = (int) (arrowSize * percent);
            mArrowImageView.setLayoutParams(arrowParams);
        }
        if (headerMoveListener != null) {
            // The listener gets the raw, unclamped percent, even while the logo spins.
            headerMoveListener.onHeaderMove(headerMovePercent, offsetY, deltaY);
        }
    }

    /**
     * This header does not display a refresh time.
     */
    @Override
    public void setRefreshTime(long lastRefreshTime) {
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public int getHeaderHeight() {
        // This is the measured height, so it is 0 before measurement.
        return getMeasuredHeight();
    }

    @Override
    public void setHeaderMoveListener(RecyclerHeaderMoveListener headerMoveListener) {
        this.headerMoveListener = headerMoveListener;
    }
}
