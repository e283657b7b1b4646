/*
 * Creates a themed progress dialog with its message line hidden, applies the caller's cancelable
 * flag, and shows it before returning it, so the caller must dismiss it.
 */
package com.zenbefen.android.factory.util.views;

import android.app.Dialog;
import android.content.Context;

import com.zenbefen.android.factory.modspotbase.R;

public class SpotProgress {

    public static Dialog showProgress(Context context, boolean cancelable) {
        Dialog progress = new SpotProgressDialogNoMsg(context, R.style.CommunityDialogStyle);
        progress.setCancelable(cancelable);
        progress.show();
        return progress;
    }
}
