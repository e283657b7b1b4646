/*
 * Groups a column's id and title with the list of ModHarvestDetailBean modules it contains. Each
 * value is set through its own setter.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * A column of the harvest module with its modules.
 */
public class ModHarvestColumnsBean {
    private String id;
    private String title;
    private ArrayList<ModHarvestDetailBean> modules;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the list instance it is given, so later edits to that list show up here.
     */
    public void setModules(ArrayList<ModHarvestDetailBean> modules) {
        this.modules = modules;
    }
}
