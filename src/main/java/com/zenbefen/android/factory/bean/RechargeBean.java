/*
 * An order is kept as a name and a price held as a double, plus an order number held as text.
 */
package com.zenbefen.android.factory.bean;

/**
 * An order of a recharge: its name, price and number.
 */
public class RechargeBean {
    private String name;
    private double price;
    /**
     * orderNumber is a string, not a number, so any leading zeros are kept and no numeric limit
     * applies.
     */
    private String orderNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
