/*
 * Groups three lists of SearchFliterBean entries, held under type, time and order. Setters keep
 * the caller's list references, and getters hand back those same lists.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

public class SearchFliterBaseBean {
    /**
     * No list is created by default, so each getter returns null until its setter runs.
     */
    private ArrayList<SearchFliterBean> type;
    private ArrayList<SearchFliterBean> time;
    private ArrayList<SearchFliterBean> order;

    public ArrayList<SearchFliterBean> getType() {
        return type;
    }

    public void setType(ArrayList<SearchFliterBean> type) {
        this.type = type;
    }

    public ArrayList<SearchFliterBean> getTime() {
        return time;
    }

    public void setTime(ArrayList<SearchFliterBean> time) {
        this.time = time;
    }

    public ArrayList<SearchFliterBean> getOrder() {
        return order;
    }

    public void setOrder(ArrayList<SearchFliterBean> order) {
        this.order = order;
    }
}
