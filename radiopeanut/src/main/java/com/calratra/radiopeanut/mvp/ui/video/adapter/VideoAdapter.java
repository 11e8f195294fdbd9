/*
 * Binds video feed items into cards whose cover image has a fixed column width and a height
 * derived from the cover's aspect ratio, capped at one and a half times the width. convert fills
 * the user row, text, view count, tag labels and cover for each holder. Cover heights are cached
 * by URL in a shared map. The map is filled from the item's cover_w and cover_h when both are
 * positive, or from the decoded bitmap's size once Glide delivers it. Later binds of a cached
 * cover size the view first and then load it with center crop. setKeyWord sets the text
 * highlighted in items with adv_type above zero on later binds.
 */
package com.calratra.radiopeanut.mvp.ui.video.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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
import com.calratra.radiopeanut.mvp.modle.Tag;
import com.calratra.radiopeanut.mvp.modle.video.VideoItem;
import com.calratra.radiopeanut.util.SpannableUtil;

import java.util.HashMap;
import java.util.List;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;

public class VideoAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {
    /**
     * Display height in pixels per cover URL, shared by all rows, so a cover measured once keeps
     * its size when it is scrolled back into view.
     */
    private HashMap<String, Integer> heights = new HashMap<>();
    ImageManager imageManager = new ImageManager();
    private String keyWord;
    private int modelid = 0;
    /**
     * Column width in pixels: screen width minus 55dp, halved. For example, a 1080px screen at
     * density 3 gives (1080 - 165) / 2 = 457.
     */
    int width = (PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(55)) / 2;

