/*
 * Parcelable pair of id and name. writeToParcel and the Parcel constructor move the two strings in
 * the same order, id then name, and that order must stay matched in both.
 */
package com.calratra.radiopeanut.mvp.modle;

import android.os.Parcel;
import android.os.Parcelable;

/** A place chosen in the area pickers (province, city or area): its id and name. */
public class CityBean implements Parcelable {
    private String id;
    private String name;

    public CityBean() {
    }

    /**
     * Reads in the order they were written; swapping the two reads would put the name into id.
     */
    protected CityBean(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; the framework uses it to rebuild single beans and arrays of them
     * from a Parcel.
     */
    public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel in) {
            return new CityBean(in);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };
}
