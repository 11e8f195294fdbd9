package com.calratra.radiopeanut.mvp.modle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The maintenance notice: picture and page shown while the service is being maintained. It is
 * handed to the maintenance screen in its intent.
 */
public class MaintainInfo implements Parcelable {
    public String imgUrl;
    public String intentUrl;

    public MaintainInfo() {
    }

    protected MaintainInfo(Parcel in) {
        imgUrl = in.readString();
        intentUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(intentUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MaintainInfo> CREATOR = new Creator<MaintainInfo>() {
        @Override
        public MaintainInfo createFromParcel(Parcel in) {
            return new MaintainInfo(in);
        }

        @Override
        public MaintainInfo[] newArray(int size) {
            return new MaintainInfo[size];
        }
    };

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntentUrl() {
        return intentUrl;
    }
}
