/*
 * Holds one chart date as separate week-day, month and day strings with getters and setters.
 * Nothing here joins, parses or checks them.
 */
package com.zenbefen.android.factory.bean;

/**
 * A date of the weather chart.
 */
public class Weather2DataBean {
    private String weekDay;
    private String month;
    private String day;

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
