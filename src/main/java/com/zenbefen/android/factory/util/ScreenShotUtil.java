/*
 * Draws the activity's window into an ARGB_8888 bitmap, crops the status bar off using
 * ScreenUtil's height, and writes a bitmap out as PNG; takeScreenShot's result can be passed to
 * savePic.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

/**
 * Picture of what a screen shows, for sharing it.
 */
public class ScreenShotUtil {

    /**
     * The activity's window content, without the status bar.
     */
    public static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Bitmap full = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(full));
        int statusBarHeight = ScreenUtil.getStatusBarHeight(activity);
        // A height of 0 means the resource was not found, and one as tall as the picture would
        // leave nothing, so the uncropped picture is returned.
        if (statusBarHeight <= 0 || statusBarHeight >= full.getHeight()) {
            return full;
        }
        // With 1920 rows and a 72-pixel bar, the crop starts at row 72 and keeps 1848 rows.
        Bitmap bitmap = Bitmap.createBitmap(full, 0, statusBarHeight, full.getWidth(), full.getHeight() - statusBarHeight);
        full.recycle();
        return bitmap;
    }

    /**
     * Writes the picture as PNG to path; false when it cannot be written.
     */
    public static boolean savePic(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // A failing close is only logged, so true stays the result.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
