/*
 * Renders a mixed list of BaseContent news cards, choosing one of four layouts by item view type
 * and filling in title, source, time, images and view count. Thumbnail and big-image sizes are
 * computed once in the constructor from the screen width and shared by every row. An optional
 * search key, set with setKey, highlights matches in titles. An optional BaseCard, set with
 * setBaseCard, turns on exposure tracking and routes clicks to home-page events instead of
 * search-result events. Every card's click handler calls trackNewsContentClick and opens the
 * content through CardManager with type 14.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseMultiItemQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.Tag;
import com.calratra.radiopeanut.mvp.modle.info.BaseCard;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.util.SpannableUtil;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.MainPageType;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

/**
 * 首页新闻列表适配器
 * 无图标题 -0
 * 有图标题 -1
 * 一张大图 -2、9
 * 多张小图 -3
 */
public class NewsContentAdapter extends BaseMultiItemQuickAdapter<BaseContent, BaseViewHolder> {

    public static final String TAG = "RecyclerView2List";
    /**
     * Built with the application instance, so every row and every adapter instance share a loader
     * that is independent of any one screen.
     */
    private ImageManager imageManager = new ImageManager(BaseApplication.getInstance());
    /**
     * Thumbnail size for the three-image card; this single instance is set on every thumbnail
     * view.
     */
    LinearLayout.LayoutParams params;
    /**
     * Big-image size: full parent width, with a height fixed in the constructor.
     */
    RelativeLayout.LayoutParams layoutParams;
    private String key;   //搜索关键字
    /**
     * When null, exposure events are skipped and clicks are reported as search-result clicks.
     */
    private BaseCard mBaseCard;
    private int testLength;

    public void setKey(String key) {
        this.key = key;
    }

    public void setBaseCard(BaseCard baseCard){
        this.mBaseCard = baseCard;
    }

