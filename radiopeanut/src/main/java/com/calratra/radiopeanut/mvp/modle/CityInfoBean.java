/*
 * Parcelable tree node holding an id, a name and child entries of its own type, so a province
 * carries its cities and each city its areas; parcelling recurses through the whole tree.
 */
package com.calratra.radiopeanut.mvp.modle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** An entry of the area list: a province with its cities, or a city with its areas. */
public class CityInfoBean implements Parcelable {
    private String id;
    private String name;
    /**
     * Starts as an empty list, so getCityList is not null on a newly built bean.
     */
    private List<CityInfoBean> cityList = new ArrayList<>();

    public CityInfoBean() {
    }

    protected CityInfoBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        // createTypedArrayList uses CREATOR for each child, so the children are rebuilt
        // recursively; it is read after id and name to match writeToParcel.
        cityList = in.createTypedArrayList(CREATOR);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityInfoBean> getCityList() {
        return cityList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // writeTypedList calls each child's writeToParcel, so the whole subtree goes into the
        // parcel.
        dest.writeTypedList(cityList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityInfoBean> CREATOR = new Creator<CityInfoBean>() {
        @Override
        public CityInfoBean createFromParcel(Parcel in) {
            return new CityInfoBean(in);
        }

        @Override
        public CityInfoBean[] newArray(int size) {
            return new CityInfoBean[size];
        }
    };
}
