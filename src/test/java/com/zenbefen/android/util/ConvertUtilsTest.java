/*
 * Pins the ConvertUtils helpers that turn server strings into booleans, ints and floats, the
 * half-up rounding behind view counts, and outFirstNotEmpty.
 */
package com.zenbefen.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConvertUtilsTest {

    /** Config switches are "1"/"0"; an empty value falls back to the default. */
    @Test
    public void configSwitches() {
        assertTrue(ConvertUtils.toBoolean("1"));
        assertTrue(ConvertUtils.toBoolean("true"));
        assertFalse(ConvertUtils.toBoolean("0"));
        // An empty string is false by default, but with a default given it yields that default,
        // while an explicit "0" stays false even with default true.
        assertFalse(ConvertUtils.toBoolean(""));
        assertTrue(ConvertUtils.toBoolean("", true));
        assertFalse(ConvertUtils.toBoolean("0", true));
    }

    /** Server counts that are missing or not numbers read as 0 (or the given default). */
    @Test
    public void numbersThatDoNotParseGiveTheDefault() {
        // Surrounding spaces are trimmed before parsing, so " 5 " gives 5 and not the default.
        assertEquals(5, ConvertUtils.toInt(" 5 "));
        assertEquals(0, ConvertUtils.toInt("abc"));
        assertEquals(0, ConvertUtils.toInt(null));
        assertEquals(2, ConvertUtils.toInt("", 2));
        // 0.5625 is 9/16 and exact in binary, so a delta of 0 is safe here.
        assertEquals(0.5625f, ConvertUtils.toFloat("0.5625"), 0f);
        assertEquals(0.1f, ConvertUtils.toFloat(null, 0.1f), 0f);
    }

    /** The view counts: 25000 shows as 2.5万, 1450 as 1.5k. */
    @Test
    public void roundsHalfUp() {
        // 25000 / 10000f is 2.5 and stays 2.5 at one decimal; 1450 / 1000f is 1.45, which rounds
        // half up to 1.5.
        assertEquals("2.5万", ConvertUtils.round(25000 / 10000f, 1) + "万");
        assertEquals("1.5k", ConvertUtils.round(1450 / 1000f, 1) + "k");
    }

    @Test
    public void firstNotEmptyValue() {
        // Both the empty string and null are skipped, and the first real value is returned.
        assertEquals("title", ConvertUtils.outFirstNotEmpty("", null, "title", "other"));
        // With no non-empty value the result is the empty string, not null.
        assertEquals("", ConvertUtils.outFirstNotEmpty("", null));
    }
}
