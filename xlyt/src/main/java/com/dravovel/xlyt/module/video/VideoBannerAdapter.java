/*
 * Drives an endlessly scrolling video banner. YAdapter inflates image_item rows and calls the
 * ViewBind set here for each one, which loads the banner image and installs a click handler. The
 * handler branches on the banner's link type: it either opens a web page in MusicHtmlActivity or
 * launches VideoPlayActivity for live or on-demand video. In the video cases it also reports the
 * play through UserBehaviourHttp.countVideo. Positions wrap through the list by modulo, and
 * ButterKnife fills in the holder's image view.
 */
package com.dravovel.xlyt.module.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.video.bean.VideoBannerBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.useraction.UserBehaviourHttp;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.util.TimerUtils;

import java.io.Serializable;
import java.util.List;

public class VideoBannerAdapter extends YAdapter<VideoBannerBean.BannerListBean> {

    public VideoBannerAdapter(final Context context, final List<VideoBannerBean.BannerListBean> dataList) {
        super(context, dataList, R.layout.image_item, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View view, ViewGroup parent, boolean viewIsNull) {
                ViewHolder holder;
                // viewIsNull marks a freshly inflated row, which gets a new holder, while any
                // other row reuses the holder saved in its tag.
                if (viewIsNull) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                // An empty list binds nothing, as the modulo would divide by zero.
                if (dataList.isEmpty()) {
                    return;
                }
                // Wraps the virtual position, so with four banners position 10 shows banner 2.
                final VideoBannerBean.BannerListBean bean = dataList.get(position % dataList.size());
                // Images are centre-cropped to the screen width and 180 in height.
                YPic.with(context).into(holder.imgView).scaleType(YPic.Scale.CENTER_CROP).resize(YPic.screenWidth, 180).load(bean.getUrl());
                // The listener is set on every bind, so a reused row acts on the banner it
                // currently shows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Banners with a link type other than 10, 11, 12 or 16 ignore taps.
                        if (bean.getLinkType() == 10) {//人气直播
                            String url;
                            // Substitution needs both the login flag and a user model, and
                            // otherwise the link goes out unchanged.
                            if (Constants.isLogin && Constants.userMode != null) {
                                // the link carries a placeholder that is swapped for the user id
                                url = bean.getLinkUrl().replace("linker2583781229caodan001", Constants.userMode.getId());
                            } else {
                                url = bean.getLinkUrl();
                            }
                            // The parameter is joined with '&', so the link is expected to already
                            // carry a query string. For example, page?a=1 becomes
                            // page?a=1&providerCode= followed by the provider code.
                            url = url + "&providerCode=" + HttpClentLinkNet.providerCode;
                            context.startActivity(new Intent(context, MusicHtmlActivity.class)
                                    .putExtra("htmlurl", url).putExtra("CHANNEL", 12).putExtra("htmltitle", bean.getTitle())
                                    .putExtra("type", "3").putExtra("imgurl", bean.getUrl()).putExtra("ts_type", "1"));
                        } else if (bean.getLinkType() == 11 || bean.getLinkType() == 16) {//普通直播列表

                            VideoBannerBean.BannerListBean.VideoInfoBean videoInfo = bean.getVideoInfo();
                            // Without video info, nothing is opened or counted for these link
                            // types.
                            if (videoInfo != null) {

                                // The isBroadcasting extra is whatever TimerUtils.isDuringTime
                                // reports for the broadcast's start and end times.
                                context.startActivity(new Intent(context, VideoPlayActivity.class)
                                        .putExtra("isLive", true).putExtra("videoType", String.valueOf(bean.getLinkType()))
                                        .putExtra("url", videoInfo.getBroadcastUrl()).putExtra("hostList", (Serializable) videoInfo.getAnchorpersonList())
                                        .putExtra("videoTitle", videoInfo.getBroadcastName()).putExtra("id", videoInfo.getBroadcastId()).putExtra("pv", videoInfo.getBroadcastPv())
                                        .putExtra("coverUrl", videoInfo.getBroadcastIcon()).putExtra("videoContent", videoInfo.getBroadcastIntroduce()).putExtra("isBroadcasting", TimerUtils.isDuringTime(videoInfo.getStartTime(), videoInfo.getEndTime()))
                                        .putExtra("h5Url", videoInfo.getH5Url()));
                                // The play is counted with a final argument of "0" here and "1" in
                                // the on-demand branch below.
                                UserBehaviourHttp.countVideo(String.valueOf(videoInfo.getBroadcastId()), videoInfo.getBroadcastName(), "2", "0");
                            }
                        } else if (bean.getLinkType() == 12) {//点播列表
                            VideoBannerBean.BannerListBean.VideoExpandBean replayBean = bean.getVideoExpand();
                            // On-demand playback passes isLive false and sends no isBroadcasting
                            // extra.
                            if (replayBean != null) {
                                //播放点播
                                context.startActivity(new Intent(context, VideoPlayActivity.class)
                                        .putExtra("isLive", false).putExtra("videoType", String.valueOf(bean.getLinkType()))
                                        .putExtra("url", replayBean.getVideoUrl()).putExtra("hostList", (Serializable) replayBean.getAnchorpersonList())
                                        .putExtra("videoTitle", replayBean.getVideoTitle()).putExtra("id", replayBean.getId()).putExtra("pv", replayBean.getVideoUrl())
                                        .putExtra("coverUrl", replayBean.getVideoIcon()).putExtra("videoContent", replayBean.getVideoIntroduce())
                                        .putExtra("h5Url", replayBean.getH5Url()));
                                UserBehaviourHttp.countVideo(String.valueOf(replayBean.getId()), replayBean.getVideoTitle(), "2", "1");
                            }
                        }
                    }
                });
            }


        });
    }

    /**
     * Always reports the maximum count, even for an empty list, which is why bindData returns
     * early when the list is empty.
     */
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * The imgView field is filled by the generated ViewBinder when ButterKnife.bind runs in the
     * constructor.
     */
    static class ViewHolder {
        @Bind(R.id.imgView)
        ImageView imgView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
