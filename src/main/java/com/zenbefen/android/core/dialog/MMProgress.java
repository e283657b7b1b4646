/*
 * Static helpers that show and dismiss progress dialogs. showProgress builds a themed
 * MyProgressDialog and shows it at once. The showProgressDlg overloads build a platform
 * ProgressDialog; each one is either one of the two full versions or delegates to the six-argument
 * one. The full versions create and show the dialog only when the context is an Activity that is
 * not finishing, and return null otherwise. dismissProgress closes a dialog returned by any of
 * these and accepts null.
 */
package com.zenbefen.android.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MMProgress {

    /**
     * No Activity check is made here, so the dialog is shown immediately; the returned dialog is
     * what callers later pass to dismissProgress.
     */
    public static Dialog showProgress(Context ctx, String msg, boolean isCancelable) {
        MyProgressDialog mDialog = new MyProgressDialog(ctx, R.style.CustomDialogStyle);
        mDialog.setCancelable(isCancelable);
        mDialog.setMessage(msg);
        mDialog.show();
        return mDialog;
    }


    public static void dismissProgress(Dialog dialog) {
        if (dialog != null) {
            // cancel runs first so any OnCancelListener on the dialog fires, such as the wrapper
            // set in showProgressDlg, before the dialog is dismissed.
            dialog.cancel();
            dialog.dismiss();
        }
    }

    /**
     * 显示带标题的进度条对话框
     */

    public static ProgressDialog showProgressDlg(Context context, String title, String message, boolean indeterminate, boolean cancelable, final DialogInterface.OnCancelListener lCancel) {
        ProgressDialog alert = null;

        // Skips showing over a non-Activity context or a finishing Activity, so callers must
        // handle a null return.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            alert = new ProgressDialog(context);
            alert.setTitle(title);
            alert.setMessage(message);
            alert.setIndeterminate(indeterminate);
            alert.setCancelable(cancelable);

            // The dialog always gets a listener; this wrapper forwards to lCancel only when
            // lCancel is not null.
            alert.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (lCancel != null) {
                        lCancel.onCancel(dialog);
                    }

                }
            });

            alert.show();
        }

        return alert;
    }


    /**
     * 显示带标题的进度条对话框
     */

    public static ProgressDialog showProgressDlg(Context context, String title, String message, boolean cancelable) {
        ProgressDialog alert = null;
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            alert = new ProgressDialog(context);
            alert.setTitle(title);
            alert.setMessage(message);
            alert.setIndeterminate(false);
            alert.setCancelable(cancelable);
            // Horizontal determinate style, so progress can be set on the returned dialog.
            alert.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            alert.show();
        }
        return alert;
    }


    public static ProgressDialog showProgressDlg(Context context, String title, int messageId, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener lCancel) {

        // getString runs before the Activity check in the delegate, so a null context fails here.
        return showProgressDlg(context, title, context.getString(messageId), indeterminate, cancelable, lCancel);
    }

    public static ProgressDialog showProgressDlg(Context context, String title, String message) {
        // Defaults to indeterminate and cancelable, with no cancel callback.
        return showProgressDlg(context, title, message, true, true, null);
    }

}
