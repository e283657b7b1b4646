/*
 * Shows custom-styled toasts and keeps the last one in a shared static field, so a new toast
 * cancels the previous one instead of waiting behind it. The two custom methods inflate a layout,
 * set the text and position the toast, then change its window animation through reflection on
 * hidden fields before showing it. Text is shown only when it is non-empty, contains Chinese
 * characters and contains neither "<html>" nor "403"; any other text is dropped silently.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ReflectUtil;

public class ToastUtil {

    /**
     * The last custom toast shown, cancelled before each new one is created.
     */
    protected static Toast toast = null;

    public static void showToast(Context mContext, String text) {
        if ((!TextUtils.isEmpty(text)) && (!text.contains("<html>")) && (!text.contains("403")) && (CheckUtil.isContainsChinese(text))) {
            if (toast != null) {
                toast.cancel();
            }
            // The vertical offset is one fifth of the screen height in pixels, e.g. 400 px on a
            // 2000 px screen.
            DisplayMetrics dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
            int height = dm.heightPixels;
            RelativeLayout tostview = (RelativeLayout) LinearLayout.inflate(mContext.getApplicationContext(), R.layout.custom_toast, null);
            TextView textView = (TextView) tostview.findViewById(R.id.message);
            ImageView view = (ImageView) tostview.findViewById(R.id.image);
            textView.setText(text);

            toast = new Toast(mContext.getApplicationContext());
            toast.setView(tostview);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, height / 5); // 可以根据下面底部按钮的标签以及toast的性质进行设置
            setToastAnim(toast);
            toast.show();
        }
    }

    /**
     * Gets the toast's internal mTN object and its mParams layout parameters by reflection, then
     * sets the AnimScale animation. If either field is absent or of another type, the toast keeps
     * its default animation, and reflection errors are only logged.
     */
    public static void setToastAnim(Toast toast) {
        if (toast != null) {
            try {
                Object mTN = ReflectUtil.getField(toast, "mTN");
                if (mTN != null) {
                    Object mParams = ReflectUtil.getField(mTN, "mParams");
                    if (mParams != null && mParams instanceof WindowManager.LayoutParams) {
                        WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                        params.windowAnimations = R.style.AnimScale;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void exitApplicationToast(Context mContext, String text) {
        if ((!TextUtils.isEmpty(text)) && (!text.contains("<html>")) && (!text.contains("403"))&& (CheckUtil.isContainsChinese(text))) {
            if (toast != null) {
                toast.cancel();
            }
            LinearLayout tostview = (LinearLayout) LinearLayout.inflate(mContext.getApplicationContext(), R.layout.application_exit_toast, null);
            TextView textView = (TextView) tostview.findViewById(R.id.message);
            textView.setText(text);

            toast = new Toast(mContext.getApplicationContext());
            toast.setView(tostview);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, Util.toDip(97)); // 可以根据下面底部按钮的标签以及toast的性质进行设置
            setToastAnim(toast);
            toast.show();
        }
    }

    /**
     * Plain Toast.makeText with a long duration at the given gravity. It cancels the stored custom
     * toast but holds its own toast only in a local variable, not in the static field, and it does
     * not filter the text.
     */
    public static void showLocationToast(Context mContext, String mess, int location) {
        if (toast != null) {
            toast.cancel();
        }
        Toast toast = Toast.makeText(mContext, mess,
                Toast.LENGTH_LONG);
        toast.setGravity(location, 0, 0);
        toast.show();
    }
}
