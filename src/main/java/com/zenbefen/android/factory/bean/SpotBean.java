/*
 * Models a scene, or a report or reply within it, as a flat set of mostly string fields whose
 * getters and setters pass values straight through, with no logic between them. The class
 * implements Serializable, and Java serialization writes every non-transient field, so each object
 * type held here must be serializable too. Replies nest as further SpotBean objects in
 * ranking_reply, which makes the structure recursive. Counts and times are kept as strings, while
 * time_status, type and is_open_remind are ints that read 0 until set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * A live scene (spot) or one of its reports and replies.
 */
public class SpotBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape. Adding,
     * removing or retyping any field here changes that value, and instances serialized before the
     * change then fail to deserialize with InvalidClassException.
     */
    private String tuwenol_manage;
    private String status;
    private String create_time;
    /**
     * indexPic, avatar and the other ImageData fields are written by serialization whenever they
     * are non-null, so ImageData must be serializable. A null field is written as null and needs
     * nothing.
     */
    private ImageData indexPic;
    private String brief;
    private String status_text;
    private String status_colour;
    private ImageData avatar;
    private String is_reporter;
    private String username;
    private String title;
    /**
     * total, clickCount, dingCount, commentCount, forwardCount and updateCount are Strings, so
     * arithmetic on them needs parsing, and an unset count is null rather than 0. A caller that
     * parses one must handle null and non-numeric text.
     */
    private String total;
    private String clickCount;
    private String user_id;
    private String content_url;
    private String share_url;
    private String id;
    private String topic_prefix;
    private String dingCount;
    /**
     * ArrayList is serializable itself, but each SpotLiveInfo element is written too, so that type
     * must be serializable once the list holds anything.
     */
    private ArrayList<SpotLiveInfo> spot_live_infos;
    private String start_time;
    /**
     * menuBean and shareBean follow the same rule: a non-null SpotMenuBean or ShareBean must be
     * serializable, or writing this bean throws NotSerializableException.
     */
    private SpotMenuBean menuBean;
    private String imgUrl;
    /**
     * time_status is an int, so a bean whose source never set it reads 0, and that cannot be told
     * apart from an explicit 0. The same holds for is_open_remind and type.
     */
    private int time_status;
    /**
     * shareMap is declared as Map, which does not extend Serializable. Writing the bean works only
     * when the stored map implementation and its entries are serializable, as HashMap and String
     * keys and values are.
     */
    private Map<String,String> shareMap;
    private ShareBean shareBean;
    private String content;
    /**
     * material, picList and picsUrlList are three independent image collections. Setting one
     * leaves the others as they were, and nothing keeps their sizes or order in step.
     */
    private ArrayList<ImageData> material;
    private ArrayList<String> picsUrlList;
    private ArrayList<ImageData> picList;
    private int is_open_remind;
    private String top;
    private String thread_outlink;
    private String commentCount;
    /**
     * topic_title, topic_prefix and topic_id are stored side by side with no check that they
     * describe the same topic.
     */
    private String topic_title;
    private String is_comment;
    private String is_reward;
    private String sid;
    private String timestap;
    private String latitude;
    private String longitude;
    private String des;
    private int type;
    private String videoUrl;
    private String audioUrl;
    private String duration;
    private String topic_id;
    /**
     * Replies are SpotBean objects themselves, so one bean can hold a tree of beans. Serializing
     * it writes every nested reply and, in turn, that reply's own ranking_reply. A reply
     * referenced twice is written once and restored as one shared object.
     */
    private ArrayList<SpotBean> ranking_reply;
    private String style;
    private ImageData videoPic;
    private String is_live_detail;
    private String start_time_show;
    /**
     * enable is a primitive boolean, so it is false until set.
     */
    private boolean enable;
    private String is_device;
    private String end_time;
    private String outlink;
    private String site_id;
    private String forwardCount;
    /**
     * format_create_time, create_time_format, create_time and report_create_time are four separate
     * fields, and setting any one does not fill or change the others.
     */
    private String format_create_time;
    private String create_time_format;
    private String isAudio;
    private String distance;
    private String update_time;
    private String create_user;
    private String configlink;
    private String configlinkpic;
    /**
     * The fields from reply_id through reply_goods_img are filled only through their setters. A
     * bean used as a plain scene can leave them all null.
     */
    private String reply_id;
    private String reply_user_id;
    private String reply_user_name;
    private String reply_create_time;
    private String reply_content;
    private String reply_goods_id;
    private String reply_goods_num;
    private ImageData reply_goods_img;
    /**
     * SpotSubscribeBean implements Serializable and holds only Strings, so a non-null subscribe
     * does not stop this bean from serializing.
     */
    private SpotSubscribeBean subscribe;
    private String module_id;
    private String updateCount;
    private String live_type_zh;
    private String live_type;
    private String content_fromid;
    private String report_create_time;
    private String latest_user_name;
    private ImageData latest_avatar;
    private String harvest_name;
    private String harvest_brief;
    private ImageData harvest_indexpic;
    private String tid;
    private String aid;
    private String comment;
    private String favorite;

    public String getTuwenol_manage() {
        return tuwenol_manage;
    }

    public void setTuwenol_manage(String tuwenol_manage) {
        this.tuwenol_manage = tuwenol_manage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public ImageData getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(ImageData indexPic) {
        this.indexPic = indexPic;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getStatus_colour() {
        return status_colour;
    }

    public void setStatus_colour(String status_colour) {
        this.status_colour = status_colour;
    }

    public ImageData getAvatar() {
        return avatar;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }

    public String getIs_reporter() {
        return is_reporter;
    }

    public void setIs_reporter(String is_reporter) {
        this.is_reporter = is_reporter;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getClickCount() {
        return clickCount;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopic_prefix() {
        return topic_prefix;
    }

    public void setTopic_prefix(String topic_prefix) {
        this.topic_prefix = topic_prefix;
    }

    public String getDingCount() {
        return dingCount;
    }

    public void setDingCount(String dingCount) {
        this.dingCount = dingCount;
    }

    /**
     * Returns the list held by this bean, not a copy, so a caller that adds or removes items
     * changes this bean's data. It returns null if no list was ever set.
     */
    public ArrayList<SpotLiveInfo> getSpot_live_infos() {
        return spot_live_infos;
    }

    /**
     * Stores the caller's list reference as it is, so later changes the caller makes to that list
     * are seen through this bean. Passing null clears the field.
     */
    public void setSpot_live_infos(ArrayList<SpotLiveInfo> spot_live_infos) {
        this.spot_live_infos = spot_live_infos;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public SpotMenuBean getMenuBean() {
        return menuBean;
    }

    public void setMenuBean(SpotMenuBean menuBean) {
        this.menuBean = menuBean;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getTime_status() {
        return time_status;
    }

    public void setTime_status(int time_status) {
        this.time_status = time_status;
    }

    /**
     * Returns the stored map itself, or null when none was set, so callers must check before
     * reading entries.
     */
    public Map<String,String> getShareMap() {
        return shareMap;
    }

    public void setShareMap(Map<String,String> shareMap) {
        this.shareMap = shareMap;
    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<ImageData> getMaterial() {
        return material;
    }

    public void setMaterial(ArrayList<ImageData> material) {
        this.material = material;
    }

    public ArrayList<String> getPicsUrlList() {
        return picsUrlList;
    }

    public void setPicsUrlList(ArrayList<String> picsUrlList) {
        this.picsUrlList = picsUrlList;
    }

    public ArrayList<ImageData> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<ImageData> picList) {
        this.picList = picList;
    }

    public int getIs_open_remind() {
        return is_open_remind;
    }

    public void setIs_open_remind(int is_open_remind) {
        this.is_open_remind = is_open_remind;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getThread_outlink() {
        return thread_outlink;
    }

    public void setThread_outlink(String thread_outlink) {
        this.thread_outlink = thread_outlink;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getIs_reward() {
        return is_reward;
    }

    public void setIs_reward(String is_reward) {
        this.is_reward = is_reward;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * setTimestap and the setters below it store their argument as given, with no trimming,
     * parsing or null check, so a malformed value is kept until read.
     */
    public void setTimestap(String timestap) {
        this.timestap = timestap;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    /**
     * Returns null until setRanking_reply is called, and an empty list if one was set empty;
     * callers iterating replies must handle both cases.
     */
    public ArrayList<SpotBean> getRanking_reply() {
        return ranking_reply;
    }

    public void setRanking_reply(ArrayList<SpotBean> ranking_reply) {
        this.ranking_reply = ranking_reply;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public ImageData getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(ImageData videoPic) {
        this.videoPic = videoPic;
    }

    public String getIs_live_detail() {
        return is_live_detail;
    }

    public void setIs_live_detail(String is_live_detail) {
        this.is_live_detail = is_live_detail;
    }

    public String getStart_time_show() {
        return start_time_show;
    }

    public void setStart_time_show(String start_time_show) {
        this.start_time_show = start_time_show;
    }

    /**
     * The is prefix follows the JavaBeans rule for a primitive boolean getter, so bean tools see a
     * property named enable here.
     */
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getIs_device() {
        return is_device;
    }

    public void setIs_device(String is_device) {
        this.is_device = is_device;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setForwardCount(String forwardCount) {
        this.forwardCount = forwardCount;
    }

    public void setFormat_create_time(String format_create_time) {
        this.format_create_time = format_create_time;
    }

    public void setCreate_time_format(String create_time_format) {
        this.create_time_format = create_time_format;
    }

    public void setIsAudio(String isAudio) {
        this.isAudio = isAudio;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public void setConfiglink(String configlink) {
        this.configlink = configlink;
    }

    public void setConfiglinkpic(String configlinkpic) {
        this.configlinkpic = configlinkpic;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public void setReply_user_id(String reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public void setReply_user_name(String reply_user_name) {
        this.reply_user_name = reply_user_name;
    }

    public void setReply_create_time(String reply_create_time) {
        this.reply_create_time = reply_create_time;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public void setReply_goods_id(String reply_goods_id) {
        this.reply_goods_id = reply_goods_id;
    }

    public void setReply_goods_num(String reply_goods_num) {
        this.reply_goods_num = reply_goods_num;
    }

    /**
     * Keeps the caller's ImageData object, not a copy, so later changes to that object show
     * through this bean.
     */
    public void setReply_goods_img(ImageData reply_goods_img) {
        this.reply_goods_img = reply_goods_img;
    }

    /**
     * subscribe is replaced whole, and the previous SpotSubscribeBean is not merged with the new
     * one.
     */
    public void setSubscribe(SpotSubscribeBean subscribe) {
        this.subscribe = subscribe;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setUpdateCount(String updateCount) {
        this.updateCount = updateCount;
    }

    public void setLive_type_zh(String live_type_zh) {
        this.live_type_zh = live_type_zh;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getReport_create_time() {
        return report_create_time;
    }

    public void setReport_create_time(String report_create_time) {
        this.report_create_time = report_create_time;
    }

    public String getLatest_user_name() {
        return latest_user_name;
    }

    public void setLatest_user_name(String latest_user_name) {
        this.latest_user_name = latest_user_name;
    }

    public ImageData getLatest_avatar() {
        return latest_avatar;
    }

    public void setLatest_avatar(ImageData latest_avatar) {
        this.latest_avatar = latest_avatar;
    }

    public void setHarvest_name(String harvest_name) {
        this.harvest_name = harvest_name;
    }

    public void setHarvest_brief(String harvest_brief) {
        this.harvest_brief = harvest_brief;
    }

    public void setHarvest_indexpic(ImageData harvest_indexpic) {
        this.harvest_indexpic = harvest_indexpic;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }
}
