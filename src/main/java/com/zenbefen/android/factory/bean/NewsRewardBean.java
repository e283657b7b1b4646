/*
 * Carries one reward item's goods and score strings and can be passed between Android components
 * as a Parcelable. writeToParcel writes the six fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order. The two sequences
 * must stay in step, since a Parcel stores no field names.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsRewardBean implements Parcelable {
    private String goods_id;
    private String goods_title;
    private String goods_img;
    private String scoreName;
    private String scoreIcon;
    private String scoreSlug;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getScoreName() {
        return scoreName;
    }

    public void setScoreName(String scoreName) {
        this.scoreName = scoreName;
    }

    public String getScoreIcon() {
        return scoreIcon;
    }

    public void setScoreIcon(String scoreIcon) {
        this.scoreIcon = scoreIcon;
    }

    public String getScoreSlug() {
        return scoreSlug;
    }

    public void setScoreSlug(String scoreSlug) {
        this.scoreSlug = scoreSlug;
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public NewsRewardBean() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor; adding or moving a field
        // on only one side shifts every later value into the wrong field.
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_title);
        dest.writeString(this.goods_img);
        dest.writeString(this.scoreName);
        dest.writeString(this.scoreIcon);
        dest.writeString(this.scoreSlug);
    }

    /**
     * Android finds this public static field by its name to rebuild instances, so it must keep the
     * name CREATOR.
     */
    public static final Creator<NewsRewardBean> CREATOR = new Creator<NewsRewardBean>() {
        @Override
        public NewsRewardBean createFromParcel(Parcel source) {
            return new NewsRewardBean(source);
        }

        @Override
        public NewsRewardBean[] newArray(int size) {
            return new NewsRewardBean[size];
        }
    };

    /**
     * Protected so other code builds instances through the no-argument constructor or CREATOR;
     * readString gives back null where null was written, so unset fields stay null after the round
     * trip.
     */
    protected NewsRewardBean(Parcel in) {
        this.goods_id = in.readString();
        this.goods_title = in.readString();
        this.goods_img = in.readString();
        this.scoreName = in.readString();
        this.scoreIcon = in.readString();
        this.scoreSlug = in.readString();
    }
}
