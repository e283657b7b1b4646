/*
 * Holds one menu module, mostly as strings: its ids, two name fields, three icon slots, an image
 * URL, a link, flags and a brief. Two ImageData pictures sit alongside these strings. Flags such
 * as is_new, is_open and force are stored as text, so callers compare strings rather than test
 * booleans. Fields are read and written one at a time, and no method derives one value from
 * another.
 */
package com.zenbefen.android.factory.bean;

/**
 * A module of the app (a menu entry): its ids, name, icons, link and flags.
 */
public class ModuleBean {
    private String native_ui;
    private String module_id;
    private String outlink;
    private String name;
    /**
     * icon, icon1 and icon2 are three independent strings, and setting one leaves the other two
     * unchanged.
     */
    private String icon2;
    private String icon;
    /**
     * imageUrl is a plain URL string, separate from both the icon strings and the ImageData
     * pictures below.
     */
    private String imageUrl;
    /**
     * is_new and is_open hold no default, so a caller reading either one must handle null as well
     * as the expected text values.
     */
    private String is_new;
    private String id;
    private String icon1;
    /**
     * normal_pic and press_pic are ImageData values, apart from the string icons, and can only be
     * read here.
     */
    private ImageData normal_pic;
    private ImageData press_pic;
    private String ename;
    /**
     * type is written through setType, while type_name is read through getType_name; they are
     * distinct fields, and setting type does not change type_name.
     */
    private String type;
    private String is_open;
    private String brief;
    /**
     * force is kept as text and is not parsed or checked by the bean.
     */
    private String force;
    private String type_name;

    public String getNative_ui() {
        return native_ui;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon2() {
        return icon2;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon1() {
        return icon1;
    }

    public void setIcon1(String icon1) {
        this.icon1 = icon1;
    }

    public ImageData getNormal_pic() {
        return normal_pic;
    }

    public ImageData getPress_pic() {
        return press_pic;
    }

    public String getEname() {
        return ename;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public String getType_name() {
        return type_name;
    }
}
