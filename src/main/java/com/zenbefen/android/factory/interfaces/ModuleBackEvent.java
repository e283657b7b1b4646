package com.zenbefen.android.factory.interfaces;

/**
 * A module page that handles the back action itself (a web page steps back through its history
 * first).
 */
public interface ModuleBackEvent {

    void goBack();
}
