/*
 * Reports a page index along with the clicked view and the large photo view.
 */
package com.zenbefen.android.factory.callbacks;

import android.view.View;

public interface ITujiItemCallback {
    void callback(int page,View clickView,View tujiLargePhotoView);
}
