/*
 * Binds follower rows with avatar, name, level, gender icon and a "followed you on" date line. The
 * follow button's text and style depend on the both flag and on the type given at construction.
 * Clicks on the button are registered with the base adapter's child-click mechanism rather than
 * handled here.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;

//我的粉丝
public class NoticeMyFanAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
    private ImageManager imageManager;
    /**
     * Defaults to 0 with the no-argument constructor. Only type 1 changes the label shown for
     * mutual follows.
     */
    private int type;

    public NoticeMyFanAdapter() {
        super(R.layout.recycle_item_notice_myfan);
        imageManager = new ImageManager();
    }

    public NoticeMyFanAdapter(int type) {
        super(R.layout.recycle_item_notice_myfan);
        imageManager = new ImageManager();
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserBean item) {
        ImageView userImage = holder.getView(R.id.iv_user);
        imageManager.showCircleImage(item.image, userImage);
        holder.setText(R.id.tv_name, item.nickname);
        // Replaced below by the full "followed you on" sentence built from the same date.
        holder.setText(R.id.tv_fans, item.data);
        TextView lv = holder.getView(R.id.tv_level);
        // Unlike the other notice adapters, level is shown as raw text with no splitting on a dot.
        if (TextUtils.isEmpty(item.level)) {
            lv.setVisibility(View.GONE);
        } else {
            lv.setVisibility(View.VISIBLE);
            lv.setText(item.level);
        }
        ImageView sexImg = holder.getView(R.id.sexImg);
        if ("f".equals(item.gender)) {
            sexImg.setVisibility(View.VISIBLE);
            sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_female);
        } else if ("m".equals(item.gender)) {
            sexImg.setVisibility(View.VISIBLE);
            sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_male);

        } else {
            sexImg.setVisibility(View.INVISIBLE);
        }

        holder.setText(R.id.tv_fans, "于" + item.data + " 关注了你");
        TextView attenTv = holder.getView(R.id.tv_attention);
        // Registered on every bind so the listener set on the adapter receives clicks on this
        // row's button.
        holder.addOnClickListener(R.id.tv_attention);

        /*
         * 相互关注：both都等于1
         * 单方向：both都等于0
         */
        if (item.both == 1) {
            // With both == 1, type 1 labels the button as a mutual follow and any other type as
            // already followed; both labels use grey text and the followed background.
            if (type == 1) {
                attenTv.setText("相互关注");
            } else {
                attenTv.setText("已关注");
            }
            attenTv.setTextColor(Color.parseColor("#A7A7A7"));
            attenTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_attentioned));
        } else {
            // Any both value other than 1 shows the follow prompt in #FF4C67 on the unfollowed
            // background.
            attenTv.setText("+关注");
            attenTv.setTextColor(Color.parseColor("#FF4C67"));
            attenTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_unattention));
        }

    }
}
