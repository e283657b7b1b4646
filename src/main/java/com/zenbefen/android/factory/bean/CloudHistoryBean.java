/*
 * Carries one cloud content item on top of ItemBaseBean: text fields, ids that tie it to a column,
 * module, bundle and source, media links, counts, image data and related items. Nearly every value
 * is a string, including counts such as comm_num and content_read, so numeric use needs parsing by
 * the caller. The two ratio fields are the only ints. The arrays and the specialData list are
 * stored and returned as the very objects passed in.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

public class CloudHistoryBean extends ItemBaseBean {
    /**
     * Version number that Java serialization checks when it reads an instance back; changing it
     * makes instances written under the old value fail to load.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String content;
    private String brief;
    private String publish_time;
    /**
     * indexpic holds the picture as a string, while indexpicBean holds an IndexPicBean. The two
     * are set separately, and nothing here keeps them in step.
     */
    private String indexpic;
    private String module_id;
    private String source;
    private String duration;
    private String keywords;
    private String isComment;
    private String column_id;
    private String column_name;// 栏目名称
    private String content_id;// 数据id
    private String comm_num;// 评论数量
    private String content_url;// 扩展链接
    private String video_url;// 视频播放地址
    /**
     * Related NewsBean items. getSpecialData returns this same list, so changes a caller makes to
     * it show in the bean, and it is null until set.
     */
    private ArrayList<NewsBean> specialData;
    private String content_read;// 阅读数
    /**
     * content_material_list is one string and material is a string array. They are independent
     * fields, and setting one does not fill the other.
     */
    private String content_material_list;
    private String[] material;
    private String bundle_id;
    /**
     * video_id and content_fromid, like content_id and id, are separate string ids with no link
     * between them in this class.
     */
    private String video_id;//视频id
    private String content_fromid;//内容来源
	private IndexPicBean indexpicBean;
	/**
	 * Both ratio values are ints that default to 0 until set, so any division by either of them
	 * must guard against zero.
	 */
	private int ratio_width;
	private int ratio_height;
	private String treasure_img;
	private String treasure_id;
	/**
	 * is_audio is a string flag, not a boolean, so its value is whatever text was set.
	 */
	private String is_audio;
	private String voice_read;
	private String create_time;
	private String child_num;
	/**
	 * Array of outside links. getOuturl returns this same array, so edits through it change the
	 * bean's contents, and it may be null.
	 */
	private String[] outurl;
	public IndexPicBean getIndexpicBean() {
		return indexpicBean;
	}
	public void setIndexpicBean(IndexPicBean indexpicBean) {
		this.indexpicBean = indexpicBean;
	}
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
	public String getIs_audio() {
		return is_audio;
	}
	public void setIs_audio(String is_audio) {
		this.is_audio = is_audio;
	}
	public String getTreasure_img() {
		return treasure_img;
	}
	public void setTreasure_img(String treasure_img) {
		this.treasure_img = treasure_img;
	}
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
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getChild_num() {
		return child_num;
	}
	public void setChild_num(String child_num) {
		this.child_num = child_num;
	}
	
}
