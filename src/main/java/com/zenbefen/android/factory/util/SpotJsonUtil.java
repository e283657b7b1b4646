/*
 * Turns JSON text into the app's bean objects for live topics (spots), their messages, gifts,
 * reports, categories, announcements, television lists and permission flags, plus one helper that
 * builds a rounded GradientDrawable. Every method is static and the class keeps no state, so calls
 * can come in any order. Each parser builds a fresh org.json tree from its argument and copies
 * values key by key into new beans through JsonUtil.parseJsonBykey. Picture objects are flattened
 * into one URL by joining host, dir, filepath and filename, either inline or through the private
 * parseImages. Optional sections sit in their own try blocks, so a malformed section is logged and
 * skipped while the rest of the bean is kept.
 */
package com.zenbefen.android.factory.util;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ShareBean;
import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.bean.SpotAnnounceBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotCheckPayBean;
import com.zenbefen.android.factory.bean.SpotDataBean;
import com.zenbefen.android.factory.bean.SpotGiftContentBean;
import com.zenbefen.android.factory.bean.SpotHeaderBean;
import com.zenbefen.android.factory.bean.SpotHintBean;
import com.zenbefen.android.factory.bean.SpotLiveBean;
import com.zenbefen.android.factory.bean.SpotLiveInfo;
import com.zenbefen.android.factory.bean.SpotLivePath;
import com.zenbefen.android.factory.bean.SpotMemberInfoBean;
import com.zenbefen.android.factory.bean.SpotMenuBean;
import com.zenbefen.android.factory.bean.SpotShakeBean;
import com.zenbefen.android.factory.bean.SpotShakePrize;
import com.zenbefen.android.factory.bean.SpotSubscribeBean;
import com.zenbefen.android.factory.bean.SpotTelevisionBean;
import com.zenbefen.android.factory.bean.SpotTypeBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static parser collection with no fields; callers pass raw JSON strings and get back beans,
 * lists, a map, an int or a boolean. List methods follow two conventions. Those that start from
 * null return null for an empty or unparsable input. The others create their list first and return
 * it empty or partly filled when parsing stops early, so callers must know which kind they are
 * calling before checking the result.
 */
public class SpotJsonUtil {

