package com.zenbefen.android.factory.bean;

/**
 * A recharge plan, read by JsonUtil.getJsonList (fastjson fills it through the setters).
 */
public class PlanBean {
    private String id;
    private String cost;
    private int value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
