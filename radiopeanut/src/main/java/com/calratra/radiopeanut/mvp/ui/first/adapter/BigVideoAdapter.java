/*
 * Binds each content item of a card to a large-image video row: it picks the album image or plain
 * image, fills in time, views, count, title and a status badge, and hides the divider under the
 * last row. Tab names read from TinyPref decide whether homepage exposure and click tracking are
 * sent. Exposure is recorded on the item itself, so each item object reports it once. The card
 * given to setBaseCard supplies names and ids for click tracking, and a row tap always opens the
 * item through CardManager.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.BaseCard;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.util.SpannableUtil;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.MainPageType;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

/**
 * 大图视频
 */
public class BigVideoAdapter extends BaseQuickAdapter<BaseContent, BaseViewHolder> {
    private ImageManager imageManager = new ImageManager();


    /**
     * Card this list belongs to. While it is null, row taps skip click tracking but still
     * navigate.
     */
    private BaseCard mBaseCard;

    public void setBaseCard(BaseCard card){
        mBaseCard = card;
    }

    public BigVideoAdapter() {
        super(R.layout.recycle_item_big_video);
    }

    /**
     * Image height is computed once, when the adapter is built: screen width minus 40dp, times
     * 0.56, rounded up. For a 1080px screen where dp2px(40) returns 120, (1080 − 120) × 0.56 =
     * 537.6, which gives 538.
     */
    int height1 = (int) Math.ceil((PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(40))*0.56f);
    /**
     * A single params object is shared by every row's image view, so all images get full width and
     * the same height.
     */
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height1);

    @Override

    protected void convert(BaseViewHolder helper, final BaseContent item) {
        ImageView showImg = helper.getView(R.id.showImg);

        showImg.setLayoutParams(layoutParams);
        // This local shadows the field and edits the tips view's current params in place, giving
        // it the same height as the image.
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.tips).getLayoutParams();
        layoutParams.height = height1;
        // A non-empty album_image wins over image.
        if (!TextUtils.isEmpty(item.album_image)) {
            imageManager.ShowImage(item.album_image, showImg);
        } else {
            imageManager.ShowImage(item.image, showImg);
        }
        // Hides the divider only under the last data row, and only while isLoading() is false.
        // With one header and five items, layout position 5 gives 5 − 1 = 4 = 5 − 1, so the
        // divider is hidden.
        if (helper.getLayoutPosition() - getHeaderLayoutCount() == getData().size() - 1 && !isLoading()) {
            helper.setVisible(R.id.divider, false);
        } else {
            helper.setVisible(R.id.divider, true);
        }
        helper.setText(R.id.timeTv, item.pub_time);
        helper.setText(R.id.viewsTv, item.views);
        // The count label is shown only when nums is non-empty, but its text is set either way.
        if (TextUtils.isEmpty(item.nums)) {
            helper.setVisible(R.id.expireTv, false);
        } else {
            helper.setVisible(R.id.expireTv, true);
        }
        helper.setText(R.id.expireTv, item.nums);
        // A non-empty key highlights matches inside the title in #ff4f53.
        if(!TextUtils.isEmpty(key)){
            helper.setText(R.id.card_tv_title, SpannableUtil.getForegroundColorSpan1(item.title,key,"#ff4f53"));
        } else {
            helper.setText(R.id.card_tv_title, item.title);
        }

        // A status of 0 hides the badge. A status of 2 shows the finished label in orange, and any
        // other value shows the ongoing label in blue.
        if (item.is_status == 0) {
            helper.setVisible(R.id.statusTv, false);
        }else {
            helper.setVisible(R.id.statusTv, true);
            TextView statusTv = helper.getView(R.id.statusTv);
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
                // hasExpose lives on the item, so rebinding the same item object does not report
                // it again.
                if (!item.hasExpose) {
                    AliQtTracker.trackAlbumExpose(TinyPref.getInstance().getString("pre_main_tab_click"),
                            TinyPref.getInstance().getString("pre_homepage_top_tab_click"), item.id + "", item.title, TinyPref.getInstance().getString("pre_homepage_module_name"));
                    // The flag is set only after the call returns. If tracking throws, it stays
                    // false and the report is retried on the next bind.
                    item.hasExpose = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        helper.addOnClickListener(R.id.playIcon);

        // The listener is replaced on every bind, so a recycled row acts on the item it currently
        // shows.
        helper.itemView.setOnClickListener(v -> {
            Tracker.onClick(v);

            // Falls back to "首页" when the pref is unset, so tracking also runs in that case.
            if("首页".equals(TinyPref.getInstance().getString("pre_main_tab_click", "首页"))) {
                if(mBaseCard != null){
                    // The reported position is mData.indexOf(item), which gives the first equal
                    // element, or -1 if the item is not in the list.
                    BytedanceTracker.trackHomepageContentClick(item.title, item.id + "", item.url + "", mBaseCard.name, MainPageType.getMainPGTypeName(mBaseCard.type), mBaseCard.id + "", TinyPref.getInstance().getString("pre_homepage_top_tab_click")
                            , mData.indexOf(item) +"");
                    AliQtTracker.trackAlbumClick(TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"), "", item.id + "", item.title, mBaseCard.name);
                    // The card name is stored before trackAlbumPage runs.
                    TinyPref.getInstance().putString("pre_homepage_top_tab_click_lv2", mBaseCard.name);
                    AliQtTracker.trackAlbumPage(TinyPref.getInstance().getString("pre_main_tab_click"), item.id + "", item.title, "视频", mBaseCard.name);
                }
            }

            // Navigation happens whether or not tracking ran.
            CardManager.launchTypeActivity(mContext, 10, item);
        });


    }

    private String key;

}
