/*
 * Describes one recharge package by cost, id, value, name, a slug and the slug's text, all held as
 * strings.
 */
package com.zenbefen.android.factory.bean;

/**
 * A recharge package.
 */
public class PlusRechargeBean {
    /**
     * cost and value are both text, unlike PlanBean's int value, so a caller must parse them
     * before comparing or adding.
     */
    private String cost;
    private String id;
    private String value;
    private String name;
    /**
     * slug and slug_text are separate fields, and setting one does not update the other.
     */
    private String slug;
    private String slug_text;

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSlug_text(String slug_text) {
        this.slug_text = slug_text;
    }
}
