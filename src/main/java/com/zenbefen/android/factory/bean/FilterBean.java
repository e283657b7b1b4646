/*
 * Pairs a display name with the string used to pick matching data. Both fields are public and are
 * also reached through getters and setters that touch the same fields.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class FilterBean implements Serializable {
    public static final int NO_FLITER = -1;
    public String name;         //显示的名称
    public String filtername;   //筛选数据标识字符

    public FilterBean(String name, String filtername) {
        this.name = name;
        this.filtername = filtername;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFiltername() {
        return filtername;
    }

    public void setFiltername(String filtername) {
        this.filtername = filtername;
    }
}
