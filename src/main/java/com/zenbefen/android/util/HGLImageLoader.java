/*
 * Static facade over one ICoreImageLoader, taken from GlideImageLoader.getInstance() when the
 * class loads; every method here sends its image work through it. Most methods pass their
 * arguments straight on. Methods taking a LoadingImageListener wrap it in an
 * ICoreImageLoader.LoadingImageListener that forwards onResourceReady and onLoadFailed and does
 * nothing when the caller's listener is null. Shorter overloads fill fixed defaults, such as 0 for
 * a placeholder or size and null for a listener, before calling the loader.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zenbefen.android.core.GlideImageLoader;
import com.zenbefen.android.core.ICoreImageLoader;
import com.zenbefen.android.inter.LoadingImageListener;

import java.io.File;

/**
 * 图片加载框架
 */
public class HGLImageLoader {

    /**
     * Every method reads this single field at call time; volatile makes a write to it visible to
     * all threads at once.
     */
    private static volatile ICoreImageLoader imageLoader = GlideImageLoader.getInstance();

    /**
     * Returns the cache path the loader reports, unchanged.
     */
    public static String getCacheDir() {
        return imageLoader.getCacheDir();
    }

    /**
     * Loads an image resource into img; the Bitmap and File overloads below differ only in the
     * source type handed to the loader.
     */
    public static void loadingImg(Context mContext, int resid, ImageView img, int placeholder) {
        imageLoader.loadingImg(mContext, resid, img, placeholder);
    }

    public static void loadingImg(Context mContext, Bitmap bitmap, ImageView img, int placeholder) {
        imageLoader.loadingImg(mContext, bitmap, img, placeholder);
    }

    public static void loadingImg(Context mContext, File file, ImageView img, int placeholder) {
        imageLoader.loadingImg(mContext, file, img, placeholder);
    }

