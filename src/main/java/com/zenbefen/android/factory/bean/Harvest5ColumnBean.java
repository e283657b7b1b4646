/*
 * Holds a column's id, name and ext_type as three strings, each readable and writable, with no
 * checks or defaults, so unset fields read as null.
 */
package com.zenbefen.android.factory.bean;

/**
 * A column of a harvest (style 5) account.
 */
public class Harvest5ColumnBean {
    private String id;
    private String name;
    private String ext_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExt_type() {
        return ext_type;
    }

    public void setExt_type(String ext_type) {
        this.ext_type = ext_type;
    }
}
