/*
 * Converts JSON returned by the server into beans: content items, subscription accounts and their
 * categories, columns, sort entries, detail entries, app modules and module news items. Every
 * method is static and keeps no state, and each one builds a new list and catches its own parsing
 * errors. Most methods return the beans gathered before a failure; the two app-module parsers
 * return an empty list instead. Image and video addresses are built by joining host, dir, filepath
 * and filename from a nested object, in that order. getSubscribe is shared by item,
 * subscription-list and recommendation parsing; getHarvestDetailBean serves getAllDataList;
 * getModuleData serves getAppsModuleList.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.Harvest5ColumnBean;
import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.bean.Harvest5ModuleBean;
import com.zenbefen.android.factory.bean.Harvest5ModuleItemBean;
import com.zenbefen.android.factory.bean.Harvest5SubscribeSortBean;
import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.bean.ModHarvestSortBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Harvest5JsonUtil {


    /**
     * Builds one Harvest5ItemBean for each element of the array. A single outer try wraps the
     * loop, so a failure outside the inner try blocks, such as a null array, ends parsing and
     * returns only the beans already added. The optional parts (extension tag, image, video,
     * gallery, subscription) each have their own try, so a failure in one leaves only that field
     * unset and the item is still added.
     */
    public static ArrayList<Harvest5ItemBean> getItemBeanList(JSONArray array) {
        ArrayList<Harvest5ItemBean> itemBeans = new ArrayList<>();
        try {
            for (int i = 0, size = array.length(); i < size; i++) {
                Harvest5ItemBean bean = new Harvest5ItemBean();
                JSONObject obj = array.optJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
                bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
                bean.setCssid(JsonUtil.parseJsonBykey(obj, "cssid"));
                bean.setOrigin_id(JsonUtil.parseJsonBykey(obj, "origin_id"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
                bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
                bean.setAuthor(JsonUtil.parseJsonBykey(obj, "author"));
                bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
                bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
                bean.setKeywords(JsonUtil.parseJsonBykey(obj, "keywords"));
                bean.setShare_num(JsonUtil.parseJsonBykey(obj, "share_num"));
                bean.setPraise_num(JsonUtil.parseJsonBykey(obj, "praise_num"));
                bean.setIsTop(JsonUtil.parseJsonBykey(obj, "is_top"));
                bean.setDuration(JsonUtil.parseJsonBykey(obj, "format_duration"));
                // The praise state is looked up in the local database by id and module_id, so this
                // call must stay after both setters above; it runs once per item.
                bean.setPraise(CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id()));
                bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));

                // 处理_extend扩展字段
                try {
                    // The tag is read from the nested _extend object, and any exception here is
                    // confined to this field.
                    JSONObject extendObject = obj.optJSONObject("_extend");
                    bean.setExtend_tag_lt(JsonUtil.parseJsonBykey(extendObject, "_extend_tag_lt"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // indexpic is read as text and parsed again; if it is not a JSON object the
                    // constructor throws and imgUrl stays unset. Example: host "h/", dir "d/",
                    // filepath "p/" and filename "a.jpg" give "h/d/p/a.jpg".
                    JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
                    bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir")
                            + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
                } catch (Exception e) {
                }
                try {
                    // The video is parsed only when its value is non-empty. Unlike the image, a
                    // "/" is inserted between dir and filepath: host "h/", dir "d", filepath "p/"
                    // and filename "v.mp4" give "h/d/p/v.mp4". infoType is read from the same
                    // nested object.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "video"))) {
                        JSONObject video_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "video"));
                        bean.setVideo(JsonUtil.parseJsonBykey(video_obj, "host") + JsonUtil.parseJsonBykey(video_obj, "dir")
                                + "/" + JsonUtil.parseJsonBykey(video_obj, "filepath")
                                + JsonUtil.parseJsonBykey(video_obj, "filename"));
                        bean.setVideoInfoType(JsonUtil.parseJsonBykey(video_obj, "infoType"));
                    }
                } catch (Exception e) {
                }
                try {
                    List<String> child_datas = new ArrayList<>();
                    // child_datas is set only when index_pics is non-empty. Each gallery entry
                    // adds one address, in array order. The setter runs after the loop, so one
                    // failing entry drops the whole gallery for this item.
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "index_pics"))) {
                        JSONArray child_array = new JSONArray(JsonUtil.parseJsonBykey(obj, "index_pics"));
                        for (int j = 0, size2 = child_array.length(); j < size2; j++) {
                            JSONObject child_obj = child_array.optJSONObject(j);
                            String imgurl = JsonUtil.parseJsonBykey(child_obj, "host") + JsonUtil.parseJsonBykey(child_obj, "dir")
                                    + JsonUtil.parseJsonBykey(child_obj, "filepath")
                                    + JsonUtil.parseJsonBykey(child_obj, "filename");
                            child_datas.add(imgurl);
                        }
                        bean.setChild_datas(child_datas);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // A subscription account embedded in the item is parsed with the same
                    // getSubscribe used for account lists.
                    JSONObject subscribeObject = obj.optJSONObject("subscribe");
                    bean.setSubscribeBean(getSubscribe(subscribeObject));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                itemBeans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemBeans;
    }

    /**
     * 订阅号分类列表
     */
    public static ArrayList<Harvest5SubscribeSortBean> getSubscribeSortList(String data) {
        // Expects an object whose "data" array holds the categories. A missing or empty array
        // gives an empty list. A failure on one element stops the loop but keeps the categories
        // before it.
        ArrayList<Harvest5SubscribeSortBean> subscribeSortBeans = new ArrayList<>();
        try {
            JSONObject mJSONObject = new JSONObject(data);
            JSONArray dataArray = mJSONObject.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonObject = dataArray.optJSONObject(i);
                    Harvest5SubscribeSortBean subscribeSortBean = new Harvest5SubscribeSortBean();
                    subscribeSortBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                    subscribeSortBean.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));
                    subscribeSortBean.setOrder_id(JsonUtil.parseJsonBykey(jsonObject, "order_id"));
                    subscribeSortBean.setOutlink(JsonUtil.parseJsonBykey(jsonObject, "outlink"));

                    // The category icon is host + dir + filepath + filename from the nested
                    // indexpic object.
                    JSONObject indexpicObject = jsonObject.optJSONObject("indexpic");
                    String indexpic = JsonUtil.parseJsonBykey(indexpicObject, "host")
                            + JsonUtil.parseJsonBykey(indexpicObject, "dir")
                            + JsonUtil.parseJsonBykey(indexpicObject, "filepath")
                            + JsonUtil.parseJsonBykey(indexpicObject, "filename");
                    subscribeSortBean.setIndexpic(indexpic);
                    subscribeSortBeans.add(subscribeSortBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subscribeSortBeans;
    }


    /**
     * @param siteId 我的订阅id就在是我的订阅列表中过滤掉
     */
    public static ArrayList<SubscribeBean> getSubscribeList(String data, String siteId) {
        // Every entry goes through getSubscribe, and entries whose site_id equals siteId are left
        // out. For example, siteId "7" removes the entry with site_id "7" and keeps "8".
        // TextUtils.equals treats two nulls as equal, so a null siteId removes entries whose
        // site_id is null.
        ArrayList<SubscribeBean> subscribeBeans = new ArrayList<>();
        try {
            JSONObject mJSONObject = new JSONObject(data);
            JSONArray dataArray = mJSONObject.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonObject = dataArray.optJSONObject(i);
                    SubscribeBean subscribeBean = getSubscribe(jsonObject);
                    if (!TextUtils.equals(subscribeBean.getSite_id(), siteId)) {
                        subscribeBeans.add(subscribeBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subscribeBeans;
    }

    /**
     * Fills a SubscribeBean from one account object and always returns a bean, never null, even
     * when every field fails. The two picture parts sit in their own try blocks, so a missing
     * indexpic or background leaves only that field unset and keeps the plain fields read above. A
     * null jsonObject makes optJSONObject throw inside those blocks, where the exception is
     * caught.
     */
    public static SubscribeBean getSubscribe(JSONObject jsonObject) {
        SubscribeBean subscribeBean = new SubscribeBean();
        try {
            subscribeBean.setSite_id(JsonUtil.parseJsonBykey(jsonObject, "site_id"));
            subscribeBean.setSort_id(JsonUtil.parseJsonBykey(jsonObject, "sort_id"));
            subscribeBean.setType_id(JsonUtil.parseJsonBykey(jsonObject, "type_id"));
            subscribeBean.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));
            subscribeBean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
            subscribeBean.setIs_subscribe(JsonUtil.parseJsonBykey(jsonObject, "is_subscribe"));
            subscribeBean.setContent_url(JsonUtil.parseJsonBykey(jsonObject, "content_url"));
            subscribeBean.setPublish_time(JsonUtil.parseJsonBykey(jsonObject, "publish_time"));

            try {
                JSONObject indexpicObject = jsonObject.optJSONObject("indexpic");
                String indexpic = JsonUtil.parseJsonBykey(indexpicObject, "host")
                        + JsonUtil.parseJsonBykey(indexpicObject, "dir")
                        + JsonUtil.parseJsonBykey(indexpicObject, "filepath")
                        + JsonUtil.parseJsonBykey(indexpicObject, "filename");
                subscribeBean.setIndexpic(indexpic);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The background address is joined the same way as indexpic: host, dir, filepath,
                // filename.
                JSONObject backgroundObject = jsonObject.optJSONObject("background");
                String background = JsonUtil.parseJsonBykey(backgroundObject, "host")
                        + JsonUtil.parseJsonBykey(backgroundObject, "dir")
                        + JsonUtil.parseJsonBykey(backgroundObject, "filepath")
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


    /**
     * 获取栏目
     */
    public static ArrayList<Harvest5ColumnBean> getColumnBeanList(String data) {
        // Expects a bare top-level array, not an object wrapped in "data"; input of the wrong
        // shape fails at the constructor and returns an empty list. ext_type comes from the nested
        // _extend object. A non-object element makes optJSONObject throw, which ends the loop and
        // keeps the columns parsed so far.
        ArrayList<Harvest5ColumnBean> columnBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Harvest5ColumnBean columnBean = new Harvest5ColumnBean();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    columnBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                    columnBean.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));
                    JSONObject extend = jsonObject.optJSONObject("_extend");
                    String ext_type = JsonUtil.parseJsonBykey(extend, "_ext_type");
                    columnBean.setExt_type(ext_type);
                    columnBeans.add(columnBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return columnBeans;
    }

    public static ArrayList<ModHarvestSortBean> getAllSortList(String data) {
        // Reads the "data" array and stores each entry's server-side "name" as the bean's title; a
        // missing array gives an empty list.
        ArrayList<ModHarvestSortBean> list = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(data);
            JSONArray array = json.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    ModHarvestSortBean bean = new ModHarvestSortBean();
                    JSONObject obj = array.optJSONObject(i);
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


    public static ArrayList<ModHarvestDetailBean> getAllDataList(String data) {
        // Flattens two shapes of element found in "data". An element without a list becomes one
        // bean. An element with a list adds one bean per child, and each child is titled with the
        // parent's "name". For example, a group named "G" holding two children adds two beans
        // titled "G".
        ArrayList<ModHarvestDetailBean> list = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(data);
            JSONArray array = json.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {

                    JSONObject obj = array.optJSONObject(i);
                    if (TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "list"))) {
                        //是每个数据
                        list.add(getHarvestDetailBean(obj));
                    } else {
                        //是数组
                        JSONArray lists = obj.optJSONArray("list");
                        // If "list" is non-empty but is not a JSON array, lists is null and
                        // length() throws, which ends parsing with what has been gathered so far.
                        for (int j = 0; j < lists.length(); j++) {
                            ModHarvestDetailBean bean = getHarvestDetailBean(lists.optJSONObject(j));
                            bean.setTitle(JsonUtil.parseJsonBykey(obj, "name"));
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
     * The plain fields have no surrounding catch. The id falls back to site_id when empty, so
     * account entries keyed by site_id still get an id. "name" fills both name and account_name. A
     * failing image explicitly sets an empty indexpic.
     */
    public static ModHarvestDetailBean getHarvestDetailBean(JSONObject obj) {
        ModHarvestDetailBean bean = new ModHarvestDetailBean();
        String id = JsonUtil.parseJsonBykey(obj, "id");
        if (Util.isEmpty(id)) {
            id = JsonUtil.parseJsonBykey(obj, "site_id");
        }
        bean.setId(id);
        bean.setSort_id(JsonUtil.parseJsonBykey(obj, "sort_id"));
        bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
        bean.setCss_id(JsonUtil.parseJsonBykey(obj, "css_id"));
        bean.setCurrent_num(JsonUtil.parseJsonBykey(obj, "num"));
        bean.setIs_subscribe(JsonUtil.parseJsonBykey(obj, "is_subscribe"));
        bean.setApp_uuid(JsonUtil.parseJsonBykey(obj, "app_uuid"));
        bean.setAccount_name(JsonUtil.parseJsonBykey(obj, "name"));
        bean.setLinkurl(JsonUtil.parseJsonBykey(obj, "linkurl"));
        bean.setMcrosite_url(JsonUtil.parseJsonBykey(obj, "mcrosite_url"));
        bean.setIs_outlink(JsonUtil.parseJsonBykey(obj, "is_outlink"));
        try {
            JSONObject img_obj = obj.optJSONObject("indexpic");
            String indexpic = JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir")
                    + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename");
            bean.setIndexpic(indexpic);
        } catch (Exception e) {
            bean.setIndexpic("");
        }
        try {
            // The latest content is shown by its title. Any failure is ignored and the field stays
            // unset.
            JSONObject latest_content = obj.optJSONObject("latest_content");
            bean.setLastest_content(JsonUtil.parseJsonBykey(latest_content, "title"));
        } catch (Exception e) {
        }
        bean.setLastest_time_text(JsonUtil.parseJsonBykey(obj, "latest_time"));
        return bean;
    }

    /**
     * 获取默认数据
     */
    public static ArrayList<SubscribeBean> getSubscribeRecommendList(String data) {
        // Expects a bare array. If parsing fails, array stays null and an empty list is returned.
        // The loop needs no try of its own because getSubscribe catches its own errors.
        ArrayList<SubscribeBean> mList = new ArrayList<>();
        JSONArray array = null;
        try {
            array = new JSONArray(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                SubscribeBean subscribeBean = getSubscribe(jsonObject);
                mList.add(subscribeBean);
            }
        }
        return mList;
    }

    /**
     * 全部模块列表
     */
    public static ArrayList<Harvest5ModuleBean> getAppsModuleList(String data, Context mContext) {
        ArrayList<Harvest5ModuleBean> list = new ArrayList<>();
        JSONArray array;

        try {
            // Accepts either {"data":[...]} or a bare array. getJSONArray throws when "data" is
            // missing or is not an array, which sends control to the catch block, where the whole
            // text is parsed again as an array. If both attempts fail, array is null and length()
            // throws below.
            array = new JSONObject(data).getJSONArray("data");

            if (array == null) {
                array = new JSONArray(data);
            }
        } catch (Exception e) {
            array = null;
            try {
                array = new JSONArray(data);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        try {
            for (int i = 0, size = array.length(); i < size; i++) {
                JSONObject obj = array.getJSONObject(i);
                Harvest5ModuleBean bean = new Harvest5ModuleBean();
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                try {
                    // "list" is fetched as a string and parsed again by getModuleData; Android's
                    // org.json getString returns a nested array as its JSON text. A group whose
                    // modules fail is still added with modules unset.
                    List<Harvest5ModuleItemBean> modules = getModuleData(obj.getString("list"), mContext);
                    bean.setModules(modules);
                } catch (Exception e) {
                }
                list.add(bean);
            }
        } catch (Exception e) {
            // Any failure in the loop throws away every group, so the result is either complete or
            // empty.
            list.clear();
        }
        return list;
    }

    /**
     * 解析App应用模块
     */
    public static List<Harvest5ModuleItemBean> getModuleData(String data, Context mContext) {
        // This parser is also all-or-nothing: a failure on any element clears the list. A failing
        // icon only leaves that bean's icon unset.
        List<Harvest5ModuleItemBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0, len = array.length(); i < len; i++) {
                JSONObject obj = array.getJSONObject(i);
                Harvest5ModuleItemBean bean = new Harvest5ModuleItemBean();
                bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
                bean.setSort_id(JsonUtil.parseJsonBykey(obj, "sort_id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                try {
                    StringBuilder sb = new StringBuilder();
                    JSONObject imgObj = obj.getJSONObject("indexpic");
                    sb.append(JsonUtil.parseJsonBykey(imgObj, "host"))
                            .append(JsonUtil.parseJsonBykey(imgObj, "dir"))
                            .append(JsonUtil.parseJsonBykey(imgObj, "filepath"))
                            .append(JsonUtil.parseJsonBykey(imgObj, "filename"));
                    bean.setIcon(sb.toString());
                } catch (Exception e) {
                }
                list.add(bean);
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }


    /**
     * 获取我的订阅下面的新闻列表
     */
    public static ArrayList<NewsBean> getNewsListOfModule(String data) {
        // Expects a bare array and flags every bean with setModule(true). Only JSONException is
        // caught here, and a failure partway through keeps the items read before it. The image
        // address is built as in getItemBeanList.
        ArrayList<NewsBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0, size = array.length(); i < size; i++) {
                NewsBean bean = new NewsBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                try {
                    JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
                    bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir")
                            + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
                } catch (Exception e) {
                }
                bean.setModule(true);
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
