package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * Play addresses of a live stream. SpotLiveInfo holds it, and SpotBean (put into a Bundle) holds
 * the live infos, so it is Serializable.
 */
public class SpotLivePath implements Serializable {
    private String hls;
    private String rtmp;
    private String flv;

    public String getHls() {
        return hls;
    }

    public void setHls(String hls) {
        this.hls = hls;
    }

    public String getRtmp() {
        return rtmp;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    public String getFlv() {
        return flv;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }
}
