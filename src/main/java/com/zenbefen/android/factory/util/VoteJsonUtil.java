/*
 * Turns JSON text from the vote service into bean objects: a category list, a vote list, and one
 * vote in full detail with its options, media and share data. Each public method expects a JSON
 * array at the top level, and parse reads only its first element. Fields are read as strings
 * through JsonUtil.parseJsonBykey, and image locations are rebuilt by joining host, dir, filepath
 * and filename in that order. The private parseOptionsBean serves both option arrays in parse, and
 * nested sections sit in their own try blocks so that one malformed part leaves only its own
 * fields unset.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ShareBean;
import com.zenbefen.android.factory.bean.VoteBean;
import com.zenbefen.android.factory.bean.VoteOptionsBean;
import com.zenbefen.android.factory.bean.VoteSortBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no state, so calls need no set order and share nothing between
 * them.
 */
public class VoteJsonUtil {
    /**
     * Builds one VoteSortBean per object element, storing the name key as the bean's text. Text
     * that is not a JSON array throws to the caller.
     */
    public static ArrayList<VoteSortBean> getVoteSortList(String json) throws Exception {
        ArrayList<VoteSortBean> sortList = new ArrayList<VoteSortBean>();
        JSONArray array = new JSONArray(json);
        final int N = array.length();
        for (int i = 0; i < N; i++) {
            VoteSortBean item = new VoteSortBean();
            String content = array.getString(i);
            // optJSONObject gives null for an element that is not an object, and such elements are
            // skipped, so an array like [{...}, 5] yields one item.
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            item.setId(JsonUtil.parseJsonBykey(obj, "id"));
            item.setText(JsonUtil.parseJsonBykey(obj, "name"));
            item.setIndexpic(JsonUtil.parseJsonBykey(obj, "indexpic"));
            sortList.add(item);
        }
        return sortList;
    }

    /**
     * Builds one VoteBean per element with its summary fields and an optional picture URL. Unlike
     * getVoteSortList this uses getJSONObject, so a single non-object element throws and the
     * caller gets no list at all.
     */
    public static ArrayList<VoteBean> getVoteList(String json) throws Exception {
        ArrayList<VoteBean> voteList = new ArrayList<VoteBean>();
        JSONArray array = new JSONArray(json);
        final int N = array.length();
        for (int i = 0; i < N; i++) {
            VoteBean item = new VoteBean();
            JSONObject obj = array.getJSONObject(i);
            item.setId(JsonUtil.parseJsonBykey(obj, "id"));
            item.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
            item.setDescribes(JsonUtil.parseJsonBykey(obj, "describes"));
            item.setStatus_flag(JsonUtil.parseJsonBykey(obj, "status_flag"));
            item.setStatus_text(JsonUtil.parseJsonBykey(obj, "status_text"));
            item.setIsLogin(JsonUtil.parseJsonBykey(obj, "is_user_login"));
            item.setUrl(JsonUtil.parseJsonBykey(obj, "url"));

            // The picture block has its own try, so a pictures_info that is missing, empty or not
            // an object leaves picUrl unset while the vote is still added to the list.
            try {
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "pictures_info"))) {
                    JSONObject jsonObject = obj.getJSONObject("pictures_info");
                    if (jsonObject != null) {
                        // Parts are joined with no separator added, so host "h/", dir "d/",
                        // filepath "p/" and filename "f.jpg" give "h/d/p/f.jpg"; any missing part
                        // makes getString throw and the URL is skipped.
                        String imgUrl = jsonObject.getString("host") + jsonObject.getString("dir") + jsonObject.getString("filepath") + jsonObject.getString("filename");
                        item.setPicUrl(imgUrl);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            voteList.add(item);
        }
        return voteList;
    }

