/*
 * Shows a short-length Android Toast with the given text in one call.
 */
package com.zenbefen.android.dialog;

import android.content.Context;
import android.widget.Toast;

public class HGToast {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
