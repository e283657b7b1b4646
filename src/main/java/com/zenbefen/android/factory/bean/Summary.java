/*
 * Carries a slide's text and target fields and moves them across a Parcel. writeToParcel writes
 * the five strings in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A slide picture of a special, with the content it opens. SpecialBean parcels its summaries, so
 * all five fields go through the Parcel.
 */
public class Summary implements Parcelable {
    private String title;
    private String content;
    private String id;
    private String moduleId;
    private String outLink;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }

    public Summary() {
    }

    /**
     * Reads must follow the write order in writeToParcel exactly; swapping two lines would put,
     * say, the id into moduleId without any error.
     */
    protected Summary(Parcel in) {
        title = in.readString();
        content = in.readString();
        id = in.readString();
        moduleId = in.readString();
        outLink = in.readString();
    }

    /**
     * The Parcelable machinery looks up this field to rebuild instances and arrays of Summary.
     */
    public static final Creator<Summary> CREATOR = new Creator<Summary>() {
        @Override
        public Summary createFromParcel(Parcel in) {
            return new Summary(in);
        }

        @Override
        public Summary[] newArray(int size) {
            return new Summary[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null strings and readString gives null back, so unset values
        // survive the round trip.
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(id);
        dest.writeString(moduleId);
        dest.writeString(outLink);
    }
}
