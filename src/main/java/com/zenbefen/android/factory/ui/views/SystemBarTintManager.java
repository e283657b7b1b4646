/*
 * Colours the status bar of an activity's window on Lollipop and later, and does nothing on older
 * versions. The constructor prepares the window once. Each setter stores its value and applies it
 * again, so the bar shows the tint colour when tinting is enabled and is transparent otherwise,
 * whichever setter runs first.
 */
package com.zenbefen.android.factory.ui.views;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色
 */
public class SystemBarTintManager {

    private Window mWindow;
    private boolean mStatusBarTintEnabled;
    private int mStatusBarTintColor = Color.BLACK;

    public SystemBarTintManager(Activity activity) {
        mWindow = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clearing translucent status and asking the window to draw system bar backgrounds is
            // what lets setStatusBarColor take effect.
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * 关闭时状态栏透明
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
        apply();
    }

    public void setStatusBarTintColor(int color) {
        mStatusBarTintColor = color;
        apply();
    }

    private void apply() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWindow.setStatusBarColor(mStatusBarTintEnabled ? mStatusBarTintColor : Color.TRANSPARENT);
        }
    }
}
