/*
 * Holds the data for one content detail page as private fields with accessors, extending BaseBean.
 * The header image size is kept as ints and related items as a list of NewsBean, while counts and
 * flags stay strings. Nothing is parsed or validated. Each getter returns what its setter last
 * stored, or null or 0 if it was never set.
 */
package com.zenbefen.android.factory.baiduspeech.beans;

import java.util.ArrayList;

public class NewsDetailBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String id;
    private String treasure_id;//宝箱id
    private String treasure_img;//宝箱图片
    private String module_id;//模块id
    private String column_id;//栏目id
    private String column_name;//栏目名称
    private String title;
    private String keywords;//关键字
    private String publish_time;
    private String source;
    private String brief;
    /**
     * A single string kept apart from the material array. Setting one does not fill the other.
     */
    private String content_material_list;
    /**
     * Both arrays are stored and returned as given, not copied. A caller that changes an element
     * therefore changes this bean's data too.
     */
    private String[] material;
    private String[] outurl;
    private String comm_num;//评论数量
    private String content_url;//分享的url
    private String video_url;
    private String content_id;
    /**
     * Separate from indexpicBean. Setting the string leaves the IndexPicBean as it was, and the
     * other way round.
     */
    private String indexpic;//头图
    /**
     * Width and height start at 0, so guard against 0 before dividing. In int arithmetic 360 / 640
     * gives 0, so divide as float or double to get 0.5625.
     */
    private int ratio_width;//图片宽
    private int ratio_height;//图片高

    private String duration;

    private String bundle_id;

    /**
     * A string, not a boolean, so callers compare its text. It is null if never set.
     */
    private String isComment;//是否支持评论

    private String content;

    private String content_read;

    /**
     * Also a string flag with no fixed values enforced here.
     */
    private String is_audio;

    public String getVoice_read() {
        return voice_read;
    }

    public void setVoice_read(String voice_read) {
        this.voice_read = voice_read;
    }

    private String voice_read;

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    private String content_fromid;

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getTreasure_id() {
        return treasure_id;
    }

    public void setTreasure_id(String treasure_id) {
        this.treasure_id = treasure_id;
    }

    /**
     * 宝箱图片地址
     *
     * @return treasure_img
     */
    public String getTreasure_img() {
        return treasure_img;
    }

    public void setTreasure_img(String treasure_img) {
        this.treasure_img = treasure_img;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }


    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    /**
     * Kept apart from video_url. Setting one leaves the other unchanged.
     */
    private String video_id;

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    /**
     * Returns null until setIndexpicBean is called.
     */
    public IndexPicBean getIndexpicBean() {
        return indexpicBean;
    }

    public void setIndexpicBean(IndexPicBean indexpicBean) {
        this.indexpicBean = indexpicBean;
    }

    private IndexPicBean indexpicBean;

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
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * bean.
     */
    public ArrayList<NewsBean> getSpecialData() {
        return specialData;
    }

    public void setSpecialData(ArrayList<NewsBean> specialData) {
        this.specialData = specialData;
    }

    /**
     * The elements are NewsBean, which is Parcelable, so each one can be passed on to another
     * component as it is.
     */
    private ArrayList<NewsBean> specialData;

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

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
     * Returns 0 until set, which callers must treat as "no size" before using it in a ratio.
     */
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
}
