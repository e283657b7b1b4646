/*
 * Holds one type entry: fid, id, name, childs, parents, depath and is_last as strings, plus an int
 * style, each with a getter and setter. It is Serializable and has no logic, so any relation
 * between entries must be built by the caller.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotTypeBean implements Serializable {
    private String fid;
    private String id;
    private String name;
    /**
     * childs and parents are single strings, not lists; any splitting into separate ids happens
     * outside this class.
     */
    private String childs;
    private String parents;
    private String depath;
    /**
     * Flag kept as a String, so compare it as text.
     */
    private String is_last;
    /**
     * int that is 0 when unset, so an unset style reads as 0.
     */
    private int style;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getChilds() {
        return childs;
    }

    public void setChilds(String childs) {
        this.childs = childs;
    }

    public String getParents() {
        return parents;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public String getDepath() {
        return depath;
    }

    public void setDepath(String depath) {
        this.depath = depath;
    }

    public String getIs_last() {
        return is_last;
    }

    public void setIs_last(String is_last) {
        this.is_last = is_last;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
