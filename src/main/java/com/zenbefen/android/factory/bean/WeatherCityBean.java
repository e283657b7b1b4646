package com.zenbefen.android.factory.bean;

/**
 * A city of the weather module, stored in FinalDb; id is its row and gives the order of the
 * cities.
 */
public class WeatherCityBean {
    private int id;
    private String position;
    private String city_name;
    private String city_temp;
    private String city_img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_temp() {
        return city_temp;
    }

    public void setCity_temp(String city_temp) {
        this.city_temp = city_temp;
    }

    public String getCity_img() {
        return city_img;
    }

    public void setCity_img(String city_img) {
        this.city_img = city_img;
    }
}
