package com.zenbefen.android.factory.views;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only IntDef. Note that ALIGN_TOP is 3 and ALIGN_BOTTOM is 4, the reverse of their listing
 * order.
 */
@IntDef({
        Harvest5VerticalPosition.CENTER,
        Harvest5VerticalPosition.ABOVE,
        Harvest5VerticalPosition.BELOW,
        Harvest5VerticalPosition.ALIGN_BOTTOM,
        Harvest5VerticalPosition.ALIGN_TOP})
@Retention(RetentionPolicy.SOURCE)
public @interface Harvest5VerticalPosition {
    /**
     * The view is centered below the refrence view.
     */
    int CENTER = 0x00000000;
    /**
     * The view is above the refrence view.
     */
    int ABOVE = 0x00000001;
    /**
     * The view is below the refrence view.
     */
    int BELOW = 0x00000002;
    /**
     * The view is alignBottom the refrence view.
     */
    int ALIGN_BOTTOM = 0x00000004;
    /**
     * The view is alignTop the refrence view.
     */
    int ALIGN_TOP = 0x00000003;
}
