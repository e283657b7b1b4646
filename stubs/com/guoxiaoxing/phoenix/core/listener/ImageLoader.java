/* Replacement for the Phoenix media picker's image loader hook (not served): how the picker shows an image; the app gives its own loader. */
package com.guoxiaoxing.phoenix.core.listener;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Context context, ImageView imageView, String imagePath, int type);
}
