/*
 * Binds live-feed posts to list rows: each ZhiboDetail.Host fills one recycle_item_news row with
 * avatar, nickname, time, text, an optional comment with a coloured speaker prefix, and either an
 * image grid or a video cover. convert runs for each row as the base adapter binds it.
 * setShowDelete and notifyLikeChanged change adapter state or item data, then redraw the whole
 * list. Tapping images opens BigImageViewActivity with the post's image list; tapping a video
 * cover asks the hosting ZhiboActivity to play the post's url.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.detail.ZhiboDetail;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.BigImageViewActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.ZhiboActivity;
import com.calratra.radiopeanut.util.SpannableUtil;
import com.calratra.radiopeanut.widget.LinearLayoutGridView;
import com.calratra.radiopeanut.widget.ZhiboContentImagesView;

import java.util.ArrayList;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;

public class ZhiboNewsAdapter extends BaseQuickAdapter<ZhiboDetail.Host, BaseViewHolder> {
    /**
     * Used as the launch context for BigImageViewActivity, and checked for being a ZhiboActivity
     * before video playback.
     */
    private Context mContext;
    private boolean mShowDelete = false;
    private int padding1 = PixelUtil.dp2px(16.0f);
    private int margin1 = PixelUtil.dp2px(50.0f);
    private int padding2 = PixelUtil.dp2px(10.0f);
    private int margin2 = PixelUtil.dp2px(44.0f);
    /**
     * Built from the application object rather than mContext, and shared by every row's avatar
     * load.
     */
    ImageManager imageManager;
    public ZhiboNewsAdapter(Context context) {
        super(R.layout.recycle_item_news);
        mContext = context;
        imageManager = new ImageManager(BaseApplication.getInstance());
    }

    /**
     * Redraws all rows only when the flag actually changes, so repeated calls with the same value
     * trigger no refresh.
     */
    public void setShowDelete(boolean showDelete) {
        if (showDelete != mShowDelete) {
            mShowDelete = showDelete;
            notifyDataSetChanged();
        }
    }

    /**
     * Adds one to the like count of the first item whose id matches, then refreshes every row; a
     * matching item with like 4 ends with like 5. A null id returns without any redraw, while an
     * id that matches nothing still causes a full redraw.
     */
    public void notifyLikeChanged(String id) {
        if (id == null) {
            return;
        }
        if (mData != null) {
            for (ZhiboDetail.Host item : mData) {
                if (id.equals(item.id)) {
                    try {
                        long like = item.like + 1;
                        item.like = like;
                    } catch (Exception e) {
                    }
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final ZhiboDetail.Host item) {
        final TextView titleTv = helper.getView(R.id.title);
        final ImageView iconView = helper.getView(R.id.icon);
        View dividerView = helper.getView(R.id.view_divider);

        if (!TextUtils.isEmpty(item.level)) {
            helper.setText(R.id.iv_other,item.level);
        }

        // Rows are recycled, so the divider margin is set in both branches: position 0 gets a 22dp
        // top gap and every other position resets it to 0, otherwise a reused first-row view would
        // carry its gap further down the list.
        if (helper.getLayoutPosition() == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dividerView.getLayoutParams();
            layoutParams.topMargin = PixelUtil.dp2px(22f);
            dividerView.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dividerView.getLayoutParams();
            layoutParams.topMargin = 0;
            dividerView.setLayoutParams(layoutParams);
        }
        // Avatars load as circles with the default icon as placeholder; with no user or an empty
        // image URL the default icon is set directly, so a recycled row does not keep another
        // user's avatar.
        if (item.user!=null&&!TextUtils.isEmpty(item.user.image)) {
            imageManager.showCircleImage(item.user.image,iconView,R.mipmap.icon_default_image);
        } else {
            iconView.setImageResource(R.mipmap.icon_default_image);
        }
        helper.setText(R.id.time, item.time);
        if (item.user!=null&&!TextUtils.isEmpty(item.user.nickname)) {
            titleTv.setText(item.user.nickname);
        }

        helper.setText(R.id.post_content,item.content);
        ZhiboContentImagesView imagesView = helper.getView(R.id.images);
        TextView commentTv = helper.getView(R.id.commentTv);
        if (!TextUtils.isEmpty(item.comment)){
            commentTv.setVisibility(View.VISIBLE);
            // colour the prefix up to and including the first colon
            String[] s =item.comment.split(":");
            // With no colon, split returns the whole string, so the end is capped at its length.
            // With "Tom:hi", s[0] is "Tom", so characters 0 to 4 are coloured, the colon included.
            commentTv.setText(SpannableUtil.getForegroundColorSpan(item.comment,0,Math.min(s[0].length()+1,item.comment.length()),"#2E8CFF"));
            }
        else commentTv.setVisibility(View.GONE);

        // types 1 marks a video post: the grid then shows the single video_image cover in video
        // mode instead of imgs.
        if (item.types!=1){
            // A null or empty imgs list hides the grid entirely.
            if (item.imgs != null && item.imgs.size() > 0) {
                imagesView.setVisibility(View.VISIBLE);
                imagesView.setImages(item.imgs);
                imagesView.setVideo(false);
                imagesView.update();

                // Tapping one picture opens the viewer at that picture's index, with the post's
                // images copied into a fresh ArrayList for launch.
                imagesView.setOnItemClickListener(new LinearLayoutGridView.OnItemClickListener() {
                    @Override
                    public void onItemClick(LinearLayout linearLayout, View view, int position) {
                        ArrayList<String> urls = new ArrayList<>();
                        urls.addAll(item.imgs);
                        BigImageViewActivity.launch(mContext, urls, position);
                    }
                });
                // A click on the grid view as a whole opens the viewer at index 0; Tracker.onClick
                // records the click for the app-log tracker.
                imagesView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        ArrayList<String> urls = new ArrayList<>();
                        urls.addAll(item.imgs);
                        BigImageViewActivity.launch(mContext, urls, 0);
                    }
                });
            } else {
                imagesView.setVisibility(View.GONE);
            }
        }else {
            imagesView.setVisibility(View.VISIBLE);
            ArrayList<String> images = new ArrayList<>();
            images.add(item.video_image);
            imagesView.setImages(images);
            imagesView.setVideo(true);
            imagesView.update();

            // Only a ZhiboActivity host can play the video; in any other context the tap is
            // recorded but nothing plays.
            imagesView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (mContext instanceof ZhiboActivity) {
                        ((ZhiboActivity) mContext).playFragmentVideo(item.url);
                    }
                }
            });
        }
    }
}
