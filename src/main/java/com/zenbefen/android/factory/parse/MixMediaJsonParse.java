/*
 * Converts JSON text from the server into beans for live channels, channel schedules, on-demand
 * items, slide items, news items and chat messages. Every method is static and reads plain fields
 * through JsonUtil.parseJsonBykey, and image or media URLs are built by joining the host, dir,
 * filepath and filename parts. Optional nested parts each sit in their own try block, so a missing
 * or malformed part leaves only those fields unset and the item is still added. Some list parsers
 * clear the list when the outer parse fails, and others return whatever was built before the
 * failure. The list parsers hand single items to getVodDetailBean, parseAdBean and parseImages,
 * and the two schedule parsers share the static nowPosition.
 */
package com.zenbefen.android.factory.parse;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.AdBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.bean.MixMediaChannelBean;
import com.zenbefen.android.factory.bean.MixMediaMessageBean;
import com.zenbefen.android.factory.bean.MixMediaSlideBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state. Its only field is the static nowPosition, which is shared by every
 * caller of the two schedule parsers.
 */
public class MixMediaJsonParse {
    /**
     * 解析直播数据
     */
    public static ArrayList<MixMediaBean> getLiveData(String json) {
        // The outer catch clears this list, so a failure part way through returns an empty list
        // rather than the channels already parsed.
        ArrayList<MixMediaBean> list = new ArrayList<MixMediaBean>();
        try {
            // The input must be a top-level JSON array. An object or malformed text throws
            // JSONException here, and the caller gets an empty list.
            JSONArray array = new JSONArray(json);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                // optJSONObject returns null for elements that are not objects, and the null check
                // skips them without ending the loop. For example, an array holding an object, the
                // number 5 and another object yields two beans.
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    MixMediaBean bean = new MixMediaBean();
                    bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                    bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                    bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                    bean.setAudio_only(JsonUtil.parseJsonBykey(obj, "audio_only"));
                    bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                    bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
                    bean.setClick_num(JsonUtil.parseJsonBykey(obj,"click_num"));
                    bean.setM3u8(JsonUtil.parseJsonBykey(obj, "m3u8"));
                    bean.setLike_num(JsonUtil.parseJsonBykey(obj, "like_num"));
                    bean.setSave_time(JsonUtil.parseJsonBykey(obj,"save_time"));
                    bean.setOrigin_id(JsonUtil.parseJsonBykey(obj,"origin_id"));
                    bean.setPraise_num(JsonUtil.parseJsonBykey(obj,"praise_num"));
                    bean.setSite_id(JsonUtil.parseJsonBykey(obj,"site_id"));
                    // If these lookups throw, the catch leaves the current-program fields unset,
                    // and the next-program, logo and aspect steps still run.
                    try {
                        JSONObject object = obj.optJSONObject("cur_program");
                        bean.setProgram(JsonUtil.parseJsonBykey(object, "program"));
                        bean.setTime(JsonUtil.parseJsonBykey(object,"start_time"));
                        bean.setCuranchor(JsonUtil.parseJsonBykey(object,"anchor"));
                    } catch (Exception e) {
                    }
                    // Kept in a separate try from the current program, so a bad next_program
                    // leaves the current-program fields in place.
                    try {
                        JSONObject object = obj.optJSONObject("next_program");
                        bean.setNextprogram(JsonUtil.parseJsonBykey(object, "program"));
                        bean.setNexttime(JsonUtil.parseJsonBykey(object,"start_time"));
                        bean.setNextanchor(JsonUtil.parseJsonBykey(object,"anchor"));
                    } catch (Exception e) {
                    }
                    try {
                        // A snapshot image, when present, takes precedence over the rectangular
                        // logo as the channel's picture.
                        JSONObject imgObjSnap = obj.optJSONObject("snap");
                        // This chained lookup runs before the snap check, so an entry with no logo
                        // object throws NullPointerException here. The catch then leaves logo
                        // unset even when snap is present.
                        JSONObject imgObj = obj.optJSONObject("logo").optJSONObject("rectangle");
                        // The four parts are joined with no separator, so they must already carry
                        // their own slashes. For example, host "h/", dir "d/", filepath "p/" and
                        // filename "a.jpg" give "h/d/p/a.jpg".
                        StringBuilder sb = new StringBuilder();
                        if (imgObjSnap!= null){
                            sb.append(JsonUtil.parseJsonBykey(imgObjSnap, "host"));
                            sb.append(JsonUtil.parseJsonBykey(imgObjSnap, "dir"));
                            sb.append(JsonUtil.parseJsonBykey(imgObjSnap, "filepath"));
                            sb.append(JsonUtil.parseJsonBykey(imgObjSnap, "filename"));
                        }else {
                            sb.append(JsonUtil.parseJsonBykey(imgObj, "host"));
                            sb.append(JsonUtil.parseJsonBykey(imgObj, "dir"));
                            sb.append(JsonUtil.parseJsonBykey(imgObj, "filepath"));
                            sb.append(JsonUtil.parseJsonBykey(imgObj, "filename"));
                        }

                        bean.setLogo(sb.toString());
                    } catch (Exception e) {
                    }
                    try {
                        // Expects an aspect of the form "width:height". "16:9" gives 16 and 9. A
                        // value without a colon leaves ratio with one element, and reading
                        // ratio[1] then throws.
                        String aspect = JsonUtil.parseJsonBykey(obj, "aspect");
                        String[] ratio = aspect.split(":");
                        // Each side falls back on its own. "0:9" gives width 4 and height 9,
                        // because only the non-positive side is replaced.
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
                        // Any parse failure resets both sides to 4:3. For example, "16" sets the
                        // width to 16, then ratio[1] throws, and this catch overwrites the result
                        // to 4 and 3.
                        bean.setRatioWidth(4);
                        bean.setRatioHeight(3);
                    }
                    // The bean is added even when some nested sections above failed, so callers
                    // must handle unset program, logo or ratio fields.
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            // Makes the result all or nothing: a single uncaught failure anywhere discards every
            // bean already added.
            list.clear();
        }
        return list;
    }

