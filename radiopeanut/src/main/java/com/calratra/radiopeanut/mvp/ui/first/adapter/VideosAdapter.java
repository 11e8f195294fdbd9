/*
 * Binds a grid of half-width audio cards and on tap tracks the click and opens the item through
 * CardManager with code 9. Exposure and album click events are limited to items with modelid 17,
 * and exposure also requires the stored main-tab preference to equal the home-tab value. Click
 * tracking reads mBaseCard inside a try/catch, so a missing card skips tracking but not
 * navigation.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

public class VideosAdapter extends BaseQuickAdapter<BaseContent, BaseViewHolder> {

    private ImageManager imageManager = new ImageManager();

    private BaseCard mBaseCard;

    public void setBaseCard(BaseCard baseCard) {
        this.mBaseCard = baseCard;
    }

    public VideosAdapter() {
        super(R.layout.recycle_item_videos);
        // Half of the screen width minus 43dp, rounded up; e.g. a 1080 px screen where dp2px(43)
        // returns 129 gives (1080 - 129) * 0.5 = 475.5, so 476.
        int itemWigth = (int) (Math.ceil((PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(43)) * 0.5f));

        layoutParams = new RelativeLayout.LayoutParams(
                itemWigth,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Built once in the constructor from the screen width at that moment.
     */
    private final RelativeLayout.LayoutParams layoutParams;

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
                // hasExpose allows one exposure per item object; a null mBaseCard throws inside
                // the try before the flag is set.
                if(item.modelid==17&&!item.hasExpose){
                    AliQtTracker.trackAlbumExpose(TinyPref.getInstance().getString("pre_main_tab_click"),TinyPref.getInstance().getString("pre_homepage_top_tab_click"), item.id + "",
                            item.title, mBaseCard.name);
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
                         // Unlike exposure, click tracking does not check the main-tab preference.
                         try {
                             BytedanceTracker.trackHomepageContentClick(item.title, item.id + "", item.url + "", mBaseCard.name, MainPageType.getMainPGTypeName(mBaseCard.type), mBaseCard.id + "", TinyPref.getInstance().getString("pre_homepage_top_tab_click"), mData.indexOf(item) + "");
                             if (item.modelid == 17) {
                                 AliQtTracker.trackAlbumClick(TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"), "", item.id + "", item.title, mBaseCard.name);
                             }
                             // Stores the card name as the second-level tab preference before the
                             // album page event.
                             TinyPref.getInstance().putString("pre_homepage_top_tab_click_lv2", mBaseCard.name);
                             AliQtTracker.trackAlbumPage(TinyPref.getInstance().getString("pre_main_tab_click"), item.id + "", item.title, "音频", mBaseCard.name);


                         } catch (Exception e) {
                             e.printStackTrace();

                         }

                // Outside the try, so navigation happens even when tracking throws.
                CardManager.launchTypeActivity(mContext, 9, item);

            }
        });

    }
}
