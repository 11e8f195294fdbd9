/*
 * Binds a two-column staggered video list in which each row is either a video card (type 1) or a
 * square tag card (type 2). The column width is computed once in the constructor and shared by
 * holder creation, cover sizing and tag cards. Cover heights are cached per URL, so binding a
 * cover again skips the measuring download. Attach and detach work as a pair: attach installs a
 * layout listener that sets margins for the card's column and stores it in a view tag, and detach
 * reads that tag to remove it.
 */
package com.calratra.radiopeanut.mvp.ui.video.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseMultiItemQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.Tag;
import com.calratra.radiopeanut.mvp.modle.video.VideoItem;
import com.calratra.radiopeanut.mvp.modle.video.VideoItemWrapper;
import com.calratra.radiopeanut.mvp.modle.video.VideoListTag;

import java.util.HashMap;
import java.util.List;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;

public class VideoAdapterNew extends BaseMultiItemQuickAdapter<VideoItemWrapper, BaseViewHolder> {
    /**
     * Maps a cover URL to its display height in pixels, taken from the item's size fields or from
     * a downloaded bitmap and capped at 1.5 times the width. Nothing removes entries, so a URL
     * keeps the first height stored for it.
     */
    private HashMap<String, Integer> heights;
    ImageManager imageManager;
    /**
     * Width of one column in pixels: the screen width minus 55dp, halved. The 55dp is the two
     * outer 20dp margins plus the two inner 7.5dp margins set when a card is attached. For
     * example, with a 1080 px screen and 55dp giving 165 px, the width is 915 / 2 = 457 (integer
     * division).
     */
    int width;
    /**
     * When true, the first row gets a 12dp top padding and no column-margin listener is installed.
     */
    private boolean mShowTopDivider;
    private int type;

