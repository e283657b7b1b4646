package com.zenbefen.android.factory.bean;

/**
 * A news item for the speech reader, as the list saves it: one row per column (columnname) whose
 * audio_list holds the column's items as JSON objects, each ended by ';'. JsonUtil writes the
 * items out through the getters.
 */
public class NewsHistoryBean {
    private int id;
    private String cid;
    private String audioid;
    private String title;
    private String url;
    private String indexPic;
    private String mp3url;
    private String columnname;
    private String audio_list;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getAudioid() {
        return audioid;
    }

    public void setAudioid(String audioid) {
        this.audioid = audioid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public String getColumnname() {
        return columnname;
    }

    public void setColumnname(String columnname) {
        this.columnname = columnname;
    }

    public void setAudio_list(String audio_list) {
        this.audio_list = audio_list;
    }
}
