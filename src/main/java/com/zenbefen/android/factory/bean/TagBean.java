/*
 * Holds one channel or tag entry and passes it between Android components as a Parcelable, keeping
 * a stored row key in _id next to the id field used for matching. Values come in through the
 * setters or the two-argument constructor. writeToParcel flattens every field in a fixed order,
 * and the protected Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The nested TagBeanIcon carries one string and is parceled inside the outer bean. Equality
 * looks only at the id field, and clone makes a shallow field copy.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import net.tsz.afinal.db.annotation.sqlite.Id;

/**
 * Implementing Cloneable is what lets super.clone in clone succeed instead of throwing.
 */
public class TagBean implements Parcelable,Cloneable {

    @Id
    private String _id;

    private String id;
    private String name;
    private String title;
    private String color;
    private String linkUrl;
    private String fid;
    private String haveSecondColumn;
    private TagBeanIcon icon;
    private String indexpic;
    private String sign;
    /**
     * The only int field. It is 0 when never set, and it is parceled with writeInt/readInt rather
     * than as a string.
     */
    private int hide;
    private String is_dy;//针对pptv是否收藏
    private String new_tag;//此标示表示为当前是否是新添加的频道，如果为0则不显示上面标识；否则显示小红点
    private String subscribe;
    private String keyword;//此标示表示当前频道是否是搜索关键字
    private String isKeyWord;
    private String column_num;//用来判断此频道的订阅数
    private String data_mode;
    private String channelTag;
    private String normal_color;
    private String selected_color;

    public TagBean() {
    }

    /**
     * Sets only id and name. Every other field stays null and hide stays 0.
     */
    public TagBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getNew_tag() {
        return new_tag;
    }

    public void setNew_tag(String new_tag) {
        this.new_tag = new_tag;
    }

    public String getIsKeyWord() {
        return isKeyWord;
    }

    public void setIsKeyWord(String isKeyWord) {
        this.isKeyWord = isKeyWord;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getHaveSecondColumn() {
        return haveSecondColumn;
    }

    public void setHaveSecondColumn(String haveSecondColumn) {
        this.haveSecondColumn = haveSecondColumn;
    }

    public TagBeanIcon getIcon() {
        return icon;
    }

    public void setIcon(TagBeanIcon icon) {
        this.icon = icon;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public String getIs_dy() {
        return is_dy;
    }

    public void setIs_dy(String is_dy) {
        this.is_dy = is_dy;
    }

    public String getColumn_num() {
        return column_num;
    }

    public void setColumn_num(String column_num) {
        this.column_num = column_num;
    }

    public String getData_mode() {
        return data_mode;
    }

    public void setData_mode(String data_mode) {
        this.data_mode = data_mode;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public String getNormal_color() {
        return normal_color;
    }

    public void setNormal_color(String normal_color) {
        this.normal_color = normal_color;
    }

    public String getSelected_color() {
        return selected_color;
    }

    public void setSelected_color(String selected_color) {
        this.selected_color = selected_color;
    }

    /**
     * Two beans are equal when their id strings match under TextUtils.equals, which also counts
     * two null ids as a match. Name, colors and every other field are ignored, so a bean with id
     * "5" equals any other bean with id "5". A null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null) {
            TagBean bean = (TagBean) o;
            if (TextUtils.equals(this.getId(), bean.getId())) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Object.clone copies each field, so the clone and the original share the same TagBeanIcon
     * instance. Setting the icon's string through either bean therefore shows in both. If the
     * CloneNotSupportedException branch runs, the method returns null.
     */
    @Override
    public TagBean clone() {
        TagBean clone = null;
        try {
            clone = (TagBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write sequence is the wire format, and it differs from the declaration order: icon is
     * eighth, right after indexpic, and fid is last. The Parcel constructor must read the same
     * types at the same positions. A new field must be added here and there at matching spots.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.color);
        dest.writeString(this.linkUrl);
        dest.writeString(this.indexpic);
        // writeParcelable stores the icon's class name before its data and writes a null icon as
        // null. A bean without an icon therefore comes back with a null icon.
        dest.writeParcelable(this.icon, flags);
        dest.writeString(this.haveSecondColumn);
        dest.writeString(this.sign);
        dest.writeInt(this.hide);
        dest.writeString(this.is_dy);
        dest.writeString(this.new_tag);
        dest.writeString(this.subscribe);
        dest.writeString(this.keyword);
        dest.writeString(this.isKeyWord);
        dest.writeString(this.column_num);
        dest.writeString(this.data_mode);
        dest.writeString(this.channelTag);
        dest.writeString(this.normal_color);
        dest.writeString(this.selected_color);
        dest.writeString(this.fid);
    }

    /**
     * Reached through CREATOR.createFromParcel. It reads each value in the exact sequence
     * writeToParcel wrote it, so one read out of order or of the wrong type shifts every later
     * field.
     */
    protected TagBean(Parcel in) {
        this._id = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.color = in.readString();
        this.linkUrl = in.readString();
        this.indexpic = in.readString();
        // The TagBeanIcon class loader lets the parcel resolve the icon class whose name was
        // written into the stream.
        this.icon = in.readParcelable(TagBeanIcon.class.getClassLoader());
        this.haveSecondColumn = in.readString();
        this.sign = in.readString();
        this.hide = in.readInt();
        this.is_dy = in.readString();
        this.new_tag = in.readString();
        this.subscribe = in.readString();
        this.keyword = in.readString();
        this.isKeyWord = in.readString();
        this.column_num = in.readString();
        this.data_mode = in.readString();
        this.channelTag = in.readString();
        this.normal_color = in.readString();
        this.selected_color = in.readString();
        this.fid = in.readString();
    }

    /**
     * The platform looks up this static field to rebuild TagBean objects and arrays from a parcel.
     */
    public static final Parcelable.Creator<TagBean> CREATOR = new Parcelable.Creator<TagBean>() {
        @Override
        public TagBean createFromParcel(Parcel source) {
            return new TagBean(source);
        }

        @Override
        public TagBean[] newArray(int size) {
            return new TagBean[size];
        }
    };

    /**
     * Icon holder with one string, parceled as a single writeString/readString pair through its
     * own CREATOR, so the outer writeParcelable/readParcelable can embed it.
     */
    public static class TagBeanIcon implements Parcelable {
        private String icon_2;

        public String getIcon_2() {
            return icon_2;
        }

        public void setIcon_2(String icon_2) {
            this.icon_2 = icon_2;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.icon_2);
        }

        public TagBeanIcon() {
        }

        protected TagBeanIcon(Parcel in) {
            this.icon_2 = in.readString();
        }

        public static final Parcelable.Creator<TagBeanIcon> CREATOR = new Parcelable.Creator<TagBeanIcon>() {
            @Override
            public TagBeanIcon createFromParcel(Parcel source) {
                return new TagBeanIcon(source);
            }

            @Override
            public TagBeanIcon[] newArray(int size) {
                return new TagBeanIcon[size];
            }
        };
    }
}
