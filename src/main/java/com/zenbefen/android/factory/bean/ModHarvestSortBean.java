/*
 * Describes one choice in a sort or district picker: its label, the field to order by, its id and
 * whether it is picked.
 */
package com.zenbefen.android.factory.bean;

/**
 * A sort or district choice of the harvest home.
 */
public class ModHarvestSortBean {
    private String title;
    /**
     * selected defaults to false and changes only through setSelected, so keeping a single chosen
     * entry across a list is left to the caller.
     */
    private boolean selected;
    /**
     * order_field is passed along as text, with no check against a set of known values.
     */
    private String order_field;
    private String id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getOrder_field() {
        return order_field;
    }

    public void setOrder_field(String order_field) {
        this.order_field = order_field;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
