/*
 * Renders an inflated view tree into a bitmap on a background thread and reports the result on the
 * main thread. getInstance creates one shared manager with a single HandlerThread, so generate
 * jobs run one at a time in the order they were posted. setSavePath stores the output path in a
 * field that each job reads only when it runs, so a later setSavePath call also changes the path
 * used by any job still waiting. Each job measures, lays out and draws the view at a fixed, screen
 * or content-driven size, writes the bitmap to the path if one is set, and posts either the result
 * or the caught exception to OnGenerateListener.
 */
package com.zenbefen.android.factory.picshare;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;

import java.io.File;
import java.io.FileOutputStream;

public class GeneratePictureManager {

    /**
     * mWorkHandler runs the rendering on the background looper; mMainHandler delivers listener
     * callbacks on the UI thread.
     */
    private Handler mWorkHandler;
    private Handler mMainHandler;
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * built manager.
     */
    private static volatile GeneratePictureManager sManager;

    private GeneratePictureManager() {
        // The thread is started here, and no method of this class quits it.
        HandlerThread mHandlerThread = new HandlerThread(GeneratePictureManager.class.getSimpleName());
        mHandlerThread.start();
        mWorkHandler = new Handler(mHandlerThread.getLooper());
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public static GeneratePictureManager getInstance() {
        if (sManager == null) {
            synchronized (GeneratePictureManager.class) {
                if (sManager == null) {
                    sManager = new GeneratePictureManager();
                }
            }
        }

        return sManager;
    }

    /**
     * Saves at quality 100 through BitmapCompressUtil and passes the full rendered bitmap to the
     * listener. Without a save path, the listener still receives the bitmap, together with that
     * empty path.
     */
    public void generate(final View layoutView, final OnGenerateListener listener, final boolean fullScreen) {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap;
                    if (!fullScreen) {
                        bitmap = createBitmap(layoutView);
                    } else {
                        bitmap = createBitmapFullScreen(layoutView);
                    }

                    if (!TextUtils.isEmpty(savePath)) {
                        BitmapCompressUtil.getTargetImagePath(bitmap, savePath, 100);
                    }

                    if (listener != null) {
                        final Bitmap bitmap1 = bitmap;
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onGenerateFinished(null, bitmap1, savePath);
                            }
                        });
                    }
                } catch (final Exception e) {
                    // Any exception from measuring, drawing or saving reaches the listener as
                    // (throwable, null, null) instead of ending the job silently.
                    e.printStackTrace();
                    if (listener != null) {
                        postResult(new Runnable() {
                            @Override
                            public void run() {
                                listener.onGenerateFinished(e, null, null);
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Works like the three-argument form, but isViewHeight sizes a full-screen render to the
     * content height. The delivered bitmap is the one reloaded from the saved file, so with no
     * save path the listener receives a null bitmap.
     */
    public void generate(final View layoutView, final OnGenerateListener listener, final boolean fullScreen, final
    boolean isViewHeight) {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap;
                    if (!fullScreen) {
                        bitmap = createBitmap(layoutView);
                    } else {
                        if (!isViewHeight) {
                            bitmap = createBitmapFullScreen(layoutView);
                        } else {
                            // Measuring with both dimensions UNSPECIFIED lets the view report its
                            // natural height, which then becomes the exact height of a render at
                            // screen width.
                            int w = View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED);
                            int h = View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED);
                            layoutView.measure(w, h);
                            bitmap = createBitmapFullScreen(layoutView, layoutView.getMeasuredHeight());//根据view的测量结果来决定大小
                        }
                    }

                    Bitmap smallBitmap = null;
                    if (!TextUtils.isEmpty(savePath)) {
                        // Saved as JPEG at quality 80, then reloaded through getSmallBitmap with
                        // 720 and 1280 as arguments; only that reloaded bitmap is passed on.
                        GeneratePictureManager.getTargetImagePath(bitmap, savePath, 80);
                        smallBitmap = BitmapCompressUtil.getSmallBitmap(savePath, 720, 1280);//返回小图
                    }

                    if (listener != null) {
                        final Bitmap finalSmallBitmap = smallBitmap;
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onGenerateFinished(null, finalSmallBitmap, savePath);
                            }
                        });
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        postResult(new Runnable() {
                            @Override
                            public void run() {
                                listener.onGenerateFinished(e, null, null);
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Writes the bitmap as JPEG at the given quality to pic_name, creating any missing parent
     * folders; a path that names an existing directory is skipped. On any exception, including a
     * path with no parent folder, the bitmap is recycled and pic_name is still returned, so the
     * return value does not show whether the write succeeded.
     */
    public static String getTargetImagePath(Bitmap bitmapObj, String pic_name, int quality) {
        String retPath;
        try {
            retPath = pic_name;

            File newPath = new File(retPath);
            // An existing file at the path is overwritten with the new bitmap.
            if (!newPath.isDirectory()) {

                newPath.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(newPath);
                bitmapObj.compress(Bitmap.CompressFormat.JPEG, quality, out);
                out.flush();
                out.close();
                retPath = newPath.getPath();
            }
        } catch (Exception e) {
            retPath = pic_name;
            bitmapObj.recycle();
        }

        return retPath;
    }

    private void postResult(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    private Bitmap createBitmap(View view) {
        // The view needs layout params with concrete pixel sizes, because they become EXACTLY
        // measure specs; the bitmap then matches the laid-out size.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().height, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        int measureWidth = view.getMeasuredWidth();
        int measureHeight = view.getMeasuredHeight();
        view.layout(0, 0, measureWidth, measureHeight);
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        view.draw(c);
        return bmp;
    }

    private Bitmap createBitmapFullScreen(View view) {
        int widthSpec, heightSpec;
        // Renders at screen size in ARGB_8888, which at 1080 by 1920 takes 1080 × 1920 × 4 =
        // 8,294,400 bytes.
        widthSpec = View.MeasureSpec.makeMeasureSpec(Variable.WIDTH, View.MeasureSpec.EXACTLY);
        heightSpec = View.MeasureSpec.makeMeasureSpec(Variable.HEIGHT, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, Variable.WIDTH, Variable.HEIGHT);
        Bitmap bmp = Bitmap.createBitmap(Variable.WIDTH, Variable.HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        view.draw(c);
        return bmp;
    }

    private Bitmap createBitmapFullScreen(View view, int shareHeight) {
        int widthSpec, heightSpec;
        widthSpec = View.MeasureSpec.makeMeasureSpec(Variable.WIDTH, View.MeasureSpec.EXACTLY);
        heightSpec = View.MeasureSpec.makeMeasureSpec(shareHeight, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, Variable.WIDTH, shareHeight);
        // RGB_565 uses 2 bytes per pixel and has no alpha channel, so a 1080 by 4000 card takes
        // 8,640,000 bytes instead of the 17,280,000 it would take in ARGB_8888.
        Bitmap bmp = Bitmap.createBitmap(Variable.WIDTH, shareHeight, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        view.draw(c);
        return bmp;
    }

    public interface OnGenerateListener {
        void onGenerateFinished(Throwable throwable, Bitmap bitmap, String filePath);
    }

    /**
     * Shared by every job; each job reads it when it runs, not when it is posted.
     */
    private String savePath;//生成图片路径

    /**
     * Returns this so a caller can chain straight into generate, as CompPictureShare3Activity
     * does.
     */
    public GeneratePictureManager setSavePath(String path) {
        savePath = path;
        return this;

    }
}
