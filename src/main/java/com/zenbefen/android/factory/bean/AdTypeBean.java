/*
 * Pairs one ad with an int type code and a long start time in a serializable holder; until they
 * are set, adType and startTime read 0 and adBean reads null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class AdTypeBean implements Serializable {
    private int adType;
    private AdBean adBean;
    private long startTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public AdBean getAdBean() {
        return adBean;
    }

    public void setAdBean(AdBean adBean) {
        this.adBean = adBean;
    }
}
