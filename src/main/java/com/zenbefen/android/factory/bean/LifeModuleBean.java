/*
 * Holds a group name, its module list and two int style values.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * A group of modules on the apps page, with its style.
 */
public class LifeModuleBean {
    private String name;
    /**
     * The list reference is kept and returned as is: null until setModules, shared with the caller
     * after.
     */
    private List<ModuleBean> modules;
    /**
     * module_style and cssid are ints, so an unset value reads as 0.
     */
    private int module_style;
    private int cssid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ModuleBean> getModules() {
        return modules;
    }

    public void setModules(List<ModuleBean> modules) {
        this.modules = modules;
    }

    public void setModule_style(int module_style) {
        this.module_style = module_style;
    }

    public void setCssid(int cssid) {
        this.cssid = cssid;
    }
}
