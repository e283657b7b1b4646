/*
 * Abstract callback with two int setters, one taking a scroll Y position and one taking a dy
 * change.
 */
package com.zenbefen.android.factory.listeners;

/**
 * 栏目
 **/
public abstract class IColumnScrollChangedListener {

    public abstract void setScrollY(int scrollY);

    public abstract void setDy(int dy);
}
