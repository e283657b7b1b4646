/* Stand-in for the Weibo SDK (not served): the image of a Weibo message. */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {

    private Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }
}
