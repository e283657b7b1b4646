package com.zenbefen.android.factory.util;

import android.content.Context;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ImageData;

/**
 * Image helper of the apps module.
 */
public class MXUAppUtils {

    /**
     * Loads the picture at the given size, as the other list modules do (ModMixMediaUtil.loadImage).
     */
    public static void loadImage(Context context, ImageData imageData, ImageView imageView, int width, int height, int defaultPic) {
        ModMixMediaUtil.loadImage(context, imageData, imageView, width, height, defaultPic);
    }
}
