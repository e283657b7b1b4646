/*
 * Holds the data of one item as a Serializable bean: mostly String fields, plus a few booleans, an
 * int, two lists and an Object, each with a getter and a setter. Every accessor except
 * getAd_content_fromid only reads or writes its own field, so values come back exactly as set,
 * null included, with no parsing, trimming or validation. getAd_content_fromid is the one derived
 * read: it returns ad_content_fromid, or ad_id when that is null or empty. Several fields with
 * near-identical names are separate storage, and the setters need no particular call order.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without a serialVersionUID, so Java derives the version from the class
 * shape. Adding, removing or retyping a field changes that version, and instances serialized
 * before the change then fail to deserialize with InvalidClassException. Writing the bean also
 * requires whatever is held in response, child_datas and child_list_datas to be serializable;
 * otherwise ObjectOutputStream throws NotSerializableException.
 */
public class ItemBaseBean implements Serializable {
    /**
     * Protected fields such as this one can be read and written directly by subclasses and by
     * classes in this package, bypassing the accessors. The private fields are reachable only
     * through their getters and setters.
     */
    protected String id;
    protected String title;
    protected String keywords;
    protected String module_id;

    /**
     * Image width and height are Strings, so the supplied text is stored unchanged and an absent
     * value stays null. Code that needs them as numbers must parse them itself and handle null or
     * non-numeric text.
     */
    protected String imgUrl;
    protected String imgWidth;
    protected String imgHeight;
    protected String video;
    /**
     * is_audio is separate from is_have_content_audio below; each has its own accessors and
     * setting one leaves the other untouched.
     */
    protected String is_audio;

    protected String column_id;
    protected String source;
    /**
     * is_top is separate from the isTop field further down. setIs_top and setIsTop each write only
     * their own field, so the two can disagree, and a caller must read the one its source actually
     * filled.
     */
    private String is_top;
    private String is_hot;
    protected String main_column_id;
    private String location_city;
    protected String is_top_color;
    protected String cssid;
    protected String brief;
    protected String time_status;
    protected String time_status_text;
    /**
     * Primitive int, so it reads 0 until setAdPos is called; an unset position cannot be told
     * apart from an explicit 0.
     */
    private int adPos;
    /**
     * These booleans default to false when never set, unlike the String fields, which default to
     * null.
     */
    private boolean is_subscribe;
    private boolean isAd;
    protected boolean isRead;//是否已读

    /**
     * praise_num and click_num, like comment_num declared further down, are Strings: a missing
     * value reads as null, not 0.
     */
    protected String praise_num;
    protected String click_num;

    protected String is_have_content_tuji;//是否有图集内容
    protected String is_have_content_video;
    protected String is_have_content_audio;
    protected String origin_id;

    protected String content_fromid;
    /**
     * starttime and endtime are distinct from start_time and end_time declared a few lines below.
     * Each pair has its own accessors, and nothing copies values from one pair into the other.
     */
    protected String starttime;
    protected String is_svideo;//是否有短视频
    protected String endtime;
    protected String aspect;//视频横竖屏
    private String start_time;
    private String end_time;

    protected String outlink;//外链

    protected String author;
    protected String column_name;

    private String tag;//频道——标签的内容
    private String tagColor;
    private String content_type_info_name;

    private String card_mark;
    protected String tuji_num;

    private String tip;
    /**
     * Independent of praise_num: both can be set, and nothing keeps them equal.
     */
    private String praise_count;//点赞数
    private String isTop;//是否置顶
    private String is_output;
    private String live_status;//直播状态

    /**
     * setChild_datas stores the given list reference without copying it. Later changes to the
     * caller's list therefore show through getChild_datas, and changes made through the returned
     * list reach the caller's list.
     */
    protected List<String> child_datas;

    /**
     * Separate from is_top_color above: getIstop_color and getIs_top_color return different
     * fields.
     */
    protected String istop_color;
    protected String trsThirdId;

    protected String is_bold;

    protected String content;
    protected String content_url;

    protected String publish_time;
    protected String create_user;

    private String adv_duration;//视频广告倒计时的时长
    private String clktracker;//点击广告监测
    private String imptracker;//展示广告监测

    /**
     * Typed Object, so any value can be stored here. Callers must cast it back to the type they
     * stored, and a value that is not serializable makes serializing the whole bean fail.
     */
    private Object response;//广告数据

    /**
     * Besides its own accessors, ad_id is the value getAd_content_fromid falls back to when
     * ad_content_fromid is null or empty.
     */
    private String ad_id;//广告id

    private String infoId;
    private String channelTag;//频道类型
    private String from;
    private String third_id;
    private String third_sec_id;

    private String infoType;
    private String videoInfoType;
    private String column_info_name;

    private String column_info_index_pic;
    /**
     * column_infos_name and column_infos_index_pic are separate from column_info_name and
     * column_info_index_pic above; each of the four has its own setter.
     */
    private String column_infos_name;
    private String column_infos_index_pic;

