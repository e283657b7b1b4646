/*
 * Blurs an 80 by 40 bitmap split into a black left half and a white right half with
 * FastBlurUtil.toBlur and a factor of 2. It then checks the output size, and that pixels far from
 * the split stay black while those on it turn grey.
 */
package com.zenbefen.android.factory.ui.views.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastBlurUtilTest {

    @Test
    public void liveCoverIsShrunkAndItsEdgesMixed() {
        Bitmap cover = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 40; y++) {
                cover.setPixel(x, y, x < 40 ? Color.BLACK : Color.WHITE);
            }
        }
        Bitmap blurred = FastBlurUtil.toBlur(cover, 2);
        // 80 by 40 at factor 2 gives 40 by 20, and the split between the halves now lies at x =
        // 20, the pixel read below.
        assertEquals(40, blurred.getWidth());
        assertEquals(20, blurred.getHeight());
        // Far from the edge the colour stays; at the edge black and white mix to grey.
        assertEquals(Color.BLACK, blurred.getPixel(0, 10));
        int edge = blurred.getPixel(20, 10);
        assertNotEquals(Color.BLACK, edge);
        assertNotEquals(Color.WHITE, edge);
    }
}
