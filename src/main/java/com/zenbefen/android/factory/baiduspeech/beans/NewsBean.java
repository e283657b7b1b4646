/*
 * Extends the item bean with a publish timestamp, publisher, subtitle, a roll list and four flags,
 * and lets it travel between Android components as a Parcelable. writeToParcel writes 26 values in
 * a fixed order. CREATOR.createFromParcel reads them back in that same order into a new bean, so
 * the two lists must always change together. Only those 26 fields survive the trip; the others
 * come back null or false.
 */
package com.zenbefen.android.factory.baiduspeech.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NewsBean extends ItemBaseBean implements Parcelable {
    /**
     * publish_time and bundle_id are redeclared here, so inside NewsBean they hide the inherited
     * fields of the same names. NewsBean's accessors and parcel code use these, while the
     * inherited ones stay separate.
     */
    private String publish_time, publish_time_stamp,
            publish_user, sub_title, bundle_id;
    private boolean isSlide,isTurn,isRoll,isModule;

    public boolean isRoll() {
        return isRoll;
    }

    public void setRoll(boolean roll) {
        isRoll = roll;
    }

    public ArrayList<NewsRollBean> getRollList() {
        return rollList;
    }

    public void setRollList(ArrayList<NewsRollBean> rollList) {
        this.rollList = rollList;
    }

    /**
     * Not written to the parcel, so it is null after a round trip.
     */
    private ArrayList<NewsRollBean> rollList;

    public boolean isSlide() {
        return isSlide;
    }

    public void setSlide(boolean slide) {
        isSlide = slide;
    }

    public boolean isTurn() {
        return isTurn;
    }

    public void setTurn(boolean turn) {
        isTurn = turn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(brief);
        dest.writeString(module_id);
        dest.writeString(outlink);
        // writeList tags each element with its type so that readArrayList on the reading side can
        // rebuild the list.
        dest.writeList(child_datas);
        dest.writeString(keywords);
        dest.writeString(sub_title);
        dest.writeString(create_user);
        dest.writeString(comment_num);
        dest.writeString(click_num);
        dest.writeString(is_have_content_tuji);
        dest.writeString(is_have_content_video);
        dest.writeString(is_have_content_audio);
        dest.writeString(author);
        dest.writeString(video);
        dest.writeString(duration);
        dest.writeString(content_url);
        dest.writeString(imgUrl);
        dest.writeString(column_name);
        // isComment is NewsBean's own field. It sits between column_name and bundle_id in the
        // order, which the reader follows.
        dest.writeString(isComment);
        dest.writeString(bundle_id);
        dest.writeString(column_id);
        dest.writeString(praise_num);
        dest.writeString(tuji_num);
        dest.writeString(content_id);
    }

    public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel source) {
            NewsBean item = new NewsBean();
            item.id = source.readString();
            item.title = source.readString();
            item.brief = source.readString();
            item.module_id = source.readString();
            item.outlink = source.readString();
            // String's class loader is enough because the elements are strings. The new ArrayList
            // returned is stored in the List field.
            item.child_datas = source.readArrayList(String.class.getClassLoader());
            item.keywords = source.readString();
            item.sub_title = source.readString();
            item.create_user = source.readString();
            item.comment_num = source.readString();
            item.click_num = source.readString();
            item.is_have_content_tuji = source.readString();
            item.is_have_content_video = source.readString();
            item.is_have_content_audio = source.readString();
            item.author = source.readString();
            item.video = source.readString();
            item.duration = source.readString();
            item.content_url = source.readString();
            item.imgUrl = source.readString();
            item.column_name = source.readString();
            item.isComment = source.readString();
            item.bundle_id = source.readString();
            item.column_id = source.readString();
            item.praise_num = source.readString();
            item.tuji_num = source.readString();
            item.content_id = source.readString();
            return item;
        }

        @Override
        public NewsBean[] newArray(int size) {
            return new NewsBean[size];
        }
    };

    /**
     * Reads NewsBean's own field, so a value in ItemBaseBean's field of the same name is not seen
     * here.
     */
    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getPublish_time_stamp() {
        return publish_time_stamp;
    }

    public void setPublish_time_stamp(String publish_time_stamp) {
        this.publish_time_stamp = publish_time_stamp;
    }

    /**
     * Uses the inherited protected field, so it behaves exactly like ItemBaseBean's version.
     * getColumn_name and getTuji_num below do the same.
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPublish_user() {
        return publish_user;
    }

    public void setPublish_user(String publish_user) {
        this.publish_user = publish_user;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public boolean isModule() {
        return isModule;
    }

    public void setModule(boolean module) {
        isModule = module;
    }
    /**
     * 标记是否支持评论
     */
    private String isComment;

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    /**
     * Reads NewsBean's own bundle_id, which is also the one written to and read from the parcel.
     */
    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getTuji_num() {
        return tuji_num;
    }

    public void setTuji_num(String tuji_num) {
        this.tuji_num = tuji_num;
    }
}
