/*
 * Callback receiving the dialog and its entered text from OK.
 */
package com.zenbefen.android.dialog.listener;

import android.app.Dialog;

public interface InputDialogOkButtonClickListener {
    public abstract void onClick(Dialog dialog, String inputText);
}