    private String user_id;
    private String watch_time;
    private String subscribe_logo;//订阅频道logo
    private String subscribe_name;//订阅频道
    private String subscribe_siteId;//订阅频道id
    protected String site_id;


    private String special_outlink;//专题外链
    private String format_duration;//格式化后的时长
    private String isr; //隐藏评论
    protected String ip;

    // 为空时由ad_id代替
    private String ad_content_fromid;
    //广告位id
    private String ad_pos_id;
    //广告名称
    private String ad_name;
    //广告发布时间
    private String ad_publish_time;

    /**
     * Raw List with no element type, so the compiler checks nothing about its contents. Readers
     * get Object elements and must cast them, and a wrong cast fails only at run time with
     * ClassCastException.
     */
    private List child_list_datas;

    private String shareNum;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLocation_city() {
        return location_city;
    }

    public void setLocation_city(String location_city) {
        this.location_city = location_city;
    }

    public String getContent_type_info_name() {
        return content_type_info_name;
    }

    public void setContent_type_info_name(String content_type_info_name) {
        this.content_type_info_name = content_type_info_name;
    }

    /**
     * Returns the stored raw list, possibly null. Assigning it to a typed List compiles with only
     * an unchecked warning; the element type is never checked.
     */
    public List getChild_list_datas() {
        return child_list_datas;
    }

    public void setChild_list_datas(List child_list_datas) {
        this.child_list_datas = child_list_datas;
    }

