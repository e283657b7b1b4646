/*
 * Callback that passes one int argument, what, to its implementer through onDialogClick.
 */
package com.zenbefen.android.factory.listeners;

public interface DialogOnClickListener {

    void onDialogClick(int what);
}
