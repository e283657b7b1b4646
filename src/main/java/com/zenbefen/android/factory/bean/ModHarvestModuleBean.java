/*
 * Describes one module entry by name, id, subscription id, icon, module id and outgoing link, all
 * held as strings. It is Serializable, so it can be written whole into an Android Bundle.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A module entry of a harvest detail.
 */
public class ModHarvestModuleBean implements Serializable {
    /**
     * Every field is a String, and String is Serializable, so the object serializes with no extra
     * work; a field of a non-serializable type would break that.
     */
    private String name;
    private String id;
    private String subscribe_id;
    private String icon;
    private String module_id;
    private String outlink;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }
}
