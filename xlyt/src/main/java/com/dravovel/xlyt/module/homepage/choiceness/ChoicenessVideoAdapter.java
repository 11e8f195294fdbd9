/*
 * Turns recommended entries into home page rows showing a cover image, title, formatted click
 * count and first anchor, and opens a web page or a player when the cover is tapped. Each bind
 * picks its content and click target from videoType: 1 opens MusicHtmlActivity, 12 opens
 * VideoPlayActivity as a recorded video, and 11 and 16 open it as live. Types 1, 11 and 16 also
 * show a countdown while the start time is still ahead, and the timer field redraws every row each
 * second so that text keeps moving. Every click also writes the shared TrackerPath statics and
 * reports the action.
 */
package com.dravovel.xlyt.module.homepage.choiceness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.pic.YImageView;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.components.useraction.UserBehaviourHttp;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.module.video.VideoPlayActivity;
import com.dravovel.xlyt.util.ConvertUtils;
import com.dravovel.xlyt.util.TimerUtils;

import java.io.Serializable;
import java.util.List;

/**
 * getList() is read again at each bind, so a row always shows whatever the list holds at the
 * moment the timer or a data change redraws it.
 */
public class ChoicenessVideoAdapter extends YAdapter<RecommendBean.ConBean.DetailListBean> {

    /**
     * Keeps the row's views so a reused row does not look them up again; its fields are filled by
     * the matching ViewBinder through ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.video_img)
        YImageView videoImg;//封面图
        @Bind(R.id.state_txt)
        TextView stateTxt;
        @Bind(R.id.title_txt)
        TextView titleTxt;
        @Bind(R.id.num_txt)
        TextView numTxt;//浏览量
        @Bind(R.id.timeleft_layout)
        LinearLayout timeLeftLayout;//现在剩余时间
        @Bind(R.id.timeleft_txt)
        TextView timeLeftTxt;
        @Bind(R.id.video_host_img)
        ImageView videoHostImg;//主播头像
        @Bind(R.id.play_logo_img)
        ImageView playLogoImg;
        @Bind(R.id.video_tag_txt)
        TextView videoTagTxt;//视频 直播
        @Bind(R.id.anim_img)
        ImageView animImg;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * layoutName is reused as the tracker position name on every click; the timer that refreshes
     * the list every second starts once a list shows the adapter.
     */
    public ChoicenessVideoAdapter(final Context context, List<RecommendBean.ConBean.DetailListBean>  list,final String layoutName) {
        // The binder cannot be passed to super, because it is an inner class that calls getList()
        // on this adapter, which cannot be referenced before super returns. It is therefore null
        // here and attached just after through setBinder.
        super(context, list, R.layout.item_video_home, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View convertView, final ViewGroup parent, boolean viewIsNull) {
                final ViewHolder vh;
                // A fresh row gets a new holder stored as its tag, and a reused row hands back the
                // holder stored on its first bind, so nothing else may replace that tag.
                if (viewIsNull) {
                    vh = new ViewHolder(convertView);
                    convertView.setTag(vh);
                } else {
                    vh = (ViewHolder) convertView.getTag();
                }
                final RecommendBean.ConBean.DetailListBean bean = getList().get(position);
                // A null entry leaves the row exactly as its previous bind left it.
                if (null != bean) {
                    vh.titleTxt.setText(bean.getName());
                    vh.numTxt.setText(ConvertUtils.getFormatNumString(String.valueOf(bean.getClickCount())));
                    // Hidden first so a reused row does not keep another entry's countdown; only
                    // the type 1, 11 and 16 branches can show it again.
                    vh.timeLeftLayout.setVisibility(View.GONE);
                    // The cover is center-cropped at 360 by 139, with default_play shown until the
                    // image arrives.
                    YPic.with(context).into(vh.videoImg)
                            .scaleType(YPic.Scale.CENTER_CROP)
                            .placeHolder(R.drawable.default_play)
                            .resize(360, 139)
                            .load(bean.getVideoLogo());
                    if (bean.getVideoType() == 1) {
                        // The empty check runs first so isFuture never receives an empty start
                        // time. A future start hides the play logo and shows the time left, which
                        // each timer redraw recomputes.
                        if((!TextUtils.isEmpty(bean.getStartTime()))&& TimerUtils.isFuture(bean.getStartTime())){
                            vh.playLogoImg.setVisibility(View.GONE);
                            vh.timeLeftLayout.setVisibility(View.VISIBLE);
                            vh.timeLeftTxt.setText(TimerUtils.douToTime(TimerUtils.getTimeLeft(bean.getStartTime())));
                        }else {
                            vh.playLogoImg.setVisibility(View.VISIBLE);
                            vh.timeLeftLayout.setVisibility(View.GONE);
                        }
                        // Each branch replaces the cover's listener, so a click always uses the
                        // bean from this row's latest bind.
                        vh.videoImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String seturl;
                                // the play URL carries a placeholder that is swapped for the logged-in user's id
                                if (Constants.isLogin&&null!=Constants.userMode)
                                    seturl = bean.getPlayUrl().replace("linker2583781229caodan001", Constants.userMode.getId());
                                else
                                    seturl = bean.getPlayUrl();
                                // providerCode is appended after the id swap, so it is added
                                // whether or not a user is logged in.
                                seturl = seturl + "&providerCode=" + HttpClentLinkNet.providerCode;
                                // CHANNEL 12, type "3" and ts_type "1" are fixed for this path,
                                // and the entry name becomes the page title.
                                context.startActivity(new Intent(context, MusicHtmlActivity.class)
                                        .putExtra("htmlurl", seturl)
                                        .putExtra("CHANNEL", 12)
                                        .putExtra("htmltitle", bean.getName())
                                        .putExtra("type", "3")
                                        .putExtra("ts_type", "1"));
                                UploadUserAction.UploadAction("0", String.valueOf(bean.getId()), HttpClentLinkNet.providerCode, "17", "0");
                                // WHERE and POSITION_NAME are shared statics, so each click
                                // overwrites what any other screen stored there; they are set
                                // before appTracker is called.
                                TrackerPath.WHERE = 1;
                                TrackerPath.POSITION_NAME = layoutName;
                                // The cast means the adapter must be built with an Activity
                                // context; any other Context makes the click throw
                                // ClassCastException.
                                UploadUserAction.appTracker((Activity) context, bean.getDescriptions(), TrackerPath.PAGE_NAME, "-", bean.getName(), layoutName,"点击");
                            }
                        });
                    }

