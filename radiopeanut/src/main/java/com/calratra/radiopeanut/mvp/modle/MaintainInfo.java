/*
 * Parcelable carrier of four strings for the maintenance notice. writeToParcel and the Parcel
 * constructor move them in the fixed order state, content, imgUrl, intentUrl.
 */
package com.calratra.radiopeanut.mvp.modle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The maintenance notice: its state (0 none, 2 live rooms in maintenance, 3 the whole app), the text
 * shown, and the picture and page shown while the service is being maintained.
 */
public class MaintainInfo implements Parcelable {
    /**
     * Held as a string; the codes in the class comment are its text values.
     */
    public String state;
    public String content;
    public String imgUrl;
    public String intentUrl;

    public MaintainInfo() {
    }

    /**
     * Reads back in exactly the order they were written, so a new field must be added at the same
     * position in both methods.
     */
    protected MaintainInfo(Parcel in) {
        state = in.readString();
        content = in.readString();
        imgUrl = in.readString();
        intentUrl = in.readString();
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntentUrl() {
        return intentUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(state);
        dest.writeString(content);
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
}
