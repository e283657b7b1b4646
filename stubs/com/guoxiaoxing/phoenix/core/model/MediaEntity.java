/* Replacement for the Phoenix media picker's MediaEntity (not served), written from its callers: one picked media file, by its path; it travels in the result Intent. */
package com.guoxiaoxing.phoenix.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaEntity implements Parcelable {

    private final String finalPath;

    public MediaEntity(String finalPath) {
        this.finalPath = finalPath;
    }

    /** The file to use: the picked file, after any compression or editing. */
    public String getFinalPath() {
        return finalPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(finalPath);
    }

    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel source) {
            return new MediaEntity(source.readString());
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };
}
