/*
 * Holds the fields of one news detail record as plain mutable properties, each read and written
 * only through its own getter and setter, with no checks, conversion or derived values. Almost
 * every value, counts and flags included, is kept as a String, so parsing and meaning are left to
 * the code that reads the bean. Several groups of fields look related (id, content_id, infoId, rid
 * and recId; indexpic and indexpicBean; publish_time and publishFormat) but are stored on their
 * own, and nothing here keeps them consistent. Nested objects, lists and arrays are stored and
 * handed back by reference.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * Adds only state and accessors to BaseBean and declares no constructor, so every field here
 * starts as null, or 0 for the two int ratio fields, until its setter is called.
 */
public class NewsDetailBean extends BaseBean {

    /**
     * Fixed version id for Java serialization; a stream written with a different id is rejected on
     * reading, so changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String content_read;
    /**
     * Counts such as this one, comm_num and praiseCount are text rather than numbers, so a reader
     * must parse them and allow for null or non-numeric values itself.
     */
    private String click_num;
    private String keywords;
    private String source;
    private String publish_time;
    private String pay_member_free;
    private String bundle_id;
    /**
     * A single String kept apart from the material and materialForTuji arrays; setting one never
     * fills or changes the others.
     */
    private String content_material_list;
    private String author;
    private String video_url;
    private String comm_num;
    private String brief;
    private String content_url;
    private String tag;
    private String video_id;
    private String column_name;
    private String duration;
    private String content_urls_www;
    private String column_id;
    private String content_fromid;
    private String recId;
    /**
     * One of several identifier fields, with id, content_id, rid and recId, that are each set and
     * read independently of the rest.
     */
    private String infoId;
    private String rid;
    /**
     * The array fields are kept by reference: the setter stores the caller's array and the getter
     * returns that same array, so a change made through either side shows up in the bean.
     */
    private String[] material;
    private String[] materialForTuji;
    private String[] outurl;
    /**
     * Kept as text rather than boolean, like the other is_ style flags; an unset flag reads as
     * null, so any comparison on it has to allow for null.
     */
    private String isComment;
    private String module_id;

    /**
     * Structured picture object held alongside the plain indexpic string; the two are separate
     * fields, and setting one leaves the other as it was.
     */
    private IndexPicBean indexpicBean;
    /**
     * Separate from publish_time; neither value is derived from the other here.
     */
    private String publishFormat;

    private String indexpic;
    private String id;
    // 外部链接
    private String outlink;

    /**
     * The videoInfoType field is declared below its accessors, which Java allows, since field
     * position inside a class does not limit access from methods.
     */
    public String getVideoInfoType() {
        return videoInfoType;
    }

    public void setVideoInfoType(String videoInfoType) {
        this.videoInfoType = videoInfoType;
    }

    private String videoInfoType;

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getContent_urls_www() {
        return content_urls_www;
    }

    public void setContent_urls_www(String content_urls_www) {
        this.content_urls_www = content_urls_www;
    }

    /**
     * The fee-related values is_fee, fee, free_time and pay_member_free are all plain strings with
     * no checks or links between them in this class.
     */
    private String is_fee;

    public String getIs_fee() {
        return is_fee;
    }

    public void setIs_fee(String is_fee) {
        this.is_fee = is_fee;
    }

    public String getPay_member_free() {
        return pay_member_free;
    }

    public void setPay_member_free(String pay_member_free) {
        this.pay_member_free = pay_member_free;
    }

    private String free_time;
    private String fee;

    public String getFree_time() {
        return free_time;
    }

