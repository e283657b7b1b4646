package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * The count shown beside a user center entry; mark is the module it belongs to.
 */
public class MineRemindBean implements Serializable {
    private String mark;
    private String total;

    public String getMark() {
        return mark;
    }

    public String getTotal() {
        return total;
    }
}
