/*
 * Plain data holder for a programme id and a video status code; setters store values unchecked, so
 * an unset status reads 0.
 */
package com.dravovel.xlyt.module.nim.custom;

/**
 * 自定义数据消息类型
 */
public class MsgProgramInfo {

    private String programId; // 节目ID
    private int videoStatus; // 1表示退出视频播放的连麦 2表示进入视频播放连麦

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }
}
