package com.zenbefen.android.factory.address;

/**
 * One city of the address data: its name and its code.
 */
public class CityModel {
    private String name;
    private String code;

    public CityModel(String name, String code) {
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
