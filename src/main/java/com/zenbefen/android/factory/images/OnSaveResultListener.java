package com.zenbefen.android.factory.images;

/**
 * Told the path of the file a taken picture was saved to.
 */
public interface OnSaveResultListener {
    void onSaveImageResult(String filepath);
}
