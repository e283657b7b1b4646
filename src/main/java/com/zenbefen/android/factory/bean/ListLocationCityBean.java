/*
 * Holds a city group's id, name, its child cities and a spread flag.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * A group of cities of the list container, with its cities.
 */
public class ListLocationCityBean {
    /**
     * The child list is stored and returned by reference, and is null until set.
     */
    private ArrayList<LocationCityBean> childs_column_data;
    private String id;
    private String city;
    /**
     * spread starts false until setSpread is called; the bean only stores it.
     */
    private boolean spread;

    public ArrayList<LocationCityBean> getChilds_column_data() {
        return childs_column_data;
    }

    public void setChilds_column_data(ArrayList<LocationCityBean> childs_column_data) {
        this.childs_column_data = childs_column_data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSpread(boolean spread) {
        this.spread = spread;
    }
}
