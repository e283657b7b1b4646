/*
 * Integer pager scroll states: idle, dragging and settling.
 */
package com.zenbefen.android.factory.views.tab.magicindicator;

public interface ScrollState {
    int SCROLL_STATE_IDLE = 0;
    int SCROLL_STATE_DRAGGING = 1;
    int SCROLL_STATE_SETTLING = 2;
}
