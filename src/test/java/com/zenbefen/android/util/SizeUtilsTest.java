/*
 * Checks dp and px conversion at density 3, which the xxhdpi qualifier of @Config sets, after
 * CoreUtils.init has given the helpers the application.
 */
package com.zenbefen.android.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xxhdpi")
public class SizeUtilsTest {

    /** At density 3, 10 dp is 30 px and back; halves round to the nearest pixel. */
    @Test
    public void convertsWithTheDisplayDensity() {
        CoreUtils.init(RuntimeEnvironment.getApplication());
        assertEquals(30, SizeUtils.dp2px(10));
        // 11.5 × 3 = 34.5, which the test expects to come out as 35.
        assertEquals(35, SizeUtils.dp2px(11.5f));
        assertEquals(10, SizeUtils.px2dp(30));
    }
}
