/*
 * Keeps one subscription entry as mutable fields: id, name, brief, a picture object, a
 * subscription flag and count as text, a column name and a link. It uses plain accessors with no
 * checks.
 */
package com.zenbefen.android.factory.bean;

/**
 * The class does not implement Serializable, so handing an instance to Java serialization throws
 * NotSerializableException.
 */
public class ModHarvestSubscribeBean {

    private String id;
    private String name;
    private String brief;
    private ModHarvestIndexPicBean indexpic;
    /**
     * Both the subscription flag and the count are text, so readers compare or parse them
     * themselves.
     */
    private String is_subscribe;
    private String current_num;
    /**
     * Unlike the other fields this one is camelCase, so anything that maps by field name sees the
     * key "columnName".
     */
    private String columnName;
    private String seekhelp_quiz_link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public ModHarvestIndexPicBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(ModHarvestIndexPicBean indexpic) {
        this.indexpic = indexpic;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getCurrent_num() {
        return current_num;
    }

    public void setCurrent_num(String current_num) {
        this.current_num = current_num;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getSeekhelp_quiz_link() {
        return seekhelp_quiz_link;
    }

    public void setSeekhelp_quiz_link(String seekhelp_quiz_link) {
        this.seekhelp_quiz_link = seekhelp_quiz_link;
    }
}
