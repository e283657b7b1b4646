package com.zenbefen.android.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

/**
 * 图片加载组件
 *
 */

public interface ICoreImageLoader {
    /**
     * 简单加载
     */

    void loadingImgSimple(Context context, String url, ImageView view);

    /**
     * 通用加载
     *
     * @param context       Context
     * @param url           图片Url
     * @param imageView     控件
     * @param defaultImg    默认与图
     * @param listener      加载监听
     * @param isSmoothImage 加载时是否使用平滑图片
     * @param w             宽度
     * @param h             高度
     * @param radius        边角半径
     */
    void loadingImgWithCommon(Context context, String url, ImageView imageView, Object defaultImg, LoadingImageListener listener, boolean isSmoothImage,
                              int w, int h, int radius);

    /**
     * 通用加载
     *
     * @param context       Context
     * @param url           图片Url
     * @param imageView     控件
     * @param defaultImg    默认与图
     * @param failResource  加载失败图
     * @param listener      加载监听
     * @param w             宽度
     * @param h             高度
     * @param isSmoothImage 加载时是否使用平滑图片
     */
    void loadingImgWithCommon(Context context, String url, ImageView imageView, Object defaultImg, Object failResource, LoadingImageListener listener, boolean isSmoothImage, int w, int h, int radius);

    /**
     * 详情大图加载
     *
     * @param mContext      Context
     * @param url           图片Url
     * @param imageView     控件
     * @param defaultImg    默认与图
     * @param failResource  加载失败图
     * @param listener      加载监听
     * @param check_shop_id 是否检查店铺id
     * @param nWidthPixel   宽度
     * @param nHeightPixel  高度
     * @param radius        边角半径
     */
    void loadingDetailImg(Context mContext, String url, ImageView imageView, Object defaultImg, Object failResource, final LoadingImageListener listener, boolean check_shop_id,
                          int nWidthPixel, int nHeightPixel, int radius);

    /**
     * 如果超过wifi网络，使用默认图片，否则同普通加载图片的方法
     *
     * @param context   Context
     * @param url       图片Url
     * @param listener  Listener
     * @param mDefImgId 默认图片
     * @param view      控件
     */
    void loadingImgOutofWifi(Context context, String url, ImageView view, Object listener, int mDefImgId);

    /**
     * 如果超过wifi网络，使用通用默认图片，否则同通用加载图片的方法
     *
     * @param context      Context
     * @param url          图片Url
     * @param imageView    控件
     * @param defaultImgId 默认图片
     * @param failResource 加载失败图
     * @param radius       边角半径
     */
    void loadingCircleImageOutofWifi(Context context, String url, ImageView imageView, int defaultImgId, Object failResource, int radius);

    /**
     * Loads into a circular image with a default and a failure image, reporting the outcome to the
     * listener.
     */
    void loadingCircleImage(Context context, String url, ImageView imageView, int defaultImgId, Object failResource, LoadingImageListener listener);

    /**
     * Loads by url with no target view; the result is delivered through the listener only.
     */
    void loadingImg(Context context, String url, Object failResource, LoadingImageListener listener);

    void loadingImg(Context context, String url, LoadingImageListener listener);

    /**
     * 加载图片
     */
    void loadingImg(Context context, int id, Object view, LoadingImageListener listener, int nWidthPix, int nHeightPix);

    /**
     * Width and height give the requested size of the loaded image.
     */
    void loadingImg(Context context, String url, LoadingImageListener listener, int w, int h);

    void loadingImg(Context context, String url, Object loadingResource, LoadingImageListener listener, int w, int h);

    /**
     * Loads from a local file instead of a url.
     */
    void loadingImg(Context context, File file, ImageView view, Object loadingResource);

    /**
     * Shows an existing Bitmap through the loader, using loadingResource as the placeholder.
     */
    void loadingImg(Context context, Bitmap bitmap, ImageView view, Object loadingResource);

    void loadingImg(Context context, int id, ImageView view, Object loadingResource);

    void loadingImg(Context context, int id, ImageView view, Object loadingResource, LoadingImageListener listener, int nWidthPix, int nHeightPix);

    void loadingLocalImg(Context context, String url, ImageView view, Object loadingResource, LoadingImageListener listener);

    /**
     * Two listener parameters exist: one typed Object and one typed LoadingImageListener.
     */
    void loadingGifImg(Context context, String url, ImageView view, int mDefaultImg, int mFailImg, Object loadingResource, Object listener, final LoadingImageListener listener2);

    /**
     * Here the int parameter named url is a resource id, not a web address.
     */
    void loadingGifImg(Context context, int url, ImageView view);

    void loadingGifImg(Context context, int url, ImageView view, Object mFailImg);

    void loadingGifImg(Context context, int url, ImageView view, Object mFailImg, Object listener, final LoadingImageListener listener2);

    /**
     * Clears the loader's memory cache; clearDiskCache clears its disk cache.
     */
    void clearMemory(Context context);

    void clearDiskCache(Context context);

    String getCacheDir();

    /**
     * Callback for loads; exactly which method fires depends on the implementing loader.
     */
    interface LoadingImageListener {
        /**
         * Called when the load does not succeed.
         */
        void onLoadFailed();

        /**
         * Called when the resource load has finished successfully.
         *
         * @param resource The loaded resource.
         */

        <T> void onResourceReady(T resource);
    }
}
