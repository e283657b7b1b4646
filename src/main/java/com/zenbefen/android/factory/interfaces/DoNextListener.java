/*
 * Each of its four doNext overloads has an empty body, so subclasses override only the ones they
 * use.
 */
package com.zenbefen.android.factory.interfaces;

public abstract class DoNextListener {
    public void doNext() {
    }

    public void doNext(Object object) {
    }

    public void doNext(String text) {
    }

    public void doNext(String text, Object hashMapList) {

    }
}
