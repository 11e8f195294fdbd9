/*
 * Holds a user's channel lists (all, subscribed, shown on the home page and hidden) and passes
 * them between Android components as a Parcelable. The four lists are always written and read in
 * one fixed order. buildOthers finds the unsubscribed channels by checking each entry of all
 * against custom with Channel.equals.
 */
package com.calratra.radiopeanut.mvp.modle.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CateChannels implements Parcelable {
    //所有栏目
    private List<Channel> all = new ArrayList<>();
    //已订阅栏目
    private List<Channel> custom = new ArrayList<>();
    //首页显示
    private List<Channel> show = new ArrayList<>();
    //首页隐藏
    private List<Channel> hide = new ArrayList<>();

    //当前最后一条
    public int currentId;

    public CateChannels() {
    }


    protected CateChannels(Parcel in) {
        // These reads must follow the exact order of writeToParcel. A list that was written as
        // null comes back null from createTypedArrayList.
        all = in.createTypedArrayList(Channel.CREATOR);
        custom = in.createTypedArrayList(Channel.CREATOR);
        show = in.createTypedArrayList(Channel.CREATOR);
        hide = in.createTypedArrayList(Channel.CREATOR);
    }

    public static final Creator<CateChannels> CREATOR = new Creator<CateChannels>() {
        @Override
        public CateChannels createFromParcel(Parcel in) {
            return new CateChannels(in);
        }

        @Override
        public CateChannels[] newArray(int size) {
            return new CateChannels[size];
        }
    };

    public List<Channel> getAll() {
        return all;
    }

    public void setAll(List<Channel> all) {
        this.all = all;
    }

    public List<Channel> getCustom() {
        return custom;
    }

    public void setCustom(List<Channel> custom) {
        this.custom = custom;
    }

    public List<Channel> getShow() {
        return show;
    }

    public void setShow(List<Channel> show) {
        this.show = show;
    }

    public List<Channel> getHide() {
        return hide;
    }

    public void setHide(List<Channel> hide) {
        this.hide = hide;
    }

    /**
     * 未订阅栏目做出浅拷贝
     */
    public List<Channel> buildOthers() {
        // Membership uses Channel.equals, which matches on id and cate only. For example,
        // all=[(1,1),(2,1)] and custom=[(1,1)] give one clone of (2,1). A null all gives an empty
        // list, and a null custom keeps every channel. Each entry is a new Channel, so changing it
        // leaves all untouched.
        List<Channel> others = new ArrayList<>();
        if (this.all == null)
            return others;
        for (Channel c : this.all) {
            if (this.custom != null && this.custom.contains(c))
                continue;
            others.add(c.cloneChannel());
        }
        return others;
    }

    @Override
    public String toString() {
        // Prints only all and custom; show, hide and currentId are left out.
        return "CateChannels{" +
                "all=" + all +
                ", custom=" + custom +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format and must match the Parcel constructor.
        dest.writeTypedList(all);
        dest.writeTypedList(custom);
        dest.writeTypedList(show);
        dest.writeTypedList(hide);
    }
}
