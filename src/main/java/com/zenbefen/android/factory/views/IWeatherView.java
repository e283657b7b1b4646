/*
 * Callbacks for three independent loads: weather, news and constellation. Each load has a success
 * method that takes the parsed bean or list, and a failure method that takes an error string.
 */
package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.WeatherConsBean;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;

import java.util.ArrayList;

public interface IWeatherView {

    void onWeatherSuccess(WeatherStye1Bean bean);

    void onWeatherFail(String error);

    void onNewsSuccess(ArrayList<NewsBean> newsBeens);

    void onNewsFail(String error);

    void onConstellationSuccess(WeatherConsBean weatherConsBean);

    void onConstellationFail(String error);

}
