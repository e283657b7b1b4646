/*
 * Shows one toast at a time, built from the custom_toast layout and centred on screen. Every
 * overload ends in the four-argument String version, which cancels the previous toast kept in the
 * static field, fills the text and icon, and shows the new one. The icon comes from getIcon, and
 * setToastAnim sets the window animation before show.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.compbase.R;

/**
 * App-wide toast with an optional icon. The last argument picks the icon: 0 shows the text only,
 * 100 a tip, 101 a failure and 102 a success; any other value also shows the text only.
 */
public class CustomToast {

    /**
     * The last toast shown. Each call cancels it first, so a new toast replaces the old one at
     * once instead of waiting behind it.
     */
    protected static Toast toast = null;

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT, 0);
    }

    public static void showToast(Context context, String text, int type) {
        showToast(context, text, Toast.LENGTH_SHORT, type);
    }

    public static void showToast(Context context, int resId, int type) {
        showToast(context, resId, Toast.LENGTH_SHORT, type);
    }

    public static void showToast(Context context, int resId, int duration, int type) {
        if (context == null) {
            return;
        }
        // An empty string resource ends as no toast, through the empty-text check below.
        showToast(context, context.getString(resId), duration, type);
    }

    public static void showToast(Context context, String text, int duration, int type) {
        // Nothing to say, or no context to say it in: no toast.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The view and the toast use the application context, so the static field keeps no
        // reference to the context that was passed in.
        Context app = context.getApplicationContext();
        View layout = LayoutInflater.from(app).inflate(R.layout.custom_toast, null);
        TextView message = (TextView) layout.findViewById(R.id.message);
        ImageView image = (ImageView) layout.findViewById(R.id.image);
        message.setText(text);
        int icon = getIcon(type);
        if (icon != 0) {
            image.setImageResource(icon);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
        toast = new Toast(app);
        toast.setView(layout);
        // Any duration other than LENGTH_LONG, such as 5000, falls back to LENGTH_SHORT.
        toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        setToastAnim(toast);
        toast.show();
    }

    /**
     * 0 means no icon, so the image is hidden. For example, 101 gives the error icon.
     */
    private static int getIcon(int type) {
        switch (type) {
            case 100:
                return R.drawable.toast_warm;
            case 101:
                return R.drawable.error_circle;
            case 102:
                return R.drawable.success_circle;
            default:
                return 0;
        }
    }

    /**
     * Reads the fields named mTN and then mParams through ReflectUtil. If either is missing or
     * mParams is not LayoutParams, the toast keeps the default animation, and any exception is
     * printed and ignored.
     */
    public static void setToastAnim(Toast toast) {
        if (toast != null) {
            try {
                Object mTN = ReflectUtil.getField(toast, "mTN");
                if (mTN != null) {
                    Object mParams = ReflectUtil.getField(mTN, "mParams");
                    if (mParams instanceof WindowManager.LayoutParams) {
                        ((WindowManager.LayoutParams) mParams).windowAnimations = R.style.AnimScale;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
