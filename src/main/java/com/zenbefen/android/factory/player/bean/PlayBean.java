/*
 * Holds the data for one playable item, with a plain getter and setter for each field, on top of
 * PlayBaseBean. A bean can nest further PlayBeans as alternative angles; VisualAngleAdapter lists
 * these by label and passes the chosen one back to the player. Two audio fields of different types
 * sit side by side. Their overloaded setters are picked by argument type at compile time, so
 * callers must pass the matching type. toString prints only part of the state.
 */
package com.zenbefen.android.factory.player.bean;

import com.zenbefen.android.factory.bean.ImageData;

import java.util.List;

public class PlayBean extends PlayBaseBean {

    private String bundle_id;
    /**
     * Label text that VisualAngleAdapter shows for this bean in the angle list.
     */
    private String angle;
    /**
     * May hold a "&setTitle" marker. VisualAngleAdapter displays only the text before it, but this
     * field keeps the raw value.
     */
    private String title;
    private String img;
    private String display;
    private String zhi_play;
    private String start_time;
    private String end_time;
    private String stime;
    private String duration;
    private boolean isCanplay;
    private boolean isLive;
    private String sendDanmu;
    private String danmu;
    private String channel_id;
    private String channel_name;
    /**
     * Other beans for the same content shown from different angles. Each nested bean is a full
     * PlayBean and can be handed to the player on its own.
     */
    private List<PlayBean> visualAngles;
    /**
     * Boolean audio flag, read through is_audio() and written by setIs_audio(boolean).
     */
    private boolean is_audio;
    private String publishtime;
    private String source;
    private String name;
    private String theme;
    private ImageData pic;
    /**
     * String audio field, separate from the boolean one. It is read through getIs_audio() and
     * written by setIs_audio(String). Setting one field never changes the other.
     */
    private String Is_audio;
    private String columnName;
    private String column_id;
    private boolean isChanel;
    /**
     * VisualAngleAdapter sets this to true when a user switches angle, before the bean reaches the
     * player.
     */
    private boolean avoidStatits;
    //-1(未初始化) 0。直播 1点播
    private int statitsIsLive = -1;
    private boolean isVertical;
    private long seekTime;
    private String startTimeStamp;

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getZhi_play() {
        return zhi_play;
    }

    public void setZhi_play(String zhi_play) {
        this.zhi_play = zhi_play;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isCanplay() {
        return isCanplay;
    }

    public void setCanplay(boolean canplay) {
        isCanplay = canplay;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public String getSendDanmu() {
        return sendDanmu;
    }

    public void setSendDanmu(String sendDanmu) {
        this.sendDanmu = sendDanmu;
    }

    public String getDanmu() {
        return danmu;
    }

    public void setDanmu(String danmu) {
        this.danmu = danmu;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    /**
     * The getter name matches the field rather than the usual isX pattern. This keeps it apart
     * from getIs_audio(), which returns the String field.
     */
    public boolean is_audio() {
        return is_audio;
    }

    /**
     * Overload taking a boolean. The compiler picks it only for boolean arguments, while a String
     * argument goes to the overload below.
     */
    public void setIs_audio(boolean is_audio) {
        this.is_audio = is_audio;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getIs_audio() {
        return Is_audio;
    }

    /**
     * Overload taking a String. It writes the capitalised Is_audio field and never the boolean
     * is_audio.
     */
    public void setIs_audio(String is_audio) {
        Is_audio = is_audio;
    }

    public ImageData getPic() {
        return pic;
    }

    public void setPic(ImageData pic) {
        this.pic = pic;
    }

    public List<PlayBean> getVisualAngles() {
        return visualAngles;
    }

    public void setVisualAngles(List<PlayBean> visualAngles) {
        this.visualAngles = visualAngles;
    }

    public boolean isChanel() {
        return isChanel;
    }

    public void setChanel(boolean chanel) {
        isChanel = chanel;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public boolean isAvoidStatits() {
        return avoidStatits;
    }

    public void setAvoidStatits(boolean avoidStatits) {
        this.avoidStatits = avoidStatits;
    }

    public int getStatitsIsLive() {
        return statitsIsLive;
    }

    public void setStatitsIsLive(int statitsIsLive) {
        this.statitsIsLive = statitsIsLive;
    }

    public boolean isVertical() {
        return isVertical;
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

    public long getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(long seekTime) {
        this.seekTime = seekTime;
    }

    public String getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(String startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    @Override
    public String toString() {
        // Leaves out bundle_id, channel_name, the column fields, isChanel, the statistics fields,
        // isVertical, seekTime and startTimeStamp. Each nested angle is printed through its own
        // toString.
        return "PlayBean{" +
                "title='" + title + '\'' +
                ", img='" + img + '\'' +
                ", is_audio=" + is_audio +
                ", Is_audio='" + Is_audio + '\'' +
                ", theme='" + theme + '\'' +
                ", display='" + display + '\'' +
                ", zhi_play='" + zhi_play + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", stime='" + stime + '\'' +
                ", duration='" + duration + '\'' +
                ", isCanplay=" + isCanplay +
                ", isLive=" + isLive +
                ", sendDanmu='" + sendDanmu + '\'' +
                ", danmu='" + danmu + '\'' +
                ", channel_id='" + channel_id + '\'' +
                ", publishtime='" + publishtime + '\'' +
                ", source='" + source + '\'' +
                ", name='" + name + '\'' +
                ", visualAngles=" + visualAngles +
                ", angle='" + angle + '\'' +
                ", pic=" + pic +
                '}';
    }
}
