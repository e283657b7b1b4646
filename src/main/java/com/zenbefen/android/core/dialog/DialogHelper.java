package com.zenbefen.android.core.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Small helpers for DialogUtil, kept inside the dialog library so it does not reach into the app.
 */
public class DialogHelper {

    public static boolean isActivityDestory(Context mContext) {
        boolean isFinishing = false;

        if (mContext == null) {
            isFinishing = true;
        } else if (mContext instanceof Activity) {
            if (Build.VERSION.SDK_INT < 17) {
                isFinishing = ((Activity) mContext).isFinishing();
            } else {
                isFinishing = ((Activity) mContext).isDestroyed();
            }
        }
        return isFinishing;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getString(Context context, int rid) {
        return context.getResources().getString(rid);
    }

    public static void setVisibility(View view, int flag) {
        if (view != null && view.getVisibility() != flag) {
            view.setVisibility(flag);
        }
    }

    /**
     * Focuses the edit box and opens the keyboard on it.
     */
    public static void showSoftInput(Context context, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The keyboard is taken as showing when the visible frame ends above the bottom of the window,
     * not counting the navigation bar.
     */
    public static boolean isSoftShowing(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int screenHeight = decorView.getHeight();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int navBarHeight = 0;
        if (Build.VERSION.SDK_INT >= 23 && decorView.getRootWindowInsets() != null) {
            navBarHeight = decorView.getRootWindowInsets().getStableInsetBottom();
        }
        return screenHeight - rect.bottom > navBarHeight;
    }
}
