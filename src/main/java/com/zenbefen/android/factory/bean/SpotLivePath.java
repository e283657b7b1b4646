package com.zenbefen.android.factory.bean;

/**
 * Play addresses of a live stream.
 */
public class SpotLivePath {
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
