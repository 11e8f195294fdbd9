/*
 * Binds each plate of a video home list to a recycled row. The constructor gives YAdapter the
 * item_video_home layout and a binder callback. On each call the callback reuses the ViewHolder
 * kept in the row's tag and fills in the title and cover. It then chooses the row's look and its
 * tap target by the plate's type: type 1 opens a web page built from the play URL, type 12 with
 * expand data opens VideoPlayActivity as a replay, and types 11 and 16 with video info open it as
 * a live broadcast. Every tap reports a user action, and replay and live taps also record a video
 * count.
 */
package com.dravovel.xlyt.module.video;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.constant.Screen;
import com.solvitor.sdk.pic.YImageView;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;
import com.dravovel.xlyt.Api.video.bean.VideoHomeListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.components.useraction.UserBehaviourHttp;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.util.ConvertUtils;
import com.dravovel.xlyt.util.TimerUtils;

import java.io.Serializable;
import java.util.List;

public class VideoHomeAdapter extends YAdapter<VideoHomeListBean.VideoPlateListBean> {
    private int count;

    /**
     * The binder reads its plate from getList() on every call, so list changes appear after
     * notifyDataSetChanged. The captured context is used both to load images and to start
     * activities when a row is tapped.
     */
    public VideoHomeAdapter(final Context context, List<VideoHomeListBean.VideoPlateListBean> dataList) {
        super(context, dataList, R.layout.item_video_home, null);
        setBinder(new YAdapter.ViewBind() {
            @Override
            public void bindData(final int position, View view, ViewGroup parent, boolean viewIsNull) {
                ViewHolder holder;
                // viewIsNull marks a newly inflated row, which gets a new holder stored in its
                // tag. Otherwise the tag holds the holder made when this view was first bound, so
                // each row view does its ButterKnife lookups only once.
                if (viewIsNull) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                final VideoHomeListBean.VideoPlateListBean bean = getList().get(position);
                holder.titleTxt.setText(bean.getTitle());
                // The countdown is hidden first, so that only the branches below can show it; a
                // row recycled from a countdown row would otherwise keep it.
                holder.timeLeftLayout.setVisibility(View.GONE);
                // The cover is requested at full screen width and a height of 139 with FIT
                // scaling, and default_play is shown until it loads.
                YPic.with(context).into(holder.videoImg)
                        .placeHolder(R.drawable.default_play)
                        .resize(Screen.width, 139)
                        .scaleType(YPic.Scale.FIT)
                        .load(bean.getCover());
                // A type 12 plate with no videoExpand, a type 11 or 16 plate with no videoInfo, or
                // any other type only gets title and cover, and has no click listener, since the
                // one left over from a recycled row is cleared here.
                holder.videoImg.setOnClickListener(null);
                // Type 1 shows the play logo when there is no live start time or that time is no
                // longer in the future; otherwise it hides the logo and shows the time left. For
                // example, a start five minutes ahead gives the countdown and no logo.
                if (bean.getType() == 1) {
                    holder.videoTagTxt.setText("视频");
                    holder.numTxt.setText(ConvertUtils.getFormatNumString(String.valueOf(bean.getClickNum())));
                    if (TextUtils.isEmpty(bean.getLiveStartTime()) || !TimerUtils.isFuture(bean.getLiveStartTime())) {
                        holder.playLogoImg.setVisibility(View.VISIBLE);
                        holder.timeLeftLayout.setVisibility(View.GONE);
                    } else {
                        holder.playLogoImg.setVisibility(View.GONE);
                        holder.timeLeftLayout.setVisibility(View.VISIBLE);
                        holder.timeLeftTxt.setText(TimerUtils.douToTime(TimerUtils.getTimeLeft(bean.getLiveStartTime())));
                    }
                    holder.videoImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url;
                            // For a logged-in user with a user model, the fixed token in the play
                            // URL is replaced by that user's id; otherwise the URL is used
                            // unchanged. providerCode is then added with '&', so it follows the
                            // URL's existing query.
                            if (Constants.isLogin && Constants.userMode != null) {
                                url = bean.getPlayUrl().replace("linker2583781229caodan001", Constants.userMode.getId());
                            } else {
                                url = bean.getPlayUrl();
                            }
                            url = url + "&providerCode=" + HttpClentLinkNet.providerCode;
                            // The page gets the title, description and cover so it can show and
                            // share the item. CHANNEL 12, type "3" and ts_type "1" are fixed
                            // values passed through as they are.
                            context.startActivity(new Intent(context, MusicHtmlActivity.class).putExtra("htmlurl", url)
                                    .putExtra("CHANNEL", 12).putExtra("htmltitle", bean.getTitle())
                                    .putExtra("type", "3").putExtra("content", bean.getPlayDescribe())
                                    .putExtra("imgurl", bean.getCover()).putExtra("ts_type", "1"));
                            // The same fixed arguments go with every tap report in this adapter;
                            // only the plate id changes.
                            UploadUserAction.UploadAction("0", String.valueOf(bean.getId()), HttpClentLinkNet.providerCode, "19", "0");
                        }
                    });
                } else if (bean.getType() == 12 && bean.getVideoExpand() != null) {
                    // Replay rows always show the play logo and never a countdown. The count comes
                    // from the expand data's page views, and the first anchorperson, if any,
                    // supplies the circular host image and the state text.
                    holder.playLogoImg.setVisibility(View.VISIBLE);
                    holder.timeLeftLayout.setVisibility(View.GONE);
                    holder.videoTagTxt.setText("视频");
                    holder.numTxt.setText(ConvertUtils.getFormatNumString(String.valueOf(bean.getVideoExpand().getVideoPv())));
                    // When the anchorperson list is null or empty, the host image and state text
                    // are left as they are, so a recycled row shows what its previous plate set.
                    if (bean.getVideoExpand().getAnchorpersonList() != null && bean.getVideoExpand().getAnchorpersonList().size() > 0) {
                        YPic.with(context).into(holder.videoHostImg).shape(YPic.Shape.CIRCLE).load(bean.getVideoExpand().getAnchorpersonList().get(0).getAnchorpersonPic());
                        holder.stateTxt.setText(bean.getVideoExpand().getAnchorpersonList().get(0).getAnchorpersonName());
                    }
                    holder.videoImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The expand data is read again at tap time, so a null value at that
                            // moment opens nothing and reports nothing.
                            VideoHomeListBean.VideoPlateListBean.VideoExpandBean replayBean = bean.getVideoExpand();
                            if (replayBean != null) {
                                // isLive false tells the player this is a replay. The cast
                                // requires the anchorperson list object to implement Serializable
                                // for it to go into the intent.
                                context.startActivity(new Intent(context, VideoPlayActivity.class)
                                        .putExtra("isLive", false)
                                        .putExtra("videoType", String.valueOf(bean.getType()))
                                        .putExtra("url", replayBean.getVideoUrl())
                                        .putExtra("hostList", (Serializable) replayBean.getAnchorpersonList())
                                        .putExtra("videoTitle", replayBean.getVideoTitle())
                                        .putExtra("id", replayBean.getId())
                                        .putExtra("plateId", bean.getId())
                                        .putExtra("h5Url", replayBean.getH5Url())
                                        .putExtra("coverUrl", replayBean.getVideoIcon())
                                        .putExtra("videoContent", replayBean.getVideoIntroduce())
                                        .putExtra("pv", replayBean.getVideoUrl()));
                                UploadUserAction.UploadAction("0", String.valueOf(bean.getId()), HttpClentLinkNet.providerCode, "19", "0");
                                // The final argument is "1" for a replay count, against "0" in the
                                // live branch below.
                                UserBehaviourHttp.countVideo(String.valueOf(replayBean.getId()),replayBean.getVideoTitle(),"2","1");
                            }
                        }
                    });
                } else if ((bean.getType() == 16 || bean.getType() == 11) && bean.getVideoInfo() != null) {
                    if (bean.getVideoInfo() != null) {
                        holder.numTxt.setText(ConvertUtils.getFormatNumString(String.valueOf(bean.getVideoInfo().getBroadcastPv())));
                    }
                    final VideoHomeListBean.VideoPlateListBean.VideoInfoBean videoInfo = bean.getVideoInfo();
                    holder.videoTagTxt.setText("直播");
                    if (videoInfo.getAnchorpersonList() != null && videoInfo.getAnchorpersonList().size() > 0) {
                        YPic.with(context).into(holder.videoHostImg).shape(YPic.Shape.CIRCLE).load(videoInfo.getAnchorpersonList().get(0).getAnchorpersonPic());
                        holder.stateTxt.setText(bean.getVideoInfo().getAnchorpersonList().get(0).getAnchorpersonName());
                    }
                    holder.videoImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (videoInfo != null) {
                                // isBroadcasting is worked out from the start and end times at tap
                                // time, so it reflects the clock when the row is tapped, not when
                                // it was bound.
                                context.startActivity(new Intent(context, VideoPlayActivity.class)
                                        .putExtra("isLive", true)
                                        .putExtra("videoType", String.valueOf(bean.getType()))
                                        .putExtra("url", videoInfo.getBroadcastUrl())
                                        .putExtra("hostList", (Serializable) videoInfo.getAnchorpersonList())
                                        .putExtra("videoTitle", videoInfo.getBroadcastName())
                                        .putExtra("id", videoInfo.getBroadcastId())
                                        .putExtra("plateId", bean.getId())
                                        .putExtra("h5Url", videoInfo.getH5Url())
                                        .putExtra("coverUrl", videoInfo.getBroadcastIcon())
                                        .putExtra("videoContent", videoInfo.getBroadcastIntroduce())
                                        .putExtra("isBroadcasting", TimerUtils.isDuringTime(videoInfo.getStartTime(), videoInfo.getEndTime()))
                                        .putExtra("pv", videoInfo.getBroadcastPv()));
                                UploadUserAction.UploadAction("0", String.valueOf(bean.getId()), HttpClentLinkNet.providerCode, "19", "0");
                                UserBehaviourHttp.countVideo(String.valueOf(videoInfo.getBroadcastId()),videoInfo.getBroadcastName(),"2","0");
                            }
                        }
                    });
                    // The animation is shown first and hidden again if the broadcast has not
                    // started. A future start shows the countdown in place of both the play logo
                    // and the animation; a start already reached shows the play logo with the
                    // animation.
                    holder.animImg.setVisibility(View.VISIBLE);
                    if (TimerUtils.isFuture(videoInfo.getStartTime())) {
                        holder.timeLeftLayout.setVisibility(View.VISIBLE);
                        holder.playLogoImg.setVisibility(View.GONE);
                        holder.animImg.setVisibility(View.GONE);
                        // getTimeLeft gives the time remaining until the start and douToTime
                        // formats it. Because the fragment redraws the list every second, each
                        // redraw rebinds the row and this text counts down.
                        holder.timeLeftTxt.setText(TimerUtils.douToTime(TimerUtils.getTimeLeft(videoInfo.getStartTime())));
                    } else {
                        holder.timeLeftLayout.setVisibility(View.GONE);
                        holder.playLogoImg.setVisibility(View.VISIBLE);
                    }
                }
                // This runs after the branches, so every type 16 plate gets the collection tag,
                // including one skipped above for lacking videoInfo.
                if (bean.getType() == 16) {
                    holder.videoTagTxt.setText("视频合集");
                }
                // State text is made visible on every row, including rows whose branch set no
                // text; those show whatever the view last held.
                holder.stateTxt.setVisibility(View.VISIBLE);
            }
        });
    }

    static class ViewHolder {
        @Bind(R.id.video_img)
        YImageView videoImg;
        @Bind(R.id.state_txt)
        TextView stateTxt;
        @Bind(R.id.title_txt)
        TextView titleTxt;
        @Bind(R.id.num_txt)
        TextView numTxt;
        @Bind(R.id.timeleft_layout)
        LinearLayout timeLeftLayout;
        @Bind(R.id.timeleft_txt)
        TextView timeLeftTxt;
        @Bind(R.id.video_host_img)
        ImageView videoHostImg;
        @Bind(R.id.play_logo_img)
        ImageView playLogoImg;
        @Bind(R.id.video_tag_txt)
        TextView videoTagTxt;
        @Bind(R.id.anim_img)
        ImageView animImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
