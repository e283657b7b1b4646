package com.zenbefen.android.factory.bean;

/**
 * A plate (sort) of the live scenes.
 */
public class SpotHeaderBean {
    private String id;
    private String name;
    private String fid;
    private String childs;
    private String parents;
    private String depath;
    private String is_last;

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

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setChilds(String childs) {
        this.childs = childs;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setDepath(String depath) {
        this.depath = depath;
    }

    public void setIs_last(String is_last) {
        this.is_last = is_last;
    }
}
