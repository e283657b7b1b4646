/*
 * Pull-down header that moves the SVGA animation from sun.svga along a circular arc as the view is
 * pulled, then plays a finish animation that carries it toward the right edge. onMeasure keeps
 * totalHeight equal to the content area's height. onHeaderMove uses that value to clamp the pull
 * offset and place the image, and onStateFinish passes it to finishAnimation. The state callbacks
 * only record mState, which decides whether a move repositions the image. An ad image is shown
 * when configured, and move and finish events are also forwarded to a RecyclerHeaderMoveListener.
 */
package com.zenbefen.android.factory.views.xrefreshview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.xlistview.BallEvaluator;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class XRefreshViewExtendHeader extends LinearLayout implements IHeaderCallBack {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private Context mContext;
    private float totalHeight;
    private RelativeLayout mHeaderViewContent;
    private ImageView mADImageView;
    private SVGAImageView mArrowImageView;
    private int mState = 0;
    private boolean inAnim = false;
    private SVGAParser parser;
    /**
     * True while the finish animation runs; a second finishAnimation call during that time returns
     * at once.
     */
    private boolean inDownAnim = false;
    /**
     * Radius of the arc the image follows. It starts at half the screen width and only grows, up
     * to totalHeight whenever that is larger.
     */
    private float group;
    private LinearLayout mContainer;

    public XRefreshViewExtendHeader(Context context) {
        super(context);
        initView(context);
    }

    public XRefreshViewExtendHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mContainer = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.mxu_xlistview_header, this);
        setGravity(Gravity.BOTTOM);
        mADImageView = (ImageView) findViewById(R.id.xlistview_header_adimage);
        mArrowImageView = (SVGAImageView) findViewById(R.id.xlistview_header_arrow);
        mHeaderViewContent = (RelativeLayout) findViewById(R.id.xlistview_header_content);
        parser = new SVGAParser(context);
        // Set before the drawable arrives, so the image is cleared whenever its animation stops.
        mArrowImageView.setClearsAfterStop(true);
        // The drawable is set from the completion callback; on error the image view stays empty
        // and the header works without it.
        parser.parse("sun.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                mArrowImageView.setImageDrawable(drawable);
            }

            @Override
            public void onError() {

            }
        });
        group = Variable.WIDTH * 0.5f;
        initADImage();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        totalHeight = mHeaderViewContent.getMeasuredHeight();
    }

    private void initADImage() {
    	// The ad needs both the flag and a non-empty URL; its height is 30% of the screen width,
    	// for example 324 px when WIDTH is 1080.
    	if(!Variable.HAS_REFRESH_AD || TextUtils.isEmpty(Variable.PULL_DOWN_AD)){
    		return;
    	}
    	Util.setVisibility(mADImageView, View.VISIBLE);
    	LinearLayout.LayoutParams adimgpar =(LinearLayout.LayoutParams)mADImageView.getLayoutParams();
    	adimgpar.height =  (int) (Variable.WIDTH*0.3);
    	mADImageView.setLayoutParams(adimgpar);
    	ImageLoaderUtil.loadingImg(mContext, Variable.PULL_DOWN_AD, mADImageView, Variable.WIDTH, (int)(Variable.WIDTH * 0.3));
    }

    // ================ IHeaderCallBack 接口实现 ====================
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
    public void onStateNormal() {
        mState = STATE_NORMAL;
    }

    @Override
    public void onStateReady() {
        mState = STATE_READY;
    }

    @Override
    public void onStateRefreshing() {
        mState = STATE_REFRESHING;
    }

    @Override
    public void onStateFinish(boolean success) {
        if (getMeasuredHeight() < 5) {
            // Header 尚未显示时不执行结束动画
            return;
        }
        if (headerMoveListener != null) {
            headerMoveListener.onStateFinish();
        }
        // Animates with the current totalHeight, so the end point sits 10 dip above the bottom of
        // the content area.
        finishAnimation(totalHeight);
    }

    @Override
    public int getHeaderHeight() {
        return getMeasuredHeight();
    }


    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
        if (headerMoveListener != null) {
            headerMoveListener.onHeaderMove(headerMovePercent, offsetY, deltaY);
        }
        // Clamping offsetY to 0..totalHeight and raising group to at least totalHeight keep groupY
        // between 0 and group, so the square root below never gets a negative argument.
        if (offsetY < 0) {
            offsetY = 0;
        }
        if (offsetY > totalHeight) {
            offsetY = (int) totalHeight;
        }
        if (totalHeight > group) {
            group = totalHeight;
        }
        if (!mArrowImageView.isAnimating()) {
            mArrowImageView.startAnimation();
        }
        switch (mState) {
            // While refreshing, moves leave the image where it is; the ready and normal states
            // both reposition it.
            case STATE_REFRESHING:
                break;
            case STATE_NORMAL:
            default:
                // Y falls as the pull grows, from totalHeight plus 10 dip at offset 0 to 10 dip at
                // full pull, and x follows a circle of radius group around the horizontal centre.
                // With WIDTH 1080, group 540 and totalHeight 200: offset 0 gives x ≈ 540 −
                // sqrt(540² − 340²) ≈ 120, offset 100 gives about 227, and full pull gives 540.
                // The image is then shifted 10 dip left.
                float y_pos = totalHeight - offsetY + Util.toDip(10);
                mArrowImageView.setY(y_pos < 0 ? totalHeight : y_pos);
                float groupY = group - totalHeight + offsetY;
                double x = Variable.WIDTH / 2 - Math.sqrt(group * group - groupY * groupY);
                mArrowImageView.setX(((float) x - Util.toDip(10)));
        }
    }


    public void finishAnimation(float height) {
        if (inDownAnim) return;
        totalHeight = height;
        if (height > group) {
            group = height;
        }
        inDownAnim = true;
    	// Start point is 10 dip left of centre and 10 dip from the top; end point is 10 dip left
    	// of the right edge and 10 dip above the content bottom. BallEvaluator, given the radius
    	// group, supplies the points in between.
    	int count = (int) totalHeight;
        Point startPosition = new Point(Variable.WIDTH / 2 - Util.toDip(10), Util.toDip(10));
        Point endPosition = new Point(Variable.WIDTH - Util.toDip(10), count - Util.toDip(10));
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BallEvaluator((int) group, group, 0), startPosition, endPosition);
        valueAnimator.setDuration(800);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Point point = (Point) valueAnimator.getAnimatedValue();
                mArrowImageView.setX((float) point.x);
                mArrowImageView.setY((float) point.y);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing the flag lets the next finish animation run; stopping playback also
                // clears the image because clearsAfterStop was set.
                inDownAnim = false;
                if (mArrowImageView.isAnimating())
                    mArrowImageView.stopAnimation();
            }
        });
    }

    private RecyclerHeaderMoveListener headerMoveListener;

    @Override
    public void setHeaderMoveListener(RecyclerHeaderMoveListener headerMoveListener) {
        this.headerMoveListener = headerMoveListener;
    }
}
