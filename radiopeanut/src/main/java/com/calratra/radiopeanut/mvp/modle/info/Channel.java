/*
 * Describes one channel entry: its ids, sort order, labels, flags and link fields. Two channels
 * are equal when id and cate both match, which list lookups such as contains rely on, and hashCode
 * combines the same two fields. cloneChannel copies exactly the twelve fields that writeToParcel
 * writes, so a clone and an unparceled copy carry the same data.
 */
package com.calratra.radiopeanut.mvp.modle.info;

import android.os.Parcel;
import android.os.Parcelable;

public class Channel implements Parcelable {

    private int id;
    //主栏目ID
    private int cate;
    //栏目排序
    private int order;
    //栏目名称
    private String name;
    //描述
    private String desc;
    //是否为大标题
    private boolean headline;

    // 是否为未订阅首页栏目
    private boolean top;

    //是否固定栏目
    public int user_remove;
    //左上角标记
    private boolean reddot;

    //自定义栏目兼容老版本
    public String anzhuo;
    /**
     * pre_name and after_name have getters only, and neither cloneChannel nor the parcel carries
     * them, so they are null on any copy.
     */
    private String pre_name;
    private String after_name;

    //0,直播 1， 下载 2，更多 3，资源 4，积分商城,5 签到 ，6 抢红包,7 邀请好友,8 播币,9 栏目,10来源分类
    public int type;
    /**
     * Like anzhuo, index_img, index_imgx and icon, show is neither cloned nor parceled, so copies
     * keep the default 0 or null.
     */
    public int show;

    //通栏图（大）
    public String index_img;
    //通栏图（小）
    public String index_imgx;
    //跳转链接
    public String url;
    //图标
    public String icon;

    //是App自定义的栏目，否则是CMS栏目
    private boolean custom;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCate() {
        return cate;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isHeadline() {
        return headline;
    }

    public void setHeadline(boolean headline) {
        this.headline = headline;
    }

    /**
     * A channel is fixed only when user_remove is exactly 1; 0, 2 or any other value reads as not
     * fixed. setFixed below writes back only 1 or 0.
     */
    public boolean isFixed() {
        return user_remove == 1;
    }

    public void setFixed(boolean fixed) {
        this.user_remove = fixed ? 1 : 0;
    }

    public boolean isReddot() {
        return reddot;
    }

    public void setReddot(boolean reddot) {
        this.reddot = reddot;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getPre_name() {
        return pre_name;
    }

    public String getAfter_name() {
        return after_name;
    }

    /**
     * Builds a new Channel field by field. The String fields are shared, which is harmless because
     * Strings are immutable. Fields outside the parceled set keep their defaults of null or 0.
     */
    public Channel cloneChannel() {
        Channel channel = new Channel();

        channel.id = this.id;
        channel.cate = this.cate;
        channel.order = this.order;
        channel.name = this.name;
        channel.desc = this.desc;
        channel.headline = this.headline;
        channel.top = this.top;
        channel.user_remove = this.user_remove;
        channel.reddot = this.reddot;
        channel.type = this.type;
        channel.custom = this.custom;
        channel.url = this.url;
        return channel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans travel as single bytes. The field order here must match the Parcel constructor
        // exactly, or every later field is read at the wrong offset.
        dest.writeInt(this.id);
        dest.writeInt(this.cate);
        dest.writeInt(this.order);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeByte(this.headline ? (byte) 1 : (byte) 0);
        dest.writeByte(this.top ? (byte) 1 : (byte) 0);
        dest.writeInt(this.user_remove);
        dest.writeByte(this.reddot ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeByte(this.custom ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
    }

    public Channel() {
    }

    protected Channel(Parcel in) {
        this.id = in.readInt();
        this.cate = in.readInt();
        this.order = in.readInt();
        this.name = in.readString();
        this.desc = in.readString();
        // Any nonzero byte reads as true, which mirrors the 1 or 0 written above.
        this.headline = in.readByte() != 0;
        this.top = in.readByte() != 0;
        this.user_remove = in.readInt();
        this.reddot = in.readByte() != 0;
        this.type = in.readInt();
        this.custom = in.readByte() != 0;
        this.url = in.readString();
    }

    public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel source) {
            return new Channel(source);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    @Override
    public String toString() {
        // The fixed label prints the raw user_remove number; type, top, custom and url are not
        // printed.
        return "Channel{" +
                "id=" + id +
                ", cate=" + cate +
                ", order='" + order + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", headline=" + headline +
                ", fixed=" + user_remove +
                ", reddot=" + reddot +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Only id and cate are compared, so two channels with the same pair but different names or
        // flags are equal. The getClass check rules out subclasses.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Channel channel = (Channel) o;

        if (id != channel.id) return false;
        return cate == channel.cate;

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal channels hash alike. For id 5 and cate 2:
        // 17*31+5 = 532, then 532*31+2 = 16494. Overflow wraps silently.
        int result = 17;
        result = 31 * result + id;
        result = 31 * result + cate;
        return result;
    }
}
