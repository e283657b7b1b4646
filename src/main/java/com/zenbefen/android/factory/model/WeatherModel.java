/*
 * Fetches weather, news and constellation data for a weather view. Each response is parsed through
 * WeatherJsonUtil and the result is reported to the IWeatherView given at construction. The three
 * methods share one pattern: a null parse result becomes a failure carrying the data_null string,
 * and a non-null result goes to the success callback. A network error passes its own error text to
 * the failure callback.
 */
package com.zenbefen.android.factory.model;

import android.content.Context;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.WeatherConsBean;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.WeatherJsonUtil;
import com.zenbefen.android.factory.views.IWeatherView;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

import net.tsz.afinal.db.FinalDb;

public class WeatherModel implements IWeatherModel {
    private IWeatherView iWeatherView;
    public WeatherModel(IWeatherView iWeatherView){
        this.iWeatherView = iWeatherView;
    }

    @Override
    public void getWeather(String url,final Context mContext, DataRequestUtil mDataRequestUtil) {

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                WeatherStye1Bean mWeatherBean = WeatherJsonUtil.getWeather(t);
                if(mWeatherBean==null){
                    iWeatherView.onWeatherFail(mContext.getString(R.string.data_null));

                }else{
                    iWeatherView.onWeatherSuccess(mWeatherBean);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                iWeatherView.onWeatherFail(error);
            }
        });
    }

    @Override
    public void getNewsBeanList(String url, DataRequestUtil mDataRequestUtil, final Context mContext, final FinalDb finalDb) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {

                ArrayList<NewsBean> arrayList = WeatherJsonUtil.getNewsBeanList(finalDb,t,0);

                if(arrayList ==null){
                    iWeatherView.onNewsFail(mContext.getString(R.string.data_null));

                }else{
                    iWeatherView.onNewsSuccess(arrayList);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

                iWeatherView.onNewsFail(error);

            }
        });

    }

    @Override
    public void getConstellation(String url, final Context mContext, DataRequestUtil mDataRequestUtil) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                WeatherConsBean mWeatherConsBean = WeatherJsonUtil.getConstellation(t);
                if(mWeatherConsBean ==null){
                    iWeatherView.onConstellationFail(mContext.getString(R.string.data_null));
                }else{
                    iWeatherView.onConstellationSuccess(mWeatherConsBean);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                iWeatherView.onConstellationFail(error);
            }
        });

    }
}