    /**
     * Fills one detailed VoteBean from the first array element. A JSONException in the outer
     * block, such as text that is not an array or an empty array, is printed and the bean is
     * returned with whatever fields were set before the failure.
     */
    public static VoteBean parse(String json) {
        VoteBean item = new VoteBean();
        try {
            JSONArray array = new JSONArray(json);
            JSONObject jsonObject = array.getJSONObject(0);
            if (jsonObject == null) {
                return null;
            }
            item.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
            item.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
            item.setContent_url(JsonUtil.parseJsonBykey(jsonObject, "content_url"));
            item.setDescribes(JsonUtil.parseJsonBykey(jsonObject, "describes"));
            item.setIsUserLogin(JsonUtil.parseJsonBykey(jsonObject, "is_user_login"));
            item.setIsVerifyCode(JsonUtil.parseJsonBykey(jsonObject, "is_verify_code"));
            item.setStatus_flag(JsonUtil.parseJsonBykey(jsonObject, "status_flag"));
            item.setStatus_text(JsonUtil.parseJsonBykey(jsonObject, "status_text"));

            // An empty max_option or min_option falls back to "1", so both limits default to 1;
            // the key is read twice, once for the test and once for the value.
            item.setMax_option(Integer.parseInt(Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "max_option")) ? "1" : JsonUtil.parseJsonBykey(jsonObject, "max_option")));
            item.setMin_option(Integer.parseInt(Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "min_option")) ? "1" : JsonUtil.parseJsonBykey(jsonObject, "min_option")));
            item.setCreate_time(JsonUtil.parseJsonBykey(jsonObject, "create_time"));
            item.setOptionType(JsonUtil.parseJsonBykey(jsonObject, "option_type"));
            item.setPreson_count(JsonUtil.parseJsonBykey(jsonObject, "person_total"));
            item.setIs_next_page(JsonUtil.parseJsonBykey(jsonObject, "is_next_page"));
            item.setVerify_type(JsonUtil.parseJsonBykey(jsonObject, "verify_type"));
            item.setCopywriting_credit(JsonUtil.parseJsonBykey(jsonObject, "copywriting_credit"));

            try {
                // The same joined picture URL that getVoteList stores as picUrl is stored here as
                // indexPic.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "pictures_info"))) {
                    JSONObject object = jsonObject.getJSONObject("pictures_info");
                    if (object != null) {
                        String imgUrl = object.getString("host") + object.getString("dir") + object.getString("filepath") + object.getString("filename");
                        item.setIndexPic(imgUrl);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Pictures, videos, audios and publishcontents each have their own try, so a
                // missing videos array, for example, leaves only the video fields unset. Anything
                // thrown outside those inner blocks is dropped without a printed trace and parsing
                // moves on to the options.
                if (jsonObject.has("other_info") && !Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "other_info"))) {
                    JSONObject object = jsonObject.getJSONObject("other_info");
                    if (object != null) {
                        try {
                            // Every picture entry becomes one joined URL in array order; a
                            // non-object entry throws and discards the whole list for this vote.
                            JSONArray pictures = object.getJSONArray("pictures");
                            if (pictures != null) {
                                List<String> picArr = new ArrayList<>();
                                for (int k = 0, size = pictures.length(); k < size; k++) {
                                    JSONObject picObj = pictures.getJSONObject(k);
                                    String pic = JsonUtil.parseJsonBykey(picObj, "host") + JsonUtil.parseJsonBykey(picObj, "dir") + JsonUtil.parseJsonBykey(picObj, "filepath") + JsonUtil.parseJsonBykey(picObj, "filename");
                                    picArr.add(pic);
                                }
                                item.setPicArr(picArr);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JSONArray videos = object.getJSONArray("videos");
                            // Only the first video is read; an empty array throws here and leaves
                            // videoImg and videoUrl unset.
                            JSONObject videoObj = videos.getJSONObject(0);
                            if (videoObj != null) {
                                item.setVideoImg(JsonUtil.parseJsonBykey(videoObj, "img_info"));
                                item.setVideoUrl(JsonUtil.parseJsonBykey(videoObj, "url"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JSONArray audios = object.getJSONArray("audios");
                            // As with videos, only the first audio supplies url and duration.
                            JSONObject audioObj = audios.getJSONObject(0);
                            if (audioObj != null) {
                                item.setAudioUrl(JsonUtil.parseJsonBykey(audioObj, "url"));
                                item.setDuration(JsonUtil.parseJsonBykey(audioObj, "duration"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JSONArray publishcontents = object.getJSONArray("publishcontents");
                            // Only the first publish content is used; its module_id is stored
                            // through setP_module.
                            JSONObject publishcontent = publishcontents.getJSONObject(0);
                            if (publishcontent != null) {
                                item.setP_brief(JsonUtil.parseJsonBykey(publishcontent, "brief"));
                                item.setP_title(JsonUtil.parseJsonBykey(publishcontent, "title"));
                                item.setP_content_fromid(JsonUtil.parseJsonBykey(publishcontent, "content_fromid"));
                                item.setP_id(JsonUtil.parseJsonBykey(publishcontent, "id"));
                                item.setP_module(JsonUtil.parseJsonBykey(publishcontent, "module_id"));
                                item.setP_imgInfo(JsonUtil.parseJsonBykey(publishcontent, "img_info"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {

            }


            // Running sum of each option's ini_single count, used only when question_total_ini
            // cannot be parsed.
            int total = 0;
            List<VoteOptionsBean> options_list = new ArrayList<>();
            // option_title fills the options shown for voting and feeds the total; null entries
            // are dropped because parseOptionsBean returns null for them.
            if (jsonObject.has("option_title") && jsonObject.optJSONArray("option_title") != null) {
                JSONArray option_title = jsonObject.getJSONArray("option_title");
                for (int n = 0, size = option_title.length(); n < size; n++) {
                    JSONObject optionObj = option_title.optJSONObject(n);
                    VoteOptionsBean optionsBean = parseOptionsBean(optionObj);
                    if (optionsBean != null) {
                        total += optionsBean.getTotal();
                        options_list.add(optionsBean);
                    }
                }
                item.setOptionsBean(options_list);
                try {
                    // question_total_ini wins when numeric. If it is empty or not a number,
                    // parseInt throws NumberFormatException and the summed total is used: options
                    // with ini_single 3 and 5 give a total of 8.
                    item.setTotal(Integer.parseInt(JsonUtil.parseJsonBykey(jsonObject, "question_total_ini")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    item.setTotal(total);
                }
            }
            // options fills the result list with the same option parser but does not change the
            // total.
            if (jsonObject.has("options") && jsonObject.optJSONArray("options") != null) {
                List<VoteOptionsBean> result_list = new ArrayList<>();
                JSONArray options = jsonObject.getJSONArray("options");
                for (int k = 0, size = options.length(); k < size; k++) {
                    JSONObject optionsObj = options.optJSONObject(k);
                    VoteOptionsBean optionsBean = parseOptionsBean(optionsObj);
                    if (optionsBean != null) {
                        result_list.add(optionsBean);
                    }
                }
                item.setResultOptions(result_list);
            }
            try {
                // The ShareBean is attached only at the end of this block, so an exception
                // anywhere inside, such as an indexpic that is not an object, leaves the vote with
                // no share data at all.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "share"))) {
                    JSONObject object = jsonObject.getJSONObject("share");
                    if (object != null) {
                        ShareBean shareBean = new ShareBean();
                        shareBean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                        shareBean.setSmallprogram_pic(JsonUtil.parseJsonBykey(object, "smallprogram_pic"));
                        shareBean.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
                        // The share link is stored as the bean's content URL.
                        shareBean.setContent_url(JsonUtil.parseJsonBykey(object, "link"));
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "indexpic"))) {
                            JSONObject obj = object.getJSONObject("indexpic");
                            String indexpic = JsonUtil.parseJsonBykey(obj, "host") + JsonUtil.parseJsonBykey(obj, "dir") + JsonUtil.parseJsonBykey(obj, "filepath") + JsonUtil.parseJsonBykey(obj, "filename");
                            shareBean.setIndexpic(indexpic);
                        }

                        // smallProgram supplies the userName and path of the mini-program share;
                        // it is read only when the key is non-empty.
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "smallProgram"))) {
                            JSONObject program = object.getJSONObject("smallProgram");
                            shareBean.setMiniprogram_username(JsonUtil.parseJsonBykey(program, "userName"));
                            shareBean.setMiniprogram_path(JsonUtil.parseJsonBykey(program, "path"));
                        }
                        item.setShareBean(shareBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Returns null only for a null element, which is how both callers skip non-object array
     * entries; otherwise a bean is always returned, even when every nested read failed.
     */
    private static VoteOptionsBean parseOptionsBean(JSONObject optionObj) {
        if (optionObj == null) {
            return null;
        }
        VoteOptionsBean optionsBean = new VoteOptionsBean();
        optionsBean.setId(JsonUtil.parseJsonBykey(optionObj, "id"));
        optionsBean.setTitle(JsonUtil.parseJsonBykey(optionObj, "title"));
        optionsBean.setDescribes(JsonUtil.parseJsonBykey(optionObj, "describes"));
        try {
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(optionObj, "pictures_info"))) {
                JSONObject jsonObject = optionObj.getJSONObject("pictures_info");
                if (jsonObject != null) {
                    String imgUrl = jsonObject.getString("host") + jsonObject.getString("dir") + jsonObject.getString("filepath") + jsonObject.getString("filename");
                    optionsBean.setPictureInfo(imgUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Unlike parse, each media key is checked with has() and a non-empty test before it is
            // read, so absent sections are skipped without a printed stack trace.
            if (optionObj.has("other_info") && !Util.isEmpty(JsonUtil.parseJsonBykey(optionObj, "other_info"))) {
                JSONObject object = optionObj.getJSONObject("other_info");
                if (object != null) {
                    try {
                        if (object.has("pictures") && !Util.isEmpty(JsonUtil.parseJsonBykey(object, "pictures"))) {
                            JSONArray pictures = object.getJSONArray("pictures");
                            if (pictures != null) {
                                List<String> picArr = new ArrayList<>();
                                for (int k = 0, size = pictures.length(); k < size; k++) {
                                    JSONObject picObj = pictures.getJSONObject(k);
                                    String pic = JsonUtil.parseJsonBykey(picObj, "host") + JsonUtil.parseJsonBykey(picObj, "dir") + JsonUtil.parseJsonBykey(picObj, "filepath") + JsonUtil.parseJsonBykey(picObj, "filename");
                                    picArr.add(pic);
                                }
                                optionsBean.setPicArr(picArr);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (object.has("videos") && !Util.isEmpty(JsonUtil.parseJsonBykey(object, "videos"))) {
                            JSONArray videos = object.getJSONArray("videos");
                            // Only the first video is used for the option, as in parse.
                            JSONObject videoObj = videos.getJSONObject(0);
                            if (videoObj != null) {
                                optionsBean.setVideoImg(JsonUtil.parseJsonBykey(videoObj, "img_info"));
                                optionsBean.setVideoUrl(JsonUtil.parseJsonBykey(videoObj, "url"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (object.has("audios") && !Util.isEmpty(JsonUtil.parseJsonBykey(object, "audios"))) {
                            JSONArray audios = object.getJSONArray("audios");
                            JSONObject audioObj = audios.getJSONObject(0);
                            if (audioObj != null) {
                                optionsBean.setAudioUrl(JsonUtil.parseJsonBykey(audioObj, "url"));
                                optionsBean.setDuration(JsonUtil.parseJsonBykey(audioObj, "duration"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (object.has("publishcontents") && !Util.isEmpty(JsonUtil.parseJsonBykey(object, "publishcontents"))) {
                            JSONArray publishcontents = object.getJSONArray("publishcontents");
                            // Only the first publish content fills the option's p_ fields.
                            JSONObject publishcontent = publishcontents.getJSONObject(0);
                            if (publishcontent != null) {
                                optionsBean.setP_brief(JsonUtil.parseJsonBykey(publishcontent, "brief"));
                                optionsBean.setP_title(JsonUtil.parseJsonBykey(publishcontent, "title"));
                                optionsBean.setP_content_fromid(JsonUtil.parseJsonBykey(publishcontent, "content_fromid"));
                                optionsBean.setP_id(JsonUtil.parseJsonBykey(publishcontent, "id"));
                                optionsBean.setP_module(JsonUtil.parseJsonBykey(publishcontent, "module_id"));
                                optionsBean.setP_imgInfo(JsonUtil.parseJsonBykey(publishcontent, "img_info"));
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

        // ini_single must be numeric. Empty or non-numeric text leaves the total unset, and the
        // option is still returned.
        try {
            int total = Integer.valueOf(JsonUtil.parseJsonBykey(optionObj, "ini_single"));
            optionsBean.setTotal(total);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return optionsBean;
    }
}
