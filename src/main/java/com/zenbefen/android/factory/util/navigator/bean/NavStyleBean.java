/*
 * Mutable data holder of six String fields with matching getters and setters; values start null,
 * are stored and returned as given, and are never checked.
 */
package com.zenbefen.android.factory.util.navigator.bean;

import java.io.Serializable;

public class NavStyleBean implements Serializable {
    private String id;
    private String compUniqueid;
    /**
     * compUniqueid and compUIStyleUniqueid are separate fields, and setting one does not change
     * the other.
     */
    private String compUIStyleUniqueid;
    private String navId;
    /**
     * Fields here are camelCase, so sourceType and apiUrl have different accessor names from
     * source_type and api_url in NavConfigBean.
     */
    private String sourceType;
    private String apiUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompUniqueid() {
        return compUniqueid;
    }

    public void setCompUniqueid(String compUniqueid) {
        this.compUniqueid = compUniqueid;
    }

    public String getCompUIStyleUniqueid() {
        return compUIStyleUniqueid;
    }

    public void setCompUIStyleUniqueid(String compUIStyleUniqueid) {
        this.compUIStyleUniqueid = compUIStyleUniqueid;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getNavId() {
        return navId;
    }

    public void setNavId(String navId) {
        this.navId = navId;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }
}
