/* Replacement for the circular floating action menu's animation handler base (not served): moves a menu's items out and back. */
package com.library;

import android.graphics.Point;

public abstract class MenuAnimationHandler2 {

    protected FloatingActionMenu menu;

    public void setMenu(FloatingActionMenu menu) {
        this.menu = menu;
    }

    /** Items are at their places; they come out from center. */
    public abstract void animateMenuOpening(Point center);

    /** Items go back into center; then the menu removes them. */
    public abstract void animateMenuClosing(Point center);
}
