/*
 * Binds one video entry of a vote-topic ranking list into a row: the like-state icon, a cover
 * loaded through Glide with rounded corners, the caption, the author's avatar, name and gender,
 * the comment and like counts, and a rank badge. The constructor fills the view fields through
 * ButterKnife, and bindData then reads the VideoItem and the row's layout position to set every
 * view. The badge text and icon depend on getLayoutPosition(), so bindData gives correct ranks
 * only while the holder sits at its current position in the list. Taps on the cover, the praise
 * icon and the praise text are registered with the base holder on every bind.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.video.VideoItem;
import com.calratra.radiopeanut.util.Utils;

import me.jessyan.art.utils.PixelUtil;

public class VoteTopicVideoViewHolder extends BaseViewHolder {
    @BindView(R.id.video_cover)
    ImageView mVideoCover;
    @BindView(R.id.video_content)
    TextView mVideoContent;
    @BindView(R.id.user_avatar)
    ImageView mUserAvatar;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_gender)
    ImageView mUserGender;
    @BindView(R.id.top_icon)
    ImageView mTopIcon;
    @BindView(R.id.top_text)
    TextView mTopText;
    @BindView(R.id.comment_icon)
    ImageView mCommentIcon;
    @BindView(R.id.comment_text)
    TextView mCommentText;
    @BindView(R.id.praise_icon)
    ImageView mPraiseIcon;
    @BindView(R.id.praise_text)
    TextView mPraiseText;

    public VoteTopicVideoViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, itemView);
    }

    /**
     * item must not be null. When item.user is null, the avatar, name and gender views are left
     * untouched, so a recycled row keeps what the previous item set there.
     */
    public void bindData(VideoItem item, ImageManager manager) {
        ImageView praise = getView(R.id.praise_icon);
        // Both branches set an image, so a recycled row never shows the previous item's like
        // state.
        if (item.is_like) {
            praise.setImageResource(R.mipmap.icon_praised);
        } else {
            praise.setImageResource(R.mipmap.icon_vote_praise);
        }
        // Registered again on each bind, which covers holders that are rebound to new items.
        addOnClickListener(R.id.video_cover, R.id.praise_icon, R.id.praise_text);
        Context ctx = mVideoCover.getContext();
        // A null result means no hosting activity was found, and the load still goes ahead in that
        // case.
        Activity activity = Utils.findActivity(ctx);
        // skip the image load only when the hosting activity is known to be finishing
        if (activity == null || !activity.isFinishing()) {
            Glide.with(ctx)
                    .load(item.cover)
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(PixelUtil.dp2px(6))))
                    .into(mVideoCover);
        }
        mVideoContent.setText(item.content);

        if (item.user != null) {
            manager.showCircleImage(item.user.image, mUserAvatar);
            mUserName.setText(item.user.nickname);
            // Calling equals on the literal handles a null gender, which falls through to the
            // INVISIBLE branch; INVISIBLE keeps the icon's space in the layout, where GONE would
            // shift the name.
            if ("m".equals(item.user.gender)) {
                mUserGender.setVisibility(View.VISIBLE);
                mUserGender.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
            } else if ("f".equals(item.user.gender)) {
                mUserGender.setVisibility(View.VISIBLE);
                mUserGender.setImageResource(R.mipmap.icon_vote_top_topic_video_female);
            } else {
                mUserGender.setVisibility(View.INVISIBLE);
            }
        }

        // Counts are shown as plain decimal strings, so 1200 likes appears as "1200".
        mCommentText.setText(String.valueOf(item.comment));
        mPraiseText.setText(String.valueOf(item.like));

        // The font is loaded from assets again on every bind.
        Typeface typeface = Typeface.createFromAsset(mTopText.getContext().getAssets(), "avenir_next_condensed.ttc");
        mTopText.setTypeface(typeface);

        // The rank shown is position + 1. Positions 0 to 2 get their own icons. Positions 3 to 8
        // (TOP.4 to TOP.9) share the standard badge, positions 9 to 98 (TOP.10 to TOP.99) use the
        // long badge, and position 99 and above (TOP.100 and beyond) use the widest one. For
        // example, position 9 gives "TOP.10" with the long icon.
        if (getLayoutPosition() == 0) {
            mTopIcon.setImageResource(R.mipmap.icon_topic_vote_video_top_one);
            mTopText.setText("TOP.1");
        } else if (getLayoutPosition() == 1) {
            mTopIcon.setImageResource(R.mipmap.icon_topic_vote_video_top_two);
            mTopText.setText("TOP.2");
        } else if (getLayoutPosition() == 2) {
            mTopIcon.setImageResource(R.mipmap.icon_topic_vote_video_top_three);
            mTopText.setText("TOP.3");
        } else if (getLayoutPosition() < 9) {
            mTopIcon.setImageResource(R.mipmap.icon_topic_vote_video_top);
            mTopText.setText("TOP." + (getLayoutPosition() + 1));
        } else if (getLayoutPosition() < 99) {
            mTopIcon.setImageResource(R.mipmap.icon_topic_vote_video_top_long);
            mTopText.setText("TOP." + (getLayoutPosition() + 1));
        } else {
            mTopIcon.setImageResource(R.mipmap.icon_topic_vote_video_top_long1);
            mTopText.setText("TOP." + (getLayoutPosition() + 1));
        }
    }
}
