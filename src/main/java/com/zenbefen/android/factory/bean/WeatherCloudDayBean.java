package com.zenbefen.android.factory.bean;

/**
 * The forecast of one day from the cloud weather api: the same fields as WeatherDayBean.
 */
public class WeatherCloudDayBean extends WeatherDayBean {
}