    /**
     * 解析直播数据
     */
    public static ArrayList<MixMediaBean> getLiveDataObj(String json) {
        // Parses the same channel shape as getLiveData, but from an object whose "data" key holds
        // the array.
        ArrayList<MixMediaBean> list = new ArrayList<MixMediaBean>();
        try {
            // A missing "data" key, or one that is not an array, throws JSONException here and
            // results in an empty list.
            JSONArray array = new JSONObject(json).getJSONArray("data");
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    MixMediaBean bean = new MixMediaBean();
                    // Copies fewer fields than getLiveData and has no aspect step, so the ratio
                    // fields keep whatever initial values MixMediaBean gives them.
                    bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                    bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                    bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                    bean.setAudio_only(JsonUtil.parseJsonBykey(obj, "audio_only"));
                    bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                    bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
                    bean.setClick_num(JsonUtil.parseJsonBykey(obj,"click_num"));
                    bean.setM3u8(JsonUtil.parseJsonBykey(obj, "m3u8"));
                    try {
                        JSONObject object = obj.optJSONObject("cur_program");
                        bean.setProgram(JsonUtil.parseJsonBykey(object, "program"));
                        bean.setTime(JsonUtil.parseJsonBykey(object,"start_time"));
                        bean.setCuranchor(JsonUtil.parseJsonBykey(object,"anchor"));
                    } catch (Exception e) {
                    }
                    try {
                        JSONObject object = obj.optJSONObject("next_program");
                        bean.setNextprogram(JsonUtil.parseJsonBykey(object, "program"));
                        bean.setNexttime(JsonUtil.parseJsonBykey(object,"start_time"));
                        bean.setNextanchor(JsonUtil.parseJsonBykey(object,"anchor"));
                    } catch (Exception e) {
                    }
                    try {
                        // Same precedence and precondition as in getLiveData: snap wins, but a
                        // missing logo object ends the block first.
                        JSONObject imgObjSnap = obj.optJSONObject("snap");
                        JSONObject imgObj = obj.optJSONObject("logo").optJSONObject("rectangle");
                        StringBuilder sb = new StringBuilder();
                        if (imgObjSnap!= null){
                            sb.append(JsonUtil.parseJsonBykey(imgObjSnap, "host"));
                            sb.append(JsonUtil.parseJsonBykey(imgObjSnap, "dir"));
                            sb.append(JsonUtil.parseJsonBykey(imgObjSnap, "filepath"));
                            sb.append(JsonUtil.parseJsonBykey(imgObjSnap, "filename"));
                        }else {
                            sb.append(JsonUtil.parseJsonBykey(imgObj, "host"));
                            sb.append(JsonUtil.parseJsonBykey(imgObj, "dir"));
                            sb.append(JsonUtil.parseJsonBykey(imgObj, "filepath"));
                            sb.append(JsonUtil.parseJsonBykey(imgObj, "filename"));
                        }

                        bean.setLogo(sb.toString());
                    } catch (Exception e) {
                    }
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            // Clears the list on any uncaught failure, as getLiveData does.
            list.clear();
        }
        return list;
    }

    /**
     * Index of the live entry in the most recent schedule parse. Both parseJsonData and
     * parseProgramData write it, and neither resets it first, so a schedule with no live entry
     * leaves the value from an earlier call. Being static, it is shared by every caller and every
     * thread.
     */
    public static int nowPosition = 0;

