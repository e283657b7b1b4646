/*
 * Shows a centred tip that closes itself. One build factory maps a type to one of three drawable
 * resources; the others take a Bitmap or Drawable directly. Each stores the label and duration as
 * well. showDialog builds a rounded column with a 40 by 40 icon over the optional label, shows it
 * at wrap-content width, and posts a dismissal on the main looper. The theme only picks the
 * background and label colours, and type values other than error and finish fall back to the
 * warning icon.
 */
package com.zenbefen.android.dialog.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.R;
import com.zenbefen.android.dialog.util.BaseDialog;

/**
 * Short tip box in the middle of the screen: an icon over a label, closing itself after a while.
 * Types and themes carry the values of HGPromptBox.
 */
public class TipDialog extends BaseDialog {

    /**
     * Read only by build to choose the icon resource.
     */
    public static final int TYPE_WARNING = 0;
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_FINISH = 2;

    public static final int THEME_LIGHT = 0;
    public static final int THEME_DARK = 1;

    /**
     * duration 0 shows the tip for SHORT_TIME ms, any other value for LONG_TIME ms.
     */
    private static final int SHORT_TIME = 1500;
    /**
     * These are the only two display times, so the duration given to build works as a selector,
     * not as a length in milliseconds.
     */
    private static final int LONG_TIME = 3000;

    private String label;
    private int duration;
    private Drawable icon;
    private int theme = THEME_LIGHT;

    public static TipDialog build(Context context, String label, int duration, int type) {
        int iconRes;
        switch (type) {
            case TYPE_ERROR:
                iconRes = R.drawable.error_circle;
                break;
            case TYPE_FINISH:
                iconRes = R.drawable.success_circle;
                break;
            default:
                iconRes = R.drawable.toast_warm;
                break;
        }
        // Every overload ends in the Drawable factory, which stores the fields without showing
        // anything.
        return build(context, label, duration, context.getResources().getDrawable(iconRes));
    }

    public static TipDialog build(Context context, String label, int duration, Bitmap bitmap) {
        return build(context, label, duration, new BitmapDrawable(context.getResources(), bitmap));
    }

    public static TipDialog build(Context context, String label, int duration, Drawable drawable) {
        TipDialog tipDialog = new TipDialog();
        tipDialog.context = context;
        tipDialog.label = label;
        tipDialog.duration = duration;
        tipDialog.icon = drawable;
        return tipDialog;
    }

    /**
     * Only stores the flag and does not change a dialog that is already showing, so it must be
     * called before showDialog to take effect.
     */
    public TipDialog setCanCancel(boolean canCancel) {
        isCanCancel = canCancel;
        return this;
    }

    /**
     * THEME_LIGHT: dark text on white; THEME_DARK: white text on black.
     */
    public TipDialog setTipTheme(int theme) {
        this.theme = theme;
        return this;
    }

    @Override
    public void showDialog() {
        if (!canShow()) {
            return;
        }
        // Any theme value other than THEME_DARK renders the light look.
        boolean dark = theme == THEME_DARK;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // The dark theme uses a translucent black background parsed from an ARGB string; the light
        // theme uses plain white.
        root.setBackground(roundBackground(dark ? Color.parseColor("#CC000000") : Color.WHITE));
        root.setPadding(dp(20), dp(20), dp(20), dp(20));
        ImageView iconView = new ImageView(context);
        iconView.setImageDrawable(icon);
        root.addView(iconView, new LinearLayout.LayoutParams(dp(40), dp(40)));
        if (!TextUtils.isEmpty(label)) {
            TextView labelView = newText(label, 15, dark ? Color.WHITE : TEXT_COLOR);
            labelView.setPadding(0, dp(10), 0, 0);
            root.addView(labelView);
        }
        showContent(root, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A Handler on the main looper runs the dismissal on the UI thread. The delay counts from
        // this call, so duration 0 closes the tip about 1.5 s after showDialog.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                doDismiss();
            }
        }, duration == 0 ? SHORT_TIME : LONG_TIME);
    }
}
