/*
 * Holds one programme of a virtual radio, including its play state, and writes every field to a
 * Parcel so a programme can be passed between components; the Parcel constructor and writeToParcel
 * must keep the same field order.
 */
package com.calratra.radiopeanut.mvp.modle.radio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A programme of a virtual (playlist) radio.
 */
public class RadioContentEntity implements Parcelable {
    public int id;
    public boolean playing;
    public long playing_sec;
    public boolean beSelected;
    public String url;
    public String title;
    public String views;
    public String playtime;

    public void setBeSelected(boolean beSelected) {
        this.beSelected = beSelected;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getViews() {
        return views;
    }

    public String getPlaytime() {
        return playtime;
    }

    /**
     * Needed because declaring the Parcel constructor removes the default one; without it the
     * class could only be built from a Parcel.
     */
    public RadioContentEntity() {
    }

    /**
     * Reads int id, byte playing, long playing_sec, byte beSelected, then url, title, views and
     * playtime; a change in either order shifts every later field.
     */
    protected RadioContentEntity(Parcel in) {
        id = in.readInt();
        // Each boolean is stored as one byte: writeToParcel writes 1 or 0, and any nonzero byte
        // reads as true.
        playing = in.readByte() != 0;
        playing_sec = in.readLong();
        beSelected = in.readByte() != 0;
        url = in.readString();
        title = in.readString();
        views = in.readString();
        playtime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeByte((byte) (playing ? 1 : 0));
        dest.writeLong(playing_sec);
        dest.writeByte((byte) (beSelected ? 1 : 0));
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(views);
        dest.writeString(playtime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RadioContentEntity> CREATOR = new Creator<RadioContentEntity>() {
        @Override
        public RadioContentEntity createFromParcel(Parcel in) {
            return new RadioContentEntity(in);
        }

        @Override
        public RadioContentEntity[] newArray(int size) {
            return new RadioContentEntity[size];
        }
    };
}
