/*
 * Holds one shared set of flags and counters: login state, a sign-up success flag and six counts.
 * getInstance returns a single instance built with the holder idiom. The nested class is loaded,
 * and the instance created, on the first getInstance call, and the JVM's class initialization
 * makes that creation happen once. Every caller reads and writes this same object through plain
 * getters and setters. clearNum resets the six counts to zero but leaves isLogin and signUpSuccess
 * unchanged.
 */
package com.dravovel.xlyt.module.mine;

public class RedPointEvent {

    public boolean isSignUpSuccess() {
        return signUpSuccess;
    }

    public void setSignUpSuccess(boolean signUpSuccess) {
        this.signUpSuccess = signUpSuccess;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public int getEventNum() {
        return eventNum;
    }

    public void setEventNum(int eventNum) {
        this.eventNum = eventNum;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    /**
     * Private, so the holder's instance is the only one that exists.
     */
    private RedPointEvent() {

    }

    public static RedPointEvent getInstance() {
        return RedPointEventHolder.instance;
    }

    private static class RedPointEventHolder {
        /**
         * Created once, when RedPointEventHolder is first accessed inside getInstance.
         */
        private static final RedPointEvent instance = new RedPointEvent();
    }

    private boolean isLogin;
    private boolean signUpSuccess;

    public int getFavouriteNum() {
        return favouriteNum;
    }

    public void setFavouriteNum(int favouriteNum) {
        this.favouriteNum = favouriteNum;
    }

    public int getPrivateMsgNum() {
        return privateMsgNum;
    }

    public void setPrivateMsgNum(int privateMsgNum) {
        this.privateMsgNum = privateMsgNum;
    }

    public int getCommentMsgNum() {
        return commentMsgNum;
    }

    public void setCommentMsgNum(int commentMsgNum) {
        this.commentMsgNum = commentMsgNum;
    }

    public int getNoticeMsgNum() {
        return noticeMsgNum;
    }

    public void setNoticeMsgNum(int noticeMsgNum) {
        this.noticeMsgNum = noticeMsgNum;
    }

    /**
     * The counts start at 0, and the setters store any int they are given, including negatives.
     */
    private int privateMsgNum;//私信
    private int commentMsgNum;//评论
    private int noticeMsgNum;//通知
    private int favouriteNum;//收藏
    private int msgNum;//消息
    private int eventNum;//活动

    @Override
    public String toString() {
        return "RedPointEvent{" +
                "isLogin=" + isLogin +
                ", privateMsgNum=" + privateMsgNum +
                ", commentMsgNum=" + commentMsgNum +
                ", noticeMsgNum=" + noticeMsgNum +
                ", favouriteNum=" + favouriteNum +
                ", msgNum=" + msgNum +
                ", eventNum=" + eventNum +
                '}';
    }

    /**
     * Example: after setMsgNum(3) and setLogin(true), calling clearNum leaves msgNum at 0 and
     * isLogin still true.
     */
    public void clearNum() {
        commentMsgNum = 0;
        noticeMsgNum = 0;
        privateMsgNum = 0;
        favouriteNum = 0;
        msgNum = 0;
        eventNum = 0;
    }
}
