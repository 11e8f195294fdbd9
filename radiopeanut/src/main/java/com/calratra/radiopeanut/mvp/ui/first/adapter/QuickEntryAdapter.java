/*
 * Binds each quick-entry BaseContent to a title and an icon. A tap sends two tracking events with
 * the item's list position and tab values from TinyPref, then opens the item through CardManager
 * with type 1. An item titled 榜单 additionally records an event for the ranking-list page opened
 * from 首页.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;

import me.jessyan.art.utils.TinyPref;

/**
 * 快捷入口Adapter
 */

public class QuickEntryAdapter extends BaseQuickAdapter<BaseContent, BaseViewHolder> {
    /**
     * A single loader shared by all rows of this adapter.
     */
    private ImageManager imageManager = new ImageManager();

    public QuickEntryAdapter() {
        super(R.layout.recycle_item_quickentry);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseContent item) {
        helper.setText(R.id.titleTv, item.title);

        ImageView showImg = helper.getView(R.id.showImg);
        imageManager.ShowImage(item.image, showImg);


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // The position comes from mData.indexOf at click time, not at bind time, so it
                // reflects the current data order.
                BytedanceTracker.trackHomepageIconClick(item.title, mData.indexOf(item) + "");
                AliQtTracker.trackHpButtonClick(TinyPref.getInstance().getString("pre_main_tab_click", "首页"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"), item.title);

                if (item.title.equals("榜单")) {
                    AliQtTracker.trackRankingListPage("首页");
                }
                // The launch comes after tracking, so every event is recorded before the new
                // screen opens.
                CardManager.launchTypeActivity(mContext, 1, item);
            }
        });
    }
}
