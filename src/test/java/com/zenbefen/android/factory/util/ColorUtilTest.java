package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorUtilTest {

    @Test
    public void configColoursAreRead() {
        assertEquals(0xffef4850, ColorUtil.getColor("#ef4850"));
        assertEquals(0x80ff0000, ColorUtil.getColor("#80ff0000"));
        // A missing or unreadable setting draws nothing.
        assertEquals(0, ColorUtil.getColor(""));
        assertEquals(0, ColorUtil.getColor("red-ish"));
    }

    /**
     * The player background "#80ff0000" is split as the float view does: colour part, then its
     * own alpha.
     */
    @Test
    public void alphaIsSetApartFromTheColour() {
        int rgb = ColorUtil.HextoColor("#80ff0000");
        assertEquals(0xffff0000, rgb);
        assertEquals(0x80ff0000, ColorUtil.changeAlpha(rgb, 0x80));
    }
}
