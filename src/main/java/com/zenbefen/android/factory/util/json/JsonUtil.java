package com.zenbefen.android.factory.util.json;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CheckInBean;
import com.zenbefen.android.factory.bean.CloudHistoryBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.PrivacyBean;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.bean.YouZanBean;
import com.zenbefen.android.factory.util.AppsModuleJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.util.navigator.bean.NavChildBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.json.CoreJsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's JSON helpers: the shared ones of CoreJsonUtil (single values, JSON text of values,
 * typed parsing) and those of the app's beans and the server's lists (members, comments, columns,
 * modules, ...).
 */
public class JsonUtil extends CoreJsonUtil {

    /**
     * Share texts configured on the module being shown (attrs/shareSetTitle, shareSetBrief,
     * shareSetLink), or null when the module configures none.
     */
    private static Map<String, String> shareModuleData;

    /**
     * 0 for a null object, a missing key or a value that is not a number.
     */
    public static int parseIntJsonBykey(JSONObject jsonObject, String key) {
        return jsonObject != null ? jsonObject.optInt(key, 0) : 0;
    }

    /**
     * true for true, "true" or "1"; false otherwise.
     */
    public static boolean parseJsonBykeyBool(JSONObject jsonObject, String key) {
        String value = parseJsonBykey(jsonObject, key);
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /**
     * The value of an extension field as text; an object or array value is given as its JSON text.
     */
    public static String parseExtensionValueJson(JSONObject jsonObject, String key) {
        return parseJsonBykey(jsonObject, key);
    }

    /**
     * Any map as JSON text; the web bridges also build maps with Object keys, which the shared
     * map2json (text keys only) does not take, so this one hides it.
     */
    @SuppressWarnings("rawtypes")
    public static String map2json(Map map) {
        return JSON.toJSONString(map);
    }

    /**
     * Every value of a JSON object as text; null for empty or invalid JSON.
     */
    public static Map<String, String> jsonToMap(String json) {
        return ConfigureUtils.toMap(json);
    }

    public static String getJsonFromObject(Object object) {
        return JSON.toJSONString(object);
    }

    public static String getJsonString(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * null when the text is empty or does not fit the class.
     */
    public static <T> T getJsonBean(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A JSON array (or a single object, taken as a list of one) as a list of beans; empty when
     * the text is empty or cannot be parsed.
     */
    public static <T> ArrayList<T> getJsonList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<T>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            String array = json.trim();
            if (array.startsWith("{")) {
                array = "[" + array + "]";
            }
            List<T> parsed = JSON.parseArray(array, clazz);
            if (parsed != null) {
                list.addAll(parsed);
            }
        } catch (Exception e) {
            e.printStackTrace();
            list.clear();
        }
        return list;
    }

    /**
     * An image object's address: host, dir, filepath and filename joined as they come; "" for null.
     */
    public static String getIndexPic(JSONObject obj) {
        if (obj == null) {
            return "";
        }
        return parseJsonBykey(obj, "host") + parseJsonBykey(obj, "dir") + parseJsonBykey(obj, "filepath")
                + parseJsonBykey(obj, "filename");
    }

    /**
     * Keeps the module's configured share texts for getShareMap; null clears them.
     */
    public static void setModuleData(Map<String, String> moduleData) {
        shareModuleData = moduleData;
    }

    /**
     * The title, content and content_url the share page is opened with: taken from the item's
     * "share" block (title, brief, link), then replaced by what the current module configures.
     * With a null item only the module's texts are used; the map is empty when there is neither.
     */
    public static Map<String, String> getShareMap(JSONObject obj) {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject shareObj = obj != null ? obj.optJSONObject("share") : null;
        if (shareObj != null) {
            putIfNotEmpty(map, "title", parseJsonBykey(shareObj, "title"));
            putIfNotEmpty(map, "content", parseJsonBykey(shareObj, "brief"));
            putIfNotEmpty(map, "content_url", parseJsonBykey(shareObj, "link"));
        }
        if (shareModuleData != null) {
            putIfNotEmpty(map, "title", ConfigureUtils.getMultiValue(shareModuleData, "attrs/shareSetTitle", ""));
            putIfNotEmpty(map, "content", ConfigureUtils.getMultiValue(shareModuleData, "attrs/shareSetBrief", ""));
            putIfNotEmpty(map, "content_url", ConfigureUtils.getMultiValue(shareModuleData, "attrs/shareSetLink", ""));
        }
        return map;
    }

    private static void putIfNotEmpty(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    /**
     * 会员信息列表：每个成员对象按字段名填入 UserBean，头像对象拼成地址。
     */
    public static ArrayList<UserBean> getSettingList(String json) {
        ArrayList<UserBean> list = new ArrayList<UserBean>();
        try {
            JSONArray array = toArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    list.add(getUserBean(obj));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private static UserBean getUserBean(JSONObject obj) {
        UserBean bean = JSON.parseObject(obj.toString(), UserBean.class);
        JSONObject avatar = obj.optJSONObject("avatar");
        if (avatar != null) {
            bean.setAvatar(getIndexPic(avatar));
        }
        return bean;
    }

    /**
     * 新浪微博用户信息
     */
    public static UserBean getSettingBean(String json) {
        UserBean bean = new UserBean();
        try {
            JSONObject obj = new JSONObject(json);
            bean.setSina_name(parseJsonBykey(obj, "name"));
            bean.setSina_screen_name(parseJsonBykey(obj, "screen_name"));
            String avatar = parseJsonBykey(obj, "avatar_large");
            bean.setSina_avatar_url(TextUtils.isEmpty(avatar) ? parseJsonBykey(obj, "profile_image_url") : avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * The member of a sign-in answer; null when it holds none.
     */
    public static UserBean getLoginDataOfTJ(String json) {
        ArrayList<UserBean> list = getSettingList(json);
        return list.isEmpty() ? null : list.get(0);
    }

    public static UserBean getXinHuaUserData(String json) {
        ArrayList<UserBean> list = getSettingList(json);
        return list.isEmpty() ? null : list.get(0);
    }

    public static ArrayList<PrivacyBean> getPrivacyList(String json) {
        return getJsonList(json, PrivacyBean.class);
    }

    public static ArrayList<YouZanBean> getYouZanList(String json) {
        return getJsonList(json, YouZanBean.class);
    }

    public static ArrayList<CloudHistoryBean> getCloudHistoryList(String json) {
        return getJsonList(json, CloudHistoryBean.class);
    }

    /**
     * The first check-in record of the answer, or null.
     */
    public static CheckInBean getCheckInBean(String json) {
        ArrayList<CheckInBean> list = getJsonList(json, CheckInBean.class);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The video of an item answer (its first element when it is a list), or null.
     */
    public static VodBean getVodBean(String json) {
        ArrayList<VodBean> list = getJsonList(json, VodBean.class);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 栏目列表：每个栏目对象按字段名填入 TagBean（id 是栏目的 id，不是本地库的 _id），图片对象拼成地址。
     */
    public static ArrayList<TagBean> getTagBeanList(String json) {
        ArrayList<TagBean> list = new ArrayList<TagBean>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = toArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    list.add(getTagBean(obj));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            list.clear();
        }
        return list;
    }

    private static TagBean getTagBean(JSONObject obj) {
        TagBean bean = new TagBean(parseJsonBykey(obj, "id"), parseJsonBykey(obj, "name"));
        bean.setTitle(parseJsonBykey(obj, "title"));
        bean.setColor(parseJsonBykey(obj, "color"));
        bean.setLinkUrl(parseJsonBykey(obj, "linkUrl"));
        bean.setFid(parseJsonBykey(obj, "fid"));
        bean.setHaveSecondColumn(parseJsonBykey(obj, "haveSecondColumn"));
        JSONObject icon = obj.optJSONObject("icon");
        if (icon != null) {
            TagBean.TagBeanIcon tagIcon = new TagBean.TagBeanIcon();
            tagIcon.setIcon_2(parseJsonBykey(icon, "icon_2"));
            bean.setIcon(tagIcon);
        }
        JSONObject indexpic = obj.optJSONObject("indexpic");
        bean.setIndexpic(indexpic != null ? getIndexPic(indexpic) : parseJsonBykey(obj, "indexpic"));
        bean.setSign(parseJsonBykey(obj, "sign"));
        bean.setHide(parseIntJsonBykey(obj, "hide"));
        bean.setIs_dy(parseJsonBykey(obj, "is_dy"));
        bean.setNew_tag(parseJsonBykey(obj, "new_tag"));
        bean.setSubscribe(parseJsonBykey(obj, "subscribe"));
        bean.setKeyword(parseJsonBykey(obj, "keyword"));
        bean.setIsKeyWord(parseJsonBykey(obj, "isKeyWord"));
        bean.setColumn_num(parseJsonBykey(obj, "column_num"));
        bean.setData_mode(parseJsonBykey(obj, "data_mode"));
        bean.setChannelTag(parseJsonBykey(obj, "channelTag"));
        bean.setNormal_color(parseJsonBykey(obj, "normal_color"));
        bean.setSelected_color(parseJsonBykey(obj, "selected_color"));
        return bean;
    }

    /**
     * The columns of a navigator, as the column bar shows them.
     */
    public static ArrayList<TagBean> convertNavList2TagList(NavBean navBean) {
        ArrayList<TagBean> list = new ArrayList<TagBean>();
        if (navBean == null || navBean.getNav_urls() == null) {
            return list;
        }
        for (NavChildBean child : navBean.getNav_urls()) {
            TagBean tag = new TagBean();
            tag.setId(child.getId());
            tag.setName(child.getName());
            tag.setTitle(child.getAlias_name());
            tag.setLinkUrl(child.getUrl());
            tag.setData_mode(child.getData_mode());
            tag.setChannelTag(child.getChannelTag());
            if (child.getNormal_pic() != null) {
                tag.setIndexpic(child.getNormal_pic().getUrl());
            }
            list.add(tag);
        }
        return list;
    }

    /**
     * 评论列表（含回复）
     */
    public static ArrayList<CommentBean> getCommentBeanList(String json) {
        return DetailJsonUtil.getCommentBeanList(json);
    }

    /**
     * More replies of one comment: a plain list of comments.
     */
    public static List<CommentBean> getMoreSubCommentBeanList(String json) {
        List<CommentBean> list = new ArrayList<CommentBean>();
        try {
            JSONArray array = toArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    list.add(DetailJsonUtil.getCommentBean(obj));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 举报理由：[{reason_id, reason}]，也可包在 "reason" 里。
     */
    public static ArrayList<ReasonBean> getCommentReasonList(String json) {
        ArrayList<ReasonBean> list = new ArrayList<ReasonBean>();
        try {
            JSONArray array;
            String text = json.trim();
            if (text.startsWith("{")) {
                array = new JSONArray(parseJsonBykey(new JSONObject(text), "reason"));
            } else {
                array = new JSONArray(text);
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    ReasonBean bean = new ReasonBean();
                    bean.setReason_id(parseJsonBykey(obj, "reason_id"));
                    bean.setReason(parseJsonBykey(obj, "reason"));
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 搜索联想结果
     */
    public static List<NewsBean> getSearchTextList(String json) {
        return NewsJsonUtil.getNewsBeanList(json);
    }

    /**
     * Module list of a JSON array, parsed as the app-module lists are.
     */
    public static List<ModuleBean> getModuleData(String json, Context context) {
        return AppsModuleJsonUtil.getModuleData(json, context);
    }

    public static List<ModuleBean> parseModuleList(JSONArray array) {
        return AppsModuleJsonUtil.getModuleData(array.toString(), BaseApplication.getInstance());
    }

    /**
     * A module list answer: a JSON array, or an object holding it under "module".
     */
    public static List<ModuleBean> parseModule(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<ModuleBean>();
        }
        String text = json.trim();
        if (text.startsWith("{")) {
            try {
                text = parseJsonBykey(new JSONObject(text), "module");
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<ModuleBean>();
            }
        }
        return AppsModuleJsonUtil.getModuleData(text, BaseApplication.getInstance());
    }

    /**
     * The icons the customise page puts on the fixed modules of its first page, in order, from the
     * "fixed_icon" image list of the custom module answer. The list keeps its old icons when the
     * answer has none.
     */
    public static void parseFixedModuleIcon(String json) {
        try {
            JSONArray array = new JSONObject(json).optJSONArray("fixed_icon");
            if (array == null || array.length() == 0) {
                return;
            }
            Variable.mFixedAppIconList.clear();
            for (int i = 0; i < array.length(); i++) {
                Variable.mFixedAppIconList.add(getIndexPic(array.optJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static JSONArray toArray(String json) throws Exception {
        String text = json.trim();
        if (text.startsWith("{")) {
            text = "[" + text + "]";
        }
        return new JSONArray(text);
    }
}
