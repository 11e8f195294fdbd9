/*
 * Backs a horizontally paged header of live-room host cards, each showing the host's avatar, name,
 * fan count, score, beans and up to three rewarder avatars. With more than one host the pager
 * count is Integer.MAX_VALUE and getItem wraps positions by modulo, so swiping loops endlessly
 * over the list. Follow taps go out through onFollowListener; the result comes back as a
 * FollowEvent on the event bus, which marks the host followed and redraws every page. Unless type
 * is 7, the constructor registers on the bus and destory must be called to unregister. The first
 * page built may also show a one-time guide layer over the follow button.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.AnchorRankActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.UserRewardRankActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.guide.SmartGuide;
import com.calratra.radiopeanut.util.guide.clip.ViewRectClip;
import com.calratra.radiopeanut.util.guide.face.IntroPanel;
import com.calratra.radiopeanut.util.guide.layer.GuidView;
import com.calratra.radiopeanut.util.guide.util.SmartUtils;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

public class VertHostAdapter extends PagerAdapter {

    private Context context;
    private int type;
    /**
     * Holds the real host list, while pager positions run far beyond its size; every lookup must
     * go through getItem so the position is wrapped.
     */
    List<AnchorInfo> mFocusImages = new ArrayList<>();
    private ImageManager imageManager;
    public onFollowListener onFollowListener;
    private String liveId;
    /**
     * When false, tapping the host header does nothing, so no profile page is opened.
     */
    private boolean jump = true;
    /**
     * Guards the guide layer so it is shown at most once per setActivity call, even though
     * instantiateItem runs for several pages.
     */
    private boolean isShow;

    public VertHostAdapter(Context context, int type) {
        this.context = context;
        imageManager = new ImageManager(context);
        this.type = type;
        // Type 7 never registers, so those adapters get no FollowEvent and calling destory for
        // them only unregisters an object that was never added.
        if (type != 7) {
            EventBusManager.getInstance().register(this);
        }
    }

    public void setList(List<AnchorInfo> list) {
        mFocusImages.clear();
        // A null list leaves the adapter empty, and getCount then returns 0.
        if (list != null) mFocusImages.addAll(list);
        notifyDataSetChanged();
    }

    public List<AnchorInfo> getList() {
        return mFocusImages;
    }

    public AnchorInfo getItem(int position) {
        if (mFocusImages != null && mFocusImages.size() > 0) {
            // Maps a looping pager position back onto the list, e.g. with 3 hosts position 7 gives
            // 7 % 3 = 1. The result is null when the list is empty.
            return mFocusImages.get(position % mFocusImages.size());
        }
        return null;
    }

    public int getListSize() {
        return mFocusImages.size();
    }

    @Override
    public int getCount() {
        if (mFocusImages != null && mFocusImages.size() > 0) {
            // A single host is not looped, so the pager cannot be swiped past it.
            if (mFocusImages.size() == 1) {
                return 1;
            }
            return Integer.MAX_VALUE;
        } else {
            return 0;
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every page as stale, so notifyDataSetChanged destroys and rebuilds all live
        // pages; this is how a follow change reaches the visible card.
        return POSITION_NONE;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }


    private boolean showBottom;

    /**
     * The showBottom flag is read only when pages are inflated, so it must be set before pages are
     * built or followed by notifyDataSetChanged.
     */
    public void setLiveId(String liveId, boolean showBottom) {
        this.liveId = liveId;
        this.showBottom = showBottom;
    }

    public void setCanJumpHome(boolean jump) {
        this.jump = jump;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    public interface onFollowListener {
        void follow(AnchorInfo anchorInfo, int pos);
    }

    public void setOnFollowListener(onFollowListener onFollowListener) {
        this.onFollowListener = onFollowListener;
    }

    @Subscriber
    public void attentionChange(FollowEvent followEvent) {
        // The position is a pager position, not a list index. getItem wraps it, and the userid
        // check makes sure only the host whose follow succeeded is flagged.
        if (followEvent.position < 0 || followEvent.position > getCount() - 1) return;
        AnchorInfo anchorInfo = getItem(followEvent.position);
        if (anchorInfo.userid.equals(followEvent.userId)) {
            // Shows a toast, sets the host's follow flag and rebuilds the pages so the follow
            // button disappears.
            ArtUtils.makeText(context, "关注成功");
            anchorInfo.is_follow = 1;
            notifyDataSetChanged();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.vp_item_host, container, false);

        View containerList = view.findViewById(R.id.member_list_container);
        // In bottom mode the host details, their container and the bottom area are hidden. Only
        // the rewarder strip stays, on a transparent background.
        if (showBottom) {
            view.findViewById(R.id.host_info_container).setVisibility(View.GONE);
            view.findViewById(R.id.view_container).setVisibility(View.GONE);
            containerList.setBackgroundResource(R.color.transparent);
            view.findViewById(R.id.bottom).setVisibility(View.GONE);
        }
        ImageView avatar = view.findViewById(R.id.live_host_avatar);
        view.findViewById(R.id.headLayout1);
        view.findViewById(R.id.headLayout2);
        view.findViewById(R.id.headLayout3);

        TextView name = view.findViewById(R.id.live_host_name);

        TextView praiseCount = view.findViewById(R.id.live_praise_count);
        TextView scoreTv = view.findViewById(R.id.scoreTv);
        TextView beansNum = view.findViewById(R.id.beans_num);

        ImageView memberAvatar1 = view.findViewById(R.id.member_avatar1);
        ImageView memberAvatar2 = view.findViewById(R.id.member_avatar2);
        ImageView memberAvatar3 = view.findViewById(R.id.member_avatar3);
        ImageView follow = view.findViewById(R.id.follow_host);

        View score = view.findViewById(R.id.scoreLayout);
        score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                AnchorRankActivity.launchActivity(context, 1);
            }
        });
        final View bean = view.findViewById(R.id.beanLayout);
        bean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The third argument is true only for type 1.
                AnchorRankActivity.launchActivity(context, 0, type==1);
            }
        });


        AnchorInfo anchorInfo = getItem(position);
        if (anchorInfo.is_follow == 1) {
            follow.setVisibility(View.INVISIBLE);
        } else {
            // The listener is attached only while the host is not yet followed, and the flag is
            // checked again at tap time so a host marked followed after the page was built is not
            // passed on.
            follow.setOnClickListener(v -> {
                Tracker.onClick(v);
                if (onFollowListener != null) {
                    if (anchorInfo.is_follow == 0) {
                        onFollowListener.follow(anchorInfo, position);
                    }
                }
            });
        }
        if (anchorInfo != null) {
            imageManager.showCircleImage(anchorInfo.image, avatar);
            // The avatar slots are reset to transparent first, so slots without a rewarder show
            // nothing.
            memberAvatar1.setImageResource(R.color.transparent);
            memberAvatar2.setImageResource(R.color.transparent);
            memberAvatar3.setImageResource(R.color.transparent);
            if (anchorInfo.reward != null && anchorInfo.reward.size() > 0) {
                containerList.setVisibility(View.VISIBLE);
                // Fills at most three avatars in order and stops after the third. With no rewards
                // the strip's visibility is left as the layout sets it.
                for (int i = 0; i < anchorInfo.reward.size(); i++) {
                    if (i == 0) {
                        imageManager.showCircleImage(anchorInfo.reward.get(0).image, memberAvatar1);
                    } else if (i == 1) {
                        imageManager.showCircleImage(anchorInfo.reward.get(1).image, memberAvatar2);
                    } else if (i == 2) {
                        imageManager.showCircleImage(anchorInfo.reward.get(2).image, memberAvatar3);
                        break;
                    }
                }
            }
            containerList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Passes liveId as set at click time, not when the page was built.
                    UserRewardRankActivity.launchActivity(context, liveId, anchorInfo.userid, type);
                }
            });
            name.setText(anchorInfo.nickname);
            praiseCount.setText("粉丝：" + anchorInfo.fans);
            scoreTv.setText(anchorInfo.score);
            beansNum.setText(anchorInfo.coin_num);
            view.findViewById(R.id.headLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (jump) {
                        PageTrackParams params = TrackParamUtil.findPageParams(v);
                        InteractiveTracker.trackUserEnter(params.getSource(), anchorInfo);
                        // userid must be numeric for Long.valueOf, otherwise it throws
                        // NumberFormatException. Tracking parameters come from the page the tapped
                        // view belongs to.
                        PersonHomeActivity.launch(context, Long.valueOf(anchorInfo.userid), true, type, params.toBundle());
                    }
                }
            });
        }

        // The preference defaults to true, and showAbsPosLayer writes it back as false, so the
        // guide appears only until it has been shown once.
        if (SPUtils.getAnyByKey("foshan_float_live", true)) {
            showAbsPosLayer(follow);
        }

        container.addView(view);
        return view;
    }

    public void destory() {
        EventBusManager.getInstance().unregister(this);
    }

    private Activity activity;

    /**
     * Must be called before pages are built. While activity is unset, showAbsPosLayer returns
     * without showing anything, and each call here re-arms the once-only guard.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        isShow = false;
    }

    public void showAbsPosLayer(final View anchorView) {
        // Only YDZBWatchFMLiveActivity can show the guide, because its intro-click handler casts
        // the activity to that class to move on to the next step.
        if (!(activity instanceof YDZBWatchFMLiveActivity)) return;
        if (isShow) return;
        isShow = true;
        //绝对定位引导层
        SmartGuide.newGuide(activity).initBaseColor(Color.argb(128, 0, 0, 0))
                .newLayer("live1").buildViewRectClip(new SmartGuide.ClipPositionBuilder<ViewRectClip>() {
                    @Override
                    public ViewRectClip buildTarget() {
                        // Cuts a rounded hole with an 8 dp corner radius exactly over the anchor
                        // view, which is the follow button, inside a half-transparent black
                        // overlay (alpha 128).
                        return ViewRectClip.newClipPos().setDstView(anchorView).setPadding(0)
                                .clipRadius(SmartUtils.dip2px(BaseApp.getInstance(), 8));
                    }
                }).buildIntroPanel(new SmartGuide.IntroPanelBuilder() {
            @Override
            public IntroPanel buildFacePanel() {
                // Places a 132 by 125 dp intro image aligned left and bottom relative to the hole
                // and shifted 75 dp left.
                return IntroPanel.newIntroPanel(BaseApp.getInstance()).setIntroBmp(R.mipmap.icon_float_live1)
                        .setAlign(SmartGuide.AlignX.ALIGN_LEFT, SmartGuide.AlignY.ALIGN_BOTTOM)
                        .setSize(SmartUtils.dip2px(BaseApp.getInstance(), 132), SmartUtils.dip2px(BaseApp.getInstance(), 125))
                        .setOffset(SmartUtils.dip2px(BaseApp.getInstance(), -75), SmartUtils.dip2px(BaseApp.getInstance(), 0));
            }
        }).setOnGuidClickListener(new SmartGuide.OnGuidClickListener() {
            @Override
            public void introClicked(SmartGuide guide, GuidView guidView, String adId) {
                ((YDZBWatchFMLiveActivity) activity).showStepNext(guide, "live2");
            }

            @Override
            public void clipClicked(SmartGuide guide, GuidView guidView, String adId) {
            }

            @Override
            public boolean emptyErrorClicked(SmartGuide guide) {
                return false;
            }
        }).show();

        // Cleared right after show(), so later page builds and later sessions skip the guide even
        // if it is never tapped.
        SPUtils.putAnyCommit("foshan_float_live", false);
    }

}
