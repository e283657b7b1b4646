package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * An extra user field set by the site: its label, field name, type and value.
 */
public class ExtentionBean implements Serializable {
    private String name;
    private String value;
    private String type;
    private String field;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getField() {
        return field;
    }
}
