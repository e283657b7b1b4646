/*
 * Pairs a group name with its list of module items.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * A group of modules of the harvest (style 5) apps page.
 */
public class Harvest5ModuleBean {
    private String name;
    /**
     * The list is stored and returned as given, not copied, so changes through getModules show in
     * this bean; it is null until set.
     */
    private List<Harvest5ModuleItemBean> modules;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Harvest5ModuleItemBean> getModules() {
        return modules;
    }

    public void setModules(List<Harvest5ModuleItemBean> modules) {
        this.modules = modules;
    }
}
