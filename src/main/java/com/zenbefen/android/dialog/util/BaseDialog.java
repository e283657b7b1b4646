package com.zenbefen.android.dialog.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Base of the v2 dialogs: the context, the window once shown, and whether back or a touch
 * outside may close it.
 */
public abstract class BaseDialog {

    protected Context context;
    protected Dialog dialog;
    protected boolean isCanCancel = false;

    public abstract void showDialog();

    /**
     * Closes the dialog if it is showing.
     */
    public void doDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A finishing activity cannot show a window.
     */
    protected boolean canShow() {
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    /**
     * Shows content over a dimmed screen at gravity, width px wide (or a LayoutParams constant);
     * a touch on the dimmed part closes the dialog when it may be cancelled.
     */
    protected void showContent(View content, int gravity, int width) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(0x66000000);
        frame.addView(content, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        // Touches on the content itself must not reach the dimmed frame.
        content.setClickable(true);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanCancel) {
                    doDismiss();
                }
            }
        });
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(frame);
        dialog.setCancelable(isCanCancel);
        dialog.show();
    }

    /**
     * Four fifths of the screen width.
     */
    protected int dialogWidth() {
        return context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
    }

    protected int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    protected TextView newText(String text, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    protected GradientDrawable roundBackground(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dp(8));
        return background;
    }

    protected static final int TEXT_COLOR = Color.parseColor("#333333");
    protected static final int BUTTON_COLOR = Color.parseColor("#007aff");
}
