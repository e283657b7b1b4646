/*
 * Holds one city entry as plain strings: its name, a picture, an id, an index letter and its
 * coordinates. Each value is set through its own setter.
 */
package com.zenbefen.android.factory.bean;

/**
 * A city of the list container.
 */
public class LocationCityBean {
    private String city;
    private String indexpic;
    private String id;
    private String letter;
    /**
     * Latitude and longitude are kept as text, not numbers. Any distance or map math must first
     * parse them and handle null or malformed values.
     */
    private String latitude;
    private String longitude;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
