/*
 * Parcels an ItemBaseBean content item extended with a column id, column number, column URL,
 * last-item flag, list count and topic column id. writeToParcel writes twenty values, fourteen of
 * them inherited (id, title, child_datas, the counts and others). CREATOR.createFromParcel reads
 * all twenty back into a fresh instance in exactly the same order.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialContent extends ItemBaseBean implements Parcelable {
    /**
     * Not written by writeToParcel, so an instance rebuilt from a Parcel has this field as null.
     */
    private String specialContentColumn;
    private String columnId;


    private String column_num;
    private String special_column_url;
    /**
     * Parcelled as a single byte, 1 for true and 0 for false; the reader treats any non-zero byte
     * as true.
     */
    private boolean isLastItem;
    /**
     * Plain int, 0 until set, and written and read with writeInt/readInt.
     */
    private int list_num;
    private String topic_column_id;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getSpecialContentColumn() {
        return specialContentColumn;
    }

    public void setSpecialContentColumn(String specialContentColumn) {
        this.specialContentColumn = specialContentColumn;
    }

    public String getColumn_num() {
        return column_num;
    }

    public void setColumn_num(String column_num) {
        this.column_num = column_num;
    }

    public String getSpecial_column_url() {
        return special_column_url;
    }

    public void setSpecial_column_url(String special_column_url) {
        this.special_column_url = special_column_url;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    public int getList_num() {
        return list_num;
    }

    public void setList_num(int list_num) {
        this.list_num = list_num;
    }

    public String getTopic_column_id() {
        return topic_column_id;
    }

    public void setTopic_column_id(String topic_column_id) {
        this.topic_column_id = topic_column_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors createFromParcel line by line. If cssid were dropped only here, the reader would
        // put the comment_num value into cssid and shift every later field by one.
        dest.writeString(id);
        dest.writeString(imgUrl);
        dest.writeString(title);
        dest.writeString(outlink);
        dest.writeString(brief);
        dest.writeString(module_id);
        dest.writeString(columnId);
        // writeList writes each element tagged with its type. The reader passes the String class
        // loader when rebuilding child_datas, so elements must be types that loader can resolve.
        dest.writeList(child_datas);
        dest.writeString(content_fromid);
        dest.writeString(cssid);
        dest.writeString(comment_num);
        dest.writeString(click_num);
        dest.writeString(publish_time);
        dest.writeString(column_num);
        dest.writeString(tuji_num);
        dest.writeString(special_column_url);
        dest.writeByte((byte) (isLastItem ? 1 : 0));
        dest.writeInt(list_num);
        dest.writeString(topic_column_id);
        dest.writeString(trsThirdId);
    }

    public static final Creator<SpecialContent> CREATOR = new Creator<SpecialContent>() {

        @Override
        public SpecialContent createFromParcel(Parcel source) {
            SpecialContent bean = new SpecialContent();
            bean.id = source.readString();
            bean.imgUrl = source.readString();
            bean.title = source.readString();
            bean.outlink = source.readString();
            bean.brief = source.readString();
            bean.module_id = source.readString();
            bean.columnId = source.readString();
            // readArrayList returns a new ArrayList, or null when a null list was written.
            bean.child_datas = source.readArrayList(String.class.getClassLoader());
            bean.content_fromid = source.readString();
            bean.cssid = source.readString();
            bean.comment_num = source.readString();
            bean.click_num = source.readString();
            bean.publish_time = source.readString();
            bean.column_num = source.readString();
            bean.tuji_num = source.readString();
            bean.special_column_url = source.readString();
            bean.isLastItem = source.readByte() != 0;
            bean.list_num = source.readInt();
            bean.topic_column_id = source.readString();
            bean.trsThirdId = source.readString();

            return bean;
        }

        @Override
        public SpecialContent[] newArray(int size) {
            return new SpecialContent[size];
        }
    };

}
