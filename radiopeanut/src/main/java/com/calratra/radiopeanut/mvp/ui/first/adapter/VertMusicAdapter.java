/*
 * Binds audio or album rows: a cover, a VIP badge, a title with an optional highlighted search
 * key, a view count, a subtitle, a count text and a status label. Exposure and click tracking read
 * the current tab and module from TinyPref keys. A click then opens a detail screen through
 * CardManager, or through MusicDetailActivity for modelid 100 when type is above 0. Only the
 * single boolean constructor sets isAlbum, and the two-argument constructor uses the
 * vw_card_audio1 layout instead of vw_card_audio.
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
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicDetailActivity;
import com.calratra.radiopeanut.util.SpannableUtil;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;

import me.jessyan.art.utils.TinyPref;

public class VertMusicAdapter extends BaseQuickAdapter<BaseContent, BaseViewHolder> {

    private ImageManager imageManager = new ImageManager();
    private String key;
    private boolean isAlbum;
    private int type;

    /**
     * When set to a non-empty value, each occurrence of the key in a title is coloured on later
     * binds.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public VertMusicAdapter() {
        super(R.layout.vw_card_audio);
    }

    public VertMusicAdapter(boolean isAlbum) {
        super(R.layout.vw_card_audio);
        this.isAlbum = isAlbum;
    }

    public VertMusicAdapter(int type) {
        super(R.layout.vw_card_audio);
        this.type = type;
    }

    public VertMusicAdapter(int type, boolean isAlbum) {
        super(R.layout.vw_card_audio1);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BaseContent item) {
        // Hides the divider on the last data row unless more items are loading. Header rows are
        // subtracted first: with 2 headers and 10 items, layout position 11 gives 11-2 = 9 =
        // size-1, so that row has no divider.
        if (helper.getLayoutPosition() - getHeaderLayoutCount() == getData().size() - 1 && !isLoading()) {
            helper.setVisible(R.id.divider, false);
        } else {
            helper.setVisible(R.id.divider, true);
        }
        ImageView iv =  helper.getView(R.id.showImg);
        // The album cover is preferred, and the item image is used only when album_image is empty.
        if (!TextUtils.isEmpty(item.album_image)){
            imageManager.ShowImage(item.album_image, iv);
        }else {
            imageManager.ShowImage(item.image, iv);
        }
        if (item.is_vip == 1){
            helper.setVisible(R.id.vipImg, true);
        }else {
            helper.setVisible(R.id.vipImg, false);
        }
        if (!TextUtils.isEmpty(key))
            helper.setText(R.id.card_tv_title, SpannableUtil.getForegroundColorSpan1(item.getTitle(), key, "#ff4f53"));
        else
            helper.setText(R.id.card_tv_title, item.getTitle());

        helper.setText(R.id.viewsTv, item.views);

        if (TextUtils.isEmpty(item.subtitle)){
            helper.setVisible(R.id.contentTv, false);
        }else {
            helper.setVisible(R.id.contentTv, true);
            helper.setText(R.id.contentTv, item.subtitle);
        }

        // The text is set whether or not the view is visible. An empty nums just hides the view.
        if (TextUtils.isEmpty(item.nums)){
            helper.setVisible(R.id.expireTv, false);
        }else {
            helper.setVisible(R.id.expireTv, true);
        }
        helper.setText(R.id.expireTv,  item. nums);


        // is_status 0 hides the label. Value 2 shows one label in orange and any other non-zero
        // value shows a second label in blue.
        if (item.is_status == 0){
            helper.setVisible(R.id.statusTv, false);
        }else {
            helper.setVisible(R.id.statusTv, true);
            TextView statusTv = helper.getView(R.id.statusTv);
            if (item.is_status == 2){
                statusTv.setTextColor(Color.parseColor("#f79200"));
                statusTv.setText("已完结");
            } else {
                statusTv.setTextColor(Color.parseColor("#2e8cff"));
                statusTv.setText("连载中");
            }
        }


        // Exposure is reported only when the stored main-tab value is the home tab. The hasExpose
        // flag on the item keeps rebinding the same object from reporting it twice, and any
        // tracking exception is caught so the row still binds.
        if (TinyPref.getInstance().getString("pre_main_tab_click").equals("首页")){
            try {
                if (!item.hasExpose){
                    AliQtTracker.trackAlbumExpose(TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"), item.id + "", item.title, TinyPref.getInstance().getString("pre_homepage_module_name"));
                    item.hasExpose = true;
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Search-tab clicks report the search category and the item's position, found by
                // indexOf on the data list, which returns the first equal element. Other tabs
                // report homepage and album click events and copy the module name into the level-2
                // tab key before opening the page.
                if (TinyPref.getInstance().getString("pre_main_tab_click").equals("搜索")){
                    BytedanceTracker.trackSearchClickResults(TinyPref.getInstance().getString("key_click_classfy", "综合"), mData.indexOf(item) + "", item.title, item.id +"");
                }else {
                    BytedanceTracker.trackHomepageContentClick(item.title, item.id +"", "", TinyPref.getInstance().getString("pre_homepage_module_name"), TinyPref.getInstance().getString("pre_homepage_module_type"), TinyPref.getInstance().getString("pre_homepage_module_id"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"), mData.indexOf(item) + "");
                    AliQtTracker.trackAlbumClick(TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"), "", item.id + "", item.title, TinyPref.getInstance().getString("pre_homepage_module_name"));
                    TinyPref.getInstance().putString("pre_homepage_top_tab_click_lv2",TinyPref.getInstance().getString("pre_homepage_module_name"));
                    AliQtTracker.trackAlbumPage(TinyPref.getInstance().getString("pre_main_tab_click"), item.id + "", item.title,"音频",  TinyPref.getInstance().getString("pre_homepage_module_name"));
                }
                // When type is above 0, modelid 100 opens the music detail screen and any other
                // modelid goes through CardManager with card type 7. The return skips the album
                // handling below.
                if (type > 0 ){
                    if (item.modelid == 100){
                        MusicDetailActivity.launchActivity(mContext, item.id+"", item.contentid_aid, item.status);
                    }else {
                        CardManager.launchTypeActivity(mContext, 7, item);
                    }
                    return;
                }
                // isAlbum changes the item's own modelid to 16 before launching, and the change
                // stays on that object for later clicks and binds.
                if (isAlbum) {
                    item.modelid = 16;
                }
                CardManager.launchTypeActivity(mContext, 7, item);
            }
        });
    }

}
