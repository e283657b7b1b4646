package com.zenbefen.android.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.NetworkUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.File;

/**
 * 图片加载组件 with Glide. A placeholder or failure image may be a drawable resource id or a
 * Drawable; anything else is ignored. A width or height of 0 or less loads at the view's size
 * (the original size when there is no view), and a radius of 0 or less leaves the corners square.
 */
public class GlideImageLoader implements ICoreImageLoader {

    private static volatile GlideImageLoader instance;

    private GlideImageLoader() {
    }

    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    private static RequestOptions options(Object placeholder, Object failResource, int w, int h, int radius) {
        RequestOptions options = new RequestOptions();
        if (placeholder instanceof Integer && (Integer) placeholder != 0) {
            options = options.placeholder((Integer) placeholder);
        } else if (placeholder instanceof Drawable) {
            options = options.placeholder((Drawable) placeholder);
        }
        if (failResource instanceof Integer && (Integer) failResource != 0) {
            options = options.error((Integer) failResource);
        } else if (failResource instanceof Drawable) {
            options = options.error((Drawable) failResource);
        }
        if (w > 0 && h > 0) {
            options = options.override(w, h);
        }
        if (radius > 0) {
            options = options.transform(new RoundedCorners(radius));
        }
        return options;
    }

    /**
     * Passes the outcome on to the listener, if any, and lets Glide go on to show it.
     */
    private static <T> RequestListener<T> wrap(final LoadingImageListener listener) {
        return new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadFailed();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onResourceReady(resource);
                }
                return false;
            }
        };
    }

    /**
     * Loads a bitmap with no view: the outcome goes to the listener only.
     */
    private static void loadBitmap(Context context, Object model, RequestOptions options, final LoadingImageListener listener) {
        Glide.with(context).asBitmap().load(model).apply(options).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (listener != null) {
                    listener.onResourceReady(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadingImgSimple(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    @Override
    public void loadingImgWithCommon(Context context, String url, ImageView imageView, Object defaultImg, LoadingImageListener listener,
                                     boolean isSmoothImage, int w, int h, int radius) {
        loadingImgWithCommon(context, url, imageView, defaultImg, defaultImg, listener, isSmoothImage, w, h, radius);
    }

    /**
     * isSmoothImage fades the image in over the placeholder.
     */
    @Override
    public void loadingImgWithCommon(Context context, String url, ImageView imageView, Object defaultImg, Object failResource,
                                     LoadingImageListener listener, boolean isSmoothImage, int w, int h, int radius) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(url).apply(options(defaultImg, failResource, w, h, radius))
                .listener(GlideImageLoader.<Drawable>wrap(listener));
        if (isSmoothImage) {
            builder = builder.transition(DrawableTransitionOptions.withCrossFade());
        }
        builder.into(imageView);
    }

    /**
     * Loads the picture of a detail page. check_shop_id is not used by this loader.
     */
    @Override
    public void loadingDetailImg(Context mContext, String url, ImageView imageView, Object defaultImg, Object failResource,
                                 LoadingImageListener listener, boolean check_shop_id, int nWidthPixel, int nHeightPixel, int radius) {
        loadingImgWithCommon(mContext, url, imageView, defaultImg, failResource, listener, false, nWidthPixel, nHeightPixel, radius);
    }

    /**
     * Off Wi-Fi only the default image is shown, so no mobile data is spent on the picture.
     */
    @Override
    public void loadingImgOutofWifi(Context context, String url, ImageView view, Object listener, int mDefImgId) {
        if (NetworkUtils.isWifiAvailable()) {
            Glide.with(context).load(url).apply(options(mDefImgId, mDefImgId, 0, 0, 0)).into(view);
        } else if (mDefImgId != 0) {
            view.setImageResource(mDefImgId);
        }
    }

    @Override
    public void loadingCircleImageOutofWifi(Context context, String url, ImageView imageView, int defaultImgId, Object failResource, int radius) {
        if (NetworkUtils.isWifiAvailable()) {
            Glide.with(context).load(url).apply(options(defaultImgId, failResource, 0, 0, 0).circleCrop()).into(imageView);
        } else if (defaultImgId != 0) {
            imageView.setImageResource(defaultImgId);
        }
    }

    /**
     * The callers (HGLImageLoader, ImageLoaderUtil) pass the corner radius in the int and the
     * placeholder in failResource: the picture is cropped to the view and its corners rounded by
     * that radius, so half the view's size gives a circle; 0 or less crops it to a circle.
     */
    @Override
    public void loadingCircleImage(Context context, String url, ImageView imageView, int defaultImgId, Object failResource,
                                   LoadingImageListener listener) {
        RequestOptions options = options(failResource, failResource, 0, 0, 0);
        options = defaultImgId > 0 ? options.transforms(new CenterCrop(), new RoundedCorners(defaultImgId)) : options.transform(new CircleCrop());
        Glide.with(context).load(url).apply(options).listener(GlideImageLoader.<Drawable>wrap(listener)).into(imageView);
    }

    @Override
    public void loadingImg(Context context, String url, Object failResource, LoadingImageListener listener) {
        loadBitmap(context, url, options(null, failResource, 0, 0, 0), listener);
    }

    @Override
    public void loadingImg(Context context, String url, LoadingImageListener listener) {
        loadBitmap(context, url, new RequestOptions(), listener);
    }

    /**
     * The listener gets the loaded bitmap. HGLImageLoader passes its placeholder as view, so
     * anything but an ImageView is taken as the loading and failure image.
     */
    @Override
    public void loadingImg(Context context, int id, Object view, LoadingImageListener listener, int nWidthPix, int nHeightPix) {
        Object loadingResource = view instanceof ImageView ? null : view;
        loadBitmap(context, id, options(loadingResource, loadingResource, nWidthPix, nHeightPix, 0), listener);
    }

    @Override
    public void loadingImg(Context context, String url, LoadingImageListener listener, int w, int h) {
        loadBitmap(context, url, options(null, null, w, h, 0), listener);
    }

    @Override
    public void loadingImg(Context context, String url, Object loadingResource, LoadingImageListener listener, int w, int h) {
        loadBitmap(context, url, options(loadingResource, loadingResource, w, h, 0), listener);
    }

    @Override
    public void loadingImg(Context context, File file, ImageView view, Object loadingResource) {
        Glide.with(context).load(file).apply(options(loadingResource, loadingResource, 0, 0, 0)).into(view);
    }

    @Override
    public void loadingImg(Context context, Bitmap bitmap, ImageView view, Object loadingResource) {
        Glide.with(context).load(bitmap).apply(options(loadingResource, loadingResource, 0, 0, 0)).into(view);
    }

    @Override
    public void loadingImg(Context context, int id, ImageView view, Object loadingResource) {
        Glide.with(context).load(id).apply(options(loadingResource, loadingResource, 0, 0, 0)).into(view);
    }

    /**
     * The listener gets the loaded bitmap; the caller decides whether it goes on the view.
     */
    @Override
    public void loadingImg(Context context, int id, ImageView view, Object loadingResource, LoadingImageListener listener,
                           int nWidthPix, int nHeightPix) {
        loadBitmap(context, id, options(loadingResource, loadingResource, nWidthPix, nHeightPix, 0), listener);
    }

    @Override
    public void loadingLocalImg(Context context, String url, ImageView view, Object loadingResource, LoadingImageListener listener) {
        Glide.with(context).load(new File(url)).apply(options(loadingResource, loadingResource, 0, 0, 0))
                .listener(GlideImageLoader.<Drawable>wrap(listener)).into(view);
    }

    /**
     * Plays an animated GIF from the address. HGLImageLoader, its only caller, passes the size in
     * the two ints, the placeholder in loadingResource and the failure image in listener.
     */
    @Override
    public void loadingGifImg(Context context, String url, ImageView view, int mDefaultImg, int mFailImg, Object loadingResource,
                              Object listener, LoadingImageListener listener2) {
        Glide.with(context).asGif().load(url).apply(options(loadingResource, listener, mDefaultImg, mFailImg, 0))
                .listener(GlideImageLoader.<GifDrawable>wrap(listener2)).into(view);
    }

    @Override
    public void loadingGifImg(Context context, int url, ImageView view) {
        Glide.with(context).asGif().load(url).into(view);
    }

    @Override
    public void loadingGifImg(Context context, int url, ImageView view, Object mFailImg) {
        Glide.with(context).asGif().load(url).apply(options(null, mFailImg, 0, 0, 0)).into(view);
    }

    @Override
    public void loadingGifImg(Context context, int url, ImageView view, Object mFailImg, Object listener, LoadingImageListener listener2) {
        Glide.with(context).asGif().load(url).apply(options(null, mFailImg, 0, 0, 0))
                .listener(GlideImageLoader.<GifDrawable>wrap(listener2)).into(view);
    }

    @Override
    public void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * Clears the disk cache; Glide requires this off the main thread, so it runs in the background.
     */
    @Override
    public void clearDiskCache(final Context context) {
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        });
    }

    /**
     * The folder Glide keeps its disk cache in.
     */
    @Override
    public String getCacheDir() {
        File dir = Glide.getPhotoCacheDir(CoreUtils.getContext());
        return dir == null ? "" : dir.getPath();
    }
}