    public NewsContentAdapter() {
        super(null);
        // View types 2 and 9 share the big-image layout and are bound by the same method.
        addItemType(1, R.layout.vw_card_small_image);
        addItemType(0, R.layout.vw_card_no_img);
        addItemType(2, R.layout.vw_card_big_image);
        addItemType(9, R.layout.vw_card_big_image);
        addItemType(3, R.layout.vw_card_small_images);
        // Splits the screen width less 36dp into three equal thumbnails at a 3:2 ratio. For
        // example, a 1080px screen at density 3 gives (1080 - 108) / 3 = 324px wide and ceil(216)
        // = 216px high.
        int width = (int) ((PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(36)) * 1.0f / 3);
        int height = (int) Math.ceil(width * 2 * 1.0f / 3);
        params = new LinearLayout.LayoutParams(width, height);
        // The big image's height is 0.56 of the screen width less 40dp. For example, (1080 - 120)
        // * 0.56 = 537.6, which rounds up to 538px.
        int width1 = (int) Math.ceil((PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(40)) * 0.56f);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width1);
    }

    @Override
    protected void convert(BaseViewHolder holder, final BaseContent card) {

        // Hides the divider under the last row, but keeps it while a load-more is running, since
        // more rows will follow.
        if (holder.getLayoutPosition() == getData().size() - 1 && !isLoading()) {
            holder.setVisible(R.id.divider, false);
        } else {
            holder.setVisible(R.id.divider, true);
        }

        // Dispatches on the view type the base adapter resolved for this item. A type not listed
        // here gets only the divider and tracking logic.
        switch (holder.getItemViewType()) {
            case 0:
                initNoImgCard(holder, card);
                break;
            case 1: //左边图片
                initSmallCard(holder, card);
                break;
            case 2:
                initBigImgCard(holder, card);
                break;
            case 9:
                initBigImgCard(holder, card);
                break;
            case 3:
                initThreeSmallCard(holder, card);
                break;
        }

        // Exposure is reported only when the stored main-tab value is 首页 (a missing value counts
        // as 首页) and a BaseCard is set. Setting hasExpose on the item keeps this to one event per
        // item, even though convert runs again each time the row is rebound while scrolling.
        if ("首页".equals(TinyPref.getInstance().getString("pre_main_tab_click", "首页"))) {
            // 资讯-当前card触发
            if (mBaseCard != null && !card.hasExpose) {
                AliQtTracker.trackInfoExpose(TinyPref.getInstance().getString("pre_main_tab_click"),
                        TinyPref.getInstance().getString("pre_homepage_top_tab_click"), "",
                        card.id + "", card.title, mBaseCard.name);
                card.hasExpose = true;
            }
        }


    }


    /**
     * Binds the small-image card, sizing its text block by how many lines the title needs and
     * opening the content on a root click.
     */
    private void initSmallCard(BaseViewHolder holder, final BaseContent card) {
        View contentLayout = holder.getView(R.id.contentLayout);
        TextView card_tv_title = holder.getView(R.id.card_tv_title);
        TextView card_tv_author = holder.getView(R.id.card_tv_author);
        TextView tv_source = holder.getView(R.id.tv_source);
        tv_source.setText(card.source_title);
        TextView card_read_num = holder.getView(R.id.card_read_num);

        //名字设置搜索关键字变色
        if (!TextUtils.isEmpty(key)) {
            card_tv_title.setText(SpannableUtil.getForegroundColorSpan1(card.title, key, "#ff4f53"));
        } else {
            card_tv_title.setText(card.title);
        }

        TextView card_tv_author1 = holder.getView(R.id.card_tv_author1);

        // This local shadows the field of the same name; it edits the content area's own params,
        // which are written back further down.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // The title is measured against the screen width less a fixed 170dp.
        int width = PixelUtil.getScreenWidth(contentLayout.getContext()) - PixelUtil.dp2px(170);
        int length = getLineNumbers(card.getTitle(), card_tv_title.getPaint(), width);
        // The line count is capped at 3. For example, a 40-character title fitting 18 characters
        // per line ends at offsets 18, 36 and 40, giving 3: the title then gets 3 lines, a 105dp
        // block and the read-count view. Shorter titles get 2 lines, an 80dp block and the author
        // view.
        if (length >= 3) {
            card_tv_title.setMaxLines(3);
            layoutParams.height = PixelUtil.dp2px(105);
            card_tv_author.setVisibility(View.GONE);
            card_read_num.setVisibility(View.VISIBLE);
        } else {
            card_tv_title.setMaxLines(2);
            layoutParams.height = PixelUtil.dp2px(80);
            card_tv_author.setVisibility(View.VISIBLE);
            card_read_num.setVisibility(View.GONE);
        }
        card_tv_author1.setText(card.views);
        contentLayout.setLayoutParams(layoutParams);
        // pub_time is written to both views; the branch above leaves exactly one of them visible.
        card_read_num.setText(card.pub_time);
        card_tv_author.setText(card.pub_time);

        ImageView img = holder.getView(R.id.small_image);
        TextView card_tv_duration = holder.getView(R.id.card_tv_duration);
        View iv_video_icon = holder.getView(R.id.iv_video_icon);
        TextView tag1 = holder.getView(R.id.card_tag1);
        TextView tag2 = holder.getView(R.id.card_tag2);
        TextView tag3 = holder.getView(R.id.card_tag3);
        TextView imgSizeView = holder.getView(R.id.imgSizeTv);

        // Type 2 items show an image-count badge built from img_num; for example, 5 gives 5图.
        if (card.getType() == 2) {
            imgSizeView.setVisibility(View.VISIBLE);
            imgSizeView.setText(card.getImg_num() + "图");
        } else {
            imgSizeView.setVisibility(View.GONE);
        }
        imageManager.ShowImagedefault(card.getImage(), img);
        // The video icon and all three tags are always hidden in this layout, so a recycled row
        // never shows stale ones.
        iv_video_icon.setVisibility(View.GONE);
        tag1.setVisibility(View.GONE);
        tag2.setVisibility(View.GONE);
        tag3.setVisibility(View.GONE);

        holder.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                trackNewsContentClick(card);
                CardManager.launchTypeActivity(mContext, 14, card);
            }
        });

    }

    /**
     * Counts wrapped lines, up to 3, by repeatedly asking how many characters fit on the first
     * line of the remaining text and advancing past them. It returns 0 for null or empty text.
     */
    public int getLineNumbers(String str, TextPaint paint, int width) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int lineNum = 0;
        int offset = 0;
        while (offset < str.length()) {
            offset += getLineMaxNumber(str.substring(offset), paint, width);
            lineNum++;
            // Stops at 3 lines, so even a step that advances by 0 ends the loop after three
            // passes.
            if (lineNum >= 3) break;
        }
        return lineNum;
    }

    /**
     * Returns how many characters of the trimmed text fit on one line of the given pixel width. It
     * returns 0 for empty text, a null paint or any layout failure.
     */
    public int getLineMaxNumber(String str, TextPaint paint, int width) {
        if (str == null || "".equals(str)) return 0;

        if (paint == null) {
            return 0;
        }
        try {
            str = str.trim();
            StaticLayout staticLayout = new StaticLayout(str, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            int num = staticLayout.getLineEnd(0);
            return num;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Estimates how many characters fit across the full screen width. It divides the width less
     * the view's total padding by the average character width measured from str. For example, 10
     * characters measuring 305px average 30px, so (1080 - 40) / 30 = 34.
     */
    public static int getLineMaxNumber(Context context, String str, TextView textView) {
        int length = str.length();
        float testSize = textView.getPaint().measureText(str);
        int num = (int) testSize;
        int testLength = num / length;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float width = dm.widthPixels;
        int widthWithoutPadding = (int) width - (textView.getTotalPaddingLeft() + textView.getTotalPaddingRight());
        int arrsize = widthWithoutPadding / testLength;
        return arrsize;
    }

    /**
     * Binds the text-only card: a title, highlighted when a search key is set, plus source and
     * publish time.
     */
    private void initNoImgCard(BaseViewHolder holder, final BaseContent card) {
        if (!TextUtils.isEmpty(key)) {
            holder.setText(R.id.card_tv_title, SpannableUtil.getForegroundColorSpan1(card.title, key, "#ff4f53"));
        } else {
            holder.setText(R.id.card_tv_title, card.getTitle());
        }
        TextView tag1 = holder.getView(R.id.card_tag1);
        TextView tag2 = holder.getView(R.id.card_tag2);
        TextView tag3 = holder.getView(R.id.card_tag3);
        TextView card_tv_author = holder.getView(R.id.card_tv_author);
        TextView tv_source = holder.getView(R.id.tv_source);
        tv_source.setText(card.source_title);
        int type = card.getType();
        TextView carTime = holder.getView(R.id.card_tv_duration);
        // The same publish time is written to both the duration view and the author view.
        carTime.setText(card.pub_time);
        card_tv_author.setText(card.pub_time);

        holder.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                CardManager.launchTypeActivity(mContext, 14, card);
                trackNewsContentClick(card);
            }
        });
    }

    /**
     * 埋点：点击资讯详情
     */
    private void trackNewsContentClick(BaseContent content) {
        // Every tracking step runs inside this try block, so no failure here can stop the caller's
        // launch of the content screen.
        try {
            // With the main tab at 首页 (or unset) and a BaseCard present, the click is reported as
            // a home-page content click. The list position comes from mData.indexOf, which is -1
            // if the item is no longer in the data.
            if ("首页".equals(TinyPref.getInstance().getString("pre_main_tab_click", "首页")) && mBaseCard != null) {
                //点击 我的领域 列表项
                BytedanceTracker.trackHomepageContentClick(content.title, content.id + "", content.url + "", mBaseCard.name,
                        MainPageType.getMainPGTypeName(mBaseCard.type), mBaseCard.id + "",
                        TinyPref.getInstance().getString("pre_homepage_top_tab_click"), mData.indexOf(content) + "");
                // 资讯-当前card内容点击
                AliQtTracker.trackInfoClick(TinyPref.getInstance().getString("pre_main_tab_click"),
                        TinyPref.getInstance().getString("pre_homepage_top_tab_click"), "",
                        content.id + "", content.title, mBaseCard.name);
            } else {
                // Without a BaseCard, or on another tab, the click is logged as a search result
                // under the stored classification, which defaults to 综合.
                BytedanceTracker.trackSearchClickResults(TinyPref.getInstance().getString("key_click_classfy", "综合"),
                        mData.indexOf(content) + "", content.title, content.id + "");
            }
            //存内容id，title，小栏目id，title给列表页埋点使用
            TinyPref.getInstance().putString("pre_temp_args1", content.id + "");
            // Each value is concatenated with an empty string, so a null field is stored as the
            // text "null" rather than as null.
            TinyPref.getInstance().putString("pre_temp_args2", content.title + "");
            TinyPref.getInstance().putString("pre_temp_args3", mBaseCard.name + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the big-image card used for types 2 and 9. It sets the shared full-width size on the
     * image, and both the image and the root view open the content.
     */
    private void initBigImgCard(BaseViewHolder holder, final BaseContent card) {
        ImageView bgImg = holder.getView(R.id.big_img);
        TextView iv_status = holder.getView(R.id.iv_status);
        TXCloudVideoView jzVideoPlayerStandard = holder.getView(R.id.jz_video);
        TextView card_tv_author = holder.getView(R.id.card_tv_author);
        TextView tag1 = holder.getView(R.id.card_tag1);
        TextView tag2 = holder.getView(R.id.card_tag2);
        TextView tag3 = holder.getView(R.id.card_tag3);
        TextView tv_source = holder.getView(R.id.tv_source);
        tv_source.setText(card.source_title);
        TextView titleTv = holder.getView(R.id.card_tv_title);
        TextView tagTv = holder.getView(R.id.tagTv);
        TextView imgSizeView = holder.getView(R.id.imgSizeTv);

        View loadVideo = holder.getView(R.id.load_progress);
        // Registers the image as a child click target, in addition to the direct listener set
        // further down.
        holder.addOnClickListener(R.id.big_img);

        // The loading indicator may be absent from the layout, so it is hidden only when the view
        // is found.
        if (loadVideo != null) loadVideo.setVisibility(View.GONE);

        if (card.getType() == 2) {
            imgSizeView.setVisibility(View.VISIBLE);
            imgSizeView.setText(card.getImg_num() + "图");
        } else {
            imgSizeView.setVisibility(View.GONE);
        }


        // An empty title hides the title view entirely rather than leaving a blank line.
        if (!TextUtils.isEmpty(card.getTitle())) {
            titleTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(key)) {
                titleTv.setText(SpannableUtil.getForegroundColorSpan1(card.title, key, "#ff4f53"));
            } else {
                titleTv.setText(card.title);
            }
        } else {
            titleTv.setVisibility(View.GONE);
        }
        bgImg.setLayoutParams(layoutParams);
        tagTv.setVisibility(View.GONE);
        //设置是直播还是视频
        card_tv_author.setText(card.views);
        // Only type 6 changes these three views; other types leave them as the layout or the
        // earlier binding set them.
        if (card.getType() == 6) {
            iv_status.setVisibility(View.VISIBLE);
            jzVideoPlayerStandard.setVisibility(View.GONE);
            bgImg.setVisibility(View.VISIBLE);
        }
        imageManager.ShowImagedefault(card.getImage(), bgImg);
        TextView carTime = holder.getView(R.id.card_tv_duration);
        carTime.setText(card.pub_time);
        bgImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                CardManager.launchTypeActivity(mContext, 14, card);
                trackNewsContentClick(card);
            }
        });
        holder.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                CardManager.launchTypeActivity(mContext, 14, card);
                trackNewsContentClick(card);
            }
        });
    }

    /**
     * Binds the three-thumbnail card. The first three URLs from getImages fill the thumbnails,
     * with placeholder drawables on the outer two.
     */
    private void initThreeSmallCard(BaseViewHolder holder, final BaseContent card) {
        if (!TextUtils.isEmpty(key)) {
            holder.setText(R.id.card_tv_title, SpannableUtil.getForegroundColorSpan1(card.title, key, "#ff4f53"));
        } else {
            holder.setText(R.id.card_tv_title, card.getTitle());
        }
        TextView tv_source = holder.getView(R.id.tv_source);
        tv_source.setText(card.source_title);
        TextView card_tv_author = holder.getView(R.id.card_tv_author);
        TextView tag1 = holder.getView(R.id.card_tag1);
        TextView tag2 = holder.getView(R.id.card_tag2);
        TextView tag3 = holder.getView(R.id.card_tag3);
        ImageView img1 = holder.getView(R.id.small_image1);
        ImageView img2 = holder.getView(R.id.small_image2);
        ImageView img3 = holder.getView(R.id.small_image3);
        card_tv_author.setText(card.views);
        // img1 always takes the shared thumbnail size. img2 and img3 are resized and loaded only
        // when enough images exist, and are cleared when there are only one or two images.
        img1.setLayoutParams(params);
        TextView imgSizeView = holder.getView(R.id.imgSizeTv);
        TextView carTime = holder.getView(R.id.card_tv_duration);
        carTime.setText(card.pub_time);
        if (card.getType() == 2) {
            imgSizeView.setVisibility(View.VISIBLE);
            imgSizeView.setText(card.getImg_num() + "图");
        } else {
            imgSizeView.setVisibility(View.GONE);
        }
        List<String> images = card.getImages();
        // With a null or empty image list, none of the three image views is loaded or cleared.
        if (images != null && !images.isEmpty()) {
            imageManager.ShowImage(images.get(0), img1, R.drawable.bg_default_left);

            if (images.size() >= 2) {
                img2.setLayoutParams(params);
                imageManager.ShowImage(images.get(1), img2);
            } else {
                img2.setImageDrawable(null);
            }
            if (images.size() >= 3) {
                img3.setLayoutParams(params);
                imageManager.ShowImage(images.get(2), img3, R.drawable.bg_default_right);
            } else {
                img3.setImageDrawable(null);
            }
        }

        holder.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // The call is wrapped again so that even an unexpected throw cannot prevent the
                // launch that follows.
                try {
                    trackNewsContentClick(card);
                } catch (Exception e) {
                }
                CardManager.launchTypeActivity(mContext, 14, card);
            }
        });

    }

    /**
     * Shows as many tag views as the list supplies, up to three, and styles each from its Tag. A
     * list of size 1 or 2 uses only the first one or two views.
     */
    private void initTagView(final TextView tag1, final TextView tag2, final TextView tag3, List<Tag> list) {
        if (list.size() == 1) {
            tag1.setVisibility(View.VISIBLE);
            tag2.setVisibility(View.GONE);
            tag3.setVisibility(View.GONE);
            setTagView(tag1, list.get(0));
        } else if (list.size() == 2) {
            tag1.setVisibility(View.VISIBLE);
            tag2.setVisibility(View.VISIBLE);
            tag3.setVisibility(View.GONE);
            setTagView(tag1, list.get(0));
            setTagView(tag2, list.get(1));
        } else {
            tag1.setVisibility(View.VISIBLE);
            tag2.setVisibility(View.VISIBLE);
            tag3.setVisibility(View.VISIBLE);
            setTagView(tag1, list.get(0));
            setTagView(tag2, list.get(1));
            setTagView(tag3, list.get(2));
        }
    }

    /**
     * Styles one tag badge: the fill and a 1px border both take border_color, with 2dp corners,
     * 9dp text and the font_color. If the background is not a GradientDrawable or a colour string
     * fails to parse, only the name is set.
     */
    private void setTagView(TextView textView, Tag tag) {
        try {
            // mutate() gives this view its own drawable state, so recolouring one badge does not
            // change others that share the same background resource.
            GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
            int bgColor = Color.parseColor(tag.border_color);
            drawable.setColor(bgColor);
            drawable.setStroke(1, bgColor);
            drawable.setCornerRadius(PixelUtil.dp2px(2));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            textView.setPadding(PixelUtil.dp2px(3), PixelUtil.dp2px(2), PixelUtil.dp2px(3), PixelUtil.dp2px(2));
            textView.setTextColor(Color.parseColor(tag.getFont_color()));
            textView.setText(tag.name);
        } catch (Exception e) {
            textView.setText(tag.name);
        }
    }


}
