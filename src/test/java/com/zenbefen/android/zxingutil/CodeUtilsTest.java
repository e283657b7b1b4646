/*
 * Renders a URL as a QR code bitmap with CodeUtils.createImage and decodes it back with ZXing's
 * QRCodeReader, and checks that empty text gives no bitmap.
 */
package com.zenbefen.android.zxingutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CodeUtilsTest {

    /** The share picture's QR code reads back as the article address. */
    @Test
    public void qrCodeReadsBackAsTheText() throws Exception {
        String url = "http://127.0.0.1/news/detail?id=42";
        // A 200 × 200 image with null as the last argument, the same size that the pixel copy
        // below assumes.
        Bitmap image = CodeUtils.createImage(url, 200, 200, null);

        // One int per pixel, copied row by row with a stride of 200; RGBLuminanceSource reads
        // these ARGB values and HybridBinarizer turns them into black and white for the reader.
        int[] pixels = new int[200 * 200];
        image.getPixels(pixels, 0, 200, 0, 0, 200, 200);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels)));
        assertEquals(url, new QRCodeReader().decode(bitmap).getText());
    }

    @Test
    public void emptyTextGivesNoImage() {
        // The test expects null, not an empty or blank bitmap, for empty text.
        assertNull(CodeUtils.createImage("", 200, 200, null));
    }
}
