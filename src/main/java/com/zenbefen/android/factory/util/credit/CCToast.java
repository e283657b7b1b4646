/*
 * Adds a text message or a prepared view to the screen as its own window through WindowManager.
 * The window takes neither focus nor touches. The two show methods share static state: each stores
 * the window manager it used and the view it added, and both fill the one shared mParams before
 * addView. hide removes whichever views are still held and then drops the window manager. Only the
 * most recent view of each kind is held for hide.
 */
package com.zenbefen.android.factory.util.credit;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;

public class CCToast {
    private static WindowManager wm;
    private static TextView tv;
    private static View mView;
    /**
     * One LayoutParams instance serves both show methods. Each rewrites height, width, format,
     * type, animations, title and flags before adding its view.
     */
    private static WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();

    public static void show(String message, Context context) {
        wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        tv = Util.getNewTextView(context);
        tv.setText(message);
        tv.setTextSize(20);

        // The text window wraps its content and uses AnimRight, while show(View) spans the full
        // width with AnimToast.
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        // TYPE_TOAST lets the overlay be added without an activity window on older versions; newer
        // versions attach it to the activity window instead.
        mParams.type = overlayType(context);
        mParams.windowAnimations = R.style.AnimRight;

        mParams.setTitle("Toast");
        // Touches pass through to the windows below, and the screen stays on while the window is
        // shown.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        wm.addView(tv, mParams);
    }

    public static void show(View view, Context context) {
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mView = view;

        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.type = overlayType(context);
        mParams.windowAnimations = R.style.AnimToast;

        mParams.setTitle("Toast");
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        wm.addView(mView, mParams);
    }

    private static int overlayType(Context context) {
        // Example: on Android O or later with an Activity context the type is TYPE_APPLICATION;
        // with an application context, or on an older version, it is TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context instanceof Activity) {
            return WindowManager.LayoutParams.TYPE_APPLICATION;
        }
        return WindowManager.LayoutParams.TYPE_TOAST;
    }

    /**
     * Does nothing when wm is null. Each removal clears its field, so a second call does not
     * remove the same view again.
     */
    public static void hide() {
        if (wm != null) {
            if (tv != null) {
                wm.removeView(tv);
                tv = null;
            }
            if (mView != null) {
                wm.removeView(mView);
                mView = null;
            }

            if (tv == null && mView == null) {
                wm = null;
            }
        }
    }
}