                    // Type 12 always shows the play logo with the tag "视频" and never gets a
                    // countdown.
                    if (bean.getVideoType() == 12) {
                        vh.playLogoImg.setVisibility(View.VISIBLE);
                        vh.videoTagTxt.setText("视频");
                        vh.videoImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Without an id nothing opens. The id is also parsed to int for
                                // the player, so a non-numeric id makes Integer.parseInt throw
                                // NumberFormatException.
                                if (StringUtils.isNotEmpty(bean.getId())) {
                                    Intent intent = new Intent(context, VideoPlayActivity.class)
                                            .putExtra("isLive", false)
                                            .putExtra("videoType", String.valueOf(bean.getVideoType()))
                                            .putExtra("url", bean.getPlayUrl())
                                            .putExtra("hostList", (Serializable)bean.getAnchorpersonList())//主播列表
                                            .putExtra("videoTitle", bean.getName())//视频标题
                                            .putExtra("id", Integer.parseInt(bean.getId()))
                                            .putExtra("plateId", "")
                                            .putExtra("h5Url", bean.getLinkUrl())
                                            .putExtra("coverUrl", bean.getVideoLogo())  //视频封面图
                                            .putExtra("videoContent", bean.getDescriptions())//视频内容
                                            .putExtra("pv", bean.getClickCount());
                                    context.startActivity(intent);
                                    TrackerPath.WHERE = 1;
                                    TrackerPath.POSITION_NAME = layoutName;
                                    UploadUserAction.appTracker((Activity) context, bean.getDescriptions(), TrackerPath.PAGE_NAME, "-", bean.getName(), layoutName,"点击");
                                    // The last argument is "1" here and "0" in the live branch;
                                    // that is the only difference between the two countVideo
                                    // calls.
                                    UserBehaviourHttp.countVideo(bean.getId(), bean.getName(), "2", "1");
                                }
                            }
                        });
                    }
                    // isBroadcasting is computed from the start and end times at click time, not
                    // at bind time.
                    if (bean.getVideoType() == 11 || bean.getVideoType() == 16) {
                        vh.playLogoImg.setVisibility(View.GONE);
                        vh.videoTagTxt.setText("直播");
                        vh.videoImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (StringUtils.isNotEmpty(bean.getId())) {
                                    Intent intent = new Intent(context, VideoPlayActivity.class)
                                            .putExtra("isLive", true)
                                            .putExtra("videoType", String.valueOf(bean.getVideoType()))
                                            .putExtra("url", bean.getPlayUrl())
                                            .putExtra("hostList", (Serializable) bean.getAnchorpersonList())//主播列表
                                            .putExtra("videoTitle", bean.getName())//视频标题
                                            .putExtra("id", Integer.parseInt(bean.getId()))
                                            .putExtra("plateId", "")
                                            .putExtra("h5Url", bean.getLinkUrl())
                                            .putExtra("coverUrl", bean.getVideoLogo())  //视频封面图
                                            .putExtra("videoContent", bean.getDescriptions())//视频内容
                                            .putExtra("isBroadcasting", TimerUtils.isDuringTime(bean.getStartTime(), bean.getEndTime()))
                                            .putExtra("pv", bean.getClickCount());
                                    context.startActivity(intent);
                                    TrackerPath.WHERE = 1;
                                    TrackerPath.POSITION_NAME = layoutName;
                                    UploadUserAction.appTracker((Activity) context, bean.getDescriptions(), TrackerPath.PAGE_NAME, "-", bean.getName(), layoutName,"点击");
                                    UserBehaviourHttp.countVideo(bean.getId(), bean.getName(), "2", "0");
                                }
                            }
                        });
                        // animImg is hidden first and shown again only when no countdown applies.
                        vh.animImg.setVisibility(View.GONE);
                        // Here the countdown also needs a non-empty id. For example, an entry with
                        // id "5" and a start one hour ahead shows the time left and hides both the
                        // play logo and animImg.
                        if (StringUtils.isNotEmpty(bean.getId()) && TimerUtils.isFuture(bean.getStartTime())) {
                            vh.playLogoImg.setVisibility(View.GONE);
                            vh.timeLeftLayout.setVisibility(View.VISIBLE);
                            vh.timeLeftTxt.setText(TimerUtils.douToTime(TimerUtils.getTimeLeft(bean.getStartTime())));
                        }else {
                            vh.playLogoImg.setVisibility(View.VISIBLE);
                            vh.timeLeftLayout.setVisibility(View.GONE);
                            vh.animImg.setVisibility(View.VISIBLE);
                        }
                    }
                    // This check runs after the live branch, so a type 16 row ends with "视频合集"
                    // instead of "直播" while keeping the live click and countdown.
                    if(bean.getVideoType() == 16){
                        vh.videoTagTxt.setText("视频合集");
                    }
                    // Only the first anchor supplies the avatar, drawn as a circle, and the name
                    // shown in stateTxt. With a null or empty list, both keep whatever the row
                    // showed before.
                    if (bean.getAnchorpersonList()!=null) {
                        if (bean.getAnchorpersonList().size() > 0) {
                            YPic.with(context).into(vh.videoHostImg)
                                    .shape(YPic.Shape.CIRCLE)
                                    .load(bean.getAnchorpersonList().get(0).getAnchorpersonPic());
                            vh.stateTxt.setText(bean.getAnchorpersonList().get(0).getAnchorpersonName());
                        }
                    }
                    vh.stateTxt.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The timer runs while a list shows this adapter: a list registers when it is given the
     * adapter or comes back on screen, and unregisters when it drops the adapter or leaves.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // super runs first so the observer is registered before any tick asks for a redraw.
        super.registerDataSetObserver(observer);
        timer.start();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        // Any single unregister cancels the timer, however many observers remain.
        timer.cancel();
    }

    /**
     * Runs for Integer.MAX_VALUE ms (about 24.8 days) and redraws the whole list every 1000 ms so
     * countdowns stay current, while a list shows the adapter.
     */
    private CountDownTimer timer = new CountDownTimer(Integer.MAX_VALUE, 1000l) {
        // Each tick makes the list rebind its visible rows, which recomputes getTimeLeft. For
        // example, a start 90 seconds ahead shows one second less on each tick until isFuture
        // turns false and the play logo returns.
        @Override
        public void onTick(long millisUntilFinished) {
            notifyDataSetChanged();
        }

        // Nothing restarts the timer here, so redraws stop once the full duration runs out, until
        // a list registers again.
        @Override
        public void onFinish() {

        }
    };
}
