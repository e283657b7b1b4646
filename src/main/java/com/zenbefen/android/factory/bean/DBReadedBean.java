package com.zenbefen.android.factory.bean;

/**
 * Marks one item as read: dataId is the item's id, sign the module it was read in.
 */
public class DBReadedBean {
    private int id;
    private String dataId;
    private String sign;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
