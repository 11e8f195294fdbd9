/*
 * A followed account that can be passed between Android components as a Parcelable. WriteToParcel
 * and the Parcel constructor must handle the same six fields in the same order, because a Parcel
 * stores no field names.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

import android.os.Parcel;
import android.os.Parcelable;

public class SubscribeItem implements Parcelable {

    public String userid;
    public int tips;
    public String nickname;
    public String photo;
    public String number;
    public int is_follow;

    public SubscribeItem(){

    }

    /**
     * Reads fields in the exact order writeToParcel wrote them, so a new field must be added at
     * the same position in both methods.
     */
    protected SubscribeItem(Parcel in) {
        userid = in.readString();
        tips = in.readInt();
        nickname = in.readString();
        photo = in.readString();
        number = in.readString();
        is_follow = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeInt(tips);
        dest.writeString(nickname);
        dest.writeString(photo);
        dest.writeString(number);
        dest.writeInt(is_follow);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }




    public static final Creator<SubscribeItem> CREATOR = new Creator<SubscribeItem>() {
        @Override
        public SubscribeItem createFromParcel(Parcel in) {
            return new SubscribeItem(in);
        }

        @Override
        public SubscribeItem[] newArray(int size) {
            return new SubscribeItem[size];
        }
    };
}
