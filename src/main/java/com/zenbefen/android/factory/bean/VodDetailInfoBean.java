/*
 * Holds a vod column's id, name, brief, grade and picture, each stored by its setter as given.
 */
package com.zenbefen.android.factory.bean;

/**
 * The detail of a vod column.
 */
public class VodDetailInfoBean {
    private String id;
    private String name;
    private String brief;
    /**
     * grade is text, so any numeric use means parsing it first.
     */
    private String grade;
    private String indexpic;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}
