/*
 * Declares an empty type with no fields or methods, holding no data.
 */
package com.zenbefen.android.factory.bean;

public class WeatherNewsBean {
}
