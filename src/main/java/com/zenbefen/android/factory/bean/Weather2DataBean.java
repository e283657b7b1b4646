package com.zenbefen.android.factory.bean;

/**
 * A date of the weather chart.
 */
public class Weather2DataBean {
    private String weekDay;
    private String day;
    private String month;

    public String getWeekDay() {
        return weekDay;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }
}
