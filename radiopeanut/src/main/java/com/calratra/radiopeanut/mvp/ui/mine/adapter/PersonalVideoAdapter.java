/*
 * Lays out video cards whose cover height follows each cover's aspect ratio, capped at 1.5 times
 * the card width. onCreateViewHolder gives each new cover a default 3:2 size; convert then uses a
 * height cached per cover URL in heights, or on first sight computes one from cover_w and cover_h,
 * or from the downloaded bitmap, and caches it. The cover URL is stored as a view tag so a late
 * bitmap callback only changes a view still showing that cover. Rows also show the author, a
 * gender icon, a topic tag and a clickable reject marker.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.video.VideoItem;

import java.util.HashMap;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;

public class PersonalVideoAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {
    /**
     * Cover height in pixels keyed by cover URL; entries stay for the adapter's lifetime, and
     * items sharing a URL share one height.
     */
    private HashMap<String, Integer> heights = new HashMap<>();
    ImageManager imageManager = new ImageManager();
    private int type ;
    //因此封面动态加载，所以默认封面宽高为屏宽-left-right 的一半
    int width = (PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(60f)) / 2;

    /**
     * Selects the recycle_item_personal_video layout; the no-argument constructor selects
     * recycle_item_blackshortvideo.
     */
    public PersonalVideoAdapter(int type) {
        super(R.layout.recycle_item_personal_video);

    }

    public PersonalVideoAdapter() {
        super(R.layout.recycle_item_blackshortvideo);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int layoutResId) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, layoutResId);
        //此时计算封面高、宽，避免图片加载时再处理
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.image_item);
        // Layouts without image_item skip the sizing; the cast assumes the cover's parent is a
        // FrameLayout. With width 450 the default size is 450 by 675.
        if (imageView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();

            layoutParams.width = width;
            layoutParams.height = (int) (width * 3f / 2);
            imageView.setLayoutParams(layoutParams);
        }


        return baseViewHolder;
    }


    @Override
    protected void convert(BaseViewHolder helper, VideoItem item) {


        // The first two data positions after any headers get 12dp top padding; every other row
        // gets zero so a recycled view loses padding from an earlier bind.
        if (helper.getAdapterPosition() - getHeaderLayoutCount() <= 1) {
            helper.getView(R.id.item_view).setPadding(0, PixelUtil.dp2px(12), 0, 0);
        } else {
            helper.getView(R.id.item_view).setPadding(0, PixelUtil.dp2px(0), 0, 0);
        }


        ImageView headImg = helper.getView(R.id.headImg);
        View av = helper.getView(R.id.avatar_container);


        ImageView image_item = helper.getView(R.id.image_item);
        image_item.setMaxHeight(width * 5);


        TextView mTagTv = helper.getView(R.id.tagTv);
        View mTopicTag = helper.getView(R.id.tag_container);
        helper.setText(R.id.name_item, item.content);
        helper.setText(R.id.viewsTv, "" + item.views);

        if (item.user != null) {
            av.setVisibility(View.VISIBLE);
            imageManager.showCircleImage(item.user.image, headImg);
            helper.setText(R.id.nameTv, item.user.nickname);
            ImageView user_gender = helper.getView(R.id.user_gender);
            if ("f".equals(item.user.gender)) {
                user_gender.setVisibility(View.VISIBLE);
                user_gender.setImageResource(R.mipmap.icon_vote_top_topic_video_female);
            } else if ("m".equals(item.user.gender)) {
                user_gender.setVisibility(View.VISIBLE);
                user_gender.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
            } else {
                user_gender.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
            }
        } else {
            av.setVisibility(View.GONE);
            helper.setText(R.id.nameTv, "");
        }


        // The tag records which cover this view should show now; the bitmap callback checks it
        // because the view may be rebound to another item before the download finishes.
        image_item.setTag(R.id.id_tag, item.cover);

        // Known dimensions give the height without downloading: a 720 by 1280 cover at width 450
        // gives 1280 * 450 / 720 = 800, and since 1600 > 1350 it is capped to 675.
        if (heights.get(item.cover) == null && item.cover_h > 0 && item.cover_w > 0) {

            int h = (int) (item.cover_h * 1f * width / item.cover_w);
            // h * 2 > width * 3 is the integer form of h / width > 1.5.
            if (h * 2 > width * 3) {
                h = (int) (width * 3f / 2);
            }

            heights.put(item.cover, h);
        }

        if (heights.get(item.cover) != null) {

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image_item.getLayoutParams();
            params.width = width;
            params.height = heights.get(item.cover);
            image_item.setLayoutParams(params);

            // The view is sized before the load and Glide centre-crops into it, so the card
            // already has its final height while the image arrives.
            Glide.with(mContext).load(item.cover).apply(centerCropRequestOptions()).into(image_item);
            image_item.requestLayout();


            // Walks up the parents to the item_view ancestor and sets its height to wrap_content
            // so it follows the new cover height; if no such ancestor exists nothing changes.
            View group = (View) image_item.getParent();
            while (group != null) {
                if (group.getId() == R.id.item_view) {
                    break;
                }
                group = (View) group.getParent();
            }
            if (group != null) {
                ViewGroup.LayoutParams linearLayoutParams = group.getLayoutParams();

                //不固定高度
                linearLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                group.setLayoutParams(linearLayoutParams);
            }
            Log.d("VideoAdapterNew", "load directly,url=" + item.cover + ",width=" + width + ",height=" + params.height);

        } else {

            // No height yet: the default background is shown while the bitmap downloads.
            image_item.setImageResource(R.drawable.shape_default_image_bg);


            // The target size hint is width by width * 1.5, the same default as in
            // onCreateViewHolder.
            Glide.with(mContext).asBitmap().load(item.cover).apply(requestOptions()).into(new SimpleTarget<Bitmap>(width, (int) (width * 3f / 2)) {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

                    // Height comes from the real bitmap, rounded up: a 600 by 400 bitmap at width
                    // 450 gives ceil(400 * 450 / 600) = 300. Caching it sends later binds of this
                    // cover through the direct branch.
                    int h = (int) Math.ceil(bitmap.getHeight() * (width * 1f) / bitmap.getWidth());

                    if (h * 2 > width * 3) {
                        h = (int) (width * 3f / 2);
                    }

                    heights.put(item.cover, h);


                    //判断该控件当前显示的是否仍是这张封面，不一致则不设置
                    boolean isLastImage = false;
                    if (item.cover != null && item.cover.equals(image_item.getTag(R.id.id_tag))) {
                        isLastImage = true;
                    }
                    Log.d("VideoAdapterNew", "onResourceReady,url=" + item.cover + ",isLastImage=" + isLastImage + ",width=" + width + ",height=" + h);

                    // A stale callback still caches the height but leaves the view alone, so it
                    // cannot show another item's cover.
                    if (isLastImage) {
                        image_item.getHeight();


                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image_item.getLayoutParams();
                        params.width = width;
                        params.height = h;
                        image_item.setLayoutParams(params);


                        image_item.requestLayout();
                        image_item.setImageBitmap(bitmap);

                        View group = (View) image_item.getParent();
                        while (group != null) {
                            if (group.getId() == R.id.item_view) {
                                break;
                            }
                            group = (View) group.getParent();
                        }
                        if (group != null) {
                            ViewGroup.LayoutParams linearLayoutParams = group.getLayoutParams();

                            //不固定高度
                            linearLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                            group.setLayoutParams(linearLayoutParams);
                        }
                    }

                }
            });

        }


        View rejectView = helper.getView(R.id.reject_view);
        if(item.tag != null && !TextUtils.isEmpty(item.tag.title)) {
            mTopicTag.setVisibility(View.VISIBLE);
            mTagTv.setText(item.tag.title);

        }else{
            mTopicTag.setVisibility(View.GONE);
        }
        // addOnClickListener routes taps on reject_view to the adapter's child-click listener, and
        // only for rejected items.
        if(item.reject) {
            rejectView.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.reject_view);
        }else{
            rejectView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps width fixed and height at Target.SIZE_ORIGINAL so the bitmap keeps the aspect ratio
     * used to compute the cell height; the memory cache is skipped.
     */
    public RequestOptions requestOptions() {
        return new RequestOptions()
                .dontAnimate()
                .skipMemoryCache(true)
                .override(width, Target.SIZE_ORIGINAL)
                .placeholder(R.drawable.shape_default_image_bg)
                .error(R.drawable.shape_default_image_bg);
    }

    /**
     * Used when the height is already known, so centre-cropping fills the pre-sized view; the
     * memory cache is skipped here too.
     */
    public RequestOptions centerCropRequestOptions() {
        return new RequestOptions()
                .dontAnimate()
                .skipMemoryCache(true)
                .centerCrop()
                .placeholder(R.drawable.shape_default_image_bg)
                .error(R.drawable.shape_default_image_bg);
    }
}
