package com.zenbefen.android.factory.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Loads album thumbnails off the main thread and keeps them softly in memory, keyed by the
 * picture's path.
 */
public class BitmapCache {

    /**
     * Size, in pixels, a picture is scaled down to when it has no thumbnail.
     */
    private static final int SIZE = 256;

    private Handler h = new Handler(Looper.getMainLooper());
    private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

    /**
     * Told on the main thread when a bitmap is ready; params[0] is the picture's path, so the
     * callback can check the view still shows that picture.
     */
    public interface ImageCallback {
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    /**
     * Shows the thumbnail of sourcePath in iv through callback: at once when cached, otherwise
     * once it has been read (from thumbPath when there is one, else scaled down from the
     * picture).
     */
    public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath, final ImageCallback callback) {
        if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
            return;
        }
        final String path = !TextUtils.isEmpty(thumbPath) ? thumbPath : sourcePath;
        Bitmap cached = get(path);
        if (cached != null) {
            if (callback != null) {
                callback.imageLoad(iv, cached, sourcePath);
            }
            return;
        }
        iv.setImageBitmap(null);
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (!TextUtils.isEmpty(thumbPath)) {
                    bitmap = BitmapFactory.decodeFile(thumbPath);
                }
                if (bitmap == null && !TextUtils.isEmpty(sourcePath)) {
                    bitmap = revitionImageSize(sourcePath);
                }
                put(path, bitmap);
                final Bitmap result = bitmap;
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.imageLoad(iv, result, sourcePath);
                        }
                    }
                });
            }
        }.start();
    }

    private synchronized Bitmap get(String path) {
        SoftReference<Bitmap> reference = imageCache.get(path);
        return reference == null ? null : reference.get();
    }

    private synchronized void put(String path, Bitmap bitmap) {
        if (bitmap != null) {
            imageCache.put(path, new SoftReference<Bitmap>(bitmap));
        }
    }

    /**
     * Decodes the picture halving its size until both sides fit within SIZE.
     */
    private Bitmap revitionImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > SIZE || options.outHeight / sample > SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
