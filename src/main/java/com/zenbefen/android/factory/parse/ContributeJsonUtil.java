/*
 * Static helpers for the contribution module. The three list parsers read a JSON array string,
 * skip elements that are not objects and collect one bean per object. getSubmitList lets fastjson
 * fill the bean by field name and then sets the image fields by hand; the other two copy named
 * keys through JsonUtil.parseJsonBykey. The remaining methods stand alone: protocol text, a
 * rounded background, file sizes in MB, the contributor's display name, and the click statistics,
 * where getCloudBean builds the bean that onContributeStatic sends.
 */
package com.zenbefen.android.factory.parse;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.ContributeReportBean;
import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parsing and helpers of the contribution (报料) module: the contribution lists, the sorts a
 * contribution is filed under, report reasons and the submission protocol.
 */
public class ContributeJsonUtil {

    /**
     * 报料列表：对象的字段按名字填入 ContributeBean；pics 为图片（地址或图片对象），
     * indexpic、avatar 为图片对象。解析出错时返回已解析的条目。
     */
    public static ArrayList<ContributeBean> getSubmitList(String data) {
        // Returned even when parsing fails, so callers never get null.
        ArrayList<ContributeBean> list = new ArrayList<ContributeBean>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                // Each object is read twice: fastjson for the plain fields, org.json for the image
                // keys below.
                ContributeBean bean = JSON.parseObject(obj.toString(), ContributeBean.class);
                JSONArray pics = obj.optJSONArray("pics");
                if (pics != null) {
                    ArrayList<String> picUrls = new ArrayList<String>();
                    for (int j = 0; j < pics.length(); j++) {
                        JSONObject picObj = pics.optJSONObject(j);
                        // Each element of pics may be an image object, read through
                        // JsonUtil.getIndexPic, or a plain string; empty results are dropped, so
                        // the list can hold fewer URLs than pics has elements.
                        String url = picObj != null ? JsonUtil.getIndexPic(picObj) : pics.optString(j);
                        if (!TextUtils.isEmpty(url)) {
                            picUrls.add(url);
                        }
                    }
                    bean.setPicList(picUrls);
                    // picList and picsList get separate list objects with the same URLs, so
                    // changing one does not change the other.
                    bean.setPicsList(new ArrayList<String>(picUrls));
                }
                JSONObject indexpic = obj.optJSONObject("indexpic");
                // Only set when the key holds an object; a string or a missing indexpic leaves the
                // bean as fastjson filled it.
                if (indexpic != null) {
                    bean.setIndexPic(JsonUtil.getIndexPic(indexpic));
                }
                JSONObject avatar = obj.optJSONObject("avatar");
                if (avatar != null) {
                    // avatar is wrapped in an ImageData holding only the URL.
                    ImageData imageData = new ImageData();
                    imageData.setUrl(JsonUtil.getIndexPic(avatar));
                    bean.setAvatarUrl(imageData);
                }
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 报料分类
     */
    public static ArrayList<ContributeTagBean> getSubmitTag(String data) {
        ArrayList<ContributeTagBean> list = new ArrayList<ContributeTagBean>();
        try {
            // A string that is not a JSON array throws here, which gives an empty list.
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                ContributeTagBean bean = new ContributeTagBean();
                // Every field, including numbers such as word_num and limit_size, is copied as the
                // string parseJsonBykey returns.
                bean.setDataId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setIs_file(JsonUtil.parseJsonBykey(obj, "is_file"));
                bean.setWord_num(JsonUtil.parseJsonBykey(obj, "word_num"));
                bean.setClew_title(JsonUtil.parseJsonBykey(obj, "clew_title"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setLimit_size(JsonUtil.parseJsonBykey(obj, "limit_size"));
                bean.setLimit_size_clew(JsonUtil.parseJsonBykey(obj, "limit_size_clew"));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 举报理由：[{reason_id, reason}]
     */
    public static ArrayList<ContributeReportBean> getReportReason(String data) {
        ArrayList<ContributeReportBean> list = new ArrayList<ContributeReportBean>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                ContributeReportBean bean = new ContributeReportBean();
                bean.setReason_id(JsonUtil.parseJsonBykey(obj, "reason_id"));
                bean.setReason(JsonUtil.parseJsonBykey(obj, "reason"));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The text of the submission protocol: "content" of the answer (or of its first element).
     */
    public static String getProtocolContent(String data) {
        try {
            // A null data throws NullPointerException here; it is caught below and gives "".
            String text = data.trim();
            // A leading "[" means the content sits in the array's first element; otherwise the
            // text must be one object.
            JSONObject obj = text.startsWith("[") ? new JSONArray(text).optJSONObject(0) : new JSONObject(text);
            return JsonUtil.parseJsonBykey(obj, "content");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A filled rectangle with rounded corners.
     */
    public static GradientDrawable getGradientDrawable(int color, int corner) {
        // Delegates to SpotJsonUtil, so both modules build the same shape.
        return SpotJsonUtil.getGradientDrawable(color, corner);
    }

    /**
     * The size of a file, or of everything in a folder, in MB (two decimals); 0 when it is missing.
     */
    public static double getFileOrFilesSize(String filePath) {
        File file = new File(filePath);
        // A missing path is not a directory and File.length returns 0 for it, so the result is 0.
        long size = file.isDirectory() ? getFolderSize(file) : file.length();
        // 1048576 is 1024 * 1024; for example, 1,000,000 bytes is 0.9537 MB, rounded half up to
        // 0.95.
        return new BigDecimal(size / 1048576.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static long getFolderSize(File folder) {
        long size = 0;
        // listFiles returns null for a folder it cannot read; that folder then counts as 0 and the
        // sum goes on.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are summed by recursion, one call per level.
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }

    /**
     * The name shown for the contributor: nick name, else user name, else the phone number with
     * its middle four digits hidden, else the client it was sent from.
     */
    public static String getUNameText(String nickName, String userName, String tel, String client) {
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        if (!TextUtils.isEmpty(userName)) {
            return userName;
        }
        if (!TextUtils.isEmpty(tel)) {
            // Numbers of at least 11 characters keep the first three and everything from index 7,
            // so 12345678901 gives 123****8901; shorter numbers are shown whole.
            return tel.length() >= 11 ? tel.substring(0, 3) + "****" + tel.substring(7) : tel;
        }
        // Never null: when all four are empty or null the result is "".
        return client == null ? "" : client;
    }

    public static CloudStatisticsShareBean getCloudBean(ContributeBean contributeBean) {
        // Null in gives null out, which onContributeStatic then ignores.
        CloudStatisticsShareBean bean = null;
        if (contributeBean != null) {
            bean = new CloudStatisticsShareBean();
            bean.setId(contributeBean.getId());
            // The contribution id fills both id and content_id.
            bean.setContent_id(contributeBean.getId());
            bean.setTitle(contributeBean.getTitle());
            bean.setModule_id(contributeBean.getModule_id());
            bean.setShareUrl(contributeBean.getContent_url());
            bean.setPublish_time(contributeBean.getPublish_time());
            bean.setContent_type(String.valueOf(StatsContentType.content));
        }
        return bean;
    }

    /**
     * 报料详情的点击统计
     */
    public static void onContributeStatic(Context mContext, CloudStatisticsShareBean bean) {
        if (bean != null) {
            // Sent as a click event, with the content parameters built from the bean.
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, bean, String.valueOf(StatsEventType.click)));
        }
    }
}
