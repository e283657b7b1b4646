/*
 * Blurs a bitmap cheaply. toBlur shrinks it by an integer ratio, then boxBlur runs once along the
 * rows into a scratch array and once down the columns back again. Together the two passes average
 * each pixel over a square of up to 17x17 pixels of the small bitmap. The blurred bitmap is
 * returned at the reduced size.
 */
package com.zenbefen.android.factory.ui.views.blur;

import android.graphics.Bitmap;

/**
 * 图片高斯模糊效果（先缩小再做盒式模糊）
 */
public class FastBlurUtil {

    private static final int RADIUS = 8;

    /**
     * @param scaleRatio 缩小的倍数，越大越模糊、越快
     */
    public static Bitmap toBlur(Bitmap originBitmap, int scaleRatio) {
        // A ratio of zero or below is taken as 1, so the divisions below cannot fail.
        if (scaleRatio <= 0) {
            scaleRatio = 1;
        }
        // E.g. 1000x600 at ratio 4 gives 250x150; Math.max keeps each side at least 1 when the
        // ratio exceeds it.
        int width = Math.max(1, originBitmap.getWidth() / scaleRatio);
        int height = Math.max(1, originBitmap.getHeight() / scaleRatio);
        // copy gives a mutable ARGB_8888 bitmap, which setPixels needs.
        Bitmap bitmap = Bitmap.createScaledBitmap(originBitmap, width, height, false).copy(Bitmap.Config.ARGB_8888, true);
        int[] pix = new int[width * height];
        bitmap.getPixels(pix, 0, width, 0, 0, width, height);
        int[] tmp = new int[pix.length];
        boxBlur(pix, tmp, width, height, true);
        boxBlur(tmp, pix, width, height, false);
        bitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 一个方向上的平均
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges: at i = 0 it covers 0..8 (9 pixels), inside
                // it covers 17, and count divides each channel sum by the real number taken.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int p = horizontal ? in[line * width + k] : in[k * width + line];
                    a += (p >>> 24) & 0xff;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                int index = horizontal ? line * width + i : i * width + line;
                out[index] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
