package com.zenbefen.android.factory.bean;

/**
 * A column of the contribute module and the rules of a post in it.
 */
public class ContributeTagBean {
    private String dataId;
    private String name;
    private String is_file;
    private String word_num;
    private String clew_title;
    private String brief;
    private String limit_size;
    private String limit_size_clew;

    public String getDataId() {
        return dataId;
    }

    public String getName() {
        return name;
    }

    public String getIs_file() {
        return is_file;
    }

    public String getWord_num() {
        return word_num;
    }

    public String getClew_title() {
        return clew_title;
    }

    public String getBrief() {
        return brief;
    }

    public String getLimit_size() {
        return limit_size;
    }

    public String getLimit_size_clew() {
        return limit_size_clew;
    }
}
