/*
 * Binds subscription feed items into one of several card layouts, chosen by the item's view type:
 * text only, single thumbnail, big image or video, three thumbnails, and two advert layouts. The
 * constructor works out shared layout params from the screen width, and the bind methods apply
 * them again to recycled views so thumbnails and big images keep fixed proportions. convert hands
 * each holder to one init method by view type. The single-thumbnail card also measures its title
 * with getLineNumbers and getLineMaxNumber to pick which of two author blocks to show. The type
 * passed to the constructor changes both the sizes and that author-block choice.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseMultiItemQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.SubscribeItem;
import com.tencent.rtmp.ui.TXCloudVideoView;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;

public class SubscribeContentAdapter extends BaseMultiItemQuickAdapter<SubscribeItem, BaseViewHolder> {

    private int type;
    private int height;
    private ImageManager imageManager = new ImageManager();
    /**
     * Shared by the three-thumbnail cards. The width is a third of the usable row width and the
     * height is two thirds of that width, so each thumbnail is 3:2.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Full width (-1 is match-parent) with a height of 0.56 of the usable width. It sizes the big
     * image and the video view, and layoutParams1 gives the card root the same height.
     */
    RelativeLayout.LayoutParams layoutParams;
    FrameLayout.LayoutParams layoutParams1;

    /**
     * Leaves type at 0, so initSmallCard can use its compact author block here.
     */
    public SubscribeContentAdapter() {
        super(null);
        addItemType(1, R.layout.sub_card_small_image);//图文卡片
        addItemType(0, R.layout.sub_card_no_img);//文字卡片
        addItemType(2, R.layout.sub_card_big_images);//大图片
        addItemType(9, R.layout.sub_card_big_images);
        addItemType(3, R.layout.sub_card_small_images);//3图小卡片
        addItemType(6, R.layout.vw_card_adv);//广告
        addItemType(7, R.layout.vw_card_adv);//广告
        addItemType(8, R.layout.vw_card_adv);//广告
        addItemType(8, R.layout.vw_card_adv);//广告
        // Example: on a 1080 px screen where dp2px(38) is 114 and dp2px(40) is 120, the width is
        // (1080-114)/3 = 322 and the height is ceil(322*2/3) = 215. The big-image height is
        // ceil((1080-120)*0.56) = ceil(537.6) = 538.
        int height = (int) ((PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(38)) * 1.f / 3);
        int height1 = (int) Math.ceil(height * 2 * 1.f / 3);
        params = new LinearLayout.LayoutParams(height, height1);
        int height3 = (int) Math.ceil((PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(40)) * 0.56f);
        layoutParams =  new RelativeLayout.LayoutParams(-1, height3);
        layoutParams1 = new FrameLayout.LayoutParams(-1, height3);

    }

    public SubscribeContentAdapter(int type) {
        super(null);
        this.type = type;
        addItemType(1, R.layout.sub_card_small_image);//图文卡片
        addItemType(0, R.layout.sub_card_no_img);//文字卡片
        addItemType(2, R.layout.sub_card_big_images);//大图片
        addItemType(9, R.layout.sub_card_big_images);
        addItemType(3, R.layout.sub_card_small_images);//3图小卡片
        addItemType(6, R.layout.vw_card_adv);//广告
        addItemType(7, R.layout.vw_card_adv);//广告
        addItemType(8, R.layout.vw_card_adv);//广告
        // Type 100 takes off wider margins (118 and 120 dp instead of 44 and 40), which gives
        // smaller thumbnails and shorter big images for the same screen.
        if (type == 100){
            int height = (int) ((PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(118)) * 1.f / 3);
            int height1 = (int) Math.ceil(height * 2 * 1.f / 3);
            params = new LinearLayout.LayoutParams(height, height1);
            int height3 = (int) Math.ceil((PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(120)) * 0.56f);
            layoutParams =  new RelativeLayout.LayoutParams(-1, height3);
            layoutParams1 = new FrameLayout.LayoutParams(-1, height3);
        } else {
            int height = (int) ((PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(44)) * 1.f / 3);
            int height1 = (int) Math.ceil(height * 2 * 1.f / 3);
            params = new LinearLayout.LayoutParams(height, height1);
            int height3 = (int) Math.ceil((PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(40)) * 0.56f);
            layoutParams =  new RelativeLayout.LayoutParams(-1, height3);
            layoutParams1 = new FrameLayout.LayoutParams(-1, height3);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeItem item) {
        // View types 2 and 9 share the big-image binder and 6 and 7 share the image-text advert
        // binder. Any type not listed falls back to the text-only binder.
        switch (helper.getItemViewType()) {
            case 0:
                initNoImgCard(helper, item);
                break;
            case 1:
                initSmallCard(helper, item);
                break;
            case 2:
            case 9:
                initBigImgCard(helper, item);
                break;
            case 3:
                initThreeSmallCard(helper, item);
                break;
            case 6:
            case 7:
                initAudImageTextV(helper, item);
                break;
            case 8:
                initAudAppViewHolder(helper, item);
                break;
            default:
                initNoImgCard(helper, item);
                break;
        }
    }

    /**
     * Counts how many lines str wraps to at the given width, capped at 3. Each pass measures how
     * many characters fit on the first line of the remaining text and moves past them. Null or
     * empty text gives 0, and text that wraps to five lines still gives 3.
     */
    public int getLineNumbers(String str, TextPaint mPaint, int width) {
        int linenumBer = 0;
        int index = 0;
        if (!TextUtils.isEmpty(str)) {
            while (index < str.length()) {
                //根据宽度获取一段文字
                String str1 = str.substring(index);
                index = index + getLineMaxNumber(str1, mPaint, width);
                linenumBer++;
                // Each pass raises the count by one, so this cap also ends the loop after at most
                // three passes, even when a measurement returns 0 and index does not move.
                if (linenumBer >= 3) {
                    break;
                }
            }
        }
        return linenumBer;
    }

    /**
     * Returns the end offset of the first line when the trimmed text is laid out at the given
     * width, which is how many characters fit on one line. It returns 0 for null or empty text, a
     * null paint, or any exception while building the layout.
     */
    public int getLineMaxNumber(String str, TextPaint mPaint, int width) {
        int num = 0;
        if (str == null || "".equals(str)) {
            return 0;
        }
        if (mPaint == null) {
            return 0;
        }
        try {
            str = str.trim();
            // The line-spacing multiplier is 1 with no extra spacing and no font padding, so the
            // line breaks depend only on the paint and the width.
            StaticLayout layout = new StaticLayout(str, mPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            //返回此行所显示文本的结束偏移量
            num = layout.getLineEnd(0);
            return num;
        } catch (Exception e) {
        }

        return num;
    }

    private void initSmallCard(BaseViewHolder helper, SubscribeItem item) {
        ImageView iv = (ImageView) helper.getView(R.id.small_image);
        TextView title = (TextView) helper.getView(R.id.card_tv_title);
        title.setText(item.title);
        // Measures at the screen width minus 170 dp, using the title view's own paint so the count
        // follows that view's text size.
        int lineNumber = getLineNumbers(item.title, title.getPaint(), PixelUtil.getScreenWidth(mContext) - PixelUtil.dp2px(170));
        // A title shorter than three lines uses the second author block (the name1, headImg1 and
        // author1 views); otherwise the first block is used. Types 1 and 100 always use the first
        // block whatever the title length. Both blocks are switched each time because holders are
        // recycled.
        if (lineNumber < 3 && type != 1 && type != 100) {
            helper.setVisible(R.id.tip1, false);
            helper.setVisible(R.id.tip2, true);
            if (item.user != null) {
                if (!TextUtils.isEmpty(item.user.nickname))
                    helper.setText(R.id.card_tv_name1, item.user.nickname);
                else
                    helper.setText(R.id.card_tv_name1, item.user.name);
                ImageView imageView = (ImageView) helper.getView(R.id.headImg1);
                imageManager.showCircleImage(item.user.image, imageView);
            }
            TextView textView1 = (TextView) helper.getView(R.id.card_tv_author1);
            textView1.setText(item.published_des);
        } else {
            helper.setVisible(R.id.tip1, true);
            helper.setVisible(R.id.tip2, false);
            if (item.user != null) {
                if (!TextUtils.isEmpty(item.user.nickname))
                    helper.setText(R.id.card_tv_name, item.user.nickname);
                else
                    helper.setText(R.id.card_tv_name, item.user.name);
                ImageView imageView = (ImageView) helper.getView(R.id.headImg);
                imageManager.showCircleImage(item.user.image, imageView);
            }
            TextView textView = (TextView) helper.getView(R.id.card_tv_author);
            textView.setText(item.published_des);
        }

        View videoIcon = helper.getView(R.id.iv_video_icon);
        TextView sizeView = helper.getView(R.id.imgSizeTv);
        imageManager.ShowImage(item.image , iv);
        // Only modelid 4 shows the video badge. It is hidden again in the other case so a recycled
        // holder does not keep it.
        if (item.modelid == 4) {
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            videoIcon.setVisibility(View.GONE);
        }
    }

    private void initNoImgCard(BaseViewHolder helper, SubscribeItem item) {
        helper.setText(R.id.card_tv_title, item.title);
        TextView authorView = (TextView) helper.getView(R.id.card_tv_author);
        if (item.user != null) {
            if (!TextUtils.isEmpty(item.user.nickname))
                helper.setText(R.id.card_tv_name, item.user.nickname);
            else
                helper.setText(R.id.card_tv_name, item.user.name);
            ImageView imageView = (ImageView) helper.getView(R.id.headImg);
            imageManager.showCircleImage(item.user.image, imageView);
        }
        int type = item.modelid;
        authorView.setText(item.published_des);
    }

    private void initAudImageTextV(BaseViewHolder helper, SubscribeItem vbean) {
        helper.setText(R.id.card_tv_title, vbean.title);
        ImageView bigImg = (ImageView) helper.getView(R.id.big_img);
        TextView tag1 = (TextView) helper.getView(R.id.card_tag1);
        TextView tag2 = (TextView) helper.getView(R.id.card_tag2);
        TextView tag3 = (TextView) helper.getView(R.id.card_tag3);
        // An empty image URL hides the image view instead of loading nothing into it.
        if (!TextUtils.isEmpty(vbean.image)) {
            bigImg.setVisibility(View.VISIBLE);
            imageManager.ShowImage(vbean.image , bigImg);
        } else {
            bigImg.setVisibility(View.GONE);
        }
    }

    private void initAudAppViewHolder(BaseViewHolder helper, SubscribeItem vbean) {
        helper.setText(R.id.card_tv_title, vbean.title);
        ImageView bigImg = (ImageView) helper.getView(R.id.big_img);
        imageManager.ShowImage(vbean.image , bigImg);
        TextView tag1 = (TextView) helper.getView(R.id.card_tag1);
        TextView tag2 = (TextView) helper.getView(R.id.card_tag2);
        TextView tag3 = (TextView) helper.getView(R.id.card_tag3);
    }

    private void initBigImgCard(BaseViewHolder helper, SubscribeItem item) {
        ImageView imageView = (ImageView) helper.getView(R.id.big_img);
        TextView statusView = (TextView) helper.getView(R.id.iv_status);
        TXCloudVideoView videoView = (TXCloudVideoView) helper.getView(R.id.jz_video);
        TextView authorView = (TextView) helper.getView(R.id.card_tv_author);
        ImageView playIcon = (ImageView) helper.getView(R.id.playIcon);
        TextView title = (TextView) helper.getView(R.id.card_tv_title);
        TextView tag = (TextView) helper.getView(R.id.tagTv);
        TextView sizeView = (TextView) helper.getView(R.id.imgSizeTv);
        View progressView = helper.getView(R.id.load_progress);
        // This lookup is null-checked because getView may not find the progress view in every
        // layout.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        View rootView = helper.getView(R.id.rootView);
        // The params are set again on every bind so recycled holders always get the size worked
        // out in the constructor. Root and image take different LayoutParams classes.
        rootView.setLayoutParams(layoutParams1);
        imageView.setLayoutParams(layoutParams);
        if (!TextUtils.isEmpty(item.addon_text)){
            tag.setVisibility(View.VISIBLE);
            tag.setText(item.addon_text);
        }else {
            tag.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.title))
            title.setVisibility(View.GONE);
        else {
            title.setVisibility(View.VISIBLE);
            title.setText(item.title);
        }
        authorView.setText(item.published_des);
        if (item.user != null) {
            if (!TextUtils.isEmpty(item.user.nickname))
                helper.setText(R.id.card_tv_name, item.user.nickname);
            else
                helper.setText(R.id.card_tv_name, item.user.name);
            ImageView image = (ImageView) helper.getView(R.id.headImg);
            imageManager.showCircleImage(item.user.image, image);
        }
        imageManager.ShowImage(item.image , imageView);
        // Resets the author colour on every bind because the modelid 6 branch below changes it,
        // and a recycled holder would otherwise keep the darker colour.
        authorView.setTextColor(Color.parseColor("#A7A7A7"));
        // For modelid 6 the author line shows item.views after a count label in place of
        // published_des, and the status tag and play icon are shown while the video view is
        // hidden.
        if (item.modelid == 6 || item.modelid == 6) {
            authorView.setTextColor(Color.parseColor("#222222"));
            authorView.setText("参与人数：" + item.views);
            statusView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setImageResource(R.mipmap.icon_video_big_play);
        } else if (item.modelid == 2) {
            statusView.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setLayoutParams(layoutParams);
            playIcon.setImageResource(R.mipmap.icon_video_big_play);
        } else {
            if (item.modelid == 19 || item.modelid == 4) {
                statusView.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
            } else {
                playIcon.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
            }
        }
    }

    private void initThreeSmallCard(BaseViewHolder helper, SubscribeItem item) {
        helper.setText(R.id.card_tv_title, item.title);
        TextView textView = (TextView) helper.getView(R.id.card_tv_author);
        ImageView iv1 = (ImageView) helper.getView(R.id.small_image1);
        ImageView iv2 = (ImageView) helper.getView(R.id.small_image2);
        ImageView iv3 = (ImageView) helper.getView(R.id.small_image3);

        // The first thumbnail always gets the shared 3:2 size. The second and third get it only
        // when there is an image to show in them.
        iv1.setLayoutParams(params);
        if (item.user != null) {
            if (!TextUtils.isEmpty(item.user.nickname))
                helper.setText(R.id.card_tv_name, item.user.nickname);
            else
                helper.setText(R.id.card_tv_name, item.user.name);
            ImageView imageView = (ImageView) helper.getView(R.id.headImg);
            imageManager.showCircleImage(item.user.image, imageView);
        }

        TextView sizeView = helper.getView(R.id.imgSizeTv);
        textView.setText(item.published_des);
        // Clears all three images first so a recycled holder does not show an older item's
        // pictures in slots this item leaves empty.
        iv1.setImageDrawable(null);
        iv2.setImageDrawable(null);
        iv3.setImageDrawable(null);
        // One image fills only the first slot and two images fill the first two. With three or
        // more images the first three are shown and the rest are ignored.
        if (item.images != null && !item.images.isEmpty()) {
            imageManager.ShowImage(item.images.get(0) , iv1);
            if (item.images.size() == 2) {
                iv2.setLayoutParams(params);
                imageManager.ShowImage(item.images.get(1),iv2);
            } else if (item.images.size() >= 3) {
                iv2.setLayoutParams(params);
                imageManager.ShowImage(item.images.get(1),iv2);
                iv3.setLayoutParams(params);
                imageManager.ShowImage(item.images.get(2),iv3);
            }
        }
    }
}
