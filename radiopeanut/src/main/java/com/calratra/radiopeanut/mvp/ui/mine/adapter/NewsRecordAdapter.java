/*
 * Shows a history of viewed content as cards in four layouts, keyed by item type, under date
 * headers of today, yesterday or earlier. The adapter pre-computes two shared layout sizes in its
 * constructor: one for three-thumbnail rows and one for big images. convert first decides whether
 * the row's header is shown, using the type field as state carried from row to row. It then sends
 * the row to one of the init methods by view type. Every card's click launches CardManager with
 * code 14 and the bound item.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.calratra.radiopeanut.mvp.modle.info.HistoryContent;
import com.calratra.radiopeanut.util.DateUtil;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.Spanny;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;
import java.util.TimeZone;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;

/**
 * Items must supply an item type of 0, 1, 2, 3 or 9 to reach a card binder in convert.
 */
public class NewsRecordAdapter extends BaseMultiItemQuickAdapter<HistoryContent, BaseViewHolder> {

    private ImageManager imageManager;
    public static final String TAG = "RecyclerView2List";


    /**
     * This is shared by every big-image card. Its width matches the parent, and its height is
     * computed in the constructor.
     */
    RelativeLayout.LayoutParams layoutParams;
    /**
     * Records the section of the most recently shown header: 0 is today, 1 is yesterday and 2 is
     * earlier. convert reads it on the next bind, so headers are right only when rows are bound
     * from position 0 downward.
     */
    private int type;
    /**
     * This is shared by every thumbnail in the three-image card. Its size is computed in the
     * constructor.
     */
    LinearLayout.LayoutParams params;

