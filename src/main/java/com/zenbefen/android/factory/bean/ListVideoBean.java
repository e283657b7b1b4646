/*
 * Holds one video list entry as plain fields with getters and setters, and implements Parcelable
 * so the entry can travel through an Android Parcel, for example inside an Intent or Bundle.
 * writeToParcel writes a fixed sequence of values, and the protected Parcel constructor reads them
 * back in that same sequence. CREATOR is the hook Android uses to reach that constructor. Only
 * values in that sequence survive the trip, so every other field of a rebuilt object holds its
 * Java default. The three nested bean fields cross the Parcel through Java serialization rather
 * than through Parcelable.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class ListVideoBean implements Parcelable {
    private String	url;
    private String site_id;
    private int position;
    private String title;
    private String columnName;
    private String videoId;
    private String is_svideo;
    private String is_audio;
    private String id;
    private String content_fromid;
    private String column_id;
    private String bundle_id;
    /**
     * Percent is held as text, and nothing in this class parses it or checks its range.
     */
    private String currentPercent;
    private String periocal;
    private String module_id;
    /**
     * Kept only in memory: writeToParcel does not write it, so an unparcelled copy reads 0 here.
     */
    private int playPogress;
    /**
     * Holds a live View reference. A View cannot be written to a Parcel, so an unparcelled copy
     * has null here. While this bean is reachable, the View it points to stays reachable too.
     */
    private View monitorView;
    /**
     * Crosses the Parcel through writeSerializable, which requires IndexPicBean to be
     * Serializable. The same requirement applies to itemBaseBean and statisticsShareBean.
     */
    private IndexPicBean indexPicBean;
    private String outlink;
    private String publish_time;
    private String author;
    private String img_url;

    /**
     * Width and height are written as two ints right after position. Nothing in this class derives
     * isVertical from them.
     */
    private int videoWidth;
    private int videoHeight;
    private String content_url;
    /**
     * Changed only through setIsVertical, and carried across a Parcel as a single byte.
     */
    private boolean isVertical;
    private String status;

    public int getPlayPogress() {
        return playPogress;
    }

    public void setPlayPogress(int playPogress) {
        this.playPogress = playPogress;
    }

    public View getMonitorView() {
        return monitorView;
    }

    public void setMonitorView(View monitorView) {
        this.monitorView = monitorView;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    private String brief;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getCurrentPercent() {
        return currentPercent;
    }

    public void setCurrentPercent(String currentPercent) {
        this.currentPercent = currentPercent;
    }

    public String getPeriocal() {
        return periocal;
    }

    public void setPeriocal(String periocal) {
        this.periocal = periocal;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public IndexPicBean getIndexPicBean() {
        return indexPicBean;
    }

    public void setIndexPicBean(IndexPicBean indexPicBean) {
        this.indexPicBean = indexPicBean;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public boolean getIsVertical() {
        return isVertical;
    }

    public void setIsVertical(boolean isVertical) {
        this.isVertical = isVertical;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ItemBaseBean getItemBaseBean() {
        return itemBaseBean;
    }

    public void setItemBaseBean(ItemBaseBean itemBaseBean) {
        this.itemBaseBean = itemBaseBean;
    }

    public CloudStatisticsShareBean getStatisticsShareBean() {
        return statisticsShareBean;
    }

    public void setStatisticsShareBean(CloudStatisticsShareBean statisticsShareBean) {
        this.statisticsShareBean = statisticsShareBean;
    }

    /**
     * These fields are declared after the accessors that use them. Java resolves fields anywhere
     * in the class body, so where they sit has no effect.
     */
    private ItemBaseBean itemBaseBean;
    private CloudStatisticsShareBean statisticsShareBean;

    public String getIs_svideo() {
        return is_svideo;
    }

    public void setIs_svideo(String is_svideo) {
        this.is_svideo = is_svideo;
    }

    /**
     * Leaves every field at its default (null, 0 or false) for callers to fill through the
     * setters. Unparcelling uses the separate Parcel constructor instead.
     */
    public ListVideoBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor below
        dest.writeString(url);
        // Two ints follow url before the long run of strings. Reading them in any other order
        // would shift every later value, and the object would be filled wrongly without any error
        // being raised.
        dest.writeInt(position);
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeString(site_id);
        dest.writeString(title);
        dest.writeString(columnName);
        dest.writeString(videoId);
        dest.writeString(id);
        dest.writeString(content_fromid);
        dest.writeString(column_id);
        dest.writeString(bundle_id);
        dest.writeString(is_svideo);
        dest.writeString(currentPercent);
        dest.writeString(periocal);
        dest.writeString(module_id);
        // The bean is embedded as a serialized object inside the Parcel, and the reader must cast
        // it back to the same type at the same slot.
        dest.writeSerializable(indexPicBean);
        dest.writeString(outlink);
        dest.writeString(publish_time);
        dest.writeString(author);
        dest.writeString(brief);
        dest.writeString(content_url);
        // The flag is written as a byte, 1 for true and 0 for false. The reader treats any nonzero
        // byte as true.
        dest.writeByte((byte)(isVertical ? 1:0));
        dest.writeString(status);
        // These two serialized beans are the last values written, in this order. The constructor
        // reads them last, in the same order.
        dest.writeSerializable(itemBaseBean);
        dest.writeSerializable(statisticsShareBean);
    }

    /**
     * Reads each value strictly in the order writeToParcel wrote it. The constructor is protected,
     * so outside code normally rebuilds instances through CREATOR.
     */
    protected ListVideoBean(Parcel in) {
        url = in.readString();
        position = in.readInt();
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        site_id = in.readString();
        title = in.readString();
        columnName = in.readString();
        videoId = in.readString();
        id = in.readString();
        content_fromid = in.readString();
        column_id = in.readString();
        bundle_id = in.readString();
        is_svideo = in.readString();
        currentPercent = in.readString();
        periocal = in.readString();
        module_id = in.readString();
        // The cast throws ClassCastException if a different Serializable sits at this slot, which
        // is what happens when the write and read orders drift apart.
        indexPicBean = (IndexPicBean) in.readSerializable();
        outlink = in.readString();
        publish_time = in.readString();
        author = in.readString();
        brief = in.readString();
        content_url = in.readString();
        isVertical = in.readByte() != 0;
        status = in.readString();
        itemBaseBean = (ItemBaseBean)in.readSerializable();
        statisticsShareBean = (CloudStatisticsShareBean)in.readSerializable();
    }

    /**
     * Android looks up this field by the exact name CREATOR when it rebuilds a ListVideoBean from
     * a Parcel. Renaming it, or making it non-static, breaks unparcelling.
     */
    public static final Creator<ListVideoBean> CREATOR = new Creator<ListVideoBean>() {
        @Override
        public ListVideoBean createFromParcel(Parcel source) {return new ListVideoBean(source);}

        @Override
        public ListVideoBean[] newArray(int size) {
            // Supplies a correctly typed array with every entry null, for Parcel calls that read
            // arrays of this type.
            return new ListVideoBean[size];
        }
    };
}
