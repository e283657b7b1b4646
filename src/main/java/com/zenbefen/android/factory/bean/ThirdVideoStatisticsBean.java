/*
 * Plain holder for one video's playback statistics: identity, request URL, channel, live flag,
 * duration, bitrate, frame rate and a success flag. It does no checking or conversion, so callers
 * fill each value through its setter and read it back unchanged. Unset strings stay null, the
 * booleans false and the ints 0.
 */
package com.zenbefen.android.factory.bean;

public class ThirdVideoStatisticsBean {
    private String videoId;//影片的id
    private String videoName;//影片名称
    private String videoUrl;//影片请求url
    private String cdn;//需处理字段
    private String channel;//必填，流所属的频道名称
    private boolean isLive;//标识是否是直播流
    /**
     * Kept as a string, unlike the int bitrate and frame rate, so the duration passes through in
     * whatever form the caller supplies.
     */
    private String videoDuration;//影片时长数

    /**
     * setLive does not touch this flag, so a caller reporting a live stream has to set both
     * itself.
     */
    private boolean bitrateChangeable;//如果是直播,则需必填为"true"

    private boolean isSuccessful;

    private int bitRateKbps;//码率

    private int framesPerSecond;//帧率

    private String videoOriginalName;//原始视频名

    private String videoTVChannel;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCdn() {
        return cdn;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * The isLive and isSuccessful fields use the JavaBean boolean accessor form, isLive()/setLive
     * and isSuccessful()/setSuccessful. The property names these imply are therefore live and
     * successful, not the field names.
     */
    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public boolean isBitrateChangeable() {
        return bitrateChangeable;
    }

    public void setBitrateChangeable(boolean bitrateChangeable) {
        this.bitrateChangeable = bitrateChangeable;
    }

    public void setSuccessful(boolean successful) {
        isSuccessful = successful;
    }

    public int getBitRateKbps() {
        return bitRateKbps;
    }

    public void setBitRateKbps(int bitRateKbps) {
        this.bitRateKbps = bitRateKbps;
    }

    public int getFramesPerSecond() {
        return framesPerSecond;
    }

    public void setFramesPerSecond(int framesPerSecond) {
        this.framesPerSecond = framesPerSecond;
    }

    public String getVideoOriginalName() {
        return videoOriginalName;
    }

    public void setVideoOriginalName(String videoOriginalName) {
        this.videoOriginalName = videoOriginalName;
    }

    public String getVideoTVChannel() {
        return videoTVChannel;
    }

    public void setVideoTVChannel(String videoTVChannel) {
        this.videoTVChannel = videoTVChannel;
    }
}
