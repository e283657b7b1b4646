/*
 * Mutable data holder with a getter and setter per field and no validation, defaults or copying,
 * so every field is null until set and each setter keeps the reference it is given. Java
 * serialization of an instance also writes the two IndexPicBean values, so those must be
 * serializable too.
 */
package com.zenbefen.android.factory.util.navigator.bean;

import com.zenbefen.android.factory.bean.IndexPicBean;

import java.io.Serializable;

public class NavChildBean implements Serializable {
    private String id;
    private String name;
    private String alias_name;
    /**
     * normal_pic and press_pic are independent: setting one leaves the other untouched, and either
     * may stay null.
     */
    private IndexPicBean normal_pic;
    private IndexPicBean press_pic;
    private String url;
    private String data_mode;
    /**
     * channelTag is the one camelCase field, and it is stored and returned unchanged like the
     * rest.
     */
    private String channelTag;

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

    public String getAlias_name() {
        return alias_name;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
    }

    public IndexPicBean getNormal_pic() {
        return normal_pic;
    }

    public void setNormal_pic(IndexPicBean normal_pic) {
        this.normal_pic = normal_pic;
    }

    public IndexPicBean getPress_pic() {
        return press_pic;
    }

    public void setPress_pic(IndexPicBean press_pic) {
        this.press_pic = press_pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData_mode() {
        return data_mode;
    }

    public void setData_mode(String data_mode) {
        this.data_mode = data_mode;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }
}
