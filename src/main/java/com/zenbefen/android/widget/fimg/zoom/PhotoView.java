/*
 * An ImageView that hands its touches to a PhotoViewAttacher for zooming and dragging. It turns
 * single taps into alternating hide and show calls for the surrounding bars, starting from shown.
 * Each image setter reruns the attacher's update, so a new picture starts fitted to the view.
 * Scale and long-press settings pass straight to the attacher, while the caller's tap listener is
 * kept here and called after the bar toggle.
 */
package com.zenbefen.android.widget.fimg.zoom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.widget.fimg.interfaces.OnImageViewHideListener;
import com.zenbefen.android.widget.fimg.interfaces.OnImageViewShowListener;

/**
 * 可缩放的图片；单击时轮流通知隐藏、显示周围的栏（开始时为显示）
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher mAttacher;
    private OnImageViewShowListener mShowListener;
    private OnImageViewHideListener mHideListener;
    private PhotoViewAttacher.OnViewTapListener mViewTapListener;
    /**
     * Flips only when the matching listener is set, so with no hide listener a tap never hides,
     * and the value stays true.
     */
    private boolean isBarShown = true;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
        // This takes the attacher's single tap-listener slot. setOnViewTapListener below stores
        // the caller's listener in a field rather than replacing this one, and this one calls it
        // on every tap.
        mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (isBarShown && mHideListener != null) {
                    isBarShown = false;
                    mHideListener.hide();
                } else if (!isBarShown && mShowListener != null) {
                    isBarShown = true;
                    mShowListener.show();
                }
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(view, x, y);
                }
            }
        });
    }

    public void setMaxScale(float maxScale) {
        mAttacher.setMaxScale(maxScale);
    }

    public void setMidScale(float midScale) {
        mAttacher.setMidScale(midScale);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public void setOnImageViewShowListener(OnImageViewShowListener listener) {
        mShowListener = listener;
    }

    public void setOnImageViewHideListener(OnImageViewHideListener listener) {
        mHideListener = listener;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        mAttacher.setOnLongClickListener(l);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor can set an image from the layout before mAttacher is assigned,
        // hence the null check.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }
}
