/*
 * Static helpers that build the request URLs a content detail page needs: related content, comment
 * lists and counts, likes on articles and comments, collections and behaviour reporting. Most
 * methods take a base URL from the page's own detail_api map when it is non-null, and otherwise
 * from the global ConfigureUtils.api_map under a key with a prefix such as "publish/" or
 * "comment/". A module_data of "plus" switches to the "_plus" or "comment_plus/" keys, and each
 * overload without module_data uses the plain key. Parameters are added either as "&name=value"
 * text after the base or as a map passed to ConfigureUtils.getUrl. No state is kept; the only
 * shared values read are ConfigureUtils.api_map and Variable.SETTING_USER_ID.
 */
package com.zenbefen.android.factory.simpleutil;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.bean.VideoDetailBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.security.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

public class NewsDetailApiUtil {

    /**
     * 猜你喜欢链接
     *
     * @param detail_api
     * @param bean
     * @param module_data 同一个UI样式下的不同模块标识，例如 横向列表布局的文章详情页reading 和 plus
     * @return
     */
    public static String getAboutNewsUrl(Map<String, String> detail_api, NewsDetailBean bean, String module_data) {
        // bean must be non-null, since its getters are called unconditionally below.
        StringBuilder url = new StringBuilder();

        // A page-specific detail_api wins; the module_data check only applies when falling back to
        // the global map.
        if (detail_api != null)
            url.append(ConfigureUtils.getUrl(detail_api, "related_content_url"));
        else {
            if ("plus".equals(module_data))
                url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/related_content_url" + "_plus"));
            else
                url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/related_content_url"));
        }

        // Each parameter starts with "&", not "?". Only the title and keywords are URL-encoded,
        // and the content id is sent twice, once as exclude_id and once as id; for content id 42
        // the tail begins "&exclude_id=42" and ends "&id=42".
        url.append("&exclude_id=").append(bean.getContent_id())
                .append("&column_id=").append(bean.getColumn_id())
                .append("&title=").append(EncodeUtils.urlEncode(bean.getTitle()))
                .append("&bundle_id=").append(bean.getBundle_id())
                .append("&keywords=").append(EncodeUtils.urlEncode(bean.getKeywords()))
                .append("&id=").append(bean.getContent_id());

        return url.toString();
    }

    /**
     * 猜你喜欢链接
     *
     * @param detail_api
     * @param bean
     * @return
     */
    public static String getAboutNewsUrl(Map<String, String> detail_api, NewsDetailBean bean) {
        // Same as the overload above with module_data always treated as not "plus".
        StringBuilder url = new StringBuilder();

        if (detail_api != null)
            url.append(ConfigureUtils.getUrl(detail_api, "related_content_url"));
        else
            url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/related_content_url"));

        url.append("&exclude_id=").append(bean.getContent_id())
                .append("&column_id=").append(bean.getColumn_id())
                .append("&title=").append(EncodeUtils.urlEncode(bean.getTitle()))
                .append("&bundle_id=").append(bean.getBundle_id())
                .append("&keywords=").append(EncodeUtils.urlEncode(bean.getKeywords()))
                .append("&id=").append(bean.getContent_id());

        return url.toString();
    }

    /**
     * 悠聊猜你喜欢链接
     *
     * @param mContext
     * @param bean
     * @return
     */
    public static String getYouliaoAboutNewsUrl(Context mContext, NewsDetailBean bean) {
        StringBuilder url = new StringBuilder();
        // platform is always 1, and deviceId comes from HogeNewsFeedUtil for the given context;
        // infoType and infoId are appended without encoding.
        url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/youliao_relate"))
                .append("&infoType=").append(bean.getInfoType())
                .append("&infoId=").append(bean.getInfoId())
                .append("&platform=1")
                .append("&deviceId=").append(HogeNewsFeedUtil.getUniqueIDImp(mContext));

        return url.toString();
    }

