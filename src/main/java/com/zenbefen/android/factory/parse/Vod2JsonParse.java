/*
 * Turns JSON array text from a content service into lists of VodBean and Vod2DetailBean objects.
 * Each public list method parses the text as a JSONArray, walks it in order, builds one bean per
 * element by copying named fields, and joins the host, dir, filepath and filename parts of nested
 * picture or video objects into one address string. getVodDetailList hands each element to
 * getVodDetailBean, which can also be called on its own with a single object. The methods differ
 * on failure: getVodList and getVodDetailList return an empty list if the outer loop throws, while
 * the other two keep the items built before the error. No state is kept between calls.
 */
package com.zenbefen.android.factory.parse;

import com.zenbefen.android.factory.bean.Vod2DetailBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Vod2JsonParse {

    /**
     * Builds one VodBean per element with id, name, outlink, the three time fields, keywords and
     * is_audio. An error in the optional icon path leaves only the icon unset, but an error
     * elsewhere, such as text that is not a JSON array or an element that is not an object,
     * empties the whole list.
     */
    public static ArrayList<VodBean> getVodList(String result) {
        ArrayList<VodBean> list = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(result);
            int size = arr.length();
            JSONObject object;
            VodBean item;
            for (int i = 0; i < size; i++) {
                object = arr.getJSONObject(i);
                item = new VodBean();
                item.setId(JsonUtil.parseJsonBykey(object, "id"));
                item.setName(JsonUtil.parseJsonBykey(object, "name"));
                item.setOutlink(JsonUtil.parseJsonBykey(object, "outlink"));
                item.setPublish_time(JsonUtil.parseJsonBykey(object, "publish_time"));
                item.setUpdate_time(JsonUtil.parseJsonBykey(object, "update_time"));
                item.setContent_update_time(JsonUtil.parseJsonBykey(object, "content_update_time"));
                item.setKeywords(JsonUtil.parseJsonBykey(object, "keywords"));
                item.setIs_audio(JsonUtil.parseJsonBykey(object,"is_audio"));
                try {
                    // The icon sits three levels down at icon.icon_1.default; if any level is
                    // absent, getJSONObject throws and the item is still added without an icon.
                    JSONObject icon_object = object.getJSONObject("icon").getJSONObject("icon_1").getJSONObject("default");
                    // The four parts are joined with no separator added, so dir and filepath must
                    // carry their own slashes; host "H", dir "D/", filepath "F/" and filename
                    // "n.jpg" give "HD/F/n.jpg".
                    item.setIcon(JsonUtil.parseJsonBykey(icon_object, "host") +
                            JsonUtil.parseJsonBykey(icon_object, "dir") +
                            JsonUtil.parseJsonBykey(icon_object, "filepath") +
                            JsonUtil.parseJsonBykey(icon_object, "filename"));
                } catch (Exception e) {
                }
                list.add(item);
            }
        } catch (Exception e) {
            // Discards items already built, so callers see every element or none.
            list.clear();
        }
        return list;
    }

    /**
     * Maps column entries: outlink is filled from the key "linkurl", and title and module_id are
     * copied too. Unlike getVodList, a failure partway through keeps the columns built before it
     * and only prints the stack trace.
     */
    public static List<VodBean> getVodColumnList(String result) {
        List<VodBean> list = new ArrayList<>();
        VodBean columnBean;
        JSONArray arr;
        JSONObject object;
        try {
            arr = new JSONArray((result));
            int size = arr.length();
            for (int i = 0; i < size; i++) {
                columnBean = new VodBean();
                object = arr.getJSONObject(i);
                columnBean.setId(JsonUtil.parseJsonBykey(object, "id"));
                columnBean.setName(JsonUtil.parseJsonBykey(object, "name"));
                columnBean.setOutlink(JsonUtil.parseJsonBykey(object, "linkurl"));
                columnBean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                columnBean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
                columnBean.setIs_audio(JsonUtil.parseJsonBykey(object, "is_audio"));
                try {
                    // indexpic is read as text through parseJsonBykey and then parsed again as an
                    // object, so text that is not a JSON object makes the constructor throw and
                    // leaves the icon unset.
                    JSONObject img_obj = new JSONObject(
                            JsonUtil.parseJsonBykey(object, "indexpic"));
                    columnBean.setIcon(JsonUtil.parseJsonBykey(img_obj, "host")
                            + JsonUtil.parseJsonBykey(img_obj, "dir")
                            + JsonUtil.parseJsonBykey(img_obj, "filepath")
                            + JsonUtil.parseJsonBykey(img_obj, "filename"));
                } catch (Exception e) {
                }
                list.add(columnBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses entries that carry a picture and a video. Each nested block has its own try, so a
     * missing indexpic does not stop the video and duration from being read, and the reverse also
     * holds.
     */
    public static ArrayList<VodBean> parseJsonData(String json) {
        ArrayList<VodBean> list = new ArrayList<>();
        VodBean diyBean;
        try {
            JSONArray array = new JSONArray(json);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject obj = array.getJSONObject(i);
                diyBean = new VodBean();

                diyBean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                diyBean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                // Keeps the first 10 characters of publish_time; a shorter or missing value is
                // stored as it is.
                String publishTime = JsonUtil.parseJsonBykey(obj, "publish_time");
                diyBean.setPublish_time(publishTime != null && publishTime.length() > 10
                        ? publishTime.substring(0, 10) : publishTime);
                diyBean.setPublish_time_stamp(JsonUtil.parseJsonBykey(obj, "publish_time_stamp"));
                diyBean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));

                try {
                    JSONObject app_pic = obj.getJSONObject("indexpic");
                    if (app_pic != null) {
                        diyBean.setIndexpic(JsonUtil.parseJsonBykey(app_pic, "host")
                                + JsonUtil.parseJsonBykey(app_pic, "dir")
                                + JsonUtil.parseJsonBykey(app_pic, "filepath")
                                + JsonUtil.parseJsonBykey(app_pic, "filename"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject videoObj = obj.getJSONObject("video");
                    if (videoObj != null) {
                        // Unlike the picture addresses, this one puts a "/" between dir and
                        // filepath; dir "v" and filepath "x/" give "v/x/" in the middle of the
                        // address.
                        diyBean.setVideo(JsonUtil.parseJsonBykey(videoObj, "host")
                                + JsonUtil.parseJsonBykey(videoObj, "dir")
                                + "/"
                                + JsonUtil.parseJsonBykey(videoObj, "filepath")
                                + JsonUtil.parseJsonBykey(videoObj, "filename"));
                        diyBean.setDuration(JsonUtil.parseJsonBykey(videoObj, "duration"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(diyBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Converts each element through getVodDetailBean; if an element is not a JSON object, the
     * throw clears the list, so the result is all elements or empty.
     */
    public static ArrayList<Vod2DetailBean> getVodDetailList(String result) {
        ArrayList<Vod2DetailBean> list = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(result);
            int size = arr.length();
            JSONObject object;
            for (int i = 0; i < size; i++) {
                object = arr.getJSONObject(i);
                list.add(getVodDetailBean(object));
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    /**
     * Plain fields are copied first without guards. The video, logo and indexpic blocks are then
     * each guarded, so a missing block leaves only its own fields unset. The share map is taken
     * last from the whole object.
     */
    public static Vod2DetailBean getVodDetailBean(JSONObject object) {
        Vod2DetailBean item = new Vod2DetailBean();
        item.setId(JsonUtil.parseJsonBykey(object, "id"));
        item.setTv_play_id(JsonUtil.parseJsonBykey(object, "tv_play_id"));
        item.setVideo_id(JsonUtil.parseJsonBykey(object,"video_id"));
        item.setColumn_id(JsonUtil.parseJsonBykey(object,"column_id"));
        item.setContent_fromid(JsonUtil.parseJsonBykey(object,"content_fromid"));
        item.setTitle(JsonUtil.parseJsonBykey(object, "title"));
        try {
            item.setName(JsonUtil.parseJsonBykey(object, "name"));
        }catch (Exception e){}
        item.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
        try {
            // Both publish_time and update_time are filled from the "update_time" key.
            item.setPublish_time(JsonUtil.parseJsonBykey(object, "update_time"));
            item.setUpdate_time(JsonUtil.parseJsonBykey(object, "update_time"));
        }catch (Exception e){
            e.printStackTrace();
        }
        item.setContent_url(JsonUtil.parseJsonBykey(object, "content_url"));
        item.setOutlink(JsonUtil.parseJsonBykey(object,"outlink"));
        item.setShare_num(JsonUtil.parseJsonBykey(object, "share_num"));
        item.setClick_num(JsonUtil.parseJsonBykey(object, "click_num"));
        item.setComment_num(JsonUtil.parseJsonBykey(object, "comment_num"));
        item.setBundle_id(JsonUtil.parseJsonBykey(object, "bundle_id"));
        item.setSource(JsonUtil.parseJsonBykey(object,"source"));
        item.setBrief(JsonUtil.parseJsonBykey(object,"brief"));
        item.setTypesign(JsonUtil.parseJsonBykey(object,"typesign"));
        item.setApp_uniqueid(JsonUtil.parseJsonBykey(object, "app_uniqueid"));
        item.setMod_uniqueid(JsonUtil.parseJsonBykey(object, "mod_uniqueid"));
        item.setContent_id(JsonUtil.parseJsonBykey(object, "content_id"));
        item.setColumn_name(JsonUtil.parseJsonBykey(object, "column_name"));
        try {
            // If the video block is missing, video, is_audio, duration and both ratio values stay
            // unset, because the 4:3 defaults are applied only inside this block.
            JSONObject videoObj = object.getJSONObject("video");
            item.setVideo(JsonUtil.parseJsonBykey(videoObj, "host")
                    + JsonUtil.parseJsonBykey(videoObj, "dir")
                    + "/"
                    + JsonUtil.parseJsonBykey(videoObj, "filepath")
                    + JsonUtil.parseJsonBykey(videoObj, "filename"));
            // Here is_audio is read from inside the video object, whereas the list parsers read it
            // from the top-level element.
            item.setIs_audio(JsonUtil.parseJsonBykey(videoObj, "is_audio"));
            item.setDuration(JsonUtil.parseJsonBykey(videoObj,"duration"));

            try {
                // The aspect text is split on ":" into width and height; "16:9" gives a width of
                // 16 and a height of 9.
                String aspect[] = JsonUtil.parseJsonBykey(videoObj,"aspect").split(":");
                // Each side falls back on its own when it is not positive: "0:9" gives 4 by 9, and
                // "16:0" gives 16 by 3.
                if (Integer.parseInt(aspect[0]) <= 0) {
                    item.setRatioWidth(4);
                } else {
                    item.setRatioWidth(Integer.parseInt(aspect[0]));
                }

                if (Integer.parseInt(aspect[1]) <= 0) {
                    item.setRatioHeight(3);
                } else {
                    item.setRatioHeight(Integer.parseInt(aspect[1]));
                }

            } catch (Exception e) {
                // Any failure, such as no aspect value, a non-numeric part, or a single part like
                // "16", sets both to 4:3. This overwrites a width that was already stored before
                // aspect[1] threw.
                item.setRatioWidth(4);
                item.setRatioHeight(3);
            }
        } catch (Exception e) {

        }
        try {
            JSONObject imgObj = object.getJSONObject("logo");
            item.setLogo(JsonUtil.parseJsonBykey(imgObj, "host")
                    + JsonUtil.parseJsonBykey(imgObj, "dir")
                    + JsonUtil.parseJsonBykey(imgObj, "filepath")
                    + JsonUtil.parseJsonBykey(imgObj, "filename"));
        } catch (Exception e) {

        }
        try {
            JSONObject imgObj = object.getJSONObject("indexpic");
            item.setIndexpic(JsonUtil.parseJsonBykey(imgObj, "host")
                    + JsonUtil.parseJsonBykey(imgObj, "dir")
                    + JsonUtil.parseJsonBykey(imgObj, "filepath")
                    + JsonUtil.parseJsonBykey(imgObj, "filename"));
        } catch (Exception e) {

        }

        // The share data is built from the whole element, not from one nested block.
        item.setShareMap(JsonUtil.getShareMap(object));

        return item;
    }
}
