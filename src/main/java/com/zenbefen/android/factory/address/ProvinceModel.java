package com.zenbefen.android.factory.address;

/**
 * One province of the address data: its name and its code.
 */
public class ProvinceModel {
    private String name;
    private String code;

    public ProvinceModel(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