    public String getTip() {
        return tip;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Reads isTop only. For the is_top value, use getIs_top.
     */
    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getTagColor() {
        return tagColor;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getColumn_info_name() {
        return column_info_name;
    }

    public void setColumn_info_name(String column_info_name) {
        this.column_info_name = column_info_name;
    }

    public String getColumn_infos_name() {
        return column_infos_name;
    }

    public void setColumn_infos_name(String column_infos_name) {
        this.column_infos_name = column_infos_name;
    }

    public String getColumn_infos_index_pic() {
        return column_infos_index_pic;
    }

    public void setColumn_infos_index_pic(String column_infos_index_pic) {
        this.column_infos_index_pic = column_infos_index_pic;
    }

    public String getIs_output() {
        return is_output;
    }

    public void setIs_output(String is_output) {
        this.is_output = is_output;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getClktracker() {
        return clktracker;
    }

    public void setClktracker(String clktracker) {
        this.clktracker = clktracker;
    }

    public String getImptracker() {
        return imptracker;
    }

    public void setImptracker(String imptracker) {
        this.imptracker = imptracker;
    }

    public String getAdv_duration() {
        return adv_duration;
    }

    public void setAdv_duration(String adv_duration) {
        this.adv_duration = adv_duration;
    }

    /**
     * Returns the stored Object reference as is; the caller decides its type.
     */
    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime_status() {
        return time_status;
    }

    public void setTime_status(String time_status) {
        this.time_status = time_status;
    }

    public String getTime_status_text() {
        return time_status_text;
    }

    public void setTime_status_text(String time_status_text) {
        this.time_status_text = time_status_text;
    }

    public String getIs_bold() {
        return is_bold;
    }

    public void setIs_bold(String is_bold) {
        this.is_bold = is_bold;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public String getIstop_color() {
        return istop_color;
    }

    public void setIstop_color(String istop_color) {
        this.istop_color = istop_color;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public String getMain_column_id() {
        return main_column_id;
    }

    public void setMain_column_id(String main_column_id) {
        this.main_column_id = main_column_id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    /**
     * isRead/setRead follow the boolean is/set accessor pattern, so reflection-based bean tools
     * see a property named read here.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getIs_have_content_tuji() {
        return is_have_content_tuji;
    }

    public void setIs_have_content_tuji(String is_have_content_tuji) {
        this.is_have_content_tuji = is_have_content_tuji;
    }

    public String getIs_have_content_video() {
        return is_have_content_video;
    }

    public void setIs_have_content_video(String is_have_content_video) {
        this.is_have_content_video = is_have_content_video;
    }

    public String getIs_have_content_audio() {
        return is_have_content_audio;
    }

    public void setIs_have_content_audio(String is_have_content_audio) {
        this.is_have_content_audio = is_have_content_audio;
    }

    /**
     * comment_num is declared below this method. Field order in a class body does not matter to
     * Java, so this getter and its setter work as written.
     */
    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    protected String comment_num;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getTuji_num() {
        return tuji_num;
    }

    public void setTuji_num(String tuji_num) {
        this.tuji_num = tuji_num;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    /**
     * Returns the same list instance that setChild_datas stored, or null if it was never set.
     */
    public List<String> getChild_datas() {
        return child_datas;
    }

    public void setChild_datas(List<String> child_datas) {
        this.child_datas = child_datas;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * duration, content_id, bundle_id and duanzi_is_praise are declared further down the class.
     * Placement has no effect on these accessors.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }


    public String getIs_top_color() {
        return is_top_color;
    }

    public void setIs_top_color(String is_top_color) {
        this.is_top_color = is_top_color;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }


    public String getDuanzi_is_praise() {
        return duanzi_is_praise;
    }

    public void setDuanzi_is_praise(String duanzi_is_praise) {
        this.duanzi_is_praise = duanzi_is_praise;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    /**
     * setAd assigns isAd without "this." because its parameter is named ad, so no shadowing
     * occurs. Renaming the parameter to isAd would need "this." added.
     */
    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public int getAdPos() {
        return adPos;
    }

    public void setAdPos(int adPos) {
        this.adPos = adPos;
    }

    public String getCard_mark() {
        return card_mark;
    }

    public void setCard_mark(String card_mark) {
        this.card_mark = card_mark;
    }

    public String getOri_url() {
        return ori_url;
    }

    public void setOri_url(String ori_url) {
        this.ori_url = ori_url;
    }

    public String getCard_mark_color() {
        return card_mark_color;
    }

    public void setCard_mark_color(String card_mark_color) {
        this.card_mark_color = card_mark_color;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * card_mark_color is stored separately from tagColor, is_top_color and istop_color; each is
     * read only through its own getter.
     */
    private String card_mark_color;
    protected String duration;
    protected String content_id;
    protected String bundle_id;
    protected String duanzi_is_praise;
    private String ori_url;

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }


    public String getSubscribe_logo() {
        return subscribe_logo;
    }

    public void setSubscribe_logo(String subscribe_logo) {
        this.subscribe_logo = subscribe_logo;
    }

    public String getSubscribe_name() {
        return subscribe_name;
    }

    public void setSubscribe_name(String subscribe_name) {
        this.subscribe_name = subscribe_name;
    }

    /**
     * The is-prefix on a field that already starts with is_ produces the name isIs_subscribe.
     * Renaming this accessor changes the property name that reflection-based bean tools derive
     * from it.
     */
    public boolean isIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(boolean is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWatch_time() {
        return watch_time;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getThird_sec_id() {
        return third_sec_id;
    }

    public void setThird_sec_id(String third_sec_id) {
        this.third_sec_id = third_sec_id;
    }

    public String getSpecial_outlink() {
        return special_outlink;
    }

    public void setSpecial_outlink(String special_outlink) {
        this.special_outlink = special_outlink;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getVideoInfoType() {
        return videoInfoType;
    }

    public void setVideoInfoType(String videoInfoType) {
        this.videoInfoType = videoInfoType;
    }

    public String getColumn_info_index_pic() {
        return column_info_index_pic;
    }

    public void setColumn_info_index_pic(String column_info_index_pic) {
        this.column_info_index_pic = column_info_index_pic;
    }

    public String getFormat_duration() {
        return format_duration;
    }

    public void setFormat_duration(String format_duration) {
        this.format_duration = format_duration;
    }


    public String getIsr() {
        return isr;
    }

    public void setIsr(String isr) {
        this.isr = isr;
    }

    /**
     * Picks the value at each call rather than caching it. TextUtils.isEmpty is true for null and
     * for a zero-length string. For example, with ad_content_fromid "" and ad_id "42" it returns
     * "42"; with ad_content_fromid "7" it returns "7" whatever ad_id holds; with both null it
     * returns null. A string of spaces is not empty, so it is returned as is. Because nothing is
     * cached, a later setAd_id changes the result while ad_content_fromid stays empty.
     */
    public String getAd_content_fromid() {
        return TextUtils.isEmpty(ad_content_fromid) ? ad_id : ad_content_fromid;
    }

    /**
     * Stores the raw value, null or empty included. The fallback to ad_id is applied only on read,
     * so this field never holds ad_id itself.
     */
    public void setAd_content_fromid(String ad_content_fromid) {
        this.ad_content_fromid = ad_content_fromid;
    }

    public String getAd_pos_id() {
        return ad_pos_id;
    }

    public void setAd_pos_id(String ad_pos_id) {
        this.ad_pos_id = ad_pos_id;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getAd_publish_time() {
        return ad_publish_time;
    }

    public void setAd_publish_time(String ad_publish_time) {
        this.ad_publish_time = ad_publish_time;
    }

    public String getIs_svideo() {
        return is_svideo;
    }

    public void setIs_svideo(String is_svideo) {
        this.is_svideo = is_svideo;
    }

    public String getAspect() {
        return aspect;
    }

    public void setAspect(String aspect) {
        this.aspect = aspect;
    }

    public String getSubscribe_siteId() {
        return subscribe_siteId;
    }

    public void setSubscribe_siteId(String subscribe_siteId) {
        this.subscribe_siteId = subscribe_siteId;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getTrsThirdId() {
        return trsThirdId;
    }

    /**
     * Like every setter here except none that differ, this stores the value as given, with no
     * trimming or validation.
     */
    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }
}
