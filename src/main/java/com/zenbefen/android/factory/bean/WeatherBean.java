/*
 * Carries one city's current weather, air readings and index entries as strings plus two lists,
 * filled through setters. Getters exist here for five fields: the city name, the temperature
 * range, the weather font, the image list and the current temperature. No value is converted or
 * range-checked, so a reading the source leaves out stays null.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * The weather of a city as the action bar and the side menus show it.
 */
public class WeatherBean {
    private String city_name;
    /**
     * Kept apart from high_temp and low_temp. Nothing here derives one from the others, so a
     * caller that sets all three must keep them in step.
     */
    private String temp_range;
    private String weather_font;
    /**
     * The setter stores the caller's list itself, not a copy. Later changes to that list show
     * through getImage_url_list, and a null list is kept as null.
     */
    private ArrayList<String> image_url_list;
    private String cur_temp;
    private String ray;
    private String weather_brief;
    private String wind_level;
    /**
     * Both update_time and format_date are plain text. Nothing here parses them or keeps them
     * consistent with each other.
     */
    private String update_time;
    private String format_date;
    /**
     * Stored by reference like image_url_list. Its WeatherIndexBean entries keep whatever order
     * the caller built.
     */
    private ArrayList<WeatherIndexBean> weather_index_list;
    private String air_index;
    private String air_quality;
    /**
     * The pollutant readings from here down to o3 are text with no unit or range attached. Any
     * formatting comes from whoever set them.
     */
    private String pm2_5;
    private String pm10;
    private String no2;
    private String so2;
    private String co;
    private String o3;
    private String air_refresh_time;
    private String humidity;
    private String bg_img_url;
    /**
     * high_temp and low_temp are independent strings. Nothing here checks that low is not above
     * high.
     */
    private String high_temp;
    private String low_temp;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getTemp_range() {
        return temp_range;
    }

    public void setTemp_range(String temp_range) {
        this.temp_range = temp_range;
    }

    public String getWeather_font() {
        return weather_font;
    }

    public ArrayList<String> getImage_url_list() {
        return image_url_list;
    }

    public void setImage_url_list(ArrayList<String> image_url_list) {
        this.image_url_list = image_url_list;
    }

    public String getCur_temp() {
        return cur_temp;
    }

    public void setCur_temp(String cur_temp) {
        this.cur_temp = cur_temp;
    }

    public void setRay(String ray) {
        this.ray = ray;
    }

    public void setWeather_brief(String weather_brief) {
        this.weather_brief = weather_brief;
    }

    public void setWind_level(String wind_level) {
        this.wind_level = wind_level;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setFormat_date(String format_date) {
        this.format_date = format_date;
    }

    public void setWeather_index_list(ArrayList<WeatherIndexBean> weather_index_list) {
        this.weather_index_list = weather_index_list;
    }

    public void setAir_index(String air_index) {
        this.air_index = air_index;
    }

    public void setAir_quality(String air_quality) {
        this.air_quality = air_quality;
    }

    public void setPm2_5(String pm2_5) {
        this.pm2_5 = pm2_5;
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    public void setNo2(String no2) {
        this.no2 = no2;
    }

    public void setSo2(String so2) {
        this.so2 = so2;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }

    public void setAir_refresh_time(String air_refresh_time) {
        this.air_refresh_time = air_refresh_time;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setBg_img_url(String bg_img_url) {
        this.bg_img_url = bg_img_url;
    }

    public void setHigh_temp(String high_temp) {
        this.high_temp = high_temp;
    }

    public void setLow_temp(String low_temp) {
        this.low_temp = low_temp;
    }
}
