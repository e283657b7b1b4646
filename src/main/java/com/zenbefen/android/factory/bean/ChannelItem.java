package com.zenbefen.android.factory.bean;

/**
 * A channel of the customizable channel list, stored with its order and whether it is selected.
 */
public class ChannelItem {
    private String name;
    private String module_id;
    private int orderId;
    private int selected;
    private int id;

    public ChannelItem(String name, String module_id, int orderId, int selected) {
        this.name = name;
        this.module_id = module_id;
        this.orderId = orderId;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
