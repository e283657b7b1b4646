/*
 * Checks two ShapeUtil helpers. The tab text ColorStateList must give the main colour only in the
 * checked state. The four corner arguments of getRoundDrawable must land in the right slots of
 * GradientDrawable's eight-value radii array.
 */
package com.zenbefen.android.factory.util.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShapeUtilTest {

    @Test
    public void tabTextIsTheMainColorOnlyWhenChecked() {
        ColorStateList colors = ShapeUtil.getTabTextColor(0xff999999, 0xffff0000);
        // Arguments are (normal, main), so the second colour is expected for state_checked.
        assertEquals(0xffff0000, colors.getColorForState(new int[]{android.R.attr.state_checked}, 0));
        // An empty state set falls through to the default entry, which should be the first
        // argument.
        assertEquals(0xff999999, colors.getColorForState(new int[]{}, 0));
    }

    @Test
    public void cornersAreGivenTopLeftBottomLeftTopRightBottomRight() {
        // The ad mark rounds two opposite corners: bottom-left and top-right.
        GradientDrawable drawable = ShapeUtil.getRoundDrawable(0xffd7d7d7, 0, 6, 6, 0);
        // Radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left. The
        // arguments (0, 6, 6, 0) read as TL, BL, TR, BR, so TL = 0, TR = 6, BR = 0 and BL = 6.
        assertArrayEquals(new float[]{0, 0, 6, 6, 0, 0, 6, 6}, drawable.getCornerRadii(), 0f);
    }
}
