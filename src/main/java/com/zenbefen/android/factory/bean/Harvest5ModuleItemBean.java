/*
 * Holds one module's icon, name, site and sort ids and an outlink as strings.
 */
package com.zenbefen.android.factory.bean;

/**
 * A module of a harvest (style 5) module group.
 */
public class Harvest5ModuleItemBean {
    private String icon;
    private String name;
    /**
     * site_id and sort_id are strings, so any numeric use needs parsing and a null check, since
     * fields never set stay null.
     */
    private String site_id;
    private String sort_id;
    private String outlink;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }
}
