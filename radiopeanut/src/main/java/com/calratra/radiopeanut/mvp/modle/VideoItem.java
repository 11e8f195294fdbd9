/*
 * Models a video entry in a feed, filled by fastjson from server JSON and passed between Android
 * components as a Parcelable. The parcel carries only eleven fields: id, content, video, bind,
 * user, views, cover, tid, aid, comment and like. writeToParcel writes them and the Parcel
 * constructor reads them back in the same order. Every other field, such as tags, is_like,
 * video_url, title or adv_data, returns at its default value after a round trip. The nested
 * VideoUser follows the same pattern for its four fields.
 */
package com.calratra.radiopeanut.mvp.modle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class VideoItem implements Parcelable {
    public AdvLiveData adv_data;
    public int adv_type;
    public int cid_type;
    public int cid;
    public int modelid;
    //    视频地址
    public String video_url;

    public Tag tag;


    public String des;
    public int cover_w;
    public int cover_h;
    /**
     * fastjson fills cover from a cover key, or from an image or video_image key when one of those
     * is sent instead.
     */
    @JSONField(alternateNames = {"image", "video_image"}, name = "cover")
    public String cover;
    public String video_duration;
    public String views;
    public int live_type;

    public int like;

    public int status;
    public String rej_reason;
    public boolean reject;

    public boolean is_like;

    public List<Tag> tags;
    public int tid;
    public String url;
    public String bind;
    public int id;

    public VideoUser user;
    /**
     * fastjson accepts either a content key or a title key for this field.
     */
    @JSONField(alternateNames = "title", name = "content")
    public String content;//业务是这样子的 直播 content 长文-> title

    public int aid;
    public int comment;

    public VideoItem() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving a
     * read without the matching write shifts every later value.
     */
    protected VideoItem(Parcel in) {
        id = in.readInt();
        content = in.readString();
        video = in.readString();
        bind = in.readString();
        // Passes VideoUser's class loader so the nested Parcelable can be rebuilt. A null user
        // written by writeParcelable reads back as null.
        user = in.readParcelable(VideoUser.class.getClassLoader());
        views = in.readString();
        cover = in.readString();
        tid = in.readInt();
        aid = in.readInt();
        comment = in.readInt();
        like = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild VideoItem objects and arrays from a Parcel.
     */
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
        // Writes the video field, not video_url, so video_url is not carried across a parcel.
        dest.writeString(video);
        dest.writeString(bind);
        dest.writeParcelable(user, flags);
        dest.writeString(views);
        dest.writeString(cover);
        dest.writeInt(tid);
        dest.writeInt(aid);
        dest.writeInt(comment);
        dest.writeInt(like);
    }

    public static class VideoUser implements Parcelable {
        public String nickname;
        public int userid;
        public String image;
        public String gender;

        public VideoUser() {
        }

        /**
         * Reads nickname, userid, image and gender in the same order that writeToParcel below
         * writes them.
         */
        protected VideoUser(Parcel in) {
            nickname = in.readString();
            userid = in.readInt();
            image = in.readString();
            gender = in.readString();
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(nickname);
            dest.writeInt(userid);
            dest.writeString(image);
            dest.writeString(gender);
        }
    }


    public String title;
    /**
     * video fills the third slot of the parcel, while title is never parceled.
     */
    public String video;



}