    /**
     * Parses a JSON array of topic objects into full SpotBeans by calling getSpotDetail with
     * getRank true for each element, so every top-level item also gets its ranking_reply list.
     * Returns null for an empty array, and also when an element cannot be read as an object: the
     * JSONException from getJSONObject resets the result to null and drops the items already
     * parsed.
     */
    public static ArrayList<SpotBean> getSpotDetailList(String data) {
        ArrayList<SpotBean> list = null;
        try {
            // The JSONArray constructor throws JSONException for text that is not a JSON array;
            // the catch below turns that into a null result rather than an empty list.
            JSONArray array = new JSONArray(data);
            if (array != null && array.length() > 0) {
                list = new ArrayList<SpotBean>();
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    if (obj != null) {
                        // Passing true lets this call parse ranking_reply once; the nested items
                        // are parsed with false, so recursion stops after one level.
                        SpotBean bean = getSpotDetail(obj, true);
                        if (bean != null) {
                            list.add(bean);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Items parsed before the failure are discarded, so callers get either every element
            // or null, never a partial list from this method.
            list = null;
        }
        return list;
    }

    /**
     * Builds one fully populated SpotBean from a topic object: flat string fields first, then
     * share data, timing, reply fields, menu settings, pictures, material, live streams, the share
     * map, optional ranking replies and the subscribe block. Returns null when obj is null;
     * otherwise the bean is created before any parsing, so a failure further on leaves it partly
     * filled rather than missing. Each optional section has its own try, so a malformed section is
     * logged and the following sections still run. getRank decides whether ranking_reply is
     * parsed; nested replies are parsed with false.
     */
    public static SpotBean getSpotDetail(JSONObject obj, boolean getRank) {
        SpotBean bean = null;
        if (null != obj) {
            try {
                bean = new SpotBean();
                // Most of these flat fields are stored as the strings JsonUtil.parseJsonBykey
                // returns, with no conversion in this method; only time_status and is_open_remind
                // go through parseIntJsonBykey.
                bean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));
                bean.setStatus_colour(JsonUtil.parseJsonBykey(obj,
                        "status_colour"));
                bean.setIs_reporter(JsonUtil.parseJsonBykey(
                        obj, "is_reporter"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj,
                        "outlink"));
                bean.setThread_outlink(JsonUtil.parseJsonBykey(
                        obj, "thread_outlink"));
                bean.setClickCount(JsonUtil.parseJsonBykey(
                        obj, "click_num"));
                bean.setStatus_text(JsonUtil.parseJsonBykey(
                        obj, "status_text"));
                bean.setContent(JsonUtil.parseJsonBykey(obj,
                        "content"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj,
                        "title"));
                bean.setSite_id(JsonUtil.parseJsonBykey(
                        obj, "site_id"));
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setSid(JsonUtil
                        .parseJsonBykey(obj, "sid"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj,
                        "brief"));
                bean.setTop(JsonUtil
                        .parseJsonBykey(obj, "top"));
                bean.setTopic_prefix(JsonUtil.parseJsonBykey(
                        obj, "topic_prefix"));
                bean.setDingCount(JsonUtil.parseJsonBykey(
                        obj, "ding"));
                bean.setTotal(JsonUtil.parseJsonBykey(obj,
                        "total"));
                bean.setForwardCount(JsonUtil.parseJsonBykey(
                        obj, "forward"));
                bean.setCommentCount(JsonUtil.parseJsonBykey(
                        obj, "comment"));
                bean.setUsername(JsonUtil.parseJsonBykey(obj,
                        "user_name"));
                bean.setUser_id(JsonUtil.parseJsonBykey(obj,
                        "user_id"));
                bean.setClickCount(JsonUtil.parseJsonBykey(
                        obj, "click_num"));
                bean.setFormat_create_time(JsonUtil
                        .parseJsonBykey(obj,
                                "format_create_time"));
                bean.setCreate_time_format(JsonUtil
                        .parseJsonBykey(obj,
                                "create_time_format"));
                bean.setShare_url(JsonUtil.parseJsonBykey(
                        obj, "share_url"));
                bean.setContent_url(JsonUtil.parseJsonBykey(
                        obj, "content_url"));
                // time_status has to be set before the start_time step below, because that step
                // branches on getTime_status; moving this line after it would make the branch read
                // the bean's default instead of the item's value.
                bean.setTime_status(JsonUtil.parseIntJsonBykey(
                        obj, "time_status"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(
                        obj, "create_time"));
                bean.setIsAudio(JsonUtil.parseJsonBykey(obj,
                        "is_audio"));

                // The share block is optional. The emptiness test on the string form of share
                // decides whether to descend, and any failure inside, such as share not being an
                // object, is logged here without affecting the fields already set or the sections
                // that follow.
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj,
                            "share"))) {
                        JSONObject shareObj = obj
                                .getJSONObject("share");
                        if (null != shareObj) {
                            ShareBean shareBean = new ShareBean();
                            shareBean.setTitle(JsonUtil
                                    .parseJsonBykey(shareObj, "title"));
                            shareBean.setSmallprogram_pic(JsonUtil
                                    .parseJsonBykey(shareObj, "smallprogram_pic"));
                            shareBean.setBrief(JsonUtil
                                    .parseJsonBykey(shareObj, "brief"));
                            // The share link is read from the key link but stored as the
                            // ShareBean's content URL, so code reading the share target must use
                            // getContent_url.
                            shareBean.setContent_url(JsonUtil
                                    .parseJsonBykey(shareObj, "link"));
                            // indexpic is flattened by joining host, dir, filepath and filename
                            // with no separator added; host "h/", dir "d/", filepath "p/" and
                            // filename "a.jpg" give "h/d/p/a.jpg". Each part therefore has to
                            // carry its own slashes, and the same rule applies to every inline URL
                            // join in this class.
                            if (!Util.isEmpty(JsonUtil.parseJsonBykey(
                                    shareObj, "indexpic"))) {
                                JSONObject picObj = shareObj
                                        .getJSONObject("indexpic");
                                shareBean
                                        .setIndexpic(JsonUtil
                                                .parseJsonBykey(picObj,
                                                        "host")
                                                + JsonUtil
                                                .parseJsonBykey(
                                                        picObj,
                                                        "dir")
                                                + JsonUtil
                                                .parseJsonBykey(
                                                        picObj,
                                                        "filepath")
                                                + JsonUtil
                                                .parseJsonBykey(
                                                        picObj,
                                                        "filename"));
                            }
                            // smallProgram is read only when present and non-empty; its userName
                            // and path go into the ShareBean's miniprogram fields, and a
                            // non-object value makes getJSONObject throw, which the enclosing
                            // catch turns into a topic without a ShareBean.
                            if (!Util.isEmpty(JsonUtil.parseJsonBykey(shareObj, "smallProgram"))) {
                                JSONObject programObj = shareObj.getJSONObject("smallProgram");
                                shareBean.setMiniprogram_username(JsonUtil.parseJsonBykey(programObj,
                                        "userName"));
                                shareBean.setMiniprogram_path(JsonUtil.parseJsonBykey(programObj,
                                        "path"));
                            }
                            // The ShareBean is attached only after all its parts are read, so a
                            // failure anywhere inside the block leaves the topic with no ShareBean
                            // at all rather than a half-filled one.
                            bean.setShareBean(shareBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The remaining fields share one try block: an unexpected exception thrown
                // directly in it skips every later field of the topic, while the nested try blocks
                // below keep their own failures local and let parsing continue.
                try {
                    String starttime = JsonUtil.parseJsonBykey(obj,
                            "start_time");
                    // When time_status is 0 the start time is shifted by 5 before it is stored; a
                    // start_time that ConvertUtils.toInt reads as 1000 becomes "1005". Any other
                    // time_status stores the raw string unchanged, so the stored value is only
                    // numeric-formatted in the 0 case.
                    if (bean.getTime_status() == 0) {
                        bean.setStart_time(String.valueOf(ConvertUtils
                                .toInt(starttime, 0) + 5));
                    } else {
                        bean.setStart_time(starttime);
                    }
                    bean.setStart_time_show(JsonUtil.parseJsonBykey(
                            obj, "start_time_show"));
                    bean.setEnd_time(JsonUtil.parseJsonBykey(obj,
                            "end_time"));
                    // The key is read as distanc; changing the spelling here would stop the value
                    // from being found in the data this method receives.
                    bean.setDistance(JsonUtil.parseJsonBykey(obj,
                            "distanc"));

                    bean.setIs_comment(JsonUtil.parseJsonBykey(
                            obj, "is_comment"));
                    bean.setIs_reward(JsonUtil.parseJsonBykey(obj,
                            "is_reward"));
                    bean.setStyle(JsonUtil.parseJsonBykey(obj,
                            "style"));

                    bean.setTopic_title(JsonUtil.parseJsonBykey(
                            obj, "topic_title"));

                    // is_open_remind is read as an int, unlike most flags in this method, which
                    // stay strings such as is_comment and is_reward.
                    bean.setIs_open_remind(JsonUtil.parseIntJsonBykey(
                            obj, "is_open_remind"));
                    bean.setUpdate_time(JsonUtil.parseJsonBykey(
                            obj, "update_time"));
                    bean.setCreate_user(JsonUtil.parseJsonBykey(
                            obj, "create_user"));

                    bean.setConfiglink(JsonUtil.parseJsonBykey(obj, "configlink"));
                    // optJSONObject returns null instead of throwing when configlinkpic is absent
                    // or not an object, so this lookup needs no try of its own; the result of
                    // JsonUtil.getIndexPic is stored as the bean's configlinkpic.
                    JSONObject configlinkpicObj = obj.optJSONObject("configlinkpic");
                    if (null != configlinkpicObj) {
                        bean.setConfiglinkpic(JsonUtil.getIndexPic(configlinkpicObj));
                    }

                    // Reply fields are copied only when non-empty, so an empty or absent value
                    // leaves the bean's default in place; each key is read twice, once for the
                    // test and once for the value.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_id")))
                        bean.setReply_id(JsonUtil.parseJsonBykey(obj, "reply_id"));
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_user_id")))
                        bean.setReply_user_id(JsonUtil.parseJsonBykey(obj, "reply_user_id"));
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_user_name")))
                        bean.setReply_user_name(JsonUtil.parseJsonBykey(obj, "reply_user_name"));
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_create_time")))
                        bean.setReply_create_time(JsonUtil.parseJsonBykey(obj, "reply_create_time"));
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_content")))
                        bean.setReply_content(JsonUtil.parseJsonBykey(obj, "reply_content"));
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_goods_id")))
                        bean.setReply_goods_id(JsonUtil.parseJsonBykey(obj, "reply_goods_id"));
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_goods_num")))
                        bean.setReply_goods_num(JsonUtil.parseJsonBykey(obj, "reply_goods_num"));
                    // reply_goods_img has its own try, so a non-object value loses only that
                    // picture; parseImages builds the URL and copies the optional size and
                    // medium_image fields.
                    try {
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_goods_img"))) {
                            JSONObject replyGoodsPicObj = obj
                                    .getJSONObject("reply_goods_img");
                            if (replyGoodsPicObj != null) {
                                bean.setReply_goods_img(
                                        parseImages(replyGoodsPicObj));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // extend becomes a SpotMenuBean with two optional parts: thread_settings
                        // fills the live menu name and flag, chat_settings the chat menu name and
                        // flag. Each flag is true only when is_on is exactly the string "1", so
                        // "0", "true" or a missing value all count as off. The menu bean is
                        // attached whenever extend itself can be read as an object, even if
                        // neither settings object is present.
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "extend"))) {
                            JSONObject extendobj = obj.getJSONObject("extend");
                            SpotMenuBean menuBean = new SpotMenuBean();
                            if (!Util.isEmpty(JsonUtil.parseJsonBykey(extendobj, "thread_settings"))) {
                                JSONObject liveobj = extendobj.getJSONObject("thread_settings");
                                menuBean.setLive_menu(JsonUtil.parseJsonBykey(liveobj, "name"));
                                menuBean.setLive_open(TextUtils.equals("1", JsonUtil.parseJsonBykey(liveobj, "is_on")));
                            }
                            if (!Util.isEmpty(JsonUtil.parseJsonBykey(extendobj, "chat_settings"))) {
                                JSONObject chatobj = extendobj.getJSONObject("chat_settings");
                                menuBean.setChat_menu(JsonUtil.parseJsonBykey(chatobj, "name"));
                                menuBean.setChat_open(TextUtils.equals("1", JsonUtil.parseJsonBykey(chatobj, "is_on")));
                            }

                            bean.setMenuBean(menuBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // indexpic, avatar and privilege each sit in their own try, so one
                        // malformed picture does not stop the next section from being read.
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
                            JSONObject indexPicObj = obj
                                    .getJSONObject("indexpic");
                            if (indexPicObj != null) {
                                bean.setIndexPic(
                                        parseImages(indexPicObj));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj,
                                "avatar"))) {
                            JSONObject indexPicObj = obj
                                    .getJSONObject("avatar");
                            if (indexPicObj != null) {
                                bean.setAvatar(
                                        parseImages(indexPicObj));

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Only the tuwenol_manage value is taken from the privilege object; other
                        // privilege keys are ignored here.
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "privilege"))) {
                            JSONObject privilege = obj
                                    .getJSONObject("privilege");
                            if (privilege != null) {
                                bean.setTuwenol_manage((JsonUtil.parseJsonBykey(privilege, "tuwenol_manage")));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The material array is read from the key spelled materail. Every object
                        // entry becomes an ImageData in imageList, and only entries whose type is
                        // "image" also add a joined URL to picsUrlList, so the two lists can
                        // differ in length: for entries of types image, video and image, imageList
                        // holds three items and picsUrlList two. Nothing is set when the array is
                        // empty.
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "materail"))) {
                            JSONArray materailArr = obj
                                    .getJSONArray("materail");
                            if (materailArr != null
                                    && materailArr.length() > 0) {
                                ArrayList<ImageData> imageList = new ArrayList<>();
                                ArrayList<String> picsUrlList = new ArrayList<>();

                                for (int index = 0, len = materailArr
                                        .length(); index < len; index++) {
                                    JSONObject materilObj = materailArr
                                            .getJSONObject(index);
                                    if (materilObj != null) {
                                        ImageData image = new ImageData();


                                        // The entry's URL comes from a nested uri object when one
                                        // is present, otherwise from host, dir, filepath and
                                        // filename on the entry itself; an entry with neither
                                        // keeps no URL but is still added.
                                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(materilObj, "uri"))) {
                                            JSONObject uriObject = materilObj
                                                    .getJSONObject("uri");
                                            if (uriObject != null) {
                                                image.setUrl(JsonUtil
                                                        .parseJsonBykey(uriObject,
                                                                "host")
                                                        + JsonUtil
                                                        .parseJsonBykey(
                                                                uriObject,
                                                                "dir")
                                                        + JsonUtil
                                                        .parseJsonBykey(
                                                                uriObject,
                                                                "filepath")
                                                        + JsonUtil
                                                        .parseJsonBykey(
                                                                uriObject,
                                                                "filename"));
                                            }

                                        } else {
                                            if (!Util.isEmpty(JsonUtil.parseJsonBykey(materilObj, "host"))) {
                                                image.setUrl(JsonUtil
                                                        .parseJsonBykey(materilObj,
                                                                "host")
                                                        + JsonUtil
                                                        .parseJsonBykey(
                                                                materilObj,
                                                                "dir")
                                                        + JsonUtil
                                                        .parseJsonBykey(
                                                                materilObj,
                                                                "filepath")
                                                        + JsonUtil
                                                        .parseJsonBykey(
                                                                materilObj,
                                                                "filename"));
                                            }

                                        }

                                        // m3u8 is stored as the item's content whatever its type,
                                        // and the raw type string is stored as its title.
                                        image.setContent(JsonUtil
                                                .parseJsonBykey(materilObj,
                                                        "m3u8"));
                                        String type = JsonUtil
                                                .parseJsonBykey(materilObj,
                                                        "type");
                                        image.setTitle(type);
                                        String aid = JsonUtil.parseJsonBykey(materilObj, "aid");
                                        image.setAid(aid);
                                        image.setAid_link(JsonUtil.parseJsonBykey(materilObj, "aid_link"));
                                        // The URL added to picsUrlList is joined from the entry's
                                        // own host, dir, filepath and filename, not from the uri
                                        // object used above.
                                        if (!TextUtils.isEmpty(type)
                                                && TextUtils.equals(type,
                                                "image")) {
                                            picsUrlList.add(JsonUtil
                                                    .parseJsonBykey(materilObj,
                                                            "host")
                                                    + JsonUtil
                                                    .parseJsonBykey(
                                                            materilObj,
                                                            "dir")
                                                    + JsonUtil
                                                    .parseJsonBykey(
                                                            materilObj,
                                                            "filepath")
                                                    + JsonUtil
                                                    .parseJsonBykey(
                                                            materilObj,
                                                            "filename"));
                                        }


                                        // Width and height are set only when their keys exist; if
                                        // the conversion throws, the catch stores 0 instead, so a
                                        // present but malformed size ends up as 0 rather than the
                                        // ImageData default.
                                        try {
                                            if (materilObj.has("imgheight"))
                                                image.setHeight(ConvertUtils
                                                        .toInt(JsonUtil
                                                                .parseJsonBykey(
                                                                        materilObj,
                                                                        "imgheight")));
                                        } catch (Exception e) {
                                            image.setHeight(0);
                                        }
                                        try {
                                            if (materilObj.has("imgwidth"))
                                                image.setWidth(ConvertUtils
                                                        .toInt(JsonUtil
                                                                .parseJsonBykey(
                                                                        materilObj,
                                                                        "imgwidth")));
                                        } catch (Exception e) {
                                            image.setWidth(0);
                                        }
                                        try {
                                            // getJSONObject throws when extend is missing or not
                                            // an object, so the empty catch is what makes these
                                            // fields optional; duration, bundle_id, module_id and
                                            // href then stay unset for that entry.
                                            if (materilObj.getJSONObject("extend") != null) {
                                                JSONObject imgObj = materilObj
                                                        .getJSONObject("extend");
                                                image.setDuration(JsonUtil.parseJsonBykey(imgObj, "duration"));
                                                image.setBundle_id(JsonUtil.parseJsonBykey(imgObj, "bundle_id"));
                                                image.setModule_id(JsonUtil.parseJsonBykey(imgObj, "module_id"));
                                                image.setOutLink(JsonUtil.parseJsonBykey(imgObj, "href"));
                                            }

                                        } catch (Exception e) {
                                        }

                                        // Each object entry is added even when it produced no URL,
                                        // so imageList keeps one item per entry in array order.
                                        imageList.add(image);
                                    }
                                }
                                // The same imageList object is passed to both setMaterial and
                                // setPicList, while picsUrlList holds only the image-type URLs.
                                bean.setPicsUrlList(picsUrlList);
                                bean.setMaterial(imageList);
                                bean.setPicList(imageList);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // live_info holds the topic's stream entries; each element becomes a
                        // SpotLiveInfo. A non-object element makes getJSONObject throw, which ends
                        // the loop and drops the whole live list, because setSpot_live_infos is
                        // then not reached.
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "live_info"))) {
                            JSONArray live_info = obj.getJSONArray("live_info");
                            if (live_info != null
                                    && live_info.length() > 0) {
                                ArrayList<SpotLiveInfo> live_infos = new ArrayList<>();

                                for (int index = 0, len = live_info
                                        .length(); index < len; index++) {
                                    SpotLiveInfo infos = new SpotLiveInfo();
                                    JSONObject live_info_obj = live_info.getJSONObject(index);

                                    infos.setId(JsonUtil.parseJsonBykey(live_info_obj, "id"));
                                    infos.setName(JsonUtil.parseJsonBykey(live_info_obj, "name"));
                                    infos.setUrl(JsonUtil.parseJsonBykey(live_info_obj, "url"));
                                    infos.setVideoId(JsonUtil.parseJsonBykey(live_info_obj, "video_id"));

                                    infos.setPush_stream(JsonUtil.parseJsonBykey(live_info_obj, "push_stream"));
                                    infos.setType(JsonUtil.parseJsonBykey(live_info_obj, "type"));
                                    infos.setShare_url(JsonUtil.parseJsonBykey(live_info_obj, "share_url"));
                                    infos.setIsAudio(JsonUtil.parseJsonBykey(live_info_obj, "is_audio"));
                                    infos.setAnchor_id(JsonUtil.parseJsonBykey(live_info_obj, "anchor_id"));
                                    infos.setIs_svideo(JsonUtil.parseJsonBykey(live_info_obj, "is_svideo"));
                                    //播放地址
                                    String play_stream = JsonUtil.parseJsonBykey(live_info_obj, "play_stream");
                                    // play_stream comes in two shapes: a plain string is used
                                    // directly as the play URL, while text starting with "{" is
                                    // parsed as an object whose rtmp, hls and flv values go into a
                                    // SpotLivePath. The branches are exclusive, so an entry gets
                                    // either playUrl or play_stream, and neither if the object
                                    // parse fails.
                                    if (!Util.isEmpty(play_stream)) {
                                        if (!play_stream.startsWith("{")) {
                                            infos.setPlayUrl(play_stream);
                                        } else {
                                            try {
                                                JSONObject playStreamObj = live_info_obj.getJSONObject("play_stream");
                                                if (playStreamObj != null) {
                                                    SpotLivePath spotLivePath = new SpotLivePath();

                                                    spotLivePath.setRtmp(JsonUtil.parseJsonBykey(playStreamObj, "rtmp"));
                                                    spotLivePath.setHls(JsonUtil.parseJsonBykey(playStreamObj, "hls"));
                                                    spotLivePath.setFlv(JsonUtil.parseJsonBykey(playStreamObj, "flv"));

                                                    infos.setPlay_stream(spotLivePath);

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    // anchor_avatar has its own try, so a bad avatar does not stop
                                    // the aspect and snap steps that follow for the same entry.
                                    try {
                                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(live_info_obj, "anchor_avatar"))) {
                                            JSONObject indexPicObj = live_info_obj
                                                    .getJSONObject("anchor_avatar");
                                            if (indexPicObj != null) {
                                                infos.setAnchor_avatar(
                                                        parseImages(indexPicObj));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The aspect ratio defaults to 4:3 and aspect is expected as
                                    // "W:H". "16:9" gives 16 and 9. "0:9" and "16:0" are reset by
                                    // the non-positive check, while "16", "16:x", non-numeric text
                                    // or a missing value throw during split or parseInt; the catch
                                    // resets the width to 4, and the height was either never
                                    // assigned or still holds 3, so every failing case ends as
                                    // 4:3.
                                    int ratioWidth = 4;
                                    int ratioHeight = 3;
                                    try {
                                        String aspect = JsonUtil.parseJsonBykey(live_info_obj, "aspect");
                                        String[] ratio = aspect.split(":");
                                        ratioWidth = Integer.parseInt(ratio[0]);
                                        ratioHeight = Integer.parseInt(ratio[1]);
                                        if (ratioWidth <= 0 || ratioHeight <= 0) {
                                            ratioWidth = 4;
                                            ratioHeight = 3;
                                        }
                                    } catch (Exception e) {
                                        ratioWidth = 4;
                                    }
                                    infos.setRatioWidth(ratioWidth);
                                    infos.setRatioHeight(ratioHeight);

                                    // Only the first snap element's uri object becomes the live
                                    // entry's picture; a missing or empty snap array, or a first
                                    // element without uri, throws and the empty catch leaves the
                                    // picture unset.
                                    try {
                                        if (live_info_obj.getJSONArray("snap") != null) {
                                            JSONObject snap = live_info_obj.getJSONArray("snap").getJSONObject(0);
                                            if (snap.getJSONObject("uri") != null) {
                                                JSONObject uris = snap.getJSONObject("uri");
                                                ImageData index_pic = parseImages(uris);
                                                infos.setIndexPic(index_pic);
                                            }
                                        }
                                    } catch (Exception e) {
                                    }

                                    // Each live entry is appended even when its play stream,
                                    // avatar or snap step failed, so the live list keeps one item
                                    // per element read.
                                    live_infos.add(infos);
                                }
                                bean.setSpot_live_infos(live_infos);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The share map comes from JsonUtil.getShareMap over the whole topic object
                    // and is set in addition to the ShareBean built earlier.
                    bean.setShareMap(JsonUtil.getShareMap(obj));
                    // ranking_reply is parsed only when getRank is true. optJSONArray returns null
                    // when the key is absent or not an array, which leaves the ranking list unset.
                    // Each element goes back through getSpotDetail with getRank false, so a
                    // reply's own ranking_reply is ignored. A non-object element throws and drops
                    // the whole ranking list, since setRanking_reply comes after the loop.
                    if (getRank) {
                        // rank_reply
                        try {
                            JSONArray rankingArray = obj
                                    .optJSONArray("ranking_reply");
                            if (null != rankingArray) {
                                ArrayList<SpotBean> ranking_reply = new ArrayList<SpotBean>();
                                int size = rankingArray.length();
                                for (int i = 0; i < size; i++) {
                                    JSONObject rankingObj = rankingArray
                                            .getJSONObject(i);
                                    if (null != rankingObj) {
                                        SpotBean rankingBean = getSpotDetail(
                                                rankingObj, false);
                                        if (null != rankingBean) {
                                            ranking_reply.add(rankingBean);
                                        }
                                    }
                                }
                                bean.setRanking_reply(ranking_reply);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // subscribe becomes a SpotSubscribeBean with site_id, name, is_subscribe and a
                    // joined indexpic URL; the same block appears in getSpotList and
                    // getSpotListWithType, so a change to the mapping has to be made in all three.
                    try {
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj,
                                "subscribe"))) {
                            JSONObject subscribeObj = obj
                                    .getJSONObject("subscribe");
                            if (null != subscribeObj) {
                                SpotSubscribeBean spotSubscribeBean = new SpotSubscribeBean();
                                spotSubscribeBean.setSite_id(JsonUtil
                                        .parseJsonBykey(subscribeObj,
                                                "site_id"));
                                spotSubscribeBean.setName(JsonUtil
                                        .parseJsonBykey(subscribeObj,
                                                "name"));
                                spotSubscribeBean.setIs_subscribe(JsonUtil.parseJsonBykey(subscribeObj,
                                        "is_subscribe"));
                                if (!Util.isEmpty(JsonUtil.parseJsonBykey(
                                        subscribeObj, "indexpic"))) {
                                    JSONObject subscribeIndexPicObj = subscribeObj
                                            .getJSONObject("indexpic");
                                    if (null != subscribeIndexPicObj) {
                                        spotSubscribeBean
                                                .setIndexpic(JsonUtil
                                                        .parseJsonBykey(
                                                                subscribeIndexPicObj,
                                                                "host")
                                                        + JsonUtil
                                                        .parseJsonBykey(
                                                                subscribeIndexPicObj,
                                                                "dir")
                                                        + JsonUtil
                                                        .parseJsonBykey(
                                                                subscribeIndexPicObj,
                                                                "filepath")
                                                        + JsonUtil
                                                        .parseJsonBykey(
                                                                subscribeIndexPicObj,
                                                                "filename"));
                                    }
                                }
                                bean.setSubscribe(spotSubscribeBean);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {

                    e.printStackTrace();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * Parses an array of live-message objects into Spot4LiveMessageBeans, one per element in array
     * order. The list is created before parsing, so the returned value is never null: unparsable
     * text gives an empty list, and an element that cannot be read as an object ends the loop with
     * the earlier messages kept. reply_*, goods_*, topic_* and several display fields are copied
     * only when non-empty, leaving bean defaults otherwise.
     */
    public static ArrayList<Spot4LiveMessageBean> getSpot4DetailList(String data) {
        ArrayList<Spot4LiveMessageBean> list = new ArrayList<Spot4LiveMessageBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                Spot4LiveMessageBean bean = new Spot4LiveMessageBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTid(JsonUtil.parseJsonBykey(obj, "tid"));
                bean.setThid(JsonUtil.parseJsonBykey(obj, "thid"));
                bean.setType(JsonUtil.parseJsonBykey(obj, "type"));
                bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
                bean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));

                bean.setUser_id(JsonUtil.parseJsonBykey(obj, "user_id"));
                bean.setUser_name(JsonUtil.parseJsonBykey(obj, "user_name"));
                bean.setIs_top(JsonUtil.parseJsonBykey(obj, "is_top"));
                bean.setTag_id(JsonUtil.parseJsonBykey(obj, "tag_id"));
                bean.setIs_flag(JsonUtil.parseJsonBykey(obj, "is_flag"));
                bean.setIs_rank(JsonUtil.parseJsonBykey(obj, "is_rank"));
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_id")))
                    bean.setReply_id(JsonUtil.parseJsonBykey(obj, "reply_id"));
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_user_id")))
                    bean.setReply_user_id(JsonUtil.parseJsonBykey(obj, "reply_user_id"));
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_user_name")))
                    bean.setReply_user_name(JsonUtil.parseJsonBykey(obj, "reply_user_name"));
                bean.setBelong_to(JsonUtil.parseJsonBykey(obj, "belong_to"));
                bean.setIp(JsonUtil.parseJsonBykey(obj, "ip"));
                bean.setBaidu_longitude(JsonUtil.parseJsonBykey(obj, "baidu_longitude"));
                bean.setBaidu_latitude(JsonUtil.parseJsonBykey(obj, "baidu_latitude"));
                bean.setAddress(JsonUtil.parseJsonBykey(obj, "address"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                bean.setIs_admin(JsonUtil.parseJsonBykey(obj, "is_admin"));
                bean.setZan(JsonUtil.parseJsonBykey(obj, "zan"));
                bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "goods_id")))
                    bean.setGoods_id(JsonUtil.parseJsonBykey(obj, "goods_id"));
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "goods_num")))
                    bean.setGoods_num(JsonUtil.parseJsonBykey(obj, "goods_num"));
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "goods_value")))
                    bean.setGoods_value(JsonUtil.parseJsonBykey(obj, "goods_value"));
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "maryane_total")))
                    bean.setMaryane_total(JsonUtil.parseJsonBykey(obj, "maryane_total"));
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "goods_title")))
                    bean.setGoods_title(JsonUtil.parseJsonBykey(obj, "goods_title"));
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "topic_title")))
                    bean.setTopic_title(JsonUtil.parseJsonBykey(obj, "topic_title"));

                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_create_time")))
                    bean.setReply_create_time(JsonUtil.parseJsonBykey(obj, "reply_create_time"));
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_content")))
                    bean.setReply_content(JsonUtil.parseJsonBykey(obj, "reply_content"));
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_goods_id")))
                    bean.setReply_goods_id(JsonUtil.parseJsonBykey(obj, "reply_goods_id"));
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_goods_num")))
                    bean.setReply_goods_num(JsonUtil.parseJsonBykey(obj, "reply_goods_num"));

                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "topic_prefix")))
                    bean.setTopic_prefix(JsonUtil.parseJsonBykey(obj, "topic_prefix"));
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "status_text")))
                    bean.setStatus_text(JsonUtil.parseJsonBykey(obj, "status_text"));
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "create_time_format")))
                    bean.setCreate_time_format(JsonUtil.parseJsonBykey(obj, "create_time_format"));
                // is_reporter is stored as an int here; a non-numeric value makes Integer.parseInt
                // throw NumberFormatException, which the JSONException catch at the end of the
                // method does not cover, so that exception reaches the caller.
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "is_reporter")))
                    bean.setIs_reporter(Integer.parseInt(JsonUtil.parseJsonBykey(obj, "is_reporter")));
                // goods_img, topic_indexpic, reply_goods_img and avatar each go through
                // parseImages in their own try, so a non-object value loses only that one picture.
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "goods_img"))) {
                        JSONObject goodsPicObj = obj
                                .getJSONObject("goods_img");
                        if (goodsPicObj != null) {
                            bean.setGoods_img(
                                    parseImages(goodsPicObj));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "topic_indexpic"))) {
                        JSONObject indexPicObj = obj
                                .getJSONObject("topic_indexpic");
                        if (indexPicObj != null) {
                            bean.setTopic_indexpic(
                                    parseImages(indexPicObj));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_goods_img"))) {
                        JSONObject replyGoodsPicObj = obj
                                .getJSONObject("reply_goods_img");
                        if (replyGoodsPicObj != null) {
                            bean.setReply_goods_img(
                                    parseImages(replyGoodsPicObj));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj,
                            "avatar"))) {
                        JSONObject avatarObj = obj
                                .getJSONObject("avatar");
                        if (avatarObj != null) {
                            bean.setAvatar(
                                    parseImages(avatarObj));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The bean is added even when some picture sections failed, so the list has one
                // message per element read.
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a single gift event object into a SpotGiftContentBean, or returns null when
     * Util.isEmpty reports data empty or the text is not a JSON object. Unlike
     * getSpotLiveGiftLists, avatar and goods_img are taken as plain strings here: the avatar
     * string is wrapped in a new ImageData as its URL, and the sender id comes from
     * memberinfo.member_id instead of a top-level user_id.
     */
    public static SpotGiftContentBean getPlusSpotLiveSendGiftData(String data) {
        SpotGiftContentBean bean = null;
        if (!Util.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                if (null != object) {
                    bean = new SpotGiftContentBean();

                    bean.setId(JsonUtil.parseJsonBykey(object, "id"));
                    bean.setCreate_time(JsonUtil.parseJsonBykey(object, "create_time"));
                    bean.setGoods_id(JsonUtil.parseJsonBykey(object, "goods_id"));
                    bean.setGoods_title(JsonUtil.parseJsonBykey(object, "goods_title"));
                    bean.setGoods_value(JsonUtil.parseJsonBykey(object, "goods_value"));
                    bean.setSend_user_name(JsonUtil.parseJsonBykey(object, "user_name"));
                    ImageData imageData = new ImageData();
                    imageData.setUrl(JsonUtil.parseJsonBykey(object, "avatar"));
                    bean.setSend_user_img(imageData);
                    bean.setSend_goods_num(JsonUtil.parseJsonBykey(object, "goods_num"));
                    bean.setGoods_img(JsonUtil.parseJsonBykey(object, "goods_img"));
                    try {
                        // memberinfo is optional; when it is missing or not an object the sender
                        // id stays unset and the rest of the bean is still returned.
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "memberinfo"))) {
                            JSONObject jsonObject = object.getJSONObject("memberinfo");
                            bean.setSend_user_id(JsonUtil.parseJsonBykey(jsonObject, "member_id"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * Parses an array of gift records into SpotGiftContentBeans; the list is created first, so bad
     * input yields an empty or partial list, never null. Sender id and name come from user_id and
     * user_name, and each record is added even when its pictures fail.
     */
    public static ArrayList<SpotGiftContentBean> getSpotLiveGiftLists(String data) {
        ArrayList<SpotGiftContentBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                SpotGiftContentBean bean = new SpotGiftContentBean();
                JSONObject obj = array.getJSONObject(i);

                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTid(JsonUtil.parseJsonBykey(obj, "tid"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                bean.setGoods_id(JsonUtil.parseJsonBykey(obj, "goods_id"));
                bean.setGoods_title(JsonUtil.parseJsonBykey(obj, "goods_title"));
                bean.setGoods_value(JsonUtil.parseJsonBykey(obj, "goods_value"));
                bean.setSend_user_id(JsonUtil.parseJsonBykey(obj, "user_id"));
                bean.setSend_user_name(JsonUtil.parseJsonBykey(obj, "user_name"));
                bean.setSend_goods_num(JsonUtil.parseJsonBykey(obj, "goods_num"));
                try {
                    // goods_img is read as an object whose medium_image value becomes the gift
                    // picture; a non-object value makes getJSONObject throw, the catch logs it,
                    // and the gift picture stays unset.
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "goods_img"))) {
                        JSONObject goodsPicObj = obj
                                .getJSONObject("goods_img");
                        if (goodsPicObj == null) {
                            bean.setGoods_img(JsonUtil.parseJsonBykey(obj, "goods_img"));
                        } else {
                            bean.setGoods_img(JsonUtil.parseJsonBykey(goodsPicObj, "medium_image"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The sender avatar is parsed here as a picture object through parseImages,
                // whereas getPlusSpotLiveSendGiftData treats avatar as a plain URL string.
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj,
                            "avatar"))) {
                        JSONObject avatarObj = obj
                                .getJSONObject("avatar");
                        if (avatarObj != null) {
                            bean.setSend_user_img(
                                    parseImages(avatarObj));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses an array of report entries into SpotBeans with a subset of the fields getSpotDetail
     * reads, plus three media lists built from the key material. The list is created up front, so
     * a parse failure returns an empty or partial list. Failures in the picture or material
     * sections are caught per entry and the entry is still added.
     */
    public static ArrayList<SpotBean> getReportDetailList(String data) {
        ArrayList<SpotBean> list = new ArrayList<SpotBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                SpotBean bean = new SpotBean();
                JSONObject obj = array.getJSONObject(i);
                // This mapping has no share block, live_info, ranking or subscribe section, so
                // beans from here lack those parts even when the data carries them.
                bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
                bean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));
                bean.setIs_reporter(JsonUtil.parseJsonBykey(obj, "is_reporter"));

                bean.setStatus_colour(JsonUtil.parseJsonBykey(obj, "status_colour"));
                bean.setStatus_text(JsonUtil.parseJsonBykey(obj, "status_text"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setTopic_prefix(JsonUtil.parseJsonBykey(obj, "topic_prefix"));
                bean.setDingCount(JsonUtil.parseJsonBykey(obj, "ding"));
                bean.setForwardCount(JsonUtil.parseJsonBykey(obj, "forward"));
                bean.setCommentCount(JsonUtil.parseJsonBykey(obj, "comment"));
                bean.setUsername(JsonUtil.parseJsonBykey(obj, "user_name"));
                bean.setUser_id(JsonUtil.parseJsonBykey(obj, "user_id"));
                bean.setFormat_create_time(JsonUtil.parseJsonBykey(obj, "format_create_time"));
                bean.setCreate_time_format(JsonUtil.parseJsonBykey(obj, "create_time_format"));
                bean.setShare_url(JsonUtil.parseJsonBykey(obj, "share_url"));
                bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
                        JSONObject indexPicObj = obj
                                .getJSONObject("indexpic");
                        if (indexPicObj != null) {
                            bean.setIndexPic(
                                    parseImages(indexPicObj));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj,
                            "avatar"))) {
                        JSONObject indexPicObj = obj
                                .getJSONObject("avatar");
                        if (indexPicObj != null) {
                            bean.setAvatar(
                                    parseImages(indexPicObj));

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // material yields three lists: imageList gets an ImageData for every entry,
                    // while picList and picsUrlList get one only for entries of type "image", in
                    // matching order. With entries of types image, audio and image, imageList has
                    // three items and the other two lists two each. Once the array is read, all
                    // three lists are set even when it has no entries, so callers get empty lists
                    // rather than unset ones.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "material"))) {
                        JSONArray materailArr = obj
                                .getJSONArray("material");
                        if (materailArr != null) {
                            ArrayList<ImageData> imageList = new ArrayList<>();
                            ArrayList<ImageData> picList = new ArrayList<>();
                            ArrayList<String> picsUrlList = new ArrayList<>();
                            int len = materailArr.length();
                            for (int index = 0; index < len; index++) {
                                JSONObject materilObj = materailArr.getJSONObject(index);
                                ImageData image = new ImageData();
                                // URL resolution follows the same rule as the material loop in
                                // getSpotDetail: a nested uri object first, otherwise the entry's
                                // own host, dir, filepath and filename.
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(materilObj, "uri"))) {
                                    JSONObject uriObject = materilObj
                                            .getJSONObject("uri");
                                    if (uriObject != null) {
                                        image.setUrl(JsonUtil
                                                .parseJsonBykey(uriObject,
                                                        "host")
                                                + JsonUtil
                                                .parseJsonBykey(
                                                        uriObject,
                                                        "dir")
                                                + JsonUtil
                                                .parseJsonBykey(
                                                        uriObject,
                                                        "filepath")
                                                + JsonUtil
                                                .parseJsonBykey(
                                                        uriObject,
                                                        "filename"));
                                    }

                                } else {
                                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(materilObj, "host"))) {
                                        image.setUrl(JsonUtil
                                                .parseJsonBykey(materilObj,
                                                        "host")
                                                + JsonUtil
                                                .parseJsonBykey(
                                                        materilObj,
                                                        "dir")
                                                + JsonUtil
                                                .parseJsonBykey(
                                                        materilObj,
                                                        "filepath")
                                                + JsonUtil
                                                .parseJsonBykey(
                                                        materilObj,
                                                        "filename"));
                                    }

                                }

                                image.setContent(JsonUtil
                                        .parseJsonBykey(
                                                materilObj, "m3u8"));
                                String type = JsonUtil
                                        .parseJsonBykey(
                                                materilObj,
                                                "type");
                                image.setAid_link(JsonUtil.parseJsonBykey(materilObj, "aid_link"));
                                image.setTitle(type);

                                if (!TextUtils.isEmpty(type)
                                        && TextUtils.equals(
                                        type, "image")) {
                                    picsUrlList.add(JsonUtil
                                            .parseJsonBykey(
                                                    materilObj,
                                                    "host")
                                            + JsonUtil
                                            .parseJsonBykey(
                                                    materilObj,
                                                    "dir")
                                            + JsonUtil
                                            .parseJsonBykey(
                                                    materilObj,
                                                    "filepath")
                                            + JsonUtil
                                            .parseJsonBykey(
                                                    materilObj,
                                                    "filename"));
                                    // picList items are separate ImageData objects from those in
                                    // imageList; their sizes go through ConvertUtils.toInt with 0
                                    // as its second argument instead of the one-argument form
                                    // inside try blocks used elsewhere in this class.
                                    ImageData imagedata = new ImageData();
                                    imagedata.setUrl(JsonUtil
                                            .parseJsonBykey(
                                                    materilObj,
                                                    "host")
                                            + JsonUtil
                                            .parseJsonBykey(
                                                    materilObj,
                                                    "dir")
                                            + JsonUtil
                                            .parseJsonBykey(
                                                    materilObj,
                                                    "filepath")
                                            + JsonUtil
                                            .parseJsonBykey(
                                                    materilObj,
                                                    "filename"));
                                    imagedata.setWidth(ConvertUtils.toInt(
                                            JsonUtil
                                                    .parseJsonBykey(
                                                            materilObj,
                                                            "imgwidth"), 0));
                                    imagedata.setHeight(ConvertUtils.toInt(
                                            JsonUtil
                                                    .parseJsonBykey(
                                                            materilObj,
                                                            "imgheight"), 0));
                                    imagedata.setAid_link(JsonUtil.parseJsonBykey(materilObj, "aid_link"));
                                    picList.add(imagedata);
                                }

                                // extend is optional; the empty catch covers a missing or
                                // non-object value and leaves duration, bundle_id, module_id and
                                // href unset on the imageList item.
                                try {
                                    if (materilObj.getJSONObject("extend") != null) {
                                        JSONObject imgObj = materilObj
                                                .getJSONObject("extend");
                                        image.setDuration(JsonUtil.parseJsonBykey(imgObj, "duration"));
                                        image.setBundle_id(JsonUtil.parseJsonBykey(imgObj, "bundle_id"));
                                        image.setModule_id(JsonUtil.parseJsonBykey(imgObj, "module_id"));
                                        image.setOutLink(JsonUtil.parseJsonBykey(imgObj, "href"));
                                    }
                                } catch (Exception e) {
                                }

                                imageList.add(image);
                            }
                            bean.setPicList(picList);
                            bean.setPicsUrlList(picsUrlList);
                            bean.setMaterial(imageList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Every report bean gets a share map from JsonUtil.getShareMap, even when the
                // picture or material sections failed.
                bean.setShareMap(JsonUtil.getShareMap(obj));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Reads the ding, forward and comment counts from the first element of a JSON array. The bean
     * is created before parsing, so the result is never null; for an empty array or invalid text
     * it comes back with none of the counts set, and elements after the first are ignored.
     */
    public static SpotBean getSpotInteractBean(String data) {
        SpotBean bean = new SpotBean();

        try {
            JSONArray array = new JSONArray(data);
            if (null != array && array.length() > 0) {
                JSONObject obj = new JSONArray(data).getJSONObject(0);
                bean.setDingCount(JsonUtil.parseJsonBykey(
                        obj, "ding"));
                bean.setForwardCount(JsonUtil.parseJsonBykey(
                        obj, "forward"));
                bean.setCommentCount(JsonUtil.parseJsonBykey(
                        obj, "comment"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Picks one of three arrays from a JSON object by style: 0 reads starting, 1 reads playing and
     * 2 reads ending; any other style leaves the list empty. The chosen text goes through
     * getSpotList(String), and every resulting bean then has time_status overwritten with style.
     * Empty data, a missing key or invalid JSON give an empty list.
     */
    public static ArrayList<SpotBean> getSpotList(String spotdata, int style) {
        ArrayList<SpotBean> spotList = null;
        try {
            spotList = new ArrayList<SpotBean>();
            if (!Util.isEmpty(spotdata)) {
                JSONObject spotObject = new JSONObject(spotdata);
                if (null != spotObject) {
                    if (style == 0) {
                        String noticedata = JsonUtil.parseJsonBykey(spotObject,
                                "starting");
                        if (!Util.isEmpty(noticedata)) {
                            spotList = getSpotList(noticedata);
                        }
                    } else if (style == 1) {
                        String playingdata = JsonUtil.parseJsonBykey(spotObject,
                                "playing");
                        if (!Util.isEmpty(playingdata)) {
                            spotList = getSpotList(playingdata);
                        }
                    } else if (style == 2) {
                        String recorddata = JsonUtil.parseJsonBykey(spotObject,
                                "ending");
                        if (!Util.isEmpty(recorddata)) {
                            spotList = getSpotList(recorddata);
                        }
                    }

                    // The group decides the status: an item inside playing whose own time_status
                    // field is 0 ends up with time_status 1.
                    if (spotList != null && spotList.size() > 0) {
                        for (SpotBean item : spotList) {
                            item.setTime_status(style);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return spotList;
    }


    /**
     * Parses an array of topic summaries into SpotBeans. Besides flat fields it reads avatar,
     * indexpic, privilege, harvest fields and subscribe, and when latest is present it uses that
     * array's first element for the preview text, time, author name and avatar, and media. Each
     * section has its own try; the outer catch takes any Exception, so an element that cannot be
     * read ends the loop and the list keeps the beans added before it.
     */
    public static ArrayList<SpotBean> getSpotList(String data) {
        ArrayList<SpotBean> list = new ArrayList<SpotBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                SpotBean bean = new SpotBean();
                JSONObject obj = array.getJSONObject(i);
                // Fields are read in a fixed order, and content and report_create_time are
                // overwritten later from latest; moving those later steps above these lines would
                // change which value wins.
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setIs_reporter(JsonUtil.parseJsonBykey(obj, "is_reporter"));
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setClickCount(JsonUtil.parseJsonBykey(obj, "click_num"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));

                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setLatitude(JsonUtil.parseJsonBykey(obj, "lat"));
                bean.setLongitude(JsonUtil.parseJsonBykey(obj, "lon"));
                bean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));
                bean.setStatus_colour(JsonUtil.parseJsonBykey(obj,
                        "status_colour"));
                bean.setStatus_text(JsonUtil.parseJsonBykey(obj, "status_text"));
                bean.setCommentCount(JsonUtil.parseJsonBykey(obj, "comment"));
                // total is stored as the update count here, whereas getSpotDetail stores the same
                // key with setTotal.
                bean.setUpdateCount(JsonUtil.parseJsonBykey(obj, "total"));
                bean.setDistance(JsonUtil.parseJsonBykey(obj, "distanc"));
                bean.setDingCount(JsonUtil.parseJsonBykey(obj, "ding"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                bean.setUsername(JsonUtil.parseJsonBykey(obj, "user_name"));

                // content starts as the brief and is replaced by latest[0].content below when a
                // latest entry exists.
                bean.setContent(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setLive_type_zh(JsonUtil.parseJsonBykey(obj, "live_type_zh"));
                bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start_time"));

                bean.setStart_time_show(JsonUtil.parseJsonBykey(obj, "start_time_show"));
                bean.setEnd_time(JsonUtil.parseJsonBykey(obj, "end_time"));
                bean.setIs_comment(JsonUtil.parseJsonBykey(obj, "is_comment"));
                bean.setIs_reward(JsonUtil.parseJsonBykey(obj, "is_reward"));
                // time_status is taken from the item here; the two-argument getSpotList replaces
                // it with the group's style afterwards.
                bean.setTime_status(JsonUtil.parseIntJsonBykey(obj, "time_status"));
                bean.setStyle(JsonUtil.parseJsonBykey(obj, "style"));
                bean.setLive_type(JsonUtil.parseJsonBykey(obj, "live_type"));
                bean.setIs_device(JsonUtil.parseJsonBykey(obj, "is_device"));
                bean.setIs_open_remind(JsonUtil.parseIntJsonBykey(obj, "is_open_remind"));
                bean.setType(JsonUtil.parseIntJsonBykey(obj, "type"));
                bean.setFormat_create_time(JsonUtil.parseJsonBykey(obj, "format_create_time"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
                ArrayList<ImageData> imageList1 = new ArrayList<>();
                ImageData image1 = bean.getIndexPic();
                if (null != image1) {
                    image1.setTitle("image");
                    imageList1.add(image1);
                    bean.setPicList(imageList1);
                }
                bean.setReport_create_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                try {
                    String avatarStr = JsonUtil.parseJsonBykey(obj, "avatar");
                    // avatar is parsed only when its string form starts with "{", so an avatar
                    // given as a plain string is skipped instead of making getJSONObject throw.
                    if (!TextUtils.isEmpty(avatarStr) && avatarStr.startsWith("{")) {
                        JSONObject avatarObj = obj
                                .getJSONObject("avatar");
                        if (null != avatarObj) {
                            bean.setAvatar(
                                    parseImages(avatarObj));
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
                        JSONObject indexPicObj = obj
                                .getJSONObject("indexpic");
                        if (null != indexPicObj) {
                            bean.setIndexPic(
                                    parseImages(indexPicObj));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "privilege"))) {
                        JSONObject privilege = obj
                                .getJSONObject("privilege");
                        if (privilege != null) {
                            bean.setTuwenol_manage((JsonUtil.parseJsonBykey(privilege, "tuwenol_manage")));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The has check guards the key before it is read. With a non-empty latest
                    // array, element 0 supplies content, time, author name and avatar, and its
                    // material entries are split: video and audio entries are handed to
                    // setVideoPic one by one in array order, all others go into a new picList. A
                    // latest value that is an empty array skips both this branch's body and the
                    // else branch, so the fields keep the values set above.
                    if (obj.has("latest") && !Util.isEmpty(JsonUtil.parseJsonBykey(obj, "latest"))) {
                        JSONArray latestArr = obj.getJSONArray("latest");
                        if (null != latestArr && latestArr.length() > 0) {
                            JSONObject latestObj = latestArr.getJSONObject(0);
                            bean.setContent(JsonUtil.parseJsonBykey(latestObj, "content"));
                            bean.setReport_create_time(JsonUtil.parseJsonBykey(latestObj, "create_time"));
                            bean.setLatest_user_name(JsonUtil.parseJsonBykey(latestObj, "user_name"));
                            try {
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(latestObj, "avatar"))) {
                                    JSONObject avatarObj = latestObj
                                            .getJSONObject("avatar");
                                    if (null != avatarObj) {
                                        bean.setLatest_avatar(
                                                parseImages(avatarObj));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(latestObj, "material"))) {
                                    JSONArray materailArr = latestObj
                                            .getJSONArray("material");
                                    if (null != materailArr) {
                                        ArrayList<ImageData> imageList = new ArrayList<>();
                                        for (int index = 0, len = materailArr.length(); index < len; index++) {
                                            JSONObject materilObj = materailArr
                                                    .getJSONObject(index);
                                            if (null != materilObj) {
                                                ImageData image = new ImageData();
                                                // Entries without host keep no URL but are still
                                                // titled with their type and placed into picList or
                                                // passed to setVideoPic.
                                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(materilObj, "host"))) {
                                                    image.setUrl(JsonUtil
                                                            .parseJsonBykey(materilObj,
                                                                    "host")
                                                            + JsonUtil
                                                            .parseJsonBykey(
                                                                    materilObj,
                                                                    "dir")
                                                            + JsonUtil
                                                            .parseJsonBykey(
                                                                    materilObj,
                                                                    "filepath")
                                                            + JsonUtil
                                                            .parseJsonBykey(
                                                                    materilObj,
                                                                    "filename"));
                                                }
                                                image.setTitle(JsonUtil
                                                        .parseJsonBykey(
                                                                materilObj,
                                                                "type"));
                                                // Only video and audio entries get their m3u8 value
                                                // as content; picture entries carry none.
                                                if (TextUtils
                                                        .equals(
                                                                JsonUtil.parseJsonBykey(materilObj, "type"),
                                                                "video")
                                                        || TextUtils
                                                        .equals(
                                                                JsonUtil.parseJsonBykey(materilObj, "type"),
                                                                "audio")) {
                                                    image.setContent(JsonUtil
                                                            .parseJsonBykey(
                                                                    materilObj,
                                                                    "m3u8"));
                                                    bean.setVideoPic(image);
                                                } else {
                                                    imageList.add(image);
                                                }
                                            }
                                        }
                                        bean.setPicList(imageList);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {

                        // Without latest, the cover parsed from indexpic above becomes a
                        // one-element picList titled "image". This relies on the indexpic step
                        // having run earlier in the same loop body; when there is no cover,
                        // picList is not set.
                        ArrayList<ImageData> imageList = new ArrayList<>();
                        ImageData image = bean.getIndexPic();
                        if (null != image) {
                            image.setTitle("image");
                            imageList.add(image);
                            bean.setPicList(imageList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // live_type is stored twice: once as live_type above and again here as
                    // is_live_detail.
                    bean.setIs_live_detail(JsonUtil.parseJsonBykey(obj, "live_type"));
                    bean.setHarvest_name(JsonUtil.parseJsonBykey(obj, "harvest_name"));
                    bean.setHarvest_brief(JsonUtil.parseJsonBykey(obj, "harvest_brief"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // harvest_indexpic becomes a parsed picture; it has its own try so a bad value
                // loses only that picture, not harvest_name or harvest_brief, which are read just
                // before.
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "harvest_indexpic"))) {
                        JSONObject harvestindexpicObj = obj
                                .getJSONObject("harvest_indexpic");
                        if (null != harvestindexpicObj) {
                            bean.setHarvest_indexpic(
                                    parseImages(harvestindexpicObj));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj,
                            "subscribe"))) {
                        JSONObject subscribeObj = obj
                                .getJSONObject("subscribe");
                        if (null != subscribeObj) {
                            SpotSubscribeBean spotSubscribeBean = new SpotSubscribeBean();
                            spotSubscribeBean.setSite_id(JsonUtil
                                    .parseJsonBykey(subscribeObj,
                                            "site_id"));
                            spotSubscribeBean.setName(JsonUtil
                                    .parseJsonBykey(subscribeObj,
                                            "name"));
                            spotSubscribeBean.setIs_subscribe(JsonUtil.parseJsonBykey(
                                    subscribeObj, "is_subscribe"));
                            if (!Util.isEmpty(JsonUtil.parseJsonBykey(
                                    subscribeObj, "indexpic"))) {
                                JSONObject subscribeIndexPicObj = subscribeObj
                                        .getJSONObject("indexpic");
                                if (null != subscribeIndexPicObj) {
                                    spotSubscribeBean
                                            .setIndexpic(JsonUtil
                                                    .parseJsonBykey(
                                                            subscribeIndexPicObj,
                                                            "host")
                                                    + JsonUtil
                                                    .parseJsonBykey(
                                                            subscribeIndexPicObj,
                                                            "dir")
                                                    + JsonUtil
                                                    .parseJsonBykey(
                                                            subscribeIndexPicObj,
                                                            "filepath")
                                                    + JsonUtil
                                                    .parseJsonBykey(
                                                            subscribeIndexPicObj,
                                                            "filename"));
                                }
                            }
                            bean.setSubscribe(spotSubscribeBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same parsing as getSpotList(String), except that time_status comes from the argument instead
     * of each item, so every bean in the result shares the caller's status. The two methods read
     * the same keys independently, so a mapping change takes effect in both only if it is made in
     * both.
     */
    public static ArrayList<SpotBean> getSpotListWithType(String data, int time_status) {
        ArrayList<SpotBean> list = new ArrayList<SpotBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                SpotBean bean = new SpotBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setIs_reporter(JsonUtil.parseJsonBykey(obj, "is_reporter"));
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setClickCount(JsonUtil.parseJsonBykey(obj, "click_num"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setLatitude(JsonUtil.parseJsonBykey(obj, "lat"));
                bean.setLongitude(JsonUtil.parseJsonBykey(obj, "lon"));
                bean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));
                bean.setStatus_colour(JsonUtil.parseJsonBykey(obj,
                        "status_colour"));
                bean.setStatus_text(JsonUtil.parseJsonBykey(obj, "status_text"));
                bean.setCommentCount(JsonUtil.parseJsonBykey(obj, "comment"));
                bean.setUpdateCount(JsonUtil.parseJsonBykey(obj, "total"));
                bean.setDistance(JsonUtil.parseJsonBykey(obj, "distanc"));
                bean.setDingCount(JsonUtil.parseJsonBykey(obj, "ding"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                bean.setUsername(JsonUtil.parseJsonBykey(obj, "user_name"));

                bean.setContent(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setLive_type_zh(JsonUtil.parseJsonBykey(obj, "live_type_zh"));

                bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start_time"));
                bean.setStart_time_show(JsonUtil.parseJsonBykey(obj, "start_time_show"));
                bean.setEnd_time(JsonUtil.parseJsonBykey(obj, "end_time"));
                bean.setIs_comment(JsonUtil.parseJsonBykey(obj, "is_comment"));
                bean.setIs_reward(JsonUtil.parseJsonBykey(obj, "is_reward"));
                // The argument replaces the item's own time_status field, which this method never
                // reads.
                bean.setTime_status(time_status);
                bean.setStyle(JsonUtil.parseJsonBykey(obj, "style"));
                bean.setLive_type(JsonUtil.parseJsonBykey(obj, "live_type"));
                bean.setIs_device(JsonUtil.parseJsonBykey(obj, "is_device"));
                bean.setIs_open_remind(JsonUtil.parseIntJsonBykey(obj, "is_open_remind"));
                bean.setType(JsonUtil.parseIntJsonBykey(obj, "type"));
                bean.setFormat_create_time(JsonUtil.parseJsonBykey(obj, "format_create_time"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
                ArrayList<ImageData> imageList1 = new ArrayList<>();
                ImageData image1 = bean.getIndexPic();
                if (null != image1) {
                    image1.setTitle("image");
                    imageList1.add(image1);
                    bean.setPicList(imageList1);
                }
                bean.setReport_create_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                try {
                    String avatarStr = JsonUtil.parseJsonBykey(obj, "avatar");
                    // Same object-only rule as getSpotList: an avatar whose string form does not
                    // start with "{" is skipped.
                    if (!TextUtils.isEmpty(avatarStr) && avatarStr.startsWith("{")) {
                        JSONObject avatarObj = obj
                                .getJSONObject("avatar");
                        if (null != avatarObj) {
                            bean.setAvatar(
                                    parseImages(avatarObj));
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
                        JSONObject indexPicObj = obj
                                .getJSONObject("indexpic");
                        if (null != indexPicObj) {
                            bean.setIndexPic(
                                    parseImages(indexPicObj));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "privilege"))) {
                        JSONObject privilege = obj
                                .getJSONObject("privilege");
                        if (privilege != null) {
                            bean.setTuwenol_manage((JsonUtil.parseJsonBykey(privilege, "tuwenol_manage")));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // latest[0] overrides content, time and author fields exactly as in
                    // getSpotList; an empty latest array skips both branches.
                    if (obj.has("latest") && !Util.isEmpty(JsonUtil.parseJsonBykey(obj, "latest"))) {
                        JSONArray latestArr = obj.getJSONArray("latest");
                        if (null != latestArr && latestArr.length() > 0) {
                            JSONObject latestObj = latestArr.getJSONObject(0);
                            bean.setContent(JsonUtil.parseJsonBykey(latestObj, "content"));
                            bean.setReport_create_time(JsonUtil.parseJsonBykey(latestObj, "create_time"));
                            bean.setLatest_user_name(JsonUtil.parseJsonBykey(latestObj, "user_name"));
                            try {
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(latestObj, "avatar"))) {
                                    JSONObject avatarObj = latestObj
                                            .getJSONObject("avatar");
                                    if (null != avatarObj) {
                                        bean.setLatest_avatar(
                                                parseImages(avatarObj));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(latestObj, "material"))) {
                                    JSONArray materailArr = latestObj
                                            .getJSONArray("material");
                                    if (null != materailArr) {
                                        ArrayList<ImageData> imageList = new ArrayList<>();
                                        for (int index = 0, len = materailArr.length(); index < len; index++) {
                                            JSONObject materilObj = materailArr
                                                    .getJSONObject(index);
                                            if (null != materilObj) {
                                                ImageData image = new ImageData();
                                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(materilObj, "host"))) {
                                                    image.setUrl(JsonUtil
                                                            .parseJsonBykey(materilObj,
                                                                    "host")
                                                            + JsonUtil
                                                            .parseJsonBykey(
                                                                    materilObj,
                                                                    "dir")
                                                            + JsonUtil
                                                            .parseJsonBykey(
                                                                    materilObj,
                                                                    "filepath")
                                                            + JsonUtil
                                                            .parseJsonBykey(
                                                                    materilObj,
                                                                    "filename"));
                                                }
                                                image.setTitle(JsonUtil
                                                        .parseJsonBykey(
                                                                materilObj,
                                                                "type"));
                                                if (TextUtils
                                                        .equals(
                                                                JsonUtil.parseJsonBykey(materilObj, "type"),
                                                                "video")
                                                        || TextUtils
                                                        .equals(
                                                                JsonUtil.parseJsonBykey(materilObj, "type"),
                                                                "audio")) {
                                                    image.setContent(JsonUtil
                                                            .parseJsonBykey(
                                                                    materilObj,
                                                                    "m3u8"));
                                                    bean.setVideoPic(image);
                                                } else {
                                                    imageList.add(image);
                                                }
                                            }
                                        }
                                        bean.setPicList(imageList);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {

                        // Falls back to the cover parsed from indexpic above as a one-element
                        // picList titled "image" when there is no latest.
                        ArrayList<ImageData> imageList = new ArrayList<>();
                        ImageData image = bean.getIndexPic();
                        if (null != image) {
                            image.setTitle("image");
                            imageList.add(image);
                            bean.setPicList(imageList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bean.setIs_live_detail(JsonUtil.parseJsonBykey(obj, "live_type"));
                    bean.setHarvest_name(JsonUtil.parseJsonBykey(obj, "harvest_name"));
                    bean.setHarvest_brief(JsonUtil.parseJsonBykey(obj, "harvest_brief"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "harvest_indexpic"))) {
                        JSONObject harvestindexpicObj = obj
                                .getJSONObject("harvest_indexpic");
                        if (null != harvestindexpicObj) {
                            bean.setHarvest_indexpic(
                                    parseImages(harvestindexpicObj));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj,
                            "subscribe"))) {
                        JSONObject subscribeObj = obj
                                .getJSONObject("subscribe");
                        if (null != subscribeObj) {
                            SpotSubscribeBean spotSubscribeBean = new SpotSubscribeBean();
                            spotSubscribeBean.setSite_id(JsonUtil
                                    .parseJsonBykey(subscribeObj,
                                            "site_id"));
                            spotSubscribeBean.setName(JsonUtil
                                    .parseJsonBykey(subscribeObj,
                                            "name"));
                            spotSubscribeBean.setIs_subscribe(JsonUtil.parseJsonBykey(
                                    subscribeObj, "is_subscribe"));
                            if (!Util.isEmpty(JsonUtil.parseJsonBykey(
                                    subscribeObj, "indexpic"))) {
                                JSONObject subscribeIndexPicObj = subscribeObj
                                        .getJSONObject("indexpic");
                                if (null != subscribeIndexPicObj) {
                                    spotSubscribeBean
                                            .setIndexpic(JsonUtil
                                                    .parseJsonBykey(
                                                            subscribeIndexPicObj,
                                                            "host")
                                                    + JsonUtil
                                                    .parseJsonBykey(
                                                            subscribeIndexPicObj,
                                                            "dir")
                                                    + JsonUtil
                                                    .parseJsonBykey(
                                                            subscribeIndexPicObj,
                                                            "filepath")
                                                    + JsonUtil
                                                    .parseJsonBykey(
                                                            subscribeIndexPicObj,
                                                            "filename"));
                                }
                            }
                            bean.setSubscribe(spotSubscribeBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Parses followed topics into SpotBeans whose preview comes either from the topic itself or
     * from its latest entry. total is stored both as the update count and as total. As in
     * getSpotList, the outer catch stops at the first element that cannot be read and keeps the
     * earlier beans.
     */
    public static ArrayList<SpotBean> getSpotFollowingList(String data) {
        ArrayList<SpotBean> list = new ArrayList<SpotBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                SpotBean bean = new SpotBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setIs_reporter(JsonUtil.parseJsonBykey(obj, "is_reporter"));
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setLatitude(JsonUtil.parseJsonBykey(obj, "lat"));
                bean.setLongitude(JsonUtil.parseJsonBykey(obj, "lon"));
                bean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));
                bean.setStatus_colour(JsonUtil.parseJsonBykey(obj,
                        "status_colour"));
                bean.setStatus_text(JsonUtil.parseJsonBykey(obj, "status_text"));
                bean.setCommentCount(JsonUtil.parseJsonBykey(obj, "comment"));
                bean.setUpdateCount(JsonUtil.parseJsonBykey(obj, "total"));
                bean.setTotal(JsonUtil.parseJsonBykey(obj, "total"));
                bean.setDistance(JsonUtil.parseJsonBykey(obj, "distanc"));
                bean.setDingCount(JsonUtil.parseJsonBykey(obj, "ding"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
                        JSONObject indexPicObj = obj
                                .getJSONObject("indexpic");
                        if (null != indexPicObj) {
                            bean.setIndexPic(
                                    parseImages(indexPicObj));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "privilege"))) {
                        JSONObject privilege = obj
                                .getJSONObject("privilege");
                        if (privilege != null) {
                            bean.setTuwenol_manage((JsonUtil.parseJsonBykey(privilege, "tuwenol_manage")));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Without latest, the preview uses the topic's own user_name, its title as
                    // content, its create_time and its avatar, and the cover from indexpic becomes
                    // a one-element picList titled "image"; indexpic must have been parsed above
                    // for that to work.
                    if (TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "latest"))) {
                        bean.setUsername(JsonUtil.parseJsonBykey(obj, "user_name"));
                        bean.setContent(JsonUtil.parseJsonBykey(obj, "title"));
                        bean.setReport_create_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                        try {
                            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "avatar"))) {
                                JSONObject avatarObj = obj
                                        .getJSONObject("avatar");
                                if (null != avatarObj) {
                                    bean.setAvatar(
                                            parseImages(avatarObj));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ArrayList<ImageData> imageList = new ArrayList<>();
                        ImageData image = bean.getIndexPic();
                        if (null != image) {
                            image.setTitle("image");
                            imageList.add(image);
                            bean.setPicList(imageList);
                        }
                    } else {
                        // getJSONArray throws when latest is not an array, and the catch then
                        // skips the whole preview. In this branch the top-level user_name is never
                        // read, so the author name stays unset when latest[0] has none; the avatar
                        // likewise comes only from latest[0].
                        JSONArray latestArr = obj.getJSONArray("latest");
                        if (null != latestArr && latestArr.length() > 0) {
                            JSONObject latestObj = latestArr.getJSONObject(0);
                            bean.setContent(JsonUtil.parseJsonBykey(latestObj, "content"));
                            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(latestObj, "user_name"))) {
                                bean.setUsername(JsonUtil.parseJsonBykey(latestObj, "user_name"));
                            }
                            bean.setReport_create_time(JsonUtil.parseJsonBykey(latestObj, "create_time"));
                            try {
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(latestObj, "avatar"))) {
                                    JSONObject avatarObj = latestObj
                                            .getJSONObject("avatar");
                                    if (null != avatarObj) {
                                        bean.setAvatar(
                                                parseImages(avatarObj));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(latestObj, "material"))) {
                                    JSONArray materailArr = latestObj
                                            .getJSONArray("material");
                                    if (null != materailArr) {
                                        ArrayList<ImageData> imageList = new ArrayList<>();
                                        for (int index = 0, len = materailArr.length(); index < len; index++) {
                                            JSONObject materilObj = materailArr
                                                    .getJSONObject(index);
                                            if (null != materilObj) {
                                                ImageData image = new ImageData();
                                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(materilObj, "host"))) {
                                                    image.setUrl(JsonUtil
                                                            .parseJsonBykey(materilObj,
                                                                    "host")
                                                            + JsonUtil
                                                            .parseJsonBykey(
                                                                    materilObj,
                                                                    "dir")
                                                            + JsonUtil
                                                            .parseJsonBykey(
                                                                    materilObj,
                                                                    "filepath")
                                                            + JsonUtil
                                                            .parseJsonBykey(
                                                                    materilObj,
                                                                    "filename"));
                                                }
                                                image.setTitle(JsonUtil
                                                        .parseJsonBykey(
                                                                materilObj,
                                                                "type"));
                                                if (TextUtils
                                                        .equals(
                                                                JsonUtil.parseJsonBykey(materilObj, "type"),
                                                                "video")
                                                        || TextUtils
                                                        .equals(
                                                                JsonUtil.parseJsonBykey(materilObj, "type"),
                                                                "audio")) {
                                                    image.setContent(JsonUtil
                                                            .parseJsonBykey(
                                                                    materilObj,
                                                                    "m3u8"));
                                                    bean.setVideoPic(image);
                                                } else {
                                                    imageList.add(image);
                                                }
                                            }
                                        }
                                        bean.setPicList(imageList);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // is_live_detail is set only when live_type exists, unlike getSpotList, which
                    // reads it unconditionally.
                    if (obj.has("live_type")) {
                        bean.setIs_live_detail(JsonUtil.parseJsonBykey(obj, "live_type"));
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
     * Maps an array of category header objects to SpotHeaderBeans, copying name, fid, childs,
     * parents, depath, is_last and id as strings. The first element that cannot be read ends the
     * loop and the earlier headers are returned.
     */
    public static ArrayList<SpotHeaderBean> getSpotHeaderList(String data) {
        ArrayList<SpotHeaderBean> list = new ArrayList<SpotHeaderBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                SpotHeaderBean bean = new SpotHeaderBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setFid(JsonUtil.parseJsonBykey(obj, "fid"));
                bean.setChilds(JsonUtil.parseJsonBykey(obj, "childs"));
                bean.setParents(JsonUtil.parseJsonBykey(obj, "parents"));
                bean.setDepath(JsonUtil.parseJsonBykey(obj, "depath"));
                bean.setIs_last(JsonUtil.parseJsonBykey(obj, "is_last"));
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds an ImageData from a picture object by joining host, dir, filepath and filename into
     * the URL, so host "h/", dir "d/", filepath "p/" and filename "a.jpg" give "h/d/p/a.jpg".
     * imgheight, imgwidth and medium_image are copied only when each key exists, and a size
     * conversion that throws stores 0. Used for avatars, covers and gift pictures across the
     * class, while several methods build the same URL inline.
     */
    private static ImageData parseImages(JSONObject picObj) {
        ImageData bean = new ImageData();
        String url = JsonUtil.parseJsonBykey(picObj, "host") + JsonUtil.parseJsonBykey(picObj, "dir") + JsonUtil.parseJsonBykey(picObj, "filepath") + JsonUtil.parseJsonBykey(picObj, "filename");
        bean.setUrl(url);
        try {
            if (picObj.has("imgheight"))
                bean.setHeight(ConvertUtils.toInt(JsonUtil
                        .parseJsonBykey(picObj, "imgheight")));
        } catch (Exception e) {
            bean.setHeight(0);
        }
        try {
            if (picObj.has("imgwidth"))
                bean.setWidth(ConvertUtils.toInt(JsonUtil
                        .parseJsonBykey(picObj, "imgwidth")));
        } catch (Exception e) {
            bean.setWidth(0);
        }

        try {
            if (picObj.has("medium_image"))
                bean.setMedium_image(JsonUtil
                        .parseJsonBykey(picObj, "medium_image"));
        } catch (Exception e) {
            bean.setHeight(0);
        }
        return bean;
    }

    /**
     * Parses hot topic entries into SpotBeans, taking the cover from topic_indexpic and media from
     * the materail array. The outer catch ends the loop at the first element that cannot be read
     * and keeps earlier beans.
     */
    public static ArrayList<SpotBean> getHotSpotData(String data) {
        ArrayList<SpotBean> list = new ArrayList<SpotBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                SpotBean bean = new SpotBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
                bean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));
                bean.setStatus_text(JsonUtil.parseJsonBykey(obj, "status_text"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                bean.setTopic_title(JsonUtil.parseJsonBykey(obj, "topic_title"));
                bean.setTopic_prefix(JsonUtil.parseJsonBykey(obj, "topic_prefix"));
                bean.setTid(JsonUtil.parseJsonBykey(obj, "tid"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setAid(JsonUtil.parseJsonBykey(obj, "aid"));
                bean.setSid(JsonUtil.parseJsonBykey(obj, "sid"));
                // comment is stored with setComment here, while the other topic parsers use
                // setCommentCount for the same key.
                bean.setComment(JsonUtil.parseJsonBykey(obj, "comment"));
                bean.setTotal(JsonUtil.parseJsonBykey(obj, "total"));
                bean.setFavorite(JsonUtil.parseJsonBykey(obj, "favorite"));
                bean.setDingCount(JsonUtil.parseJsonBykey(obj, "ding"));
                bean.setForwardCount(JsonUtil.parseJsonBykey(obj, "forward"));
                bean.setUser_id(JsonUtil.parseJsonBykey(obj, "user_id"));
                bean.setUsername(JsonUtil.parseJsonBykey(obj, "user_name"));
                // format_create_time is stored as create_time_format, the field getSpotDetail
                // fills from its own create_time_format key.
                bean.setCreate_time_format(JsonUtil.parseJsonBykey(obj, "format_create_time"));


                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj,
                            "topic_indexpic"))) {
                        JSONObject topic_indexpic = obj
                                .getJSONObject("topic_indexpic");
                        if (null != topic_indexpic) {
                            bean.setIndexPic(parseImages(topic_indexpic));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "materail"))) {
                        JSONArray materailArr = obj
                                .getJSONArray("materail");
                        if (null != materailArr) {
                            ArrayList<ImageData> imageList = new ArrayList<>();
                            for (int index = 0, len = materailArr.length(); index < len; index++) {
                                JSONObject materilObj = materailArr
                                        .getJSONObject(index);
                                if (null != materilObj) {
                                    ImageData image = new ImageData();
                                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(materilObj, "host"))) {
                                        image.setUrl(JsonUtil
                                                .parseJsonBykey(materilObj,
                                                        "host")
                                                + JsonUtil
                                                .parseJsonBykey(
                                                        materilObj,
                                                        "dir")
                                                + JsonUtil
                                                .parseJsonBykey(
                                                        materilObj,
                                                        "filepath")
                                                + JsonUtil
                                                .parseJsonBykey(
                                                        materilObj,
                                                        "filename"));
                                    }
                                    // Sizes are parsed with Integer.parseInt only when imgwidth is
                                    // non-empty, and imgheight is parsed in the same step. A
                                    // non-numeric width or height throws NumberFormatException,
                                    // which the surrounding catch handles by skipping the rest of
                                    // the material array, so setMaterial is not reached for that
                                    // topic.
                                    if (!TextUtils.isEmpty(JsonUtil
                                            .parseJsonBykey(materilObj, "imgwidth"))) {
                                        image.setWidth(Integer.parseInt(JsonUtil
                                                .parseJsonBykey(materilObj, "imgwidth")));
                                        image.setHeight(Integer.parseInt(JsonUtil
                                                .parseJsonBykey(materilObj, "imgheight")));
                                    }
                                    image.setTitle(JsonUtil
                                            .parseJsonBykey(
                                                    materilObj,
                                                    "type"));
                                    // video and audio entries are handed to setVideoPic in array
                                    // order, and audio entries also copy duration from the entry
                                    // itself, whereas the other material loops read duration from
                                    // extend; all other entries go into the material list.
                                    if (TextUtils
                                            .equals(
                                                    JsonUtil.parseJsonBykey(materilObj, "type"),
                                                    "video")
                                            || TextUtils
                                            .equals(
                                                    JsonUtil.parseJsonBykey(materilObj, "type"),
                                                    "audio")) {
                                        image.setContent(JsonUtil
                                                .parseJsonBykey(
                                                        materilObj,
                                                        "m3u8"));
                                        if (TextUtils.equals(JsonUtil.parseJsonBykey(materilObj, "type"), "audio")) {
                                            image.setDuration(JsonUtil.parseJsonBykey(materilObj, "duration"));
                                        }
                                        bean.setVideoPic(image);
                                    } else {
                                        image.setTitle(JsonUtil
                                                .parseJsonBykey(
                                                        materilObj,
                                                        "type"));
                                        imageList.add(image);
                                    }
                                }
                            }
                            bean.setMaterial(imageList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Maps an array of entries to SpotDataBeans with flat string fields and a parsed avatar;
     * distanc is stored through setDistanc. The first element that cannot be read ends the loop
     * and earlier beans are returned.
     */
    public static ArrayList<SpotDataBean> getSpotListData(String data) {
        ArrayList<SpotDataBean> list = new ArrayList<SpotDataBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                SpotDataBean bean = new SpotDataBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setOrder_id(JsonUtil.parseJsonBykey(obj, "order_id"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setAid(JsonUtil.parseJsonBykey(obj, "aid"));
                bean.setSid(JsonUtil.parseJsonBykey(obj, "sid"));
                bean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));
                bean.setComment(JsonUtil.parseJsonBykey(obj, "comment"));
                bean.setTotal(JsonUtil.parseJsonBykey(obj, "total"));
                bean.setFavorite(JsonUtil.parseJsonBykey(obj, "favorite"));
                bean.setDing(JsonUtil.parseJsonBykey(obj, "ding"));
                bean.setForward(JsonUtil.parseJsonBykey(obj, "forward"));
                bean.setUser_id(JsonUtil.parseJsonBykey(obj, "user_id"));
                bean.setUser_name(JsonUtil.parseJsonBykey(obj, "user_name"));
                bean.setDistanc(JsonUtil.parseJsonBykey(obj, "distanc"));

                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "avatar"))) {
                        JSONObject avatar = obj.getJSONObject("avatar");
                        if (null != avatar) {
                            bean.setAvatar(parseImages(avatar));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "latest"))) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses member statistics into SpotMemberInfoBeans: topic, thread and comment counts and the
     * reporter flag come from the top level, avatar, digital, groupname and nick_name from
     * member_info. Only JSONException is caught around the loop, so an element that cannot be read
     * as an object ends it with the earlier members kept.
     */
    public static List<SpotMemberInfoBean> getMemberInfo(String data) {
        List<SpotMemberInfoBean> list = new ArrayList<SpotMemberInfoBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                SpotMemberInfoBean bean = new SpotMemberInfoBean();
                JSONObject obj = array.getJSONObject(i);

                bean.setTopic_num(JsonUtil.parseJsonBykey(obj, "topic_num"));
                bean.setThread_num(JsonUtil.parseJsonBykey(obj, "thread_num"));
                bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
                bean.setIs_reporter(JsonUtil.parseJsonBykey(obj, "is_reporter"));

                if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "member_info"))) {
                    try {
                        JSONObject member_info = obj.getJSONObject("member_info");

                        // The avatar is read first inside the same try as the other member_info
                        // fields, so a non-object avatar also skips digital, groupname and
                        // nick_name for that member.
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(member_info, "avatar"))) {
                            JSONObject avatar = member_info.getJSONObject("avatar");
                            if (null != avatar) {
                                bean.setAvatar(parseImages(avatar));
                            }
                        }
                        bean.setDigital(JsonUtil.parseJsonBykey(member_info, "digital"));
                        bean.setGroupname(JsonUtil.parseJsonBykey(member_info, "groupname"));
                        bean.setNick_name(JsonUtil.parseJsonBykey(member_info, "nick_name"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * Builds a map from topic_id to num over an array of objects. A repeated topic_id keeps the
     * later value because HashMap.put replaces it: [{topic_id 7, num 2}, {topic_id 7, num 5}] maps
     * 7 to 5. Invalid text gives an empty map, and an element that cannot be read keeps the pairs
     * read before it.
     */
    public static Map<String, String> getNoticeStateData(String data) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject obj = array.getJSONObject(i);
                String key = JsonUtil.parseJsonBykey(obj, "topic_id");
                String value = JsonUtil.parseJsonBykey(obj, "num");
                map.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * Reads the reason value of an object, parses it as an array and maps each item's reason_id
     * and reason to a SpotDataBean id and content. When the value is not array text the JSONArray
     * constructor throws and the list comes back empty; an item that is not an object stops the
     * loop and keeps earlier reasons.
     */
    public static List<SpotDataBean> getReportReason(String data) {
        List<SpotDataBean> list = new ArrayList<SpotDataBean>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (JsonUtil.parseJsonBykey(jsonObject, "reason") != null) {
                JSONArray array = new JSONArray(JsonUtil.parseJsonBykey(
                        jsonObject, "reason"));
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    SpotDataBean bean = new SpotDataBean();
                    JSONObject obj = array.getJSONObject(i);
                    bean.setId(JsonUtil.parseJsonBykey(obj, "reason_id"));
                    bean.setContent(JsonUtil.parseJsonBykey(obj, "reason"));
                    list.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Maps an array of live entries to SpotLiveBeans and keeps the cover as one joined URL string.
     * Any exception ends the loop with earlier entries kept, and the list itself is never null,
     * which getSpotMixList relies on when it checks each group's size.
     */
    public static ArrayList<SpotLiveBean> getLiveSpotList(String data) {
        ArrayList<SpotLiveBean> list = new ArrayList<SpotLiveBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                SpotLiveBean bean = new SpotLiveBean();
                JSONObject obj = array.getJSONObject(i);

                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));
                // Two keys are renamed on the way in: click_num is stored as total and start_time
                // as create_time.
                bean.setTotal(JsonUtil.parseJsonBykey(obj, "click_num"));
                bean.setLive_type_zh(JsonUtil.parseJsonBykey(obj, "live_type_zh"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "start_time"));
                bean.setSort_name(JsonUtil.parseJsonBykey(obj, "sort_name"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setLive_type(JsonUtil.parseJsonBykey(obj, "live_type"));

                bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));

                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
                        JSONObject indexPicObj = obj
                                .getJSONObject("indexpic");
                        if (null != indexPicObj) {
                            bean.setIndexPic((JsonUtil.parseJsonBykey(indexPicObj, "host")
                                    + JsonUtil.parseJsonBykey(indexPicObj, "dir") +
                                    JsonUtil.parseJsonBykey(indexPicObj, "filepath")
                                    + JsonUtil.parseJsonBykey(indexPicObj, "filename")));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Collects numbered groups from an object expected to hold keys list0, list1 and so on. It
     * tries as many indexes as the object has keys, parses each through getLiveSpotList and keeps
     * only non-empty groups. For an object with keys list0, list1 and count it tries list0, list1
     * and list2; list2 is not a key, so that group is kept only if getLiveSpotList returns items
     * for it. The raw ArrayList holds ArrayList<SpotLiveBean> elements in index order.
     */
    public static ArrayList getSpotMixList(String data) {
        ArrayList list = new ArrayList();
        try {
            JSONObject obj = new JSONObject(data);
            int num = obj.length();
            for (int i = 0; i < num; i++) {
                ArrayList<SpotLiveBean> childlist = getLiveSpotList(JsonUtil.parseJsonBykey(obj, "list" + i));
                if (childlist != null && childlist.size() > 0) {
                    list.add(childlist);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Creates a solid-colour GradientDrawable with all four corners rounded by the same radius.
     * setCornerRadii takes eight values, an x and a y radius for each corner in the order
     * top-left, top-right, bottom-right, bottom-left, so corner 8 fills all eight slots with 8.
     * corner is used as given, with no density scaling.
     */
    public static GradientDrawable getGradientDrawable(int color, int corner) {
        GradientDrawable normal_drawable = new GradientDrawable();
        normal_drawable.setColor(color);
        normal_drawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        return normal_drawable;
    }

    /**
     * Maps an array of prize entries to SpotShakePrize beans: tip goes through
     * JsonUtil.parseExtensionValueJson, sense_tip is stored as start_tip, win_text and win_url are
     * copied, and sense_icon is joined into an icon URL. The outer catch is silent, so bad text or
     * an unreadable element just shortens the returned list.
     */
    public static ArrayList<SpotShakePrize> getSpotPrizeList(String data) {
        ArrayList<SpotShakePrize> list = new ArrayList<SpotShakePrize>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject obj = array.getJSONObject(i);

                SpotShakePrize bean = new SpotShakePrize();
                bean.setTip(JsonUtil.parseExtensionValueJson(obj, "tip"));
                bean.setStart_tip(JsonUtil.parseJsonBykey(obj, "sense_tip"));
                bean.setWin_text(JsonUtil.parseJsonBykey(obj, "win_text"));
                bean.setWin_url(JsonUtil.parseJsonBykey(obj, "win_url"));
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "sense_icon"))) {
                        JSONObject indexPicObj = obj
                                .getJSONObject("sense_icon");
                        if (null != indexPicObj) {
                            bean.setIcon((JsonUtil.parseJsonBykey(indexPicObj, "host")
                                    + JsonUtil.parseJsonBykey(indexPicObj, "dir") +
                                    JsonUtil.parseJsonBykey(indexPicObj, "filepath")
                                    + JsonUtil.parseJsonBykey(indexPicObj, "filename")));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(bean);
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Returns a SpotShakeBean from the tw_config object of the response, or null when tw_config is
     * empty or the text is not valid JSON. When tw_config is present but not an object, the bean
     * has already been created, so getJSONObject throws, the silent catch runs, and the caller
     * gets a non-null bean with no fields set.
     */
    public static SpotShakeBean getSpotShakeBean(String data) {
        SpotShakeBean bean = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (null != jsonObject) {
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "tw_config"))) {
                    bean = new SpotShakeBean();
                    JSONObject shakeObj = jsonObject
                            .getJSONObject("tw_config");
                    bean.setName(JsonUtil.parseJsonBykey(shakeObj, "name"));
                    bean.setImage(JsonUtil.parseJsonBykey(shakeObj, "image"));
                    bean.setLink(JsonUtil.parseJsonBykey(shakeObj, "link"));
                    bean.setTime_out(JsonUtil.parseJsonBykey(shakeObj, "time_out"));
                    bean.setAction(JsonUtil.parseJsonBykey(shakeObj, "action"));
                    bean.setActivity_id(JsonUtil.parseJsonBykey(shakeObj, "activity_id"));
                    bean.setSort_id(JsonUtil.parseJsonBykey(shakeObj, "sort_id"));
                }
            }
        } catch (Exception e) {
        }
        return bean;
    }

    /**
     * Each element has its own try, so a non-object element is skipped and the loop continues,
     * unlike most list parsers here, which stop at the first failure; invalid text gives an empty
     * list.
     */
    public static ArrayList<SpotTypeBean> getSpotSortList(String data) {
        ArrayList<SpotTypeBean> list = new ArrayList<SpotTypeBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                try {
                    JSONObject obj = array.getJSONObject(i);

                    SpotTypeBean bean = new SpotTypeBean();
                    bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                    bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                    bean.setFid(JsonUtil.parseJsonBykey(obj, "fid"));
                    bean.setChilds(JsonUtil.parseJsonBykey(obj, "childs"));
                    bean.setParents(JsonUtil.parseJsonBykey(obj, "parents"));
                    bean.setDepath(JsonUtil.parseJsonBykey(obj, "depath"));
                    bean.setIs_last(JsonUtil.parseJsonBykey(obj, "is_last"));
                    list.add(bean);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Reads name and an integer style from type for each element. An element whose type is not an
     * integer string throws in Integer.parseInt and is skipped by the per-element catch, so [{name
     * A, type 1}, {name B, type x}] yields only A.
     */
    public static ArrayList<SpotTypeBean> getSpot8SortList(String data) {
        ArrayList<SpotTypeBean> list = new ArrayList<SpotTypeBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                try {
                    JSONObject obj = array.getJSONObject(i);

                    SpotTypeBean bean = new SpotTypeBean();
                    bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                    bean.setStyle(Integer.parseInt(JsonUtil.parseJsonBykey(obj, "type")));
                    list.add(bean);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Reads the array text stored under data in the response object and maps each element's id and
     * name to a SpotTypeBean. The has check and the emptiness test leave the list empty when data
     * is absent or empty, and an element that fails is skipped on its own.
     */
    public static ArrayList<SpotTypeBean> getPusherTypeList(String data) {
        ArrayList<SpotTypeBean> list = new ArrayList<SpotTypeBean>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject != null) {
                if (jsonObject.has("data")) {
                    String data1 = JsonUtil.parseJsonBykey(jsonObject, "data");
                    if (!Util.isEmpty(data1)) {
                        JSONArray array = new JSONArray(data1);
                        int size = array.length();
                        for (int i = 0; i < size; i++) {
                            try {
                                JSONObject obj = array.getJSONObject(i);

                                SpotTypeBean bean = new SpotTypeBean();
                                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));

                                list.add(bean);
                            } catch (Exception e) {
                            }
                        }
                    }

                }
            }
        } catch (org.json.JSONException e) {

        }


        return list;
    }


    /**
     * Maps an array of hint objects to SpotHintBeans with id, topic_id, user fields, content,
     * create and expire times, duration and site_id, all as strings; failing elements are skipped
     * individually and invalid text gives an empty list.
     */
    public static ArrayList<SpotHintBean> getLiveHintList(String data) {
        ArrayList<SpotHintBean> list = new ArrayList<SpotHintBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                try {
                    JSONObject obj = array.getJSONObject(i);

                    SpotHintBean bean = new SpotHintBean();
                    bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                    bean.setTopic_id(JsonUtil.parseJsonBykey(obj, "topic_id"));
                    bean.setUser_id(JsonUtil.parseJsonBykey(obj, "user_id"));
                    bean.setUser_name(JsonUtil.parseJsonBykey(obj, "user_name"));
                    bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
                    bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                    bean.setExpire_time(JsonUtil.parseJsonBykey(obj, "expire_time"));
                    bean.setDuration(JsonUtil.parseJsonBykey(obj, "duration"));
                    bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));

                    list.add(bean);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * 判断是否具备发布实况权限
     *
     * @param response
     */
    public static boolean isHasReportAuthority(String response) {
        boolean isHas = false;

        if (!Util.isEmpty(response)) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                if (jsonArray != null && jsonArray.length() > 0) {
                    // The grant sits at element 0, key pid, key tuwenol_thread, key allow, and
                    // only the exact string "1" counts. Any missing level leaves the result false,
                    // because optJSONObject returns null and optString returns an empty string
                    // instead of throwing.
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    if (jsonObject != null) {
                        if (jsonObject.has("pid")) {
                            JSONObject jsonObject1 = jsonObject.optJSONObject("pid");
                            if (jsonObject1 != null) {
                                if (jsonObject1.has("tuwenol_thread")) {
                                    JSONObject thread = jsonObject1.optJSONObject("tuwenol_thread");
                                    if (thread != null) {
                                        String allow = thread.optString("allow");
                                        if (TextUtils.equals("1", allow)) {
                                            isHas = true;
                                        }
                                    }
                                }

                            }

                        }
                    }
                }

            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }

        return isHas;
    }

    /**
     * Returns xin_number from result.data of a response object, or 0 when ErrorText is not
     * "SUCCESS", result or data is empty, or the text is not valid JSON. A non-numeric xin_number
     * makes Integer.parseInt throw NumberFormatException, which the JSONException catch does not
     * cover, so it reaches the caller.
     */
    public static int getHeartNum(String response) {
        int xin_number = 0;

        if (!Util.isEmpty(response)) {
            try {
                JSONObject obj = new JSONObject(response);
                if (obj != null) {
                    if (JsonUtil.parseJsonBykey(obj, "ErrorText").
                            equals("SUCCESS") && !TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "result"))) {
                        JSONObject result = obj.getJSONObject("result");
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(result, "data"))) {
                            JSONObject data = result.getJSONObject("data");
                            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(data, "xin_number"))) {
                                xin_number = Integer.parseInt(JsonUtil.parseJsonBykey(data, "xin_number"));
                            }
                        }
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return xin_number;
    }

    /**
     * Parses a non-empty array of news items into SpotBeans with id, module_id, outlink, title and
     * a joined cover URL stored through setImgUrl. Returns null for an empty array or invalid
     * text; a failure after the list exists returns the items read so far.
     */
    public static ArrayList<SpotBean> getNewsTurnList(String data) {
        ArrayList<SpotBean> list = null;
        try {
            JSONArray array = new JSONArray(data);
            if (array != null && array.length() > 0) {
                list = new ArrayList<>();
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    if (obj != null) {
                        SpotBean bean = new SpotBean();
                        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                        bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                        bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                        try {
                            if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
                                JSONObject indexPicObj = obj.getJSONObject("indexpic");
                                if (indexPicObj != null) {
                                    bean.setImgUrl(JsonUtil.parseJsonBykey(indexPicObj, "host")
                                            + JsonUtil.parseJsonBykey(indexPicObj, "dir")
                                            + JsonUtil.parseJsonBykey(indexPicObj, "filepath")
                                            + JsonUtil.parseJsonBykey(indexPicObj, "filename"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        list.add(bean);
                    }
                }
            }
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Reads the list array from a response object and maps each item to a SpotAnnounceBean.
     * Returns null when the text is not an object or the array is empty, and the items read so far
     * when a later element fails.
     */
    public static ArrayList<SpotAnnounceBean> getAnnounceList(String data) {
        ArrayList<SpotAnnounceBean> list = null;
        try {
            JSONObject object = new JSONObject(data);
            if (object != null) {
                // getJSONArray throws when list is missing or not an array, which the silent catch
                // turns into a null result.
                JSONArray array = object.getJSONArray("list");
                if (array != null && array.length() > 0) {
                    list = new ArrayList<>();
                    for (int i = 0, size = array.length(); i < size; i++) {
                        JSONObject obj = array.getJSONObject(i);
                        if (obj != null) {
                            SpotAnnounceBean bean = new SpotAnnounceBean();
                            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                            bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                            // start_time_format is stored as formatStartTime, next to the raw
                            // start_time.
                            bean.setFormatStartTime(JsonUtil.parseJsonBykey(obj, "start_time_format"));
                            bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start_time"));
                            list.add(bean);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Maps each element's total, date and date_name into a SpotAnnounceBean; returns null for an
     * empty array or invalid text and a partial list when a later element fails.
     */
    public static ArrayList<SpotAnnounceBean> getAnnounceTimeList(String data) {
        ArrayList<SpotAnnounceBean> list = null;
        try {
            JSONArray array = new JSONArray(data);
            if (array != null && array.length() > 0) {
                list = new ArrayList<>();
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    if (obj != null) {
                        SpotAnnounceBean bean = new SpotAnnounceBean();
                        bean.setTotal(JsonUtil.parseJsonBykey(obj, "total"));
                        bean.setDate(JsonUtil.parseJsonBykey(obj, "date"));
                        bean.setDate_name(JsonUtil.parseJsonBykey(obj, "date_name"));
                        list.add(bean);
                    }
                }
            }
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Maps each element to a SpotSubscribeBean with site_id, name, is_subscribe and a joined
     * indexpic URL, the same fields the subscribe block of getSpotDetail reads from a single
     * object. Returns null for empty or invalid input.
     */
    public static ArrayList<SpotSubscribeBean> getSubscribeList(String data) {
        ArrayList<SpotSubscribeBean> list = null;
        try {
            JSONArray array = new JSONArray(data);
            if (array != null && array.length() > 0) {
                list = new ArrayList<>();
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    if (obj != null) {
                        SpotSubscribeBean bean = new SpotSubscribeBean();
                        bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
                        bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                        bean.setIs_subscribe(JsonUtil.parseJsonBykey(obj, "is_subscribe"));
                        try {
                            if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
                                JSONObject indexPicObj = obj.getJSONObject("indexpic");
                                if (indexPicObj != null) {
                                    bean.setIndexpic((JsonUtil.parseJsonBykey(indexPicObj, "host")
                                            + JsonUtil.parseJsonBykey(indexPicObj, "dir") +
                                            JsonUtil.parseJsonBykey(indexPicObj, "filepath")
                                            + JsonUtil.parseJsonBykey(indexPicObj, "filename")));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        list.add(bean);
                    }
                }
            }
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Builds slide entries with id, title, outlink, module_id and a joined indexpic URL; null for
     * an empty array or invalid text, partial when a later element fails.
     */
    public static ArrayList<SpotTelevisionBean> getTelevisionSlideList(String data) {
        ArrayList<SpotTelevisionBean> list = null;
        try {
            JSONArray array = new JSONArray(data);
            if (array != null && array.length() > 0) {
                list = new ArrayList<>();
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    if (obj != null) {
                        SpotTelevisionBean bean = new SpotTelevisionBean();
                        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                        bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                        bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                        try {
                            if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
                                JSONObject indexPicObj = obj.getJSONObject("indexpic");
                                if (indexPicObj != null) {
                                    bean.setIndexpic((JsonUtil.parseJsonBykey(indexPicObj, "host")
                                            + JsonUtil.parseJsonBykey(indexPicObj, "dir") +
                                            JsonUtil.parseJsonBykey(indexPicObj, "filepath")
                                            + JsonUtil.parseJsonBykey(indexPicObj, "filename")));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        list.add(bean);
                    }
                }
            }
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Builds channel entries with id, name and a picture URL joined from the snap value, which is
     * read here as a single object rather than the array used for live_info in getSpotDetail.
     */
    public static ArrayList<SpotTelevisionBean> getHotChannelsList(String data) {
        ArrayList<SpotTelevisionBean> list = null;
        try {
            JSONArray array = new JSONArray(data);
            if (array != null && array.length() > 0) {
                list = new ArrayList<>();
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    if (obj != null) {
                        SpotTelevisionBean bean = new SpotTelevisionBean();
                        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                        bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                        try {
                            if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "snap"))) {
                                JSONObject indexPicObj = obj.getJSONObject("snap");
                                if (indexPicObj != null) {
                                    bean.setIndexpic((JsonUtil.parseJsonBykey(indexPicObj, "host")
                                            + JsonUtil.parseJsonBykey(indexPicObj, "dir") +
                                            JsonUtil.parseJsonBykey(indexPicObj, "filepath")
                                            + JsonUtil.parseJsonBykey(indexPicObj, "filename")));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        list.add(bean);
                    }
                }
            }
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Builds channel groups: each element must carry a non-empty data array, whose items
     * getSpotTelevisionChildList turns into the group's child list. Elements with an empty data
     * array are left out. A missing data key throws, and the outer catch ends the loop, returning
     * the groups built so far. Returns null for an empty top-level array or invalid text.
     */
    public static ArrayList<SpotTelevisionBean> getTelevisionList(String data) {
        ArrayList<SpotTelevisionBean> list = null;
        try {
            JSONArray array = new JSONArray(data);
            if (array != null && array.length() > 0) {
                list = new ArrayList<>();
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    if (obj != null) {
                        JSONArray childData = obj.getJSONArray("data");
                        if (childData != null && childData.length() > 0) {
                            SpotTelevisionBean bean = new SpotTelevisionBean();
                            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                            bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                            ArrayList<SpotTelevisionBean> childList = getSpotTelevisionChildList(childData);
                            bean.setChildList(childList);
                            list.add(bean);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Converts a JSON array of item objects into SpotTelevisionBeans; the list is created first,
     * so an empty array gives an empty list. Element access and the _extend lookup are outside any
     * try, so a non-object element or a non-object _extend throws JSONException to the caller,
     * while a bad indexpic is only logged. Both callers here, getTelevisionList and
     * getSpotRelatedList, catch that exception.
     */
    @NonNull
    public static ArrayList<SpotTelevisionBean> getSpotTelevisionChildList(JSONArray childData) throws JSONException {
        ArrayList<SpotTelevisionBean> childList = new ArrayList<>();
        for (int j = 0; j < childData.length(); j++) {
            JSONObject childObj = childData.getJSONObject(j);
            if (childObj != null) {
                SpotTelevisionBean childBean = new SpotTelevisionBean();
                childBean.setId(JsonUtil.parseJsonBykey(childObj, "id"));
                childBean.setTitle(JsonUtil.parseJsonBykey(childObj, "title"));
                childBean.setBrief(JsonUtil.parseJsonBykey(childObj, "brief"));
                childBean.setModule_id(JsonUtil.parseJsonBykey(childObj, "module_id"));
                childBean.setPublish_time(JsonUtil.parseJsonBykey(childObj, "publish_time"));
                childBean.setOutlink(JsonUtil.parseJsonBykey(childObj, "outlink"));
                childBean.setIs_live(JsonUtil.parseIntJsonBykey(childObj, "is_live"));
                childBean.setLive_status(JsonUtil.parseIntJsonBykey(childObj, "live_status"));
                // _extend supplies only _ext_tag_lt, read when the value's string form is
                // non-empty.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(childObj, "_extend"))) {
                    JSONObject extendObj = childObj.getJSONObject("_extend");
                    childBean.set_ext_tag_lt(JsonUtil.parseJsonBykey(extendObj, "_ext_tag_lt"));
                }
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(childObj, "indexpic"))) {
                        JSONObject indexPicObj = childObj.getJSONObject("indexpic");
                        if (indexPicObj != null) {
                            childBean.setIndexpic((JsonUtil.parseJsonBykey(indexPicObj, "host")
                                    + JsonUtil.parseJsonBykey(indexPicObj, "dir") +
                                    JsonUtil.parseJsonBykey(indexPicObj, "filepath")
                                    + JsonUtil.parseJsonBykey(indexPicObj, "filename")));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                childList.add(childBean);
            }
        }
        return childList;
    }

    /**
     * Parses an array of related items with the same field mapping as television child items.
     * Returns null for an empty array or invalid text, and also when any item fails, because the
     * exception from getSpotTelevisionChildList arrives before the list is assigned.
     */
    public static ArrayList<SpotTelevisionBean> getSpotRelatedList(String data) {
        ArrayList<SpotTelevisionBean> list = null;
        try {
            JSONArray array = new JSONArray(data);
            if (array != null && array.length() > 0) {
                list = getSpotTelevisionChildList(array);
            }
        } catch (Exception e) {

        }
        return list;
    }


    /**
     * Returns true when all_prms is exactly "1"; otherwise checks whether prms contains the text
     * hotlive-live-operate. The test is a substring search on the raw string, so
     * "x,hotlive-live-operate" passes and a value naming only hotlive-live-report does not. Empty
     * or invalid text yields false.
     */
    public static boolean isHasOperatePermission(String response) {
        boolean isHas = false;

        try {
            if (!Util.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject != null) {
                    String all_prms = JsonUtil.parseJsonBykey(jsonObject, "all_prms");
                    if (TextUtils.equals(all_prms, "1")) {
                        isHas = true;
                    } else {
                        String prms = JsonUtil.parseJsonBykey(jsonObject, "prms");
                        if (!Util.isEmpty(prms) && prms.contains("hotlive-live-operate")) {
                            isHas = true;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return isHas;
    }


    /**
     * Same rule as isHasOperatePermission with the text hotlive-live-report: a prms value of
     * hotlive-live-operate alone returns false unless all_prms is "1".
     */
    public static boolean isHasReportPermission(String response) {
        boolean isHas = false;

        try {
            if (!Util.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject != null) {
                    String all_prms = JsonUtil.parseJsonBykey(jsonObject, "all_prms");
                    if (TextUtils.equals(all_prms, "1")) {
                        isHas = true;
                    } else {
                        String prms = JsonUtil.parseJsonBykey(jsonObject, "prms");
                        if (!Util.isEmpty(prms) && prms.contains("hotlive-live-report")) {
                            isHas = true;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return isHas;
    }

    /**
     * Copies ispay, stream, image, buttntext, bgcolor, message_title, message and payapi strings
     * into a SpotCheckPayBean. The bean is created first and always returned: invalid text leaves
     * every field at its default, and a failure partway leaves the later fields unset.
     */
    public static SpotCheckPayBean getSpotCheckPayBean(String data) {
        SpotCheckPayBean spotCheckPayBean = new SpotCheckPayBean();

        try {
            JSONObject jsonObject = new JSONObject(data);
            spotCheckPayBean.setIspay(JsonUtil.parseJsonBykey(jsonObject, "ispay"));
            spotCheckPayBean.setStream(JsonUtil.parseJsonBykey(jsonObject, "stream"));
            spotCheckPayBean.setImage(JsonUtil.parseJsonBykey(jsonObject, "image"));
            spotCheckPayBean.setButtntext(JsonUtil.parseJsonBykey(jsonObject, "buttntext"));
            spotCheckPayBean.setBgcolor(JsonUtil.parseJsonBykey(jsonObject, "bgcolor"));
            spotCheckPayBean.setMessage_title(JsonUtil.parseJsonBykey(jsonObject, "message_title"));
            spotCheckPayBean.setMessage(JsonUtil.parseJsonBykey(jsonObject, "message"));
            spotCheckPayBean.setPayapi(JsonUtil.parseJsonBykey(jsonObject, "payapi"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return spotCheckPayBean;
    }
}
