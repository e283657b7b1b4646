/*
 * Extends ItemBaseBean with extra news fields and lets an item pass between Android components as
 * a Parcelable. writeToParcel writes 27 values in a fixed sequence, and CREATOR.createFromParcel
 * reads them back into a fresh NewsBean in that same sequence, so the two must always change
 * together. Fields outside that sequence, such as publish_user, publish_time_stamp, the sunroof,
 * praise and avatar fields, order_id, rollList and the boolean flags, come back as null or false
 * after a round trip. The remaining accessors only store and return fields, several of them
 * inherited.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NewsBean extends ItemBaseBean implements Parcelable {

    private String publish_user;
    /**
     * 副标题
     */
    private String sub_title;
    private String publish_time_stamp;
    private boolean is_sunroof;
    private String sunroof_image;
    private String is_praise;
    private String avatar;
    private boolean isModule;
    private String isComment;
    private String order_id;
    private String share_num;
    /**
     * The roll list is not part of the parcel, so an unparceled copy has a null rollList.
     */
    private ArrayList<NewsRollBean> rollList;
    /**
     * None of these boolean flags is written to the parcel, so each reads as false on a bean
     * rebuilt by CREATOR.
     */
    private boolean cycle;
    private boolean isRoll;
    private boolean isSlide;
    private boolean isTurn;
    private boolean isCDSPAd;


    public boolean isIs_sunroof() {
        return is_sunroof;
    }

    public void setIs_sunroof(boolean is_sunroof) {
        this.is_sunroof = is_sunroof;
    }

    public String getSunroof_image() {
        return sunroof_image;
    }

    public void setSunroof_image(String sunroof_image) {
        this.sunroof_image = sunroof_image;
    }

    public boolean isCycle() {
        return cycle;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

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

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * createFromParcel builds an empty bean through this constructor and then fills the fields
     * directly, so it needs no arguments.
     */
    public NewsBean() {
    }

    @Override
    public int describeContents() {
        // Returning 0 marks the contents as holding no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence is the parcel layout. For example, inserting a value after title
        // without a matching read would shift every later read by one, so brief would receive the
        // new value and the last read would run past the data.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(brief);
        dest.writeString(module_id);
        dest.writeString(outlink);
        // The list is written with each element tagged by type so readArrayList can rebuild it at
        // the same position; a null list is written as a marker and read back as null.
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
        // isComment is NewsBean's own field, placed in position 21 among the inherited ones.
        dest.writeString(isComment);
        dest.writeString(bundle_id);
        dest.writeString(column_id);
        dest.writeString(praise_num);
        dest.writeString(tuji_num);
        dest.writeString(content_id);
        // share_num is the 27th and last value, and it must also be read last in createFromParcel.
        dest.writeString(share_num);
    }

    public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel in) {
            // Fields are assigned directly rather than through setters, so no overridden setter
            // logic runs during unparceling.
            NewsBean newsBean = new NewsBean();
            newsBean.id = in.readString();
            newsBean.title = in.readString();
            newsBean.brief = in.readString();
            newsBean.module_id = in.readString();
            newsBean.outlink = in.readString();
            // Reads back the list written sixth; the loader argument is used to resolve the
            // classes of any elements that need lookup.
            newsBean.child_datas = in.readArrayList(String.class.getClassLoader());
            newsBean.keywords = in.readString();
            newsBean.sub_title = in.readString();
            newsBean.create_user = in.readString();
            newsBean.comment_num = in.readString();
            newsBean.click_num = in.readString();
            newsBean.is_have_content_tuji = in.readString();
            newsBean.is_have_content_video = in.readString();
            newsBean.is_have_content_audio = in.readString();
            newsBean.author = in.readString();
            newsBean.video = in.readString();
            newsBean.duration = in.readString();
            newsBean.content_url = in.readString();
            newsBean.imgUrl = in.readString();
            newsBean.column_name = in.readString();
            newsBean.isComment = in.readString();
            newsBean.bundle_id = in.readString();
            newsBean.column_id = in.readString();
            newsBean.praise_num = in.readString();
            newsBean.tuji_num = in.readString();
            newsBean.content_id = in.readString();
            // This read closes the sequence and mirrors the final writeString above.
            newsBean.share_num = in.readString();
            return newsBean;
        }

        @Override
        public NewsBean[] newArray(int size) {
            // Required by the Parcelable contract for building typed arrays; every slot starts as
            // null.
            return new NewsBean[size];
        }
    };

    /**
     * Returns the inherited field directly. publish_time is not in the parcel, so it is null on a
     * bean rebuilt by CREATOR.
     */
    @Override
    public String getPublish_time() {
        return publish_time;
    }

    @Override
    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    /**
     * The stamp is kept apart from publish_time, and neither value is derived from or converted
     * into the other.
     */
    public String getPublish_time_stamp() {
        return publish_time_stamp;
    }

    public void setPublish_time_stamp(String publish_time_stamp) {
        this.publish_time_stamp = publish_time_stamp;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public void setSource(String source) {
        this.source = source;
    }

    public String getPublish_user() {
        return publish_user;
    }

    public void setPublish_user(String publish_user) {
        this.publish_user = publish_user;
    }

    @Override
    public String getColumn_name() {
        return column_name;
    }

    @Override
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

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String getBundle_id() {
        return bundle_id;
    }

    @Override
    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }


    @Override
    public String getTuji_num() {
        return tuji_num;
    }

    @Override
    public void setTuji_num(String tuji_num) {
        this.tuji_num = tuji_num;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    /**
     * This flag is not parceled, so it resets to false after a parcel round trip.
     */
    public boolean isCDSPAd() {
        return isCDSPAd;
    }

    public void setCDSPAd(boolean CDSPAd) {
        isCDSPAd = CDSPAd;
    }
}
