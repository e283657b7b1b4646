/*
 * Sends image loading to HGLImageLoader. Most loadingImg overloads fill in defaults and call the
 * nine-argument version: placeholder loading_400 when none is given, fade-in on, and size URL off.
 * The nine-argument version may rewrite the URL for the wanted size before calling
 * loadingImgWithCommon. For the map path, setImageLoadMap stores the URL, placeholder and "w,h"
 * size strings, and the map overload of loadingImg reads them back with its own defaults.
 * clearImageCache picks memory or disk by the calling thread.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.HGLImageLoader;

import java.io.File;
import java.util.HashMap;

/**
 * 图片加载入口，交给 HGLImageLoader 完成加载
 */
public class ImageLoaderUtil {

    /**
     * 默认图
     */
    public static int loading_50 = R.drawable.default_logo_50;
    /**
     * This field is not final, so the overloads without a placeholder use whatever value it holds
     * at call time.
     */
    public static int loading_400 = R.drawable.default_logo_loading_400;
    public static int default_avatar = R.drawable.user_icon_login_avatar_default;

    /**
     * setImageLoadMap 的键；宽高都以 "w,h" 的字符串存放
     */
    public static final String IMAGE_URL = "image_url";
    /**
     * The value is stored as an Integer and is read back only if it still is one.
     */
    public static final String PLEASE_HOLDER = "please_holder";
    public static final String WIDTH_HEIGHT = "width_height";
    public static final String ORIGINAL_WIDTH_HEIGHT = "original_width_height";
    /**
     * These two keys are put only by the eight-argument setImageLoadMap. When they are absent, the
     * map loader treats both as true.
     */
    private static final String IS_ANIMATION = "is_animation";
    private static final String IS_SIZE_URL = "is_size_url";

    /**
     * 图片地址中尺寸的占位
     */
    private static final String PIC_SIZE_START = "$hgPicSizeStart";
    /**
     * Everything from the start of PIC_SIZE_START to the end of PIC_SIZE_END is replaced by
     * "WIDTHxHEIGHT".
     */
    private static final String PIC_SIZE_END = "$hgPicSizeEnd";

    public static void loadingImg(Context mContext, String url, ImageView img) {
        HGLImageLoader.loadingImg(mContext, url, img);
    }

    public static void loadingImg(Context mContext, String url, LoadingImageListener listener) {
        HGLImageLoader.loadingImg(mContext, url, listener);
    }

    public static void loadingImg(Context mContext, String url, LoadingImageListener listener, int widthPixels, int heightPixels) {
        HGLImageLoader.loadingImg(mContext, url, listener, widthPixels, heightPixels);
    }

    public static void loadingImg(Context mContext, String url, ImageView img, int placeholder) {
        loadingImg(mContext, url, img, placeholder, null, true, false, 0, 0);
    }

    public static void loadingImg(Context mContext, File file, ImageView img, int placeholder) {
        HGLImageLoader.loadingImg(mContext, file, img, placeholder);
    }

    public static void loadingImg(Context mContext, int resid, ImageView img, int placeholder) {
        HGLImageLoader.loadingImg(mContext, resid, img, placeholder);
    }

    public static void loadingImg(Context mContext, String url, ImageView img, int widthPixels, int heightPixels) {
        // The default placeholder is used here, and there is no listener.
        loadingImg(mContext, url, img, loading_400, null, true, false, widthPixels, heightPixels);
    }

    public static void loadingImg(Context mContext, String url, ImageView img, int placeholder, LoadingImageListener listener) {
        loadingImg(mContext, url, img, placeholder, listener, true, false, 0, 0);
    }

    public static void loadingImg(Context mContext, String url, ImageView img, LoadingImageListener listener, int widthPixels, int heightPixels) {
        loadingImg(mContext, url, img, loading_400, listener, true, false, widthPixels, heightPixels);
    }

    public static void loadingImg(Context mContext, String url, ImageView img, int placeholder, int widthPixels, int heightPixels) {
        loadingImg(mContext, url, img, placeholder, null, true, false, widthPixels, heightPixels);
    }

