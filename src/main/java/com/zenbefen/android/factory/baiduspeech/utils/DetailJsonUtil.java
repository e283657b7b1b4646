/*
 * Turns a news-detail JSON string into a NewsDetailBean; when the top level is an array, only its
 * first element is read. Flat string fields are copied first. Then each optional nested section
 * (attr, indexpic, video, material, special_datas, treasure) is read inside its own try block, so
 * a missing or malformed section is skipped and the rest still fills. Only the initial parse can
 * throw to the caller. The share map is added last from the same object.
 */
package com.zenbefen.android.factory.baiduspeech.utils;

import android.text.TextUtils;

import com.zenbefen.android.factory.baiduspeech.beans.IndexPicBean;
import com.zenbefen.android.factory.baiduspeech.beans.NewsBean;
import com.zenbefen.android.factory.baiduspeech.beans.NewsDetailBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.json.CoreJsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailJsonUtil {
    public static NewsDetailBean getNewsDetailContent(String json) throws Exception {
        NewsDetailBean bean = new NewsDetailBean();
        String str = json;
        // Removes LF characters before parsing, which also joins any line breaks inside string
        // values.
        str = str.replaceAll("\n", "");
        JSONObject obj;
        // An empty top-level array makes getJSONObject(0) throw, and that exception leaves the
        // method.
        if (str.startsWith("[")) {

            obj = new JSONArray(str).getJSONObject(0);
        } else {
            obj = new JSONObject(str);
        }

        bean.setId(CoreJsonUtil.parseJsonBykey(obj, "id"));
        bean.setTitle(CoreJsonUtil.parseJsonBykey(obj, "title"));
        bean.setContent(CoreJsonUtil.parseJsonBykey(obj, "content"));
        bean.setContent_read(CoreJsonUtil.parseJsonBykey(obj, "content_read"));
        bean.setPublish_time(CoreJsonUtil.parseJsonBykey(obj, "publish_time"));
        bean.setSource(CoreJsonUtil.parseJsonBykey(obj, "source"));
        bean.setComm_num(CoreJsonUtil.parseJsonBykey(obj, "comm_num"));
        bean.setContent_url(CoreJsonUtil.parseJsonBykey(obj, "content_url"));
        bean.setColumn_name(CoreJsonUtil.parseJsonBykey(obj, "column_name"));
        bean.setBrief(CoreJsonUtil.parseJsonBykey(obj, "brief"));
        bean.setModule_id(CoreJsonUtil.parseJsonBykey(obj, "module_id"));
        bean.setDuration(CoreJsonUtil.parseJsonBykey(obj, "duration"));
        bean.setColumn_id(CoreJsonUtil.parseJsonBykey(obj, "column_id"));
        bean.setContent_id(CoreJsonUtil.parseJsonBykey(obj, "content_id"));
        bean.setBundle_id(CoreJsonUtil.parseJsonBykey(obj, "bundle_id"));
        bean.setModule_id(CoreJsonUtil.parseJsonBykey(obj, "module_id"));
        bean.setKeywords(CoreJsonUtil.parseJsonBykey(obj, "keywords"));
        bean.setIsComment(CoreJsonUtil.parseJsonBykey(obj, "iscomment"));
        bean.setContent_fromid(CoreJsonUtil.parseJsonBykey(obj, "content_fromid"));


        try {
            // getJSONObject throws when "attr" is absent, and the empty catch then leaves
            // voice_read unset.
            JSONObject attr = obj.getJSONObject("attr");
            bean.setVoice_read(CoreJsonUtil.parseJsonBykey(attr, "voice_read"));
        } catch (Exception e) {
        }

        try {
            // Host, dir, filepath and filename are joined with no separator. They are stored both
            // as an IndexPicBean and as one URL string.
            JSONObject ipicObj = obj.getJSONObject("indexpic");
            IndexPicBean indexPicBean = new IndexPicBean();

            //获取索引图片
            if (ipicObj != null) {
                indexPicBean.setHost(CoreJsonUtil.parseJsonBykey(ipicObj, "host"));
                indexPicBean.setDir(CoreJsonUtil.parseJsonBykey(ipicObj, "dir"));
                indexPicBean.setFilepath(CoreJsonUtil.parseJsonBykey(ipicObj, "filepath"));
                indexPicBean.setFilename(CoreJsonUtil.parseJsonBykey(ipicObj, "filename"));
                bean.setIndexpicBean(indexPicBean);

                //拼成indexPic
                bean.setIndexpic(CoreJsonUtil.parseJsonBykey(ipicObj, "host")
                        + CoreJsonUtil.parseJsonBykey(ipicObj, "dir")
                        + CoreJsonUtil.parseJsonBykey(ipicObj, "filepath")
                        + CoreJsonUtil.parseJsonBykey(ipicObj, "filename"));

            }
        } catch (Exception e) {
        }

        //获取视频内容
        try {
            JSONObject vObj = obj.getJSONObject("video");
            bean.setVideo_id(CoreJsonUtil.parseJsonBykey(vObj, "id"));
            bean.setVideo_url(CoreJsonUtil.parseJsonBykey(vObj, "host") + "/" +
                    CoreJsonUtil.parseJsonBykey(vObj, "dir") +
                    CoreJsonUtil.parseJsonBykey(vObj, "filepath") +
                    CoreJsonUtil.parseJsonBykey(vObj, "filename")
            );

            bean.setIs_audio(CoreJsonUtil.parseJsonBykey(vObj, "is_audio"));
            try {
                // "16:9" gives 16 and 9, and "0:9" gives 4 and 9. A value with no colon, or a
                // non-numeric part, throws here. The catch then sets both to 4:3, even if the
                // width was already set.
                String aspect = CoreJsonUtil.parseJsonBykey(vObj, "aspect");
                String[] ratios = aspect.split(":");
                if (Integer.parseInt(ratios[0]) <= 0) {
                    bean.setRatio_width(4);
                } else {
                    bean.setRatio_width(Integer.parseInt(ratios[0]));
                }
                if (Integer.parseInt(ratios[1]) <= 0) {
                    bean.setRatio_height(3);
                } else {
                    bean.setRatio_height(Integer.parseInt(ratios[1]));
                }
            } catch (Exception e) {
                bean.setRatio_width(4);
                bean.setRatio_height(3);
            }

        } catch (Exception e) {
        }


        //获取多图内容
        ArrayList<String> pics = new ArrayList<String>(); //存放multiPic的对象url
        // Both lists grow together for each kept item, so an index in the material array matches
        // the same index in the outurl array.
        ArrayList<String> outurls = new ArrayList<String>(); //存放multiPic对应的outurl

        try {
            JSONArray materialArr = obj.getJSONArray("material");
            if (materialArr != null) {
                int picsCount = materialArr.length();
                for (int k = 0; k < picsCount; k++) {
                    JSONObject ma = materialArr.getJSONObject(k);
                    // A material item without a "pic" object throws and ends the loop, keeping the
                    // items already added. Items whose "id" is non-empty are skipped.
                    JSONObject defaObj = ma.getJSONObject("pic");

                /*获取图片地址_multiPic*/
                    if (TextUtils.isEmpty(CoreJsonUtil.parseJsonBykey(ma, "id")))
                    {
                        String multiPic;
                        if (CoreJsonUtil.parseJsonBykey(defaObj, "is_outlink").equals("1")
                                ||
                                CoreJsonUtil.parseJsonBykey(defaObj, "filename").endsWith(".gif")
                                ) {
                            multiPic = CoreJsonUtil.parseJsonBykey(defaObj, "host")
                                    + CoreJsonUtil.parseJsonBykey(defaObj, "dir")
                                    + CoreJsonUtil.parseJsonBykey(defaObj, "filepath")
                                    + CoreJsonUtil.parseJsonBykey(defaObj, "filename");
                        } else {
                            // Images that are not outlinks and not GIFs get a width folder
                            // inserted after dir. For example, a WIDTH of 720 gives
                            // host+dir+"720x/"+filepath+filename.
                            multiPic = CoreJsonUtil.parseJsonBykey(defaObj, "host") +
                                    CoreJsonUtil.parseJsonBykey(defaObj, "dir") +
                                    Variable.WIDTH + "x/" +
                                    CoreJsonUtil.parseJsonBykey(defaObj, "filepath") +
                                    CoreJsonUtil.parseJsonBykey(defaObj, "filename");
                        }


                    /*获取链接_multiPic*/
                        String outurl = CoreJsonUtil.parseJsonBykey(defaObj, "outurl");

                        outurls.add(outurl);
                        pics.add(multiPic);
                    }
                }
            }
        } catch (Exception e) {
        }

        // Exact-size arrays are passed in, so when there is no material the bean gets empty
        // arrays, not null.
        String[] materal = new String[pics.size()];
        String[] outurl = new String[outurls.size()];
        bean.setMaterial(pics.toArray(materal));
        bean.setOuturl(outurls.toArray(outurl));
        bean.setContent_material_list(CoreJsonUtil.parseJsonBykey(obj, "content_material_list"));


        //specialData(h5网闻)
        ArrayList<NewsBean> data = new ArrayList<>();
        // The treasure block is nested inside this try, so an exception while reading
        // special_datas also skips treasure.
        try {
            // The key's string value is checked before reading it as an array. When it is empty,
            // setSpecialData is never called.
            if (!Util.isEmpty(CoreJsonUtil.parseJsonBykey(obj, "special_datas"))) {
                JSONArray specialArr = obj.getJSONArray("special_datas");
                int picsCount = specialArr.length();
                for (int k = 0; k < picsCount; k++) {
                    JSONObject sobj = specialArr.getJSONObject(k);
                    NewsBean newsBean = new NewsBean();
                    newsBean.setId(CoreJsonUtil.parseJsonBykey(sobj, "id"));
                    newsBean.setOutlink(CoreJsonUtil.parseJsonBykey(sobj, "link"));
                    // The image is optional for each item, and an item without one is still added
                    // with only its id and link.
                    if (!Util.isEmpty(CoreJsonUtil.parseJsonBykey(sobj, "indexpic"))) {
                        JSONObject picObj = sobj.getJSONObject("indexpic");
                        newsBean.setImgUrl(CoreJsonUtil.parseJsonBykey(picObj, "host")
                                + CoreJsonUtil.parseJsonBykey(picObj, "dir")
                                + CoreJsonUtil.parseJsonBykey(picObj, "filepath")
                                + CoreJsonUtil.parseJsonBykey(picObj, "filename"));
                    }
                    data.add(newsBean);
                }
                bean.setSpecialData(data);
            }

            //treasure
            try {
                // Only the first element of the treasure array is read.
                if (!Util.isEmpty(CoreJsonUtil.parseJsonBykey(obj, "treasure"))) {
                    JSONArray specialArr = obj.getJSONArray("treasure");
                    JSONObject obj_treasure = specialArr.getJSONObject(0);
                    if (obj_treasure != null) {
                        bean.setTreasure_img(CoreJsonUtil.parseJsonBykey(obj_treasure, "treasure_img"));
                        bean.setTreasure_id(CoreJsonUtil.parseJsonBykey(obj_treasure, "treasure_id"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //获取分享信息
        bean.setShareMap(JsonUtil.getShareMap(obj));
        return bean;
    }
}
