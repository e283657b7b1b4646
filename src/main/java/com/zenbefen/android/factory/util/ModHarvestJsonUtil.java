/*
 * Converts JSON response text from the server into the app's list, detail, slider, module and
 * share beans, and checks server envelopes for success or error. Callers usually pass the raw
 * response to getValidateData or isValidateData first, then hand the returned payload string to
 * one of the list or detail parsers. Most parsers catch exceptions themselves and return whatever
 * they built before the failure, so a malformed item ends the parse instead of raising an error.
 * getDataBean, getSliderBean and getIndexPic are shared by several public parsers. No state is
 * kept between calls.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.IDCardShareBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ModHarvestColumnsBean;
import com.zenbefen.android.factory.bean.ModHarvestDataBean;
import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.bean.ModHarvestIndexPicBean;
import com.zenbefen.android.factory.bean.ModHarvestModuleBean;
import com.zenbefen.android.factory.bean.ModHarvestSortBean;
import com.zenbefen.android.factory.bean.ModHarvestSubscribeBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModHarvestJsonUtil {

    /**
     * Marker strings that isValidateData returns in place of a payload; callers compare against
     * them to tell a status from real data.
     */
    public static final String HARVEST_SUCCESS = "success";
    public static final String HARVEST_FAILURE = "failure";

    /**
     * Maps one article object from a list response into a ModHarvestDataBean; used by
     * getChoiceDataList for each array element. Every block that can throw is wrapped on its own,
     * so a missing cover, tag or column_info leaves only those fields unset and the bean is still
     * returned.
     */
    private static ModHarvestDataBean getDataBean(JSONObject obj) {
        ModHarvestDataBean bean = new ModHarvestDataBean();
        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
        bean.setType(JsonUtil.parseJsonBykey(obj, "type"));
        bean.setPub_time(JsonUtil.parseJsonBykey(obj, "publish_time_stamp"));
        bean.setPics_num(JsonUtil.parseJsonBykey(obj, "pics_num"));
        bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
        bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
        bean.setPraise_num(JsonUtil.parseJsonBykey(obj, "praise_num"));
        bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
        bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
        bean.setCss_id(JsonUtil.parseJsonBykey(obj, "cssid"));
        bean.setHas_live(JsonUtil.parseJsonBykey(obj, "has_live"));
        try {
            // getJSONObject throws when "indexpic" is absent or not an object, so the empty catch
            // leaves the bean without a cover.
            JSONObject img_obj = obj.getJSONObject("indexpic");
            bean.setIndexpic(getIndexPic(img_obj));
        } catch (Exception e) {
        }
        //标签数组只取第一个
        try {
            // getJSONObject(0) throws on an empty or missing tag_info array, so an item with no
            // tags keeps tag and tag color unset.
            JSONObject tag_obj = obj.getJSONArray("tag_info").getJSONObject(0);
            bean.setTag(JsonUtil.parseJsonBykey(tag_obj, "tag_name"));
            bean.setTag_color(JsonUtil.parseJsonBykey(tag_obj, "color"));
        } catch (Exception e) {
        }
        bean.setCss_id(JsonUtil.parseJsonBykey(obj, "cssid"));
        try {
            // The column cover has its own try, so a column without indexpic still gets sub_id
            // from the next step.
            JSONObject column_infoObj = obj.getJSONObject("column_info");
            if (column_infoObj != null) {
                bean.setSub_name(JsonUtil.parseJsonBykey(column_infoObj, "name"));
                try {
                    JSONObject img_obj = column_infoObj.getJSONObject("indexpic");
                    bean.setSub_indexpic(getIndexPic(img_obj));
                } catch (Exception e) {
                }
                bean.setSub_id(JsonUtil.parseJsonBykey(column_infoObj, "id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Wraps isValidateData so callers get either a usable string or null. An empty result or
     * "failure" becomes null; "repeat", "success" and any payload string pass through unchanged.
     * For example, {"error_code":"0","data":""} makes isValidateData return the empty data value,
     * which becomes null here.
     */
    public static String getValidateData(Context mContext, String data) {
        String validate = isValidateData(mContext, data);
        if (TextUtils.isEmpty(validate) || HARVEST_FAILURE.equals(validate)) {
            validate = null;
        }
        return validate;
    }

    /**
     * @desc 判断数据是否合法，合法返回data，不合法返回failure
     */
    public static String isValidateData(Context mContext, String data) {
        // Empty input is treated as a failure without parsing or showing a toast.
        if (Util.isEmpty(data)) {
            return HARVEST_FAILURE;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String error_code = JsonUtil.parseJsonBykey(jsonObject, "error_code");
            // This code is checked before the general error branch, so it returns "repeat"
            // silently instead of showing the error message.
            if ("10007".equals(error_code)) {
                return "repeat";
            }
            // Any code other than "0" counts as an error. The server's error_message is shown as a
            // toast and "failure" is returned.
            if (!TextUtils.equals("0", error_code)) {
                String error_msg = JsonUtil.parseJsonBykey(jsonObject, "error_message");
                CustomToast.showToast(mContext, error_msg, 0);
                return HARVEST_FAILURE;
            } else {
                // This is a substring test on the raw text, not a key lookup, so "success_message"
                // appearing anywhere in the response, even inside nested data, takes this branch
                // and returns "success" instead of the payload.
                if (data.contains("success_message")) {
                    String success_msg = JsonUtil.parseJsonBykey(jsonObject, "success_message");
                    CustomToast.showToast(mContext, success_msg, 0);
                    return HARVEST_SUCCESS;
                }
                // On success without a message, the value stored under "data" is returned as a
                // string for the caller to parse further.
                return JsonUtil.parseJsonBykey(jsonObject, "data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when the text is not a valid JSON object.
        return HARVEST_FAILURE;
    }

    /**
     * 栏目/专题/主体
     */
    public static ArrayList<ModHarvestColumnsBean> getAllDataList(String data) {
        // Builds one ModHarvestColumnsBean per group in the "data" array, each holding a
        // ModHarvestDetailBean for every entry of its "list". An exception anywhere, such as a
        // group without "list", stops the parse; groups already added stay in the returned list.
        ArrayList<ModHarvestColumnsBean> list = new ArrayList<ModHarvestColumnsBean>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray array = jsonObject.getJSONArray("data");
            ModHarvestColumnsBean bean = null;
            ArrayList<ModHarvestDetailBean> modules = null;
            ModHarvestDetailBean bean2 = null;

            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    bean = new ModHarvestColumnsBean();
                    JSONObject obj = array.getJSONObject(i);
                    bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                    // The group title comes from the "name" key, not "title".
                    bean.setTitle(JsonUtil.parseJsonBykey(obj, "name"));
                    JSONArray lists = obj.getJSONArray("list");

                    modules = new ArrayList<ModHarvestDetailBean>();

                    for (int j = 0; j < lists.length(); j++) {
                        bean2 = new ModHarvestDetailBean();
                        JSONObject obj2 = lists.getJSONObject(j);
                        bean2.setId(JsonUtil.parseJsonBykey(obj2, "id"));
                        bean2.setSort_id(JsonUtil.parseJsonBykey(obj2, "sort_id"));
                        bean2.setName(JsonUtil.parseJsonBykey(obj2, "name"));
                        bean2.setCss_id(JsonUtil.parseJsonBykey(obj2, "css_id"));
                        bean2.setCurrent_num(JsonUtil.parseJsonBykey(obj2, "current_num"));
                        try {
                            JSONObject img_obj = obj2.getJSONObject("indexpic");
                            // The cover URL joins host, dir, filepath and filename with no
                            // separator, so the server values must already carry any slashes.
                            String indexpic = JsonUtil.parseJsonBykey(img_obj, "host")
                                    + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath")
                                    + JsonUtil.parseJsonBykey(img_obj, "filename");
                            bean2.setIndexpic(indexpic);
                        } catch (Exception e) {
                            // A missing or malformed cover gives an empty URL instead of skipping
                            // the entry.
                            bean2.setIndexpic("");
                        }

                        modules.add(bean2);
                    }
                    bean.setModules(modules);

                    list.add(bean);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 大专题栏目列表
     */
    public static ArrayList<ModHarvestSortBean> getStyle3SortList(String data) {
        // Reads only id and name from each element of "data". The first element that fails ends
        // the loop and keeps the earlier ones.
        ArrayList<ModHarvestSortBean> list = new ArrayList<ModHarvestSortBean>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray array = jsonObject.getJSONArray("data");
            ModHarvestSortBean bean = null;

            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    bean = new ModHarvestSortBean();
                    JSONObject obj = array.getJSONObject(i);
                    bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                    bean.setTitle(JsonUtil.parseJsonBykey(obj, "name"));
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 大专题子栏目列表
     */
    public static ArrayList<ModHarvestDetailBean> getStyle3AllDataList(String data) {
        // Produces a flat list from either a bare array or an object holding "data". Elements
        // without a "list" become one bean each. Elements with a "list" are expanded so that each
        // child becomes a bean titled with the parent's name. For example,
        // [{"name":"A","list":[x,y]},{"id":"3"}] yields three beans: x and y with title "A", then
        // the bean for id 3.
        ArrayList<ModHarvestDetailBean> list = new ArrayList<ModHarvestDetailBean>();
        try {
            JSONArray array;
            // Text that starts with "[{" is parsed as a bare array. Anything else, including an
            // empty array "[]", goes through the object branch; if that parse fails, the catch
            // returns an empty list.
            if (!TextUtils.isEmpty(data) && data.startsWith("[{")) {
                array = new JSONArray(data);
            } else {
                JSONObject jsonObject = new JSONObject(data);
                array = jsonObject.getJSONArray("data");
            }
            ModHarvestDetailBean bean = null;
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // An empty "list" value marks a leaf element that is read directly. Leaves
                    // also get account, link and latest-content fields that expanded children do
                    // not.
                    if (TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "list"))) {
                        bean = new ModHarvestDetailBean();
                        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                        bean.setSort_id(JsonUtil.parseJsonBykey(obj, "sort_id"));
                        bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                        bean.setCss_id(JsonUtil.parseJsonBykey(obj, "css_id"));
                        bean.setCurrent_num(JsonUtil.parseJsonBykey(obj, "current_num"));
                        bean.setIs_subscribe(JsonUtil.parseJsonBykey(obj, "is_subscribe"));
                        bean.setApp_uuid(JsonUtil.parseJsonBykey(obj, "app_uuid"));
                        // The same "name" value also fills the account name.
                        bean.setAccount_name(JsonUtil.parseJsonBykey(obj, "name"));
                        bean.setLinkurl(JsonUtil.parseJsonBykey(obj, "linkurl"));
                        bean.setMcrosite_url(JsonUtil.parseJsonBykey(obj, "mcrosite_url"));
                        bean.setIs_outlink(JsonUtil.parseJsonBykey(obj, "is_outlink"));
                        boolean is_error = false;
                        try {
                            JSONObject img_obj = obj.getJSONObject("indexpic");
                            String indexpic = JsonUtil.parseJsonBykey(img_obj, "host")
                                    + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath")
                                    + JsonUtil.parseJsonBykey(img_obj, "filename");
                            bean.setIndexpic(indexpic);
                        } catch (Exception e) {
                            is_error = true;
                        }
                        // The flag defers the fallback until after the try, so any failure in
                        // building the cover URL leaves an empty string rather than an unset
                        // cover.
                        if (is_error) {
                            bean.setIndexpic("");
                        }

                        //最新一条文章的标题
                        try {
                            JSONObject content_obj = obj.getJSONObject("latest_content");
                            bean.setLastest_content(JsonUtil.parseJsonBykey(content_obj, "title"));
                        } catch (Exception e) {
                        }
                        // latest_time is read from the element itself, not from latest_content, so
                        // it is set even when latest_content is missing.
                        bean.setLastest_time_text(JsonUtil.parseJsonBykey(obj, "latest_time"));
                        list.add(bean);
                    } else {
                        JSONArray lists = obj.getJSONArray("list");
                        for (int j = 0; j < lists.length(); j++) {
                            bean = new ModHarvestDetailBean();
                            // Each child carries the parent group's name as its title, so a screen
                            // can group the flat list by title.
                            bean.setTitle(JsonUtil.parseJsonBykey(obj, "name"));
                            JSONObject obj2 = lists.getJSONObject(j);
                            bean.setId(JsonUtil.parseJsonBykey(obj2, "id"));
                            bean.setSort_id(JsonUtil.parseJsonBykey(obj2, "sort_id"));
                            bean.setName(JsonUtil.parseJsonBykey(obj2, "name"));
                            bean.setCss_id(JsonUtil.parseJsonBykey(obj2, "css_id"));
                            bean.setCurrent_num(JsonUtil.parseJsonBykey(obj2, "current_num"));
                            bean.setIs_subscribe(JsonUtil.parseJsonBykey(obj2, "is_subscribe"));

                            boolean is_error = false;
                            try {
                                JSONObject img_obj = obj2.getJSONObject("indexpic");
                                String indexpic = JsonUtil.parseJsonBykey(img_obj, "host")
                                        + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath")
                                        + JsonUtil.parseJsonBykey(img_obj, "filename");
                                bean.setIndexpic(indexpic);
                            } catch (Exception e) {
                                is_error = true;
                            }
                            if (is_error) {
                                bean.setIndexpic("");
                            }
                            //最新一条文章的标题
                            try {
                                JSONObject content_obj = obj2.getJSONObject("latest_content");
                                bean.setLastest_content(JsonUtil.parseJsonBykey(content_obj, "title"));
                            } catch (Exception e) {
                            }
                            bean.setLastest_time_text(JsonUtil.parseJsonBykey(obj2, "latest_time"));
                            list.add(bean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 访谈列表子专题数据
     */
    public static ModHarvestDetailBean getDetailData(String data) {
        // Builds one detail bean from the "data" object, including an optional slider list and
        // module list. The result is null when the outer object or "data" cannot be read. If
        // parsing fails after the bean is created, the partly filled bean is returned, for example
        // without modules when a slide entry fails.
        ModHarvestDetailBean bean = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject detail = jsonObject.getJSONObject("data");
            ArrayList<SliderDataBean> sliderDataList = null;
            ArrayList<ModHarvestModuleBean> moduleDataList = null;
            if (detail != null) {
                bean = new ModHarvestDetailBean();
                bean.setId(JsonUtil.parseJsonBykey(detail, "id"));
                bean.setColumn_id(JsonUtil.parseJsonBykey(detail, "column_id"));
                bean.setName(JsonUtil.parseJsonBykey(detail, "name"));

                // Falls back to "subscribe_num" when "current_num" is empty, so either response
                // shape fills the same count field.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(detail, "current_num"))) {
                    bean.setCurrent_num(JsonUtil.parseJsonBykey(detail, "current_num"));
                } else {
                    bean.setCurrent_num(JsonUtil.parseJsonBykey(detail, "subscribe_num"));
                }

                bean.setContent(JsonUtil.parseJsonBykey(detail, "content"));
                bean.setBrief(JsonUtil.parseJsonBykey(detail, "brief"));
                bean.setCss_id(JsonUtil.parseJsonBykey(detail, "css_id"));

                // Responses that use "is_focus" instead of "is_subscribe" fill the same flag.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(detail, "is_subscribe"))) {
                    bean.setIs_subscribe(JsonUtil.parseJsonBykey(detail, "is_subscribe"));
                } else {
                    bean.setIs_subscribe(JsonUtil.parseJsonBykey(detail, "is_focus"));
                }
                bean.setArticle_click_num(JsonUtil.parseJsonBykey(detail, "article_click_num"));
                bean.setArticle_num(JsonUtil.parseJsonBykey(detail, "article_num"));
                bean.setContent_url(JsonUtil.parseJsonBykey(detail, "content_url"));

                bean.setSeekhelp_quiz_link(JsonUtil.parseJsonBykey(detail, "seekhelp_quiz_link"));

                try {
                    JSONObject img_obj = detail.getJSONObject("indexpic");
                    String indexpic = JsonUtil.parseJsonBykey(img_obj, "host")
                            + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath")
                            + JsonUtil.parseJsonBykey(img_obj, "filename");
                    bean.setIndexpic(indexpic);
                } catch (Exception e) {
                    // A missing cover gives an empty URL; the other fields set above are kept.
                    bean.setIndexpic("");
                }

                try {
                    // getJSONObject throws when "background" is absent, so the catch is what sets
                    // the empty background in that case.
                    JSONObject background_obj = detail.getJSONObject("background");
                    if (background_obj != null) {
                        String background = JsonUtil.parseJsonBykey(background_obj, "host")
                                + JsonUtil.parseJsonBykey(background_obj, "dir") + JsonUtil.parseJsonBykey(background_obj, "filepath")
                                + JsonUtil.parseJsonBykey(background_obj, "filename");
                        bean.setBackground(background);
                    }
                } catch (Exception e) {
                    bean.setBackground("");
                }

                //轮播图
                if (detail.has("slide")) {
                    JSONArray sliders = detail.getJSONArray("slide");
                    sliderDataList = new ArrayList<SliderDataBean>();
                    for (int i = 0; i < sliders.length(); i++) {
                        SliderDataBean sliderBean = new SliderDataBean();
                        JSONObject slideobj = sliders.getJSONObject(i);
                        sliderBean.setId(JsonUtil.parseJsonBykey(slideobj, "id"));
                        sliderBean.setTitle(JsonUtil.parseJsonBykey(slideobj, "title"));
                        sliderBean.setOutlink(JsonUtil.parseJsonBykey(slideobj, "outlink"));
                        try {
                            JSONObject img_obj = slideobj.getJSONObject("indexpic");
                            ImageData imageData = new ImageData();
                            try {
                                // Height and width each have their own try, so a bad value for one
                                // does not stop the URL from being built. ConvertUtils.toInt is
                                // given 0 as its fallback.
                                imageData.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(img_obj, "imgheight"), 0));
                            } catch (Exception e) {
                            }
                            try {
                                imageData.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(img_obj, "imgwidth"), 0));
                            } catch (Exception e) {
                            }
                            String indexpic = JsonUtil.parseJsonBykey(img_obj, "host")
                                    + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath")
                                    + JsonUtil.parseJsonBykey(img_obj, "filename");
                            imageData.setUrl(indexpic);
                            sliderBean.setIndexPic(imageData);
                            sliderBean.setImgUrl(indexpic);

                        } catch (Exception e) {
                        }
                        // The slider bean is added even if its cover failed, so the list has one
                        // entry per slide object.
                        sliderDataList.add(sliderBean);
                    }
                    bean.setSliders(sliderDataList);
                }

                //模块
                if (detail.has("module")) {
                    JSONArray modules = detail.getJSONArray("module");
                    moduleDataList = new ArrayList<ModHarvestModuleBean>();
                    for (int i = 0; i < modules.length(); i++) {
                        ModHarvestModuleBean moduleBean = new ModHarvestModuleBean();
                        JSONObject mobj = modules.getJSONObject(i);
                        moduleBean.setId(JsonUtil.parseJsonBykey(mobj, "id"));
                        moduleBean.setName(JsonUtil.parseJsonBykey(mobj, "name"));
                        moduleBean.setSubscribe_id(JsonUtil.parseJsonBykey(mobj, "subscribe_id"));
                        try {
                            // Detail-page modules take their image from "icon"; getModuleDataList
                            // reads "indexpic" for the same field.
                            JSONObject img_obj = mobj.getJSONObject("icon");
                            String indexpic = JsonUtil.parseJsonBykey(img_obj, "host")
                                    + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath")
                                    + JsonUtil.parseJsonBykey(img_obj, "filename");
                            moduleBean.setIcon(indexpic);
                        } catch (Exception e) {
                            moduleBean.setIcon("");
                        }
                        moduleDataList.add(moduleBean);
                    }
                    bean.setModules(moduleDataList);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 获取专题下的频道列表数据
     */
    public static ArrayList<ModHarvestModuleBean> getHarvestListSortList(String data) {
        // Reads id and name for each entry of the "column" array. It returns null when the text
        // does not parse, when "column" is missing, or when that array is empty, and otherwise
        // returns a list.
        ArrayList<ModHarvestModuleBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject == null) {
                return null;
            }
            JSONArray array = jsonObject.getJSONArray("column");
            ModHarvestModuleBean bean = null;

            if (array != null && array.length() > 0) {
                // a failing item keeps the entries parsed so far
                try {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        if (obj != null) {
                            bean = new ModHarvestModuleBean();
                            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                            bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                            list.add(bean);
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return list;
    }


    /**
     * 访谈——列表
     */
    public static List<ModHarvestDataBean> getSubDataList(String data) {
        // Parses an article list from either a bare array or an object whose "list" value holds
        // the array. Each item can carry a cover, video info, the column it belongs to with that
        // column's detail header, and several extra covers. Optional parts are read in separate
        // try blocks, so a failure in one drops only that part; a failure outside them ends the
        // loop and keeps the earlier items.
        List<ModHarvestDataBean> list = new ArrayList<ModHarvestDataBean>();
        try {
            // When the text starts with "{", the array is taken from "list" and parsed as a second
            // step.
            if (data.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(data);
                data = JsonUtil.parseJsonBykey(jsonObject, "list");
            }
            JSONArray array = new JSONArray(data);
            ModHarvestDataBean bean = null;
            for (int i = 0; i < array.length(); i++) {
                bean = new ModHarvestDataBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setType(JsonUtil.parseJsonBykey(obj, "type"));
                bean.setPub_time(JsonUtil.parseJsonBykey(obj, "publish_time_stamp"));
                bean.setPics_num(JsonUtil.parseJsonBykey(obj, "pics_num"));
                bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
                bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
                bean.setPraise_num(JsonUtil.parseJsonBykey(obj, "praise_num"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                // optString is used here directly rather than the shared JsonUtil helper.
                bean.setContent_fromid(obj.optString("content_fromid"));
                bean.setIs_have_video(JsonUtil.parseJsonBykey(obj, "is_have_video"));
                try {
                    JSONObject img_obj = obj.getJSONObject("indexpic");
                    bean.setIndexpic(getIndexPic(img_obj));
                } catch (Exception e) {
                }
                try {
                    if (obj.has("video")) {
                        JSONObject video_obj = obj.getJSONObject("video");
                        bean.setDuration(JsonUtil.parseJsonBykey(video_obj, "duration"));
                        // Unlike the image URLs in this class, the video URL puts a "/" between
                        // host and dir, for example "h" + "/" + "d/" + "p/" + "f.mp4" gives
                        // "h/d/p/f.mp4".
                        bean.setVideo_url(JsonUtil.parseJsonBykey(video_obj, "host") + "/"
                                + JsonUtil.parseJsonBykey(video_obj, "dir") + JsonUtil.parseJsonBykey(video_obj, "filepath") + JsonUtil.parseJsonBykey(video_obj, "filename"));
                    }
                } catch (Exception e) {
                }
                bean.setCss_id(JsonUtil.parseJsonBykey(obj, "cssid"));
                try {
                    JSONObject column_infoObj = obj.getJSONObject("column_info");
                    if (column_infoObj != null) {
                        bean.setSub_name(JsonUtil.parseJsonBykey(column_infoObj, "name"));
                        //如果是订阅需要取订阅封面。
                        JSONObject img_obj = column_infoObj.getJSONObject("indexpic");
                        bean.setSub_indexpic(getIndexPic(img_obj));
                        bean.setSub_id(JsonUtil.parseJsonBykey(column_infoObj, "id"));
                        try {
                            // The header bean is built only when harvest_info has a non-empty
                            // value; its cover is read only when present.
                            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(column_infoObj, "harvest_info"))) {
                                ModHarvestDetailBean harvestDetailBean = new ModHarvestDetailBean();
                                JSONObject harvestObj = column_infoObj.getJSONObject("harvest_info");
                                harvestDetailBean.setId(JsonUtil.parseJsonBykey(harvestObj, "id"));
                                harvestDetailBean.setName(JsonUtil.parseJsonBykey(harvestObj, "name"));
                                harvestDetailBean.setBrief(JsonUtil.parseJsonBykey(harvestObj, "brief"));
                                harvestDetailBean.setSeekhelp_quiz_link(JsonUtil.parseJsonBykey(harvestObj, "seekhelp_quiz_link"));
                                harvestDetailBean.setCurrent_num(JsonUtil.parseJsonBykey(harvestObj, "current_num"));
                                if (harvestObj.has("indexpic")) {
                                    harvestDetailBean.setIndexpicBean(getIndexPic(harvestObj.getJSONObject("indexpic")));
                                }
                                bean.setHead_data(harvestDetailBean);
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                }

                //childs_data数组中有多张封面图
                try {
                    // Every child cover must parse: one failing entry throws before
                    // setIndexpicList runs, so the item gets no cover list at all.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "childs_data"))) {
                        List<ModHarvestIndexPicBean> childs_data = new ArrayList<ModHarvestIndexPicBean>();
                        JSONArray indexListArray = obj.getJSONArray("childs_data");
                        for (int len = indexListArray.length(), index = 0; index < len; index++) {
                            childs_data.add(getIndexPic(indexListArray.getJSONObject(index)));
                        }
                        bean.setIndexpicList(childs_data);
                    }

                } catch (Exception e) {
                }

                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 访谈列表界面数据
     */
    public static List<SliderDataBean> getSlideDataList(String data) {
        // Reads the "slide" array of an object response through getSliderBean. Input that is empty
        // or does not start with "{" returns an empty list, and a failing slide keeps only the
        // slides before it.
        List<SliderDataBean> list = new ArrayList<SliderDataBean>();
        try {
            if (!TextUtils.isEmpty(data) && data.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(data);
                //轮播图
                JSONArray slideArray = jsonObject.getJSONArray("slide");
                int l = slideArray.length();
                for (int i = 0; i < l; i++) {
                    SliderDataBean dataBean = getSliderBean(slideArray.getJSONObject(i));
                    list.add(dataBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 访谈列表界面数据
     */
    public static ArrayList<ModHarvestModuleBean> getModuleDataList(String data) {
        // Reads the "module" array of an object response, including module_id and outlink, which
        // getDetailData does not read. startsWith is called before the try, so data must not be
        // null. Only JSONException is caught here, and one bad module keeps the modules parsed
        // before it.
        ArrayList<ModHarvestModuleBean> moduleDataList = new ArrayList<ModHarvestModuleBean>();
        if (data.startsWith("{")) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                //模块
                JSONArray modules = jsonObject.getJSONArray("module");
                int l = modules.length();
                JSONObject mobj;
                ModHarvestModuleBean moduleBean;
                for (int i = 0; i < l; i++) {
                    moduleBean = new ModHarvestModuleBean();
                    mobj = modules.getJSONObject(i);
                    moduleBean.setId(JsonUtil.parseJsonBykey(mobj, "id"));
                    moduleBean.setName(JsonUtil.parseJsonBykey(mobj, "name"));
                    moduleBean.setSubscribe_id(JsonUtil.parseJsonBykey(mobj, "subscribe_id"));
                    moduleBean.setModule_id(JsonUtil.parseJsonBykey(mobj, "module_id"));
                    moduleBean.setOutlink(JsonUtil.parseJsonBykey(mobj, "outlink"));
                    try {
                        JSONObject img_obj = mobj.getJSONObject("indexpic");
                        // Icons here come from "indexpic", joined without separators like the
                        // other cover URLs.
                        String indexpic = JsonUtil.parseJsonBykey(img_obj, "host")
                                + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath")
                                + JsonUtil.parseJsonBykey(img_obj, "filename");
                        moduleBean.setIcon(indexpic);
                    } catch (Exception e) {
                        moduleBean.setIcon("");
                    }
                    moduleDataList.add(moduleBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return moduleDataList;
    }

    /**
     * 精选
     */
    public static List<ModHarvestDataBean> getChoiceDataList(String data) {
        // Returns null, never an empty list, when the input is empty, when the array has no items,
        // or when parsing fails before the list is created. After that point a failure returns the
        // items read so far. Accepts a bare array or an object with "list".
        List<ModHarvestDataBean> list = null;
        try {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            JSONArray listArray = null;
            if (data.startsWith("{")) {
                // new JSONObject throws on bad text instead of returning null, so a bad response
                // ends up in the catch with list still null.
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject == null) {
                    return null;
                }
                listArray = jsonObject.getJSONArray("list");
            } else {
                listArray = new JSONArray(data);
            }
            if (listArray != null && listArray.length() > 0) {
                list = new ArrayList<ModHarvestDataBean>();
                JSONObject jsonObject;
                ModHarvestDataBean dataBean;
                for (int i = 0, len = listArray.length(); i < len; i++) {
                    jsonObject = listArray.getJSONObject(i);
                    if (jsonObject != null) {
                        // Each item goes through getDataBean, which takes only the first tag and
                        // tolerates missing optional blocks.
                        dataBean = getDataBean(jsonObject);
                        list.add(dataBean);
                    }
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds one slide with id, title, outlink and, when "indexpic" parses, an ImageData holding
     * size and URL. The same URL is also stored as the plain image URL. A missing indexpic returns
     * the bean without a picture instead of failing the caller's loop.
     */
    private static SliderDataBean getSliderBean(JSONObject slideobj) {
        SliderDataBean sliderBean = new SliderDataBean();
        sliderBean.setId(JsonUtil.parseJsonBykey(slideobj, "id"));
        sliderBean.setTitle(JsonUtil.parseJsonBykey(slideobj, "title"));
        sliderBean.setOutlink(JsonUtil.parseJsonBykey(slideobj, "outlink"));
        try {
            JSONObject img_obj = slideobj.getJSONObject("indexpic");
            ImageData imageData = new ImageData();
            try {
                imageData.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(img_obj, "imgheight"), 0));
            } catch (Exception e) {
            }
            try {
                imageData.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(img_obj, "imgwidth"), 0));
            } catch (Exception e) {
            }
            String indexpic = JsonUtil.parseJsonBykey(img_obj, "host")
                    + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath")
                    + JsonUtil.parseJsonBykey(img_obj, "filename");
            imageData.setUrl(indexpic);
            sliderBean.setIndexPic(imageData);
            sliderBean.setImgUrl(indexpic);
        } catch (Exception e) {
        }
        return sliderBean;
    }

    /**
     * Parses a bare array of items with a cover and the latest content's title, recommend flag and
     * time text. A failing item ends the loop and keeps the earlier items.
     */
    public static List<ModHarvestDataBean> getMyGovData(String data) {
        List<ModHarvestDataBean> list = new ArrayList<ModHarvestDataBean>();
        try {
            JSONArray array = new JSONArray(data);
            ModHarvestDataBean bean = null;
            for (int i = 0; i < array.length(); i++) {
                bean = new ModHarvestDataBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                try {
                    JSONObject img_obj = obj.getJSONObject("indexpic");
                    bean.setIndexpic(getIndexPic(img_obj));
                } catch (Exception e) {
                }
                //最新一条文章
                try {
                    JSONObject latest_content = obj.getJSONObject("latest_content");
                    bean.setLatest_content_title(JsonUtil.parseJsonBykey(latest_content, "title"));
                    bean.setLatest_content_recommend(JsonUtil.parseJsonBykey(latest_content, "recommend"));
                    bean.setLatest_content_time_text(JsonUtil.parseJsonBykey(latest_content, "latest_time_text"));
                } catch (Exception e) {
                }
                // latest_time is read from the item, separate from the latest_time_text inside
                // latest_content.
                bean.setLatest_content_time(JsonUtil.parseJsonBykey(obj, "latest_time"));
                bean.setCss_id(JsonUtil.parseJsonBykey(obj, "css_id"));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Copies an image object into a bean that keeps host, dir, filepath and filename as separate
     * fields, unlike the inline builders that join them into one URL. A null input returns null.
     */
    private static ModHarvestIndexPicBean getIndexPic(JSONObject img_obj) {
        if (img_obj == null) {
            return null;
        }
        ModHarvestIndexPicBean indexPicBean = new ModHarvestIndexPicBean();
        try {
            // Size fields are set only when the key exists; a missing key leaves the field unset,
            // while an exception while reading sets it to "0".
            if (img_obj.has("imgheight")) {
                indexPicBean.setImgheight(JsonUtil.parseJsonBykey(img_obj, "imgheight"));
            }
        } catch (Exception e) {
            indexPicBean.setImgheight("0");
        }
        try {
            if (img_obj.has("imgwidth")) {
                indexPicBean.setImgwidth(JsonUtil.parseJsonBykey(img_obj, "imgwidth"));
            }
        } catch (Exception e) {
            indexPicBean.setImgwidth("0");
        }
        indexPicBean.setHost(JsonUtil.parseJsonBykey(img_obj, "host"));
        indexPicBean.setDir(JsonUtil.parseJsonBykey(img_obj, "dir"));
        indexPicBean.setFilepath(JsonUtil.parseJsonBykey(img_obj, "filepath"));
        indexPicBean.setFilename(JsonUtil.parseJsonBykey(img_obj, "filename"));

        return indexPicBean;
    }


    /**
     * Reads the "data" value as text and parses it again as an array of map points. An empty
     * "data" gives an empty list.
     */
    public static ArrayList<ModHarvestDataBean> getModMapList(String data) {
        ArrayList<ModHarvestDataBean> list = new ArrayList<ModHarvestDataBean>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            String datas = JsonUtil.parseJsonBykey(jsonObject, "data");
            if (!TextUtils.isEmpty(datas)) {
                JSONArray array = new JSONArray(datas);
                ModHarvestDataBean bean = null;
                for (int i = 0; i < array.length(); i++) {
                    bean = new ModHarvestDataBean();
                    JSONObject obj = array.getJSONObject(i);
                    bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                    bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                    // Longitude maps to the Baidu longitude field, and the server key "dimension"
                    // fills the Baidu latitude.
                    bean.setBaidu_longitude(JsonUtil.parseJsonBykey(obj, "longitude"));
                    bean.setBaidu_latitude(JsonUtil.parseJsonBykey(obj, "dimension"));
                    bean.setPub_time(JsonUtil.parseJsonBykey(obj, "publish_time_stamp"));
                    bean.setType(JsonUtil.parseJsonBykey(obj, "type"));
                    bean.setIs_have_video(JsonUtil.parseJsonBykey(obj, "is_have_video"));
                    bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                    bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                    bean.setHas_live(JsonUtil.parseJsonBykey(obj, "has_live"));
                    // The server's "child_num" fills the picture count, and "source" below fills
                    // sub_name.
                    bean.setPics_num(JsonUtil.parseJsonBykey(obj, "child_num"));
                    bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
                    // optJSONObject returns null instead of throwing, so a missing column_info
                    // skips the name without ending the item.
                    JSONObject columnObj = obj.optJSONObject("column_info");
                    if (columnObj != null) {
                        bean.setColumn_name(columnObj.optString("name"));
                    }
                    try {
                        JSONObject tag_obj = obj.getJSONArray("tag_info").getJSONObject(0);
                        bean.setTag(JsonUtil.parseJsonBykey(tag_obj, "tag_name"));
                        bean.setTag_color(JsonUtil.parseJsonBykey(tag_obj, "color"));
                    } catch (Exception e) {
                    }

                    try {
                        JSONObject img_obj = obj.getJSONObject("indexpic");
                        bean.setIndexpic(getIndexPic(img_obj));
                    } catch (Exception e) {
                    }

                    bean.setSub_name(JsonUtil.parseJsonBykey(obj, "source"));
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Flattens a grouped response. It takes the array from "list" when the text starts with "{",
     * then turns each entry of every group's own "list" into a bean tagged with the group name.
     * Groups without a non-empty "list" are skipped, so the result can be empty while the input
     * still has groups.
     */
    public static List<ModHarvestSubscribeBean> getSubStyle2DataList(String data) {
        List<ModHarvestSubscribeBean> list = new ArrayList<ModHarvestSubscribeBean>();
        try {
            if (data.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(data);
                data = JsonUtil.parseJsonBykey(jsonObject, "list");
            }
            JSONArray array = new JSONArray(data);
            JSONArray listArray;
            JSONObject subObj;
            ModHarvestSubscribeBean bean;
            for (int i = 0, len = array.length(); i < len; i++) {
                JSONObject obj = array.getJSONObject(i);
                if (obj.has("list") && !TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "list"))) {
                    listArray = obj.getJSONArray("list");
                    for (int m = 0, len2 = listArray.length(); m < len2; m++) {
                        bean = new ModHarvestSubscribeBean();
                        subObj = listArray.getJSONObject(m);
                        // The group's "name" is stored on every child so the caller can show which
                        // group each entry came from.
                        bean.setColumnName(JsonUtil.parseJsonBykey(obj, "name"));
                        bean.setId(JsonUtil.parseJsonBykey(subObj, "id"));
                        bean.setName(JsonUtil.parseJsonBykey(subObj, "name"));
                        bean.setBrief(JsonUtil.parseJsonBykey(subObj, "brief"));
                        bean.setCurrent_num(JsonUtil.parseJsonBykey(subObj, "current_num"));
                        bean.setIs_subscribe(JsonUtil.parseJsonBykey(subObj, "is_subscribe"));
                        bean.setSeekhelp_quiz_link(JsonUtil.parseJsonBykey(subObj, "seekhelp_quiz_link"));
                        try {
                            JSONObject img_obj = subObj.getJSONObject("indexpic");
                            bean.setIndexpic(getIndexPic(img_obj));
                        } catch (Exception e) {
                        }
                        list.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Fills a share bean from an already-parsed object: plain fields first, then cover, QR code
     * and background URLs. Each image has its own try, so a failure in one still lets the
     * following images be read. The bean is always returned, possibly with fields left unset.
     */
    public static IDCardShareBean getIDCardShare(JSONObject jsonObject) {
        IDCardShareBean subscribeBean = new IDCardShareBean();
        try {
            subscribeBean.setSite_id(JsonUtil.parseJsonBykey(jsonObject, "site_id"));
            subscribeBean.setSort_id(JsonUtil.parseJsonBykey(jsonObject, "sort_id"));
            subscribeBean.setType_id(JsonUtil.parseJsonBykey(jsonObject, "type_id"));
            subscribeBean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
            subscribeBean.setIs_subscribe(JsonUtil.parseJsonBykey(jsonObject, "is_subscribe"));
            subscribeBean.setContent_url(JsonUtil.parseJsonBykey(jsonObject, "content_url"));

            subscribeBean.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));

            try {
                // optJSONObject returns null when the key is absent; the null then goes to
                // JsonUtil, and any exception it raises is caught by this block.
                JSONObject indexpicObject = jsonObject.optJSONObject("indexpic");
                String indexpic = JsonUtil.parseJsonBykey(indexpicObject, "host")
                        + JsonUtil.parseJsonBykey(indexpicObject, "dir") + JsonUtil.parseJsonBykey(indexpicObject, "filepath")
                        + JsonUtil.parseJsonBykey(indexpicObject, "filename");
                subscribeBean.setIndexpic(indexpic);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONObject indexpicObject = jsonObject.optJSONObject("qrcode");
                String indexpic = JsonUtil.parseJsonBykey(indexpicObject, "host")
                        + JsonUtil.parseJsonBykey(indexpicObject, "dir") + JsonUtil.parseJsonBykey(indexpicObject, "filepath")
                        + JsonUtil.parseJsonBykey(indexpicObject, "filename");
                subscribeBean.setQrcode(indexpic);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONObject backgroundObject = jsonObject.optJSONObject("background");
                String background = JsonUtil.parseJsonBykey(backgroundObject, "host")
                        + JsonUtil.parseJsonBykey(backgroundObject, "dir") + JsonUtil.parseJsonBykey(backgroundObject, "filepath")
                        + JsonUtil.parseJsonBykey(backgroundObject, "filename");
                subscribeBean.setBackground(background);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return subscribeBean;
    }
}