    /**
     * 评论数链接数，不分页
     *
     * @param detail_api
     * @param module_data 同一个UI样式下的不同模块标识，例如 横向列表布局的文章详情页reading 和 plus
     * @return
     */
    public static String getCommentCountUrl(Map<String, String> detail_api, String module_data) {
        String commentUrl = "";
        // Returns only the base comment URL, with no content or paging parameters added.
        if (detail_api != null) {
            commentUrl = ConfigureUtils.getUrl(detail_api, "comment_url");
        } else {
            if ("plus".equals(module_data))
                commentUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/comment_url");
            else
                commentUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url");
        }

        return commentUrl;
    }

    /**
     * 评论数链接数，不分页
     *
     * @param detail_api
     * @return
     */
    public static String getCommentCountUrl(Map<String, String> detail_api) {
        // Same as the overload above without the "plus" branch, so the fallback is always
        // comment/comment_url.
        String commentUrl = "";
        if (detail_api != null) {
            commentUrl = ConfigureUtils.getUrl(detail_api, "comment_url");
        } else {
            commentUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url");
        }

        return commentUrl;
    }

    /**
     * 评论热门链接，分页
     *
     * @param detail_api
     * @param bean
     * @param fid
     * @param module_data
     * @return
     */
    public static String getHotCommentListUrl(Map<String, String> detail_api, NewsDetailBean bean, String fid, String module_data) {
        String url;
        // A null bean gives an empty string rather than null, so callers can test with isEmpty.
        if (bean == null) {
            return "";
        }
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("cmid", fid);
        mapParams.put("app_uniqueid", bean.getBundle_id());
        mapParams.put("mod_uniqueid", bean.getModule_id());
        // content_id is filled from getContent_fromid, not getContent_id.
        mapParams.put("content_id", bean.getContent_fromid());
        mapParams.put("column_id", bean.getColumn_id());
        // TextUtils.equals handles a null bundle id, so the two third-party ids are added only
        // when the bundle id is exactly "youliao".
        if (TextUtils.equals("youliao", bean.getBundle_id())) {
            mapParams.put("third_sec_id", bean.getThird_sec_id());
            mapParams.put("third_id", bean.getThird_id());
        }
        //区分评论列表
        mapParams.put("type", "1");

        if (detail_api != null) {
            url = ConfigureUtils.getUrl(detail_api, "comment_hot_url", mapParams);
        } else {
            if ("plus".equals(module_data))
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/comment_hot_url", mapParams);
            else
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_hot_url", mapParams);
        }
        return url;
    }

    /**
     * 侧滑展开comment的子评论
     *
     * @param detail_api
     * @param bean
     * @param fid
     * @param module_data
     * @return
     */
    public static String getMoreChildCommentListUrl(Map<String, String> detail_api, NewsDetailBean bean, String fid, String module_data, String commentId, String offset) {
        String url;
        if (bean == null) {
            return "";
        }
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("cmid", fid);
        mapParams.put("app_uniqueid", bean.getBundle_id());
        mapParams.put("mod_uniqueid", bean.getModule_id());
        mapParams.put("content_id", bean.getContent_fromid());
        mapParams.put("column_id", bean.getColumn_id());
        if (TextUtils.equals("youliao", bean.getBundle_id())) {
            mapParams.put("third_sec_id", bean.getThird_sec_id());
            mapParams.put("third_id", bean.getThird_id());
        }
        //区分评论列表
        mapParams.put("type", "1");

        // This URL always comes from the global map's comment/childMoreData key. commentId and
        // offset are joined with String concatenation, so a null value is sent as the text "null".
        url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/childMoreData", mapParams) + "&id=" + commentId + "&offset=" + offset;
        return url;
    }

