/*
 * Models one video list entry that fastjson fills from JSON and that can also pass through a
 * Parcel. Only id, content, video, bind, user, views, cover, tid, aid, comment and like cross a
 * parcel. Every other field comes back at its default: null, 0 or false. Write and read orders
 * must match field for field.
 */
package com.calratra.radiopeanut.mvp.modle.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.calratra.radiopeanut.mvp.modle.AdvLiveData;

import java.util.List;

public class VideoItem implements Parcelable {

    public int id;

    /**
     * Filled from the content key or, as an alternate, the title key.
     */
    @JSONField(alternateNames = {"title"}, name = "content")
    public String content;

    public String video;

    public String bind;

    public VideoUser user;

    public String views;

    public String video_url;

    public int cover_w;

    public int cover_h;

    public String gender;

    public String video_duration;

    public String user_image;

    public String des;

    public String title;

    /**
     * Filled from the cover key or, as alternates, the image or video_image key.
     */
    @JSONField(alternateNames = {"image", "video_image"}, name = "cover")
    public String cover;

    public int tid;

    public int aid;

    public int comment;

    public int like;

    public boolean is_like;

    public int status;

    public int modelid;

    public int cid_type;

    /**
     * These tags use the parent model package's Tag, while the single tag field below uses this
     * package's Tag.
     */
    public List<com.calratra.radiopeanut.mvp.modle.Tag> tags;

    public String user_name;

    public String content_id;

    public int cid;

    public int live_type;

    public int adv_type;

    public AdvLiveData adv_data;

    public Tag tag;

    public String url;
    // 视频是否被驳回
    public boolean reject;

    public String rej_reason;

    public VideoItem() {
    }

    /**
     * Reads in writeToParcel's order: an int, three strings, the user parcelable, two strings,
     * then four ints.
     */
    protected VideoItem(Parcel in) {
        id = in.readInt();
        content = in.readString();
        video = in.readString();
        bind = in.readString();
        // The VideoUser class loader lets Android find the nested type when unparcelling; a user
        // written as null reads back as null.
        user = in.readParcelable(VideoUser.class.getClassLoader());
        views = in.readString();
        cover = in.readString();
        tid = in.readInt();
        aid = in.readInt();
        comment = in.readInt();
        like = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeString(video);
        dest.writeString(bind);
        // Writes the user's class name followed by its own fields, so the Parcel constructor can
        // rebuild it in place.
        dest.writeParcelable(user, flags);
        dest.writeString(views);
        dest.writeString(cover);
        dest.writeInt(tid);
        dest.writeInt(aid);
        dest.writeInt(comment);
        dest.writeInt(like);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    /**
     * Holds a poster's nickname, id, image and gender. Its parcel order is string, int, string,
     * string, and its Parcel constructor reads them back in that order.
     */
    public static class VideoUser implements Parcelable {

        public String nickname;

        public int userid;

        public String image;

        public String gender;

        public VideoUser() {
        }

        protected VideoUser(Parcel in) {
            nickname = in.readString();
            userid = in.readInt();
            image = in.readString();
            gender = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(nickname);
            dest.writeInt(userid);
            dest.writeString(image);
            dest.writeString(gender);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<VideoUser> CREATOR = new Creator<VideoUser>() {
            @Override
            public VideoUser createFromParcel(Parcel in) {
                return new VideoUser(in);
            }

            @Override
            public VideoUser[] newArray(int size) {
                return new VideoUser[size];
            }
        };
    }

}
