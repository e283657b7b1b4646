/*
 * Pairs a hot search word with an int index.
 */
package com.zenbefen.android.factory.bean;

/**
 * A hot search word and its place.
 */
public class SearchHotBean {
    private String name;
    /**
     * index defaults to 0 until it is set, so a zero may mean either unset or a real index of 0.
     */
    private int index;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
