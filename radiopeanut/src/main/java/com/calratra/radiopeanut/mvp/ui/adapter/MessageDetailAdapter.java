/*
 * Binds one chat-style message row. The flag from isIs_other() decides which avatar slot is
 * visible and loaded, and it also sets the alignment of the content block. isTxtType() switches
 * between a text bubble and a Glide-loaded thumbnail. Taps on either avatar or on the image all go
 * to one listener, which records the click with Tracker and passes the holder, entity and position
 * to the adapter's item click listener.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.BaseItemAdapter;
import com.calratra.radiopeanut.base.ui.adapter.CommonHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.interaction.MsgDetailEntity;

import java.util.List;

public class MessageDetailAdapter extends BaseItemAdapter<MsgDetailEntity> {

    /**
     * Field initializers run after the superclass constructor returns, so this ImageManager gets
     * whatever mContext that constructor assigned.
     */
    ImageManager imageManager = new ImageManager(mContext);

    public MessageDetailAdapter(Context context, List<MsgDetailEntity> datas) {
        super(context, R.layout.item_msg_detail, datas);
    }

    @Override
    protected void convert(CommonHolder holder, MsgDetailEntity entity, int position) {

        boolean isMe = entity.isIs_other();

        ImageView imgLeft = holder.getView(R.id.img_avatar);
        ImageView imgRight = holder.getView(R.id.img_avatar_me);
        // INVISIBLE, unlike GONE, keeps the hidden avatar's space, so the row's layout is the same
        // on both sides.
        imgLeft.setVisibility(isMe ? View.VISIBLE : View.INVISIBLE);
        imgRight.setVisibility(isMe ? View.INVISIBLE : View.VISIBLE);
        imageManager
                .showCircleImage(entity.getUser().image, isMe ? imgLeft : imgRight);

        holder.setText(R.id.tv_time, entity.getCreate_time());

        TextView tvContent = holder.getView(R.id.tv_content);
        ImageView imgContent = holder.getView(R.id.img_content);
        LinearLayout flContent = holder.getView(R.id.fl_content);
        // When isIs_other() is true the content sits on the left next to the visible left avatar;
        // otherwise it moves right, beside the right avatar.
        flContent.setGravity(isMe ? Gravity.LEFT : Gravity.RIGHT);

        boolean isTxt = entity.isTxtType();
        tvContent.setVisibility(isTxt ? View.VISIBLE : View.GONE);
        imgContent.setVisibility(isTxt ? View.GONE : View.VISIBLE);

        if (isTxt) {
            tvContent.setSelected(isMe);
            tvContent.setText(entity.getContent());
        } else {
            // The custom ViewTarget sets drawables directly on the recycled imgContent. No
            // placeholder is requested, so onLoadStarted receives null, which clears any image
            // left from the row this view showed before.
            Glide.with(mContext).load(entity.getMin_image()).into(new ViewTarget<ImageView, Drawable>(imgContent) {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    view.setImageDrawable(placeholder);
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    view.setImageDrawable(resource);
                }
            });
        }

        // One listener serves both avatars and the content image, so the receiver tells them apart
        // by the clicked view v.
        View.OnClickListener listener = (v) -> {
            Tracker.onClick(v);
            mOnItemClickListener.onItemClick(v, holder, entity, position);
        };
        holder.setOnClickListener(R.id.img_avatar,listener);
        holder.setOnClickListener(R.id.img_avatar_me,listener);
        imgContent.setOnClickListener(listener);
    }
}
