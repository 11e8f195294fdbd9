/*
 * Binds home-feed Article items to card layouts, choosing the layout from the item view type
 * registered in the constructor and filling it in convert. The constructor works out two image
 * sizes from the screen width once. The card builders then reuse those LayoutParams objects rather
 * than measuring on each row. Each builder reads title, pub_time, views, image, tags and type from
 * the Article into its own layout. Each also sets visibility in both branches of its conditions,
 * because holders are recycled between rows with different content.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseMultiItemQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.Article;
import com.calratra.radiopeanut.mvp.modle.Tag;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;

/**
 * 首页文章适配器
 */
public class SubContentAdapter extends BaseMultiItemQuickAdapter<Article, BaseViewHolder> {

    /**
     * Built from the application instance rather than an activity, and shared by every row this
     * adapter binds.
     */
    private ImageManager imageManager = new ImageManager(BaseApplication.getInstance());

    /**
     * One object for the three-image card's thumbnails; the same instance is set on each image
     * view, so changing it would change all of them at once.
     */
    LinearLayout.LayoutParams params;

    /**
     * Full-width, fixed-height size shared by the big cover image and the video view.
     */
    RelativeLayout.LayoutParams layoutParams;

    public SubContentAdapter() {
        // Starts with no data; the list is supplied later through the base adapter.
        super(null);

        // Maps each item view type to a layout; 2 and 9 share the big-image layout, and convert
        // groups them the same way.
        addItemType(1, R.layout.vw_card_small_image);
        addItemType(0, R.layout.vw_card_no_img);
        addItemType(2, R.layout.vw_card_big_image);
        addItemType(9, R.layout.vw_card_big_image);
        addItemType(3, R.layout.vw_card_small_images);

        // Thumbnail width is a third of the screen width after 38dp of margins; with a 1080px
        // screen and dp2px(38) giving 114, (1080 - 114) / 3 = 322px.
        int width = (int) ((PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(38)) * 1.0f / 3);
        // Height keeps a 3:2 ratio, rounded up: ceil(322 * 2 / 3) = ceil(214.67) = 215px for the
        // example above.
        int hight = (int) Math.ceil(width * 2 * 1.0f / 3);
        params = new LinearLayout.LayoutParams(width, hight);

        // Cover height is 0.56 of the width left after 40dp of margins, close to a 16:9 frame;
        // with 1080px and dp2px(40) giving 120, ceil(960 * 0.56) = ceil(537.6) = 538px.
        int hight2 = (int) Math.ceil((PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(40)) * 0.56f);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hight2);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Article article) {
        // The item view type picks the builder; type 0 and any type not listed fall through to the
        // no-image card.
        switch (baseViewHolder.getItemViewType()) {
            case 0://无图
            default:
                initNoImgCard(baseViewHolder, article);
                break;
            case 1://左置小图
                initSmallCard(baseViewHolder, article);
                break;
            case 2://大图
            case 9:
                initBigImgCard(baseViewHolder, article);
                break;
            case 3://三图
                initThreeSmallCard(baseViewHolder, article);
                break;
            case 6:
            case 7:
                initAudImageTextV(baseViewHolder, article);
                break;
            case 8:
                initAudAppViewHolder(baseViewHolder, article);
                break;
        }
    }


    /**
     * 小图标题卡片
     */
    private void initSmallCard(BaseViewHolder baseViewHolder, final Article article) {
        ImageView smallImage = (ImageView) baseViewHolder.getView(R.id.small_image);
        baseViewHolder.setText(R.id.card_tv_title, article.getTitle());
        TextView mAuthorView = (TextView) baseViewHolder.getView(R.id.card_tv_author);
        View isAudioView = baseViewHolder.getView(R.id.iv_video_icon);
        TextView readNum = (TextView) baseViewHolder.getView(R.id.card_read_num);
        TextView tagView1 = (TextView) baseViewHolder.getView(R.id.card_tag1);
        TextView tagView2 = (TextView) baseViewHolder.getView(R.id.card_tag2);
        TextView tagView3 = (TextView) baseViewHolder.getView(R.id.card_tag3);
        View contentLayout = baseViewHolder.getView(R.id.contentLayout);
        TextView titleTv = (TextView) baseViewHolder.getView(R.id.card_tv_title);

        // 内容区高度为两行标题高度加上固定间距
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // Line height comes from the title's own paint (descent minus ascent), so the block
        // follows the title's actual text size.
        Paint.FontMetrics fontMetrics = titleTv.getPaint().getFontMetrics();
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        int height = (int) Math.ceil(fontHeight);
        // Worked example: a font height of 47.3px rounds up to 48, giving 96px plus dp2px(36); the
        // value is written into the view's existing params object.
        layoutParams1.height = height * 2 + PixelUtil.dp2px(36);

        // Despite the ids, card_tv_author1 shows the view count here and card_tv_author below
        // shows the publish time.
        baseViewHolder.setText(R.id.card_tv_author1, article.views);

        imageManager.ShowImagedefault(article.image, smallImage);
        mAuthorView.setText(article.pub_time);
        // Article type 4, which is separate from the item view type, shows the video marker; the
        // else branch hides it so a recycled holder does not keep it.
        if (article.getType() == 4){
            isAudioView.setVisibility(View.VISIBLE);
        }else {
            isAudioView.setVisibility(View.GONE);
        }
        // A null or empty tag list hides all three tag views; otherwise initTagView decides their
        // state.
        if (article.getTags() != null && article.getTags().size() != 0){

            initTagView(tagView1, tagView2, tagView3, article.getTags());
        }else {
            tagView1.setVisibility(View.GONE);
            tagView2.setVisibility(View.GONE);
            tagView3.setVisibility(View.GONE);
        }
    }


    /**
     * 无图标题卡片
     */
    private void initNoImgCard(BaseViewHolder baseViewHolder, final Article article) {
        baseViewHolder.setText(R.id.card_tv_title, article.getTitle());
        TextView tv_author = (TextView) baseViewHolder.getView(R.id.card_tv_author);
        TextView time = (TextView) baseViewHolder.getView(R.id.card_tv_duration);
        TextView tagView1 = (TextView) baseViewHolder.getView(R.id.card_tag1);
        TextView tagView2 = (TextView) baseViewHolder.getView(R.id.card_tag2);
        TextView tagView3 = (TextView) baseViewHolder.getView(R.id.card_tag3);
        article.getType();

        // In this layout card_tv_duration shows the publish time and card_tv_author shows the view
        // count.
        time.setText(article.pub_time);
        tv_author.setText(article.views);
        if (article.getTags() != null && article.getTags().size() != 0){
            initTagView(tagView1, tagView2, tagView3, article.getTags());
        }else {
            tagView1.setVisibility(View.GONE);
            tagView2.setVisibility(View.GONE);
            tagView3.setVisibility(View.GONE);
        }
    }

    /**
     * 全图卡片/视频卡片
     */
    private void initBigImgCard(BaseViewHolder baseViewHolder, final Article article) {
        ImageView bigImg = (ImageView) baseViewHolder.getView(R.id.big_img);
        TextView iv_status = (TextView) baseViewHolder.getView(R.id.iv_status);
        TXCloudVideoView videoView = (TXCloudVideoView) baseViewHolder.getView(R.id.jz_video);
        TextView tv_author = (TextView) baseViewHolder.getView(R.id.card_tv_author);
        TextView time = (TextView) baseViewHolder.getView(R.id.card_tv_duration);
        ImageView playIconImg = (ImageView) baseViewHolder.getView(R.id.playIcon);
        TextView readNum = (TextView) baseViewHolder.getView(R.id.card_read_num);
        TextView tagView1 = (TextView) baseViewHolder.getView(R.id.card_tag1);
        TextView tagView2 = (TextView) baseViewHolder.getView(R.id.card_tag2);
        TextView tagView3 = (TextView) baseViewHolder.getView(R.id.card_tag3);
        TextView cardTitle = (TextView) baseViewHolder.getView(R.id.card_tv_title);
        TextView tagTv = (TextView) baseViewHolder.getView(R.id.tagTv);


        // The shared fixed size is applied before loading, so the cover frame height is set by the
        // screen width, not by the loaded image.
        bigImg.setLayoutParams(layoutParams);//固定图片尺寸

        // Null or empty addon_text hides the overlay label; otherwise it shows the text.
        if (!TextUtils.isEmpty(article.addon_text)){
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setText(article.addon_text);
        }else {
            tagTv.setVisibility(View.GONE);
        }
        // A null or empty title hides the title view instead of leaving a blank line.
        if (article.getTitle() == null || "".equals(article.getTitle())){
            cardTitle.setVisibility(View.GONE);
        }else {
            cardTitle.setVisibility(View.VISIBLE);
            cardTitle.setText(article.getTitle());
        }

        time.setText(article.pub_time);
        tv_author.setText(article.views);
        // Reset to the default grey on every bind because the type 6 branch turns it dark; without
        // this a recycled holder would keep the dark colour for other types.
        tv_author.setTextColor(Color.parseColor("#A7A7A7"));



        // Type 6 prefixes the count with a participant label, shows the status label and loads
        // only the cover image.
        if (article.getType() == 6){
            tv_author.setTextColor(Color.parseColor("#222222"));
            tv_author.setText("参与人数："+article.getViews());
            iv_status.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            bigImg.setVisibility(View.VISIBLE);
            imageManager.ShowImagedefault(article.image, bigImg);//设置封面
        }else if (article.getType() == 4){//视频处理
            // Type 4 (video) gives the video view the same fixed size as the cover and keeps both
            // visible, with the large play icon shown.
            videoView.setLayoutParams(layoutParams);
            iv_status.setVisibility(View.GONE);
            playIconImg.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
            bigImg.setVisibility(View.VISIBLE);
            playIconImg.setImageResource(R.mipmap.icon_video_big_play);
            imageManager.ShowImagedefault(article.image, bigImg);//设置封面
        } else if (article.getType() == 19){
            // Type 19 shows only the video view; no cover is loaded.
            iv_status.setVisibility(View.GONE);
            playIconImg.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            bigImg.setVisibility(View.GONE);
        } else {//图片
            // Any other type is a plain image card with the cover only.
            playIconImg.setVisibility(View.GONE);
            iv_status.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            bigImg.setVisibility(View.VISIBLE);
            imageManager.ShowImagedefault(article.image, bigImg);//设置封面
        }

        //推荐标签
        if (article.getTags() != null && article.getTags().size() != 0){
            // The read-count view and the tag views alternate: with tags the count is hidden,
            // without tags it is shown.
            readNum.setVisibility(View.GONE);
            initTagView(tagView1, tagView2, tagView3, article.getTags());
        } else {
            tagView1.setVisibility(View.GONE);
            tagView2.setVisibility(View.GONE);
            tagView3.setVisibility(View.GONE);
            readNum.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 三图卡片
     */
    private void initThreeSmallCard(BaseViewHolder baseViewHolder, Article article) {
        baseViewHolder.setText(R.id.card_tv_title, article.getTitle());
        TextView tv_author = (TextView) baseViewHolder.getView(R.id.card_tv_author);
        TextView time = (TextView) baseViewHolder.getView(R.id.card_tv_duration);
        TextView readNum = (TextView) baseViewHolder.getView(R.id.card_read_num);
        TextView tagView1 = (TextView) baseViewHolder.getView(R.id.card_tag1);
        TextView tagView2 = (TextView) baseViewHolder.getView(R.id.card_tag2);
        TextView tagView3 = (TextView) baseViewHolder.getView(R.id.card_tag3);
        ImageView imgView1 = (ImageView) baseViewHolder.getView(R.id.small_image1);
        ImageView imgView2 = (ImageView) baseViewHolder.getView(R.id.small_image2);
        ImageView imgView3 = (ImageView) baseViewHolder.getView(R.id.small_image3);

        tv_author.setText(article.views);
        time.setText(article.pub_time);
        // The first thumbnail always gets the shared size, even when the article has no images.
        imgView1.setLayoutParams(params);

        // A null or empty image list loads nothing. The first image uses the left placeholder, the
        // second none and the third the right placeholder. With two images, the first two views
        // are filled and the third view is neither resized nor loaded here.
        if (article.getImage() != null && !article.getImage().isEmpty()){
            imageManager.ShowImage(article.getImage().get(0), imgView1, R.drawable.bg_default_left);
            if (article.getImage().size() >= 2){
                imgView2.setLayoutParams(params);
                imageManager.ShowImage(article.getImage().get(1), imgView2);
            }
            if (article.getImage().size() >= 3){
                imgView3.setLayoutParams(params);
                imageManager.ShowImage(article.getImage().get(2), imgView3, R.drawable.bg_default_right);
            }
        }
        //推荐标签
        if (article.getTags() != null && article.getTags().size() != 0){
            initTagView(tagView1, tagView2, tagView3, article.getTags());
        }else {
            tagView1.setVisibility(View.GONE);
            tagView2.setVisibility(View.GONE);
            tagView3.setVisibility(View.GONE);
        }
     }

    private void initTagView(TextView tagView1, TextView tagView2, TextView tagView3, List<Tag> tags){
        tagView1.setVisibility(View.GONE);
        tagView2.setVisibility(View.GONE);
        tagView3.setVisibility(View.GONE);
    }

    private void setTagView(TextView tagView, Tag tag){
        if (TextUtils.isEmpty(tag.border_color)){
            tag.border_color = "#222222";
        }
        GradientDrawable bgDrawable = (GradientDrawable) tagView.getBackground();
        int color = Color.parseColor(tag.border_color);
        bgDrawable.setColor(color);
        bgDrawable.setStroke(1, color);
        bgDrawable.setCornerRadius(PixelUtil.dp2px(4));
        tagView.setTextSize(9);
        tagView.setPadding(PixelUtil.dp2px(3), PixelUtil.dp2px(2),
                PixelUtil.dp2px(3), PixelUtil.dp2px(2));
        tagView.setTextColor(Color.parseColor(tag.getFont_color()));
        tagView.setText(tag.name);
    }

    private void initAudAppViewHolder(BaseViewHolder baseViewHolder, Article article) {
    }

    private void initAudImageTextV(BaseViewHolder baseViewHolder, Article article) {
    }

}
