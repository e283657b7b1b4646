/*
 * Keeps the user's weather cities in two SharedPreferences files and fetches forecasts over the
 * network, handing results to the caller's Handler. The "weather" file maps each chosen city name
 * to the millisecond time of its last fetch, so its key set doubles as the list of chosen cities;
 * the "citiyname" file holds one comma-separated cities string. Fetch methods post SUCCESS for
 * cached data, NEW for fresh network data and FAIL with a message, and store each parsed response
 * in the FinalDb cache keyed by a URL built from the raw city name. getWeatherInfo posts the
 * cached copy first and then refetches only when the stored time is unset or more than an hour
 * old.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.WeatherBean;
import com.zenbefen.android.factory.bean.WeatherCloudBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.json.BaseJsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.security.EncodeUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class WeatherProcessor {

    /**
     * Values for Message.what posted to the caller's Handler; SUCCESS carries cached data, NEW
     * carries data just fetched.
     */
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    public static final int NEW = 3;

    /**
     * Keys are city names and values are last-update times in milliseconds, with 0 meaning never
     * fetched.
     */
    private SharedPreferences getPres() {
        return BaseApplication.getInstance().getSharedPreferences("weather", Context.MODE_PRIVATE);
    }

    private SharedPreferences getPres2() {
        return BaseApplication.getInstance().getSharedPreferences("citiyname", Context.MODE_PRIVATE);
    }

    /**
     * 获得城市列表
     */
    public List<String> getAllCities() {
        List<String> strings = new ArrayList<String>();
        try {
            // Spaces are stripped before splitting, so " A, B" gives ["A", "B"], "A" gives a
            // single-entry list and an empty value gives an empty list.
            String citieslist = getPres2().getString("cities", "").replace(" ", "");
            if (citieslist.length() <= 0) {
                strings = new ArrayList<String>();
            } else if (citieslist.contains(",")) {
                strings = new ArrayList<String>(Arrays.asList(citieslist.split(",")));
            } else {
                strings = new ArrayList<String>(Arrays.asList(citieslist));
            }
        } catch (Exception e) {
            strings = new ArrayList<String>();
        }
        return strings;
    }

    /**
     * Replaces the whole cities string with cityNames and returns 1 if the write committed, else
     * 0.
     */
    public int addAllCities(String cityNames){
        SharedPreferences pres2= getPres2();
        pres2.edit().clear().commit();
        // Read after the clear, so this prints the empty default rather than the earlier value.
        String citieslist = pres2.getString("cities", "");
        System.out.println(citieslist);
        boolean isSuccess = pres2.edit().putString("cities", cityNames).commit();
        return isSuccess ? 1 : 0;
    }


    public List<String> getCustomerCities() {
        List<String> strings;
        try {
            SharedPreferences pres = getPres();
            // The key set of the update-time file is the list of chosen cities; values are ignored
            // here.
            strings = new ArrayList<String>(pres.getAll().keySet());
        } catch (Exception e) {
            strings = new ArrayList<String>();
        }
        return strings;
    }

    public int delCity(String cityName) {
        SharedPreferences pres = getPres();
        // Refuses with -1 when one or no city is left, so this method never empties the list.
        // Removing a name that is not stored still commits and returns 1.
        if (pres.getAll().size() <= 1) {
            return -1;
        }

        boolean isSuccess = pres.edit().remove(cityName).commit();

        return isSuccess ? 1 : 0;
    }

    public int addCity(String cityName) {
        SharedPreferences pres = getPres();

        // Returns -1 for a city already present, so a name is stored at most once.
        if (pres.contains(cityName)) {
            return -1;
        }
        // An update time of 0 marks the city as never fetched, which makes getWeatherInfo request
        // it on first use.
        boolean isSuccess = pres.edit().putLong(cityName, 0).commit();

        return isSuccess ? 1 : 0;
    }

    public long getUpdateTime(String cityName) {
        SharedPreferences pres = getPres();
        return pres.getLong(cityName, 0);
    }

    public void setUpdateTime(String cityName, long updateTime) {
        SharedPreferences pres = getPres();
        pres.edit().putLong(cityName, updateTime).commit();
    }


    /**
     * Fetches the forecast list for cityName and posts NEW with the list, or FAIL with a message
     * on a network or parse error. The name is URL-encoded as UTF-8 for the request only.
     */
    public void getWeather(Context context, final String cityName, final Handler handler) {
        try {
            String citynameEncode = URLEncoder.encode(cityName, "UTF-8");
            String url = ConfigureUtils.getWeatherUrl(citynameEncode);
            DataRequestUtil mDataRequestUtil = DataRequestUtil.getInstance(BaseApplication.getInstance());
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String result) {

                    try {
                        List<WeatherBean> weathers = BaseJsonUtil.getWeatherList(result);
                        handler.obtainMessage(NEW, weathers).sendToTarget();
                        // The cache key uses the unencoded name, matching the key getWeatherInfo
                        // looks up. The Handler gets the data before this write happens.
                        Util.save(Util.getFinalDb(), DBListBean.class, result, ConfigureUtils.getWeatherUrl(cityName));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Two localized strings joined by a full-width comma form the failure
                        // text.
                        handler.obtainMessage(FAIL, Util.getString(R.string.no_get_weatherinfo)+ "，" + Util.getString(R.string.try_again)).sendToTarget();
                    }

                }
            }, new HGLNet.ErrorResponseListener(){

                @Override
                public void errorResponse(String arg0) {
                    handler.obtainMessage(FAIL,Util.getString(R.string.net_breakdown)+ "，" + Util.getString(R.string.try_later)).sendToTarget();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取云服务天气信息
     */
    public void getCloudWeather(Context mContext, final String cityName, final android.os.Handler handler) {
        try {
            // A null or empty name sends no request and posts no message, so the Handler hears
            // nothing.
            if (!TextUtils.isEmpty(cityName)) {
                String url = ConfigureUtils.getWeatherCloudUrl(EncodeUtils.urlEncode(cityName));
                DataRequestUtil mDataRequestUtil = DataRequestUtil.getInstance(BaseApplication.getInstance());
                mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String result) {
                        try {
                            WeatherCloudBean weathers = BaseJsonUtil.getWeatherCloudBean(result);
                            // NEW here carries one WeatherCloudBean, not a list, so the receiving
                            // Handler must know which method it called.
                            handler.obtainMessage(NEW, weathers).sendToTarget();
                            // The response is cached under the cloud URL key, kept apart from the
                            // plain weather list that getWeatherInfo reads.
                            Util.save(Util.getFinalDb(), DBListBean.class, result, ConfigureUtils.getWeatherCloudUrl(cityName));
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.obtainMessage(FAIL, Util.getString(R.string.no_get_weatherinfo) + "，" + Util.getString(R.string.try_again)).sendToTarget();
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String errorMessage) {
                        handler.obtainMessage(FAIL, Util.getString(R.string.net_breakdown) + "，" + Util.getString(R.string.try_later)).sendToTarget();

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Behaves like getWeather: same plain weather URL, same list result, same cache key and
     * messages.
     */
    public void getCloudServicesWeather(Context context, final String cityName, final Handler handler) {
        try {
            String citynameEncode = URLEncoder.encode(cityName, "UTF-8");
            String url = ConfigureUtils.getWeatherUrl(citynameEncode);
            DataRequestUtil mDataRequestUtil = DataRequestUtil.getInstance(BaseApplication.getInstance());
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String result) {

                    try {
                        List<WeatherBean> weathers = BaseJsonUtil.getWeatherList(result);
                        handler.obtainMessage(NEW, weathers).sendToTarget();
                        Util.save(Util.getFinalDb(), DBListBean.class, result, ConfigureUtils.getWeatherUrl(cityName));
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.obtainMessage(FAIL, Util.getString(R.string.no_get_weatherinfo)+ "，" + Util.getString(R.string.try_again)).sendToTarget();
                    }

                }
            }, new HGLNet.ErrorResponseListener(){

                @Override
                public void errorResponse(String arg0) {
                    handler.obtainMessage(FAIL,Util.getString(R.string.net_breakdown)+ "，" + Util.getString(R.string.try_later)).sendToTarget();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * May post twice: SUCCESS with the cached list at once, then NEW with fresh data when a
     * refetch runs. Parse errors on the refetch are only printed, and only a network error posts
     * FAIL.
     */
    public void getWeatherInfo(final FinalDb db, final String cityName, final Handler handler) {
        long updatetime = getUpdateTime(cityName);
        final String url = ConfigureUtils.getWeatherUrl(cityName);

        try {
            // The cache read and parse run on the calling thread before any request is made.
            DBListBean bean = (DBListBean) Util.find(db, DBListBean.class, url);
            if (bean != null) {
                List<WeatherBean> weathers = BaseJsonUtil.getWeatherList(bean.getData());
                handler.obtainMessage(SUCCESS, weathers).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The refetch happens when the last update is more than 3600000 ms old or was never set;
        // for example, an update 30 minutes ago gives 1800000, which is not over the limit, so
        // only the cache is posted.
        if (System.currentTimeMillis() - updatetime > 3600000 || updatetime == 0) {
            try {
                DataRequestUtil mDataRequestUtil = DataRequestUtil.getInstance(BaseApplication.getInstance());
                mDataRequestUtil.request(ConfigureUtils.getWeatherUrl(URLEncoder.encode(cityName, "UTF-8")), new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String result) {
                        try {
                            //更新时间写的要在解析之前，
                            setUpdateTime(cityName, System.currentTimeMillis());
                            List<WeatherBean> weathers = BaseJsonUtil.getWeatherList(result);
                            handler.obtainMessage(NEW, weathers).sendToTarget();
                            Util.save(db, DBListBean.class, result, ConfigureUtils.getWeatherUrl(cityName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String arg0) {
                        // The failure text here is a single localized string, unlike the joined
                        // messages of the other fetch methods.
                        handler.obtainMessage(FAIL, Util.getString(R.string.unable_get_weatherInfo)).sendToTarget();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Overloads use Variable.CITY_NAME as the city.
     */
    public void getWeather(Context c, Handler handler) {
        getWeather(c, Variable.CITY_NAME, handler);
    }

    public void getCloudWeather(Context c, Handler handler) {
        getCloudWeather(c, Variable.CITY_NAME, handler);
    }

}
