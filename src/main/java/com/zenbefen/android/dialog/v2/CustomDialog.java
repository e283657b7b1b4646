/*
 * Shows a caller-supplied view, either inflated from a layout id or passed in, as a centred dialog
 * at dialogWidth(). It then calls the bind listener with this dialog and that view so the caller
 * can fill the view in. The public layout-id build only builds, while show builds and shows in one
 * call.
 */
package com.zenbefen.android.dialog.v2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.dialog.listener.OnCustomDialogBindListener;
import com.zenbefen.android.dialog.util.BaseDialog;

/**
 * Dialog showing the caller's own layout in the middle of the screen; the bind listener wires
 * its views (and may close it through doDismiss).
 */
public class CustomDialog extends BaseDialog {

    private View contentView;
    private OnCustomDialogBindListener onCustomDialogBindListener;

    public static CustomDialog build(Context context, int layoutResId, OnCustomDialogBindListener listener) {
        // Inflating with a null root gives the view no parent and no layout params from a
        // container.
        return build(context, LayoutInflater.from(context).inflate(layoutResId, null), listener);
    }

    /**
     * Builds and shows the dialog.
     */
    public static CustomDialog show(Context context, View view, OnCustomDialogBindListener listener) {
        CustomDialog customDialog = build(context, view, listener);
        customDialog.showDialog();
        return customDialog;
    }

    private static CustomDialog build(Context context, View view, OnCustomDialogBindListener listener) {
        CustomDialog customDialog = new CustomDialog();
        customDialog.context = context;
        customDialog.contentView = view;
        customDialog.onCustomDialogBindListener = listener;
        return customDialog;
    }

    @Override
    public void showDialog() {
        if (!canShow()) {
            return;
        }
        // Detaching first lets the same view be shown again, since a view may have only one
        // parent.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        showContent(contentView, Gravity.CENTER, dialogWidth());
        // Binding runs after showContent, so the listener gets a view already placed in the
        // dialog; with a null listener the view is shown unchanged.
        if (onCustomDialogBindListener != null) {
            onCustomDialogBindListener.onBind(this, contentView);
        }
    }
}