    public static void loadingImg(Context mContext, String url, ImageView img, int placeholder, LoadingImageListener listener, int widthPixels, int heightPixels) {
        loadingImg(mContext, url, img, placeholder, listener, true, false, widthPixels, heightPixels);
    }

    public static void loadingImg(Context mContext, String url, ImageView img, int placeholder, LoadingImageListener listener, boolean isAnimation, int widthPixels, int heightPixels) {
        loadingImg(mContext, url, img, placeholder, listener, isAnimation, false, widthPixels, heightPixels);
    }

    /**
     * @param isAnimation 加载完成时是否渐显
     * @param isSizeUrl   是否向服务器请求宽高对应尺寸的图片
     */
    public static void loadingImg(Context mContext, String url, ImageView img, int placeholder, LoadingImageListener listener, boolean isAnimation, boolean isSizeUrl,
                                  int widthPixels, int heightPixels) {
        // Every shorter overload passes isSizeUrl false, so only direct callers of this method can
        // ask for a sized URL. Even then, the URL is rewritten only when both sizes are positive.
        if (isSizeUrl && widthPixels > 0 && heightPixels > 0) {
            url = Util.getImageUrlByWidthHeight(url, widthPixels, heightPixels);
        }
        HGLImageLoader.loadingImgWithCommon(mContext, url, img, placeholder, listener, isAnimation, widthPixels, heightPixels, 0);
    }

    /**
     * 按 setImageLoadMap 给出的参数加载
     */
    public static void loadingImg(Context mContext, ImageView img, HashMap<String, Object> map, LoadingImageListener listener) {
        if (map == null) {
            return;
        }
        // A missing or non-Integer placeholder falls back to loading_400.
        int placeholder = map.get(PLEASE_HOLDER) instanceof Integer ? (Integer) map.get(PLEASE_HOLDER) : loading_400;
        // Unlike the direct overloads, a missing flag here means true. A map built by the
        // six-argument setImageLoadMap therefore loads with fade-in and a sized URL.
        boolean isAnimation = !(map.get(IS_ANIMATION) instanceof Boolean) || (Boolean) map.get(IS_ANIMATION);
        boolean isSizeUrl = !(map.get(IS_SIZE_URL) instanceof Boolean) || (Boolean) map.get(IS_SIZE_URL);
        // The result is {0, 0} when WIDTH_HEIGHT is missing or not in the "w,h" form.
        int[] size = getSize(map.get(WIDTH_HEIGHT));
        // When isSizeUrl is false, IMAGE_URL is taken as a String without any size change.
        String url = isSizeUrl ? getImageUrlByWidthHeight(map, size[0], size[1]) : (String) map.get(IMAGE_URL);
        HGLImageLoader.loadingImgWithCommon(mContext, url, img, placeholder, listener, isAnimation, size[0], size[1], 0);
    }

    public static void loadingImgWithOutAnim(Context mContext, String url, ImageView img) {
        // This is the same as the default path, but with fade-in switched off.
        loadingImg(mContext, url, img, loading_400, null, false, false, 0, 0);
    }

    public static void loadingImgWithOutAnim(Context mContext, String url, ImageView img, int widthPixels, int heightPixels) {
        loadingImg(mContext, url, img, loading_400, null, false, false, widthPixels, heightPixels);
    }

    public static void loadingImgWithOutAnim(Context mContext, String url, ImageView img, int placeholder, int widthPixels, int heightPixels) {
        loadingImg(mContext, url, img, placeholder, null, false, false, widthPixels, heightPixels);
    }

    /**
     * 圆角图片
     *
     * @param radius 边角半径
     */
    public static void loadingCircleImage(Context mContext, String url, ImageView imageView, int widthPixels, int heightPixels, int radius, int placeholder) {
        // A placeholder of 0 means no placeholder drawable.
        Drawable placeholder_drawable = placeholder == 0 ? null : mContext.getResources().getDrawable(placeholder);
        HGLImageLoader.loadingCircleImage(mContext, url, imageView, radius, placeholder_drawable, null);
    }

    /**
     * apng 动图
     */
    public static void loadingApngImage(Context mContext, ImageView imageView, int resId) {
        imageView.setImageDrawable(APNGDrawable.fromResource(mContext, resId));
    }

