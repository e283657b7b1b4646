package com.zenbefen.android.factory.interfaces;

/**
 * A caller registers an Observer and has switchLayout; the Observer is told whether to show the
 * search and switch menus and the right switch with its text.
 */
public interface SearchSwitchCaller {

    void setObserver(Observer observer);

    void switchLayout();

    interface Observer {

        void showMenuSearch(boolean show);

        void showMenuSwitch(boolean show);

        void showRightMenuSwitch(boolean show, String text);
    }
}
