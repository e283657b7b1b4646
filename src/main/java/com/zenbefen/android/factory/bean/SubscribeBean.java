/*
 * Carries one subscribable account as paired getters and setters over text fields. Each getter
 * returns what its setter last stored, or null if nothing was set, and no value is parsed or
 * validated.
 */
package com.zenbefen.android.factory.bean;

/**
 * A harvest account that can be subscribed.
 */
public class SubscribeBean {
    private String site_id;
    /**
     * The subscription flag is text, not a boolean, so any test of it must compare the string as
     * set.
     */
    private String is_subscribe;
    private String content_url;
    private String brief;
    private String name;
    private String indexpic;
    private String type_id;
    private String background;
    /**
     * sort_id and publish_time are strings too, so comparing them as text orders by characters:
     * "10" sorts before "9".
     */
    private String sort_id;
    private String publish_time;

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }
}
