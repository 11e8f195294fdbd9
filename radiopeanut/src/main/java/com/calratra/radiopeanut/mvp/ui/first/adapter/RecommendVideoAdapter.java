/*
 * Binds horizontal video cards from BaseContent items: a title clamped to a set number of lines,
 * the uploader's avatar, name and gender icon, a cover image and a view count. Each bind also
 * reports a one-time exposure for the item to the AliQt tracker. A row tap sends click and page
 * events to the Bytedance and AliQt trackers, records the card name as the level-two tab, and
 * opens the video detail screen. The card passed to setBaseCard supplies the name, type and id
 * sent with these events.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.BaseCard;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.ui.video.VideoDetailActivity;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.Spanny;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.MainPageType;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;

import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

public class RecommendVideoAdapter extends BaseQuickAdapter<BaseContent, BaseViewHolder> {
    private ImageManager imageManager = new ImageManager();

    private int type;

    /**
     * Forwarded unchanged to VideoDetailActivity.launch on click.
     */
    private int modleid;
    /**
     * The number of lines the title view is fixed to, applied through setLines on every bind.
     */
    private int line;
    private BaseCard mBaseCard;

    public void setBaseCard(BaseCard baseCard) {
        mBaseCard = baseCard;
    }

    public RecommendVideoAdapter(int modleid, int line) {
        super(R.layout.recycle_item_card_video);
        this.modleid = modleid;
        this.line = line;
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseContent item) {
        ImageView headImg = holder.getView(R.id.headImg);
        ImageView coverImg = holder.getView(R.id.image_item);
        TextView tagTv = holder.getView(R.id.tagTv);
        TextView contentTv = holder.getView(R.id.name_item);
        contentTv.setLines(line);
        contentTv.setText(new Spanny(item.content_video.content, new FakeBoldSpan()));
        imageManager.showCircleImage(item.content_video.user_image, headImg);
        holder.setText(R.id.nameTv, item.content_video.user_name);
        imageManager.ShowImage(item.content_video.cover, coverImg);

        if (type == 1) {
            holder.setVisible(R.id.viewsTv, false);
        } else {
            holder.setText(R.id.viewsTv, item.content_video.views);
        }
        View mainLayout = holder.getView(R.id.rootView);

        ImageView sexImg = holder.getView(R.id.sexImg);
        // Only the exact codes "f" and "m" choose a gender icon; any other value, including null,
        // falls back to the male icon.
        if ("f".equals(item.content_video.gender)) {
            sexImg.setVisibility(View.VISIBLE);
            sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_female);
        } else if ("m".equals(item.content_video.gender)) {
            sexImg.setVisibility(View.VISIBLE);
            sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
        } else {
            sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
        }

        // Only the card at layout position 0 gets a 20dp left margin and an 8dp right margin.
        if (holder.getLayoutPosition() == 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
            params.leftMargin = PixelUtil.dp2px(20);
            params.rightMargin = PixelUtil.dp2px(8);
            mainLayout.setLayoutParams(params);
        }

        try {
            // hasExpose lives on the item, so the exposure is sent once per item object however
            // often the row is rebound; cards named "拍客推荐" skip the report but are still marked
            // exposed.
            if (!item.hasExpose) {
                if (!mBaseCard.name.equals("拍客推荐")) {
                    AliQtTracker.trackAlbumExpose(TinyPref.getInstance().getString("pre_main_tab_click"),
                            TinyPref.getInstance().getString("pre_homepage_top_tab_click"),
                            item.content_video.id + "", item.content_video.content, mBaseCard.name);
                }
              item.hasExpose = true;
            }
        } catch (Exception e) {
            // If mBaseCard or its name is null, the exception lands here before hasExpose is set,
            // so the exposure is tried again on the next bind.
            e.printStackTrace();

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Bytedance event carries the item's index in mData, which is -1 if the item
                // is no longer in the list.
                Tracker.onClick(v);
                // 抖音埋码
                BytedanceTracker.trackHomepageContentClick(item.content_video.content,
                        item.content_video.id + "", item.content_video.video + "", mBaseCard.name,
                        MainPageType.getMainPGTypeName(mBaseCard.type), mBaseCard.id + "",
                        TinyPref.getInstance().getString("pre_homepage_top_tab_click"), mData.indexOf(item) + "");
                AliQtTracker.trackAlbumClick(TinyPref.getInstance().getString("pre_main_tab_click"),
                        TinyPref.getInstance().getString("pre_homepage_top_tab_click"),
                        "", item.content_video.id + "", item.content_video.content,
                        mBaseCard.name);
                // 二级页面TAB名字 记录
                TinyPref.getInstance().putString("pre_homepage_top_tab_click_lv2", mBaseCard.name);
                // The level-two tab name is stored before the page event and the launch, so it is
                // already in place when the detail screen opens.
                AliQtTracker.trackAlbumPage(TinyPref.getInstance().getString("pre_main_tab_click"),
                        item.id + "", item.title, "视频",
                        mBaseCard.name);
                PageTrackParams trackParams = TrackParamUtil.findPageParams(v);
                // Page track params found from the clicked view travel as a bundle, together with
                // 100 and modleid.
                VideoDetailActivity.launch(mContext, Integer.valueOf(item.content_id), 100, modleid, trackParams.toBundle());
            }
        });
    }
}