    /**
     * Same parameters as the four-argument version, but the fallback key is always
     * comment/comment_hot_url.
     */
    public static String getHotCommentListUrl(Map<String, String> detail_api, NewsDetailBean bean, String fid) {
        String url;
        if (bean == null) {
            return "";
        }
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("cmid", fid);
        mapParams.put("app_uniqueid", bean.getBundle_id());
        mapParams.put("mod_uniqueid", bean.getModule_id());
        mapParams.put("content_id", bean.getContent_fromid());
        mapParams.put("column_id", bean.getColumn_id());
        if (TextUtils.equals("youliao", bean.getBundle_id())) {
            mapParams.put("third_sec_id", bean.getThird_sec_id());
            mapParams.put("third_id", bean.getThird_id());
        }
        //区分评论列表
        mapParams.put("type", "1");

        if (detail_api != null) {
            url = ConfigureUtils.getUrl(detail_api, "comment_hot_url", mapParams);
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_hot_url", mapParams);
        }
        return url;
    }

    /**
     * 点赞链接,生产动态点赞链接和接口
     *
     * @param detail_api
     * @param bean
     * @param fid
     * @return
     */
    public static String getRewardUrl(Map<String, String> detail_api, NewsDetailBean bean, String fid) {
        // bean must be non-null. Unlike the comment URLs, this map uses bundle_id, module_id and
        // content_fromid as key names.
        String url;
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("bundle_id", bean.getBundle_id());
        mapParams.put("module_id", bean.getModule_id());
        mapParams.put("column_id", bean.getColumn_id());
        mapParams.put("content_fromid", bean.getContent_fromid());
        mapParams.put("type", "1");
        if (detail_api != null)
            url = ConfigureUtils.getUrl(detail_api, "praise", mapParams);
        else
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/praise", mapParams);
        return url;
    }

    /**
     * 评论赞的信息详情
     *
     * @param detail_api
     * @param id
     * @return
     */
    public static String getDingInfoUrl(Map<String, String> detail_api, String id) {
        String url;
        // id is concatenated unencoded; a null id is sent as "null".
        if (detail_api != null)
            url = ConfigureUtils.getUrl(detail_api, "web") + "&id=" + id;
        else
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/web") + "&id=" + id;
        return url;
    }

    public static String getDingActionUrl(Map<String, String> detail_api, String id) {
        String innerurl;
        // Built the same way as getDingInfoUrl, but from the operation_confirm key.
        if (detail_api != null)
            innerurl = ConfigureUtils.getUrl(detail_api, "operation_confirm") + "&id=" + id;
        else
            innerurl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/operation_confirm") + "&id=" + id;

        return innerurl;
    }

    /**
     * 查询评论赞按钮信息
     *
     * @return
     */
    public static String getPariseInfoUrl(Map<String, String> detail_api, NewsDetailBean bean) {
        String innerUrl;
        // Same key set and type value as getRewardUrl, but looked up under praise_info.
        HashMap<String, String> params = new HashMap<>();
        params.put("module_id", bean.getModule_id());
        params.put("bundle_id", bean.getBundle_id());
        params.put("column_id", bean.getColumn_id());
        params.put("content_fromid", bean.getContent_fromid());
        params.put("type", "1");
        if (detail_api != null)
            innerUrl = ConfigureUtils.getUrl(detail_api, "praise_info", params);
        else
            innerUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/praise_info", params);
        return innerUrl;
    }

    /**
     * 给评论点赞
     *
     * @param detail_api
     * @param bean
     * @param module_data
     * @return
     */
    public static String getCommentPariseAction(Map<String, String> detail_api, CommentBean bean, String module_data) {
        // A null bean gives null here, not an empty string, so callers must check for null before
        // using the result.
        if (bean == null) {
            return null;
        }
        StringBuilder url = new StringBuilder();
        // The detail_api lookup uses the prefixed key "comment/comment_vote_url", while the other
        // detail_api lookups in this class use bare keys.
        if (detail_api != null)
            url.append(ConfigureUtils.getUrl(detail_api, "comment/comment_vote_url"));
        else {
            if ("plus".equals(module_data))
                url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/comment_vote_url"));
            else
                url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_vote_url"));
        }

        // All five values are appended unencoded, straight from the CommentBean.
        url.append("&app_uniqueid=").append(bean.getApp_uniqueid())
                .append("&mod_uniqueid=").append(bean.getMod_uniqueid())
                .append("&content_id=").append(bean.getContentID())
                .append("&id=").append(bean.getId())
                .append("&cmid=").append(bean.getCmid());
        return url.toString();
    }

