/*
 * Turns search-related JSON strings into bean lists: hot keywords, filter options for type, time
 * and order, results that put viewType 0 entries ahead of viewType 1 entries, news results, and a
 * simpler result list. Each parser catches its own exceptions. Depending on the method, a failure
 * yields a partial list, an empty list or null. getStyle5NewsResultBeanList writes the static
 * interpreterCount, which getInterpreterCount reads, so read the count right after that call.
 * Image links are built by joining the host, dir, filepath and filename fields. String helpers
 * wrap labelled or matching text in font tags for HTML display.
 */
package com.zenbefen.android.factory.utils;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.SearchFliterBaseBean;
import com.zenbefen.android.factory.bean.SearchFliterBean;
import com.zenbefen.android.factory.bean.SearchHotBean;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchParseJson {

    public static ArrayList<SearchHotBean> getHotList(String data) {
        // The list is created before parsing, so unparsable text gives an empty list. A failure
        // partway through keeps the beans already added.
        ArrayList<SearchHotBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                SearchHotBean bean = new SearchHotBean();
                JSONObject obj = array.optJSONObject(i);
                String name = JsonUtil.parseJsonBykey(obj, "name");
                bean.setName(name);
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static SearchFliterBaseBean getFliterList(String data) {
        // Stays null only if the text can't be parsed as a JSON object. Otherwise a bean is
        // returned, and each of its three lists is set only when that key is present and
        // non-empty.
        SearchFliterBaseBean bean = null;
        try {
            JSONObject obj = new JSONObject(data);
            if (obj != null) {
                bean = new SearchFliterBaseBean();
                // The contains test searches the whole raw string, so it also passes when the word
                // appears anywhere else in the text. The parseJsonBykey emptiness check is what
                // actually decides.
                if (data.contains("type")) {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "type"))) {
                        // The string read for the key is passed to getTypeList, which parses it
                        // again as a JSON array.
                        bean.setType(getTypeList(JsonUtil.parseJsonBykey(obj, "type")));
                    }
                }
                if (data.contains("time")) {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "time"))) {
                        bean.setTime(getTimeList(JsonUtil.parseJsonBykey(obj, "time")));
                    }
                }
                if (data.contains("order")) {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "order"))) {
                        bean.setOrder(getOrderList(JsonUtil.parseJsonBykey(obj, "order")));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public static ArrayList<SearchFliterBean> getTypeList(String data) {
        // Each type entry yields a title and a bundle_id. Unparsable text returns an empty list,
        // not null.
        ArrayList<SearchFliterBean> typeList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                SearchFliterBean typeBean = new SearchFliterBean();
                JSONObject typeObj = array.optJSONObject(i);
                typeBean.setTitle(JsonUtil.parseJsonBykey(typeObj, "title"));
                typeBean.setBundle_id(JsonUtil.parseJsonBykey(typeObj, "bundle_id"));
                typeList.add(typeBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return typeList;
    }


    public static ArrayList<SearchFliterBean> getTimeList(String data) {
        // Each time entry yields a title and a day value, kept as text. It returns an empty list
        // on failure, like getTypeList.
        ArrayList<SearchFliterBean> timeList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                SearchFliterBean timeBean = new SearchFliterBean();
                JSONObject timeObj = array.optJSONObject(i);
                timeBean.setTitle(JsonUtil.parseJsonBykey(timeObj, "title"));
                timeBean.setDay(JsonUtil.parseJsonBykey(timeObj, "day"));
                timeList.add(timeBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeList;
    }

    public static ArrayList<SearchFliterBean> getOrderList(String data) {
        // Unlike the type and time parsers, this stays null for an empty array or unparsable text,
        // so callers must null-check the order list.
        ArrayList<SearchFliterBean> orderList = null;
        try {
            JSONArray array = new JSONArray(data);
            if (array != null && array.length() > 0) {
                orderList = new ArrayList<>();
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    SearchFliterBean orderBean = new SearchFliterBean();
                    JSONObject orderObj = array.optJSONObject(i);
                    orderBean.setTitle(JsonUtil.parseJsonBykey(orderObj, "title"));
                    orderBean.setOrder_by(JsonUtil.parseJsonBykey(orderObj, "order_by"));
                    orderList.add(orderBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderList;
    }

    /**
     * Number of viewType 0 entries at the front of the last getStyle5NewsResultBeanList result. It
     * is static and shared, so every later call overwrites it.
     */
    private static int interpreterCount = 0;

    public static int getInterpreterCount(){
        return interpreterCount;
    }


    public static ArrayList<SearchResultBean> getStyle5AllInterpreter(String datas) {
        // Parses a bare array of the same entries found under the interpreter key. It does not
        // change interpreterCount, and it returns an empty list when the array is empty or
        // unparsable.
        ArrayList<SearchResultBean> list = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(datas);
            if (jsonArray != null && jsonArray.length() > 0) {
                ArrayList<SearchResultBean> interpreterList = getInterpreterSearchResult(jsonArray);
                list.addAll(interpreterList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * On refresh, viewType 0 entries from interpreter come first, followed by viewType 1 entries
     * from data. For example, 2 interpreter entries and 5 data entries give 7 items with
     * interpreterCount 2. A non-refresh call returns only the 5 and leaves the count at 0.
     */
    public static ArrayList<SearchResultBean> getStyle5NewsResultBeanList(String datas, boolean isRefresh) {
        ArrayList<SearchResultBean> list = new ArrayList<>();
        // Reset before parsing, so a failed or non-refresh call never leaves the count from an
        // earlier response.
        interpreterCount = 0;

        try {
            JSONObject jsonObject = new JSONObject(datas);
            if (isRefresh) {
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "interpreter"))) {
                    JSONArray interpreterArr = jsonObject.optJSONArray("interpreter");
                    if (interpreterArr != null && interpreterArr.length() > 0) {
                        ArrayList<SearchResultBean> interpreterList = getInterpreterSearchResult(interpreterArr);
                        if (interpreterList != null && interpreterList.size() > 0) {
                            // The count is set only when the interpreter entries parse to a
                            // non-empty list. This lets callers split the returned list at this
                            // index.
                            interpreterCount = interpreterList.size();
                            list.addAll(interpreterList);
                        }
                    }
                }
            }

            // The data array is read on every call, refresh or not. A missing or empty array adds
            // nothing.
            JSONArray resArr = jsonObject.optJSONArray("data");
            if (resArr != null && resArr.length() > 0) {
                ArrayList<SearchResultBean> resList = getResSearchResult(resArr);
                if (resList != null && resList.size() > 0) {
                    list.addAll(resList);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }

        return list;
    }

    /**
     * Builds viewType 0 beans holding id, gender, user_name, org_name, is_con and an avatar link.
     * A failure anywhere else ends the loop and returns the beans built so far.
     */
    private static ArrayList<SearchResultBean> getInterpreterSearchResult(JSONArray jsonArray) {
        ArrayList<SearchResultBean> list = new ArrayList<>();
        try {
            int l = jsonArray.length();
            for (int i = 0; i < l; i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                SearchResultBean bean = new SearchResultBean();
                bean.setId(JsonUtil.parseJsonBykey(object, "id"));
                bean.setGender(JsonUtil.parseJsonBykey(object, "gender"));
                bean.setUser_name(JsonUtil.parseJsonBykey(object, "user_name"));
                try {
                    // The avatar has its own try, so a bad avatar object leaves the avatar unset
                    // while the row is still kept.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "avatar"))) {
                        bean.setAvatar(getImgUrl(object.optJSONObject("avatar")));
                    }
                } catch (Exception e) {

                }
                bean.setOrg_name(JsonUtil.parseJsonBykey(object, "org_name"));
                bean.setIs_con(JsonUtil.parseJsonBykey(object, "is_con"));
                bean.setViewType(0);
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Joins host, dir, filepath and filename in that order with no separators, so any slashes must
     * already be in the values. For example, h/ + d/ + p/ + f.jpg gives h/d/p/f.jpg.
     */
    public static String getImgUrl(JSONObject obj) {
        String imgUrl = JsonUtil.parseJsonBykey(obj, "host") + JsonUtil.parseJsonBykey(obj, "dir") + JsonUtil
                .parseJsonBykey(obj, "filepath") + JsonUtil.parseJsonBykey(obj, "filename");
        return imgUrl;
    }

    /**
     * Converts milliseconds to zero-padded mm:ss, switching to hh:mm:ss at one hour. For example,
     * 9000 gives 00:09, 75000 gives 01:15 and 3725000 gives 01:02:05. Empty input gives an empty
     * string, and non-numeric text throws NumberFormatException to the caller.
     */
    private static String getDuration(String durationStr) {

        String duration;

        if (TextUtils.isEmpty(durationStr)) {
            duration = "";
        } else {
            // Integer division drops the leftover milliseconds, so 59999 gives 00:59.
            long second = Long.parseLong(durationStr) / 1000;
            //不足1分钟
            if (second < 60L) {
                String sec = second < 10L ? "0" + second : second + "";
                duration = "00:" + sec;
            } else {
                long min = second / 60;
                second = second - min * 60;
                //不足1小时
                if (min < 60L) {
                    String minStr = min < 10L ? "0" + min : min + "";
                    String secStr = second < 10L ? "0" + second : second + "";
                    duration = minStr + ":" + secStr;
                } else {
                    // Hours are not capped, so 100 hours or more prints three or more digits in
                    // the hour field.
                    long hour = min / 60;
                    min = min - hour * 60;
                    String hourStr = hour < 10L ? "0" + hour : hour + "";
                    String minStr = min < 10L ? "0" + min : min + "";
                    String secStr = second < 10L ? "0" + second : second + "";
                    duration = hourStr + ":" + minStr + ":" + secStr;
                }
            }
        }
        return duration;
    }

    /**
     * Builds viewType 1 content beans. Fields come from the top-level object and from its nested
     * catalog object. The display name comes from create_user, not from the catalog.
     */
    private static ArrayList<SearchResultBean> getResSearchResult(JSONArray jsonArray) {
        ArrayList<SearchResultBean> list = new ArrayList<>();
        try {
            int l = jsonArray.length();
            for (int i = 0; i < l; i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                SearchResultBean bean = new SearchResultBean();
                bean.setViewType(1);
                bean.setId(JsonUtil.parseJsonBykey(object, "id"));
                bean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(object, "content_fromid"));
                bean.setRelation_id(JsonUtil.parseJsonBykey(object, "relation_id"));
                bean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                // The indexpic value is tested only for non-empty text. An exception from building
                // the link is caught only by the outer try, which ends the loop and returns the
                // rows built so far.
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "indexpic"))) {
                    bean.setImg_url(getImgUrl(object.optJSONObject("indexpic")));
                }
                // Catalog fields are set in order inside one try. A failure there skips the
                // remaining catalog fields of this row, but user_name and column_name are still
                // set and the row is still added.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "catalog"))) {
                    try {
                        JSONObject catalogObj = object.optJSONObject("catalog");
                        bean.setOrg_name(JsonUtil.parseJsonBykey(catalogObj, "org_name"));
                        try {
                            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(catalogObj, "avatar"))) {
                                bean.setAvatar(getImgUrl(catalogObj.optJSONObject("avatar")));
                            }
                        } catch (Exception e) {

                        }
                        bean.setGender(JsonUtil.parseJsonBykey(catalogObj, "gender"));
                        // getDuration throws on non-numeric text. The catalog catch absorbs it,
                        // leaving label, total_praise and content_url unset for that row.
                        bean.setDuration(getDuration(JsonUtil.parseJsonBykey(catalogObj, "duration")));
                        bean.setLabel(JsonUtil.parseJsonBykey(catalogObj, "label"));
                        bean.setTotal_praise(JsonUtil.parseJsonBykey(catalogObj, "total_praise"));
                        bean.setCatlog_content_url(JsonUtil.parseJsonBykey(catalogObj, "content_url"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                bean.setUser_name(JsonUtil.parseJsonBykey(object, "create_user"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(object, "column_name"));

                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<SearchResultBean> getNewsResultBeanList(String data) {

        // Unparsable text returns an empty list without printing a trace, because the outer catch
        // is empty.
        ArrayList<SearchResultBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            if (array != null && array.length() > 0) {
                int l = array.length();
                for (int i = 0; i < l; i++) {
                    SearchResultBean bean = new SearchResultBean();
                    // The per-item try sits inside the loop and list.add comes after it, so a
                    // broken entry still yields a partly filled bean instead of being dropped.
                    try {
                        JSONObject obj = array.optJSONObject(i);
                        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                        bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
                        bean.setIshaveimg(JsonUtil.parseJsonBykey(obj, "is_have_indexpic"));
                        bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
                        bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
                        bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                        bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                        bean.setTime(JsonUtil.parseJsonBykey(obj, "publish_time"));
                        bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
                        bean.setCssid(JsonUtil.parseJsonBykey(obj, "cssid"));
                        bean.setTuji_num(JsonUtil.parseJsonBykey(obj, "child_num"));
                        // optString returns an empty string for a missing key, so these four
                        // fields bypass parseJsonBykey.
                        bean.setChannelTag(obj.optString("channelTag"));
                        bean.setFrom(obj.optString("from"));
                        bean.setInfoId(obj.optString("infoId"));
                        bean.setRecId(obj.optString("recId"));
                        bean.setThird_id(JsonUtil.parseJsonBykey(obj, "third_id"));
                        bean.setThird_sec_id(JsonUtil.parseJsonBykey(obj, "third_sec_id"));

                        try {
                            // Here indexpic is read as text and parsed again as an object. If that
                            // fails, img_url stays unset and nothing is logged.
                            JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
                            String imgUrl = JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil
                                    .parseJsonBykey(img_obj, "filepath")
                                    + JsonUtil.parseJsonBykey(img_obj, "filename");
                            bean.setImg_url(imgUrl);
                        } catch (Exception e) {

                        }

                        try {
                            JSONObject video = new JSONObject(JsonUtil.parseJsonBykey(obj, "video"));
                            // Duration is stored as the raw string, without the formatting that
                            // getDuration applies to content results.
                            bean.setDuration(JsonUtil.parseJsonBykey(video, "duration"));
                        } catch (Exception e) {

                        }
                        bean.setIshavevideo(obj.optString("is_have_video"));
                        bean.setPublish_time(obj.optString("publish_time"));

                        // child_datas is always set. It is empty when childs_data is missing or
                        // unparsable. Entries with an empty host are skipped, so the list can be
                        // shorter than the source array.
                        List<String> child_datas = new ArrayList<>();
                        try {
                            JSONArray child_array = new JSONArray(JsonUtil.parseJsonBykey(obj, "childs_data"));

                            int size2 = child_array.length();

                            for (int j = 0; j < size2; j++) {
                                JSONObject child_obj = child_array.optJSONObject(j);
                                String host2 = JsonUtil.parseJsonBykey(child_obj, "host");
                                if (!TextUtils.isEmpty(host2)) {
                                    String imgUrl = JsonUtil.parseJsonBykey(child_obj, "host") + JsonUtil.parseJsonBykey(child_obj, "dir")
                                            + JsonUtil.parseJsonBykey(child_obj, "filepath") + JsonUtil.parseJsonBykey(child_obj, "filename");
                                    child_datas.add(imgUrl);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bean.setChild_datas(child_datas);

                    } catch (Exception e) {

                    }
                    list.add(bean);
                }
            }
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * 根据Lable取得开头并设置颜色,取得耕尾并设置颜色
     */
    public static String setWordColorByLabel(String str, String color, String lable) {
        // For example, label em with color red turns <em>a</em> into <font color="red">a</font>.
        // The label is used as a regular expression, so characters such as a dot or bracket act as
        // pattern syntax.
        String s = str.replaceAll("<" + lable + ">", "<font color=\"" + color + "\">");
        return s.replaceAll("</"+lable+">","</font>");
    }

    public static String removeLabelTags(String str,String lable){
        // Strips the same opening and closing tags without adding markup, so <em>a</em> becomes a.
        String s = str.replaceAll("<" + lable + ">", "");
        return s.replaceAll("</"+lable+">","");
    }
    /**
     * 根据Title取得字段 设置颜色后 返回
     */
    public static String setWordColorByLabel2(String str,String color,String title){
        // Uses a literal replace, unlike the label methods, and wraps every occurrence. For
        // example, title ab in xabyab yields two wrapped copies.
        return str.replace(title, "<font color=\"" + color + "\">"+title+"</font>");
    }

    public static ArrayList<SearchResultBean> getSearch6Result(String data) {
        // Returns null for an empty array or unparsable text. Otherwise it returns one bean per
        // element, skipping elements that are not objects. format_duration is copied as given, and
        // the cover link goes through setImgUrl rather than setImg_url.
        ArrayList<SearchResultBean> list = null;
        try {

            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray != null && jsonArray.length() > 0) {
                list = new ArrayList<>();
                int l = jsonArray.length();
                for (int i = 0; i < l; i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    if (object != null) {
                        SearchResultBean bean = new SearchResultBean();
                        bean.setId(JsonUtil.parseJsonBykey(object, "id"));
                        bean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
                        bean.setContent_fromid(JsonUtil.parseJsonBykey(object, "content_fromid"));
                        bean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                        bean.setColumn_name(JsonUtil.parseJsonBykey(object, "column_name"));
                        bean.setPublish_time(JsonUtil.parseJsonBykey(object, "publish_time"));
                        bean.setFormat_duration(JsonUtil.parseJsonBykey(object, "format_duration"));
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "indexpic"))) {
                            bean.setImgUrl(getImgUrl(object.optJSONObject("indexpic")));
                        }
                        list.add(bean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
