/*
 * Turns JSON array text from the video-on-demand endpoints into VodBean lists or a single
 * VodDetailInfoBean, and maps VodBean lists onto PlayBean entries for the player. Every image or
 * video address is built by joining host, dir, filepath and filename from a nested object; video
 * addresses also put a "/" between dir and filepath. getVodBean holds the fullest per-item mapping
 * and backs both getVodDetailList overloads, while the other list parsers map smaller field sets
 * inline. On a failure part-way through, getVodList and both getVodDetailList overloads return an
 * empty list, while getVodColumnList and parseJsonData keep the items parsed before the error.
 */
package com.zenbefen.android.factory.parse;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.bean.VodDetailInfoBean;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VodJsonParse {

    /**
     * 解析点播详情整体的对象
     */
    public static VodDetailInfoBean getVodDetailInfo(String data) {
        VodDetailInfoBean bean = new VodDetailInfoBean();
        try {
            // Only the first array element is read. An empty array makes getJSONObject(0) throw,
            // and the bean comes back with no fields set.
            JSONArray array = new JSONArray(data);
            JSONObject obj = array.getJSONObject(0);
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
            bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
            bean.setGrade(JsonUtil.parseJsonBykey(obj, "grade"));
            // If indexpic is missing or is not an object, the exception skips only the indexpic
            // step. The id, name, brief and grade already set are kept.
            JSONObject imgObj = obj.getJSONObject("indexpic");
            bean.setIndexpic(JsonUtil.parseJsonBykey(imgObj, "host") + JsonUtil.parseJsonBykey(imgObj, "dir")
                    + JsonUtil.parseJsonBykey(imgObj, "filepath") + JsonUtil.parseJsonBykey(imgObj, "filename"));
        } catch (Exception e) {
        }
        return bean;
    }

    /**
     * 查询点播列表中的list
     */
    public static ArrayList<VodBean> getVodList(String data) {
        // Item-level parsing is all-or-nothing: with three elements where the third is not an
        // object, the catch below clears the first two and an empty list is returned.
        ArrayList<VodBean> list = new ArrayList<VodBean>();
        try {
            JSONArray array = new JSONArray(data);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = array.getJSONObject(i);
                VodBean bean = new VodBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
                bean.setUpdate_time(JsonUtil.parseJsonBykey(obj, "update_time"));
                bean.setContent_update_time(JsonUtil.parseJsonBykey(obj, "content_update_time"));
                bean.setKeywords(JsonUtil.parseJsonBykey(obj, "keywords"));
                bean.setIs_audio(JsonUtil.parseJsonBykey(obj, "is_audio"));
                bean.setFid(JsonUtil.parseJsonBykey(obj, "fid"));
                // Icon and indexpic failures are caught per item, so a bad image block leaves that
                // field unset instead of clearing the whole list.
                try {
                    // The icon is taken from the nested path icon, then icon_1, then default. If
                    // any level is missing, the item has no icon.
                    JSONObject object = obj.getJSONObject("icon").getJSONObject("icon_1").getJSONObject("default");
                    bean.setIcon(JsonUtil.parseJsonBykey(object, "host") + JsonUtil.parseJsonBykey(object, "dir") + JsonUtil.parseJsonBykey(object, "filepath") + JsonUtil.parseJsonBykey(object, "filename"));
                } catch (Exception e) {
                }
                try {
                    JSONObject indexobj = obj.getJSONObject("indexpic");
                    bean.setIndexpic(JsonUtil.parseJsonBykey(indexobj, "host") + JsonUtil.parseJsonBykey(indexobj, "dir")
                            + JsonUtil.parseJsonBykey(indexobj, "filepath") + JsonUtil.parseJsonBykey(indexobj, "filename"));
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
     * 查询点播详情页集合
     */
    public static ArrayList<VodBean> getVodDetailList(String data) {
        ArrayList<VodBean> list = new ArrayList<VodBean>();
        try {
            JSONArray array = new JSONArray(data);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = array.getJSONObject(i);
                // Each element gets the full getVodBean mapping, including video, aspect ratio,
                // picture, share map and ad.
                list.add(getVodBean(obj));
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    /****************
     * VodBean转PlayBean
     *********/

    public static ArrayList<PlayBean> getVodPlaybeanList(ArrayList<VodBean> data) {
        ArrayList<PlayBean> list = new ArrayList<PlayBean>();
        // A null or empty input yields an empty list, not null.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                PlayBean playBean = new PlayBean();
                VodBean vodBean = data.get(i);
                playBean.setId(vodBean.getId());
                // The image comes from indexpic and the m3u8 address from the video URL composed
                // in getVodBean. Every entry is marked playable without checking that a video
                // address exists.
                playBean.setImg(vodBean.getIndexpic());
                playBean.setTitle(vodBean.getTitle());
                playBean.setCanplay(true);
                playBean.setM3u8(vodBean.getVideo());
                playBean.setPublishtime(vodBean.getPublish_time());
                list.add(playBean);
            }
        }

        return list;
    }

    public static VodBean getVodBean(JSONObject obj) {

        // Fields are filled in a fixed order. The logo set from a plain string below is replaced
        // later if "logo" is an object. The icon fallback relies on indexpic having been parsed
        // first.
        VodBean bean = new VodBean();

        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
        bean.setRid(JsonUtil.parseJsonBykey(obj, "rid"));
        bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
        bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
        try {
            bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
        } catch (Exception e) {
        }
        bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
        try {
            // substring(0, 10) keeps the first 10 characters, so a 19-character timestamp keeps
            // only its date part. A shorter value throws, which leaves both publish_time and
            // update_time unset; update_time is filled from publish_time too.
            bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time").substring(0, 10));
            bean.setUpdate_time(JsonUtil.parseJsonBykey(obj, "publish_time").substring(0, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }

        bean.setPublish_time_stamp(JsonUtil.parseJsonBykey(obj, "publish_time_stamp"));
        bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
        try {
            // The stamp is read as seconds and multiplied by 1000 for milliseconds, e.g.
            // 1700000000 becomes 1700000000000, then formatted as yyyy-MM-dd. A missing or
            // non-numeric stamp falls back to the current time's date.
            long time = Long.parseLong(JsonUtil.parseJsonBykey(obj, "create_time_stamp")) * 1000;
            bean.setCreate_time_stamp(DataConvertUtil.timestampToString(time, "yyyy-MM-dd"));
        } catch (Exception e) {
            bean.setCreate_time_stamp(DataConvertUtil.timestampToString(System.currentTimeMillis(), "yyyy-MM-dd"));
        }

        bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
        bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
        bean.setShare_num(JsonUtil.parseJsonBykey(obj, "share_num"));
        bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
        bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
        bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
        bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
        try {
            // Stores the raw "logo" value as a string. When "logo" is an object, the block further
            // down overwrites it with the composed address.
            bean.setLogo(JsonUtil.parseJsonBykey(obj, "logo"));
            bean.setContent_update_time(JsonUtil.parseJsonBykey(obj, "content_update_time"));
        } catch (Exception e) {

        }
        bean.setKeywords(JsonUtil.parseJsonBykey(obj, "keywords"));
        bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
        bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
        bean.setTrsThirdId(JsonUtil.parseJsonBykey(obj, "third_id"));

        try {
            // If "video" is missing or not an object, the catch skips the video URL, is_audio,
            // duration and the aspect ratio together.
            JSONObject videoObj = obj.getJSONObject("video");
            bean.setVideo(JsonUtil.parseJsonBykey(videoObj, "host") + JsonUtil.parseJsonBykey(videoObj, "dir") + "/" + JsonUtil.parseJsonBykey(videoObj, "filepath") + JsonUtil.parseJsonBykey(videoObj, "filename"));
            bean.setIs_audio(JsonUtil.parseJsonBykey(videoObj, "is_audio"));
            bean.setDuration(JsonUtil.parseJsonBykey(videoObj, "duration"));
            try {
                String aspect = JsonUtil.parseJsonBykey(videoObj, "aspect");
                // An aspect of "16:9" gives width 16 and height 9. A non-positive part is replaced
                // on its own side, so "0:9" gives 4 and 9.
                String[] ratio = aspect.split(":");
                if (Integer.parseInt(ratio[0]) <= 0) {
                    bean.setRatioWidth(4);
                } else {
                    bean.setRatioWidth(Integer.parseInt(ratio[0]));
                }

                if (Integer.parseInt(ratio[1]) <= 0) {
                    bean.setRatioHeight(3);
                } else {
                    bean.setRatioHeight(Integer.parseInt(ratio[1]));
                }
            } catch (Exception e) {
                // Any parse failure resets both sides to 4:3. This includes a missing colon: with
                // "16", width is first set to 16, then ratio[1] throws and width becomes 4 again.
                bean.setRatioWidth(4);
                bean.setRatioHeight(3);
            }
        } catch (Exception e) {
        }
        try {
            // Overrides the string logo from earlier with a URL composed from the logo object,
            // when one is present.
            JSONObject imgObj = obj.getJSONObject("logo");
            bean.setLogo(JsonUtil.parseJsonBykey(imgObj, "host") + JsonUtil.parseJsonBykey(imgObj, "dir")
                    + JsonUtil.parseJsonBykey(imgObj, "filepath") + JsonUtil.parseJsonBykey(imgObj, "filename"));
        } catch (Exception e) {
        }
        try {
            // The same composed address is stored as indexpic and as the ImageData URL. The width
            // and height strings are converted with 0 as the fallback value.
            JSONObject imgObj = obj.getJSONObject("indexpic");
            bean.setIndexpic(JsonUtil.parseJsonBykey(imgObj, "host") + JsonUtil.parseJsonBykey(imgObj, "dir") + JsonUtil.parseJsonBykey(imgObj, "filepath") + JsonUtil.parseJsonBykey(imgObj, "filename"));
            ImageData img = new ImageData();
            String imgwidgh = JsonUtil.parseJsonBykey(imgObj, "imgwidth");
            String imgheight = JsonUtil.parseJsonBykey(imgObj, "imgheight");
            img.setUrl(JsonUtil.parseJsonBykey(imgObj, "host") + JsonUtil.parseJsonBykey(imgObj, "dir")
                    + JsonUtil.parseJsonBykey(imgObj, "filepath") + JsonUtil.parseJsonBykey(imgObj, "filename"));
            img.width = ConvertUtils.toInt(imgwidgh, 0);
            img.height = ConvertUtils.toInt(imgheight, 0);
            bean.setPic(img);

        } catch (Exception e) {
        }
        try {
            JSONObject iconObj = obj.getJSONObject("icon").getJSONObject("icon_1").getJSONObject("default");
            bean.setIcon(JsonUtil.parseJsonBykey(iconObj, "host") + JsonUtil.parseJsonBykey(iconObj, "dir")
                    + JsonUtil.parseJsonBykey(iconObj, "filepath") + JsonUtil.parseJsonBykey(iconObj, "filename"));
        } catch (Exception e) {
            // When the nested icon path is missing, the icon falls back to indexpic. This only
            // works because indexpic is parsed in the block above.
            if (!Util.isEmpty(bean.getIndexpic())) {
                bean.setIcon(bean.getIndexpic());
            }
        }
        bean.setShareMap(JsonUtil.getShareMap(obj));
        // optJSONObject returns null when "ad" is absent or not an object, so no exception is
        // raised. The ad bean is attached only when ADJsonUtil produces one.
        JSONObject adobj = obj.optJSONObject("ad");
        if (adobj != null) {
            AdBaseBean adBaseBean = ADJsonUtil.getAdBean(adobj);
            if (adBaseBean != null) {
                bean.setAd_basebean(adBaseBean);
            }
        }
        return bean;
    }

    /**************************************/
    /**
     * 视频版块
     **/

    public static List<VodBean> getVodColumnList(String data) {
        // Unlike getVodList, an error here keeps the items added before it. The caller gets a
        // partial list, with the stack trace printed.
        List<VodBean> list = new ArrayList<VodBean>();
        JSONArray array;
        try {
            array = new JSONArray(data);
            VodBean bean;
            for (int i = 0; i < array.length(); i++) {
                bean = new VodBean();
                JSONObject obj = (JSONObject) array.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                // The link is read from "linkurl" in this feed, not from "outlink".
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "linkurl"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setIs_audio(JsonUtil.parseJsonBykey(obj, "is_audio"));
                try {
                    // indexpic is read as a string and parsed again into a JSONObject. The
                    // composed address is stored as the icon, not as indexpic.
                    JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
                    bean.setIcon(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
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
     * 解析视频列表，出错时返回已解析的部分
     */
    public static ArrayList<VodBean> parseJsonData(String data) {
        ArrayList<VodBean> listAll = new ArrayList<VodBean>();
        try {
            JSONArray array = new JSONArray(data);

            // A failure on element i leaves elements 0 to i-1 in the returned list. Per-item image
            // and video failures are caught inside the loop.
            for (int i = 0, l = array.length(); i < l; i++) {
                JSONObject dicJson = array.getJSONObject(i);
                VodBean bean = new VodBean();
                bean.setId(JsonUtil.parseJsonBykey(dicJson, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(dicJson, "title"));
                // Keeps the first 10 characters of publish_time; a shorter or missing value is
                // stored as it is.
                String publishTime = JsonUtil.parseJsonBykey(dicJson, "publish_time");
                bean.setPublish_time(publishTime != null && publishTime.length() > 10
                        ? publishTime.substring(0, 10) : publishTime);
                bean.setPublish_time_stamp(JsonUtil.parseJsonBykey(dicJson, "publish_time_stamp"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(dicJson, "column_name"));
                try {
                    // A missing indexpic or video object only prints a stack trace. The item is
                    // still added with that field unset.
                    JSONObject app_pic = dicJson.getJSONObject("indexpic");
                    if (app_pic != null) {
                        bean.setIndexpic(JsonUtil.parseJsonBykey(app_pic, "host") + JsonUtil.parseJsonBykey(app_pic, "dir") + JsonUtil.parseJsonBykey(app_pic, "filepath") + JsonUtil.parseJsonBykey(app_pic, "filename"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject videoObj = dicJson.getJSONObject("video");
                    if (videoObj != null) {
                        // Video addresses add "/" between dir and filepath, the same as in
                        // getVodBean.
                        bean.setVideo(JsonUtil.parseJsonBykey(videoObj, "host") + JsonUtil.parseJsonBykey(videoObj, "dir") + "/" + JsonUtil.parseJsonBykey(videoObj, "filepath") + JsonUtil.parseJsonBykey(videoObj, "filename"));
                        bean.setDuration(JsonUtil.parseJsonBykey(videoObj, "duration"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listAll.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listAll;
    }

    // 查询点播详情页集合，并把与dbId匹配条目的位置记录在第一个元素上
    public static ArrayList<VodBean> getVodDetailList(String data, String dbId) {
        ArrayList<VodBean> list = new ArrayList<VodBean>();
        try {
            JSONArray array = new JSONArray(data);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject dicJson = array.getJSONObject(i);
                list.add(getVodBean(dicJson));
                // optString gives "" for a missing id, and TextUtils.equals also accepts a null
                // dbId. The match index is stored on element 0, which exists because the item is
                // added first. With several matches, the last index wins: a match at index 2 of 5
                // sets watchedPosition 2 on the first bean.
                if (TextUtils.equals(dbId, dicJson.optString("id"))) {
                    list.get(0).setWatchedPosition(i);
                }
            }
        } catch (Exception e) {
            // As in the single-argument overload, any failure discards every parsed item,
            // including the recorded watched position.
            list.clear();
        }
        return list;
    }

}
