/*
 * Binds video cards with cover, VIP badge, view count and title, and on tap tracks the click and
 * opens the content through CardManager with code 11. Tracking runs only when the stored main-tab
 * preference equals the home-tab value, and the module name comes from the
 * pre_homepage_module_name preference rather than from mBaseCard. Each item object sends at most
 * one exposure, guarded by hasExpose.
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
import com.calratra.radiopeanut.mvp.modle.info.BaseCard;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.MainPageType;

import me.jessyan.art.utils.TinyPref;

public class VideoAdapter extends BaseQuickAdapter<BaseContent, BaseViewHolder> {

    private ImageManager imageManager = new ImageManager();

    /**
     * Read only by click tracking; when null, a tap still navigates but sends no click events.
     */
    private BaseCard mBaseCard;

    public void setBaseCard(BaseCard baseCard) {
        mBaseCard = baseCard;
    }

    public VideoAdapter() {
        super(R.layout.recycle_item_video);

    }

    @Override
    protected void convert(BaseViewHolder holder, BaseContent item) {
        ImageView showImg = holder.getView(R.id.showImg);
        imageManager.ShowImage(item.image, showImg);

        if (item.is_vip == 1) {
            holder.setVisible(R.id.vipImg, true);
        } else {
            holder.setVisible(R.id.vipImg, false);
        }
        holder.setText(R.id.viewsTv, item.views);
        holder.setText(R.id.titleTv, item.title);
        if(TinyPref.getInstance().getString("pre_main_tab_click").equals("首页")){
            try{
                // The try keeps a tracking failure from breaking the bind, and hasExpose is set
                // only after the event call returns.
                if(!item.hasExpose){
                    AliQtTracker.trackAlbumExpose(TinyPref.getInstance().getString("pre_main_tab_click"),TinyPref.getInstance().getString("pre_homepage_top_tab_click"), item.id + "",
                            item.title, TinyPref.getInstance().getString("pre_homepage_module_name"));
                    item.hasExpose=true;
                }
            }catch (Exception e){
                e.printStackTrace();

            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // When the preference is unset it defaults to the home value, so tracking runs.
                if ("首页".equals(TinyPref.getInstance().getString("pre_main_tab_click","首页"))&& mBaseCard != null) {
                    BytedanceTracker.trackHomepageContentClick(item.title, item.id + "", item.url + "", mBaseCard.name, MainPageType.getMainPGTypeName(mBaseCard.type), mBaseCard.id + "", TinyPref.getInstance().getString("pre_homepage_top_tab_click"), mData.indexOf(item) + "");
                    /**
                     AliQt 埋点*/
                    AliQtTracker.trackAlbumClick(TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"), "", item.id + "", item.title, TinyPref.getInstance().getString("pre_homepage_module_name"));
                    // Copies the module name into the second-level tab preference before the album
                    // page event.
                    TinyPref.getInstance().putString("pre_homepage_top_tab_click_lv2", TinyPref.getInstance().getString("pre_homepage_module_name"));
                    /**
                     AliQt 二级专辑页访问事件*/
                    AliQtTracker.trackAlbumPage(TinyPref.getInstance().getString("pre_main_tab_click"), item.id + "", item.title, "视频", TinyPref.getInstance().getString("pre_homepage_module_name"));
                }

                // Runs whether or not tracking ran.
                CardManager.launchTypeActivity(mContext, 11, item);
            }
        });

    }
}
