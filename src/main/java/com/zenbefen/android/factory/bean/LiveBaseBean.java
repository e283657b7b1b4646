package com.zenbefen.android.factory.bean;

/**
 * A live channel of the player list.
 */
public class LiveBaseBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
