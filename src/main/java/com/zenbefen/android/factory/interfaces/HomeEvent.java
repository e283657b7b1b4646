package com.zenbefen.android.factory.interfaces;

import android.os.Bundle;

/**
 * Implemented by the screens that host modules: the action bar's home and right buttons and the
 * links that open a child module inside the current screen go through it.
 */
public interface HomeEvent {

    void toHome();

    void rightClick();

    void gotoChild(Bundle bundle);

    boolean isMenuOpen();
}
