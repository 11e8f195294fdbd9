/*
 * Holds one broadcast-news post as returned by the server, with a getter and setter for every
 * field. It does not extend BaseBean. It is the item type nested in the con list of
 * BrokeNewsListBean and in the object field of BrokeNewsDetailBean, so both replies share the same
 * fields.
 */
package com.dravovel.xlyt.Api.brokenews;

import com.dravovel.xlyt.Api.ImgListBean;

import java.util.List;

public class BrokeNewsBean {


    /**
     * Text fields, brokeTime included, are kept as raw strings and are never parsed or formatted
     * here. Any text field that is never set stays null.
     */
    private String brokeAutherId;
    private String brokeAutherName;
    private String brokeContent;
    private String brokeId;
    private String brokeTime;
    private String brokeTitle;
    /**
     * Counts are plain ints and default to 0 when never set, so an absent count reads as zero
     * rather than as unknown.
     */
    private int commentNum;
    /**
     * These three are int flags, not booleans, and any of them that is never set reads as 0.
     */
    private int ifExamine;
    private int isPraise;
    private int isPresenter;
    private int praiseNum;
    /**
     * This is a list of ImgListBean, while the publish request sends brokeLogo as one string. It
     * stays null, not an empty list, until it is set.
     */
    private List<ImgListBean> brokeLogo;

    public String getBrokeAutherId() {
        return brokeAutherId;
    }

    public void setBrokeAutherId(String brokeAutherId) {
        this.brokeAutherId = brokeAutherId;
    }

    public String getBrokeAutherName() {
        return brokeAutherName;
    }

    public void setBrokeAutherName(String brokeAutherName) {
        this.brokeAutherName = brokeAutherName;
    }

    public String getBrokeContent() {
        return brokeContent;
    }

    public void setBrokeContent(String brokeContent) {
        this.brokeContent = brokeContent;
    }

    public String getBrokeId() {
        return brokeId;
    }

    public void setBrokeId(String brokeId) {
        this.brokeId = brokeId;
    }

    public String getBrokeTime() {
        return brokeTime;
    }

    public void setBrokeTime(String brokeTime) {
        this.brokeTime = brokeTime;
    }

    public String getBrokeTitle() {
        return brokeTitle;
    }

    public void setBrokeTitle(String brokeTitle) {
        this.brokeTitle = brokeTitle;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getIfExamine() {
        return ifExamine;
    }

    public void setIfExamine(int ifExamine) {
        this.ifExamine = ifExamine;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsPresenter() {
        return isPresenter;
    }

    public void setIsPresenter(int isPresenter) {
        this.isPresenter = isPresenter;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public List<ImgListBean> getBrokeLogo() {
        return brokeLogo;
    }

    public void setBrokeLogo(List<ImgListBean> brokeLogo) {
        this.brokeLogo = brokeLogo;
    }
}