    /**
     * 给评论点赞
     *
     * @param detail_api
     * @param bean
     * @return
     */
    public static String getCommentPariseAction(Map<String, String> detail_api, CommentBean bean) {
        // Same as the overload above with module_data always treated as not "plus"; it also
        // returns null for a null bean.
        if (bean == null) {
            return null;
        }
        StringBuilder url = new StringBuilder();
        if (detail_api != null) {
            url.append(ConfigureUtils.getUrl(detail_api, "comment/comment_vote_url"));
        } else {
            url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_vote_url"));
        }

        url.append("&app_uniqueid=").append(bean.getApp_uniqueid())
                .append("&mod_uniqueid=").append(bean.getMod_uniqueid())
                .append("&content_id=").append(bean.getContentID())
                .append("&id=").append(bean.getId())
                .append("&cmid=").append(bean.getCmid());
        return url.toString();
    }

    /**
     * 查询当前文章有多少人点赞了
     *
     * @param content_id
     * @return
     */
    public static String getPraiseNumUrl(String content_id, NewsDetailBean bean) {
        // The user id is read from the static Variable.SETTING_USER_ID when the URL is built, so
        // it reflects whoever is signed in at that moment.
        Map<String, String> map = new HashMap<>();
        map.put("content_id", content_id);
        map.put("user_id", Variable.SETTING_USER_ID);
        map.put("column_id", bean.getColumn_id());
        return ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/work_total_up_num", map);
    }

    public static String getCancelPraiseActionUrl(String content_id, NewsDetailBean bean) {
        // Mirrors getPraiseActionUrl with a smaller parameter set; bean must be non-null.
        Map<String, String> params = new HashMap<>();
        params.put("app_uniqueid", bean.getBundle_id());
        params.put("content_id", content_id);
        params.put("column_id", bean.getColumn_id());
        params.put("user_id", Variable.SETTING_USER_ID);
        return ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/cancel_up", params);
    }

    /**
     * 文章点赞
     *
     * @param content_id
     * @param bean
     * @return
     */
    public static String getPraiseActionUrl(String content_id, NewsDetailBean bean) {
        if (bean == null) {
            return "";
        }
        // content_id is put under both "id" and "content_id". The title goes into the map as is,
        // and any encoding is left to ConfigureUtils.getUrl.
        Map<String, String> usaParams = new HashMap<>();
        usaParams.put("sign", "ding");
        usaParams.put("app_uniqueid", bean.getBundle_id());
        usaParams.put("mod_uniqueid", bean.getModule_id());
        usaParams.put("title", bean.getTitle());
        usaParams.put("id", content_id);
        usaParams.put(Constants.Type, "ding");
        usaParams.put("content_id", content_id);
        usaParams.put("publish_user_id", bean.getUser_id());
        usaParams.put("column_id", bean.getColumn_id());
        usaParams.put("user_id", Variable.SETTING_USER_ID);
        return ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/web_update", usaParams);
    }

