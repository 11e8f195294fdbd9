/*
 * Audio detail page data on top of BaseDetail: the current track, related episodes,
 * recommendations, anchors, ads, colors and VIP or purchase fields. Its toString names the
 * subclass fields first and then each inherited field one by one, giving a full snapshot for
 * logging.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

import com.calratra.radiopeanut.mvp.modle.AdvData;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.info.Music;

import java.util.List;

/**
 * 音频详情
 */
public class MusicDetail extends BaseDetail {

    public int is_vip;

    public String view;
    public String views;

    public List<UserBean> anchor;
    public String description;
    public int sum; //当前播放第几集
    public int pcount; //总集数
    public List<Music> extend;//相关
    public Music audio; //当前音频
    public List<BaseContent> recommend;
    public String color;
    public int color_type;
    public List<AdvData> adv;

    public String subtitle;
    public String audio_image;
    public int user_audio;
    public int member_vip;
    public String money;
    public String vip_image;
    /**
     * Complete is a boolean here, while the album model stores complete as an int, so copying
     * between the two needs a conversion.
     */
    public boolean complete;
    /**
     * SingleAudio starts at 0, which is also the int default, so a response without that key
     * leaves it at 0.
     */
    public int singleAudio = 0;
    public int is_download;

    /**
     * Builds the text by hand instead of calling super.toString, so a field later added to
     * BaseDetail will not show here until it is listed. User and score print as Object's default
     * text because their classes have no toString. The one field of this class left out is
     * singleAudio.
     */
    @Override
    public String toString() {
        return "MusicDetail{" +
                "is_vip=" + is_vip +
                ", view='" + view + '\'' +
                ", views='" + views + '\'' +
                ", anchor=" + anchor +
                ", description='" + description + '\'' +
                ", sum=" + sum +
                ", pcount=" + pcount +
                ", extend=" + extend +
                ", audio=" + audio +
                ", recommend=" + recommend +
                ", color='" + color + '\'' +
                ", color_type=" + color_type +
                ", adv=" + adv +
                ", subtitle='" + subtitle + '\'' +
                ", audio_image='" + audio_image + '\'' +
                ", user_audio=" + user_audio +
                ", member_vip=" + member_vip +
                ", money='" + money + '\'' +
                ", vip_image='" + vip_image + '\'' +
                ", complete=" + complete +
                ", is_download=" + is_download +
                ", id=" + id +
                ", type=" + type +
                ", comments='" + comments + '\'' +
                ", create_uid=" + create_uid +
                ", desc='" + desc + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", is_faved=" + is_faved +
                ", is_follow=" + is_follow +
                ", is_love=" + is_love +
                ", share_image='" + share_image + '\'' +
                ", comment_tourist=" + comment_tourist +
                ", share_url='" + share_url + '\'' +
                ", create_time='" + create_time + '\'' +
                ", view_content='" + view_content + '\'' +
                ", user=" + user +
                ", score=" + score +
                ", is_score=" + is_score +
                ", is_reward=" + is_reward +
                ", view_content_prize_second=" + view_content_prize_second +
                ", view_content_prize=" + view_content_prize +
                ", loves=" + loves +
                ", reward_count='" + reward_count + '\'' +
                ", reward_user=" + reward_user +
                ", siteid=" + siteid +
                ", xcx_url='" + xcx_url + '\'' +
                '}';
    }

}
