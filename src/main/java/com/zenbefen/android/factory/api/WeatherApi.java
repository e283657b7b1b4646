/*
 * Holds string names for weather-related entries: constellation fortune, weather ad, related
 * content, detail index, current city name and city background image.
 */
package com.zenbefen.android.factory.api;

public class WeatherApi {

    public static final String CONSTELLATION = "constellation";  //星座运势url

    public static final String AD_WEATHER = "ad_weather";  //天气广告url

    public static final String RELATED_CONTENT = "related_content"; //天气相关内容

    public static final String DETAIL_URL = "weather_index";  //天气详情

    public static final String CURRENT_CITY_NAME = "current_city";  //城市名称

    public static final String CURRENT_IMAGE_URL = "current_bgUrl";  //城市背景图

}
