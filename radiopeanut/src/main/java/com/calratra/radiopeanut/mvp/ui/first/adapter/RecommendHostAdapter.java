/*
 * Binds recommended-host cards showing avatar, name, fan count, live state and a follow button,
 * with behaviour chosen by a type code passed to the constructor. The no-argument constructor
 * registers the adapter on the event bus. After that, each FollowEvent flips the matching host's
 * follow flag in the data list and rebinds that row, and a String event tagged "27" unregisters
 * it. The int constructor registers nothing. Type 1 sizes each card to a third of the screen
 * width, and type 100 turns the follow button into a view button.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.BaseCard;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;

import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.PixelUtil;

import org.simple.eventbus.Subscriber;

public class RecommendHostAdapter extends BaseQuickAdapter<BaseContent, BaseViewHolder> {
    private ImageManager imageManager;
    private BaseCard mBaseCard;
    /**
     * Stays 0 under the no-argument constructor, which hides followTv in every row.
     */
    private int type;
    private int width;
    /**
     * Built only by the int constructor, and type 1 relies on it, so a type-1 adapter must come
     * from that constructor.
     */
    FrameLayout.LayoutParams params;

    public void setBaseCard(BaseCard baseCard) {
        mBaseCard = baseCard;
    }

    public RecommendHostAdapter() {
        super(R.layout.recycler_item_recomment_live_host);
        imageManager = new ImageManager();
        EventBusManager.getInstance().register(this);
    }

    @Subscriber(tag = "27")//根据tag取消订阅
    public void onDestory(String test) {
        EventBusManager.getInstance().unregister(this);
    }

    @Subscriber
    public void attentionChange(FollowEvent event) {
        // position tracks the index of the current item in getData(), so notifyItemChanged targets
        // that list index; only the first matching user is toggled.
        int position = -1;
        List<BaseContent> lists = getData();
        for (BaseContent item : lists) {
            position++;
            if (!item.user.id.equals(event.userId)) {
                continue;
            }
            if (item.user.is_follow == 1) {
                item.user.is_follow = 0;
            } else {
                item.user.is_follow = 1;
            }
            notifyItemChanged(position);
            break;
        }
    }

    public RecommendHostAdapter(int type) {
        super(R.layout.recycler_item_recomment_live_host);
        this.type = type;
        imageManager = new ImageManager();
        // Screen width minus 22dp of margin on each side, split into three columns; for example, a
        // 1080px screen where dp2px(44) gives 132 yields (1080 - 132) / 3 = 316px, paired with a
        // fixed 196dp height.
        width = (int) ((PixelUtil.getScreenWidth(BaseApp.getInstance()) - 1.0f * PixelUtil.dp2px(22 * 2)) / 3);
        params = new FrameLayout.LayoutParams(width, PixelUtil.dp2px(196));
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseContent item) {
        // type 1 forces the fixed card size; every other type hides followTv, except type 100,
        // which keeps it shown and relabels it below.
        if (type == 1) {
            holder.getView(R.id.rootView).setLayoutParams(params);
        } else {
            holder.setVisible(R.id.followTv, type == 100);
        }
        ImageView iv_anchor = holder.getView(R.id.live_host_avatar);
        UserBean user = item.user;
        imageManager.showCircleImage(item.user.image, iv_anchor, R.mipmap.icon_default_avatar);
        //主播名称
        holder.setText(R.id.live_host_name, item.user.nickname);
        holder.setText(R.id.live_host_fans, user.fans + "粉丝");

        LottieAnimationView animationImg = holder.getView(R.id.animImg);
        // The animation is set and restarted on every bind, even for hosts who are not live; for
        // them it is then hidden.
        animationImg.setAnimation("playmusic.json");
        animationImg.loop(true);
        animationImg.playAnimation();

        if (user.is_live == 1) {// 1在直播
            holder.setVisible(R.id.liveStatusImg, true);
            holder.setVisible(R.id.livingView, true);
            animationImg.setVisibility(View.VISIBLE);
        } else {
            holder.setVisible(R.id.liveStatusImg, false);
            holder.setVisible(R.id.livingView, false);
            animationImg.setVisibility(View.GONE);
        }
        holder.setText(R.id.liveTypeTv, user.anchor_name);
        if (user.anchor_type == 2) {//主播类型 2电音
            holder.setVisible(R.id.voiceStatusImg, true);
        } else {
            holder.setVisible(R.id.voiceStatusImg, false);
        }

        // Both views are registered as child click targets, so a listener can tell an avatar tap
        // from a follow tap by view id.
        holder.addOnClickListener(R.id.headLayout);
        holder.addOnClickListener(R.id.followTv);

        TextView followTv = holder.getView(R.id.followTv);
        // Type 100 shows the white-on-unfollowed style and the "查看" label whatever is_follow
        // holds; other types reflect is_follow, which attentionChange keeps in sync.
        if (type == 100) {
            followTv.setBackgroundResource(R.drawable.bg_unattention);
            followTv.setTextColor(Color.parseColor("#ffffff"));
            followTv.setText("查看");
        } else {
            if (user.is_follow == 1) {
                followTv.setBackgroundResource(R.drawable.bg_attentioned);
                followTv.setText("已关注");
                followTv.setTextColor(Color.parseColor("#a7a7a7"));
            } else {
                followTv.setBackgroundResource(R.drawable.bg_unattention);
                followTv.setText("+ 关注");
                followTv.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }
}
