/*
 * Turns weather JSON strings into bean objects for display. getWeatherList reads an array of day
 * entries, filling in every detail for the first entry and only summary fields for later ones.
 * getWeatherCloudBean reads a nested object with current conditions and a daily forecast list, and
 * it calls parseImages for each icon. Image URLs are built everywhere by joining the host, dir,
 * filepath and filename fields. Most parse failures are caught and printed close to where they
 * happen, so a bad section leaves only its own fields unset.
 */
package com.zenbefen.android.factory.util.json;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.WeatherBean;
import com.zenbefen.android.factory.bean.WeatherCloudBean;
import com.zenbefen.android.factory.bean.WeatherCloudDayBean;
import com.zenbefen.android.factory.bean.WeatherIndexBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseJsonUtil {


    /**
     * Returns an empty list when json is not an array; if an entry cannot be read as an object,
     * the loop stops and the beans built so far are returned.
     */
    public static List<WeatherBean> getWeatherList(String json) throws Exception {
        List<WeatherBean> result = new ArrayList<WeatherBean>();

        try {
            JSONArray jsonArray = new JSONArray(json);
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                WeatherBean bean = new WeatherBean();
                JSONObject obj = jsonArray.getJSONObject(i);

                // Only the first entry gets city name, ray, update time, indices, air quality,
                // realtime values and the background image; later entries get only temperature
                // range, report, wind, date, icons and high/low.
                if (i == 0) {
                    bean.setCity_name(JsonUtil.parseJsonBykey(obj, "name"));
                    bean.setRay(JsonUtil.parseJsonBykey(obj, "zwx"));
                    bean.setTemp_range(JsonUtil.parseJsonBykey(obj, "temp"));
                    bean.setWeather_brief(JsonUtil.parseJsonBykey(obj, "report"));
                    bean.setWind_level(JsonUtil.parseJsonBykey(obj, "fl"));
                    bean.setUpdate_time(JsonUtil.parseJsonBykey(obj, "format_update_time"));
                    bean.setFormat_date(JsonUtil.parseJsonBykey(obj, "format_date"));

                    ArrayList<WeatherIndexBean> weather_index_list = new ArrayList<>();
                    try {
                        // zs is read as text and parsed again as an array; one bad item stops the
                        // loop, but the index items read before it are still stored.
                        if (obj.has("zs")) {
                            JSONArray data_array = new JSONArray(obj.getString("zs"));
                            int lens_data_array = data_array.length();
                            for (int m = 0; m < lens_data_array; m++) {
                                WeatherIndexBean index = new WeatherIndexBean();
                                JSONObject data_obj = data_array.getJSONObject(m);

                                index.setName(JsonUtil.parseJsonBykey(data_obj, "name"));
                                index.setHint(JsonUtil.parseJsonBykey(data_obj, "hint"));
                                index.setDes(JsonUtil.parseJsonBykey(data_obj, "des"));
                                // img is read as text and parsed again as an object; with host h/,
                                // dir d/, filepath p/ and filename f.png, the URL is h/d/p/f.png.
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(data_obj, "img"))) {
                                    JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(data_obj, "img"));
                                    String url = JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath")
                                            + JsonUtil.parseJsonBykey(img_obj, "filename");
                                    index.setImgUrl(url);
                                }
                                weather_index_list.add(index);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bean.setWeather_index_list(weather_index_list);

                    try {
                        if (obj.has("pm25_data")) {
                            JSONObject data_obj = new JSONObject(obj.getString("pm25_data"));
                            // Only the avg sub-object of pm25_data is read; without it, none of
                            // the air fields are set.
                            if (data_obj.has("avg")) {
                                data_obj = new JSONObject(data_obj.getString("avg"));
                                bean.setAir_index(JsonUtil.parseJsonBykey(data_obj, "aqi"));
                                bean.setAir_quality(JsonUtil.parseJsonBykey(data_obj, "quality"));
                                bean.setPm2_5(JsonUtil.parseJsonBykey(data_obj, "pm2_5"));
                                bean.setPm10(JsonUtil.parseJsonBykey(data_obj, "pm10"));
                                bean.setNo2(JsonUtil.parseJsonBykey(data_obj, "no2"));
                                bean.setSo2(JsonUtil.parseJsonBykey(data_obj, "so2"));
                                bean.setCo(JsonUtil.parseJsonBykey(data_obj, "co"));
                                bean.setO3(JsonUtil.parseJsonBykey(data_obj, "o3"));
                                bean.setAir_refresh_time(JsonUtil.parseJsonBykey(data_obj, "update_time"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // realtime supplies the current humidity and temperature, while the daily
                        // high and low come from the entry itself.
                        if (obj.has("realtime")) {
                            JSONObject data_obj = new JSONObject(obj.getString("realtime"));
                            bean.setHumidity(JsonUtil.parseJsonBykey(data_obj, "humidity"));
                            bean.setCur_temp(JsonUtil.parseJsonBykey(data_obj, "temperature"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ArrayList<String> imgList = new ArrayList<String>();
                    try {
                        // A missing or non-array icon field is caught, so the bean gets an empty
                        // list rather than null.
                        JSONArray img_array = new JSONArray(obj.getString("icon"));
                        int len_img_array = img_array.length();
                        for (int m = 0; m < len_img_array; m++) {
                            JSONObject img_obj = img_array.getJSONObject(m);
                            String url = JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath")
                                    + JsonUtil.parseJsonBykey(img_obj, "filename");
                            imgList.add(url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bean.setImage_url_list(imgList);

                    try {
                        // Only the first background image is used; any failure, including an empty
                        // array, sets the URL to null.
                        JSONArray bg_img_array = new JSONArray(obj.getString("bg_image"));
                        JSONObject bg_obj = bg_img_array.getJSONObject(0);
                        String url = JsonUtil.parseJsonBykey(bg_obj, "host") + JsonUtil.parseJsonBykey(bg_obj, "dir") + JsonUtil.parseJsonBykey(bg_obj, "filepath")
                                + JsonUtil.parseJsonBykey(bg_obj, "filename");
                        bean.setBg_img_url(url);
                    } catch (Exception e) {
                        bean.setBg_img_url(null);
                    }

                    bean.setHigh_temp(JsonUtil.parseJsonBykey(obj, "high"));
                    bean.setLow_temp(JsonUtil.parseJsonBykey(obj, "low"));

                } else {
                    // Later entries skip the nested sections, so their index, air, realtime and
                    // background fields are never set here.
                    ArrayList<String> imgList = new ArrayList<String>();
                    bean.setTemp_range(JsonUtil.parseJsonBykey(obj, "temp"));
                    bean.setWeather_brief(JsonUtil.parseJsonBykey(obj, "report"));
                    bean.setWind_level(JsonUtil.parseJsonBykey(obj, "fl"));
                    bean.setFormat_date(JsonUtil.parseJsonBykey(obj, "format_date"));

                    try {
                        JSONArray img_array = new JSONArray(obj.getString("icon"));
                        int len_img_array = img_array.length();
                        for (int m = 0; m < len_img_array; m++) {
                            JSONObject img_obj = img_array.getJSONObject(m);
                            String url = JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath")
                                    + JsonUtil.parseJsonBykey(img_obj, "filename");
                            imgList.add(url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bean.setImage_url_list(imgList);

                    bean.setHigh_temp(JsonUtil.parseJsonBykey(obj, "high"));
                    bean.setLow_temp(JsonUtil.parseJsonBykey(obj, "low"));
                }

                result.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Returns null when daily_forecast is missing or malformed, and when the outer JSON fails to
     * parse.
     */
    public static WeatherCloudBean getWeatherCloudBean(String json) throws Exception {
        WeatherCloudBean bean = new WeatherCloudBean();
        try {
            JSONObject obj = new JSONObject(json);
            // An empty basic value makes obj null; the lookups that follow then throw, and the
            // method returns null.
            obj = Util.isEmpty(JsonUtil.parseJsonBykey(obj, "basic")) ? null : obj.getJSONObject("basic");
            bean.setCity_name(JsonUtil.parseJsonBykey(obj, "city_name"));
            JSONObject nowObj = null;
            // A failure in the now section stops only that section: fields set before the failing
            // step stay, and parsing continues with the forecast.
            try {
                nowObj = obj.getJSONObject("now");
                JSONObject conObj = nowObj.getJSONObject("cond");
                bean.setNowTxt(JsonUtil.parseJsonBykey(conObj, "txt"));
                try {
                    // icon is fetched as an object only when its text is non-empty; its typeface
                    // field is stored next to the parsed image.
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(conObj, "icon"))) {
                        JSONObject picObj = conObj.getJSONObject("icon");
                        if (picObj != null) {
                            bean.setNowICon(parseImages(picObj));
                            bean.setTypeface(JsonUtil.parseJsonBykey(picObj, "typeface"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bean.setNow_tmp(JsonUtil.parseJsonBykey(nowObj, "tmp"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONArray daily_forecastArray;
            // Unlike the other sections, a failure here discards the whole bean, so a single
            // forecast entry that is not an object makes the method return null.
            try {
                daily_forecastArray = obj.getJSONArray("daily_forecast");
                List<WeatherCloudDayBean> dayBeanList = new ArrayList<>();
                int daily_forecastArrayLens = daily_forecastArray.length();
                for (int s = 0; s < daily_forecastArrayLens; s++) {
                    JSONObject dailyObj = daily_forecastArray.getJSONObject(s);
                    WeatherCloudDayBean dayBean = new WeatherCloudDayBean();
                    // date, hum, pop and pres sit directly on the day object; temperature, wind
                    // and condition are read from nested objects below.
                    dayBean.setDate(JsonUtil.parseJsonBykey(dailyObj, "date"));
                    dayBean.setHum(JsonUtil.parseJsonBykey(dailyObj, "hum"));
                    dayBean.setPop(JsonUtil.parseJsonBykey(dailyObj, "pop"));
                    dayBean.setPres(JsonUtil.parseJsonBykey(dailyObj, "pres"));
                    try {
                        // tmp, wind and cond are each optional and caught separately, so a bad one
                        // leaves only its own fields unset for that day.
                        if (dailyObj.has("tmp")) {
                            JSONObject tmpObj = dailyObj.getJSONObject("tmp");
                            dayBean.setTmpMax(JsonUtil.parseJsonBykey(tmpObj, "max"));
                            dayBean.setTmpMin(JsonUtil.parseJsonBykey(tmpObj, "min"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (dailyObj.has("wind")) {
                            JSONObject windObj = dailyObj.getJSONObject("wind");
                            dayBean.setDeg(JsonUtil.parseJsonBykey(windObj, "deg"));
                            dayBean.setDir(JsonUtil.parseJsonBykey(windObj, "dir"));
                            dayBean.setSc(JsonUtil.parseJsonBykey(windObj, "sc"));
                            dayBean.setSpd(JsonUtil.parseJsonBykey(windObj, "spd"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (dailyObj.has("cond")) {
                            JSONObject condObj = dailyObj.getJSONObject("cond");
                            dayBean.setTxt_d(JsonUtil.parseJsonBykey(condObj, "txt_d"));
                            dayBean.setTxt_n(JsonUtil.parseJsonBykey(condObj, "txt_n"));
                            try {
                                // Day and night icons are parsed independently; a failure in one
                                // does not stop the other.
                                if (!Util.isEmpty(JsonUtil.parseJsonBykey(condObj, "icon_d"))) {
                                    JSONObject iconObj = condObj.getJSONObject("icon_d");
                                    if (iconObj != null) {
                                        dayBean.setIcon_d(parseImages(iconObj));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (!Util.isEmpty(JsonUtil.parseJsonBykey(condObj, "icon_n"))) {
                                    JSONObject iconObj = condObj.getJSONObject("icon_n");
                                    if (iconObj != null) {
                                        dayBean.setIcon_n(parseImages(iconObj));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dayBeanList.add(dayBean);
                }
                bean.setDailyBean(dayBeanList);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bean;
    }

    /**
     * Returns a new ImageData each time, with the URL always set from the four joined fields.
     */
    public static ImageData parseImages(JSONObject obj) {
        ImageData bean = new ImageData();
        String url = JsonUtil.parseJsonBykey(obj, "host") + JsonUtil.parseJsonBykey(obj, "dir") + JsonUtil.parseJsonBykey(obj, "filepath")
                + JsonUtil.parseJsonBykey(obj, "filename");
        bean.setUrl(url);
        try {
            // Height and width are set only when their key exists; if the conversion throws, they
            // are set to 0, and otherwise they keep ImageData's default.
            if (obj.has("imgheight"))
                bean.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj, "imgheight")));
        } catch (Exception e) {
            bean.setHeight(0);
        }
        try {
            if (obj.has("imgwidth"))
                bean.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj, "imgwidth")));
        } catch (Exception e) {
            bean.setWidth(0);
        }

        return bean;
    }

}
