/*
 * Turns news-feed JSON from the server into NewsBean lists, and builds share-statistics beans and
 * reports for items the user acts on. The list entry points getNewsList, getNewsListWithThird and
 * getNewsBeanList first locate the item array. They copy each item's keys into a new bean and skip
 * ids already recorded in the static loadedId string. They then mark items found in the FinalDb
 * read table and, on the first page (offset at most 0), append ad beans built from the "ad" array.
 * The module, turn, roll, cycle, slide and horizon sections have their own parsers, which build
 * beans through getNewsBean or inline copies and set a section flag on some of them. loadedId and
 * loadedCount are static and shared by every caller, so each list call replaces what the previous
 * one left.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBReadedBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsRollBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the two counters below are the only state and they are shared across
 * every caller of the class.
 */
public class NewsJsonUtil {

    /**
     * Dash-delimited record of item keys already emitted, shaped like "-id1-id2-". Each list entry
     * point resets it from its loadedIds argument, with null or empty becoming "-", and the item
     * loops both test and extend it. Example: starting at "-", item "7" is added, giving "-7-". A
     * later "17" is tested as "-17-", which does not match, so the surrounding dashes keep one id
     * from matching inside another.
     */
    private static String loadedId = "-";
    /**
     * Number of raw entries in the last item array parsed, set before duplicates are skipped, so
     * an array of 10 with 3 repeats still leaves 10 here. It is written only when an item array is
     * actually reached, so a call that never reaches one leaves the previous value in place.
     */
    private static int loadedCount = 0;

    /**
     * Returns the accumulated key string; passing it back as loadedIds to the next list call makes
     * that call skip every key already listed.
     */
    public static String getLoadedId() {
        return loadedId;
    }

    /**
     * Lets a caller learn how many entries the server sent in the last parsed array, duplicates
     * included.
     */
    public static int getLoadedCount() {
        return loadedCount;
    }

