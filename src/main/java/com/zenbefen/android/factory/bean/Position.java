/*
 * Carries a rectangle's left, top, width and height between Android components through Parcelable.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Place and size of the picture the photo detail opened from, so closing can animate back to it.
 */
public class Position implements Parcelable {
    public int left;
    public int top;
    public int width;
    public int height;

    public Position() {
    }

    /**
     * Reads the four ints in exactly the order writeToParcel writes them; changing one order
     * without the other would swap values.
     */
    protected Position(Parcel in) {
        left = in.readInt();
        top = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild Position objects and arrays from a
     * Parcel.
     */
    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel in) {
            return new Position(in);
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special contents, such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
