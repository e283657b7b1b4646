package com.zenbefen.android.factory.views;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only IntDef, so values are checked by lint and not at run time. ALIGN_LEFT and
 * ALIGN_RIGHT are 3 and 4, distinct from LEFT and RIGHT.
 */
@IntDef({
        Harvest5HorizontalPosition.CENTER,
        Harvest5HorizontalPosition.LEFT,
        Harvest5HorizontalPosition.RIGHT,
        Harvest5HorizontalPosition.ALIGN_LEFT,
        Harvest5HorizontalPosition.ALIGN_RIGHT})
@Retention(RetentionPolicy.SOURCE)
public @interface Harvest5HorizontalPosition {
    /**
     * The view is centered below the reference view.
     */
    int CENTER = 0x00000000;

    /**
     * The view is aligned to the left of reference view.
     */
    int LEFT = 0x00000001;

    /**
     * The view is aligned to the right of reference view.
     */
    int RIGHT = 0x00000002;

    /**
     * The view is aligned to the left of reference view.
     */
    int ALIGN_LEFT = 0x00000003;

    /**
     * The view is aligned to the right of reference view.
     */
    int ALIGN_RIGHT = 0x00000004;
}