    public void setFree_time(String free_time) {
        this.free_time = free_time;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public IndexPicBean getIndexpicBean() {
        return indexpicBean;
    }

    public void setIndexpicBean(IndexPicBean indexpicBean) {
        this.indexpicBean = indexpicBean;
    }


    /**
     * Returns the stored array itself, or null if it was never set, so callers that index into it
     * need a null check first.
     */
    public String[] getOuturl() {
        return outurl;
    }

    public void setOuturl(String[] outurl) {
        this.outurl = outurl;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_read() {
        return content_read;
    }

    public void setContent_read(String content_read) {
        this.content_read = content_read;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getComm_num() {
        return comm_num;
    }

    public void setComm_num(String comm_num) {
        this.comm_num = comm_num;
    }

    public String getContent_material_list() {
        return content_material_list;
    }

    public void setContent_material_list(String content_material_list) {
        this.content_material_list = content_material_list;
    }

    public String[] getMaterial() {
        return material;
    }

    public void setMaterial(String[] material) {
        this.material = material;
    }

    /**
     * Held apart from material; which of the two arrays a reader uses is decided outside this
     * class.
     */
    public String[] getMaterialForTuji() {
        return materialForTuji;
    }

    public void setMaterialForTuji(String[] materialForTuji) {
        this.materialForTuji = materialForTuji;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * 详情页专题数据源
     **/
    private ArrayList<NewsBean> specialData;

    /**
     * Returns the list instance that was set, so adding or removing items on the result changes
     * the bean's own list; it stays null until setSpecialData is called.
     */
    public ArrayList<NewsBean> getSpecialData() {
        return specialData;
    }

    public void setSpecialData(ArrayList<NewsBean> specialData) {
        this.specialData = specialData;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    /**
     * Declared after its accessors and distinct from id and the other identifier fields.
     */
    private String content_id;

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * Unlike the String fields, this field and ratio_height read as 0 when never set, so a stored
     * 0 cannot be told apart from a missing value.
     */
    private int ratio_width;

    public int getRatio_width() {
        return ratio_width;
    }

    public void setRatio_width(int ratio_width) {
        this.ratio_width = ratio_width;
    }

    public int getRatio_height() {
        return ratio_height;
    }

    public void setRatio_height(int ratio_height) {
        this.ratio_height = ratio_height;
    }

    private int ratio_height;

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    private String is_audio;

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    private String treasure_img;

    public String getTreasure_img() {
        return treasure_img;
    }

    public void setTreasure_img(String treasure_img) {
        this.treasure_img = treasure_img;
    }

    private String treasure_id;

    public String getTreasure_id() {
        return treasure_id;
    }

    public void setTreasure_id(String treasure_id) {
        this.treasure_id = treasure_id;
    }

    public String getVoice_read() {
        return voice_read;
    }

    public void setVoice_read(String voice_read) {
        this.voice_read = voice_read;
    }

    private String voice_read;

    public String getColumn_avatar() {
        return column_avatar;
    }

    public void setColumn_avatar(String column_avatar) {
        this.column_avatar = column_avatar;
    }

    private String column_avatar;

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    private String site_id;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }


    private String harvest_id;

    public String getHarvest_id() {
        return harvest_id;
    }

    public void setHarvest_id(String harvest_id) {
        this.harvest_id = harvest_id;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }


    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The user and subscribe_ fields are independent strings; is_subscribe is text like the other
     * flags, not a boolean.
     */
    private String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }


    /**
     * Nested bean stored by reference; the getter returns the same instance, so edits made to it
     * are edits to this bean's data.
     */
    private ShareBean shareBean;

    public ShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    private String subscribe_id;

    public String getSubscribe_name() {
        return subscribe_name;
    }

    public void setSubscribe_name(String subscribe_name) {
        this.subscribe_name = subscribe_name;
    }

    private String subscribe_name;

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    private String is_subscribe;

    public String getSubscribe_avatar() {
        return subscribe_avatar;
    }

    public void setSubscribe_avatar(String subscribe_avatar) {
        this.subscribe_avatar = subscribe_avatar;
    }

    private String subscribe_avatar;

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    private String third_id;

    public String getThird_sec_id() {
        return third_sec_id;
    }

    public void setThird_sec_id(String third_sec_id) {
        this.third_sec_id = third_sec_id;
    }

    private String third_sec_id;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    private String infoType;

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Type values, like infoType and videoInfoType, are free text; the bean does not limit them to
     * any set of values.
     */
    private String type;

    private String praiseCount;

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    private String is_svideo;

    public String getIs_svideo() {
        return is_svideo;
    }

    public void setIs_svideo(String is_svideo) {
        this.is_svideo = is_svideo;
    }

    public CustomAdBean getCustomAd() {
        return customAd;
    }

    public void setCustomAd(CustomAdBean customAd) {
        this.customAd = customAd;
    }

    /**
     * Null until setCustomAd is called, since no default object is created.
     */
    private CustomAdBean customAd;
    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getPublishFormat() {
        return publishFormat;
    }

    public void setPublishFormat(String publishFormat) {
        this.publishFormat = publishFormat;
    }
    /**
     * Separate from third_id and third_sec_id; each is set on its own.
     */
    private String trsThirdId;

    public String getTrsThirdId() {
        return trsThirdId;
    }

    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }

}
