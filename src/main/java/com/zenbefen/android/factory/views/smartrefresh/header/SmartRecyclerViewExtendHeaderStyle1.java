/*
 * Pull-down header that plays an SVGA animation and moves it along a curve as the user drags, with
 * an optional ad image. initView sizes the content area, starts parsing the animation
 * asynchronously and shows the ad if configured. onMoving places the animated view from the drag
 * offset unless a refresh is running or finishing. onFinish launches finishAnimation, which slides
 * the view toward the lower right with a ValueAnimator. refreshState, group and inDownAnim are
 * shared across these callbacks and decide whether the positioning or the end animation may run.
 */
package com.zenbefen.android.factory.views.smartrefresh.header;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;
import com.zenbefen.android.factory.smartrefresh.constant.RefreshState;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.xlistview.BallEvaluator;
import com.zenbefen.android.util.SizeUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class SmartRecyclerViewExtendHeaderStyle1 extends SmartRecyclerViewExtendBaseHeader{
    private ImageView smart_refresh_header_adimage_iv;
    private RelativeLayout smart_refresh_header_content_layout;
    private SVGAImageView smart_refresh_header_arrow_iv;
    /**
     * Set while the end animation runs, so finishAnimation ignores calls that overlap it.
     */
    private boolean inDownAnim = false;
    /**
     * Last state passed to onStateChanged; onMoving reads it to hold the view still during and
     * after a refresh.
     */
    private RefreshState refreshState = RefreshState.None;
    /**
     * Replaced by the constructor argument; the default dp2px(100 / 1.25f) is 80 dp.
     */
    private int refreshContentHeight = SizeUtils.dp2px(100 / 1.25f);
    private SVGAParser parser;
    /**
     * Radius of the curve used in onMoving. It starts at half the screen width and is raised to at
     * least refreshContentHeight, so the square root there never gets a negative argument.
     */
    private float group ;
    private Context mContext;

    public SmartRecyclerViewExtendHeaderStyle1(Context context, AttributeSet attrs, int defStyleAttr, int refreshContentHeight) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        this.refreshContentHeight = refreshContentHeight;
        initView();
    }

    public SmartRecyclerViewExtendHeaderStyle1(Context context, int refreshContentHeight) {
        this(context, null, refreshContentHeight);
    }

    public SmartRecyclerViewExtendHeaderStyle1(Context context, AttributeSet attrs, int refreshContentHeight) {
        this(context, attrs, 0, refreshContentHeight);
    }

    private void initView() {
        View refreshView = LayoutInflater.from(mContext).inflate(R.layout.smart_refresh_header_layout1, null);
        smart_refresh_header_adimage_iv = refreshView.findViewById(R.id.smart_refresh_header_adimage_iv);
        smart_refresh_header_content_layout = (RelativeLayout) refreshView.findViewById(R.id.smart_refresh_header_content_layout);
        // The cast requires the content layout's parent in the inflated layout to be a
        // LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) smart_refresh_header_content_layout.getLayoutParams();
        lp.height = refreshContentHeight;
        smart_refresh_header_content_layout.setLayoutParams(lp);
        smart_refresh_header_arrow_iv = (SVGAImageView) refreshView.findViewById(R.id.smart_refresh_header_arrow_iv);
        addView(refreshView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parser = new SVGAParser(mContext);
        smart_refresh_header_arrow_iv.setClearsAfterStop(true);
        // Parsing finishes asynchronously, and until onComplete runs, or if parsing fails, the
        // animated view has no drawable; setClearsAfterStop(true) above blanks it after each stop.
        parser.parse("sun.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                smart_refresh_header_arrow_iv.setImageDrawable(drawable);
            }

            @Override
            public void onError() {

            }
        });
        // animDuration is inherited; the 800 ms set here is the length of the end animation.
        animDuration = 800;
        // For example, a width of 1080 px gives a starting radius of 540.
        group = 0.5f * Variable.WIDTH;
        initAdImage();
    }

    private void initAdImage(){
        // The ad shows only when it is enabled and its image source is non-empty; its height is
        // 30% of the width, e.g. 324 px on a 1080 px screen.
        if (Variable.HAS_REFRESH_AD && !TextUtils.isEmpty(Variable.PULL_DOWN_AD)) {
            Util.setVisibility(smart_refresh_header_adimage_iv,View.VISIBLE);
            int adHeight = (int) (Variable.WIDTH  * 0.3);
            ImageLoaderUtil.loadingImg(mContext, Variable.PULL_DOWN_AD, smart_refresh_header_adimage_iv, Variable.WIDTH, adHeight);
            // Same LinearLayout parent requirement as the content area.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) smart_refresh_header_adimage_iv.getLayoutParams();
            lp.height = adHeight;
            smart_refresh_header_adimage_iv.setLayoutParams(lp);
        }
    }

    /**
     * Moves the SVGA view from near the top center to the bottom right of a header of the given
     * height, then stops its playback; the height also becomes the new refreshContentHeight.
     */
    public void finishAnimation(int height) {
        if (!inDownAnim) {

            refreshContentHeight = height;
            // Keeps group at least as large as the height, the same rule onMoving keeps.
            if (height>group) {
                group = height;
            }
            inDownAnim = true;
            final int count = refreshContentHeight;
            // The start point is 10 dip left of center and 10 dip down; the end point is 10 dip in
            // from the right edge and 10 dip above the given height.
            final Point startPosition = new Point(Variable.WIDTH / 2 - Util.toDip(10),Util.toDip(10) );
            final Point endPosition = new Point(Variable.WIDTH - Util.toDip(10), count - Util.toDip(10));

            // BallEvaluator receives group as both its int and float arguments and 0 as the third;
            // the path between the two points comes from that class.
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new BallEvaluator((int) group,group ,0 ), startPosition, endPosition);
            valueAnimator.setDuration(animDuration);
            valueAnimator.start();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Point point = (Point) valueAnimator.getAnimatedValue();
                    smart_refresh_header_arrow_iv.setX(point.x);
                    smart_refresh_header_arrow_iv.setY(point.y);

                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Clearing the flag lets the next onFinish animate again.
                    inDownAnim = false;
                    if (smart_refresh_header_arrow_iv.isAnimating()) {
                        smart_refresh_header_arrow_iv.stopAnimation();
                    }
                }
            });
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight)
    {
        // The offset is clamped to 0..refreshContentHeight, so dragging past the content height
        // does not move the view any further.
        if (offset < 0) offset = 0;
        if(offset > refreshContentHeight) offset = refreshContentHeight;
        if (refreshContentHeight>group) {
            group = refreshContentHeight;
        }
        // Playback starts on the first move and continues until finishAnimation stops it.
        if(!smart_refresh_header_arrow_iv.isAnimating()){
            smart_refresh_header_arrow_iv.startAnimation();
        }
        switch (refreshState) {
            case Refreshing:
            case RefreshReleased:
            case RefreshFinish:
                break;
            default:
                // The view rises as the drag grows: with a height of 200 and an offset of 50, y is
                // 150 plus 10 dp.
                float y_pos = (refreshContentHeight - offset) + SizeUtils.dp2px(10);
                smart_refresh_header_arrow_iv.setY(y_pos<0?refreshContentHeight:y_pos);
                // With width 1080, group 540 and height 200, offset 0 gives groupY 340 and x = 540
                // - sqrt(540² - 340²) ≈ 120, while offset 200 gives groupY 540 and x = 540. The
                // view thus sweeps along a circle of radius group toward the center as the pull
                // completes.
                float groupY = group - refreshContentHeight + offset;
                double x = Variable.WIDTH / 2 - Math.sqrt(group * group - groupY * groupY);
                // Shifted left by 10 dip, the same offset used for finishAnimation's start point.
                smart_refresh_header_arrow_iv.setX((float) x - Util.toDip(10));
                break;
        }    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success)    {
        // Runs the end animation with the current height before returning the superclass's result.
        finishAnimation(refreshContentHeight);
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only recording the state matters here; the cases below take no action, and onMoving
        // reads the stored value.
        refreshState = newState;
        switch (refreshState) {
            case None:
            case PullDownToRefresh:
                break;
            case Refreshing:
            case RefreshReleased:
                break;
            case ReleaseToRefresh:
                break;
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onStartAnimator(refreshLayout, height, maxDragHeight);
    }
}
