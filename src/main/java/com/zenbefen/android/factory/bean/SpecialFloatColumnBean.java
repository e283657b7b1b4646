package com.zenbefen.android.factory.bean;

/**
 * A column of the floating column bar of a special.
 */
public class SpecialFloatColumnBean {
    private String key;
    private String special_column_url;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSpecial_column_url() {
        return special_column_url;
    }

    public void setSpecial_column_url(String special_column_url) {
        this.special_column_url = special_column_url;
    }
}
