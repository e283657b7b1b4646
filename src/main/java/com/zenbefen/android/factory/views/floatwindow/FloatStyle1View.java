/*
 * A round image in its own system window that moves with the finger by rewriting the window's
 * layout params. On release it snaps to the left or right edge, and a tap with almost no movement
 * opens the outlink. setParams must be called before any move takes effect. updateData can refresh
 * the image and link later.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * 圆形封面的悬浮窗：可拖动，松手后靠到较近的一边，点击打开 outlink
 */
public class FloatStyle1View extends FloatView {

    private WindowManager windowManager;
    private WindowManager.LayoutParams mParams;
    private int screenWidth;
    private float xInView;
    private float yInView;
    private float xDownInScreen;
    private float yDownInScreen;
    private float xInScreen;
    private float yInScreen;
    private String outlink;
    private Context mContext;

    public FloatStyle1View(Context context, Bundle bundle) {
        super(context);
        mContext = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The screen width is read once here, so it is not updated if the width changes later.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        viewWidth = Util.toDip(50);
        viewHeight = Util.toDip(50);
        float_image = new CircleImageView(context);
        addView(float_image, new LayoutParams(viewWidth, viewHeight));
        updateData(bundle);
    }

    @Override
    public void updateData(Bundle bundle) {
        // A null bundle leaves the current image and link as they are.
        if (bundle != null) {
            outlink = bundle.getString("outlink");
            ImageLoaderUtil.loadingImg(mContext, bundle.getString("indexPic"), float_image, viewWidth, viewHeight);
        }
    }

    @Override
    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY();
                xInScreen = xDownInScreen;
                yInScreen = yDownInScreen;
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                // Puts the window's top-left at the finger minus the in-view grab point. Example:
                // touched at (10, 20) in the view with the finger at (300, 500) places it at (290,
                // 480).
                moveTo((int) (xInScreen - xInView), (int) (yInScreen - yInView));
                break;
            case MotionEvent.ACTION_UP:
                // Snaps by which half the finger ended in. Example: width 1080, finger at 400
                // gives x = 20 pixels; at 700 it gives 1080 minus toDip(55).
                int x = xInScreen < screenWidth / 2 ? 20 : screenWidth - Util.toDip(55);
                moveTo(x, (int) (yInScreen - yInView));
                // A tap means under 5 pixels of movement on both axes, not a fast repeat and a
                // non-empty outlink. The snap above still runs on a tap.
                if (Math.abs(xInScreen - xDownInScreen) < 5 && Math.abs(yInScreen - yDownInScreen) < 5
                        && !OnClickEffectiveListener.isFastDoubleClick() && !TextUtils.isEmpty(outlink)) {
                    Go2Util.goTo(mContext, outlink, "", "", null);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void moveTo(int x, int y) {
        // Until setParams is called, moves are ignored.
        if (mParams == null) {
            return;
        }
        mParams.x = x;
        mParams.y = y;
        windowManager.updateViewLayout(this, mParams);
    }
}