    public VideoAdapterNew(boolean mShowTopDivider) {
        super(null);
        this.mShowTopDivider = mShowTopDivider;
        // Type 1 is a video card and type 2 a tag card; convert dispatches on the same numbers.
        addItemType(1, R.layout.recycle_item_blackshortvideo1);
        addItemType(2, R.layout.video_list_insert_item);
        this.heights = new HashMap<>();
        this.imageManager = new ImageManager();
        this.width = (PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(55.0f)) / 2;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(viewGroup, viewType);
        // Layouts without image_item skip this preset.
        ImageView imageView = (ImageView) holder.getView(R.id.image_item);
        if (imageView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = this.width;
            // Presizes the cover to the tallest allowed shape, 2:3, so a new holder has a set
            // height before any cover is bound; with a width of 457 that is 685 px.
            layoutParams.height = (int) ((this.width * 3.0f) / 2.0f);
            imageView.setLayoutParams(layoutParams);
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoItemWrapper videoItemWrapper) {
        if (videoItemWrapper.getItemType() == 1) {
            initVideoItem(baseViewHolder, videoItemWrapper.videoItem);
        } else {
            initTagItem(baseViewHolder, videoItemWrapper.tag);
        }
    }

    @Override
    public void onViewAttachedToWindow(final BaseViewHolder baseViewHolder) {
        super.onViewAttachedToWindow(baseViewHolder);
        // Header rows, and all rows of a list with the top divider, keep the margins from their
        // layout.
        if (this.mShowTopDivider || baseViewHolder.getAdapterPosition() < getHeaderLayoutCount()) {
            return;
        }
        // Tag cards wrap their item_view in item_container and video cards do not. The outer view
        // carries the span information and the listener, and the inner view (item_view or
        // card_view) gets the margins.
        final boolean hasItemContainer = baseViewHolder.getView(R.id.item_container) != null;
        final ViewGroup viewGroup = (ViewGroup) (hasItemContainer ? baseViewHolder.getView(R.id.item_container) : baseViewHolder.getView(R.id.item_view));
        if (viewGroup == null) {
            return;
        }
        // Re-apply the column margins when the item is laid out again in another span. Margins that
        // already match are left alone: setting them requests another layout, which calls this again.
        View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {
            @Override // android.view.View.OnLayoutChangeListener
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) viewGroup.getLayoutParams();
                View contentView = hasItemContainer ? baseViewHolder.getView(R.id.item_view) : baseViewHolder.getView(R.id.card_view);
                if (contentView == null) {
                    return;
                }
                ViewGroup.MarginLayoutParams now = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                // Span 0 is the left column, with 20dp on the outside and 7.5dp toward the middle;
                // span 1 mirrors it.
                if (now.leftMargin == PixelUtil.dp2px(layoutParams.getSpanIndex() == 0 ? 20.0f : 7.5f)
                        && now.rightMargin == PixelUtil.dp2px(layoutParams.getSpanIndex() == 0 ? 7.5f : 20.0f)) {
                    return;
                }
                if (layoutParams.getSpanIndex() == 0) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                    marginLayoutParams.leftMargin = PixelUtil.dp2px(20.0f);
                    marginLayoutParams.rightMargin = PixelUtil.dp2px(7.5f);
                    contentView.setLayoutParams(marginLayoutParams);
                    viewGroup.invalidate();
                    return;
                }
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                marginLayoutParams2.leftMargin = PixelUtil.dp2px(7.5f);
                marginLayoutParams2.rightMargin = PixelUtil.dp2px(20.0f);
                contentView.setLayoutParams(marginLayoutParams2);
                viewGroup.invalidate();
            }
        };
        // Kept on the view so onViewDetachedFromWindow can find and remove this exact listener;
        // each attach creates a new one.
        viewGroup.setTag(R.id.id_tag, onLayoutChangeListener);
        viewGroup.addOnLayoutChangeListener(onLayoutChangeListener);
        // The margins are applied now for the current span as well, because the listener only
        // fires on a later layout change.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) viewGroup.getLayoutParams();
        if (layoutParams != null) {
            Log.d("stagger", "span=" + layoutParams.getSpanIndex());
            View view = hasItemContainer ? baseViewHolder.getView(R.id.item_view) : baseViewHolder.getView(R.id.card_view);
            if (view == null) {
                return;
            }
            if (layoutParams.getSpanIndex() == 0) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams.leftMargin = PixelUtil.dp2px(20.0f);
                marginLayoutParams.rightMargin = PixelUtil.dp2px(7.5f);
                view.setLayoutParams(marginLayoutParams);
                viewGroup.invalidate();
                return;
            }
            ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLayoutParams2.leftMargin = PixelUtil.dp2px(7.5f);
            marginLayoutParams2.rightMargin = PixelUtil.dp2px(20.0f);
            view.setLayoutParams(marginLayoutParams2);
            viewGroup.invalidate();
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder baseViewHolder) {
        super.onViewDetachedFromWindow(baseViewHolder);
        // Uses the same skip rule as attach.
        if (this.mShowTopDivider || baseViewHolder.getAdapterPosition() < getHeaderLayoutCount()) {
            return;
        }
        // Must resolve the same view as attach, because that is where the listener tag was stored.
        ViewGroup viewGroup = (ViewGroup) (baseViewHolder.getView(R.id.item_container) != null ? baseViewHolder.getView(R.id.item_container) : baseViewHolder.getView(R.id.item_view));
        if (viewGroup != null) {
            View.OnLayoutChangeListener onLayoutChangeListener = (View.OnLayoutChangeListener) viewGroup.getTag(R.id.id_tag);
            if (onLayoutChangeListener != null) {
                viewGroup.removeOnLayoutChangeListener(onLayoutChangeListener);
            }
        }
    }

    private void initVideoItem(final BaseViewHolder baseViewHolder, final VideoItem videoItem) {
        baseViewHolder.getView(R.id.item_view);
        if (this.mShowTopDivider) {
            // Positions 0 and 1 after the headers form the first row across both columns and get a
            // 12dp top gap. Other rows are reset to 0 because holders are reused.
            if (baseViewHolder.getAdapterPosition() - getHeaderLayoutCount() <= 1) {
                baseViewHolder.getView(R.id.item_view).setPadding(0, PixelUtil.dp2px(12.0f), 0, 0);
            } else {
                baseViewHolder.getView(R.id.item_view).setPadding(0, PixelUtil.dp2px(0.0f), 0, 0);
            }
        }
        ImageView sexImageView = (ImageView) baseViewHolder.getView(R.id.sexImg);
        // Gender "f" or "m" picks the matching icon; any other value, or no user, sets the male
        // icon without changing its visibility.
        if (videoItem.user != null && "f".equals(videoItem.user.gender)) {
            sexImageView.setVisibility(0);
            sexImageView.setImageResource(R.mipmap.icon_vote_top_topic_video_female);
        } else if (videoItem.user != null && "m".equals(videoItem.user.gender)) {
            sexImageView.setVisibility(0);
            sexImageView.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
        } else {
            sexImageView.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
        }
        ImageView headImageView = (ImageView) baseViewHolder.getView(R.id.headImg);
        final ImageView videoImg = (ImageView) baseViewHolder.getView(R.id.image_item);
        TextView tagTextView = (TextView) baseViewHolder.getView(R.id.tagTv);
        View tagContainer = baseViewHolder.getView(R.id.tag_container);
        View tagLayout = baseViewHolder.getView(R.id.tagLayout);
        // Visibility follows content even when adv_type makes the title replace the text below.
        if (TextUtils.isEmpty(videoItem.content)) {
            baseViewHolder.setVisible(R.id.name_item, false);
        } else {
            baseViewHolder.setVisible(R.id.name_item, true);
        }
        baseViewHolder.setText(R.id.name_item, videoItem.content);
        baseViewHolder.setText(R.id.viewsTv, videoItem.views + "");
        TextView cardTag1 = (TextView) baseViewHolder.getView(R.id.card_tag1);
        TextView cardTag2 = (TextView) baseViewHolder.getView(R.id.card_tag2);
        TextView cardTag3 = (TextView) baseViewHolder.getView(R.id.card_tag3);
        // Items with adv_type above 0 show their tag chips and title in place of the author row;
        // an empty tag list hides all chips.
        if (videoItem.adv_type > 0) {
            tagLayout.setVisibility(0);
            initTagView(cardTag1, cardTag2, cardTag3, videoItem.tags);
            baseViewHolder.setText(R.id.name_item, videoItem.title);
            baseViewHolder.setVisible(R.id.userLayout, false);
        } else {
            tagLayout.setVisibility(8);
            baseViewHolder.setVisible(R.id.userLayout, true);
            if (videoItem.user != null) {
                headImageView.setVisibility(0);
                this.imageManager.showCircleImage(videoItem.user.image, headImageView);
                baseViewHolder.setText(R.id.nameTv, videoItem.user.nickname);
            } else {
                // The head image is hidden here and shown again above when a user is present.
                headImageView.setVisibility(8);
                baseViewHolder.setText(R.id.nameTv, "");
            }
        }
        // Records which URL this ImageView now shows, so the asynchronous callback can compare
        // against it.
        videoImg.setTag(R.id.id_tag, videoItem.cover);
        // Cover heights are cached per URL and capped at a 2:3 width-to-height ratio.
        if (this.heights.get(videoItem.cover) == null && videoItem.cover_h > 0 && videoItem.cover_w > 0) {
            // With a width of 457 and a 720x1280 cover, 1280 * 457 / 720 = 812, which is above 457
            // * 1.5, so the height is capped to 685. A 1280x720 cover gives 257, which is kept.
            int height = (int) (((videoItem.cover_h * 1.0f) * this.width) / videoItem.cover_w);
            int columnWidth = this.width;
            if (height * 2 > columnWidth * 3) {
                height = (int) ((columnWidth * 3.0f) / 2.0f);
            }
            this.heights.put(videoItem.cover, Integer.valueOf(height));
        }
        if (this.heights.get(videoItem.cover) != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoImg.getLayoutParams();
            layoutParams.width = this.width;
            int imageHeight = this.heights.get(videoItem.cover).intValue();
            layoutParams.height = imageHeight;
            videoImg.setLayoutParams(layoutParams);
            // The final height is already known, so the cover is center-cropped straight into its
            // box.
            Glide.with(this.mContext).load(videoItem.cover).apply(centerCropRequestOptions()).into(videoImg);
            videoImg.requestLayout();
            // Walks up from the cover to the item_view ancestor and sets its height to
            // WRAP_CONTENT (-2) so the card measures again around the new cover height. If no such
            // ancestor exists, nothing changes.
            ViewParent parent = videoImg.getParent();
            while (true) {
                if (parent == null) {
                    break;
                } else if (((View) parent).getId() == R.id.item_view) {
                    break;
                } else {
                    parent = parent.getParent();
                }
            }
            if (parent != null) {
                View itemView = (View) parent;
                ViewGroup.LayoutParams itemLayoutParams = itemView.getLayoutParams();
                itemLayoutParams.height = -2;
                itemView.setLayoutParams(itemLayoutParams);
            }
            Log.d("VideoAdapterNew", "load directly,url=" + videoItem.cover + ",width=" + this.width + ",height=" + imageHeight);
        } else {
            // The size is unknown: shows the placeholder, then downloads a bitmap bounded by width
            // x 1.5 width and fit-centered, so its ratio can be measured.
            videoImg.setImageResource(R.drawable.shape_default_image_bg);
            Glide.with(this.mContext).asBitmap().load(videoItem.cover).apply(requestOptions()).into(new SimpleTarget<Bitmap>(this.width, (int) ((this.width * 3.0f) / 2.0f)) {
                @Override // com.bumptech.glide.request.target.Target
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // Rounds up here, unlike the truncation used with the item's size fields. For
                    // example, a 400x300 bitmap at a width of 457 gives ceil(342.75) = 343.
                    int imageHeight = (int) Math.ceil((bitmap.getHeight() * (VideoAdapterNew.this.width * 1.0f)) / bitmap.getWidth());
                    if (imageHeight * 2 > VideoAdapterNew.this.width * 3) {
                        imageHeight = (int) ((VideoAdapterNew.this.width * 3.0f) / 2.0f);
                    }
                    // Cached even when the view has moved on, so the next bind of this URL takes
                    // the direct path.
                    VideoAdapterNew.this.heights.put(videoItem.cover, Integer.valueOf(imageHeight));
                    // The view may have been recycled for another item while the bitmap was loading.
                    boolean isLastImage = videoItem.cover != null && videoItem.cover.equals(videoImg.getTag(R.id.id_tag));
                    Log.d("VideoAdapterNew", "onResourceReady,url=" + videoItem.cover + ",isLastImage=" + isLastImage + ",width=" + VideoAdapterNew.this.width + ",height=" + imageHeight);
                    if (isLastImage) {
                        videoImg.getHeight();
                        videoImg.setImageBitmap(bitmap);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoImg.getLayoutParams();
                        layoutParams.width = VideoAdapterNew.this.width;
                        layoutParams.height = imageHeight;
                        videoImg.setLayoutParams(layoutParams);
                        // Same ancestor walk as the direct path above.
                        ViewParent parent = videoImg.getParent();
                        while (true) {
                            if (parent == null) {
                                break;
                            } else if (((View) parent).getId() == R.id.item_view) {
                                break;
                            } else {
                                parent = parent.getParent();
                            }
                        }
                        if (parent != null) {
                            View itemView = (View) parent;
                            ViewGroup.LayoutParams itemLayoutParams = itemView.getLayoutParams();
                            itemLayoutParams.height = -2;
                            itemView.setLayoutParams(itemLayoutParams);
                        }
                    }
                }
            });
        }
        // The topic label shows only for a non-empty tag title; otherwise it is hidden, so a
        // recycled card does not keep an old label.
        if (videoItem.tag != null && !TextUtils.isEmpty(videoItem.tag.title)) {
            tagContainer.setVisibility(0);
            tagTextView.setText(videoItem.tag.title);
            return;
        }
        tagContainer.setVisibility(8);
    }

    /**
     * Tag cards use the same first-row padding rule, applied to item_container, and their
     * item_view is forced square at the column width.
     */
    private void initTagItem(BaseViewHolder baseViewHolder, VideoListTag videoListTag) {
        if (this.mShowTopDivider) {
            if (baseViewHolder.getAdapterPosition() - getHeaderLayoutCount() <= 1) {
                baseViewHolder.getView(R.id.item_container).setPadding(0, PixelUtil.dp2px(12.0f), 0, 0);
            } else {
                baseViewHolder.getView(R.id.item_container).setPadding(0, PixelUtil.dp2px(0.0f), 0, 0);
            }
        }
        TextView titleView = (TextView) baseViewHolder.getView(R.id.tag_title);
        TextView contentView = (TextView) baseViewHolder.getView(R.id.tag_content);
        baseViewHolder.getView(R.id.check_text);
        View view = baseViewHolder.getView(R.id.item_view);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (marginLayoutParams != null) {
            marginLayoutParams.width = this.width;
            marginLayoutParams.height = this.width;
            view.setLayoutParams(marginLayoutParams);
        }
        titleView.setText(videoListTag.title);
        contentView.setText(videoListTag.desc);
        // Default end color, kept unless bg[1] parses.
        int endColor = 0xFFFF1544;
        int startColor;
        // bg holds colors without the leading "#". Any failure, including a null or short list,
        // resets the start color to its default. The end color is only assigned on success, so any
        // failed entry leaves both defaults in place.
        try {
            startColor = Color.parseColor("#" + videoListTag.bg.get(0));
            endColor = Color.parseColor("#" + videoListTag.bg.get(1));
        } catch (Exception e) {
            startColor = 0xFFFF7B9A;
        }
        // A top-left to bottom-right gradient with 6dp corners replaces the layout background.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{startColor, endColor});
        gradientDrawable.setCornerRadius(PixelUtil.dp2px(6.0f));
        view.setBackground(gradientDrawable);
    }

    /**
     * Used for covers of unknown size: fit-center keeps the whole bitmap so its real ratio can be
     * measured. The memory cache is skipped and animations are off.
     */
    public RequestOptions requestOptions() {
        return new RequestOptions().dontAnimate().skipMemoryCache(true).fitCenter().placeholder(R.drawable.shape_default_image_bg).error(R.drawable.shape_default_image_bg);
    }

    /**
     * Used once the height is cached, so the crop fills a box of the right size.
     */
    public RequestOptions centerCropRequestOptions() {
        return new RequestOptions().dontAnimate().skipMemoryCache(true).centerCrop().placeholder(R.drawable.shape_default_image_bg).error(R.drawable.shape_default_image_bg);
    }

    /**
     * Shows one chip per tag, up to three, and hides the unused chips so a recycled card does not
     * keep old tags.
     */
    private void initTagView(TextView firstView, TextView secondView, TextView thirdView, List<Tag> list) {
        // An empty list hides all three views; lists longer than three show only the first three.
        if (list.isEmpty()) {
            firstView.setVisibility(8);
            secondView.setVisibility(8);
            thirdView.setVisibility(8);
        } else if (list.size() == 1) {
            firstView.setVisibility(0);
            secondView.setVisibility(8);
            thirdView.setVisibility(8);
            setTagView(firstView, list.get(0));
        } else if (list.size() == 2) {
            firstView.setVisibility(0);
            secondView.setVisibility(0);
            thirdView.setVisibility(8);
            setTagView(firstView, list.get(0));
            setTagView(secondView, list.get(1));
        } else {
            firstView.setVisibility(0);
            secondView.setVisibility(0);
            thirdView.setVisibility(0);
            setTagView(firstView, list.get(0));
            setTagView(secondView, list.get(1));
            setTagView(thirdView, list.get(2));
        }
    }

    /**
     * Styles a chip as an outline: transparent fill, a 1 px stroke in the border color, 2dp
     * corners, 9dp text (unit 1 is dip) and 3dp by 2dp padding.
     */
    private void setTagView(TextView textView, Tag tag) {
        // Assumes the chip background is a GradientDrawable; it is mutated first, so recoloring
        // does not change other views sharing its state.
        GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground().mutate();
        // border_color and the font color go to Color.parseColor as given, so they must already
        // include the "#".
        int parseColor = Color.parseColor(tag.border_color);
        gradientDrawable.setColor(Color.parseColor("#00000000"));
        gradientDrawable.setStroke(1, parseColor);
        gradientDrawable.setCornerRadius(PixelUtil.dp2px(2.0f));
        textView.setTextSize(1, 9.0f);
        textView.setPadding(PixelUtil.dp2px(3.0f), PixelUtil.dp2px(2.0f), PixelUtil.dp2px(3.0f), PixelUtil.dp2px(2.0f));
        textView.setTextColor(Color.parseColor(tag.getFont_color()));
        textView.setText(tag.name);
    }
}
