/*
 * Turns JSON response strings into the app's bean objects: a city weather summary, a full weather
 * report, a news list, a record of ranked and valued sections, and a list of city names. Each
 * public static method takes one response and returns a filled bean or list. Image, icon,
 * background and video objects become URLs by joining host, dir, filepath and filename;
 * parseImages holds that rule for ImageData results, and the news parser repeats it inline. The
 * news parser also queries a FinalDb table of DBReadedBean rows to flag items already read, so it
 * needs an open database handle. No state is kept between calls, and the parsers catch their own
 * exceptions, reporting failure as null, a partial bean or a partial list.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBReadedBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.WeatherCityBean;
import com.zenbefen.android.factory.bean.WeatherConsBean;
import com.zenbefen.android.factory.bean.WeatherDayBean;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless holder of static parsers; it has no fields, so its methods can be called in any order
 * and from any caller without setup.
 */
public class WeatherJsonUtil {
    /**
     * Builds a short summary for one city from the first daily_forecast entry under basic: a
     * min/max temperature text and the day icon URL. Returns null when data is not a JSON object
     * or basic has no daily_forecast array. If basic itself is absent, the call on the null
     * reference throws after the bean exists, so the bean is returned holding only the city name.
     */
    public static WeatherCityBean getCityWeatherBean(String data, String city_name){
        WeatherCityBean bean = null;
        try {
            JSONObject object = new JSONObject(data);
            bean = new WeatherCityBean();
            bean.setCity_name(city_name);
            JSONObject basicObj = object.optJSONObject("basic");
            JSONArray daliyArr = basicObj.optJSONArray("daily_forecast");
            if (daliyArr == null) {
                return null;
            }
            JSONObject dailyObj = daliyArr.optJSONObject(0);
            if (dailyObj != null) {
                JSONObject tempObj = dailyObj.optJSONObject("tmp");
                if (tempObj != null) {
                    // For min "3" and max "10" this stores "3/10℃"; only the first forecast day is
                    // ever used for the summary.
                    bean.setCity_temp(tempObj.optString("min")+"/"+tempObj.optString("max")+"℃");
                }
                JSONObject cloudObj = dailyObj.optJSONObject("cond");
                if(cloudObj != null){
                    // Only the day icon is used, and only its URL is kept from the ImageData that
                    // parseImages builds, so width and height are dropped here.
                    if(cloudObj.optJSONObject("icon_d") != null){
                        JSONObject cloud_dObj = cloudObj.optJSONObject("icon_d");
                        bean.setCity_img(parseImages(cloud_dObj).url);
                    }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * Parses in two passes over the same string. The first pass fills current conditions,
     * humidity, air quality and advice; any failure there returns null. The second pass fills the
     * background and the daily forecast list; a failure there still returns the bean with every
     * first-pass field kept, but possibly without a background or daily list.
     */
    public static WeatherStye1Bean getWeather(String data) {

        WeatherStye1Bean bean = new WeatherStye1Bean();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Every field is read from the basic object; if it is absent, the optJSONObject call
            // on the null reference below throws and the method returns null.
            JSONObject object = jsonObject.optJSONObject("basic");
            bean.setUpdate_timestamp(JsonUtil.parseJsonBykey(object, "update_timestamp"));

            JSONObject now = object.optJSONObject("now");
            if (now != null) {
                bean.setNow_tmp(JsonUtil.parseJsonBykey(now, "tmp"));


                JSONObject wind = now.optJSONObject("wind");
                bean.setNow_sc(JsonUtil.parseJsonBykey(wind, "sc"));
                JSONObject cond = now.optJSONObject("cond");
                bean.setTxt(JsonUtil.parseJsonBykey(cond, "txt"));
            }


            // Humidity comes from the first hourly entry rather than from now; getJSONObject(0)
            // throws on an empty array, which reaches the catch and returns null.
            JSONArray hourly_forecast = object.optJSONArray("hourly_forecast");
            if (hourly_forecast != null) {
                JSONObject o = hourly_forecast.getJSONObject(0);
                bean.setHum(JsonUtil.parseJsonBykey(o, "hum"));
            }
            // The has check plus the null check mean a missing aqi key, or one whose value is not
            // an object, leaves every pollutant field unset instead of failing the parse.
            if(object.has("aqi")) {
                JSONObject aqi = object.optJSONObject("aqi");
                if (aqi != null) {
                    JSONObject city = aqi.optJSONObject("city");
                    bean.setO3(JsonUtil.parseJsonBykey(city, "o3"));
                    bean.setCo(JsonUtil.parseJsonBykey(city, "co"));
                    bean.setAqi(JsonUtil.parseJsonBykey(city, "aqi"));
                    bean.setNo2(JsonUtil.parseJsonBykey(city, "no2"));
                    bean.setPm10(JsonUtil.parseJsonBykey(city, "pm10"));
                    bean.setSo2(JsonUtil.parseJsonBykey(city, "so2"));
                    bean.setQlty(JsonUtil.parseJsonBykey(city, "qlty"));
                    bean.setPm25(JsonUtil.parseJsonBykey(city, "pm25"));
                }
            }

            // Each advice category supplies a brf and a txt value, stored through matching setter
            // pairs; a missing suggestion object leaves all of them unset.
            JSONObject suggestion = object.optJSONObject("suggestion");
            if (suggestion != null) {
                //舒适
                JSONObject comf = suggestion.optJSONObject("comf");
                bean.setComf_txt(JsonUtil.parseJsonBykey(comf, "txt"));
                bean.setComf_brf(JsonUtil.parseJsonBykey(comf, "brf"));

                //洗车
                JSONObject cw = suggestion.optJSONObject("cw");
                bean.setCw_txt(JsonUtil.parseJsonBykey(cw, "txt"));
                bean.setCw_brf(JsonUtil.parseJsonBykey(cw, "brf"));

                //紫外线
                JSONObject uv = suggestion.optJSONObject("uv");
                bean.setUv_txt(JsonUtil.parseJsonBykey(uv, "txt"));
                bean.setUv_brf(JsonUtil.parseJsonBykey(uv, "brf"));

                //穿衣
                JSONObject drsg = suggestion.optJSONObject("drsg");
                bean.setDrsg_txt(JsonUtil.parseJsonBykey(drsg, "txt"));
                bean.setDrsg_brf(JsonUtil.parseJsonBykey(drsg, "brf"));

                //运动
                JSONObject sport = suggestion.optJSONObject("sport");
                bean.setSport_txt(JsonUtil.parseJsonBykey(sport, "txt"));
                bean.setSport_brf(JsonUtil.parseJsonBykey(sport, "brf"));

                //旅游
                JSONObject trav = suggestion.optJSONObject("trav");
                bean.setTrav_txt(JsonUtil.parseJsonBykey(trav, "txt"));
                bean.setTrav_brf(JsonUtil.parseJsonBykey(trav, "brf"));

                //流感
                JSONObject flu = suggestion.getJSONObject("flu");
                bean.setFlu_txt(JsonUtil.parseJsonBykey(flu, "txt"));
                bean.setFlu_brf(JsonUtil.parseJsonBykey(flu, "brf"));



            }



        }catch (Exception e){
            // Returning null here discards everything parsed so far, so callers see any first-pass
            // failure as no weather at all.
            e.printStackTrace();
            return null;
        }

        // Parsing the string again in a separate try means a failure in the forecast part cannot
        // undo the fields already set on bean.
        try {
            JSONObject object = new JSONObject(data);
            JSONObject basicObj = object.getJSONObject("basic");
            // The background key is first read as a string to test that it is present and
            // non-empty; only then is it fetched as an object, so a value that is not an object is
            // skipped.
            String background = JsonUtil.parseJsonBykey(basicObj, "background");

            if (!Util.isEmpty(background)) {
                JSONObject backgroundObj = basicObj.optJSONObject("background");
                if (backgroundObj != null) {
                    bean.setBackground(parseImages(backgroundObj));
                }
            }
            JSONArray daliyArr = basicObj.optJSONArray("daily_forecast");
            // The list is attached to bean only after the loop ends, so an exception escaping the
            // loop leaves the bean without any daily list.
            List<WeatherDayBean> weatherDailyBeanList = new ArrayList<>();
            if (daliyArr != null) {
                int length = daliyArr.length();
                for (int i = 0; i < length; i++) {
                    // getJSONObject throws if an element is not an object; this sits outside the
                    // per-field try blocks, so it ends the whole second pass.
                    JSONObject dailyObj = daliyArr.getJSONObject(i);
                    WeatherDayBean dayBean = new WeatherDayBean();

                    String date = JsonUtil.parseJsonBykey(dailyObj, "date");
                    dayBean.setDate(date);

                    String hum = JsonUtil.parseJsonBykey(dailyObj, "hum");
                    dayBean.setHum(hum);

                    String pop = JsonUtil.parseJsonBykey(dailyObj, "pop");
                    dayBean.setPop(pop);

                    String pres = JsonUtil.parseJsonBykey(dailyObj, "pres");
                    dayBean.setPres(pres);

                    // Each of tmp, wind and cond is parsed in its own try, so a broken sub-object
                    // loses only its own fields and the day is still added to the list.
                    try {
                        if (dailyObj.has("tmp")) {
                            JSONObject tempObj = dailyObj.optJSONObject("tmp");
                            String max = JsonUtil.parseJsonBykey(tempObj, "max");
                            dayBean.setTmpMax(max);

                            String min = JsonUtil.parseJsonBykey(tempObj, "min");
                            dayBean.setTmpMin(min);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (dailyObj.has("wind")) {
                            JSONObject windObj = dailyObj.optJSONObject("wind");
                            String deg = JsonUtil.parseJsonBykey(windObj, "deg");
                            dayBean.setDeg(deg);

                            String dir = JsonUtil.parseJsonBykey(windObj, "dir");
                            dayBean.setDir(dir);

                            String sc = JsonUtil.parseJsonBykey(windObj, "sc");
                            dayBean.setSc(sc);

                            String spd = JsonUtil.parseJsonBykey(windObj, "spd");
                            dayBean.setSpd(spd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (dailyObj.has("cond")) {
                            JSONObject condObj = dailyObj.optJSONObject("cond");
                            String txt_d = JsonUtil.parseJsonBykey(condObj, "txt_d");
                            dayBean.setTxt_d(txt_d);

                            String txt_n = JsonUtil.parseJsonBykey(condObj, "txt_n");
                            dayBean.setTxt_n(txt_n);

                            // Day and night icons have separate try blocks, so a bad day icon does
                            // not stop the night icon from being read.
                            try {
                                String icon_d = JsonUtil.parseJsonBykey(condObj, "icon_d");
                                if (!Util.isEmpty(icon_d)) {
                                    JSONObject icon_dObj = condObj.optJSONObject("icon_d");
                                    if (icon_dObj != null) {
                                        dayBean.setIcon_d(parseImages(icon_dObj));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                String icon_n = JsonUtil.parseJsonBykey(condObj, "icon_n");
                                if (!Util.isEmpty(icon_n)) {
                                    JSONObject icon_nObj = condObj.optJSONObject("icon_n");
                                    if (icon_nObj != null) {
                                        dayBean.setIcon_n(parseImages(icon_nObj));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    weatherDailyBeanList.add(dayBean);
                }

            }
            bean.setDailyBean(weatherDailyBeanList);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns the bean with its first-pass fields even when the second pass fails partway.
            return bean;
        }
        return bean;
    }

    /**
     * Builds news items from either an object holding module, slide and list arrays or a bare
     * array of list items, then marks items whose id appears in the DBReadedBean table as read.
     * Result order is module items, then slide items, then list items. The result list is created
     * before the try, so a failure returns the items gathered up to that point and the result is
     * never null.
     */
    public static ArrayList<NewsBean> getNewsBeanList(FinalDb fdb,String json, int offset) {
        ArrayList<NewsBean> list = new ArrayList<>();
        NewsBean bean;
        try {
            JSONArray array = null;
            // A leading brace selects the object form; anything else is parsed as a bare array,
            // and a null json throws inside the try, giving an empty list.
            if (json.startsWith("{")) {
                JSONObject object = new JSONObject(json);
                // Module and slide items are added only when offset is zero or negative; any
                // positive offset yields list items alone.
                if(offset <= 0){
                    try {
                        // Presence is tested by reading the key as a string before getJSONArray,
                        // so an absent or empty module key skips this loop without throwing.
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "module"))) {
                            JSONArray module = object.getJSONArray("module");
                            for (int i = 0, lenght = module.length(); i < lenght; i++) {
                                bean = new NewsBean();
                                JSONObject obj = module.getJSONObject(i);
                                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                                // An indexpic that is missing or not a JSON object string is
                                // ignored here and leaves the image URL unset for that item.
                                try {
                                    String indexpic = JsonUtil.parseJsonBykey(obj, "indexpic");
                                    JSONObject img_obj = new JSONObject(indexpic);
                                    // With host "h/", dir "d", filepath "p/" and filename "f.jpg"
                                    // this yields "h/dp/f.jpg"; no separator is added, so the
                                    // pieces must carry their own slashes.
                                    bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
                                } catch (Exception e) {
                                }
                                // Module items carry only link, module id and image; the module
                                // flag sets them apart from slide and list items in the returned
                                // list.
                                bean.setModule(true);
                                list.add(bean);
                            }
                        }
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "slide"))) {
                            JSONArray slide = object.getJSONArray("slide");
                            String indexpic, childs_data;
                            for (int i = 0, length = slide.length(); i < length; i++) {
                                bean = new NewsBean();
                                JSONObject obj = slide.getJSONObject(i);
                                String id = JsonUtil.parseJsonBykey(obj, "id");
                                bean.setId(id);
                                String title = JsonUtil.parseJsonBykey(obj, "title");
                                bean.setTitle(title);
                                String brief = JsonUtil.parseJsonBykey(obj, "brief");
                                bean.setBrief(brief);
                                String module_id = JsonUtil.parseJsonBykey(obj, "module_id");
                                bean.setModule_id(module_id);
                                String outlink = JsonUtil.parseJsonBykey(obj, "outlink");
                                bean.setOutlink(outlink);
                                String publish_time = JsonUtil.parseJsonBykey(obj, "publish_time");
                                bean.setPublish_time(publish_time);
                                String publish_user = JsonUtil.parseJsonBykey(obj, "publish_user");
                                bean.setPublish_user(publish_user);
                                String source = JsonUtil.parseJsonBykey(obj, "source");
                                bean.setSource(source);
                                String cssid = JsonUtil.parseJsonBykey(obj, "cssid");
                                bean.setCssid(cssid);
                                String content_fromid = JsonUtil.parseJsonBykey(obj, "content_fromid");
                                bean.setContent_fromid(content_fromid);

                                String subtitle = JsonUtil.parseJsonBykey(obj, "subtitle");
                                bean.setSub_title(subtitle);

                                String column_name = JsonUtil.parseJsonBykey(obj, "column_name");
                                bean.setColumn_name(column_name);
                                String column_id = JsonUtil.parseJsonBykey(obj, "column_id");
                                bean.setColumn_id(column_id);
                                String bundle_id = JsonUtil.parseJsonBykey(obj, "bundle_id");
                                bean.setBundle_id(bundle_id);
                                String iscomment = JsonUtil.parseJsonBykey(obj, "iscomment");
                                bean.setIsComment(iscomment);
                                String author = JsonUtil.parseJsonBykey(obj,"author");
                                bean.setAuthor(author);
                                String comment_num = JsonUtil.parseJsonBykey(obj, "comment_num");
                                bean.setComment_num(comment_num);
                                String click_num = JsonUtil.parseJsonBykey(obj, "click_num");
                                bean.setClick_num(click_num);
                                try {
                                    indexpic = JsonUtil.parseJsonBykey(obj, "indexpic");
                                    JSONObject img_obj = new JSONObject(indexpic);
                                    bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
                                } catch (Exception e) {
                                }
                                try{
                                    if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "video"))){
                                        JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "video"));
                                        // Unlike the image URL, a slash is inserted after dir: the
                                        // pieces from the image example with filename "f.mp4" give
                                        // "h/d/p/f.mp4".
                                        String video = JsonUtil.parseJsonBykey(img_obj, "host")+JsonUtil.parseJsonBykey(img_obj, "dir")+"/"+JsonUtil.parseJsonBykey(img_obj, "filepath")+JsonUtil.parseJsonBykey(img_obj, "filename");
                                        bean.setVideo(video);
                                    }
                                }catch (Exception e) {
                                }
                                List<String> child_datas = new ArrayList<>();
                                // This childs_data parse has no try of its own; a malformed value
                                // jumps to the catch below, ending module and slide processing for
                                // the rest of the response while the list array is still read. The
                                // child list is set only when childs_data is non-empty.
                                childs_data = JsonUtil.parseJsonBykey(obj, "childs_data");
                                if (!Util.isEmpty(childs_data)) {
                                    JSONArray child_array = new JSONArray(childs_data);
                                    int size = child_array.length();
                                    for (int j = 0; j < size; j++) {
                                        JSONObject child_obj = child_array.getJSONObject(j);
                                        // Entries without a host are skipped, so the URL list can
                                        // be shorter than the array.
                                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(child_obj, "host"))) {
                                            String url = JsonUtil.parseJsonBykey(child_obj, "host") + JsonUtil.parseJsonBykey(child_obj, "dir") + JsonUtil.parseJsonBykey(child_obj, "filepath") + JsonUtil.parseJsonBykey(child_obj, "filename");
                                            child_datas.add(url);
                                        }
                                    }
                                    bean.setChild_datas(child_datas);
                                }
                                bean.setSlide(true);
                                list.add(bean);
                            }
                        }
                    }catch (Exception e){
                        // Module and slide failures are logged and swallowed so the main list is
                        // still parsed; items already added stay in the result.
                        e.printStackTrace();
                    }
                }

                // getJSONArray throws if the object has no list array; the outer catch then
                // returns only the module and slide items added above.
                array = object.getJSONArray("list");
            } else {
                array = new JSONArray(json);
            }

            int length = array.length();
            // Maps id to bean for the read-flag pass below; if two items share an id, the map
            // keeps the later one, so only that bean can be marked read.
            HashMap<String, NewsBean> listNews = new HashMap<>();
            // Collects quoted ids, each with a leading comma, for example ",'a','b'", which is
            // trimmed to "'a','b'" before the query.
            StringBuilder idsb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                bean = new NewsBean();
                JSONObject obj = array.getJSONObject(i);
                String id = JsonUtil.parseJsonBykey(obj, "id");
                bean.setId(id);
                String title = JsonUtil.parseJsonBykey(obj, "title");
                bean.setTitle(title);
                String brief = JsonUtil.parseJsonBykey(obj, "brief");
                bean.setBrief(brief);
                String module_id = JsonUtil.parseJsonBykey(obj, "module_id");
                bean.setModule_id(module_id);
                String outlink = JsonUtil.parseJsonBykey(obj, "outlink");
                bean.setOutlink(outlink);
                String publish_time = JsonUtil.parseJsonBykey(obj, "publish_time");
                bean.setPublish_time(publish_time);
                String publish_time_stamp = JsonUtil.parseJsonBykey(obj, "publish_time_stamp");
                bean.setPublish_time_stamp(publish_time_stamp);
                String cssid = JsonUtil.parseJsonBykey(obj, "cssid");
                bean.setCssid(cssid);
                String source = JsonUtil.parseJsonBykey(obj, "source");
                bean.setSource(source);
                String content_fromid = JsonUtil.parseJsonBykey(obj,"content_fromid");
                bean.setContent_fromid(content_fromid);
                String author = JsonUtil.parseJsonBykey(obj,"author");
                bean.setAuthor(author);
                String create_user = JsonUtil.parseJsonBykey(obj,"create_user");
                bean.setCreate_user(create_user);
                String column_name = JsonUtil.parseJsonBykey(obj, "column_name");
                bean.setColumn_name(column_name);
                String column_id = JsonUtil.parseJsonBykey(obj, "column_id");
                bean.setColumn_id(column_id);
                String bundle_id = JsonUtil.parseJsonBykey(obj, "bundle_id");
                bean.setBundle_id(bundle_id);
                String iscomment = JsonUtil.parseJsonBykey(obj, "iscomment");
                bean.setIsComment(iscomment);
                String keywords = JsonUtil.parseJsonBykey(obj, "keywords");
                bean.setKeywords(keywords);
                String comment_num = JsonUtil.parseJsonBykey(obj, "comment_num");
                bean.setComment_num(comment_num);
                String click_num = JsonUtil.parseJsonBykey(obj, "click_num");
                bean.setClick_num(click_num);
                String is_have_content_tuji = JsonUtil.parseJsonBykey(obj, "is_have_content_tuji");
                bean.setIs_have_content_tuji(is_have_content_tuji);
                String is_have_content_video = JsonUtil.parseJsonBykey(obj, "is_have_content_video");
                bean.setIs_have_content_video(is_have_content_video);
                String content_url = JsonUtil.parseJsonBykey(obj, "content_url");
                bean.setContent_url(content_url);

                try {
                    String indexpic = JsonUtil.parseJsonBykey(obj, "indexpic");
                    JSONObject img_obj = new JSONObject(indexpic);
                    bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
                } catch (Exception e) {
                }
                // Video items also record duration; the video URL uses the same joining rule with
                // a slash after dir as in the slide branch.
                try{
                    if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "video"))){
                        JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "video"));
                        String duration = JsonUtil.parseJsonBykey(img_obj, "duration");
                        bean.setDuration(duration);
                        String video = JsonUtil.parseJsonBykey(img_obj, "host")+JsonUtil.parseJsonBykey(img_obj, "dir")+"/"+JsonUtil.parseJsonBykey(img_obj, "filepath")+JsonUtil.parseJsonBykey(img_obj, "filename");
                        bean.setVideo(video);
                    }
                }catch (Exception e) {
                }

                List<String> child_datas = new ArrayList<>();
                // Here a missing or malformed childs_data throws inside this try and is caught
                // locally, so every list item gets a child list, possibly empty.
                try {
                    String childs_data = JsonUtil.parseJsonBykey(obj, "childs_data");
                    JSONArray child_array = new JSONArray(childs_data);
                    int size = child_array.length();
                    for (int j = 0; j < size; j++) {
                        JSONObject child_obj = child_array.getJSONObject(j);
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(child_obj, "host"))) {
                            String url = JsonUtil.parseJsonBykey(child_obj, "host") + JsonUtil.parseJsonBykey(child_obj, "dir") + JsonUtil.parseJsonBykey(child_obj, "filepath") + JsonUtil.parseJsonBykey(child_obj, "filename");
                            child_datas.add(url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bean.setChild_datas(child_datas);

                // escape quotes so the id stays a single SQL string literal
                String safeId = id == null ? null : id.replace("'", "''");
                // A null id is appended as the four letters null, since StringBuilder writes a
                // null String that way; for id o'k the entry becomes 'o''k'.
                idsb.append(",'").append(safeId).append("'");
                // Every list item starts unread; the database query below is the only place read
                // is set to true.
                bean.setRead(false);
                list.add(bean);
                listNews.put(id, bean);
            }

            // An empty list array leaves idsb empty, so the database is not queried and the list
            // is returned as parsed.
            if (idsb.length() <= 0) {
                return list;
            }
            // Any exception in the read-flag pass is swallowed, leaving items not yet flagged as
            // unread while the list is still returned.
            try{
                String ids = idsb.substring(1);
                // The ids fill an IN clause such as dataId in ('a','b'); each returned row's
                // dataId is looked up in listNews to flag that bean as read.
                List<DBReadedBean> rs = fdb.findAllByWhere(DBReadedBean.class, "dataId in (" + ids + ")");
                if (rs != null && rs.size()>=0) {
                    for (int i=0,size = rs.size(); i < size; i++) {
                        listNews.get(rs.get(i).getDataId()).setRead(true);
                    }
                }
            }catch (Exception e){
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds an ImageData from one picture object: a URL from the four joined parts, plus integer
     * height and width. Each dimension is set only when its key is present; if reading or
     * converting it throws, that dimension is set to 0 instead.
     */
    public static ImageData parseImages(JSONObject picObj){
        ImageData bean = new ImageData();
        // Parts are joined with no separator, matching the news image URLs: "h/", "d", "p/" and
        // "f.jpg" give "h/dp/f.jpg".
        String url = JsonUtil.parseJsonBykey(picObj, "host") + JsonUtil.parseJsonBykey(picObj, "dir") + JsonUtil.parseJsonBykey(picObj, "filepath") + JsonUtil.parseJsonBykey(picObj, "filename");
        bean.setUrl(url);

        try {
            if (picObj.has("imgheight")) {
                bean.setHeight(ConvertUtils.toInt((JsonUtil.parseJsonBykey(picObj, "imgheight"))));
            }
        } catch (Exception e) {
            bean.setHeight(0);
        }

        try {
            if (picObj.has("imgwidth")) {
                bean.setWidth(ConvertUtils.toInt((JsonUtil.parseJsonBykey(picObj, "imgwidth"))));
            }
        } catch (Exception e) {
            bean.setWidth(0);
        }

        return bean;
    }

    /**
     * Reads only the first element of a JSON array and copies one string per named section into a
     * WeatherConsBean: rank for gzzk, zhys, aqys and lctz, value for the other six, plus cn from
     * gzzk. Any exception returns null, so callers never receive a partly filled bean.
     */
    public static WeatherConsBean getConstellation(String json) {
        WeatherConsBean bean;

        try {
            bean = new WeatherConsBean();
            JSONArray jsonArray = new JSONArray(json);
            // An empty array makes getJSONObject(0) throw, so the method returns null.
            JSONObject obj = jsonArray.getJSONObject(0);
            JSONObject gzzk = obj.optJSONObject("gzzk");
            // Newlines are removed, so "a\nb" is stored as "ab"; zhgs is the one section stored
            // without this step.
            String rank = JsonUtil.parseJsonBykey(gzzk, "rank").replaceAll("\n", "");
            bean.setGzzk(rank);

            String cn = JsonUtil.parseJsonBykey(gzzk, "cn");
            bean.setCn(cn);

            JSONObject stzs = obj.optJSONObject("stzs");
            String stzs_value = JsonUtil.parseJsonBykey(stzs, "value").replaceAll("\n", "");
            bean.setStzs(stzs_value);

            JSONObject xysz = obj.optJSONObject("xysz");
            String xysz_value = JsonUtil.parseJsonBykey(xysz, "value").replaceAll("\n", "");
            bean.setXysz(xysz_value);

            JSONObject zhys = obj.optJSONObject("zhys");
            String zhys_rank = JsonUtil.parseJsonBykey(zhys, "rank").replaceAll("\n", "");
            bean.setZhys(zhys_rank);

            JSONObject aqys = obj.optJSONObject("aqys");
            String aqys_rank = JsonUtil.parseJsonBykey(aqys, "rank").replaceAll("\n", "");
            bean.setAqys(aqys_rank);

            JSONObject xyys = obj.optJSONObject("xyys");
            String xyys_value = JsonUtil.parseJsonBykey(xyys, "value").replaceAll("\n", "");
            bean.setXyys(xyys_value);

            JSONObject spxz = obj.optJSONObject("spxz");
            String spxz_value = JsonUtil.parseJsonBykey(spxz, "value").replaceAll("\n", "");
            bean.setSpxz(spxz_value);

            JSONObject lctz = obj.optJSONObject("lctz");
            String lctz_rank = JsonUtil.parseJsonBykey(lctz, "rank").replaceAll("\n", "");
            bean.setLctz(lctz_rank);

            JSONObject zhgs = obj.optJSONObject("zhgs");
            String zhgs_value = JsonUtil.parseJsonBykey(zhgs, "value");
            bean.setZhgs(zhgs_value);

            JSONObject jkzs = obj.optJSONObject("jkzs");
            String jkzs_value = JsonUtil.parseJsonBykey(jkzs, "value").replaceAll("\n", "");
            bean.setJkzs(jkzs_value);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bean;
    }

    /**
     * Collects city_name from each array element in order. An empty array gives an empty list, and
     * any parse failure returns null instead of the names read so far.
     */
    public static List<String> getCity(String json){
        List<String> list ;
        try {
            JSONArray jsonArr = new JSONArray(json);
            list = new ArrayList<>();
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject obj = jsonArr.getJSONObject(i);
                String city_name = JsonUtil.parseJsonBykey(obj, "city_name");
                list.add(city_name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }
}
