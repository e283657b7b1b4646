/*
 * Holds one ready-made comment: an int id, its text as name, and its created and updated times as
 * strings.
 */
package com.zenbefen.android.factory.bean;

/**
 * A ready-made comment.
 */
public class QuickCommentBean {
    private int id;
    private String name;
    /**
     * created_at and updated_at are kept as text and are never parsed into dates by this bean.
     */
    private String created_at;
    private String updated_at;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