    /**
     * Loads url with no target view at the requested pixel size; the result reaches the caller
     * only through listener, so with a null listener the caller receives nothing.
     */
    public static void loadingImg(Context mContext, String url, final LoadingImageListener listener, int widthPixels, int heightPixels) {
        imageLoader.loadingImg(mContext, url, new ICoreImageLoader.LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                if (listener != null) {
                    listener.onResourceReady(resource);
                }
            }

            @Override
            public void onLoadFailed() {
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        }, widthPixels, heightPixels);
    }

    /**
     * The only overload that touches img itself, and only when listener is non-null. A Bitmap
     * result is set on img before the listener runs, and on failure a non-zero placeholder
     * resource is set. With a null listener both callbacks do nothing here. Results of other
     * types, such as a Drawable, are not set on img by this code.
     */
    public static void loadingImg(Context mContext, int url, final ImageView img, final int placeholder, final LoadingImageListener listener, int widthPixels, int heightPixels) {
        imageLoader.loadingImg(mContext, url, placeholder, new ICoreImageLoader.LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                if (listener != null) {
                    // instanceof also rejects null, so a null resource goes to the listener
                    // without touching img.
                    if (resource instanceof Bitmap) {
                        img.setImageBitmap((Bitmap) resource);
                    }
                    listener.onResourceReady(resource);
                }
            }

            @Override
            public void onLoadFailed() {
                if (listener != null) {
                    // 0 is treated as no placeholder, so img is left as it is.
                    if (placeholder != 0) {
                        img.setImageResource(placeholder);
                    }
                    listener.onLoadFailed();
                }
            }
        }, widthPixels, heightPixels);
    }

    /**
     * Same as the overload above minus the ImageView, so nothing is set on a view here; the
     * caller's listener gets the raw result.
     */
    public static void loadingImg(Context mContext, int url, final int placeholder, final LoadingImageListener listener, int widthPixels, int heightPixels) {
        imageLoader.loadingImg(mContext, url, placeholder, new ICoreImageLoader.LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                if (listener != null) {
                    listener.onResourceReady(resource);
                }
            }

            @Override
            public void onLoadFailed() {
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        }, widthPixels, heightPixels);
    }

    /**
     * String-url version of the previous method, handled by the loader's own String overload.
     */
    public static void loadingImg(Context mContext, String url, final int placeholder, final LoadingImageListener listener, int widthPixels, int heightPixels) {
        imageLoader.loadingImg(mContext, url, placeholder, new ICoreImageLoader.LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                if (listener != null) {
                    listener.onResourceReady(resource);
                }
            }

            @Override
            public void onLoadFailed() {
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        }, widthPixels, heightPixels);
    }


    /**
     * Delegates to loadingImgSimple, not loadingImg, with no placeholder, size or listener.
     */
    public static void loadingImg(Context mContext, String url, ImageView img) {
        imageLoader.loadingImgSimple(mContext, url, img);
    }

    /**
     * Loads url with no view or size and reports only through listener.
     */
    public static void loadingImg(Context mContext, String url, final LoadingImageListener listener) {
        imageLoader.loadingImg(mContext, url, new ICoreImageLoader.LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                if (listener != null) {
                    listener.onResourceReady(resource);
                }
            }

            @Override
            public void onLoadFailed() {
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        });
    }

    /**
     * iconRadius and placeholder_drawable go to the loader unchanged; the listener is wrapped as
     * elsewhere.
     */
    public static void loadingCircleImage(Context mContext, String url, ImageView imageView, int iconRadius, Drawable placeholder_drawable, final LoadingImageListener listener) {
        imageLoader.loadingCircleImage(mContext, url, imageView, iconRadius, placeholder_drawable, new ICoreImageLoader.LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                if (listener != null) {
                    listener.onResourceReady(resource);
                }
            }

            @Override
            public void onLoadFailed() {
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        });
    }

    /**
     * Passes imageloader_anim straight through; this method adds no network check of its own.
     */
    public static void loadingCircleImageOutofWifi(Context mContext, String url, ImageView imageView, int iconRadius, Drawable placeholder_drawable, int imageloader_anim) {
        imageLoader.loadingCircleImageOutofWifi(mContext, url, imageView, iconRadius, placeholder_drawable, imageloader_anim);
    }

    public static void loadingImgOutofWifi(Context mContext, String url, ImageView img, int placeholder, int imageloader_anim) {
        imageLoader.loadingImgOutofWifi(mContext, url, img, placeholder, imageloader_anim);

    }

    /**
     * Fills the placeholder and the next int with 0 and the listener with null.
     */
    public static void loadingGifImg(Context mContext, int id_url, ImageView img) {
        imageLoader.loadingGifImg(mContext, id_url, img, 0, 0, null);
    }

    /**
     * Like the method above but with a caller-chosen placeholder.
     */
    public static void loadingGifImg(Context mContext, int url, ImageView img, int placeholder) {
        imageLoader.loadingGifImg(mContext, url, img, placeholder, 0, null);
    }

    /**
     * Forwards size, placeholder and failResId to the loader's String overload and wraps the
     * listener.
     */
    public static void loadingGifImg(Context mContext, String url, ImageView img, int widthPixels, int heightPixels, final int placeholder, final int failResId, final LoadingImageListener listener) {
        imageLoader.loadingGifImg(mContext, url, img, widthPixels, heightPixels, placeholder, failResId, new ICoreImageLoader.LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                if (listener != null) {
                    listener.onResourceReady(resource);
                }
            }

            @Override
            public void onLoadFailed() {
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        });
    }

    /**
     * Routes through loadingImgWithCommon with no listener, animation off and imageloader_anim 0.
     */
    public static void loadingImg(Context mContext, String url, ImageView img, int placeholder, int widthPixels, int heightPixels) {
        imageLoader.loadingImgWithCommon(mContext, url, img, placeholder, null, false, widthPixels, heightPixels, 0);
    }

    /**
     * Same defaults as above, but with the caller's listener wrapped.
     */
    public static void loadingImg(Context mContext, String url, ImageView img, int placeholder, final LoadingImageListener listener, int widthPixels, int heightPixels) {
        imageLoader.loadingImgWithCommon(mContext, url, img, placeholder, new ICoreImageLoader.LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                if (listener != null) {
                    listener.onResourceReady(resource);
                }
            }

            @Override
            public void onLoadFailed() {
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        }, false, widthPixels, heightPixels, 0);
    }

    /**
     * Full form that exposes every loadingImgWithCommon argument; the two overloads above are this
     * call with isAniamtion false and imageloader_anim 0.
     */
    public static void loadingImgWithCommon(Context mContext, String url, ImageView img, int placeholder, final LoadingImageListener listener, boolean isAniamtion, int widthPixels, int heightPixels, int imageloader_anim) {
        imageLoader.loadingImgWithCommon(mContext, url, img, placeholder, new ICoreImageLoader.LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                if (listener != null) {
                    listener.onResourceReady(resource);
                }
            }

            @Override
            public void onLoadFailed() {
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        }, isAniamtion, widthPixels, heightPixels, imageloader_anim);
    }

    public static void pauseRequests(Context context) {

    }


    public static void resumeRequests(Context context) {

    }


    /**
     * Both clear methods delegate with the given context and add no logic of their own.
     */
    public static void clearMemory(Context mContext) {
        imageLoader.clearMemory(mContext);
    }

    public static void clearDiskCache(Context mContext) {
        imageLoader.clearDiskCache(mContext);
    }

}
