/*
 * Mutable data holder of seven String fields with plain getters and setters; nothing is parsed,
 * checked or defaulted, so all fields start null.
 */
package com.zenbefen.android.factory.util.navigator.bean;

import java.io.Serializable;

public class NavConfigBean implements Serializable {
    /**
     * index and is_datasource are held as text, so a caller that needs a number or a flag must
     * parse or compare the string itself.
     */
    private String index;
    private String is_datasource;
    private String source_type;
    private String nav_id;
    /**
     * api_url, api_params and api_depend are stored as separate raw strings, and no code here
     * joins or encodes them.
     */
    private String api_url;
    private String api_params;
    private String api_depend;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getIs_datasource() {
        return is_datasource;
    }

    public void setIs_datasource(String is_datasource) {
        this.is_datasource = is_datasource;
    }

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public String getNav_id() {
        return nav_id;
    }

    public void setNav_id(String nav_id) {
        this.nav_id = nav_id;
    }

    public String getApi_url() {
        return api_url;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public String getApi_params() {
        return api_params;
    }

    public void setApi_params(String api_params) {
        this.api_params = api_params;
    }

    public String getApi_depend() {
        return api_depend;
    }

    public void setApi_depend(String api_depend) {
        this.api_depend = api_depend;
    }
}
