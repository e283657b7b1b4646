/*
 * Collects the data a live stream entry carries as a plain bean with no logic. That data is the
 * ratio dimensions, id and name, source URLs, an index picture and anchor avatar as ImageData, and
 * a push stream string. It also holds a SpotLivePath for playback, a share URL and string flags.
 * Unlike several sibling beans, it implements neither Serializable nor Parcelable.
 */
package com.zenbefen.android.factory.bean;

public class SpotLiveInfo {
    /**
     * Both ratio ints default to 0. Code that derives an aspect ratio must guard against a zero
     * height: 16 and 9 give about 1.78, but integer division by 0 throws ArithmeticException.
     */
    private int ratioWidth;
    private int ratioHeight;

    private String id;

    private String name;

    private String url;

    private String type;

    private ImageData indexPic;

    /**
     * Flag held as a String rather than a boolean; the value compared against is up to the reader.
     */
    private String isAudio;

    private ImageData anchor_avatar;

    /**
     * push_stream is a bare string, while play_stream below is a SpotLivePath object; the two are
     * set separately.
     */
    private String push_stream;

    private SpotLivePath play_stream;

    /**
     * A separate playback URL string, independent of url and play_stream; nothing here chooses
     * between them.
     */
    private String playUrl;

    private String anchor_id;

    private String share_url;
    private String videoId;
    /**
     * Another flag kept as text.
     */
    private String is_svideo;

    public int getRatioWidth() {
        return ratioWidth;
    }

    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ImageData getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(ImageData indexPic) {
        this.indexPic = indexPic;
    }

    public String getIsAudio() {
        return isAudio;
    }

    public void setIsAudio(String isAudio) {
        this.isAudio = isAudio;
    }

    public ImageData getAnchor_avatar() {
        return anchor_avatar;
    }

    public void setAnchor_avatar(ImageData anchor_avatar) {
        this.anchor_avatar = anchor_avatar;
    }

    public String getPush_stream() {
        return push_stream;
    }

    public void setPush_stream(String push_stream) {
        this.push_stream = push_stream;
    }

    public SpotLivePath getPlay_stream() {
        return play_stream;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setPlay_stream(SpotLivePath play_stream) {
        this.play_stream = play_stream;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getIs_svideo() {
        return is_svideo;
    }

    public void setIs_svideo(String is_svideo) {
        this.is_svideo = is_svideo;
    }
}
