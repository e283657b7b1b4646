package com.zenbefen.android.factory.interfaces;

/**
 * A single callback that reports with a boolean whether a step succeeded.
 */
public interface IGoNextListener {
    void goNext(boolean suc);
}
