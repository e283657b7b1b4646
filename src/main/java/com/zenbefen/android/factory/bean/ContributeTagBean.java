/*
 * Holds one column's id, name and posting rules as strings with getters and setters; nothing here
 * parses or enforces those rules, and any field never set reads as null.
 */
package com.zenbefen.android.factory.bean;

/**
 * A column of the contribute module and the rules of a post in it.
 */
public class ContributeTagBean {
    private String dataId;
    private String name;
    /**
     * is_file, word_num and limit_size are stored as strings; code that uses them as numbers or
     * flags must parse them itself and cope with null or text that does not parse.
     */
    private String is_file;
    private String word_num;
    private String clew_title;
    private String brief;
    private String limit_size;
    private String limit_size_clew;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_file() {
        return is_file;
    }

    public void setIs_file(String is_file) {
        this.is_file = is_file;
    }

    public String getWord_num() {
        return word_num;
    }

    public void setWord_num(String word_num) {
        this.word_num = word_num;
    }

    public String getClew_title() {
        return clew_title;
    }

    public void setClew_title(String clew_title) {
        this.clew_title = clew_title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getLimit_size() {
        return limit_size;
    }

    public void setLimit_size(String limit_size) {
        this.limit_size = limit_size;
    }

    public String getLimit_size_clew() {
        return limit_size_clew;
    }

    public void setLimit_size_clew(String limit_size_clew) {
        this.limit_size_clew = limit_size_clew;
    }
}
