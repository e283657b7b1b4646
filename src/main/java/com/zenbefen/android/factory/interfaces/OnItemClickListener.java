package com.zenbefen.android.factory.interfaces;

/**
 * An abstract click callback with three empty overloads, keyed by position, by object or by both.
 */
public abstract class OnItemClickListener {

    public void setOnItemClickListener(int position){};
    public void setOnItemClickListener(Object obj){};
    public void setOnItemClickListener(int position, Object obj){}
}
