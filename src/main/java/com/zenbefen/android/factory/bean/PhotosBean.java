/*
 * Holds one content item as a mutable bean on top of BaseBean: an image list, nested ImageData,
 * ShareBean and IndexPicBean objects, a string map and many string attributes. Values go in
 * through setters and come out through getters. Apart from the subscribe index picture URL, the
 * accessors store and return fields unchanged with no validation, so null and empty strings pass
 * straight through. That URL getter prefers a whole stored URL and otherwise joins four separately
 * stored parts, so those parts only matter while the whole URL is empty. Nothing here depends on
 * the order of setter calls.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

public class PhotosBean extends BaseBean {
    /**
     * Fixed serialization version. Java serialization compares it when reading an instance back,
     * so changing it makes previously written instances unreadable, while keeping it lets fields
     * be added without that failure.
     */
    private static final long serialVersionUID = -8711931276881989501L;
    /**
     * Image list kept by reference: setImgs stores the caller's list and getImgs returns that same
     * object, so edits on either side are visible to both. It stays null until set.
     */
    private ArrayList<ImageData> imgs;
    private String title;
    private String id;
    /**
     * Stored as text, like comment_num, child_num and praiseCount. Any arithmetic needs parsing by
     * the caller, which has to cope with null or non-numeric values.
     */
    private String num;
    /**
     * Independent of comment_num; setting either one leaves the other unchanged.
     */
    private String commnets;
    private String comment_num;
    private String type;
    private String brief;
    private String column_id;
    private String content_url;
    private String content_id;
    private String module_id;
    private String bundle_id;
    private String content_fromid;
    private String child_num;
    /**
     * img_url, indexPic, relateImg and indexpicBean are separate fields that nothing here keeps in
     * step, so each must be set on its own.
     */
    private String img_url;
    private String indexPic;
    private String outlink;
    private String keywords;
    private String rid;
    private String content_urls_www;
    private String author;
    private String source;
    private String site_id;
    private String publish_time;
    private String column_name;
    private String third_id;
    private String third_sec_id;
    /**
     * shareBean and shareMap are two independent values; setting one does not fill or clear the
     * other.
     */
    private ShareBean shareBean;
    /**
     * Kept as a String rather than a boolean, so callers test it by string comparison and must
     * handle null.
     */
    private String isComment;
    private String infoId;//关联的类型id
    private String infoType;//关联的分类类型
    private String recId;
    private String channelTag;
    private String from;
    private ImageData relateImg;
    private String subscribe_id;
    /**
     * Backs the overridden getShareMap and setShareMap, so code holding a BaseBean reference reads
     * and writes this map.
     */
    private Map<String, String> shareMap;
    /**
     * Preferred source for getSubscribe_indexpic_url. When it is null or empty, the getter builds
     * the URL from the four parts declared below instead.
     */
    private String subscribe_indexpic_url;
    /**
     * Joined in the order host, dir, filepath, filename with no separators added, so each part
     * must carry its own slashes. Any part left null is joined as the text null.
     */
    private String subscribe_indexpic_host, subscribe_indexpic_dir, subscribe_indexpic_filepath, subscribe_indexpic_filename;
    private String subscribe_name;
    private String subscribe_brief;
    /**
     * Flag held as text, like isComment.
     */
    private String subscribe_is_subscribe;
    /**
     * Kept separately from publish_time, as text with no enforced format.
     */
    private String subscribe_publish_time;
    private String original_statement;//转载声明
    private IndexPicBean indexpicBean;
    private String praiseCount;
    private String publish_user_name;//发布人
    /**
     * Separate from third_id and third_sec_id; no accessor copies values between them.
     */
    private String trsThirdId;
    private String editor;//责编
    private String editor_prefix;//责编前缀
    private String author_prefix;//作者前缀
    /**
     * Prefix and name pairs are stored apart and never joined here: audit_prefix with
     * audit_user_name, editor_prefix with editor, and author_prefix with author. Any display text
     * that combines them must be built by the caller.
     */
    private String audit_prefix;
    private String audit_user_name;

    /**
     * The only constructor. It sets nothing, so every field starts null until a setter runs.
     */
    public PhotosBean() {
    }

    public String getOriginal_statement() {
        return original_statement;
    }

    public void setOriginal_statement(String original_statement) {
        this.original_statement = original_statement;
    }


    /**
     * Returns subscribe_indexpic_url when it has text; otherwise concatenates host, dir, filepath
     * and filename. For example, with the URL empty and parts h/, d/, p/ and f.jpg, the result is
     * h/d/p/f.jpg. The result is never null: if everything is unset, each null part turns into the
     * text null, giving nullnullnullnull.
     */
    public String getSubscribe_indexpic_url() {
        return TextUtils.isEmpty(subscribe_indexpic_url) ? (subscribe_indexpic_host + subscribe_indexpic_dir + subscribe_indexpic_filepath + subscribe_indexpic_filename) : subscribe_indexpic_url;
    }

    /**
     * Setting null or an empty string here switches the getter back to the four-part fallback.
     */
    public void setSubscribe_indexpic_url(String subscribe_indexpic_url) {
        this.subscribe_indexpic_url = subscribe_indexpic_url;
    }

    /**
     * The part getters return the stored value alone; only getSubscribe_indexpic_url combines the
     * parts.
     */
    public String getSubscribe_indexpic_host() {
        return subscribe_indexpic_host;
    }

    public void setSubscribe_indexpic_host(String subscribe_indexpic_host) {
        this.subscribe_indexpic_host = subscribe_indexpic_host;
    }

    public String getSubscribe_indexpic_dir() {
        return subscribe_indexpic_dir;
    }

    public void setSubscribe_indexpic_dir(String subscribe_indexpic_dir) {
        this.subscribe_indexpic_dir = subscribe_indexpic_dir;
    }

    public String getSubscribe_indexpic_filepath() {
        return subscribe_indexpic_filepath;
    }

    public void setSubscribe_indexpic_filepath(String subscribe_indexpic_filepath) {
        this.subscribe_indexpic_filepath = subscribe_indexpic_filepath;
    }

    public String getSubscribe_indexpic_filename() {
        return subscribe_indexpic_filename;
    }

    public void setSubscribe_indexpic_filename(String subscribe_indexpic_filename) {
        this.subscribe_indexpic_filename = subscribe_indexpic_filename;
    }

    /**
     * Static accessor for the serialization version constant; it reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getSubscribe_name() {
        return subscribe_name;
    }

    public void setSubscribe_name(String subscribe_name) {
        this.subscribe_name = subscribe_name;
    }

    public String getSubscribe_brief() {
        return subscribe_brief;
    }

    public void setSubscribe_brief(String subscribe_brief) {
        this.subscribe_brief = subscribe_brief;
    }

    public String getSubscribe_is_subscribe() {
        return subscribe_is_subscribe;
    }

    public void setSubscribe_is_subscribe(String subscribe_is_subscribe) {
        this.subscribe_is_subscribe = subscribe_is_subscribe;
    }

    public String getSubscribe_publish_time() {
        return subscribe_publish_time;
    }

    public void setSubscribe_publish_time(String subscribe_publish_time) {
        this.subscribe_publish_time = subscribe_publish_time;
    }

    public String getContent_urls_www() {
        return content_urls_www;
    }

    public void setContent_urls_www(String content_urls_www) {
        this.content_urls_www = content_urls_www;
    }

    public IndexPicBean getIndexpicBean() {
        return indexpicBean;
    }

    public void setIndexpicBean(IndexPicBean indexpicBean) {
        this.indexpicBean = indexpicBean;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public ImageData getRelateImg() {
        return relateImg;
    }

    public void setRelateImg(ImageData relateImg) {
        this.relateImg = relateImg;
    }


    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCommnets() {
        return commnets;
    }

    public void setCommnets(String commnets) {
        this.commnets = commnets;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getChild_num() {
        return child_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }

    /**
     * Returns the stored list itself, not a copy, or null if setImgs was never called.
     */
    public ArrayList<ImageData> getImgs() {
        return imgs;
    }

    /**
     * Keeps the reference passed in, so later changes to that list show up in this bean.
     */
    public void setImgs(ArrayList<ImageData> imgs) {
        this.imgs = imgs;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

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

    /**
     * Overrides the supertype accessor, so calls through a BaseBean reference return this class's
     * shareMap field.
     */
    @Override
    public Map<String, String> getShareMap() {
        return shareMap;
    }

    /**
     * Overrides the supertype setter. The map is stored by reference, so later edits the caller
     * makes to it show through getShareMap.
     */
    @Override
    public void setShareMap(Map<String, String> shareMap) {
        this.shareMap = shareMap;
    }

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

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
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

    /**
     * Stores infoId alone. infoType is set separately, and nothing checks that the two agree.
     */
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

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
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

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }


    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getPublish_user_name() {
        return publish_user_name;
    }

    public void setPublish_user_name(String publish_user_name) {
        this.publish_user_name = publish_user_name;
    }

    public String getTrsThirdId() {
        return trsThirdId;
    }

    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    /**
     * Returns only the prefix; getAuthor returns the name on its own.
     */
    public String getAuthor_prefix() {
        return author_prefix;
    }

    public void setAuthor_prefix(String author_prefix) {
        this.author_prefix = author_prefix;
    }

    public String getEditor_prefix() {
        return editor_prefix;
    }

    public void setEditor_prefix(String editor_prefix) {
        this.editor_prefix = editor_prefix;
    }

    public String getAudit_prefix() {
        return audit_prefix;
    }

    public void setAudit_prefix(String audit_prefix) {
        this.audit_prefix = audit_prefix;
    }

    public String getAudit_user_name() {
        return audit_user_name;
    }

    public void setAudit_user_name(String audit_user_name) {
        this.audit_user_name = audit_user_name;
    }
}
