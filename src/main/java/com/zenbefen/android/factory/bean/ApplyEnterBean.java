/*
 * Holds four string fields of one account kind, each with a getter and setter and no checks.
 */
package com.zenbefen.android.factory.bean;

/**
 * A kind of account the user can apply for.
 */
public class ApplyEnterBean {
    /**
     * id is a String, so a numeric id is kept as text.
     */
    private String id;
    private String name;
    private String brief;
    private String indexpic;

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

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}
