/*
 * Base floating-window view that can spin a cover image forever at constant speed and pause it in
 * place. setAnimation does nothing until a subclass has assigned float_image. The remaining hooks
 * are empty here and are overridden per window. viewWidth and viewHeight are static, so every
 * instance shares them.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 悬浮窗 View 的基类
 */
public class FloatView extends LinearLayout {

    /**
     * 悬浮窗的宽高，由最后创建的悬浮窗按其布局设置
     */
    public static int viewWidth;
    public static int viewHeight;

    /**
     * 悬浮窗上的封面，播放时转动
     */
    protected ImageView float_image;
    /**
     * Created lazily on the first setAnimation(true) and then reused, so pausing and resuming
     * continue from the current angle instead of restarting.
     */
    private ObjectAnimator rotateAnimator;

    public FloatView(Context context) {
        super(context);
    }

    /**
     * 封面是否转动
     */
    public void setAnimation(boolean animation) {
        // Without a cover there is nothing to rotate, so no animator is created at all.
        if (float_image == null) {
            return;
        }
        if (animation) {
            if (rotateAnimator == null) {
                rotateAnimator = ObjectAnimator.ofFloat(float_image, "rotation", 0f, 360f);
                // One full turn every 10000 ms, linear and repeated without end.
                rotateAnimator.setDuration(10000);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            }
            // The first start begins at 0 degrees. Later calls resume a paused animator, and
            // resume has no effect on one that is already running.
            if (!rotateAnimator.isStarted()) {
                rotateAnimator.start();
            } else {
                rotateAnimator.resume();
            }
        } else if (rotateAnimator != null) {
            // pause rather than cancel keeps the current rotation, so the next true call carries
            // on from that angle.
            rotateAnimator.pause();
        }
    }

    /**
     * 悬浮窗在 WindowManager 中的参数，拖动时更新
     */
    public void setParams(WindowManager.LayoutParams params) {
    }

    /**
     * 刷新显示的数据
     */
    public void setData() {
    }

    /**
     * 换成新的数据
     */
    public void updateData(Bundle bundle) {
    }

    /**
     * 从窗口移除后释放
     */
    public void onDestroy() {
    }
}
