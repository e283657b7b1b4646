/*
 * Holds one vote category as three strings with plain getters and setters. Nothing checks them, so
 * any field stays null until its setter is called.
 */
package com.zenbefen.android.factory.bean;

/**
 * A sort of the votes.
 */
public class VoteSortBean {
    private String id;
    private String text;
    private String indexpic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}
