/*
 * Maps one row of the NewsMp3Bean table through FinalDb annotations, holding an image path, a
 * title and an mp3 path. NewsMp3AsyncTask deletes any row with the same cid before saving, so each
 * cid keeps one row.
 */
package com.zenbefen.android.factory.baiduspeech.beans;

import net.tsz.afinal.db.annotation.sqlite.Id;
import net.tsz.afinal.db.annotation.sqlite.Table;

@Table(name = "NewsMp3Bean")
public class NewsMp3Bean {
    /**
     * cid is the key column that the delete condition in NewsMp3AsyncTask matches on.
     */
    @Id(column = "cid")
    private String cid;
    private String image_path;
    private String news_title;
    private String news_mp3_path;

    /**
     * @return cid
     */
    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * @return image_path
     */
    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNews_mp3_path() {
        return news_mp3_path;
    }

    public void setNews_mp3_path(String news_mp3_path) {
        this.news_mp3_path = news_mp3_path;
    }
}
