/*
 * Mutable audio record shared by the player, the history table and Parcelable hand-offs between
 * screens. The 19-argument constructor sets only the stored fields, while the Parcel constructor
 * and writeToParcel carry all 29 fields, stored and extra, in one fixed order. localId is written
 * as a presence byte followed by the long, so a null key survives the trip.
 */
package com.calratra.radiopeanut.mvp.modle.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio item (on-demand audio, live radio, replay) as the player plays it and as the play history
 * stores it (table MUSIC). The playing id is contentid + "" + id. type: 1 and 4 on-demand audio, 3 live
 * radio, 5 FM live room, 7 virtual radio. Fields from localId to activityId are stored; the rest come
 * from the server or are set by the screens.
 */
public class Music implements Parcelable {

    /**
     * Boxed so it can be null before the row exists; the Parcel code writes a marker byte for that
     * case.
     */
    public Long localId;
    /**
     * Together with contentid it forms the playing id; for example, contentid 12 and id 345 give
     * the string "12345".
     */
    public long id;
    public int contentid;
    /**
     * One of the type codes in the class comment; a new Music holds 0, which is none of them.
     */
    public int type;
    public String title;
    public String image;
    public String url;
    public String albumName;
    public String views;
    public String playtime;
    public String comments;
    public int is_vip;
    public String persent;
    public int sort;
    public int downStatus;
    public int playStatus;
    public long time;
    public String myUserId;
    public String activityId;

    /**
     * The fields from here on are not in the stored constructor, so a Music built by it leaves
     * them at null or 0 until they are set.
     */
    public String url_other;
    public int audioType;
    public long start_play_time;
    public int is_audition;
    public String creat_time;
    public String downPath;
    public String cate_id;
    public String user_id;
    public String size;
    public String money;

    /**
     * Sets only the stored fields, in declaration order; everything after activityId stays at its
     * default.
     */
    public Music(Long localId, long id, int contentid, int type, String title, String image, String url, String albumName, String views, String playtime, String comments, int is_vip, String persent, int sort, int downStatus, int playStatus, long time, String myUserId, String activityId) {
        this.localId = localId;
        this.id = id;
        this.contentid = contentid;
        this.type = type;
        this.title = title;
        this.image = image;
        this.url = url;
        this.albumName = albumName;
        this.views = views;
        this.playtime = playtime;
        this.comments = comments;
        this.is_vip = is_vip;
        this.persent = persent;
        this.sort = sort;
        this.downStatus = downStatus;
        this.playStatus = playStatus;
        this.time = time;
        this.myUserId = myUserId;
        this.activityId = activityId;
    }

    public Music() {
    }

    public Long getLocalId() {
        return this.localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getContentid() {
        return this.contentid;
    }

    public void setContentid(int contentid) {
        this.contentid = contentid;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Stores any int; it does not check the value against the type codes.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getViews() {
        return this.views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getPlaytime() {
        return this.playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getIs_vip() {
        return this.is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getPersent() {
        return this.persent;
    }

    public void setPersent(String persent) {
        this.persent = persent;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getDownStatus() {
        return this.downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public int getPlayStatus() {
        return this.playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMyUserId() {
        return this.myUserId;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

    public String getActivityId() {
        return this.activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * Must read in the exact order and with the exact types that writeToParcel writes.
     */
    protected Music(Parcel in) {
        // A 0 byte means no key was written, so no long is read and localId stays null; any other
        // byte means a long follows.
        localId = in.readByte() == 0 ? null : in.readLong();
        id = in.readLong();
        contentid = in.readInt();
        type = in.readInt();
        title = in.readString();
        image = in.readString();
        url = in.readString();
        albumName = in.readString();
        views = in.readString();
        playtime = in.readString();
        comments = in.readString();
        is_vip = in.readInt();
        persent = in.readString();
        sort = in.readInt();
        downStatus = in.readInt();
        playStatus = in.readInt();
        time = in.readLong();
        myUserId = in.readString();
        activityId = in.readString();
        // The extra fields follow the stored ones here, and writeToParcel keeps that split at the
        // same point.
        url_other = in.readString();
        audioType = in.readInt();
        start_play_time = in.readLong();
        is_audition = in.readInt();
        creat_time = in.readString();
        downPath = in.readString();
        cate_id = in.readString();
        user_id = in.readString();
        size = in.readString();
        money = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null Long cannot be unboxed for writeLong, so a 0 byte marks the missing key and a 1
        // byte marks a long that follows.
        if (localId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(localId);
        }
        // From here each write mirrors one read in the Parcel constructor, in the same order and
        // with the same width (int, long or string).
        dest.writeLong(id);
        dest.writeInt(contentid);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(url);
        dest.writeString(albumName);
        dest.writeString(views);
        dest.writeString(playtime);
        dest.writeString(comments);
        dest.writeInt(is_vip);
        dest.writeString(persent);
        dest.writeInt(sort);
        dest.writeInt(downStatus);
        dest.writeInt(playStatus);
        dest.writeLong(time);
        dest.writeString(myUserId);
        dest.writeString(activityId);
        dest.writeString(url_other);
        dest.writeInt(audioType);
        dest.writeLong(start_play_time);
        dest.writeInt(is_audition);
        dest.writeString(creat_time);
        dest.writeString(downPath);
        dest.writeString(cate_id);
        dest.writeString(user_id);
        dest.writeString(size);
        dest.writeString(money);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework's entry point for rebuilding Music items and arrays from a Parcel, for example
     * when a list is put into an Intent.
     */
    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };
}
