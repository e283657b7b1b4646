/*
 * Holds playback data for one anchor: the anchor id, a nested PlayStreamBean with the hls address,
 * and ratio height and width ints.
 */
package com.zenbefen.android.factory.bean;

public class SpotPlayBean {

    /**
     * anchor_id : 10
     */

    private String anchor_id;
    /**
     * hls : rtmp://xxx.xxx.xxx
     */

    private PlayStreamBean play_stream;
    /**
     * Both default to 0 when unset; guard against a zero before using them as an aspect ratio.
     */
    private int ratioHeight;
    private int ratioWidth;


    public String getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public PlayStreamBean getPlay_stream() {
        return play_stream;
    }

    public void setPlay_stream(PlayStreamBean play_stream) {
        this.play_stream = play_stream;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    /**
     * Static nested, so it can be created without an outer SpotPlayBean instance; it carries only
     * the hls string.
     */
    public static class PlayStreamBean {
        private String hls;

        public String getHls() {
            return hls;
        }

        public void setHls(String hls) {
            this.hls = hls;
        }
    }
}
