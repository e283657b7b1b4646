/*
 * Holds one message with getters and setters. It is Serializable, so its fields can be written out
 * and read back through Java serialization.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A message of the user's message box.
 */
public class UserMessageBean implements Serializable {
    private String id;
    private String title;
    private String time;
    private String detail;
    /**
     * A new message counts as unread, because a boolean field starts false until setRead(true) is
     * called.
     */
    private boolean read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
