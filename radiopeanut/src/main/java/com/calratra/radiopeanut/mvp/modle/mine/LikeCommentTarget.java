/*
 * Describes the target of a like or comment and turns its numeric type into a Chinese display
 * label. getTypeName checks the stored type first and only consults the passed model id, through
 * getNewsName, when type matches none of its cases.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

public class LikeCommentTarget {
    public int type;
    public String title;
    public long contentid;

    /**
     * The modeid argument matters only on the default branch: type 8 gives 电视FM whatever modeid
     * is, while type 0 with modeid 18 falls through to getNewsName and gives 短视频. Both paths can
     * produce the same label, as type 4 and modeid 5 both give 专题.
     */
    public String getTypeName(int modeid) {
        String text;
        switch (type) {
            case 1:
                text = "帖子";
                break;
            case 4:
                text = "专题";
                break;
            case 5:
                text = "短视频";
                break;
            case 6:
                text = "可视化专题";
                break;
            case 7:
                text = "晒照";
                break;
            case 8:
                text = "电视FM";
                break;
            case 22:
                text = "电台";
                break;
            case 21:
                text = "活动";
                break;
            case 20:
                text = "问吧回答";
                break;
            case 13:
                text = "回听";
                break;
            case 11:
                text = "爆料";
                break;
            case 16:
                text = "问政";
                break;
            default:
                //资讯
                text = getNewsName(modeid);
                break;
        }
        return text;
    }

    /**
     * Maps a model id to a label, with 5, 9 and 19 sharing 专题 and every unlisted id, including 0
     * and negatives, falling back to 资讯; it reads only its argument, not the object's fields.
     */
    public String getNewsName(int modeid) {
        String text;
        switch (modeid) {
            case 2:
                text = "组图";
                break;
            case 3:
                text = "链接";
                break;
            case 4:
                text = "视频";
                break;
            case 18:
                text = "短视频";
                break;
            case 5:
            case 9:
            case 19:
                text = "专题";
                break;
            case 6:
                text = "直播";
                break;
            case 7:
                text = "攻略";
                break;
            case 14:
                text = "帖子";
                break;
            case 15:
                text = "音频";
                break;
            case 16:
                text = "音频专辑";
                break;
            case 17:
                text = "视频专辑";
                break;
            case 20:
                text = "电台直播";
                break;
            case 21:
                text = "网红直播";
                break;
            default:
                text = "资讯";
                break;
        }
        return text;
    }
}
