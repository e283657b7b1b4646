package com.zenbefen.android.factory.baiduspeech.beans;

import net.tsz.afinal.db.annotation.sqlite.Table;

/**
 * The speech reader's view of the rows the news list saves as
 * com.zenbefen.android.factory.bean.NewsHistoryBean (NewsAsyncTask): the same table and the same
 * fields, so the reader finds the cached column and its audio_list. The JSON items of audio_list
 * are read back through the setters.
 */
@Table(name = "com_zenbefen_android_factory_bean_NewsHistoryBean")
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

    public void setMp3url(String mp3url) {
        this.mp3url = mp3url;
    }

    public void setColumnname(String columnname) {
        this.columnname = columnname;
    }

    public String getAudio_list() {
        return audio_list;
    }
}
