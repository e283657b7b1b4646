/*
 * A popup with an advertisement image and a close button, both routed to one click handler that
 * forwards to OnAdPopupClickListener. renderImage loads the picture from a width-limited URL and
 * sizes the image view to fit the screen before showing it. countDown does nothing, so this popup
 * stays open until it is closed.
 */
package com.zenbefen.android.factory.views.popupview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;

public class AdPopupViewClasscis extends AdPopupViewBase implements View.OnClickListener {

    /**
     * Assigned in inflate during construction; it has no initializer, so that assignment survives
     * subclass field initialization.
     */
    ImageView ivAd;

    public AdPopupViewClasscis(Context context) {
        this(context, null);
    }

    public AdPopupViewClasscis(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdPopupViewClasscis(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflate() {
        View inflatedView = LayoutInflater.from(mContext).inflate(R.layout.ad_popup_layout, null);
        ivAd = (ImageView) inflatedView.findViewById(R.id.ad_img);
        ImageView ivClose = (ImageView) inflatedView.findViewById(R.id.ad_close);
        ivAd.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        addView(inflatedView);
    }

    @Override
    public void renderImage(String imgUrl) {
        ImageLoaderUtil.loadingImg(mContext, Util.getImageUrlByWidthHeight(imgUrl, Variable.WIDTH - Util.toDip(20)), new LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                Bitmap bitmap = (Bitmap) resource;
                // Portrait bitmaps get a fixed height of Variable.HEIGHT minus Util.toDip(152),
                // with the width scaled to match; all others get a fixed width of Variable.WIDTH
                // minus Util.toDip(70). For example, a 600x1200 bitmap with 1600 pixels of
                // available height gives a scale of 1.333 and a width of 800.
                if (bitmap.getHeight() > bitmap.getWidth()) {
                    float scale = (Variable.HEIGHT - Util.toDip(152)) * 1f / bitmap.getHeight();
                    ivAd.getLayoutParams().width = (int) (bitmap.getWidth() * scale);
                    ivAd.getLayoutParams().height = Variable.HEIGHT - Util.toDip(152);
                } else {
                    float scale = (Variable.WIDTH - Util.toDip(70)) * 1f / bitmap.getWidth();
                    ivAd.getLayoutParams().width = Variable.WIDTH - Util.toDip(70);
                    ivAd.getLayoutParams().height = (int) (bitmap.getHeight() * scale);
                }
                ivAd.setImageBitmap(bitmap);
            }

            // A failed load leaves the image view unchanged.
            @Override
            public void onLoadFailed() {
            }
        });
    }

    /**
     * There is no timer here, even though onAttachedToWindow still calls this method.
     */
    @Override
    protected void countDown() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ad_img) {
            // A click on the image is ignored when no link is set.
            if (onAdPopupClickListener != null && !TextUtils.isEmpty(outlink)) {
                onAdPopupClickListener.open(outlink,v);
            }
        } else if (v.getId() == R.id.ad_close) {
            if (onAdPopupClickListener != null) {
                onAdPopupClickListener.close();
            }
        }
    }
}
