/*
 * Holds one topic as a BaseBean result, with its fields at top level rather than wrapped in con or
 * object. These are title, content, images, column id, creation time and praise data.
 */
package com.dravovel.xlyt.Api.topic.bean;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class TopicBean extends BaseBean {
    private String content;
    /**
     * The image type is used by its full name. The getter returns this list itself, so edits made
     * through it change the bean.
     */
    private List<com.dravovel.xlyt.Api.ImgListBean> imgList;
    private String id;
    private String columnId;
    /**
     * Named praiseNum here while the comment beans use praiseCount, so bind to this name.
     */
    private int praiseNum;
    private String createTime;
    private String title;
    /**
     * An int, so an unset value reads as 0, the same as an explicit 0.
     */
    private int isPraise;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<com.dravovel.xlyt.Api.ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<com.dravovel.xlyt.Api.ImgListBean> imgList) {
        this.imgList = imgList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }
}
