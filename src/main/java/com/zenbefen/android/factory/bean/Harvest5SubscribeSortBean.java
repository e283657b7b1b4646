/*
 * Holds a subscription sort's name, picture, outlink, id and order, all as strings.
 */
package com.zenbefen.android.factory.bean;

/**
 * A sort of the harvest (style 5) subscriptions.
 */
public class Harvest5SubscribeSortBean {
    private String name;
    private String indexpic;
    private String outlink;
    private String id;
    /**
     * order_id is a string, so sorting by it as text puts "10" before "9"; numeric order needs
     * parsing first.
     */
    private String order_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
