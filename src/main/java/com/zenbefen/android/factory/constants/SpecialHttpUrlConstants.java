/*
 * Holds two fixed web page addresses on one host, declared final so they cannot be reassigned.
 */
package com.zenbefen.android.factory.constants;

/**
 * 特殊模块部分
 * */
public class SpecialHttpUrlConstants {
    public static final String ZHLS_PUBLIC_BICYCLE = "https://www.transit.example/h5app/pages/map/bicycel.html";
    public static final String ZHLS_PUBLIC_BUS = "https://www.transit.example/h5app/pages/map/bus.html";
}