    /**
     * Turns a schedule array into PlayBeans, each with its live and playable flags and its list of
     * stream qualities.
     */
    public static ArrayList<PlayBean> parseJsonData(String json) {
        JSONArray array;
        int l;
        JSONObject obj;
        PlayBean bean;
        ArrayList<PlayBean> list = new ArrayList<PlayBean>();
        try {
            array = new JSONArray(json);
            l = array.length();
            for (int i = 0; i < l; i++) {
                // Unlike the live parsers, there is no null check here, so a non-object element is
                // passed to the helper as null.
                obj = array.optJSONObject(i);
                // The last matching entry wins. If entries 2 and 5 both carry zhi_play "1",
                // nowPosition ends as 5.
                if (JsonUtil.parseJsonBykey(obj, "zhi_play").equals("1")) {
                    nowPosition = i;
                }
                bean = new PlayBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "theme"));
                bean.setDisplay(JsonUtil.parseJsonBykey(obj, "display"));
                bean.setZhi_play(JsonUtil.parseJsonBykey(obj, "zhi_play"));
                bean.setM3u8(JsonUtil.parseJsonBykey(obj, "m3u8"));
                bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start"));
                bean.setEnd_time(JsonUtil.parseJsonBykey(obj, "end"));
                bean.setDates(JsonUtil.parseJsonBykey(obj, "dates"));
                bean.setStime(JsonUtil.parseJsonBykey(obj, "stime"));
                // The schedule's "toff" value is stored as the bean's duration.
                bean.setDuration(JsonUtil.parseJsonBykey(obj, "toff"));
                bean.setChannel_id(JsonUtil.parseJsonBykey(obj, "channel_id"));
                // Only the exact string "1" counts. Values such as "true" or "01" make the entry
                // neither live nor playable.
                boolean isLive = JsonUtil.parseJsonBykey(obj, "zhi_play").equals("1");
                bean.setLive(isLive);
                boolean canplay = JsonUtil.parseJsonBykey(obj, "display").equals("1");
                bean.setCanplay(canplay);
                try {
                    ArrayList<VideoRateBean> rateList = new ArrayList<VideoRateBean>();
                    // The stream list is read as a string and parsed again as an array. If that
                    // fails, setChannel_stream is never called and the bean keeps its initial
                    // stream list.
                    JSONArray ratearray = new JSONArray(JsonUtil.parseJsonBykey(obj, "channel_stream"));
                    int len = ratearray.length();
                    for (int j = 0; j < len; j++) {
                        JSONObject rateobj = ratearray.optJSONObject(j);
                        VideoRateBean rbean = new VideoRateBean();
                        rbean.setM3u8(JsonUtil.parseJsonBykey(rateobj, "m3u8"));
                        rbean.setName(JsonUtil.parseJsonBykey(rateobj, "name"));
                        rbean.setStream_name(JsonUtil.parseJsonBykey(rateobj, "stream_name"));
                        rateList.add(rbean);
                    }
                    // The list is set only after the loop completes, so a failure on any stream
                    // drops all streams for this entry.
                    bean.setChannel_stream(rateList);
                } catch (Exception e) {
                }
                list.add(bean);
            }
        } catch (JSONException e) {
        }
        return list;

    }

    /**
     * Does the same as parseJsonData and also stores the "start_time" timestamp, the channel name
     * and the channel logo. It writes nowPosition in the same way.
     */
    public static ArrayList<PlayBean> parseProgramData(String json) {
        JSONArray array;
        int l = 0;
        JSONObject obj;
        PlayBean bean;
        ArrayList<PlayBean> list = new ArrayList<PlayBean>();
        try {
            array = new JSONArray(json);
            l = array.length();
            for (int i = 0; i < l; i++) {
                obj = array.optJSONObject(i);
                if (JsonUtil.parseJsonBykey(obj, "zhi_play").equals("1")) {
                    nowPosition = i;
                }
                bean = new PlayBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "theme"));
                bean.setDisplay(JsonUtil.parseJsonBykey(obj, "display"));
                bean.setZhi_play(JsonUtil.parseJsonBykey(obj, "zhi_play"));
                bean.setM3u8(JsonUtil.parseJsonBykey(obj, "m3u8"));
                bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start"));
                // Two start values are kept: "start" goes to start_time and "start_time" goes to
                // the timestamp field.
                bean.setStartTimeStamp(JsonUtil.parseJsonBykey(obj, "start_time"));
                bean.setEnd_time(JsonUtil.parseJsonBykey(obj, "end"));
                bean.setChannel_name(JsonUtil.parseJsonBykey(obj, "channel_name"));
                bean.setDates(JsonUtil.parseJsonBykey(obj, "dates"));
                bean.setStime(JsonUtil.parseJsonBykey(obj, "stime"));
                bean.setDuration(JsonUtil.parseJsonBykey(obj, "toff"));
                bean.setChannel_id(JsonUtil.parseJsonBykey(obj, "channel_id"));
                boolean isLive = JsonUtil.parseJsonBykey(obj, "zhi_play").equals("1");
                bean.setLive(isLive);
                boolean canplay = JsonUtil.parseJsonBykey(obj, "display").equals("1");
                bean.setCanplay(canplay);

                String id = JsonUtil.parseJsonBykey(obj, "id");
                String m3u8 = JsonUtil.parseJsonBykey(obj, "m3u8");
                try {
                    ArrayList<VideoRateBean> rateList = new ArrayList<VideoRateBean>();
                    JSONArray ratearray = new JSONArray(JsonUtil.parseJsonBykey(obj, "channel_stream"));
                    int len = ratearray.length();
                    for (int j = 0; j < len; j++) {
                        JSONObject rateobj = ratearray.optJSONObject(j);
                        VideoRateBean rbean = new VideoRateBean();
                        rbean.setM3u8(JsonUtil.parseJsonBykey(rateobj, "m3u8"));
                        rbean.setName(JsonUtil.parseJsonBykey(rateobj, "name"));
                        rbean.setStream_name(JsonUtil.parseJsonBykey(rateobj, "stream_name"));
                        rateList.add(rbean);
                    }
                    bean.setChannel_stream(rateList);

                } catch (Exception e) {
                }
                try {
                    // Needs channel_logo to be an object. Without it, the chained call throws
                    // NullPointerException, the trace is printed and img stays unset while the
                    // entry is still added.
                    JSONObject imgObj = obj.optJSONObject("channel_logo").optJSONObject("rectangle");
                    bean.setImg(JsonUtil.parseJsonBykey(imgObj, "host") + JsonUtil.parseJsonBykey(imgObj, "dir") + JsonUtil.parseJsonBykey(imgObj, "filepath") + JsonUtil.parseJsonBykey(imgObj, "filename"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                list.add(bean);
            }
        } catch (JSONException e) {
        }


        return list;
    }

    /**
     * Builds channel beans with aspect ratio, rectangle and square logos, program names, stream
     * qualities, start and pause ads and share data. Any uncaught failure empties the result.
     */
    public static List<MixMediaChannelBean> getChannelData(String json) {
        JSONObject obj;
        MixMediaChannelBean bean;
        List<MixMediaChannelBean> list = new ArrayList<MixMediaChannelBean>();
        try {
            JSONArray array = new JSONArray(json);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                // There is no null check, so a non-object element reaches every lookup below as
                // null.
                obj = array.optJSONObject(i);
                bean = new MixMediaChannelBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setAudio_only(JsonUtil.parseJsonBykey(obj, "audio_only"));
                bean.setSave_time(JsonUtil.parseJsonBykey(obj, "save_time"));
                bean.setM3u8(JsonUtil.parseJsonBykey(obj, "m3u8"));
                bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setClick_num(JsonUtil.parseJsonBykey(obj,"click_num"));
                // Defaults are set before parsing so that every failure path below ends at 4:3.
                int ratioWidth = 4;
                int ratioHeight = 3;
                try {
                    String aspect = JsonUtil.parseJsonBykey(obj, "aspect");
                    String[] ratio = aspect.split(":");
                    // For "16:9", this gives 16 and 9. If ratio[1] is missing or not a number,
                    // ratioHeight is never assigned and keeps 3, and the catch resets the width to
                    // 4.
                    ratioWidth = Integer.parseInt(ratio[0]);
                    ratioHeight = Integer.parseInt(ratio[1]);
                    // Both sides are reset together, so "0:9" becomes 4:3 here while getLiveData
                    // would give 4:9.
                    if (ratioWidth <= 0 || ratioHeight <= 0) {
                        ratioWidth = 4;
                        ratioHeight = 3;
                    }
                } catch (Exception e) {
                    // Only the width needs resetting here, because the height is assigned only
                    // after both sides have parsed.
                    ratioWidth = 4;
                }

                bean.setRatioWidth(ratioWidth);
                bean.setRatioHeight(ratioHeight);
                try {
                    // Rectangle and square share one try. A missing logo object throws on this
                    // line, so neither logo is set.
                    JSONObject logoObj = obj.optJSONObject("logo").optJSONObject("rectangle");
                    StringBuilder sb = new StringBuilder();
                    sb.append(JsonUtil.parseJsonBykey(logoObj, "host"));
                    sb.append(JsonUtil.parseJsonBykey(logoObj, "dir"));
                    sb.append(JsonUtil.parseJsonBykey(logoObj, "filepath"));
                    sb.append(JsonUtil.parseJsonBykey(logoObj, "filename"));
                    bean.setLogo(sb.toString());

                    JSONObject logosquareObj = obj.optJSONObject("logo").optJSONObject("square");
                    StringBuilder sb1 = new StringBuilder();
                    sb1.append(JsonUtil.parseJsonBykey(logosquareObj, "host"));
                    sb1.append(JsonUtil.parseJsonBykey(logosquareObj, "dir"));
                    sb1.append(JsonUtil.parseJsonBykey(logosquareObj, "filepath"));
                    sb1.append(JsonUtil.parseJsonBykey(logosquareObj, "filename"));
                    bean.setLogo_square(sb1.toString());
                } catch (Exception e) {
                }


                try {
                    // Only the start time and program name are kept for channels; the anchor read
                    // by the live parsers is not.
                    JSONObject curObj = obj.optJSONObject("cur_program");
                    bean.setCur_program_time(JsonUtil.parseJsonBykey(curObj, "start_time"));
                    bean.setCur_program_name(JsonUtil.parseJsonBykey(curObj, "program"));
                } catch (Exception e) {
                }

                try {
                    JSONObject nextObj = obj.optJSONObject("next_program");
                    bean.setNext_program_time(JsonUtil.parseJsonBykey(nextObj, "start_time"));
                    bean.setNext_program_name(JsonUtil.parseJsonBykey(nextObj, "program"));
                } catch (Exception e) {

                }

                // The list is created outside the try, so channel_stream is always set. On a
                // failure it may be empty or hold only the streams before the failing one.
                ArrayList<VideoRateBean> rateList = new ArrayList<VideoRateBean>();
                try {
                    JSONArray ratearray = new JSONArray(JsonUtil.parseJsonBykey(obj, "channel_stream"));
                    int len1 = ratearray.length();
                    for (int j = 0; j < len1; j++) {
                        JSONObject rateobj = ratearray.optJSONObject(j);
                        VideoRateBean rbean = new VideoRateBean();
                        rbean.setM3u8(JsonUtil.parseJsonBykey(rateobj, "m3u8"));
                        rbean.setName(JsonUtil.parseJsonBykey(rateobj, "name"));
                        rbean.setStream_name(JsonUtil.parseJsonBykey(rateobj, "stream_name"));
                        rateList.add(rbean);
                    }
                } catch (Exception e) {
                }

                bean.setChannel_stream(rateList);

                try {
                    // A missing "ad" object gives null and then a NullPointerException, and a
                    // missing key throws JSONException. Either way start_ad stays unset.
                    JSONObject adObj = obj.optJSONObject("ad");
                    bean.setStart_ad(parseAdBean(adObj.getJSONArray("mlive_start")));
                } catch (Exception e) {

                }

                try {
                    // Kept in a separate try so that a missing start ad does not stop the pause ad
                    // from loading.
                    JSONObject adObj = obj.optJSONObject("ad");
                    bean.setPause_ad(parseAdBean(adObj.getJSONArray("mlive_pause")));
                } catch (Exception e) {

                }
                bean.setCopywriting_credit(JsonUtil.parseJsonBykey(obj, "copywriting_credit"));
                // The share data is taken from the whole channel entry rather than from a nested
                // object.
                bean.setShareMap(JsonUtil.getShareMap(obj));
                list.add(bean);
            }
        } catch (Exception e) {
            // Clears the list on any uncaught failure, so the caller gets all channels or none.
            list.clear();
        }
        return list;
    }

    /**
     * Builds an AdBean from an ad array, or returns null if the build fails. For example, a null
     * array throws inside the try and yields null.
     */
    public static AdBean parseAdBean(JSONArray jsonArray) {
        try {
            // Only the first ad in the array is used, and any further ads are ignored.
            JSONObject startObj = jsonArray.optJSONObject(0);
            AdBean adBean = new AdBean();
            adBean.setLink(JsonUtil.parseJsonBykey(startObj, "link"));
            adBean.setType(JsonUtil.parseJsonBykey(startObj, "type"));
            try{
                // The display time comes from the nested param object. Its own try keeps link and
                // type when param is missing.
                adBean.setTime(JsonUtil.parseIntJsonBykey(startObj.optJSONObject("param"), "time"));
            }catch (Exception e){

            }
            // For image ads, the material becomes a URL built from the material object's four path
            // parts.
            if (JsonUtil.parseJsonBykey(startObj, "type").equals("image")) {
                try {
                    JSONObject imgObj = startObj.optJSONObject("material");
                    StringBuilder sb = new StringBuilder();
                    sb.append(JsonUtil.parseJsonBykey(imgObj, "host"));
                    sb.append(JsonUtil.parseJsonBykey(imgObj, "dir"));
                    sb.append(JsonUtil.parseJsonBykey(imgObj, "filepath"));
                    sb.append(JsonUtil.parseJsonBykey(imgObj, "filename"));
                    adBean.setMaterial(sb.toString());
                } catch (Exception e) {
                }
            }
            // For video ads, the material is the raw "material" value itself. Any other type
            // leaves the material unset.
            if (JsonUtil.parseJsonBykey(startObj, "type").equals("video")) {
                adBean.setMaterial(JsonUtil.parseJsonBykey(startObj, "material"));
            }
            return adBean;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 点播列表数据解析
     */
    public static ArrayList<VodBean> getVodList(String json) {
        // Parses a top-level array of on-demand items. Each element is handed to getVodDetailBean,
        // and any exception clears the whole list.
        JSONObject obj;
        ArrayList<VodBean> list = new ArrayList<VodBean>();
        try {
            JSONArray array = new JSONArray(json);

            int len = array.length();
            for (int i = 0; i < len; i++) {
                obj = array.optJSONObject(i);
                // A non-object element reaches getVodDetailBean as null from optJSONObject.
                // Whatever happens there then decides whether the whole list survives.
                list.add(getVodDetailBean(obj));
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    /**
     * 点播列表数据解析 for data在对象中的情况
     */
    public static ArrayList<VodBean> getVodListObj(String json) {
        JSONObject obj;
        ArrayList<VodBean> list = new ArrayList<VodBean>();
        try {
            // Same as getVodList, but the array is read from the object's "data" key. A missing
            // key results in an empty list.
            JSONArray array = new JSONObject(json).getJSONArray("data");
            int len = array.length();
            for (int i = 0; i < len; i++) {
                obj = array.optJSONObject(i);
                list.add(getVodDetailBean(obj));
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }


    /**
     * Returns the top-level "name" value, or an empty string when the text is not a JSON object or
     * the key is missing, since getString throws in that case.
     */
    public static String getVodListTitle(String listData) {
        String tname = "";
        try {
            JSONObject tObj = new JSONObject(listData);
            tname = tObj.getString("name");
        } catch (Exception e) {
        }
        return tname;
    }

    /**
     * Fills one VodBean by running its steps in order. Later steps overwrite earlier ones: the
     * logo object replaces the raw logo string, and the video's is_audio replaces the top-level
     * one. There is no outer try, so an exception from an unguarded line reaches the caller.
     */
    public static VodBean getVodDetailBean(JSONObject jsonObject) {
        VodBean bean = new VodBean();
        JSONObject obj = jsonObject;
        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
        bean.setFather_id(JsonUtil.parseJsonBykey(obj, "father_id"));
        bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
        bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
        bean.setIs_audio(JsonUtil.parseJsonBykey(obj, "is_audio"));
        bean.setAuthor(JsonUtil.parseJsonBykey(obj, "author"));
        try {
            bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
        } catch (Exception e) {
        }
        bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
        //截取日期部分，字段不足10位时substring会抛异常
        try {
            // All three dates share one try, so a short publish_time also leaves update_time and
            // create_time unset. update_time is taken from publish_time, not from a separate key.
            bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time")
                    .substring(0, 10));
            bean.setUpdate_time(JsonUtil.parseJsonBykey(obj, "publish_time")
                    .substring(0, 10));
            bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time")
                    .substring(0, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.setUpdated_at(JsonUtil.parseJsonBykey(obj, "updated_at"));
        bean.setCreate_time_stamp(JsonUtil.parseJsonBykey(obj,"create_time_stamp"));
        bean.setPublish_time_stamp(JsonUtil.parseJsonBykey(obj,"publish_time_stamp"));

        bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
        bean.setColumn_url(JsonUtil.parseJsonBykey(obj, "column_url"));
        bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
        bean.setLink(JsonUtil.parseJsonBykey(obj, "link"));
        bean.setShare_num(JsonUtil.parseJsonBykey(obj, "share_num"));
        bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
        bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
        bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
        bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
        bean.setLinkurl(JsonUtil.parseJsonBykey(obj, "linkurl"));
        bean.setUser_name(JsonUtil.parseJsonBykey(obj, "user_name"));
        bean.setSite_name(JsonUtil.parseJsonBykey(obj, "site_name"));
        bean.setDurationFormat(JsonUtil.parseJsonBykey(obj, "duration_format"));


        try {
            // Stores the raw "logo" value first. The logo block further down replaces it when that
            // block completes.
            bean.setLogo(JsonUtil.parseJsonBykey(obj,"logo"));
            bean.setContent_update_time(JsonUtil.parseJsonBykey(obj,"content_update_time"));
        }catch (Exception e){

        }
        bean.setKeywords(JsonUtil.parseJsonBykey(obj, "keywords"));
        bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
        bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
        bean.setTrsThirdId(JsonUtil.parseJsonBykey(obj, "third_id"));

        //解析视频地址
        try {
            // Everything about the video sits in this try, so a failure before the aspect step
            // also leaves the ratio fields unset.
            JSONObject jObj = obj.optJSONObject("video");
            String videoHost = JsonUtil.parseJsonBykey(jObj, "host");
            String videoDir = JsonUtil.parseJsonBykey(jObj, "dir");
            String videoFilePath = JsonUtil.parseJsonBykey(jObj, "filepath");
            String videoFilename = JsonUtil.parseJsonBykey(jObj, "filename");
            // Unlike the other URLs in this file, a "/" is inserted between dir and filepath. For
            // example, host "h/", dir "d", filepath "p/" and filename "v.mp4" give "h/d/p/v.mp4".
            bean.setVideo(videoHost + videoDir + "/" + videoFilePath + videoFilename);
            bean.setInfoType(JsonUtil.parseJsonBykey(jObj,"infoType"));
            // The video object's is_audio replaces the top-level value only when it is non-empty.
            // Otherwise the top-level value stays.
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jObj,"is_audio"))){

                bean.setIs_audio(JsonUtil.parseJsonBykey(jObj,"is_audio"));
            }
            bean.setDuration(JsonUtil.parseJsonBykey(jObj, "duration"));
            try {
                // Uses the same per-side rule as getLiveData: "0:9" gives 4:9, and an unparsable
                // value gives 4:3.
                String aspect = JsonUtil.parseJsonBykey(jObj, "aspect");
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
                bean.setRatioWidth(4);
                bean.setRatioHeight(3);
            }
        } catch (Exception e) {
        }

        //解析图片logo
        try {
            // Rebuilds the logo as a joined URL from the logo object, overwriting the raw value
            // stored earlier.
            JSONObject jObj = obj.optJSONObject("logo");
            bean.setLogo(JsonUtil.parseJsonBykey(jObj, "host") + JsonUtil.parseJsonBykey(jObj, "dir") + JsonUtil.parseJsonBykey(jObj, "filepath") + JsonUtil.parseJsonBykey(jObj, "filename"));
        } catch (Exception e) {
        }
        //解析图片
        try {
            JSONObject jObj = obj.optJSONObject("indexpic");
            IndexPicBean indexPicBean = new IndexPicBean();
            // When indexpic is absent, the parts bean, the joined URL and the ImageData are all
            // left unset. The icon fallback below then finds no index picture.
            if (jObj != null) {
                indexPicBean.setHost(JsonUtil.parseJsonBykey(jObj, "host"));
                indexPicBean.setDir(JsonUtil.parseJsonBykey(jObj, "dir"));
                indexPicBean.setFilepath(JsonUtil.parseJsonBykey(jObj, "filepath"));
                indexPicBean.setFilename(JsonUtil.parseJsonBykey(jObj, "filename"));
                bean.setIndexpicBean(indexPicBean);
                String imgHost = JsonUtil.parseJsonBykey(jObj, "host");
                String imgDir = JsonUtil.parseJsonBykey(jObj, "dir");
                String imgFilepath = JsonUtil.parseJsonBykey(jObj, "filepath");
                String imgFilename = JsonUtil.parseJsonBykey(jObj, "filename");
                // The same four parts are kept in three forms: separately in IndexPicBean, joined
                // as a string, and as the URL inside ImageData.
                bean.setIndexpic(imgHost + imgDir + imgFilepath + imgFilename);
                ImageData img = new ImageData();
                String imgwidgh = JsonUtil.parseJsonBykey(jObj, "imgwidth");
                String imgheight = JsonUtil.parseJsonBykey(jObj, "imgheight");
                img.setUrl(JsonUtil.parseJsonBykey(jObj, "host") + JsonUtil.parseJsonBykey(jObj, "dir") + JsonUtil.parseJsonBykey(jObj, "filepath") + JsonUtil.parseJsonBykey(jObj, "filename"));
                // Width and height go through ConvertUtils.toInt with 0 passed as the second
                // argument.
                img.width = ConvertUtils.toInt(imgwidgh, 0);
                img.height = ConvertUtils.toInt(imgheight, 0);
                bean.setPic(img);
            }
        } catch (Exception e) {
        }
        //解析图片icon
        try {
            // Needs icon, icon_1 and default all to be present. A missing level gives null, and
            // the next call throws NullPointerException, which leads to the fallback.
            JSONObject jObj = obj.optJSONObject("icon").optJSONObject("icon_1").optJSONObject("default");
            bean.setIcon(JsonUtil.parseJsonBykey(jObj, "host") + JsonUtil.parseJsonBykey(jObj, "dir") + JsonUtil.parseJsonBykey(jObj, "filepath") + JsonUtil.parseJsonBykey(jObj, "filename"));
        } catch (Exception e) {
            // The fallback uses the index picture URL only when Util.isEmpty reports it non-empty.
            // Otherwise the icon stays unset.
            if (!Util.isEmpty(bean.getIndexpic()))
                bean.setIcon(bean.getIndexpic());
        }
        bean.setShareMap(JsonUtil.getShareMap(obj));
        bean.setIs_subscrible(JsonUtil.parseJsonBykey(obj, "is_subscribe"));
        bean.setMmid(JsonUtil.parseJsonBykey(obj, "mdid"));
        bean.setPraise_count(JsonUtil.parseJsonBykey(obj, "praise_count"));
        bean.setIs_praise(JsonUtil.parseJsonBykey(obj, "is_praise"));
        bean.setBelong(JsonUtil.parseJsonBykey(obj, "belong"));
        bean.setFatherName(JsonUtil.parseJsonBykey(obj, "father_name"));
        return bean;
    }


    /**
     * Builds slide items from a top-level array. Every item gets an index picture, either a parsed
     * one or the empty placeholder.
     */
    public static ArrayList<MixMediaSlideBean> getIndexList(String json) {
        ArrayList<MixMediaSlideBean> indexList = new ArrayList<MixMediaSlideBean>();
        try {
            JSONArray array = new JSONArray(json);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                MixMediaSlideBean bean = new MixMediaSlideBean();
                // There is no null check, so a non-object element reaches the lookups below as
                // null.
                JSONObject indexObj = array.optJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(indexObj, "id"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(indexObj, "content_fromid"));
                bean.setModule_id(JsonUtil.parseJsonBykey(indexObj, "module_id"));
                bean.setTitle(JsonUtil.parseJsonBykey(indexObj, "title"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(indexObj, "column_name"));
                bean.setOutlink(JsonUtil.parseJsonBykey(indexObj, "outlink"));

                try {
                    JSONObject picObj = indexObj.optJSONObject("indexpic");
                    if (picObj != null) {
                        bean.setIndexpic(parseImages(picObj));
                    } else {
                        // An item without indexpic gets the placeholder, so getIndexpic never
                        // returns null for beans built here.
                        bean.setIndexpic(setImages());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure while parsing the picture also falls back to the placeholder, and
                    // the item is still added.
                    bean.setIndexpic(setImages());
                }
                indexList.add(bean);
            }
        } catch (Exception e) {
            // The list is not cleared here, so slides parsed before a failure are returned.
            e.printStackTrace();
        }

        return indexList;
    }

    /**
     * Joins the four path parts into the URL and copies the size only when each key exists. A
     * missing key leaves that side at ImageData's initial value, and a conversion failure sets it
     * to 0.
     */
    public static ImageData parseImages(JSONObject picObj) {
        ImageData bean = new ImageData();
        String url = JsonUtil.parseJsonBykey(picObj, "host")
                + JsonUtil.parseJsonBykey(picObj, "dir")
                + JsonUtil.parseJsonBykey(picObj, "filepath")
                + JsonUtil.parseJsonBykey(picObj, "filename");
        bean.setUrl(url);
        try {
            if (picObj.has("imgheight")) {
                bean.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(picObj, "imgheight")));
            }
        } catch (Exception e) {
            bean.setHeight(0);
        }

        try {
            if (picObj.has("imgwidth")) {
                bean.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(picObj, "imgwidth")));
            }
        } catch (Exception e) {
            bean.setWidth(0);
        }
        return bean;
    }

    /**
     * Returns the placeholder used for slides without a picture: an empty URL and a zero width and
     * height.
     */
    public static ImageData setImages() {
        ImageData bean = new ImageData();
        bean.setUrl("");
        bean.setHeight(0);
        bean.setWidth(0);
        return bean;
    }

    /**
     * Builds news items from a top-level array. Failures are swallowed without clearing, so items
     * parsed before a failure are returned.
     */
    public static ArrayList<NewsBean> getNewsBeanList(String json) {
        ArrayList<NewsBean> news_bean_list = new ArrayList<>();
        try {
            JSONArray news_bean_array = new JSONArray(json);
            // An empty array skips the loop and returns an empty list.
            if (news_bean_array != null && news_bean_array.length() > 0) {
                for (int i = 0; i < news_bean_array.length(); i++) {
                    JSONObject news_bean_obj = news_bean_array.optJSONObject(i);
                    NewsBean bean = new NewsBean();
                    bean.setId(JsonUtil.parseJsonBykey(news_bean_obj, "id"));
                    bean.setTitle(JsonUtil.parseJsonBykey(news_bean_obj, "title"));
                    bean.setBrief(JsonUtil.parseJsonBykey(news_bean_obj, "brief"));
                    bean.setModule_id(JsonUtil.parseJsonBykey(news_bean_obj, "module_id"));
                    bean.setBundle_id(JsonUtil.parseJsonBykey(news_bean_obj, "bundle_id"));
                    bean.setOutlink(JsonUtil.parseJsonBykey(news_bean_obj, "outlink"));
                    bean.setPublish_time(JsonUtil.parseJsonBykey(news_bean_obj, "publish_time"));
                    bean.setContent_id(JsonUtil.parseJsonBykey(news_bean_obj, "content_id"));
                    bean.setCssid(JsonUtil.parseJsonBykey(news_bean_obj, "cssid"));
                    bean.setSource(JsonUtil.parseJsonBykey(news_bean_obj, "source"));
                    bean.setContent_fromid(JsonUtil.parseJsonBykey(news_bean_obj, "content_fromid"));
                    bean.setAuthor(JsonUtil.parseJsonBykey(news_bean_obj, "author"));
                    bean.setCreate_user(JsonUtil.parseJsonBykey(news_bean_obj, "create_user"));
                    bean.setColumn_name(JsonUtil.parseJsonBykey(news_bean_obj, "column_name"));
                    bean.setColumn_id(JsonUtil.parseJsonBykey(news_bean_obj, "column_id"));
                    bean.setBundle_id(JsonUtil.parseJsonBykey(news_bean_obj, "bundle_id"));
                    try {
                        // The indexpic value is read as a string and parsed again as an object. If
                        // that text is not a JSON object, the constructor throws and imgUrl stays
                        // unset.
                        JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(news_bean_obj, "indexpic"));
                        String host = JsonUtil.parseJsonBykey(img_obj, "host");
                        String dir = JsonUtil.parseJsonBykey(img_obj, "dir");
                        String filepath = JsonUtil.parseJsonBykey(img_obj, "filepath");
                        String filename = JsonUtil.parseJsonBykey(img_obj, "filename");
                        bean.setImgUrl(host + dir + filepath + filename);
                    } catch (Exception e) {
                    }
                    news_bean_list.add(bean);
                }
            }
        } catch (Exception e) {
        }

        return news_bean_list;
    }

    /**
     * Builds chat message beans from the "messages" array of a JSON object, including the avatar,
     * tag icon, images, first audio and first video.
     */
    public static List<MixMediaMessageBean> parseMessageData(String json) {
        JSONObject obj;
        MixMediaMessageBean bean;
        JSONArray array;
        List<MixMediaMessageBean> list = new ArrayList<MixMediaMessageBean>();
        try {
            // A missing "messages" key, or text that is not an object, throws here and results in
            // an empty list.
            array = new JSONObject(json).getJSONArray("messages");
            int len = array.length();
            for (int i = 0; i < len; i++) {
                // getJSONObject throws for a non-object element. That escapes to the outer catch
                // and clears every message already parsed.
                obj = array.getJSONObject(i);
                bean = new MixMediaMessageBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setSession_id(JsonUtil.parseJsonBykey(obj, "session_id"));
                bean.setSend_uid(JsonUtil.parseJsonBykey(obj, "send_uid"));
                bean.setSend_uname(JsonUtil.parseJsonBykey(obj, "send_uname"));
                bean.setSend_time(JsonUtil.parseJsonBykey(obj, "send_time"));
                bean.setMessage(JsonUtil.parseJsonBykey(obj, "message"));
                bean.setLongitude(JsonUtil.parseJsonBykey(obj, "longtitude"));
                bean.setLatitude(JsonUtil.parseJsonBykey(obj, "latitude"));
                bean.setLocation(JsonUtil.parseJsonBykey(obj, "location"));

                try {
                    // The avatar URL is set only when send_uavatar is an object, since
                    // getJSONObject throws otherwise.
                    JSONObject imgObj = obj.getJSONObject("send_uavatar");
                    StringBuilder sb = new StringBuilder();
                    sb.append(JsonUtil.parseJsonBykey(imgObj, "host"));
                    sb.append(JsonUtil.parseJsonBykey(imgObj, "dir"));
                    sb.append(JsonUtil.parseJsonBykey(imgObj, "filepath"));
                    sb.append(JsonUtil.parseJsonBykey(imgObj, "filename"));
                    bean.setSend_uavatar(sb.toString());
                } catch (Exception e) {
                }


                try {
                    // Needs both tag_info and its indexpic to be objects before a tag URL is set.
                    JSONObject tagObj = obj.getJSONObject("tag_info");
                    JSONObject tagIconObj = tagObj.getJSONObject("indexpic");
                    StringBuilder sb = new StringBuilder();
                    sb.append(JsonUtil.parseJsonBykey(tagIconObj, "host"));
                    sb.append(JsonUtil.parseJsonBykey(tagIconObj, "dir"));
                    sb.append(JsonUtil.parseJsonBykey(tagIconObj, "filepath"));
                    sb.append(JsonUtil.parseJsonBykey(tagIconObj, "filename"));
                    bean.setTag_url(sb.toString());
                } catch (Exception e) {
                }

                try {
                    // The images are stored only after every element parses. One non-object
                    // element drops all images for this message, but the message itself is kept.
                    JSONArray arr = obj.getJSONArray("imgs");
                    ArrayList<String> imgs = new ArrayList<String>();
                    int length = arr.length();
                    for (int j = 0; j < length; j++) {
                        JSONObject json1 = arr.getJSONObject(j);
                        StringBuilder sb = new StringBuilder();
                        sb.append(JsonUtil.parseJsonBykey(json1, "host"));
                        sb.append(JsonUtil.parseJsonBykey(json1, "dir"));
                        sb.append(JsonUtil.parseJsonBykey(json1, "filepath"));
                        sb.append(JsonUtil.parseJsonBykey(json1, "filename"));
                        imgs.add(sb.toString());
                    }
                    bean.setImgs(imgs);
                } catch (Exception e) {
                }

                try {
                    // Only the first audio is used. An empty or missing array throws, leaving the
                    // audio URL and duration unset.
                    JSONObject audioObj = obj.getJSONArray("audios").getJSONObject(0);
                    StringBuilder sb = new StringBuilder();
                    sb.append(JsonUtil.parseJsonBykey(audioObj, "host"));
                    sb.append(JsonUtil.parseJsonBykey(audioObj, "dir"));
                    sb.append(JsonUtil.parseJsonBykey(audioObj, "filepath"));
                    sb.append(JsonUtil.parseJsonBykey(audioObj, "filename"));
                    bean.setAudio_url(sb.toString());
                    bean.setAudio_duration(JsonUtil.parseJsonBykey(audioObj, "audio_duration"));
                } catch (Exception e) {
                }


                try {
                    // Only the first video is used. Its URL is stored before the cover lookup, so
                    // a missing "img" keeps the video URL and loses only the cover.
                    JSONObject videoObj = obj.getJSONArray("videos").getJSONObject(0);
                    bean.setVideo_url(JsonUtil.parseJsonBykey(videoObj, "video_mp4"));


                    try {

                        JSONObject videoImgObj = videoObj.getJSONObject("img");
                        StringBuilder sb = new StringBuilder();
                        sb.append(JsonUtil.parseJsonBykey(videoImgObj, "host"));
                        sb.append(JsonUtil.parseJsonBykey(videoImgObj, "dir"));
                        sb.append(JsonUtil.parseJsonBykey(videoImgObj, "filepath"));
                        sb.append(JsonUtil.parseJsonBykey(videoImgObj, "filename"));
                        bean.setVideo_pic_url(sb.toString());
                    } catch (Exception e) {
                    }

                } catch (Exception e) {
                }

                list.add(bean);
            }
        } catch (Exception e) {
            // Any uncaught failure discards all messages, so the caller gets a complete list or an
            // empty one.
            list.clear();
        }


        return list;

    }

}
