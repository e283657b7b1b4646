package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.zenbefen.android.factory.variable.Variable;

/**
 * Screen measures: fills the shared Variable fields (width, height, density, status bar and
 * navigation bar heights) and answers the questions the pages ask about the bars.
 */
public class ScreenUtil {

    /**
     * 获取屏幕的宽和高
     */
    public static void initScreenProperties(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Variable.WIDTH = dm.widthPixels;
        Variable.HEIGHT = dm.heightPixels;
        Variable.DESITY = dm.density;
        Variable.BARHEIGHT = getDimenOfAndroid(context, "status_bar_height");
        Point real = getRealSize(context);
        Variable.VIRTUAL_HEIGHT = real != null && real.y > dm.heightPixels ? real.y - dm.heightPixels : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        return getDimenOfAndroid(activity, "status_bar_height");
    }

    /**
     * 虚拟导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        return getDimenOfAndroid(context, "navigation_bar_height");
    }

    /**
     * The navigation bar is shown when the real screen is taller (or wider, in landscape) than the
     * part the window may use.
     */
    public static boolean isNavigationBarShow(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        return realSize.y != size.y || realSize.x != size.x;
    }

    private static Point getRealSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return null;
        }
        Point realSize = new Point();
        wm.getDefaultDisplay().getRealSize(realSize);
        return realSize;
    }

    private static int getDimenOfAndroid(Context context, String name) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(name, "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
