/*
 * Carries an ItemBaseBean item plus a site id, an index picture string, an array of Summary
 * objects, a third-party id and an update time, and moves it between Android components through
 * Parcel. writeToParcel writes ten values in a fixed order, and CREATOR.createFromParcel reads
 * them back in the same order into a new bean. The two sides must stay in step, because a Parcel
 * has no field names and a mismatch shifts every later value. Of the inherited fields, only id,
 * imgUrl, title, outlink and brief are carried across.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class SpecialBean extends ItemBaseBean implements Parcelable {

    /**
     * getSite_id and setSite_id are overridden to use this field, so the site id is stored here
     * rather than through the parent's accessors.
     */
    private String site_id;
    private String indexpic;
    private Summary[] summary;
    private String update_time;

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public Summary[] getSummary() {
        return summary;
    }

    public void setSummary(Summary[] summary) {
        this.summary = summary;
    }

    @Override
    public String getSite_id() {
        return site_id;
    }

    @Override
    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    /**
     * Same pattern as site_id: the overridden getter and setter below read and write this field.
     */
    private String trsThirdId;

    @Override
    public String getTrsThirdId() {
        return trsThirdId;
    }

    @Override
    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. CREATOR reads id first and update_time last, so any
        // new field must be added at the same position on both sides.
        dest.writeString(id);
        dest.writeString(imgUrl);
        dest.writeString(title);
        dest.writeString(outlink);
        dest.writeString(brief);
        dest.writeString(site_id);
        dest.writeString(indexpic);
        // Each Summary is written through its own Parcelable code with flags 0; a null array is
        // written as a marker that reads back as null.
        dest.writeParcelableArray(summary, 0);
        dest.writeString(trsThirdId);
        dest.writeString(update_time);
    }

    public static final Creator<SpecialBean> CREATOR = new Creator<SpecialBean>() {

        @Override
        public SpecialBean createFromParcel(Parcel source) {
            SpecialBean bean = new SpecialBean();
            bean.id = source.readString();
            bean.imgUrl = source.readString();
            bean.title = source.readString();
            bean.outlink = source.readString();
            bean.brief = source.readString();
            bean.site_id = source.readString();
            bean.indexpic = source.readString();

            // the parcel yields a Parcelable[], so copy it into a Summary[]
            Parcelable[] summaryArray = source.readParcelableArray(Summary.class.getClassLoader());
            // Arrays.copyOf with Summary[].class throws ArrayStoreException if any element is not
            // a Summary. Otherwise a Parcelable[] holding 3 Summary objects becomes a Summary[3]
            // with the same references.
            bean.summary = summaryArray == null ? null : Arrays.copyOf(summaryArray, summaryArray.length, Summary[].class);

            bean.trsThirdId = source.readString();
            bean.update_time = source.readString();
            return bean;
        }

        @Override
        public SpecialBean[] newArray(int size) {
            return new SpecialBean[size];
        }
    };

}
