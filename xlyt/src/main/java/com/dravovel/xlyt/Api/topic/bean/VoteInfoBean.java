/*
 * Holds one vote item as plain data: its ids, title, creation time, option list, image list and
 * the isVote number. Each field is reached only through a getter and setter pair, with no checks
 * or conversion. Because the class is Serializable, serializing it also needs every element of
 * option and imgList to be serializable.
 */
package com.dravovel.xlyt.Api.topic.bean;

import java.io.Serializable;
import java.util.List;

public class VoteInfoBean implements Serializable {
    /**
     * Null until setOption is called. The setter stores the caller's own list, so later edits to
     * that list show up here.
     */
    private List<OptionBean> option;
    private String id;
    private String broadcastingId;
    private String columnId;
    private String title;
    private List<com.dravovel.xlyt.Api.ImgListBean> imgList;
    private String createTime;
    /**
     * A long that starts at 0, so an isVote that was never set reads the same as one set to 0.
     */
    private long isVote;

    public List<OptionBean> getOption() {
        return option;
    }

    public void setOption(List<OptionBean> option) {
        this.option = option;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBroadcastingId() {
        return broadcastingId;
    }

    public void setBroadcastingId(String broadcastingId) {
        this.broadcastingId = broadcastingId;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<com.dravovel.xlyt.Api.ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<com.dravovel.xlyt.Api.ImgListBean> imgList) {
        this.imgList = imgList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getIsVote() {
        return isVote;
    }

    public void setIsVote(long isVote) {
        this.isVote = isVote;
    }

}
