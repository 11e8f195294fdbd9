/*
 * Fills one list row from a LiveItemInfo in one of two modes. A positive adv_type gives an ad card
 * with up to three colored tags and a center-cropped image. Its click reports the id to the
 * adapter listener and opens a web page when status is 0. Otherwise the row shows a live record
 * with host avatar, name, gender icon, cover, title and viewer count. Its click only sends the
 * user to login when not logged in. Views are bound once in the constructor, and bindView may run
 * many times as the holder is reused.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.viewholder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.Tag;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.YDZBRecordListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LiveItemInfo;

import java.util.List;

import me.jessyan.art.utils.PixelUtil;

public class RecordViewHolder extends BaseViewHolder {

    @BindView(R.id.live_cover)
    ImageView mLiveCover;
    @BindView(R.id.live_host_avatar)
    ImageView mHostAvatar;
    @BindView(R.id.live_host_name)
    TextView mHostName;
    @BindView(R.id.live_title)
    TextView mLiveTitle;
    @BindView(R.id.live_host_gender)
    ImageView mUserGender;
    @BindView(R.id.view_count)
    TextView mPlayNum;

    @BindView(R.id.userLayout)
    View userLayout;
    @BindView(R.id.tagLayout)
    View tagLayout;
    @BindView(R.id.card_tag1)
    TextView tag1;
    @BindView(R.id.card_tag2)
    TextView tag2;
    @BindView(R.id.card_tag3)
    TextView tag3;
    @BindView(R.id.live_type)
    View liveType;


    public RecordViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    public void initView(View view) {
        ButterKnife.bind(this, view);
    }

    public void bindView(LiveItemInfo info, YDZBRecordListAdapter.onAdvClickListener listener) {
        // Each branch sets the visibility of liveType, userLayout and tagLayout, so a holder
        // reused from the other kind of row does not keep its old sections showing.
        if (info.adv_type > 0) {//这个自定义标签是为了分辨出当前item是否为广告，（0直播间1广告）
            liveType.setVisibility(View.GONE);
            userLayout.setVisibility(View.GONE);
            tagLayout.setVisibility(View.VISIBLE);
            initTagView(tag1, tag2, tag3, info.tags);
            mLiveTitle.setText(info.title);
            Glide.with(mLiveCover.getContext()).load(info.image)
                    .apply(new RequestOptions().placeholder(R.color.image_default_src_color). transform(new CenterCrop()))
                    .into(mLiveCover);
            // The listener is replaced on every bind and captures this info, so a reused row does
            // not fire for its earlier item.
            itemView.setOnClickListener(v -> {
                Tracker.onClick(v);
                if (listener != null) {
                    // advClick runs before the status check, so the click is reported even when no
                    // page is opened.
                    listener.advClick(info.id);
                }
                if (info.status == 0) {
                    ShopWebActivity.launch(v.getContext(), info.url, info.content, false);
                }
            });
        } else {
            liveType.setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
            Glide.with(mLiveCover).load(info.uid_info.image).apply(new RequestOptions().transform(new CircleCrop())).into(mHostAvatar);
            mHostName.setText(info.uid_info.nickname);
            // An empty or null cover shows the default image directly; a failed load falls back to
            // the same image through error().
            if (!TextUtils.isEmpty(info.video_info.cover)) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.hdzb_default_live_cover)
                        .error(R.mipmap.hdzb_default_live_cover).dontAnimate();

                Glide.with(mLiveCover).load(info.video_info.cover).apply(options).into(mLiveCover);
            } else
                mLiveCover.setImageResource(R.mipmap.hdzb_default_live_cover);
            mLiveTitle.setText(info.video_info.title);
            mPlayNum.setText(formatMemberCount(info.video_info.memsize));
            // Every case sets the visibility, since a reused row may have hidden the icon;
            // INVISIBLE, unlike GONE, keeps the icon's space so the row does not shift.
            if (info.uid_info.isMale()) {
                mUserGender.setVisibility(View.VISIBLE);
                mUserGender.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
            } else if (info.uid_info.isFemale()) {
                mUserGender.setVisibility(View.VISIBLE);
                mUserGender.setImageResource(R.mipmap.icon_vote_top_topic_video_female);
            } else
                mUserGender.setVisibility(View.INVISIBLE);

            itemView.setOnClickListener(v -> {
                Tracker.onClick(v);
                // Logged-in users get no action here beyond the tracker call.
                if (!LoginManager.getInstance().isLoginValid()) {//判断是否登陆,true为已登录
                    LoginActivity.launch(v.getContext());
                }

            });
        }
    }


    /**
     * Counts below 10000 print as they are; larger ones are divided by 10000 and shown with one
     * decimal and a w suffix. For example 9999 gives 9999, 12345 gives 1.2w and 15000 gives 1.5w.
     * String.format uses the default locale, so the decimal mark follows the device.
     */
    public String formatMemberCount(int member_count) {
        if (member_count < 10000)
            return String.valueOf(member_count);
        else {
            return String.format("%.1fw", (member_count * 1.0f / 10000));
        }
    }


    /**
     * Shows up to the first three tags in tag1, tag2 and tag3 and hides the unused views. Every
     * branch sets all three visibilities, so stale tags from a reused row disappear.
     */
    private void initTagView(TextView tag1, TextView tag2, TextView tag3, List<Tag> tags) {
        // Sizes 0, 1 and 2 are handled explicitly. Any other size falls through to reading three
        // tags. Tags beyond the third are ignored.
        if (tags.isEmpty()) {
            tag1.setVisibility(View.GONE);
            tag2.setVisibility(View.GONE);
            tag3.setVisibility(View.GONE);
        } else if (tags.size() == 1) {
            tag1.setVisibility(View.VISIBLE);
            tag2.setVisibility(View.GONE);
            tag3.setVisibility(View.GONE);

            setTagView(tag1, tags.get(0));
        } else if (tags.size() == 2) {
            tag1.setVisibility(View.VISIBLE);
            tag2.setVisibility(View.VISIBLE);
            tag3.setVisibility(View.GONE);

            setTagView(tag1, tags.get(0));
            setTagView(tag2, tags.get(1));
        } else {
            tag1.setVisibility(View.VISIBLE);
            tag2.setVisibility(View.VISIBLE);
            tag3.setVisibility(View.VISIBLE);

            setTagView(tag1, tags.get(0));
            setTagView(tag2, tags.get(1));
            setTagView(tag3, tags.get(2));
        }
    }


    private void setTagView(TextView tag, Tag tagInfo) {
        // The background must be a GradientDrawable or the cast throws. It is mutated first, so
        // other views sharing the same drawable state do not change.
        GradientDrawable myGrad = (GradientDrawable) tag.getBackground().mutate();
        // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException for
        // other strings, and the same holds for the font color below.
        int tagColor1 = Color.parseColor(tagInfo.border_color);
        // The fill is fully transparent, so only the outline shows.
        myGrad.setColor(Color.parseColor("#00000000"));
        // The stroke width of 1 is in pixels, unlike the radius and padding, which are converted
        // from dp.
        myGrad.setStroke(1, tagColor1);//同时设置边框粗细和颜色
        myGrad.setCornerRadius(PixelUtil.dp2px(2));
        tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tag.setPadding(PixelUtil.dp2px(3), PixelUtil.dp2px(2), PixelUtil.dp2px(3), PixelUtil.dp2px(2));
        tag.setTextColor(Color.parseColor(tagInfo.getFont_color()));
        tag.setText(tagInfo.name);
    }
}
