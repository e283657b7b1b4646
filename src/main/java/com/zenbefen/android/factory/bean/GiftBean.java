/*
 * Holds five properties with plain accessors: credit1, id, price_type and custom_num as Strings,
 * and fixed_num as a list of GiftContentBean objects.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GiftBean implements Serializable{

    private String credit1;

    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    /**
     * The list reference is stored and returned as given. Serializing a GiftBean succeeds only if
     * fixed_num is null or each of its elements is itself Serializable.
     */
    private ArrayList<GiftContentBean> fixed_num;
    private String custom_num;
    private String price_type;
    private String id;

    public ArrayList<GiftContentBean> getFixed_num() {
        return fixed_num;
    }

    public void setFixed_num(ArrayList<GiftContentBean> fixed_num) {
        this.fixed_num = fixed_num;
    }

    public String getCustom_num() {
        return custom_num;
    }

    public void setCustom_num(String custom_num) {
        this.custom_num = custom_num;
    }

    public String getPrice_type() {
        return price_type;
    }

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
