/*
 * Binds SubMusic items to an audio card whose layout is picked by the constructor used. convert
 * fills the cover, VIP badge, title, subtitle, count and serial-status label. It then reports an
 * album exposure and wires a click that logs the click and opens MusicDetailActivity. Both the
 * exposure and the click read the main-tab preference from TinyPref and act on it only when it is
 * the home tab. State persists on the items themselves: hasExpose and a repaired contentid are
 * written back into each SubMusic, so rebinding and later clicks see them.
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
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.SubMusic;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicDetailActivity;
import com.calratra.radiopeanut.util.SpannableUtil;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;

import me.jessyan.art.utils.TinyPref;

public class SubMusicAdapter extends BaseQuickAdapter<SubMusic, BaseViewHolder> {

    private ImageManager imageManager = new ImageManager();
    private int type;
    private boolean isAlbum;
    /**
     * Search keyword; when non-empty, matches in the title are coloured through SpannableUtil,
     * otherwise the plain title is shown.
     */
    private String key;

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The no-argument form uses vw_card_audio2; the boolean and single-int forms use
     * vw_card_audio, and the (int, boolean) form uses vw_card_audio1.
     */
    public SubMusicAdapter() {
        super(R.layout.vw_card_audio2);
    }

    public SubMusicAdapter(boolean isAlbum) {
        super(R.layout.vw_card_audio);
        this.isAlbum = isAlbum;
    }

    public SubMusicAdapter(int type) {
        super(R.layout.vw_card_audio);
        this.type = type;
    }

    public SubMusicAdapter(int type, boolean hot) {
        super(R.layout.vw_card_audio1);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SubMusic item) {
        ImageView img = (ImageView) helper.getView(R.id.showImg);
        // Prefers the thumbnail and falls back to the full image when thumb is null or empty.
        if (!TextUtils.isEmpty(item.thumb)) {
            imageManager.ShowImage(item.thumb, img);
        } else {
            imageManager.ShowImage(item.image, img);
        }
        // Only is_vip equal to 1 shows the badge; any other value hides it.
        if (item.is_vip == 1) {
            helper.setVisible(R.id.vipImg, true);
        } else {
            helper.setVisible(R.id.vipImg, false);
        }
        if (!TextUtils.isEmpty(key)) {
            helper.setText(R.id.card_tv_title, SpannableUtil.getForegroundColorSpan1(item.title, key, "#ff4f53"));
        } else {
            helper.setText(R.id.card_tv_title, item.title);
        }
        helper.setText(R.id.viewsTv, item.views);

        if (TextUtils.isEmpty(item.subtitle)) {
            helper.setVisible(R.id.contentTv, false);
        } else {
            helper.setVisible(R.id.contentTv, true);
            helper.setText(R.id.contentTv, item.subtitle);
        }

        // Visibility follows whether nums is empty, but the text is set in both cases.
        if (TextUtils.isEmpty(item.nums)) {
            helper.setVisible(R.id.expireTv, false);
        } else {
            helper.setVisible(R.id.expireTv, true);
        }
        helper.setText(R.id.expireTv, item.nums);
        // 0 hides the label, 2 shows it as finished in orange, and any other value shows it as
        // ongoing in blue.
        if (item.is_status == 0) {//正常更新
            helper.setVisible(R.id.statusTv, false);
        } else {
            helper.setVisible(R.id.statusTv, true);
            TextView statusTv = (TextView) helper.getView(R.id.statusTv);
            if (item.is_status == 2) {//已完结
                statusTv.setTextColor(Color.parseColor("#f79200"));
                statusTv.setText("已完结");
            } else {//连载中
                statusTv.setTextColor(Color.parseColor("#2e8cff"));
                statusTv.setText("连载中");
            }
        }

        // Exposure is reported only while the last main-tab click is the home tab. The hasExpose
        // flag on the item limits it to one report per item object, even as the row scrolls back
        // into view. Tracker exceptions are caught and printed so binding continues.
        if (TinyPref.getInstance().getString("pre_main_tab_click").equals("首页")) {
            try {
                if (item.hasExpose == false) {
                    AliQtTracker.trackAlbumExpose(TinyPref.getInstance().
                                    getString("pre_main_tab_click"), TinyPref.getInstance().
                                    getString("pre_homepage_top_tab_click"), "" + item.contentid,
                            item.title, "热门单曲");
                    item.hasExpose = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click with the Bytedance AppLog tracker before the adapter's own
                // handling.
                Tracker.onClick(v);
                // An empty or "0" contentid is replaced by the numeric id as a string and stored
                // on the item, so the tracking calls and the launch below use it.
                if (TextUtils.isEmpty(item.contentid) || item.contentid.equals("0")) {
                    item.contentid = item.id +"";
                }
                // Falls back to the home-tab name when the preference is absent.
                if ("首页".equals(TinyPref.getInstance().getString("pre_main_tab_click", "首页"))) {
                    // The position is found with mData.indexOf(item), a linear search by equals
                    // that yields -1 if the item is no longer in the list.
                    BytedanceTracker.trackHomepageContentClick(item.title, "" + item.contentid,
                            "", "热门单曲", "",
                            "", TinyPref.getInstance().getString("pre_homepage_top_tab_click"),
                            "" + mData.indexOf(item));
                    // Reports the exposure here if binding has not already done so; the same
                    // hasExpose flag keeps it to a single report.
                    if (TinyPref.getInstance().getString("pre_main_tab_click").equals("首页")) {
                        try {
                            if (item.hasExpose == false) {
                                AliQtTracker.trackAlbumExpose(TinyPref.getInstance().
                                                getString("pre_main_tab_click"), TinyPref.getInstance().
                                                getString("pre_homepage_top_tab_click"), "" + item.contentid,
                                        item.title, "热门单曲");
                                item.hasExpose = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Opens the detail screen with the possibly repaired contentid, whichever tab was
                // last clicked.
                MusicDetailActivity.launchActivity(mContext, item.contentid);
            }
        });
    }
}
