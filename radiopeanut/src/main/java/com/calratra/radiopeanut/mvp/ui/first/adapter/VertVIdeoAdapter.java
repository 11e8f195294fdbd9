/*
 * Binds content rows showing cover, VIP badge, views, subtitle, count, title and a serial-status
 * label, and turns row taps into tracking and navigation. The constructor chosen fixes layout,
 * type and isAlbum, while setBaseCard, setKey and setClickItemListener supply what binding and
 * clicks read later. When the stored main-tab preference equals the home-tab value, each item
 * sends one album exposure and taps send home click events; otherwise taps send search click
 * events and notify clickItemListener. Navigation then depends on type, modelid and isAlbum.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.BaseCard;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoDetailActivity;
import com.calratra.radiopeanut.util.SpannableUtil;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.MainPageType;

import me.jessyan.art.utils.TinyPref;

public class VertVIdeoAdapter extends BaseQuickAdapter<BaseContent, BaseViewHolder> {
    private ImageManager imageManager = new ImageManager();
    /**
     * Keyword highlighted in titles; null or empty shows plain titles.
     */
    private String key;
    private BaseCard mBaseCard;
    private ClickItemListener clickItemListener;
    /**
     * Stays 0 unless an int constructor is used; a positive value lets modelid 101 items open the
     * video detail screen directly.
     */
    private int type;
    private boolean isAlbum;

    public void setBaseCard(BaseCard baseCard) {
        this.mBaseCard = baseCard;
    }

    public void setClickItemListener(ClickItemListener clickItemListener) {
        this.clickItemListener = clickItemListener;
    }

    public VertVIdeoAdapter() {
        super(R.layout.vw_card_video);
    }

    public VertVIdeoAdapter(boolean isAlbum) {
        super(R.layout.vw_card_video);
        this.isAlbum = isAlbum;
    }

    public VertVIdeoAdapter(int type) {
        super(R.layout.vw_card_video);
        this.type = type;
    }

    /**
     * Uses the alternative layout; the boolean only selects this overload and is not stored.
     */
    public VertVIdeoAdapter(int type,boolean f) {
        super(R.layout.vw_card_video1);
        this.type = type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseContent item) {
        ImageView showImg = holder.getView(R.id.showImg);
        // album_image wins over image when present.
        if (!TextUtils.isEmpty(item.album_image)) {
            imageManager.ShowImage(item.album_image, showImg);
        } else {
            imageManager.ShowImage(item.image, showImg);

        }
        // Hides the divider under the last data row unless more is loading. Layout position minus
        // header count gives the data index, e.g. with one header and 5 items the last row is at
        // layout position 5, and 5 - 1 = 4 = size - 1.
        if (holder.getLayoutPosition() - getHeaderLayoutCount() == getData().size() - 1 && !isLoading()) {
            holder.setVisible(R.id.divider, false);
        } else {
            holder.setVisible(R.id.divider, true);
        }
        if (item.is_vip == 1) {
            holder.setVisible(R.id.vipImg, true);
        } else {
            holder.setVisible(R.id.vipImg, false);
        }
        holder.setText(R.id.viewsTv, item.views);

        if (TextUtils.isEmpty(item.subtitle)) {
            holder.setVisible(R.id.contentTv, false);

        } else {
            holder.setVisible(R.id.contentTv, true);
            holder.setText(R.id.contentTv, item.subtitle);
        }
        // The expire text is hidden when empty and shown otherwise, so a recycled row is reset.
        if (TextUtils.isEmpty(item.nums)) {
            holder.setVisible(R.id.expireTv, false);
        } else {
            holder.setVisible(R.id.expireTv, true);
        }
        holder.setText(R.id.expireTv, item.nums);
        if (!TextUtils.isEmpty(key)) {

            holder.setText(R.id.card_tv_title, SpannableUtil.getForegroundColorSpan1(item.title, key, "#ff4f53"));
        } else {
            holder.setText(R.id.card_tv_title, item.title);

        }

        // 0 hides the label; 2 shows one text in orange, any other value the other text in blue.
        if (item.is_status == 0) {
            holder.setVisible(R.id.statusTv, false);
        } else {
            holder.setVisible(R.id.statusTv, true);
            TextView statusTv = holder.getView(R.id.statusTv);
            if (item.is_status == 2) {
                statusTv.setTextColor(Color.parseColor("#f79200"));
                statusTv.setText("已完结");
            } else {
                statusTv.setTextColor(Color.parseColor("#2e8cff"));
                statusTv.setText("连载中");
            }
        }
        if (TinyPref.getInstance().getString("pre_main_tab_click").equals("首页")) {
            try {
                // hasExpose keeps this to one exposure per item object across rebinds, and the
                // card named 吃喝玩乐 is skipped; a null mBaseCard throws inside the try, so nothing
                // is sent and the flag stays false.
                if (!item.hasExpose && !mBaseCard.name.equals("吃喝玩乐")) {
                    AliQtTracker.trackAlbumExpose(TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"), item.id + "",
                            item.title, mBaseCard.name);
                    item.hasExpose = true;
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The home branch needs mBaseCard; when the preference is unset it counts as home.
                // mData.indexOf finds the row's index by scanning the data.
                if ("首页".equals(TinyPref.getInstance().getString("pre_main_tab_click", "首页")) && mBaseCard != null) {
                    BytedanceTracker.trackHomepageContentClick(item.title, item.id + "", item.url + "", mBaseCard.name, MainPageType.getMainPGTypeName(mBaseCard.type), mBaseCard.id + "", TinyPref.getInstance().getString("pre_homepage_top_tab_click"), mData.indexOf(item) + "");

                    AliQtTracker.trackAlbumClick(TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"), "", item.id + "", item.title, mBaseCard.name);
                    // Stores the card name as the second-level tab preference before the album
                    // page event.
                    TinyPref.getInstance().putString("pre_homepage_top_tab_click_lv2", mBaseCard.name);
                    AliQtTracker.trackAlbumPage(TinyPref.getInstance().getString("pre_main_tab_click"), item.id + "", item.title, "视频", mBaseCard.name);

                } else {
                    BytedanceTracker.trackSearchClickResults(TinyPref.getInstance().getString("key_click_classfy", "综合"), mData.indexOf(item) + "", item.title, item.id + "");
                    if (clickItemListener != null) {
                        clickItemListener.itemClick(item);
                    }
                }
                // Only a positive type can send modelid 101 to VideoDetailActivity; every other
                // case goes through CardManager with code 10.
                if (type > 0) {
                    if (item.modelid == 101) {
                        VideoDetailActivity.launchActivity(mContext, item.id + "", item.contentid_vid, 0);
                    } else {
                        CardManager.launchTypeActivity(mContext, 10, item);
                    }
                } else {
                    if (isAlbum) {
                        // Rewrites the item's own modelid before launch, so the change stays in
                        // the adapter data.
                        item.modelid = 17;
                    }
                    CardManager.launchTypeActivity(mContext, 10, item);
                }


            }
        });
    }

    public interface ClickItemListener {
        void itemClick(BaseContent item);
    }
}
