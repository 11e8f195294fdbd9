/*
 * Shows a host's mixed content list through three delegates registered under view types 1, 2 and
 * 3. Each delegate's isForViewType picks its items. An AnchorProgramEntity whose isRadioType() is
 * true gets the radio layout, one where it is false gets the video layout, and an AnchorFmEntity
 * gets the FM layout. The radio and video checks are exact complements, so every
 * AnchorProgramEntity matches exactly one of them. Album items in both program layouts show a
 * status label (finished, ongoing or empty) and an episode count.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.content.Context;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.CommonHolder;
import com.calratra.radiopeanut.base.ui.adapter.ItemViewDelegate;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorFmEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorProgramEntity;

import java.util.List;

import me.jessyan.art.utils.PixelUtil;

public class AnchorProgramAdapter extends MultiItemTypeAdapter<Object> {

    public AnchorProgramAdapter(Context context, List<Object> data) {
        super(context, data);
        // The delegates are registered in the constructor, so the adapter has all three row types
        // before its first bind.
        addItemViewDelegate(1, new RadioClass());
        addItemViewDelegate(2, new VideoClass());
        addItemViewDelegate(3, new FmClass());
    }

    class VideoClass implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_anchor_video;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof AnchorProgramEntity && !((AnchorProgramEntity) item).isRadioType();
        }

        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            AnchorProgramEntity item = (AnchorProgramEntity) o;
            holder.setImage(R.id.img_cover, item.getThumb());
            holder.setTextNotHide(R.id.tv_view_num, item.getViews());
            holder.setTextNotHide(R.id.tv_title, item.getTitle());
            holder.setTextNotHide(R.id.tv_content, item.getSubtitle());
            // Status and period are set only for albums; rows that are not albums have them
            // cleared.
            if (item.isAlbum()) {
                // Finished wins if both flags are true, and neither flag gives empty text. The
                // selected state is true only for finished albums, so the layout can style that
                // case apart.
                holder.setText(R.id.tv_status, item.isStatusDone() ? "已完结" : item.isStatusDoing() ? "持续更新中" : "");
                holder.setSelected(R.id.tv_status, item.isStatusDone());
                // With a positive count, for example 12, the text becomes "12期". With zero or
                // less, tv_period is not written and keeps whatever text the view already held.
                if (item.getNum() > 0)
                    holder.setText(R.id.tv_period, String.format("%s期", item.getNum()));
            } else {
                holder.setText(R.id.tv_status, "");
                holder.setSelected(R.id.tv_status, false);
                holder.setText(R.id.tv_period, "");
            }
        }
    }

    private class RadioClass implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_anchor_radio;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof AnchorProgramEntity && ((AnchorProgramEntity) item).isRadioType();
        }

        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            AnchorProgramEntity item = (AnchorProgramEntity) o;
            // Radio covers get 6dp rounded corners, while video covers use a plain setImage.
            holder.setRoundImage(R.id.img_cover, item.getThumb(), PixelUtil.dp2px(6));
            holder.setTextNotHide(R.id.tv_view_num, item.getViews());
            holder.setTextNotHide(R.id.tv_title, item.getTitle());
            holder.setTextNotHide(R.id.tv_content, item.getSubtitle());
            // Radio rows show or hide the whole album block by isAlbum() instead of clearing its
            // texts as the video rows do.
            holder.setVisible(R.id.ll_album, item.isAlbum());
            if (item.isAlbum()) {
                // Radio uses a different ongoing label from the video row; finished still takes
                // precedence and the selected state marks only finished.
                holder.setText(R.id.tv_status, item.isStatusDone() ? "已完结" : item.isStatusDoing() ? "连载中" : "");
                holder.setSelected(R.id.tv_status, item.isStatusDone());
                if (item.getNum() > 0)
                    holder.setText(R.id.tv_period, String.format("%s期", item.getNum()));
            }
        }
    }

    private class FmClass implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_anchor_fm;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof AnchorFmEntity;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            AnchorFmEntity item = (AnchorFmEntity) o;
            // All three views follow isLiving(): a live item shows the live tag and play button,
            // any other shows only the review tag, so exactly one tag is visible.
            holder.setVisible(R.id.tv_tag_living, item.isLiving());
            holder.setVisible(R.id.tv_play_fm, item.isLiving());
            holder.setVisible(R.id.tv_tag_review, !item.isLiving());
            holder.setImage(R.id.img_cover, item.getImage());
            holder.setTextNotHide(R.id.tv_title, item.getTitle());
            // Joins the time and host ids around the host label; for example, time "08:00" with
            // host ids "12" gives "08:00主播12".
            holder.setTextNotHide(R.id.tv_introduction, String.format("%s主播%s", item.getTime(), item.getHost_uids()));
            holder.setTextNotHide(R.id.tv_fm_pos, item.getStation_name());
        }
    }
}
