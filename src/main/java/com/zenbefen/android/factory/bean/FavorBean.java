/*
 * Holds a record of thirty-one fields: mostly Strings, an int id, a nested ExtraBean and
 * IndexPicBean, and a list of IndexPicBean pictures. Every accessor reads or writes its field
 * directly, with no checks and no copies. Because the class is Serializable, the whole object
 * graph is written with it. That works because ExtraBean, IndexPicBean and ArrayList are all
 * Serializable; any new field type must be Serializable too, or serialization throws
 * NotSerializableException.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FavorBean implements Serializable {
    private String child_num;
    private String comment_num;
    private String mod_uniqueid;
    private String create_time;
    private String update_time;
    private String content_id;

    /**
     * extra and indexpic start as null, and their getters return the same stored object, so
     * callers must null-check before reading into them.
     */
    private ExtraBean extra;
    private IndexPicBean indexpic;
    /**
     * id is the only primitive field. It starts at 0 rather than null, so an id that was never set
     * can't be told apart from a real id of 0.
     */
    private int id;
    private String title;
    private String save_time;
    private String mark1;
    private String mark2;
    private String data_id;
    /**
     * pic1 to pic3 are separate String fields beside the pics list. Nothing keeps them in step, so
     * setting one leaves the other unchanged.
     */
    private String pic1;
    private String pic2;
    private String pic3;
    /**
     * Counts such as favor_count and comment_count are Strings, so "12" + 1 concatenates to "121".
     * Parse them before adding.
     */
    private String favor_count;
    private String comment_count;
    private String outlink;
    private String brief;
    private String content_url;
    private String app_uniqueid;
    private String m3u8;
    private String file_duration;
    private String source;
    private String user_name;
    private String module_id;
    private String tuji_Count;
    /**
     * getPics returns the stored list itself, so changes made through it are seen by this bean.
     * The list stays null until setPics is called.
     */
    private ArrayList<IndexPicBean> pics;
    private String endTime;

    public String getTuji_Count() {
        return tuji_Count;
    }

    public void setTuji_Count(String tuji_Count) {
        this.tuji_Count = tuji_Count;
    }

    public ArrayList<IndexPicBean> getPics() {
        return pics;
    }

    public void setPics(ArrayList<IndexPicBean> pics) {
        this.pics = pics;
    }

    public String getApp_uniqueid() {
        return app_uniqueid;
    }

    public void setApp_uniqueid(String app_uniqueid) {
        this.app_uniqueid = app_uniqueid;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public String getChild_num() {
        return child_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getMod_uniqueid() {
        return mod_uniqueid;
    }

    public void setMod_uniqueid(String mod_uniqueid) {
        this.mod_uniqueid = mod_uniqueid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
                                                    
    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public IndexPicBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(IndexPicBean indexpic) {
        this.indexpic = indexpic;
    }       
    
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSave_time() {
        return save_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }



    public String getMark1() {
        return mark1;
    }

    public void setMark1(String mark1) {
        this.mark1 = mark1;
    }

    public String getMark2() {
        return mark2;
    }

    public void setMark2(String mark2) {
        this.mark2 = mark2;
    }

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getFavor_count() {
        return favor_count;
    }

    public void setFavor_count(String favor_count) {
        this.favor_count = favor_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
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

    public String getFile_duration() {
        return file_duration;
    }

    public void setFile_duration(String file_duration) {
        this.file_duration = file_duration;
    }
    

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }


    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


}