    public VideoAdapter(int layoutResId){

        super(R.layout.recycle_item_blackshortvideo1);

    }
    public VideoAdapter() {
        super(R.layout.recycle_item_blackshortvideo1);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        ImageView imageView = baseViewHolder.getView(R.id.image_item);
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
        // Subtracting the header count makes position index the data list, so the 12dp top padding
        // goes only to data positions 0 and 1. Every other position resets to zero, because
        // recycled holders keep the old padding.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        if (position <= 1) {
            helper.getView(R.id.item_view).setPadding(0, PixelUtil.dp2px(12), 0, 0);

        }else {
            helper.getView(R.id.item_view).setPadding(0, PixelUtil.dp2px(0), 0, 0);

        }
        ImageView sexImg = helper.getView(R.id.sexImg);
        if (item.user != null) {
            // Values other than "f" and "m" set the male icon but leave the view's visibility as
            // it already was.
            if ("f".equals(item.user.gender)) {
                sexImg.setVisibility(View.VISIBLE);
                sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_female);
            } else if ("m".equals(item.user.gender)) {
                sexImg.setVisibility(View.VISIBLE);
                sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
            } else {
                sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
            }
        } else {

            sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
        }
        ImageView headImg = helper.getView(R.id.headImg);
        ImageView imageItem = helper.getView(R.id.image_item);
        // The cached heights are already capped at width * 1.5, so this bound of five widths does
        // not limit them.
        imageItem.setMaxHeight(width * 5);
        TextView tagTv = helper.getView(R.id.tagTv);
        View tagLayout = helper.getView(R.id.tag_container);
        // When adv_type is above zero, only the text line shows and the user row is hidden. With a
        // keyword set, the content is shown with the keyword coloured; without one, the title is
        // shown instead.
        if (item.adv_type > 0) {
            if (!TextUtils.isEmpty(keyWord)) {
                helper.setText(R.id.name_item, SpannableUtil.getForegroundColorSpan1(item.content, keyWord, "#ff4f53"));

            } else {
                helper.setText(R.id.name_item, item.title);
            }
            helper.setVisible(R.id.name_item, true);
            helper.setVisible(R.id.userLayout, false);
        } else {
            helper.setVisible(R.id.userLayout, true);
            headImg.setVisibility(View.VISIBLE);
            // The user object takes priority. Otherwise the flat user_image, user_name and gender
            // fields are used. With neither, the avatar is hidden and the name cleared, so a
            // recycled row shows no old user.
            if (item.user != null) {
                imageManager.showCircleImage(item.user.image, headImg);
                helper.setText(R.id.nameTv, item.user.nickname);
            }else if (!TextUtils.isEmpty(item.user_image)) {
                imageManager.showCircleImage(item.user_image, headImg);
                helper.setText(R.id.nameTv, item.user_name);
                if ("f".equals(item.gender)) {
                    sexImg.setVisibility(View.VISIBLE);
                    sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_female);
                } else if ("m".equals(item.gender)) {
                    sexImg.setVisibility(View.VISIBLE);
                    sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
                } else {
                    sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
                }
            } else {

                headImg.setVisibility(View.GONE);
                helper.setText(R.id.nameTv,"");

            }

            if (TextUtils.isEmpty(item.content)) {
                helper.setVisible(R.id.name_item, false);
            } else {
                helper.setVisible(R.id.name_item, true);
            }
            helper.setText(R.id.name_item, item.content);
        }
        helper.setText(R.id.viewsTv, item.views + "");
        // When adv_type is 2 the cover is hidden and none of the sizing below runs.
        if (item.adv_type == 2) {
            imageItem.setVisibility(View.GONE);
        } else {
            imageItem.setVisibility(View.VISIBLE);
            // The URL stored here is what the async callback compares against. It shows whether
            // this holder still displays the same cover when the bitmap arrives.
            imageItem.setTag(R.id.id_tag, item.cover);
            if (heights.get(item.cover) == null && item.cover_h > 0 && item.cover_w > 0) {
                // Height scales by the cover's ratio and is truncated. At width 457, a 720x1280
                // cover gives 812, which is over 685, so it is capped at 685. A 1280x720 cover
                // gives 257 and is kept.
                int h = (int) (width * 1f * item.cover_h / item.cover_w);
                if (h * 2 > width * 3) {
                    h = (int) (width * 3f / 2);
                }
                heights.put(item.cover, h);
            }
            // Once the height is known, the view takes it before loading, so center crop fills a
            // box of the final size and the row does not jump later.
            if (heights.get(item.cover) != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageItem.getLayoutParams();
                lp.width = width;
                lp.height = heights.get(item.cover);
                imageItem.setLayoutParams(lp);
                Glide.with(mContext).load(item.cover).apply(centerCropRequestOptions()).into(imageItem);
                imageItem.requestLayout();

                // walk up to the item root and let it wrap the new image height
                ViewParent parent = imageItem.getParent();
                while (parent != null && ((View) parent).getId() != R.id.item_view) {
                    parent = parent.getParent();
                }
                if (parent != null) {
                    View v = (View) parent;
                    ViewGroup.LayoutParams params = v.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    v.setLayoutParams(params);
                }
                Log.d("VideoAdapterNew", "load directly,url=" + item.cover + ",width=" + width + ",height=" + lp.height);

            } else {
                // Without a cached height, the default background is shown, and the bitmap is
                // loaded fit-center. Its real size then decides the height.
                imageItem.setImageResource(R.drawable.shape_default_image_bg);
                Glide.with(mContext).asBitmap().load(item.cover)
                        .apply(requestOptions())
                        .into(new SimpleTarget<Bitmap>(width, (int) (width * 3f / 2)) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Same ratio and cap as the direct path, but rounded up with ceil.
                                // A bitmap scaled to 457x812 gives ceil(812 * 457 / 457) = 812,
                                // which is capped to 685.
                                int height = (int) Math.ceil(resource.getHeight() * (width * 1f) / resource.getWidth());
                                if (height * 2 > width * 3) {
                                    height = (int) (width * 3f / 2);
                                }
                                // The height is cached even when the holder has moved on, so the
                                // next bind of this cover takes the direct path.
                                heights.put(item.cover, height);
                                // the holder may have been rebound to another cover meanwhile
                                boolean isLastImage = false;
                                if (item.cover != null && item.cover.equals(imageItem.getTag(R.id.id_tag))) {
                                    isLastImage = true;
                                }

                                Log.d("VideoAdapterNew", "onResourceReady,url=" + item.cover + ",isLastImage=" + isLastImage + ",width=" + width + ",height=" + height);
                                // Size and bitmap are applied only while the tag still matches.
                                // Otherwise a late response would paint another item's cover into
                                // the view.
                                if (isLastImage) {
                                    imageItem.getHeight();
                                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageItem.getLayoutParams();
                                    lp.width = width;
                                    lp.height = height;
                                    imageItem.setLayoutParams(lp);
                                    imageItem.requestLayout();
                                    imageItem.setImageBitmap(resource);
                                    ViewParent parent = imageItem.getParent();
                                    // This repeats the walk up to the item root from the direct
                                    // path, so the row re-wraps to the new image height.
                                    while (parent != null && ((View) parent).getId() != R.id.item_view) {
                                        parent = parent.getParent();
                                    }
                                    if (parent != null) {
                                        View v = (View) parent;
                                        ViewGroup.LayoutParams params = v.getLayoutParams();
                                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        v.setLayoutParams(params);
                                    }

                                }
                            }
                        });
            }
        }
        // The single tag is shown only when its title is non-empty. Otherwise its container is
        // hidden, so a recycled row loses an old tag.
        if (item.tag != null && !TextUtils.isEmpty(item.tag.title)) {
            tagLayout.setVisibility(View.VISIBLE);
            tagTv.setText(item.tag.title);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        TextView tag1 = helper.getView(R.id.card_tag1);
        TextView tag2 = helper.getView(R.id.card_tag2);
        TextView tag3 = helper.getView(R.id.card_tag3);
        // initTagView is reached only with at least one tag, so it never reads from an empty list.
        if (item.tags != null && item.tags.size() > 0) {
            helper.setVisible(R.id.tagLayout,true);
            initTagView(tag1, tag2, tag3, item.tags);
        } else {
            helper.setVisible(R.id.tagLayout,false);
        }
    }


    /**
     * One or two tags fill that many views and hide the rest. Any larger list shows its first
     * three tags and ignores the others.
     */
    private void initTagView(TextView tv1, TextView tv2, TextView tv3, List<Tag> tags) {
        if (tags.size() == 1) {
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            setTagView(tv1, tags.get(0));
        } else if (tags.size() == 2) {
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.GONE);
            setTagView(tv1, tags.get(0));
            setTagView(tv2, tags.get(1));
        } else {
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            setTagView(tv1, tags.get(0));
            setTagView(tv2, tags.get(1));
            setTagView(tv3, tags.get(2));
        }
    }


    private void setTagView(TextView tv, Tag tag) {
        // The background must be a GradientDrawable. mutate gives this view its own copy, so
        // setting the stroke colour does not change other views that share the same background.
        GradientDrawable drawable = (GradientDrawable) tv.getBackground().mutate();
        // Color.parseColor throws IllegalArgumentException if border_color or the font colour is
        // not a valid colour string.
        int strokeColor = Color.parseColor(tag.border_color);//边框颜色
        int fillColor = Color.parseColor("#00000000");//内部填充颜色
        drawable.setColor(fillColor);
        drawable.setStroke(1, strokeColor);
        drawable.setCornerRadius(PixelUtil.dp2px(2));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tv.setPadding(PixelUtil.dp2px(3), PixelUtil.dp2px(2), PixelUtil.dp2px(3), PixelUtil.dp2px(2));
        tv.setTextColor(Color.parseColor(tag.getFont_color()));
        tv.setText(tag.name);
    }

    /**
     * Used when the height is unknown. It asks Glide for a column-wide image at original height
     * and fits it without cropping, so the bitmap keeps the aspect ratio the callback measures.
     */
    public RequestOptions requestOptions() {
        RequestOptions requestOptions = new RequestOptions()
                .dontAnimate()//不需要动画过渡
                .skipMemoryCache(true)//跳过内存缓存
                .fitCenter()
                .override(width, Target.SIZE_ORIGINAL)
                .placeholder(R.drawable.shape_default_image_bg).error(R.drawable.shape_default_image_bg);
        return requestOptions;
    }

    /**
     * Used when the view already has its final size. Center crop fills that box, trimming any
     * overflow left by the 3:2 cap.
     */
    public RequestOptions centerCropRequestOptions() {
        RequestOptions requestOptions = new RequestOptions()
                .dontAnimate()//不需要动画过渡
                .skipMemoryCache(true)//跳过内存缓存
                .centerCrop()
                .placeholder(R.drawable.shape_default_image_bg).error(R.drawable.shape_default_image_bg);
        return requestOptions;
    }


    /**
     * Only rows bound after this call use the new keyword, because the method does not refresh any
     * rows.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
