/*
 * Describes a virtual radio's home data, such as its name, image, program list, anchors, and
 * favourite and like state, and moves it between Android components through Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, because Parcel values
 * carry no names. Only part of the state crosses a parcel: anchor, duration_sum, playing_second,
 * xcx_url and share_image are not written, so they come back null, zero or false after
 * unparcelling.
 */
package com.calratra.radiopeanut.mvp.modle.radio;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VirtualRadioHomeEntity implements Parcelable {

    private long id;
    private List<RadioAnchorEntity> anchor;

    public long duration_sum;
    public long playing_second;
    private List<RadioContentEntity> program;
    private String name;
    private String img;
    private String description;
    private String contentid;
    public String xcx_url;
    public String share_image;
    public boolean is_faved;
    public boolean is_love;
    private int likeNum;
    private String background_color;
    private String share_url;
    public long comments;

    public VirtualRadioHomeEntity() {
    }

    /**
     * Rebuilds an instance from a parcel in exactly the order writeToParcel wrote it. Adding or
     * moving a field on one side without the other shifts every later read.
     */
    protected VirtualRadioHomeEntity(Parcel in) {
        id = in.readLong();
        name = in.readString();
        img = in.readString();
        description = in.readString();
        contentid = in.readString();
        // program is read with RadioContentEntity.CREATOR, so it must match the writeTypedList
        // call in writeToParcel.
        program = in.createTypedArrayList(RadioContentEntity.CREATOR);
        // Each boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        is_faved = in.readByte() != 0;
        is_love = in.readByte() != 0;
        likeNum = in.readInt();
        background_color = in.readString();
        share_url = in.readString();
        comments = in.readLong();
    }

    /**
     * Lets Android rebuild single instances and arrays when unparcelling; createFromParcel hands
     * off to the protected constructor.
     */
    public static final Creator<VirtualRadioHomeEntity> CREATOR = new Creator<VirtualRadioHomeEntity>() {
        @Override
        public VirtualRadioHomeEntity createFromParcel(Parcel in) {
            return new VirtualRadioHomeEntity(in);
        }

        @Override
        public VirtualRadioHomeEntity[] newArray(int size) {
            return new VirtualRadioHomeEntity[size];
        }
    };

    public List<RadioAnchorEntity> getAnchor() {
        return anchor;
    }

    public void setAnchor(List<RadioAnchorEntity> anchor) {
        this.anchor = anchor;
    }

    public List<RadioContentEntity> getProgram() {
        return program;
    }

    public void setProgram(List<RadioContentEntity> program) {
        this.program = program;
    }

    /**
     * Exposes comments under a commentNum name; the field itself stays public and is the last
     * value written to the parcel.
     */
    public long getCommentNum() {
        return comments;
    }

    public void setCommentNum(long commentNum) {
        this.comments = commentNum;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    /**
     * Returns 0, declaring no special objects such as file descriptors in the parceled form.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the fixed order the constructor reads: id, name, img, description, contentid,
     * program, the two flag bytes, likeNum, background_color, share_url, comments.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeString(description);
        dest.writeString(contentid);
        dest.writeTypedList(program);
        dest.writeByte((byte) (is_faved ? 1 : 0));
        dest.writeByte((byte) (is_love ? 1 : 0));
        dest.writeInt(likeNum);
        dest.writeString(background_color);
        dest.writeString(share_url);
        dest.writeLong(comments);
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }


    /**
     * Getter and setter for is_faved under a follow name.
     */
    public boolean isIsFollow() {
        return is_faved;
    }

    public void setIsFollow(boolean is_faved) {
        this.is_faved = is_faved;
    }

    /**
     * Getter and setter for is_love under a different name.
     */
    public boolean isIsLick() {
        return is_love;
    }

    public void setIsLick(boolean is_love) {
        this.is_love = is_love;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
}