    /**
     * apng 动图，不等上一帧动画结束就从头播放
     */
    public static void loadingApngQuickImage(Context mContext, ImageView imageView, int resId) {
        APNGDrawable drawable = APNGDrawable.fromResource(mContext, resId);
        imageView.setImageDrawable(drawable);
        // The drawable is set on the view first, then reset to the first frame and started right
        // away.
        drawable.reset();
        drawable.start();
    }

    public static HashMap<String, Object> setImageLoadMap(String url, int placeholder, int widthPixels, int heightPixels, int originalWidth, int originalHeight) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(IMAGE_URL, url);
        map.put(PLEASE_HOLDER, placeholder);
        // Sizes are packed as text for getSize to parse back. For example, 300 and 200 become
        // "300,200".
        map.put(WIDTH_HEIGHT, widthPixels + "," + heightPixels);
        map.put(ORIGINAL_WIDTH_HEIGHT, originalWidth + "," + originalHeight);
        return map;
    }

    public static HashMap<String, Object> setImageLoadMap(String url, int placeholder, boolean isAnimation, boolean isSizeUrl, int widthPixels, int heightPixels,
                                                          int originalWidth, int originalHeight) {
        // The two flags are added on top of the six-argument map.
        HashMap<String, Object> map = setImageLoadMap(url, placeholder, widthPixels, heightPixels, originalWidth, originalHeight);
        map.put(IS_ANIMATION, isAnimation);
        map.put(IS_SIZE_URL, isSizeUrl);
        return map;
    }

    /**
     * 取宽高对应尺寸的图片地址；原图比要的尺寸小时按原图的尺寸取（原图宽高为 -1 或 0 时不知道原图大小）
     */
    public static String getImageUrlByWidthHeight(HashMap<String, Object> map, int widthPixels, int heightPixels) {
        // With a null map or an empty URL, the URL is returned unchanged (null or empty).
        String url = map == null ? null : (String) map.get(IMAGE_URL);
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int[] original = getSize(map.get(ORIGINAL_WIDTH_HEIGHT));
        // The request is capped at the original only when the original is known. For example,
        // original "400,300" with a request of 600x450 gives 400x300. If only one side is smaller,
        // both sides take the original pair: original 800x300 with a request of 600x450 gives
        // 800x300.
        if (original[0] > 0 && original[1] > 0 && (original[0] < widthPixels || original[1] < heightPixels)) {
            widthPixels = original[0];
            heightPixels = original[1];
        }
        int start = url.indexOf(PIC_SIZE_START);
        int end = url.indexOf(PIC_SIZE_END);
        // The placeholder markers are replaced even when the sizes are not positive, since that
        // check comes afterwards. For example, with 400x300, "p$hgPicSizeStartq$hgPicSizeEnd.jpg"
        // becomes "p400x300.jpg".
        if (start >= 0 && end > start) {
            return url.substring(0, start) + widthPixels + "x" + heightPixels + url.substring(end + PIC_SIZE_END.length());
        }
        // Without markers, a missing or non-positive size leaves the URL as it is. Otherwise Util
        // builds the sized URL.
        if (widthPixels <= 0 || heightPixels <= 0) {
            return url;
        }
        return Util.getImageUrlByWidthHeight(url, widthPixels, heightPixels);
    }

    /**
     * 在主线程中清内存缓存（如启动页结束时），在子线程中清磁盘缓存（如设置中清除缓存）
     */
    public static void clearImageCache(Context mContext) {
        // The thread is identified by comparing its looper with the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            HGLImageLoader.clearMemory(mContext);
        } else {
            HGLImageLoader.clearDiskCache(mContext);
        }
    }

    private static int[] getSize(Object widthHeight) {
        int[] size = new int[]{0, 0};
        if (widthHeight instanceof String) {
            // "300,200" gives {300, 200}. "300" or "1,2,3" leaves {0, 0}. A part that is not a
            // number makes parseInt throw, and nothing here catches it.
            String[] wh = ((String) widthHeight).split(",");
            if (wh.length == 2) {
                size[0] = Integer.parseInt(wh[0].trim());
                size[1] = Integer.parseInt(wh[1].trim());
            }
        }
        return size;
    }
}
