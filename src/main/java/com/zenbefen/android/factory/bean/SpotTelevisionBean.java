/*
 * Holds one channel entry as fields filled only through setters, each of which stores its argument
 * unchanged. A field keeps the last value set, or null or 0 when never set. The childList field
 * lets entries nest into a tree of the same type.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * A television channel of the live module, with its programmes.
 */
public class SpotTelevisionBean {
    private String id;
    private String title;
    private String outlink;
    private String module_id;
    private String indexpic;
    private String name;
    /**
     * Entries of this same type, so a channel can carry nested entries to any depth.
     */
    private ArrayList<SpotTelevisionBean> childList;
    private String brief;
    private String publish_time;
    /**
     * Both status values are plain ints that stay 0 until set.
     */
    private int is_live;
    private int live_status;
    private String _ext_tag_lt;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the caller's list object rather than a copy, so later changes to that list show
     * through here.
     */
    public void setChildList(ArrayList<SpotTelevisionBean> childList) {
        this.childList = childList;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public void set_ext_tag_lt(String _ext_tag_lt) {
        this._ext_tag_lt = _ext_tag_lt;
    }
}