    /**
     * Builds beans from the "slide" array of obj, each flagged with setSlide(true). One outer
     * catch covers the whole loop, so a read error part-way returns the beans built so far, and an
     * empty "slide" value returns an empty list.
     */
    public static ArrayList<NewsBean> getNewsListOfSlide(JSONObject obj) {
        ArrayList<NewsBean> list = new ArrayList<NewsBean>();
        try {
            // The whole "slide" value is tested for emptiness first because getJSONArray throws on
            // a missing key.
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "slide"))) {
                JSONArray array = obj.getJSONArray("slide");
                for (int i = 0, size = array.length(); i < size; i++) {
                    NewsBean bean = new NewsBean();
                    JSONObject json = array.getJSONObject(i);
                    String id = JsonUtil.parseJsonBykey(json, "id");
                    bean.setId(id);
                    bean.setTitle(JsonUtil.parseJsonBykey(json, "title"));
                    bean.setSite_id(JsonUtil.parseJsonBykey(json, "site_id"));
                    bean.setBrief(JsonUtil.parseJsonBykey(json, "brief"));
                    bean.setModule_id(JsonUtil.parseJsonBykey(json, "module_id"));
                    bean.setContent_id(JsonUtil.parseJsonBykey(json, "content_id"));
                    bean.setOutlink(JsonUtil.parseJsonBykey(json, "outlink"));
                    bean.setPublish_time(JsonUtil.parseJsonBykey(json, "publish_time"));
                    bean.setPublish_user(JsonUtil.parseJsonBykey(json, "publish_user"));
                    bean.setSource(JsonUtil.parseJsonBykey(json, "source"));
                    bean.setCssid(JsonUtil.parseJsonBykey(json, "cssid"));
                    bean.setContent_fromid(JsonUtil.parseJsonBykey(json, "content_fromid"));
                    bean.setSub_title(JsonUtil.parseJsonBykey(json, "subtitle"));
                    bean.setColumn_name(JsonUtil.parseJsonBykey(json, "column_name"));
                    bean.setColumn_id(JsonUtil.parseJsonBykey(json, "column_id"));
                    bean.setBundle_id(JsonUtil.parseJsonBykey(json, "bundle_id"));
                    bean.setIsComment(JsonUtil.parseJsonBykey(json, "iscomment"));
                    bean.setAuthor(JsonUtil.parseJsonBykey(json, "author"));
                    bean.setComment_num(JsonUtil.parseJsonBykey(json, "comment_num"));
                    bean.setClick_num(JsonUtil.parseJsonBykey(json, "click_num"));
                    // The image URL is the plain concatenation host + dir + filepath + filename. A
                    // missing or non-object indexpic makes the JSONObject constructor throw, and
                    // the bean then simply keeps no image.
                    try {
                        JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(json, "indexpic"));
                        bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host")
                                + JsonUtil.parseJsonBykey(img_obj, "dir")
                                + JsonUtil.parseJsonBykey(img_obj, "filepath")
                                + JsonUtil.parseJsonBykey(img_obj, "filename"));
                    } catch (Exception e) {

                    }
                    // Video URLs differ from image URLs by a "/" inserted between dir and
                    // filepath, so dir "D", filepath "F/" and filename "v" give host + "D/F/v".
                    try {
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(json, "video"))) {
                            JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(json, "video"));
                            bean.setVideo(JsonUtil.parseJsonBykey(img_obj, "host")
                                    + JsonUtil.parseJsonBykey(img_obj, "dir") + "/"
                                    + JsonUtil.parseJsonBykey(img_obj, "filepath")
                                    + JsonUtil.parseJsonBykey(img_obj, "filename"));
                        }

                    } catch (Exception e) {

                    }
                    // child_datas is attached only when childs_data is non-empty. Entries without
                    // a host are dropped, so three pictures where one lacks a host yield two URLs.
                    List<String> child_datas;
                    try {
                        child_datas = new ArrayList<String>();
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(json, "childs_data"))) {
                            JSONArray child_array = new JSONArray(JsonUtil.parseJsonBykey(json, "childs_data"));
                            for (int j = 0, size2 = child_array.length(); j < size2; j++) {
                                JSONObject child_obj = child_array.getJSONObject(j);
                                String child_data_host = JsonUtil.parseJsonBykey(child_obj, "host");
                                if (!TextUtils.isEmpty(child_data_host)) {
                                    String imgurl = JsonUtil.parseJsonBykey(child_obj, "host")
                                            + JsonUtil.parseJsonBykey(child_obj, "dir")
                                            + JsonUtil.parseJsonBykey(child_obj, "filepath")
                                            + JsonUtil.parseJsonBykey(child_obj, "filename");
                                    child_datas.add(imgurl);
                                }
                            }
                            bean.setChild_datas(child_datas);
                        }
                    } catch (Exception e) {

                    }
                    // Every bean from this parser carries the slide flag, which the display code
                    // can use to tell these apart from list items.
                    bean.setSlide(true);
                    list.add(bean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps every entry of the "cycle" array through getNewsBean without setting a section flag. A
     * JSON error part-way returns the beans built so far.
     */
    public static ArrayList<NewsBean> getNewsBeanOfCycle(JSONObject cycleObj) {
        ArrayList<NewsBean> list = new ArrayList<NewsBean>();
        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(cycleObj, "cycle"))) {
                JSONArray array = cycleObj.getJSONArray("cycle");
                for (int i = 0, size = array.length(); i < size; i++) {
                    NewsBean bean = getNewsBean(array.getJSONObject(i));
                    list.add(bean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads only the first element of "roll" and turns it into a weather bean through
     * getRollWeatherBean. Null is returned when the key is empty or reading fails, so callers must
     * check for null.
     */
    public static NewsBean getNewsBeanOfRoll(JSONObject obj) {
        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "roll"))) {
                // No roll flag is set on this bean, unlike the roll section built inside
                // getNewsBeanList.
                return getRollWeatherBean(obj.getJSONArray("roll").getJSONObject(0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like the cycle parser but on the "turn" array. No turn flag is set here, unlike the
     * turn section inside getNewsBeanList.
     */
    public static ArrayList<NewsBean> getNewsListOfTurn(JSONObject child) {
        ArrayList<NewsBean> list = new ArrayList<NewsBean>();
        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(child, "turn"))) {
                JSONArray array = child.getJSONArray("turn");
                for (int i = 0, size = array.length(); i < size; i++) {
                    NewsBean bean = getNewsBean(array.getJSONObject(i));
                    list.add(bean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Module entries carry only outlink, module_id, title and an index picture, and each is
     * flagged with setModule(true). A JSON error stops the loop and returns what was built.
     */
    public static ArrayList<NewsBean> getNewsListOfModule(JSONObject child) {
        ArrayList<NewsBean> list = new ArrayList<NewsBean>();
        try {
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(child, "module"))) {
                JSONArray childArr = child.getJSONArray("module");
                for (int i = 0, size = childArr.length(); i < size; i++) {
                    NewsBean bean = new NewsBean();
                    JSONObject obj = childArr.getJSONObject(i);
                    bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                    bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                    bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                    try {
                        JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
                        bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host")
                                + JsonUtil.parseJsonBykey(img_obj, "dir")
                                + JsonUtil.parseJsonBykey(img_obj, "filepath")
                                + JsonUtil.parseJsonBykey(img_obj, "filename"));
                    } catch (Exception e) {

                    }
                    bean.setModule(true);
                    list.add(bean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the "horizon" array with the same four fields as the module parser but sets no section
     * flag on the beans.
     */
    public static ArrayList<NewsBean> getNewsHorizontalSliderData(JSONObject child) {
        ArrayList<NewsBean> list = new ArrayList<NewsBean>();
        try {
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(child, "horizon"))) {
                JSONArray childArr = child.getJSONArray("horizon");
                for (int i = 0, size = childArr.length(); i < size; i++) {
                    NewsBean bean = new NewsBean();
                    JSONObject obj = childArr.getJSONObject(i);
                    bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                    bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                    bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                    try {
                        JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
                        bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host")
                                + JsonUtil.parseJsonBykey(img_obj, "dir")
                                + JsonUtil.parseJsonBykey(img_obj, "filepath")
                                + JsonUtil.parseJsonBykey(img_obj, "filename"));
                    } catch (Exception e) {

                    }
                    list.add(bean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads list.third_offset from the response text. It returns 0 when the text is not a JSON
     * object, has no "list" object, or lacks the key.
     */
    public static int getThirdNewsOffset(String data) {
        int offset = 0;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("list")) {
                // optJSONObject yields null when "list" is an array or a scalar, which the null
                // check below turns into the 0 default.
                JSONObject listJsonObject = jsonObject.optJSONObject("list");
                if (listJsonObject != null && listJsonObject.has("third_offset")) {
                    offset = listJsonObject.optInt("third_offset", 0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return offset;
    }

    /**
     * Accepts three response shapes: a bare JSON array, an object whose "list" is an array, or an
     * object whose "list" is an object holding a "data" array. Example: text starting with "["
     * goes straight to the JSONArray constructor, while {"list":{"data":[...]}} takes the inner
     * branch.
     */
    public static ArrayList<NewsBean> getNewsListWithThird(FinalDb fdb, String data, int offset, String loadedIds) {
        // The reset happens before parsing, so loadedId reflects only the given ids plus the items
        // of this call.
        loadedId = (loadedIds == null || "".equals(loadedIds)) ? "-" : loadedIds;
        ArrayList<NewsBean> list = new ArrayList<NewsBean>();
        try {
            JSONArray array = null;
            // The first non-blank character decides the shape: "{" means a wrapper object, and
            // anything else is handed to the JSONArray constructor.
            if (data.trim().startsWith("{")) {
                JSONObject json = new JSONObject(data);
                if (json.has("list")) {
                    String itemJson = json.optString("list");
                    if (!TextUtils.isEmpty(itemJson)) {
                        // optString returns the raw text of the value, so a leading "{" tells an
                        // object-valued list from an array-valued one before optJSONObject or
                        // optJSONArray is chosen.
                        if (itemJson.startsWith("{")) {
                            JSONObject jsonObject = json.optJSONObject("list");
                            if (jsonObject != null && jsonObject.has("data")) {
                                array = jsonObject.optJSONArray("data");
                            }
                        } else {
                            // An absent or non-array value leaves array null, which skips parsing
                            // below.
                            array = json.optJSONArray("list");
                        }
                    }
                }
            } else {
                array = new JSONArray(data);
            }
            // parseNewsList is skipped for a missing or empty array, which also leaves loadedCount
            // at whatever an earlier call set.
            if (array != null && array.length() > 0) {
                list = parseNewsList(fdb, array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Ads are added only on the first page (offset 0 or less) and always after the news items.
        // The text is parsed again as an object. When it is a bare array, or "ad" is absent so
        // getSliderAdBean receives null, the exception is swallowed and the list comes back
        // without ads.
        if (offset <= 0) {
            try {
                JSONObject json = new JSONObject(data);
                JSONArray ad = json.optJSONArray("ad");
                getSliderAdBean(list, ad);
            } catch (Exception e) {

            }
        }
        return list;
    }

    /**
     * Works like getNewsListWithThird but expects "list" to be an array directly. When the key is
     * missing, getJSONArray throws, the catch leaves the list empty, and the ad step below still
     * runs.
     */
    public static ArrayList<NewsBean> getNewsList(FinalDb fdb, String data, int offset, String loadedIds) {
        loadedId = (loadedIds == null || "".equals(loadedIds)) ? "-" : loadedIds;
        ArrayList<NewsBean> list = new ArrayList<NewsBean>();
        try {
            JSONArray array = null;
            if (data.trim().startsWith("{")) {
                JSONObject json = new JSONObject(data);
                array = json.getJSONArray("list");
            } else {
                array = new JSONArray(data);
            }
            // Unlike getNewsListWithThird, parseNewsList is called here even for an empty array,
            // so loadedCount becomes 0 in that case.
            list = parseNewsList(fdb, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (offset <= 0) {
            try {
                JSONObject json = new JSONObject(data);
                JSONArray ad = json.optJSONArray("ad");
                getSliderAdBean(list, ad);
            } catch (Exception e) {

            }
        }
        return list;
    }

    /**
     * Shared item mapper for the two list entry points above. For each entry it computes the dedup
     * key, skips keys already in loadedId, copies fields into a new NewsBean, and collects the key
     * for one read-state query. After the loop it flags the beans whose key appears in the
     * DBReadedBean table.
     */
    private static ArrayList<NewsBean> parseNewsList(FinalDb fdb, JSONArray array) {
        ArrayList<NewsBean> list = new ArrayList<NewsBean>();
        try {
            // sb gathers quoted keys for the SQL IN clause, and items maps each key to its bean so
            // that query rows can be matched back.
            StringBuilder sb = new StringBuilder();
            HashMap<String, NewsBean> items = new HashMap<String, NewsBean>();
            try {
                // Counts every entry in the array, including those skipped below as duplicates.
                loadedCount = array.length();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0, size = array.length(); i < size; i++) {
                NewsBean bean = new NewsBean();
                JSONObject obj = array.getJSONObject(i);
                String id = JsonUtil.parseJsonBykey(obj, "id");
                bean.setId(id);
                if (TextUtils.isEmpty(id)) {
                    // items without an id of their own are keyed by their children's ids
                    String cssid = JsonUtil.parseJsonBykey(obj, "cssid");
                    // Only id-less items with this cssid get a composite key; other id-less items
                    // keep the empty key.
                    if (!TextUtils.isEmpty(cssid) && TextUtils.equals("48", cssid)) {
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "data"))) {
                            JSONArray childListDataArray = obj.optJSONArray("data");
                            if (childListDataArray != null && childListDataArray.length() > 0) {
                                for (int j = 0; j < childListDataArray.length(); j++) {
                                    JSONObject childListDataObj = childListDataArray.optJSONObject(j);
                                    NewsBean childListDataBean = getNewsBean(childListDataObj);
                                    if (childListDataBean != null){
                                        // Child ids are appended with no separator, so children
                                        // "3" and "5" give the key "35". bean.setId ran earlier,
                                        // so the bean's own id stays empty while the dedup check
                                        // and read lookup use the composite.
                                        id += childListDataBean.getId();
                                    }
                                }
                            }
                        }
                    }

                }
                // Because of the isEmpty guard, an empty key is never skipped here. Several
                // id-less items therefore all survive, though each still appends a "-" to
                // loadedId.
                if (loadedId.contains("-" + id + "-") && !Util.isEmpty(id)) {
                    continue;
                }
                // The key is recorded before the bean is filled, so a repeat of the same key later
                // in this same array is skipped as well.
                loadedId += id + "-";
                bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start_time"));
                bean.setEnd_time(JsonUtil.parseJsonBykey(obj, "end_time"));
                bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
                // Only the name inside column_info is kept here. A non-object value makes
                // optJSONObject return null, and the catch discards the resulting failure.
                try {
                    if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "column_info"))){
                        JSONObject columnInfoObj = obj.optJSONObject("column_info");
                        bean.setColumn_info_name(JsonUtil.parseJsonBykey(columnInfoObj, "name"));
                    }
                }catch (Exception e){}
                // Only the first label and the first label colour are kept. The two arrays are
                // read independently, so a tag can be set without a colour.
                try {
                    if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "catalog"))){
                        JSONObject catalogObj = obj.optJSONObject("catalog");
                        JSONArray labelArray = catalogObj.optJSONArray("labels");
                        JSONArray labelColorArray = catalogObj.optJSONArray("labels_colors");
                        if(labelArray != null && labelArray.length() > 0){
                            bean.setTag(labelArray.optString(0));
                        }
                        if(labelColorArray != null && labelColorArray.length() > 0){
                            bean.setTagColor(labelColorArray.optString(0));
                        }
                    }
                }catch (Exception e){}
                // Both istop and is_top are copied, into separate bean fields.
                bean.setIsTop(JsonUtil.parseJsonBykey(obj, "istop"));
                bean.setIs_top(JsonUtil.parseJsonBykey(obj, "is_top"));
                bean.setPraise_count(JsonUtil.parseJsonBykey(obj, "praise_count"));
                bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
                bean.setPublish_time_stamp(JsonUtil.parseJsonBykey(obj, "publish_time_stamp"));
                bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
                bean.setCssid(JsonUtil.parseJsonBykey(obj, "cssid"));
                bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
                bean.setAuthor(JsonUtil.parseJsonBykey(obj, "author"));
                bean.setCreate_user(JsonUtil.parseJsonBykey(obj, "create_user"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
                bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
                bean.setMain_column_id(JsonUtil.parseJsonBykey(obj, "main_column_id"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
                bean.setIsComment(JsonUtil.parseJsonBykey(obj, "iscomment"));
                bean.setKeywords(JsonUtil.parseJsonBykey(obj, "keywords"));
                bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
                bean.setPraise_num(JsonUtil.parseJsonBykey(obj, "person_num"));
                bean.setDuanzi_is_praise(JsonUtil.parseJsonBykey(obj, "per_is_praise"));
                bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
                bean.setOri_url(JsonUtil.parseJsonBykey(obj, "ori_url"));
                bean.setIsr(JsonUtil.parseJsonBykey(obj, "isr"));
                bean.setIs_have_content_tuji(JsonUtil.parseJsonBykey(obj, "is_have_content_tuji"));
                bean.setIs_have_content_video(JsonUtil.parseJsonBykey(obj, "is_have_content_video"));
                bean.setIs_have_content_audio(JsonUtil.parseJsonBykey(obj, "is_have_content_audio"));
                bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
                bean.setIs_top_color(JsonUtil.parseJsonBykey(obj, "is_top_color"));
                bean.setIs_bold(JsonUtil.parseJsonBykey(obj, "is_bold"));
                bean.setLocation_city(JsonUtil.parseJsonBykey(obj, "location_city"));
                bean.setTuji_num(JsonUtil.parseJsonBykey(obj, "child_num"));
                bean.setLive_status(JsonUtil.parseJsonBykey(obj, "live_status"));
                bean.setFormat_duration(JsonUtil.parseJsonBykey(obj, "format_duration"));
                bean.setIp(JsonUtil.parseJsonBykey(obj, "ip"));
                bean.setShareNum(JsonUtil.parseJsonBykey(obj, "share_num"));
                // The subscription name and logo come from column_info.harvest_info here. The
                // subscribe block further down runs after this one and overwrites both when it is
                // present.
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "column_info"))) {
                        JSONObject column_info = obj.getJSONObject("column_info");
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(column_info, "harvest_info"))) {
                            JSONObject harvest_info = column_info.getJSONObject("harvest_info");
                            bean.setSubscribe_name(JsonUtil.parseJsonBykey(harvest_info, "name"));
                            JSONObject subscribe_logo = harvest_info.getJSONObject("indexpic");
                            bean.setSubscribe_logo(JsonUtil.parseJsonBykey(subscribe_logo, "host")
                                    + JsonUtil.parseJsonBykey(subscribe_logo, "dir")
                                    + JsonUtil.parseJsonBykey(subscribe_logo, "filepath")
                                    + JsonUtil.parseJsonBykey(subscribe_logo, "filename"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The indexpic text is parsed as an object; width and height are copied only
                    // when those keys exist, leaving the bean defaults otherwise.
                    JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
                    bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
                    if (img_obj.has("width")) {
                        bean.setImgWidth(JsonUtil.parseJsonBykey(img_obj, "width"));
                    }
                    if (img_obj.has("height")) {
                        bean.setImgHeight(JsonUtil.parseJsonBykey(img_obj, "height"));
                    }
                } catch (Exception e) {

                }
                try {
                    // Besides the URL, the video object supplies duration, aspect and is_svideo;
                    // the URL again puts "/" after dir.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "video"))) {
                        JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "video"));
                        bean.setDuration(JsonUtil.parseJsonBykey(img_obj, "duration"));
                        bean.setAspect(JsonUtil.parseJsonBykey(img_obj, "aspect"));
                        bean.setIs_svideo(JsonUtil.parseJsonBykey(img_obj, "is_svideo"));
                        bean.setVideo(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + "/" + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
                    }

                } catch (Exception e) {

                }
                // The logo URL here also includes the "path" key between dir and filepath, unlike
                // the other picture joins in this class. It replaces any logo set from
                // harvest_info above.
                try {
                    if (obj.has("subscribe")) {
                        String subscribeJsonStr = JsonUtil.parseJsonBykey(obj, "subscribe");
                        if (!TextUtils.isEmpty(subscribeJsonStr)) {
                            JSONObject subscribeObj = new JSONObject(subscribeJsonStr);
                            JSONObject subscribeAvatarObj = new JSONObject(JsonUtil.parseJsonBykey(subscribeObj, "indexpic"));
                            bean.setSubscribe_logo(JsonUtil.parseJsonBykey(subscribeAvatarObj, "host") + JsonUtil.parseJsonBykey(subscribeAvatarObj, "dir")
                                    + JsonUtil.parseJsonBykey(subscribeAvatarObj, "path") + JsonUtil.parseJsonBykey(subscribeAvatarObj, "filepath") + JsonUtil.parseJsonBykey(subscribeAvatarObj, "filename"));
                            bean.setSubscribe_name(JsonUtil.parseJsonBykey(subscribeObj, "name"));
                            bean.setSubscribe_siteId(JsonUtil.parseJsonBykey(subscribeObj, "site_id"));
                            bean.setIs_subscribe(ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(subscribeObj, "is_subscribe"), false));
                        }
                    }
                } catch (Exception e) {

                }
                // Unlike the slide parser, this list is always attached, so the bean gets an empty
                // list when childs_data is absent or malformed.
                List<String> child_datas = new ArrayList<String>();
                try {
                    // A missing childs_data makes the JSONArray constructor throw. The trace is
                    // printed and the empty list is still attached below.
                    JSONArray child_array = new JSONArray(JsonUtil.parseJsonBykey(obj, "childs_data"));
                    for (int j = 0, size2 = child_array.length(); j < size2; j++) {
                        JSONObject child_obj = child_array.getJSONObject(j);
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(child_obj, "host"))) {
                            String imgUrl = JsonUtil.parseJsonBykey(child_obj, "host")
                                    + JsonUtil.parseJsonBykey(child_obj, "dir")
                                    + JsonUtil.parseJsonBykey(child_obj, "filepath")
                                    + JsonUtil.parseJsonBykey(child_obj, "filename");
                            child_datas.add(imgUrl);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bean.setChild_datas(child_datas);

                // Child beans are taken from "childs_data" for the eight cssid values listed and
                // from "data" for every other cssid. getChildNewsBeanList attaches them only when
                // the chosen array is non-empty.
                try {
                    if (!TextUtils.equals("53", bean.getCssid()) && !TextUtils.equals("48", bean.getCssid())
                            && !TextUtils.equals("54", bean.getCssid()) && !TextUtils.equals("90", bean.getCssid())
                            && !TextUtils.equals("56", bean.getCssid()) && !TextUtils.equals("57", bean.getCssid())
                            && !TextUtils.equals("58", bean.getCssid()) && !TextUtils.equals("59", bean.getCssid())) {
                        getChildNewsBeanList(obj, bean, "data");
                    } else {
                        getChildNewsBeanList(obj, bean, "childs_data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // A missing content_type_info gives a null object from optJSONObject; any
                    // failure is printed and the loop continues with the next step.
                    JSONObject content_type_info_obj = obj.optJSONObject("content_type_info");
                    bean.setContent_type_info_name(JsonUtil.parseJsonBykey(content_type_info_obj, "name"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Single quotes in the key are doubled so it stays inside its SQL string literal,
                // so the key o'k becomes 'o''k'. String.valueOf turns a null key into the text
                // "null".
                sb.append(",'" + String.valueOf(id).replace("'", "''") + "'");
                // Every surviving bean starts unread, and the query after the loop flips only
                // those it finds.
                bean.setRead(false);
                list.add(bean);
                // A repeated key replaces the earlier map entry, so only the last bean with that
                // key can be flagged as read.
                items.put(id, bean);
            }
            // sb starts with a comma, which substring(1) removes: keys a and b give "dataId in
            // ('a','b')". An empty sb means no item survived, and no query runs.
            if (sb.length() > 0) {
                List<DBReadedBean> rs;
                try {
                    // One findAllByWhere call on the DBReadedBean table checks all keys of the
                    // batch at once instead of querying per item.
                    rs = fdb.findAllByWhere(DBReadedBean.class, "dataId in (" + sb.substring(1) + ")");
                    if (rs != null) {
                        for (int i = 0, size = rs.size(); i < size; i++) {
                            // Each stored dataId is looked up in items. Any failure in the query
                            // or the lookup is dropped silently; beans flagged before it keep the
                            // flag, and the rest stay unread.
                            items.get(rs.get(i).getDataId()).setRead(true);
                        }
                    }
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Converts each element of parentJsonObject[key] with getNewsBean and stores the result on
     * parentNewsBean, returning that same list. When the key is empty or the array has no
     * elements, the parent is left untouched and an empty list is returned.
     */
    public static List<NewsBean> getChildNewsBeanList(JSONObject parentJsonObject, NewsBean parentNewsBean, String key) {
        List<NewsBean> childListDatas = new ArrayList<NewsBean>();
        if (!Util.isEmpty(JsonUtil.parseJsonBykey(parentJsonObject, key))) {
            JSONArray childListDataArray = parentJsonObject.optJSONArray(key);
            if (childListDataArray != null && childListDataArray.length() > 0) {
                for (int j = 0; j < childListDataArray.length(); j++) {
                    JSONObject childListDataObj = childListDataArray.optJSONObject(j);
                    childListDatas.add(getNewsBean(childListDataObj));
                }
                parentNewsBean.setChild_list_datas(childListDatas);
            }
        }
        return childListDatas;
    }

    /**
     * Overload that passes an empty loadedIds, so loadedId starts again at "-".
     */
    public static ArrayList<NewsBean> getNewsBeanList(FinalDb fdb, String data, int offset) {
        return getNewsBeanList(fdb, data, offset, "");
    }

    /**
     * Variant that also builds the sections inline. For object text at offset 0 or less, the list
     * starts with module, turn, roll, cycle and slide beans in that order. The deduplicated "list"
     * items follow, and the ads come last.
     */
    public static ArrayList<NewsBean> getNewsBeanList(FinalDb fdb, String data, int offset, String loadedIds) {
        ArrayList<NewsBean> list = new ArrayList<NewsBean>();
        list.clear();
        try {
            // The reset sits before any parsing, so it takes effect even when the text later fails
            // to parse.
            loadedId = (loadedIds == null || "".equals(loadedIds)) ? "-" : loadedIds;
            JSONArray array = null;
            if (data.trim().startsWith("{")) {
                JSONObject json = new JSONObject(data);
                // All five sections share one try, so a failure in one stops the sections after it
                // while keeping the beans already added.
                if (offset <= 0) {
                    try {
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(json, "module"))) {
                            JSONArray childArr = json.getJSONArray("module");
                            for (int i = 0, size = childArr.length(); i < size; i++) {
                                NewsBean bean = new NewsBean();
                                JSONObject obj = childArr.getJSONObject(i);
                                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                                // These module beans get no title, unlike those from
                                // getNewsListOfModule.
                                try {
                                    JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
                                    bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host")
                                            + JsonUtil.parseJsonBykey(img_obj, "dir")
                                            + JsonUtil.parseJsonBykey(img_obj, "filepath")
                                            + JsonUtil.parseJsonBykey(img_obj, "filename"));
                                } catch (Exception e) {

                                }
                                bean.setModule(true);
                                list.add(bean);
                            }
                        }
                        // Turn beans come from getNewsBean and, unlike those from
                        // getNewsListOfTurn, are flagged with setTurn(true).
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(json, "turn"))) {
                            JSONArray array2 = json.getJSONArray("turn");
                            for (int i = 0, size = array2.length(); i < size; i++) {
                                NewsBean bean = getNewsBean(array2.getJSONObject(i));
                                bean.setTurn(true);
                                list.add(bean);
                            }
                        }
                        // getRollWeatherBean always returns a bean, so one roll bean is added
                        // whenever the key is non-empty, even if none of its three picture keys is
                        // present.
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(json, "roll"))) {
                            NewsBean bean = getRollWeatherBean(json.getJSONArray("roll").getJSONObject(0));
                            bean.setRoll(true);
                            list.add(bean);
                        }
                        // Cycle beans are likewise flagged here with setCycle(true), which
                        // getNewsBeanOfCycle does not do.
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(json, "cycle"))) {
                            JSONArray array2 = json.getJSONArray("cycle");
                            for (int i = 0, size = array2.length(); i < size; i++) {
                                NewsBean bean = getNewsBean(array2.getJSONObject(i));
                                bean.setCycle(true);
                                list.add(bean);
                            }
                        }
                        // This slide mapping copies the same fields as getNewsListOfSlide,
                        // including the "/" rule for video URLs.
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(json, "slide"))) {
                            JSONArray array2 = json.getJSONArray("slide");
                            for (int i = 0, size = array2.length(); i < size; i++) {
                                NewsBean bean = new NewsBean();
                                JSONObject obj = array2.getJSONObject(i);
                                String id = JsonUtil.parseJsonBykey(obj, "id");
                                bean.setId(id);
                                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                                bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
                                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                                bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
                                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                                bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
                                bean.setPublish_user(JsonUtil.parseJsonBykey(obj, "publish_user"));
                                bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
                                bean.setCssid(JsonUtil.parseJsonBykey(obj, "cssid"));
                                bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
                                bean.setSub_title(JsonUtil.parseJsonBykey(obj, "subtitle"));
                                bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
                                bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
                                bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
                                bean.setIsComment(JsonUtil.parseJsonBykey(obj, "iscomment"));
                                bean.setAuthor(JsonUtil.parseJsonBykey(obj, "author"));
                                bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
                                bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
                                try {
                                    JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
                                    bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
                                } catch (Exception e) {

                                }
                                try {
                                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "video"))) {
                                        JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "video"));
                                        bean.setVideo(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + "/" + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
                                    }

                                } catch (Exception e) {

                                }
                                List<String> child_datas;
                                try {
                                    child_datas = new ArrayList<String>();
                                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "childs_data"))) {
                                        JSONArray child_array = new JSONArray(JsonUtil.parseJsonBykey(obj, "childs_data"));
                                        for (int j = 0, size2 = child_array.length(); j < size2; j++) {
                                            JSONObject child_obj = child_array.getJSONObject(j);
                                            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(child_obj, "host"))) {
                                                String imgurl = JsonUtil.parseJsonBykey(child_obj, "host")
                                                        + JsonUtil.parseJsonBykey(child_obj, "dir")
                                                        + JsonUtil.parseJsonBykey(child_obj, "filepath")
                                                        + JsonUtil.parseJsonBykey(child_obj, "filename");
                                                child_datas.add(imgurl);
                                            }
                                        }
                                        bean.setChild_datas(child_datas);
                                    }
                                } catch (Exception e) {

                                }
                                bean.setSlide(true);
                                list.add(bean);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This line is reached for object text on every page. A missing "list" key throws
                // to the outer catch, so no items are added, but the section beans stay and the
                // ads are still appended.
                array = json.getJSONArray("list");
            } else {
                array = new JSONArray(data);
            }
            StringBuilder sb = new StringBuilder();
            HashMap<String, NewsBean> items = new HashMap<String, NewsBean>();

            try {
                // As in parseNewsList, the raw count includes entries skipped as duplicates.
                loadedCount = array.length();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0, size = array.length(); i < size; i++) {
                NewsBean bean = new NewsBean();
                JSONObject obj = array.getJSONObject(i);
                String id = JsonUtil.parseJsonBykey(obj, "id");
                bean.setId(id);
                // Unlike parseNewsList, empty ids are not exempt here. Starting from "-", the
                // first empty id turns loadedId into "--", and every later empty id then matches
                // "--" and is skipped. Items here also get no composite key and no child bean
                // lists.
                if (loadedId.contains("-" + id + "-"))
                    continue;
                loadedId += id + "-";
                bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start_time"));
                bean.setEnd_time(JsonUtil.parseJsonBykey(obj, "end_time"));
                bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
                try {
                    if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "column_info"))){
                        JSONObject columnInfoObj = obj.optJSONObject("column_info");
                        bean.setColumn_info_name(JsonUtil.parseJsonBykey(columnInfoObj, "name"));
                    }
                }catch (Exception e){}
                try {
                    if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "catalog"))){
                        JSONObject catalogObj = obj.optJSONObject("catalog");
                        JSONArray labelArray = catalogObj.optJSONArray("labels");
                        JSONArray labelColorArray = catalogObj.optJSONArray("labels_colors");
                        if(labelArray != null && labelArray.length() > 0){
                            bean.setTag(labelArray.optString(0));
                        }
                        if(labelColorArray != null && labelColorArray.length() > 0){
                            bean.setTagColor(labelColorArray.optString(0));
                        }
                    }
                }catch (Exception e){}
                bean.setPraise_count(JsonUtil.parseJsonBykey(obj, "praise_count"));
                bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
                bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
                bean.setCssid(JsonUtil.parseJsonBykey(obj, "cssid"));
                bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
                bean.setAuthor(JsonUtil.parseJsonBykey(obj, "author"));
                bean.setCreate_user(JsonUtil.parseJsonBykey(obj, "create_user"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
                bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
                bean.setIsComment(JsonUtil.parseJsonBykey(obj, "iscomment"));
                bean.setKeywords(JsonUtil.parseJsonBykey(obj, "keywords"));
                bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
                bean.setPraise_num(JsonUtil.parseJsonBykey(obj, "person_num"));
                bean.setDuanzi_is_praise(JsonUtil.parseJsonBykey(obj, "per_is_praise"));
                bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
                bean.setOri_url(JsonUtil.parseJsonBykey(obj, "ori_url"));
                bean.setIs_have_content_tuji(JsonUtil.parseJsonBykey(obj, "is_have_content_tuji"));
                bean.setIs_have_content_video(JsonUtil.parseJsonBykey(obj, "is_have_content_video"));
                bean.setIs_have_content_audio(JsonUtil.parseJsonBykey(obj, "is_have_content_audio"));
                bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
                bean.setTuji_num(JsonUtil.parseJsonBykey(obj, "child_num"));
                try {
                    JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
                    bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
                } catch (Exception e) {

                }
                // Only duration and the URL are read from the video object here; aspect and
                // is_svideo are not copied on this path.
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "video"))) {
                        JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "video"));
                        bean.setDuration(JsonUtil.parseJsonBykey(img_obj, "duration"));
                        bean.setVideo(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + "/" + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
                    }

                } catch (Exception e) {

                }
                // The child picture list is always attached, empty when childs_data is absent or
                // malformed.
                List<String> child_datas = new ArrayList<String>();
                try {
                    JSONArray child_array = new JSONArray(JsonUtil.parseJsonBykey(obj, "childs_data"));
                    for (int j = 0, size2 = child_array.length(); j < size2; j++) {
                        JSONObject child_obj = child_array.getJSONObject(j);
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(child_obj, "host"))) {
                            String imgurl = JsonUtil.parseJsonBykey(child_obj, "host")
                                    + JsonUtil.parseJsonBykey(child_obj, "dir")
                                    + JsonUtil.parseJsonBykey(child_obj, "filepath")
                                    + JsonUtil.parseJsonBykey(child_obj, "filename");
                            child_datas.add(imgurl);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bean.setChild_datas(child_datas);
                // Keys are quoted and collected the same way as in parseNewsList, and the same
                // single-query read lookup follows.
                sb.append(",'" + String.valueOf(id).replace("'", "''") + "'");
                bean.setRead(false);
                list.add(bean);
                items.put(id, bean);
            }
            if (sb.length() > 0) {
                List<DBReadedBean> rs;
                try {
                    rs = fdb.findAllByWhere(DBReadedBean.class, "dataId in (" + sb.substring(1) + ")");
                    if (rs != null) {
                        for (int i = 0, size = rs.size(); i < size; i++) {
                            items.get(rs.get(i).getDataId()).setRead(true);
                        }
                    }
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is the same first-page ad step as in the other entry points; text that is a bare
        // array or lacks "ad" adds no ads.
        if (offset <= 0) {
            try {
                JSONObject json = new JSONObject(data);
                JSONArray ad = json.optJSONArray("ad");
                getSliderAdBean(list, ad);
            } catch (Exception e) {

            }
        }
        return list;
    }

    /**
     * Returns list.message from the response text. It returns an empty string when the text does
     * not parse, when "list" is empty, or when "list" is not an object.
     */
    public static String getValidatebyTip(String text) {
        String messgae = "";
        try {
            JSONObject json = new JSONObject(text);
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(json, "list"))) {
                json = json.getJSONObject("list");
                messgae = JsonUtil.parseJsonBykey(json, "message");
            }
        } catch (Exception e) {
        }
        return messgae;
    }

    /**
     * Appends one ad bean per object in array, each flagged as both ad and slide and given
     * module_id "ad". The array must not be null, and elements that are not objects are skipped.
     * Position is taken as-is from pos.position, without the 1-to-0 shift that getNewsAdBean
     * applies.
     */
    public static void getSliderAdBean(ArrayList<NewsBean> newsBeans, JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = null;
            try {
                obj = array.getJSONObject(i);
            } catch (Exception e) {

            }
            if (obj != null) {
                NewsBean bean = new NewsBean();
                bean.setAd(true);
                bean.setSlide(true);
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setAd_id(JsonUtil.parseJsonBykey(obj, "ad_id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "link"));
                bean.setModule_id("ad");
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setAdv_duration(JsonUtil.parseJsonBykey(obj, "adv_duration"));
                bean.setImptracker(JsonUtil.parseJsonBykey(obj, "imptracker"));
                bean.setClktracker(JsonUtil.parseJsonBykey(obj, "clktracker"));
                // cssid, position and card mark come from param.pos. The three setters run in
                // order, so a failure stops the ones after it.
                try {
                    JSONObject param = obj.optJSONObject("param");
                    JSONObject pos = param.optJSONObject("pos");
                    bean.setCssid(JsonUtil.parseJsonBykey(pos, "cssid"));
                    bean.setAdPos(ConvertUtils.toInt(JsonUtil.parseJsonBykey(pos, "position")));
                    bean.setCard_mark(JsonUtil.parseJsonBykey(pos, "card_mark"));
                } catch (Exception e) {

                }

                // The ad picture lives under "material" rather than "indexpic" and is joined the
                // same four-part way.
                try {
                    JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "material"));
                    bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
                } catch (Exception e) {

                }

                newsBeans.add(bean);
            }

        }
    }

    /**
     * Parses a bare JSON array of ads into beans flagged as ads, with module_id "ad". Unlike those
     * from getSliderAdBean, they are not flagged as slides and they carry sunroof and card-mark
     * colour fields. Text that is not a JSON array gives an empty list.
     */
    public static List<NewsBean> getNewsAdBean(String data) {
        List<NewsBean> news = new ArrayList<NewsBean>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0, size = array.length(); i < size; i++) {
                NewsBean bean = new NewsBean();
                bean.setAd(true);
                JSONObject obj = null;
                try {
                    obj = array.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String id = JsonUtil.parseJsonBykey(obj, "id");
                bean.setId(id);
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "link"));
                bean.setModule_id("ad");
                // The sunroof image is read only when is_sunroof converts to true.
                try {
                    bean.setIs_sunroof(ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(obj, "is_sunroof")));
                    if (bean.isIs_sunroof()) {
                        JSONObject sunroof_image_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "sunroof_image"));
                        bean.setSunroof_image(JsonUtil.parseJsonBykey(sunroof_image_obj, "host") + JsonUtil.parseJsonBykey(sunroof_image_obj, "dir") + JsonUtil.parseJsonBykey(sunroof_image_obj, "filepath") + JsonUtil.parseJsonBykey(sunroof_image_obj, "filename"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject param = obj.optJSONObject("param");
                    JSONObject pos = param.optJSONObject("pos");
                    String cssid = JsonUtil.parseJsonBykey(pos, "cssid");
                    bean.setCssid(cssid);
                    // Server positions are treated as 1-based: position 3 becomes index 2, and 0
                    // or a negative value becomes 0. A non-numeric value makes parseInt throw,
                    // which also skips card_mark and its colour because they are set afterwards.
                    int position = Integer.parseInt(JsonUtil.parseJsonBykey(pos, "position"));
                    bean.setAdPos(position > 0 ? position - 1 : 0);
                    String mark = JsonUtil.parseJsonBykey(pos, "card_mark");
                    bean.setCard_mark(mark);
                    bean.setCard_mark_color(JsonUtil.parseJsonBykey(pos, "card_mark_color"));
                } catch (Exception e) {

                }

                try {
                    JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "material"));
                    bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
                } catch (Exception e) {

                }

                news.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return news;
    }

    /**
     * Collects up to three roll entries in a fixed order: temperature, air quality, water level.
     * Each takes pic and link from its own picture object. Each has its own try, so a malformed
     * one is skipped without losing the others, and the bean is returned even when the list ends
     * up empty.
     */
    public static NewsBean getRollWeatherBean(JSONObject obj) {
        NewsBean bean = new NewsBean();
        ArrayList<NewsRollBean> rolllist = new ArrayList<NewsRollBean>();
        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "temperature_pic"))) {
                NewsRollBean rollBean = new NewsRollBean();
                JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "temperature_pic"));
                rollBean.setPic(JsonUtil.parseJsonBykey(img_obj, "pic"));
                rollBean.setOutLink(JsonUtil.parseJsonBykey(img_obj, "link"));
                rolllist.add(rollBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "air_quality_pic"))) {
                NewsRollBean rollBean = new NewsRollBean();
                JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "air_quality_pic"));
                rollBean.setPic(JsonUtil.parseJsonBykey(img_obj, "pic"));
                rollBean.setOutLink(JsonUtil.parseJsonBykey(img_obj, "link"));
                rolllist.add(rollBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "water_level_pic"))) {
                NewsRollBean rollBean = new NewsRollBean();
                JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "water_level_pic"));
                rollBean.setPic(JsonUtil.parseJsonBykey(img_obj, "pic"));
                rollBean.setOutLink(JsonUtil.parseJsonBykey(img_obj, "link"));
                rolllist.add(rollBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The roll list is attached even when it is empty.
        bean.setRollList(rolllist);
        return bean;
    }

    /**
     * Common mapping used by the cycle, turn, child-list and plain-array parsers. It copies the
     * shared scalar fields, then in turn the index picture with optional width and height, the
     * column_info name, output flag and picture, the video duration and URL, and the childs_data
     * picture URLs. Each of these later blocks has its own try, so one bad block does not lose the
     * others.
     */
    public static NewsBean getNewsBean(JSONObject obj) {
        NewsBean bean = new NewsBean();
        String id = JsonUtil.parseJsonBykey(obj, "id");
        bean.setId(id);
        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
        bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
        bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
        bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
        bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
        bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
        bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
        bean.setCssid(JsonUtil.parseJsonBykey(obj, "cssid"));
        bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
        bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
        bean.setAuthor(JsonUtil.parseJsonBykey(obj, "author"));
        bean.setCreate_user(JsonUtil.parseJsonBykey(obj, "create_user"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
        bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
        bean.setIsComment(JsonUtil.parseJsonBykey(obj, "iscomment"));
        bean.setKeywords(JsonUtil.parseJsonBykey(obj, "keywords"));
        bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
        bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
        bean.setIs_have_content_tuji(JsonUtil.parseJsonBykey(obj, "is_have_content_tuji"));
        bean.setIs_have_content_video(JsonUtil.parseJsonBykey(obj, "is_have_content_video"));
        bean.setIs_have_content_audio(JsonUtil.parseJsonBykey(obj, "is_have_content_audio"));
        bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
        bean.setTuji_num(JsonUtil.parseJsonBykey(obj, "child_num"));

        try {
            JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
            bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
            if (img_obj.has("width")) {
                bean.setImgWidth(JsonUtil.parseJsonBykey(img_obj, "width"));
            }
            if (img_obj.has("height")) {
                bean.setImgHeight(JsonUtil.parseJsonBykey(img_obj, "height"));
            }
        } catch (Exception e) {

        }

        // If column_info is missing, optJSONObject returns null. Setters that ran before a failure
        // in this block keep their values, and the later ones are skipped.
        try {
            JSONObject column_info_obj = obj.optJSONObject("column_info");
            bean.setColumn_info_name(JsonUtil.parseJsonBykey(column_info_obj, "name"));
            bean.setIs_output(JsonUtil.parseJsonBykey(column_info_obj, "is_output"));
            JSONObject column_info_img_obj = column_info_obj.optJSONObject("indexpic");
            bean.setColumn_info_index_pic(JsonUtil.parseJsonBykey(column_info_img_obj, "host") + JsonUtil.parseJsonBykey(column_info_img_obj, "dir") + JsonUtil.parseJsonBykey(column_info_img_obj, "filepath") + JsonUtil.parseJsonBykey(column_info_img_obj, "filename"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "video"))) {
                JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "video"));
                bean.setDuration(JsonUtil.parseJsonBykey(img_obj, "duration"));
                bean.setVideo(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + "/" + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
            }

        } catch (Exception e) {

        }
        // The child picture list is always attached, possibly empty; entries with no host are left
        // out.
        List<String> child_datas = new ArrayList<String>();
        try {
            JSONArray child_array = new JSONArray(JsonUtil.parseJsonBykey(obj, "childs_data"));
            for (int j = 0, size2 = child_array.length(); j < size2; j++) {
                JSONObject child_obj = child_array.getJSONObject(j);
                String child_data_host = JsonUtil.parseJsonBykey(child_obj, "host");
                if (!TextUtils.isEmpty(child_data_host)) {
                    String imgurl = JsonUtil.parseJsonBykey(child_obj, "host")
                            + JsonUtil.parseJsonBykey(child_obj, "dir")
                            + JsonUtil.parseJsonBykey(child_obj, "filepath")
                            + JsonUtil.parseJsonBykey(child_obj, "filename");
                    child_datas.add(imgurl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.setChild_datas(child_datas);
        return bean;
    }

    /**
     * Maps a bare JSON array through getNewsBean with no dedup, no read lookup and no change to
     * loadedId or loadedCount. Unparseable text yields an empty list.
     */
    public static ArrayList<NewsBean> getNewsBeanList(String data) {
        ArrayList<NewsBean> newsBeans = new ArrayList<NewsBean>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    newsBeans.add(getNewsBean(jsonObject));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsBeans;
    }

    /**
     * Copies an item's fields into a share-statistics bean, using the item id as both content_id
     * and rid, with the content type fixed to StatsContentType.content. Null input gives null.
     */
    public static CloudStatisticsShareBean getCloudShareBean(ItemBaseBean itemBean) {
        CloudStatisticsShareBean bean = null;
        if (itemBean != null) {
            bean = new CloudStatisticsShareBean();
            bean.setSite_id(itemBean.getSite_id());
            bean.setBundle_id(itemBean.getBundle_id());
            bean.setColumn_id(itemBean.getColumn_id());
            bean.setColumn_name(itemBean.getColumn_name());
            bean.setContent_fromid(itemBean.getContent_fromid());
            bean.setContent_id(itemBean.getId());
            bean.setPublish_time(itemBean.getPublish_time());
            bean.setTitle(itemBean.getTitle());
            bean.setModule_id(itemBean.getModule_id());
            bean.setRid(itemBean.getId());
            bean.setContent_type(String.valueOf(StatsContentType.content));
        }
        return bean;
    }

    /**
     * Makes the same copy for a slider item, except that no rid is set.
     */
    public static CloudStatisticsShareBean getCloudSlideBean(SliderDataBean sliderDataBean) {
        CloudStatisticsShareBean bean = null;
        if (sliderDataBean != null) {
            bean = new CloudStatisticsShareBean();
            bean.setSite_id(sliderDataBean.getSite_id());
            bean.setBundle_id(sliderDataBean.getBundle_id());
            bean.setColumn_id(sliderDataBean.getColumn_id());
            bean.setColumn_name(sliderDataBean.getColumn_name());
            bean.setContent_fromid(sliderDataBean.getContent_fromid());
            bean.setContent_id(sliderDataBean.getId());
            bean.setPublish_time(sliderDataBean.getPublish_time());
            bean.setTitle(sliderDataBean.getTitle());
            bean.setModule_id(sliderDataBean.getModule_id());
            bean.setContent_type(String.valueOf(StatsContentType.content));
        }
        return bean;
    }

    /**
     * 发送新闻条目的点击统计
     */
    public static void onNewsStatiticsAction(Context mContext, ItemBaseBean itemBaseBean) {
        // Nothing is sent for a null item. Otherwise the event type passed is
        // StatsEventType.click.
        if (itemBaseBean != null) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, itemBaseBean, String.valueOf(StatsEventType.click)));
        }
    }

    /**
     * Sends the slider parameters from NewsReportDataUtil.getSliderDataParams, which, unlike the
     * click report above, takes no event type. Null input sends nothing.
     */
    public static void onNewsSlideStatiticsAction(Context mContext, SliderDataBean sliderDataBean) {
        if (sliderDataBean != null) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getSliderDataParams(mContext, sliderDataBean));
        }
    }


}
