package com.zenbefen.android.factory.util.navigator.bean;

import java.util.List;

/**
 * A navigation configuration, read by JsonUtil.getJsonBean and kept in FinalDb under its id. The
 * list of entries is kept in the table as the JSON text db_nav_urls.
 */
public class NavBean {
    private List<NavChildBean> nav_urls;
    private String id;
    private String db_nav_urls;

    public List<NavChildBean> getNav_urls() {
        return nav_urls;
    }

    public void setNav_urls(List<NavChildBean> nav_urls) {
        this.nav_urls = nav_urls;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDb_nav_urls() {
        return db_nav_urls;
    }

    public void setDb_nav_urls(String db_nav_urls) {
        this.db_nav_urls = db_nav_urls;
    }
}