    /**
     * 视频详情页猜你喜欢新接口
     *
     * @param newsDetailBean
     * @param mOffset
     * @param moduleData     同一个UI样式下的不同模块标识，例如 横向列表布局的文章详情页reading 和 plus
     * @return
     */
    public static String getVideoRelateUrl(NewsDetailBean newsDetailBean, int mOffset, String moduleData) {
        StringBuilder url = new StringBuilder();
        // Unlike getAboutNewsUrl, this adds a paging offset and no "&id="; for mOffset 20 the URL
        // ends with "&offset=20".
        url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "plus".equals(moduleData) ? "publish/related_content_url_plus" : "publish/related_content_url"))
                .append("&exclude_id=").append(newsDetailBean.getContent_id())
                .append("&column_id=").append(newsDetailBean.getColumn_id())
                .append("&title=").append(EncodeUtils.urlEncode(newsDetailBean.getTitle()))
                .append("&bundle_id=").append(newsDetailBean.getBundle_id())
                .append("&keywords=").append(EncodeUtils.urlEncode(newsDetailBean.getKeywords()))
                .append("&offset=").append(mOffset);
        return url.toString();
    }

    /**
     * 视频详情页猜你喜欢新接口
     *
     * @param newsDetailBean
     * @param mOffset
     * @return
     */
    public static String getVideoRelateUrl(NewsDetailBean newsDetailBean, int mOffset) {
        StringBuilder url = new StringBuilder();
        // Same as the overload above with moduleData always treated as not "plus".
        url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/related_content_url"))
                .append("&exclude_id=").append(newsDetailBean.getContent_id())
                .append("&column_id=").append(newsDetailBean.getColumn_id())
                .append("&title=").append(EncodeUtils.urlEncode(newsDetailBean.getTitle()))
                .append("&bundle_id=").append(newsDetailBean.getBundle_id())
                .append("&keywords=").append(EncodeUtils.urlEncode(newsDetailBean.getKeywords()))
                .append("&offset=").append(mOffset);
        return url.toString();
    }

    public static String getCollectionContentUrl(VideoDetailBean newsDetailBean, int mOffset) {
        StringBuilder url = new StringBuilder();
        // The collection is identified only by the VideoDetailBean's id, plus the paging offset.
        url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/collection_content"))
                .append("&id=").append(newsDetailBean.getId())
                .append("&offset=").append(mOffset);
        return url.toString();
    }

    public static String getContentsUrl(String column_id) {
        StringBuilder url = new StringBuilder();
        url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/contents"))
                .append("&column_id=").append(column_id);
        return url.toString();
    }

    public static String getColumnContentsUrl(String module_id, String column_id, int offset) {
        StringBuilder url = new StringBuilder();
        // The module id is sent as fid together with the offset.
        url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/column_contents"))
                .append("&fid=").append(module_id)
                .append("&offset=").append(offset);
        return url.toString();
    }

    /**
     * 公共参数
     *
     * @param fid
     * @param newsDetailBean
     * @param isHotComment   hot_comment=2 表示热门评论的时候
     * @param mOffset
     * @return
     */
    private static HashMap<String, String> getCommentParams(String fid, NewsDetailBean newsDetailBean, boolean isHotComment, int mOffset) {
        // Shared by the four comment-list builders below. contentid takes getContent_id while
        // content_id takes getContent_fromid, so both identifiers reach the server.
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("cmid", fid);
        mapParams.put("contentid", newsDetailBean.getContent_id());
        mapParams.put("content_id", newsDetailBean.getContent_fromid());
        mapParams.put("mod_uniqueid", newsDetailBean.getModule_id());
        mapParams.put("app_uniqueid", newsDetailBean.getBundle_id());
        mapParams.put("column_id", newsDetailBean.getColumn_id());
        // Hot and paged lists are mutually exclusive: with isHotComment true no offset is sent,
        // and otherwise mOffset is turned into text, for example 10 becomes "10".
        if (isHotComment)
            //hot_comment=2 表示热门评论的时候
            mapParams.put("hot_comment", "2");
        else
            mapParams.put("offset", mOffset + "");

        return mapParams;
    }

    /**
     * 获取评论列表url
     *
     * @param fid
     * @param newsDetailBean
     * @param mOffset
     * @param module_data    同一个UI样式下的不同模块标识，例如 横向列表布局的文章详情页reading 和 plus
     * @return
     */
    public static String getCommentListUrl(String fid, NewsDetailBean newsDetailBean, int mOffset, String module_data) {
        StringBuilder url = new StringBuilder();
        // Regular paged list: isHotComment is false, so the offset is included.
        url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "plus".equals(module_data) ? "comment_plus/comment_url" : "comment/comment_url", getCommentParams(fid, newsDetailBean, false, mOffset)));
        return url.toString();
    }

    /**
     * 获取评论列表url
     *
     * @param fid
     * @param newsDetailBean
     * @param mOffset
     * @return
     */
    public static String getCommentListUrl(String fid, NewsDetailBean newsDetailBean, int mOffset) {
        String url;
        // Concatenating with "" turns a null result from getUrl into the text "null" instead of
        // returning null.
        url = "" + ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", getCommentParams(fid, newsDetailBean, false, mOffset));
        return url;
    }

    /**
     * 获取热门评论列表url
     *
     * @param fid
     * @param newsDetailBean
     * @param mOffset
     * @return
     */
    public static String getHotCommentListUrl(String fid, NewsDetailBean newsDetailBean, int mOffset, String module_data) {
        StringBuilder url = new StringBuilder();
        // Same key choice as getCommentListUrl, but isHotComment is true, so hot_comment=2 is sent
        // instead of an offset.
        url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "plus".equals(module_data) ? "comment_plus/comment_url" : "comment/comment_url", getCommentParams(fid, newsDetailBean, true, mOffset)));
        return url.toString();
    }

    /**
     * 获取热门评论列表url
     *
     * @param fid
     * @param newsDetailBean
     * @param mOffset
     * @return
     */
    public static String getHotCommentListUrl(String fid, NewsDetailBean newsDetailBean, int mOffset) {
        String url;
        // Global-map-only version; like getCommentListUrl it prefixes "" so the result is never
        // null.
        url = "" + ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", getCommentParams(fid, newsDetailBean, true, mOffset));
        return url;
    }

    public static String getThirdpartyContentStatisticsUrl(String content_id) {
        StringBuilder url = new StringBuilder();
        // The bundle id is always "youliao" whatever content is passed in.
        url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/thirdparty_content_statistics"))
                .append("&content_id=").append(content_id)
                .append("&bundle_id=").append("youliao");
        return url.toString();
    }

    /**
     * 行为接口
     *
     * @param mActivity
     * @param newsDetailBean
     * @param stop_time
     * @return
     */
    public static String getBehaviorCreateUrl(Activity mActivity, NewsDetailBean newsDetailBean, long stop_time) {
        // A null bean gives an empty string so that no report is built.
        if (newsDetailBean == null) {
            return "";
        }
        StringBuilder url = new StringBuilder();
        // Only the title is URL-encoded; column_name and the ids are appended raw. stop_time is
        // appended as a decimal number, for example 3500 becomes "&stop_time=3500".
        url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/behavior_create"))
                .append("&member_id=").append(Variable.SETTING_USER_ID)
                .append("&infoId=").append(newsDetailBean.getInfoId())
                .append("&recId=").append(newsDetailBean.getRecId())
                .append("&deviceId=").append(HogeNewsFeedUtil.getUniqueIDImp(mActivity))
                .append("&title=").append(EncodeUtils.urlEncode(newsDetailBean.getTitle()))
                .append("&type=").append(newsDetailBean.getInfoType())
                .append("&column_name=").append(newsDetailBean.getColumn_name())
                .append("&stop_time=").append(stop_time);
        return url.toString();
    }

    /**
     * 图集行为接口
     *
     * @param mActivity
     * @param photosBean
     * @param stop_time
     * @return
     */
    public static String getBehaviorCreateUrl(Activity mActivity, PhotosBean photosBean, long stop_time) {
        // Same report as the NewsDetailBean overload, with the fields read from a PhotosBean
        // instead.
        if (photosBean == null) {
            return "";
        }
        StringBuilder url = new StringBuilder();
        url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/behavior_create"))
                .append("&member_id=").append(Variable.SETTING_USER_ID)
                .append("&infoId=").append(photosBean.getInfoId())
                .append("&recId=").append(photosBean.getRecId())
                .append("&deviceId=").append(HogeNewsFeedUtil.getUniqueIDImp(mActivity))
                .append("&title=").append(EncodeUtils.urlEncode(photosBean.getTitle()))
                .append("&type=").append(photosBean.getInfoType())
                .append("&column_name=").append(photosBean.getColumn_name())
                .append("&stop_time=").append(stop_time);
        return url.toString();
    }
}
