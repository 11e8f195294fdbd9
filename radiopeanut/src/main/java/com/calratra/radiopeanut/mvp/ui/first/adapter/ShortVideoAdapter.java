/*
 * Binds short-video items into a two-column card grid, sizing each cover image to the column width
 * with a height taken from the image's aspect ratio, capped at 1.5 times the width. Each computed
 * height is cached per image URL, so later binds can lay the card out at its final size before
 * loading. When no size is known yet, the image is decoded as a bitmap and the height is applied
 * only if the recycled view still shows that URL. Binding also reports a one-time exposure and
 * sets a click that stores the video locally and opens its detail page, using the card from
 * setBaseCard and the id from setId.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.Tag;
import com.calratra.radiopeanut.mvp.modle.info.BaseCard;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.info.detail.Video;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoPageDetailActivity;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.MainPageType;

import java.util.HashMap;
import java.util.List;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

public class ShortVideoAdapter extends BaseQuickAdapter<BaseContent, BaseViewHolder> {

    /**
     * Maps image URL to its computed pixel height and lives as long as the adapter, so each URL is
     * measured at most once.
     */
    private HashMap<String, Integer> heights = new HashMap<>();
    ImageManager imageManager = new ImageManager();
    private int id;
    private int type;
    /**
     * Column width is the screen width minus 40dp of margins, halved for two columns; for example,
     * a 1080px screen at 3x density gives (1080 - 120) / 2 = 480px.
     */
    int width = (PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(40)) / 2;

    private BaseCard mBaseCard;

    public void setBaseCard(BaseCard baseCard) {
        this.mBaseCard = baseCard;
    }

    public ShortVideoAdapter(int type) {
        super(R.layout.recycle_item_blackshortvideo);
    }

    public ShortVideoAdapter() {
        super(R.layout.recycle_item_blackshortvideo);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every new holder starts with its image at column width and the 3:2 cap height (480 gives
        // 720), so an unmeasured card has a sensible size before convert runs.
        BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        ImageView imgView = viewHolder.getView(R.id.image_item);
        if (imgView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = (int) (width * 3.0f / 2);
            imgView.setLayoutParams(layoutParams);
        }
        return viewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseContent item) {
        ImageView imgView = helper.getView(R.id.image_item);
        imgView.setMaxHeight(width * 5);
        helper.setText(R.id.name_item, item.title);
        TextView tagTv = helper.getView(R.id.tagTv);
        View tagLayout = helper.getView(R.id.tag_container);
        helper.setText(R.id.viewsTv, item.views + "");
        // Items with adv_type 2 have their image hidden and show only the text parts of the card.
        if (item.adv_type == 2) {
            imgView.setVisibility(View.GONE);
        } else {
            imgView.setVisibility(View.VISIBLE);
            // The tag records which URL this view last bound; the async callback compares against
            // it because the view may have been recycled for another item meanwhile.
            imgView.setTag(R.id.id_tag, item.image);
            if (heights.get(item.image) == null) {
                // Server-given dimensions are used only when both are positive, which also avoids
                // dividing by zero; otherwise the height stays unknown and the bitmap path
                // measures it.
                if (item.img_width > 0 && item.img_height > 0) {
                    // With width 480 and a 1080x1920 image this gives 853; since 853 * 2 > 1440 it
                    // is capped to 720.
                    int heightNew = (int) (1.0f * width * item.img_height / item.img_width);
                    if (heightNew * 2 > 3 * width) {
                        heightNew = (int) (3.0f * width / 2);
                    }
                    heights.put(item.image, heightNew);
                }
            }
            // Known-height path: the layout is set to the final size first, and centerCrop fills
            // it, cropping images taller than the cap.
            if (heights.get(item.image) != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = heights.get(item.image);
                imgView.setLayoutParams(layoutParams);
                Glide.with(mContext)
                        .load(item.image)
                        .apply(centerCropRequestOptions())
                        .into(imgView);
                imgView.requestLayout();
                ViewParent parent = imgView.getParent();
                // Walks up to the item_view ancestor and resets its height to WRAP_CONTENT so a
                // recycled card follows the new image height instead of the previous one.
                while (parent != null && ((View) parent).getId() != R.id.item_view) {
                    parent = parent.getParent();
                }
                if (parent != null) {
                    ViewGroup.LayoutParams layoutParams1 = ((View) parent).getLayoutParams();
                    layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ((View) parent).setLayoutParams(layoutParams1);
                }
                Log.d("VideoAdapterNew", "load directly,url=" + item.image + ",width=" + width
                        + ",height=" + layoutParams.height);
            } else {
                // Shows the placeholder at once so a recycled view does not keep displaying the
                // previous item's bitmap while this one loads.
                imgView.setImageResource(R.drawable.shape_default_image_bg);
                Glide.with(mContext).asBitmap()
                        .load(item.image)
                        .apply(requestOptions())
                        .into(new SimpleTarget<Bitmap>(width, (int) ((3.0f * width) / 2)) {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Height follows the decoded aspect ratio, rounded up; for
                                // example, a 480x640 bitmap at width 480 gives 640, which is under
                                // the 720 cap and is kept.
                                int heightNew = (int) Math.ceil(resource.getHeight() * (width * 1.0f) / resource.getWidth());
                                if (heightNew * 2 > 3 * width) {
                                    heightNew = (int) (3.0f * width / 2);
                                }
                                // Cached even when the view has moved on, so the next bind of this
                                // URL takes the direct path.
                                heights.put(item.image, heightNew);
                                // True only if the view's tag still equals this URL; otherwise the
                                // view now belongs to another item and must not receive this
                                // bitmap.
                                boolean isLastImage = item.image != null && item.image.equals(imgView.getTag(R.id.id_tag));
                                Log.d("VideoAdapterNew", "onResourceReady,url=" + item.image + ",isLastImage=" + isLastImage
                                        + ",width=" + width
                                        + ",height=" + heightNew);
                                if (isLastImage) {
                                    int height1 = imgView.getHeight();
                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgView.getLayoutParams();
                                    layoutParams.width = width;
                                    layoutParams.height = heightNew;
                                    imgView.setLayoutParams(layoutParams);
                                    imgView.requestLayout();
                                    imgView.setImageBitmap(resource);
                                    ViewParent parent = imgView.getParent();
                                    while (parent != null && ((View) parent).getId() != R.id.item_view) {
                                        parent = parent.getParent();
                                    }
                                    if (parent != null) {
                                        ViewGroup.LayoutParams layoutParams1 = ((View) parent).getLayoutParams();
                                        layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        ((View) parent).setLayoutParams(layoutParams1);
                                    }
                                }

                            }
                        });
            }
        }
        // Both tag areas are hidden on every bind, whatever the item holds.
        tagLayout.setVisibility(View.GONE);
        helper.setVisible(R.id.tagLayout, false);
        // Exposure is reported only when the stored main tab is the home tab label and a card is
        // set; hasExpose on the item object limits it to once across rebinds.
        if (TinyPref.getInstance().getString("pre_main_tab_click").equals("首页") && mBaseCard != null) {
            try {
                if (!item.hasExpose) {
                    AliQtTracker.trackAlbumExpose(TinyPref.getInstance().getString("pre_main_tab_click"),
                            TinyPref.getInstance().getString("pre_homepage_top_tab_click"),
                            item.id + "", item.title, mBaseCard.name);
                    item.hasExpose = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        helper.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The history record copies the item's fields, takes vid from the adapter id, and
                // sets contentid and video_status to fixed -1 values.
                Video video = new Video();
                video.id = item.id;
                video.video_image = item.image;
                video.vid = "" + id;
                video.title = item.title;
                video.views = item.views;
                video.albumName = item.title;
                video.contentid = -1;
                video.video_status = "-1";

                // 头条埋点
                if ("首页".equals(TinyPref.getInstance().getString("pre_main_tab_click", "首页")) && mBaseCard != null) {
                    // The position is found with indexOf, which returns the first element equal to
                    // this item.
                    BytedanceTracker.trackHomepageContentClick(item.title, item.id + "", item.url + "", mBaseCard.name, MainPageType.getMainPGTypeName(mBaseCard.type), mBaseCard.id + "", TinyPref.getInstance().getString("pre_homepage_module_name"), mData.indexOf(item) + "");
                    AliQtTracker.trackAlbumClick(TinyPref.getInstance().getString("pre_main_tab_click"),
                            TinyPref.getInstance().getString("pre_homepage_top_tab_click"), "", item.id + "",
                            item.title, mBaseCard.name);
                    TinyPref.getInstance().putString("pre_homepage_top_tab_click_lv2", mBaseCard.name);
                    AliQtTracker.trackAlbumPage(TinyPref.getInstance().getString("pre_main_tab_click"),
                            item.id + "", item.title, "视频", mBaseCard.name);
                }

                // The video is saved locally before the detail page is launched.
                DaoUtils.getDbVideoManager().insertVideoModel(video);
                // The item id is narrowed to int and passed with 1 and the adapter id set through
                // setId.
                VideoPageDetailActivity.launch(mContext, (int) item.id, 1, id);
            }
        });
    }

    /**
     * Must be called before items are clicked, because the click handler reads id at click time.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Size 1 or 2 shows that many views; any other size, including zero, shows all three and reads
     * the first three entries, so the list must then hold at least three.
     */
    private void initTagView(TextView tag1, TextView tag2, TextView tag3, List<Tag> tags) {
        if (tags.size() == 1) {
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

    /**
     * Needs the TextView background to be a GradientDrawable; it paints a transparent fill with a
     * 1px stroke in the tag's border color. Color.parseColor throws IllegalArgumentException on
     * strings it cannot parse.
     */
    private void setTagView(TextView textView, Tag tag) {
        GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground();
        int i = Color.parseColor(tag.border_color);
        gradientDrawable.setColor(Color.parseColor("#00000000"));
        gradientDrawable.setStroke(1, i);
        gradientDrawable.setCornerRadius(PixelUtil.dp2px(2));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        textView.setPadding(PixelUtil.dp2px(3), PixelUtil.dp2px(2), PixelUtil.dp2px(3), PixelUtil.dp2px(2));
        textView.setTextColor(Color.parseColor(tag.getFont_color()));
        textView.setText(tag.name);
    }

    /**
     * Options for the measuring path: no memory cache, fitCenter, and an override of column width
     * by original height, so the decoded bitmap keeps its aspect ratio.
     */
    public RequestOptions requestOptions() {
        return new RequestOptions()
                .dontAnimate()
                .skipMemoryCache(true)
                .fitCenter()
                .override(width,Target.SIZE_ORIGINAL)
                //占位符图片
                .placeholder(R.drawable.shape_default_image_bg)
                //错误占位符
                .error(R.drawable.shape_default_image_bg);
    }

    /**
     * Options for the known-height path, where the view is already sized, so centerCrop fills it
     * exactly.
     */
    public RequestOptions centerCropRequestOptions() {
        return new RequestOptions()
                .dontAnimate()
                .skipMemoryCache(true)
                .centerCrop()
                //占位符图片
                .placeholder(R.drawable.shape_default_image_bg)
                //错误占位符
                .error(R.drawable.shape_default_image_bg);
    }
}
