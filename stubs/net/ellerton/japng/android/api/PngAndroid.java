/* Stand-in for the japng animated-PNG reader (not served): the PNG is read as a still image (its default frame); null when it is not an image. */
package net.ellerton.japng.android.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class PngAndroid {

    public static Drawable readDrawable(Context context, InputStream in) {
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
