/*
 * Binds a list of articles to two card layouts in a multi-type list. View type 1 uses a
 * small-image card; type 0 and any other type use the no-image card. The small card loads the
 * cover image or a placeholder, shows a play icon for article type 4, and shows up to three
 * colored tags, or an empty read-count text when there are no tags. Tag colors come from each
 * article's data and are parsed on every bind.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseMultiItemQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.Article;
import com.calratra.radiopeanut.mvp.modle.Tag;

import java.util.List;

import me.jessyan.art.base.BaseApplication;

public class ArticleContentAdapter extends BaseMultiItemQuickAdapter<Article, BaseViewHolder> {

    private ImageManager imageManager;

    /**
     * The view type numbers registered here are the ones convert switches on, so adding a type
     * needs both a layout here and a case there.
     */
    public ArticleContentAdapter() {
        super(null);
        this.imageManager = new ImageManager(BaseApplication.getInstance());

        addItemType(1, R.layout.vw_card_special_small_image);
        addItemType(0, R.layout.sub_card_no_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        switch (helper.getItemViewType()) {
            case 0:
                initNoImgCard(helper, item);
                break;
            case 1:
                initSmallCard(helper, item);
                break;
            // Unknown view types fall back to the no-image binding.
            default:
                initNoImgCard(helper, item);
        }


    }

    private void initNoImgCard(BaseViewHolder helper, Article item) {
        helper.setText(R.id.card_tv_title, item.getTitle());
        helper.setText(R.id.card_tv_desc, item.getDesc());
        // On this card the author text view shows the publish time.
        helper.setText(R.id.card_tv_author, item.getPub_time());
    }

    private void initSmallCard(BaseViewHolder helper, Article article) {
        ImageView imageView = helper.getView(R.id.small_image);
        helper.setText(R.id.card_tv_title, article.getTitle());
        helper.setText(R.id.card_tv_author, article.getPub_time());

        View playIcon = helper.getView(R.id.iv_video_icon);

        TextView readNum = helper.getView(R.id.card_read_num);

        TextView tag1 = helper.getView(R.id.card_tag1);
        TextView tag2 = helper.getView(R.id.card_tag2);
        TextView tag3 = helper.getView(R.id.card_tag3);

        // A null or empty image URL shows a placeholder background instead of starting a load.
        if (TextUtils.isEmpty(article.image)) {
            imageView.setImageResource(R.drawable.shape_default_image_bg);
        } else {
            imageManager.ShowImage(article.image, 4, imageView);
        }

        if (article.getType() == 4) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);

        }
        // With no tags, all three tag views are hidden and the read-count view is shown but blank;
        // with tags, the read-count view is hidden instead.
        if (article.getTags() == null || article.getTags().size() == 0) {
            tag1.setVisibility(View.GONE);
            tag2.setVisibility(View.GONE);
            tag3.setVisibility(View.GONE);
            readNum.setVisibility(View.VISIBLE);
            readNum.setText("");
        } else {
            readNum.setVisibility(View.GONE);
            initTagView(tag1, tag2, tag3, article.getTags());
        }
    }

    /**
     * The caller only passes a non-empty list. Three or more tags fill all three views and any
     * tags after the third are not shown; for example, five tags display tags 0 to 2.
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

    private void setTagView(TextView tagView, Tag tag) {
        // mutate() gives this view its own copy of the background, so changing the stroke does not
        // recolor other views that share the same drawable. The background must be a
        // GradientDrawable or the cast throws.
        GradientDrawable drawable = (GradientDrawable) tagView.getBackground().mutate();
        // Border and font colors must be strings that Color.parseColor accepts, such as "#RRGGBB",
        // or it throws IllegalArgumentException. The stroke width of 1 is in pixels.
        drawable.setStroke(1, Color.parseColor(tag.getBorder_color()));
        tagView.setText(tag.name);
        tagView.setTextColor(Color.parseColor(tag.getFont_color()));
    }
}
