/*
 * Tints the status bar through SystemBarTintManager and switches its text and icons between light
 * and dark. initBarFragmentForLollipop creates the manager for an activity. The colour and enable
 * methods change it later and accept the null manager returned below Lollipop. Icon tint works on
 * the decor view's system UI flags, separately from the manager.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * 沉浸式状态栏
 */
public class SystemBarTintUtil {

    /**
     * 5.0 以上给状态栏着色
     *
     * @param color 状态栏颜色，为 0 时取模块的 attrs/statusbar_color，再取全局配置，默认黑色
     */
    public static SystemBarTintManager initBarFragmentForLollipop(Activity activity, int color, View contentView, Map<String, String> module_data, View actionBar) {
        // Below Lollipop, or without an activity, returns null, and the later methods skip that
        // null.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }
        if (color == 0) {
            // 0 means not set, so passing Color.TRANSPARENT (also 0) triggers the lookup too: the
            // module's value first, then the global config, then "#000000".
            color = ConfigureUtils.getMultiColor(module_data, "attrs/statusbar_color",
                    ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000"));
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(color);
        return tintManager;
    }

    public static void setSystemBarTintManagerColor(SystemBarTintManager tintManager, int color) {
        if (tintManager != null) {
            tintManager.setStatusBarTintColor(color);
        }
    }

    /**
     * 横屏时关闭着色并全屏，竖屏时恢复
     */
    public static void enabledSystemBarTintManager(SystemBarTintManager tintManager, Activity activity, View contentView, boolean enabled) {
        // The activity must not be null here. Disabling hides the tint and makes the window
        // fullscreen; enabling undoes both.
        if (enabled) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (tintManager != null) {
            tintManager.setStatusBarTintEnabled(enabled);
        }
    }

    /**
     * 深色状态栏：浅色文字图标
     */
    public static void StatusBarDarkMode(Activity activity) {
        setStatusBarTextDark(activity, false);
    }

    /**
     * 浅色状态栏：深色文字图标
     */
    public static void StatusBarLightMode(Activity activity) {
        setStatusBarTextDark(activity, true);
    }

    private static void setStatusBarTextDark(Activity activity, boolean dark) {
        // The light status bar flag exists from Android M; earlier versions and a null activity
        // leave the bar unchanged.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Only the light-status-bar bit is changed; every other visibility flag read from the
        // decor view is written back as it was.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
