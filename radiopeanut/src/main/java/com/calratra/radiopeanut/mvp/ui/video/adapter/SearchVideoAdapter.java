/*
 * Binds search-result video cards whose width is half the screen minus padding. Each cover's
 * height follows its aspect ratio and is capped at 1.5 times the width. Heights are cached per
 * layout position in heightArray: they come from the item's cover_w and cover_h when both are
 * positive, and otherwise are measured from the loaded drawable in a Glide listener. setNewData
 * clears that cache because the positions then hold different items. The search keyword, once set
 * through setKeyWord, is highlighted in each description.
 */
package com.calratra.radiopeanut.mvp.ui.video.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.video.VideoItem;
import com.calratra.radiopeanut.mvp.ui.tcvideo.util.RoundedCornersTransform;
import com.calratra.radiopeanut.util.SpannableUtil;

import java.util.HashMap;
import java.util.List;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;

public class SearchVideoAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {

    /**
     * For example, a 1080 px screen at density 3 loses 120 px to the 40 dp, giving 960 / 2 = 480.
     * Math.ceil is applied before the division, and the int cast truncates what is left, so 961 px
     * yields 480.
     */
    int width = (int) (Math.ceil(PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(40)) / 2.00);
    ImageManager imageManager = new ImageManager();
    private String key;
    /**
     * Maps a layout position to the cover height already worked out for it.
     */
    private HashMap<Integer, Integer> heightArray = new HashMap<>();

    public SearchVideoAdapter() {
        super(R.layout.recycle_item_searchvideo);
    }

    public void setKeyWord(String key) {
        this.key = key;
    }

    @Override
    public void setNewData(List<VideoItem> data) {
        super.setNewData(data);
        // Clearing after the new list is set drops the heights that belonged to the old items at
        // those positions.
        heightArray.clear();
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoItem item) {
        ImageView coverImg = (ImageView) helper.getView(R.id.coverImg);
        // A height is computed only the first time a position is seen with both cover dimensions
        // positive. For example, a 720 by 1280 cover at width 480 gives 1280 × 480 / 720 = 853.
        if ((heightArray.get(helper.getLayoutPosition()) == null) && (item.cover_h > 0 && item.cover_w > 0)) {
            int cover_h = (int) ((float) item.cover_h * 1f * width / item.cover_w);
            // A height above 1.5 times the width is capped: 853 × 2 = 1706 exceeds 480 × 3 = 1440,
            // so the height becomes 720.
            if (cover_h * 2 > width * 3) {
                cover_h = (int) ((float) width * 3f / 2);
            }
            heightArray.put(helper.getLayoutPosition(), cover_h);
        }
        // With a known height, the view is sized before the load starts, so the card keeps its
        // final size while the image arrives.
        if (heightArray.get(helper.getLayoutPosition()) != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverImg.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = heightArray.get(helper.getLayoutPosition());
            coverImg.setLayoutParams(layoutParams);
            Glide.with(mContext).load(item.cover).apply(requestOptions()).into(coverImg);
        } else {
            // Without a known height, the size is taken from the decoded drawable once it is
            // ready.
            Glide.with(mContext).load(item.cover).apply(requestOptions())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model,
                                                    Target<Drawable> target,
                                                    boolean isFirstResource) {
                            // Returning false lets Glide go on to show the error drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverImg.getLayoutParams();
                            layoutParams.width = width;
                            // Height scales the drawable to the card width: a 400 by 300 drawable
                            // at width 480 gives 360, and the same 1.5 × width cap follows.
                            int height = (int) Math.ceil(resource.getIntrinsicHeight() * (1f * width) / resource.getIntrinsicWidth());
                            if (height * 2 > width * 3) {
                                height = (int) ((float) width * 3f / 2);
                            }
                            layoutParams.height = height;
                            // The measured height is cached, so later binds of this position size
                            // the view up front and skip the listener.
                            heightArray.put(helper.getLayoutPosition(), height);
                            coverImg.setLayoutParams(layoutParams);
                            // Returning false lets Glide still place the drawable into the view.
                            return false;
                        }
                    })

                    .into(coverImg);
        }
        helper.setText(R.id.viewsTv, item.views);
        helper.setText(R.id.nameTv, item.user.nickname);
        if (!TextUtils.isEmpty(key)) {
            // Matches of the keyword in the content are colored; without a keyword the plain
            // content is shown.
            helper.setText(R.id.desTv, SpannableUtil.getForegroundColorSpan1(item.content, key, "#ff4f53"));
        } else {
            helper.setText(R.id.desTv, item.content);
        }
        // The tag label shows only when the item has a tag, and it is hidden again on recycled
        // rows when there is none.
        if (item.tag != null) {
            helper.setVisible(R.id.tagTv, true);
            helper.setText(R.id.tagTv, item.tag.title);
        } else {
            helper.setVisible(R.id.tagTv, false);
        }

        ImageView sexImg = helper.getView(R.id.sexImg);
        // As in the comment rows, only "f" and "m" pick the female and male icons and make the
        // icon visible.
        if ("f".equals(item.user.gender)) {
            sexImg.setVisibility(View.VISIBLE);
            sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_female);
        } else if ("m".equals(item.user.gender)) {
            sexImg.setVisibility(View.VISIBLE);
            sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
        } else {
            sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
        }

        ImageView headImg = helper.getView(R.id.headImg);
        imageManager.showCircleImage(item.user.image, headImg);

    }

    /**
     * Builds new options on each call: no animation, the card width with the original height as
     * the target size, no memory cache, fit-center scaling, and one shape drawable used as both
     * placeholder and error image.
     */
    public RequestOptions requestOptions() {
        RoundedCornersTransform transform = new RoundedCornersTransform(mContext, PixelUtil.dp2px(6));
        transform.setNeedCorner(true, true, false, false);
        RequestOptions requestOptions = new RequestOptions().dontAnimate().override(width, Target.SIZE_ORIGINAL).skipMemoryCache(true).fitCenter().placeholder(R.drawable.shape_default_image_bg).error(R.drawable.shape_default_image_bg);
        return requestOptions;
    }
}
