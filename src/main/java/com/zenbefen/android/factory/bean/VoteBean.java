/*
 * Holds the data of one vote: its question text, option limits, login and verification flags, two
 * lists of VoteOptionsBean, media links, a second group of p_-prefixed fields, paging and status
 * text, and a ShareBean. Every member is a plain field behind a getter and setter with no checks,
 * so values such as a min_option above max_option pass through unchanged. Because the class is
 * Serializable, writing an instance also writes its ShareBean and option lists. Those element
 * types must therefore be Serializable too, or Java serialization throws NotSerializableException.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

public class VoteBean implements Serializable {
    private String id;
    /**
     * This count is kept as a String, while total below is an int, so the two counts cannot be
     * compared or combined without parsing.
     */
    private String preson_count;
    private String title;
    private String create_time;
    private String describes;
    /**
     * Both limits default to 0 until set. Nothing here relates them to each other or to the size
     * of optionsBean.
     */
    private int min_option;
    private int max_option;
    private String optionType;
    /**
     * These login and verification switches, like isLogin further down, are stored as text rather
     * than boolean. This class does no conversion of them.
     */
    private String isUserLogin;
    private String isVerifyCode;
    private int total;
    /**
     * Holds the options offered for voting, separate from resultOptions, which has its own setter.
     * Setting one list never changes the other.
     */
    private List<VoteOptionsBean> optionsBean;
    /**
     * picArr and p_picArr are independent lists. Each setter stores the reference passed in, so
     * later changes to that list show through the getter.
     */
    private List<String> picArr;
    /**
     * The audio, video and image links are independent strings. This class does not check whether
     * more than one of them is set.
     */
    private String audioUrl;
    private String videoUrl;
    private String videoImg;

    /**
     * The p_-prefixed fields form their own group with their own id, title, brief and picture
     * list. They are stored apart from the id, title and picArr above, and setting one group
     * leaves the other unchanged.
     */
    private String p_id;
    private String p_title;
    private String p_brief;
    private String p_content_fromid;
    private String p_module;
    private List<String> p_picArr;
    /**
     * Held as a single String, not a structure, so any inner format is left to whatever reads it.
     */
    private String p_imgInfo;

    /**
     * This paging marker is stored as text and is not interpreted by this class.
     */
    private String is_next_page;
    private String duration;
    private String verify_type;
    private String indexPic;
    /**
     * status_flag and status_text are set independently. Nothing keeps the text in step with the
     * flag.
     */
    private String status_flag;
    private String isLogin;
    private String picUrl;
    private String copywriting_credit;
    private String status_text;
    private String content_url;
    private String url;
    /**
     * This stays null until setShareBean is called. getShareBean returns whatever reference was
     * last stored, without copying it.
     */
    private ShareBean shareBean;
    /**
     * This stays null until set, independent of optionsBean. Readers that need both lists must
     * handle either being null.
     */
    private List<VoteOptionsBean> resultOptions;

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

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public String getPreson_count() {
        return preson_count;
    }

    public void setPreson_count(String preson_count) {
        this.preson_count = preson_count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getMin_option() {
        return min_option;
    }

    public void setMin_option(int min_option) {
        this.min_option = min_option;
    }

    public int getMax_option() {
        return max_option;
    }

    public void setMax_option(int max_option) {
        this.max_option = max_option;
    }

    public String getIsUserLogin() {
        return isUserLogin;
    }

    public void setIsUserLogin(String isUserLogin) {
        this.isUserLogin = isUserLogin;
    }

    public String getIsVerifyCode() {
        return isVerifyCode;
    }

    public void setIsVerifyCode(String isVerifyCode) {
        this.isVerifyCode = isVerifyCode;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<String> getPicArr() {
        return picArr;
    }

    public void setPicArr(List<String> picArr) {
        this.picArr = picArr;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getP_imgInfo() {
        return p_imgInfo;
    }

    public void setP_imgInfo(String p_imgInfo) {
        this.p_imgInfo = p_imgInfo;
    }

    public String getP_title() {
        return p_title;
    }

    public void setP_title(String p_title) {
        this.p_title = p_title;
    }

    public String getP_brief() {
        return p_brief;
    }

    public void setP_brief(String p_brief) {
        this.p_brief = p_brief;
    }

    public String getP_content_fromid() {
        return p_content_fromid;
    }

    public void setP_content_fromid(String p_content_fromid) {
        this.p_content_fromid = p_content_fromid;
    }

    public String getP_module() {
        return p_module;
    }

    public void setP_module(String p_module) {
        this.p_module = p_module;
    }

    public List<String> getP_picArr() {
        return p_picArr;
    }

    public void setP_picArr(List<String> p_picArr) {
        this.p_picArr = p_picArr;
    }

    public List<VoteOptionsBean> getOptionsBean() {
        return optionsBean;
    }

    public void setOptionsBean(List<VoteOptionsBean> optionsBean) {
        this.optionsBean = optionsBean;
    }

    public String getIs_next_page() {
        return is_next_page;
    }

    public void setIs_next_page(String is_next_page) {
        this.is_next_page = is_next_page;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVerify_type() {
        return verify_type;
    }

    public void setVerify_type(String verify_type) {
        this.verify_type = verify_type;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public String getStatus_flag() {
        return status_flag;
    }

    public void setStatus_flag(String status_flag) {
        this.status_flag = status_flag;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCopywriting_credit() {
        return copywriting_credit;
    }

    public void setCopywriting_credit(String copywriting_credit) {
        this.copywriting_credit = copywriting_credit;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }


    public List<VoteOptionsBean> getResultOptions() {
        return resultOptions;
    }

    public void setResultOptions(List<VoteOptionsBean> resultOptions) {
        this.resultOptions = resultOptions;
    }
}
