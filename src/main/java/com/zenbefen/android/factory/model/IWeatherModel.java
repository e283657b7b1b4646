/*
 * Contract for loading weather, news and constellation data from a url through a DataRequestUtil,
 * with results delivered by callbacks rather than return values.
 */
package com.zenbefen.android.factory.model;

import android.content.Context;

import com.zenbefen.android.factory.util.DataRequestUtil;

import net.tsz.afinal.db.FinalDb;

public interface IWeatherModel {
    void getWeather(String url,Context context, DataRequestUtil mDataRequestUtil);

    void getNewsBeanList(String url,DataRequestUtil mDataRequestUtil,Context context,FinalDb finalDb);

    void getConstellation(String url, Context context,DataRequestUtil mDataRequestUtil);

}