    public NewsRecordAdapter() {
        super(null);
        imageManager = new ImageManager(BaseApplication.getInstance());
        // Maps item type 1 to the small-image layout, 0 to text only, 2 to big image and 3 to
        // three small images.
        addItemType(1, R.layout.vw_card_small_image_history);
        addItemType(0, R.layout.vw_card_no_img_history);
        addItemType(2, R.layout.vw_card_big_image_history);
        addItemType(3, R.layout.vw_card_small_images_history);


        // Three thumbnails share the screen width minus 36dp. On a 1080px screen at density 3,
        // that is (1080 - 108) / 3 = 324px wide, with a height of ceil(324 * 2 / 3) = 216px, a 3:2
        // ratio.
        int width = (int) ((PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(36)) * 1.0f / 3);
        int height = (int) Math.ceil(width * 2 * 1.0f / 3);
        params = new LinearLayout.LayoutParams(width, height);

        // The big image is the screen width minus 40dp, times 0.56. On a 1080px screen at density
        // 3, that gives ceil(960 * 0.56) = 538px.
        int mVideoHeight = (int) Math.ceil((PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(40)) * 0.56f);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mVideoHeight);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final HistoryContent card) {
        TextView time = (TextView) holder.getView(R.id.history_time);
        // The first row always shows a header. Its label comes from the item's time: today is type
        // 0, a gap under 3 is type 1 ("yesterday"), and anything else is type 2 ("earlier").
        if (holder.getLayoutPosition() == 0) {
            time.setVisibility(View.VISIBLE);
            if (DateUtil.isSameDay(card.getTime(), TimeZone.getDefault())) {
                this.type = 0;
                time.setText(new Spanny("今天", new FakeBoldSpan()));
            } else if (DateUtil.getGaps(card.getTime()) < 3) {
                this.type = 1;
                time.setText(new Spanny("昨天", new FakeBoldSpan()));
            } else {
                this.type = 2;
                time.setText(new Spanny("更早", new FakeBoldSpan()));
            }
        } else {
            // Every later row compares its own time against the stored type. It shows the
            // "yesterday" header only on the first step from type 0 to 1, and the "earlier" header
            // only on the step from 1 to 2. Any other row hides its header, including an older
            // item that follows type 0 directly.
            final HistoryContent item = getItem(holder.getLayoutPosition());
            if (DateUtil.isSameDay(item.getTime(), TimeZone.getDefault()) && this.type == 0) {
                time.setVisibility(View.GONE);
            } else if (DateUtil.getGaps(item.getTime()) < 3) {
                if (this.type == 0) {
                    this.type = 1;
                    time.setVisibility(View.VISIBLE);
                    time.setText(new Spanny("昨天", new FakeBoldSpan()));
                } else {
                    time.setVisibility(View.GONE);
                }
            } else if (this.type == 1) {
                this.type = 2;
                time.setVisibility(View.VISIBLE);
                time.setText(new Spanny("更早", new FakeBoldSpan()));
            } else {
                time.setVisibility(View.GONE);
            }
        }

        // Types 2 and 9 share the big-image binder. Any other view type binds only the header.
        switch (holder.getItemViewType()) {
            case 0:
                initNoImgCard(holder, card);
                break;
            case 1:
                initSmallCard(holder, card);
                break;
            case 2:
            case 9:
                initBigImgCard(holder, card);
                break;
            case 3:
                initThreeSmallCard(holder, card);
                break;
        }
    }


    private void initSmallCard(BaseViewHolder holder, final HistoryContent card) {
        View vContent = holder.getView(R.id.contentLayout);
        TextView titleTv = (TextView) holder.getView(R.id.card_tv_title);
        TextView authorTv = (TextView) holder.getView(R.id.card_tv_author);
        TextView playTv = (TextView) holder.getView(R.id.tv_source);
        TextView numTv = (TextView) holder.getView(R.id.card_read_num);
        titleTv.setText(card.title);
        TextView authorTv1 = (TextView) holder.getView(R.id.card_tv_author1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vContent.getLayoutParams();
        // Measures the title against the screen width minus 170dp, which is the room left beside
        // the thumbnail. At most 3 lines are counted.
        int linenumbers = getLineNumbers(card.getTitle(), titleTv.getPaint(), PixelUtil.getScreenWidth(vContent.getContext()) - PixelUtil.dp2px(170));
        // A title of three or more lines gets a 105dp-tall content area. The author view is
        // hidden, and the publish time moves to numTv. Shorter titles keep two lines at 80dp, with
        // the author view shown instead.
        if (linenumbers >= 3) {
            titleTv.setMaxLines(3);
            params.height = PixelUtil.dp2px(105);
            //隐藏作者
            authorTv.setVisibility(View.GONE);
            //展示时间
            numTv.setVisibility(View.VISIBLE);

        } else {
            titleTv.setMaxLines(2);
            params.height = PixelUtil.dp2px(80);
            authorTv.setVisibility(View.VISIBLE);
            numTv.setVisibility(View.GONE);
        }
        authorTv1.setText(card.views);
        vContent.setLayoutParams(params);
        numTv.setText(card.pub_time);
        // The publish time is written to both views, so whichever one the line count left visible
        // shows it.
        authorTv.setText(card.pub_time);

        ImageView imgCard = (ImageView) holder.getView(R.id.small_image);
        TextView duration = (TextView) holder.getView(R.id.card_tv_duration);
        View video_icon = holder.getView(R.id.iv_video_icon);
        TextView tag1 = (TextView) holder.getView(R.id.card_tag1);
        TextView tag2 = (TextView) holder.getView(R.id.card_tag2);
        TextView tag3 = (TextView) holder.getView(R.id.card_tag3);
        TextView imgTv = (TextView) holder.getView(R.id.imgSizeTv);
        // For content type 2, a count label such as "6图" is shown. All other types hide it.
        if (card.getType() == 2) {
            imgTv.setVisibility(View.VISIBLE);
            imgTv.setText(card.getImg_num() + "图");
        } else {
            imgTv.setVisibility(View.GONE);
        }


        imageManager.ShowImagedefault(card.getImage(), imgCard);
        // The video icon and all three tag views are always hidden on this card.
        video_icon.setVisibility(View.GONE);
        tag1.setVisibility(View.GONE);
        tag2.setVisibility(View.GONE);
        tag3.setVisibility(View.GONE);
        holder.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Tracker.onClick(v);
                CardManager.launchTypeActivity(mContext, 14, card);
            }
        });
    }

    /**
     * Counts how many lines str would occupy at the given width, capped at ret[1] = 3. Each pass
     * measures the first line of what remains and cuts it off the front with substring. For
     * example, a title that would take five lines returns 3, and an empty or null title returns 0.
     */
    public int getLineNumbers(String str, TextPaint paint, int width) {
        int[] ret = {0, 3};
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int end = 0;
        int i = 0;
        while (end < str.length()) {
            str = str.substring(end);
            end = getLineMaxNumber(str, paint, width);
            i++;
            // The cap also ends the loop when a measurement returns 0, because then end stays 0
            // and the string is never shortened.
            if (i >= ret[1]) {
                break;
            }
        }
        return i;
    }

    /**
     * Returns the character index where the first line ends when the trimmed string is laid out in
     * a StaticLayout of the given width. It returns 0 for a null or empty string, a null paint, or
     * any exception thrown during layout.
     */
    public int getLineMaxNumber(String str, TextPaint paint, int width) {
        int outpos = 0;
        if (str == null || "".equals(str)) {
            return 0;
        }
        if (paint == null) {
            return 0;
        }

        try {
            str = str.trim();
            outpos = new StaticLayout(str, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false).getLineEnd(0);
            return outpos;
        } catch (Exception e) {
            return outpos;
        }
    }

    private void initNoImgCard(BaseViewHolder holder, final HistoryContent card) {
        holder.setText(R.id.card_tv_title, card.getTitle());
        TextView tag1 = (TextView) holder.getView(R.id.card_tag1);
        TextView tag2 = (TextView) holder.getView(R.id.card_tag2);
        TextView tag3 = (TextView) holder.getView(R.id.card_tag3);
        TextView source = (TextView) holder.getView(R.id.card_tv_author);
        TextView duration = (TextView) holder.getView(R.id.card_tv_duration);
        // In this layout the duration view holds the publish time, and the author view holds the
        // view count.
        duration.setText(card.pub_time);
        source.setText(card.views);
        holder.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Tracker.onClick(v);
                CardManager.launchTypeActivity(mContext, 14, card);
            }
        });
    }

    private void initBigImgCard(BaseViewHolder holder, final HistoryContent card) {
        ImageView cardImg = (ImageView) holder.getView(R.id.big_img);
        TextView videostate = (TextView) holder.getView(R.id.iv_status);
        TXCloudVideoView fullScreenVideo = (TXCloudVideoView) holder.getView(R.id.jz_video);
        TextView source = (TextView) holder.getView(R.id.card_tv_author);
        TextView num = (TextView) holder.getView(R.id.card_read_num);
        TextView tag1 = (TextView) holder.getView(R.id.card_tag1);
        TextView tag2 = (TextView) holder.getView(R.id.card_tag2);
        TextView tag3 = (TextView) holder.getView(R.id.card_tag3);
        TextView title = (TextView) holder.getView(R.id.card_tv_title);
        TextView tagTv = (TextView) holder.getView(R.id.tagTv);
        TextView imgTv = (TextView) holder.getView(R.id.imgSizeTv);
        View loadProgress = holder.getView(R.id.load_progress);
        holder.addOnClickListener(R.id.big_img);
        // Not every layout mapped to the big-image binder necessarily has a progress view, so it
        // is hidden only when it is found.
        if (loadProgress != null) {
            loadProgress.setVisibility(View.GONE);
        }
        if (card.getType() == 2) {
            imgTv.setVisibility(View.VISIBLE);
            imgTv.setText(card.getImg_num() + "图");
        } else {
            imgTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(card.getTitle())) {
            title.setVisibility(View.VISIBLE);
            title.setText(card.getTitle());
        } else {
            title.setVisibility(View.GONE);
        }
        // The shared layout params give every big image the height computed for video.
        cardImg.setLayoutParams(layoutParams);
        tagTv.setVisibility(View.GONE);
        source.setText(card.views);
        // For content type 2 the status view and the image are shown, and the video view is
        // hidden. Other types leave these three views' visibility as it was.
        if (card.getType() == 2) {
            videostate.setVisibility(View.VISIBLE);
            fullScreenVideo.setVisibility(View.GONE);
            cardImg.setVisibility(View.VISIBLE);
        }
        imageManager.ShowImagedefault(card.getImage(), cardImg);

        ((TextView) holder.getView(R.id.card_tv_duration)).setText(card.pub_time);
        // Taps on the image and on the whole row both open the same screen with code 14.
        cardImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Tracker.onClick(v);
                CardManager.launchTypeActivity(mContext, 14, card);
            }
        });
        holder.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Tracker.onClick(v);
                CardManager.launchTypeActivity(mContext, 14, card);
            }
        });
    }


    private void initThreeSmallCard(BaseViewHolder holder, final HistoryContent card) {
        holder.setText(R.id.card_tv_title, card.getTitle());
        TextView source = (TextView) holder.getView(R.id.card_tv_author);
        TextView num = (TextView) holder.getView(R.id.card_read_num);
        TextView tag1 = (TextView) holder.getView(R.id.card_tag1);
        TextView tag2 = (TextView) holder.getView(R.id.card_tag2);
        TextView tag3 = (TextView) holder.getView(R.id.card_tag3);
        ImageView icon1 = (ImageView) holder.getView(R.id.small_image1);
        ImageView icon2 = (ImageView) holder.getView(R.id.small_image2);
        ImageView icon3 = (ImageView) holder.getView(R.id.small_image3);

        source.setText(card.views);

        // The first thumbnail always gets the shared 3:2 size. The second and third are sized only
        // when the list has that many images.
        icon1.setLayoutParams(params);
        TextView imgTv = (TextView) holder.getView(R.id.imgSizeTv);
        TextView d = (TextView) holder.getView(R.id.card_tv_duration);

        d.setText(card.pub_time);
        if (card.getType() == 2) {
            imgTv.setVisibility(View.VISIBLE);
            imgTv.setText(card.getImg_num() + "图");
        } else {
            imgTv.setVisibility(View.GONE);
        }

        // Images are taken in order from getImages(). The first and third use their own
        // placeholder drawables, and a missing or empty list loads none.
        if (card.getImages() != null && !card.getImages().isEmpty()) {
            imageManager.ShowImage(card.getImages().get(0), icon1, R.drawable.bg_default_left);
            if (card.getImages().size() >= 2) {
                icon2.setLayoutParams(params);
                imageManager.ShowImage(card.getImages().get(1), icon2);
            }

            if (card.getImages().size() >= 3) {
                icon3.setLayoutParams(params);
                imageManager.ShowImage(card.getImages().get(2), icon3, R.drawable.bg_default_right);
            }
        }
        holder.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Tracker.onClick(v);
                CardManager.launchTypeActivity(mContext, 14, card);
            }
        });
    }

    /**
     * One tag shows only tag1, and two tags show tag1 and tag2. Any other size makes all three
     * visible and reads indexes 0 to 2.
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
     * Paints the tag's background with border_color as both fill and a 1px stroke, with 2dp
     * corners. It sets 9dp text (unit 1 is COMPLEX_UNIT_DIP) in font_color. If the background is
     * not a GradientDrawable or a color string fails to parse, the catch sets only the name.
     */
    private void setTagView(TextView tv, Tag tag) {
        try {
            GradientDrawable myGrad = (GradientDrawable) tv.getBackground();
            int color = Color.parseColor(tag.border_color);
            myGrad.setColor(color);
            myGrad.setStroke(1, color);
            myGrad.setCornerRadius(PixelUtil.dp2px(2.0f));

            tv.setTextSize(1, 9.0f);
            tv.setPadding(PixelUtil.dp2px(3.0f), PixelUtil.dp2px(2.0f), PixelUtil.dp2px(3.0f), PixelUtil.dp2px(2.0f));
            tv.setTextColor(Color.parseColor(tag.getFont_color()));
            tv.setText(tag.name);
        } catch (Exception e) {
            tv.setText(tag.name);
        }
    }


}
