/*
 * Holds a compact snapshot of one post. It can be created empty, copied from a CircleEntity, or
 * rebuilt from a Parcel so it can pass between Android components. writeToParcel and the Parcel
 * constructor must keep the same field order, and Android rebuilds instances through CREATOR.
 * Getters and setters expose every field without checks.
 */
package com.calratra.radiopeanut.mvp.modle.track;

import android.os.Parcel;
import android.os.Parcelable;

import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;

public class SimplePostInfo implements Parcelable {

    private long postId;
    private String content;
    private long posterId;
    private String posterName;
    private int type;
    private long topicId;
    private String topic;
    private boolean isFavors;
    private String createTime;

    public SimplePostInfo() {
    }

    /**
     * tieItem must be non-null. A missing user gives posterId 0 and posterName null, and a missing
     * topic gives topicId 0 and topic null, so callers get those defaults instead of a crash.
     */
    public SimplePostInfo(CircleEntity tieItem) {
        postId = tieItem.getId();
        content = tieItem.getContent();
        posterId = tieItem.getUser() != null ? tieItem.getUser().getUserid() : 0;
        posterName = tieItem.getUser() != null ? tieItem.getUser().getNickname() : null;
        type = tieItem.getModel();
        topicId = tieItem.getTopic() != null ? tieItem.getTopic().getId() : 0;
        topic = tieItem.getTopic() != null ? tieItem.getTopic().getTitle() : null;
        isFavors = tieItem.isIs_fav();
        createTime = tieItem.getCreate_time();
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: long, string, long, string, int,
     * long, string, byte, string. Reordering either side shifts every later value.
     */
    protected SimplePostInfo(Parcel in) {
        postId = in.readLong();
        content = in.readString();
        posterId = in.readLong();
        posterName = in.readString();
        type = in.readInt();
        topicId = in.readLong();
        topic = in.readString();
        // Any nonzero byte counts as true, which matches the 1 or 0 written for isFavors.
        isFavors = in.readByte() != 0;
        createTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(postId);
        dest.writeString(content);
        dest.writeLong(posterId);
        dest.writeString(posterName);
        dest.writeInt(type);
        dest.writeLong(topicId);
        dest.writeString(topic);
        // The flag travels as one byte, 1 for true and 0 for false, and the Parcel constructor
        // decodes it.
        dest.writeByte((byte) (isFavors ? 1 : 0));
        dest.writeString(createTime);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static field by name when unparcelling; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<SimplePostInfo> CREATOR = new Creator<SimplePostInfo>() {
        @Override
        public SimplePostInfo createFromParcel(Parcel in) {
            return new SimplePostInfo(in);
        }

        @Override
        public SimplePostInfo[] newArray(int size) {
            return new SimplePostInfo[size];
        }
    };

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public long getPosterId() {
        return posterId;
    }

    public void setPosterId(long posterId) {
        this.posterId = posterId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPosterName() {
        return posterName;
    }

    public void setPosterName(String posterName) {
        this.posterName = posterName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public boolean isFavors() {
        return isFavors;
    }

    public void setFavors(boolean favors) {
        isFavors = favors;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
