/*
 * A popup variant that closes itself after five seconds. When the view is attached, countDown
 * posts countDownRunnable to run one second later; each run decrements duration, shows the seconds
 * left and re-posts itself. On reaching zero it asks the listener to close and removes pending
 * callbacks. The close button also cancels the runnable, and renderImage uses smaller margins than
 * the parent class.
 */
package com.zenbefen.android.factory.views.popupview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;

import java.lang.ref.WeakReference;

public class AdPopupViewCountDown extends AdPopupViewClasscis implements View.OnClickListener {

    private TextView tvCountDown;
    /**
     * Seconds remaining. The value is decremented before it is shown, so the label reads 4, 3, 2,
     * 1 and close fires on the fifth run, about five seconds after attach.
     */
    private int duration = 5;
    Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {

            // Stops the countdown when the layout provided no tv_count_down view.
            if (tvCountDown == null) {
                return;
            }

            --duration;

            // At zero the runnable is not re-posted; with no listener set the popup simply stays
            // open and gets no further ticks.
            if (duration == 0) {
                if (onAdPopupClickListener != null) {
                    onAdPopupClickListener.close();
                    removeCallback();
                }
            } else {
                tvCountDown.setText(String.format("%d", duration));
                // The handler is looked up again on each tick, and the chain stops if none is
                // available.
                Handler handler = getCountDownHandler();
                if (handler != null) {
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    public AdPopupViewCountDown(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdPopupViewCountDown(Context context) {
        this(context, null);
    }

    public AdPopupViewCountDown(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void inflate() {
        View inflatedView = LayoutInflater.from(mContext).inflate(R.layout.ad_popup_count_down_layout, null);
        ivAd = (ImageView) inflatedView.findViewById(R.id.ad_img);
        TextView tvClose = (TextView) inflatedView.findViewById(R.id.ad_close);
        // This runs from the superclass constructor. tvCountDown and ivAd have no initializer, so
        // these values survive. duration and countDownRunnable are initialized only after this
        // method returns.
        tvCountDown = (TextView) inflatedView.findViewById(R.id.tv_count_down);
        ivAd.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        addView(inflatedView);
    }

    @Override
    protected void countDown() {
        Handler handler = getCountDownHandler();
        if (handler != null) {
            handler.postDelayed(countDownRunnable, 1000);
        }

    }

    @Override
    public void renderImage(String imgUrl) {
        ImageLoaderUtil.loadingImg(mContext, Util.getImageUrlByWidthHeight(imgUrl, Variable.WIDTH - Util.toDip(20)), new LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                Bitmap bitmap = (Bitmap) resource;
                // This is the same fit as the parent class, with a margin of Util.toDip(100) on
                // the height and Util.toDip(30) on the width. For example, a 1200x600 bitmap with
                // 1000 pixels of available width gives a scale of 0.833 and a height of 500.
                if (bitmap.getHeight() > bitmap.getWidth()) {
                    float scale = (Variable.HEIGHT - Util.toDip(100)) * 1f / bitmap.getHeight();
                    ivAd.getLayoutParams().width = (int) (bitmap.getWidth() * scale);
                    ivAd.getLayoutParams().height = Variable.HEIGHT - Util.toDip(100);
                } else {
                    float scale = (Variable.WIDTH - Util.toDip(30)) * 1f / bitmap.getWidth();
                    ivAd.getLayoutParams().width = Variable.WIDTH - Util.toDip(30);
                    ivAd.getLayoutParams().height = (int) (bitmap.getHeight() * scale);
                }
                ivAd.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ad_img) {
            if (onAdPopupClickListener != null && !TextUtils.isEmpty(outlink)) {
                onAdPopupClickListener.open(outlink,v);
            }
        } else if (v.getId() == R.id.ad_close) {
            if (onAdPopupClickListener != null) {
                onAdPopupClickListener.close();
                // Cancels the pending tick so the countdown stops after a manual close.
                removeCallback();
            }
        }
    }

    public void removeCallback() {
        Handler handler = getCountDownHandler();
        if (handler != null) {
            handler.removeCallbacks(countDownRunnable);
        }
    }

    private Handler getCountDownHandler() {
        // The context is read through a WeakReference and checked for null; a null handler makes
        // every caller skip posting or removing callbacks.
        WeakReference<Context> weakReference = new WeakReference<>(mContext);
        Context context = weakReference.get();
        Handler handler = null;
        if (context != null) {
            handler = Util.getHandler(context);
        }
        return handler;
    }
}
