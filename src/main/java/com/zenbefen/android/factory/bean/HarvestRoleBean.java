/*
 * Holds a role's id, mark, name and selection state, all as strings.
 */
package com.zenbefen.android.factory.bean;

/**
 * A role of the harvest validation, and whether it is selected.
 */
public class HarvestRoleBean {
    private String id;
    private String authority_mark;
    private String authority_name;
    /**
     * is_selected is text, not a boolean; the bean does not define which values mean selected, and
     * it stays null until set.
     */
    private String is_selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAuthority_mark(String authority_mark) {
        this.authority_mark = authority_mark;
    }

    public String getAuthority_name() {
        return authority_name;
    }

    public void setAuthority_name(String authority_name) {
        this.authority_name = authority_name;
    }

    public String getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }
}
