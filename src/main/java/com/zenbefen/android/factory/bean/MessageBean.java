/*
 * Keeps a message's title, body, ready-made time text, link and list of pictures, each behind a
 * getter and setter pair.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * A message of the user center message list, read by JsonUtil.getJsonList (fastjson fills it
 * through the setters).
 */
public class MessageBean {
    private String title;
    private String content;
    /**
     * create_time_show holds time text already meant for display, and the bean does no date
     * parsing or formatting of its own.
     */
    private String create_time_show;
    private String outlink;
    /**
     * The getter hands back this same ArrayList, not a copy, so a caller that edits it changes
     * this message. The field stays null until the setter is called.
     */
    private ArrayList<IndexPicBean> indexpic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time_show() {
        return create_time_show;
    }

    public void setCreate_time_show(String create_time_show) {
        this.create_time_show = create_time_show;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public ArrayList<IndexPicBean> getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(ArrayList<IndexPicBean> indexpic) {
        this.indexpic = indexpic;
    }
}
