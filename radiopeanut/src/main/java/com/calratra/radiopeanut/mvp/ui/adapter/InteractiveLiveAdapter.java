/*
 * Binds live-room list items: each item is drawn by one of four delegates, and each delegate fills
 * a card and an auto-scrolling strip of anchors. The list has no per-item type; the `type` fixed
 * in the constructor decides which delegate draws every row. The first three delegates read
 * `InteractiveLiveEntity`; the last reads `InteractiveLiveReviewEntity`. Each anchor strip gets
 * its own looping pager adapter. That adapter sends follow taps to the listener set by
 * `setListener`, and avatar taps open the anchor's home page.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.CommonHolder;
import com.calratra.radiopeanut.base.ui.adapter.ItemViewDelegate;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.InteractiveLiveEntity;
import com.calratra.radiopeanut.mvp.modle.TypeEnum;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.InteractiveLiveReviewEntity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.Spanny;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.TinyPref;

public class InteractiveLiveAdapter extends MultiItemTypeAdapter<Object> {
    /**
     * Chooses the delegate for every row: 0 is live, 1 is notice, 2 is active review, and anything
     * above 2 is net review. A negative value matches no delegate.
     */
    private int type;

    public InteractiveLiveAdapter(Context context, List<Object> datas, int type) {
        super(context, datas);
        this.type = type;
        // The keys 1 to 4 only tell the delegates apart; which one is used comes from each
        // delegate's isForViewType check against `type`, not from these keys.
        addItemViewDelegate(1, new LiveClass());
        addItemViewDelegate(2, new NoticeClass());
        addItemViewDelegate(3, new ActiveRevciewClass());
        addItemViewDelegate(4, new NetRevciewClasss());
    }

    private class LiveClass implements ItemViewDelegate<Object> {

        @Override
        public boolean isForViewType(Object o, int i) {
            // Ignores the item and its position, so either every row uses this delegate or none
            // does.
            return InteractiveLiveAdapter.this.type == 0;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int i) {
            // The cast assumes the list holds only InteractiveLiveEntity objects while type is 0;
            // any other object throws ClassCastException here.
            InteractiveLiveEntity liveEntity = (InteractiveLiveEntity) o;
            holder.setText(R.id.tv_live_tag, TypeEnum.LiveTagType.getLiveTag(liveEntity.getModel_type()));
            holder.setText(R.id.tv_title, liveEntity.getTitle());
            holder.setImage(R.id.img_cover, liveEntity.getThumb());
            holder.setText(R.id.tv_view_num,liveEntity.getViews());
            // Prefers content for the subtitle and falls back to intro when content is null or
            // empty.
            if (TextUtils.isEmpty(liveEntity.content)) {
                holder.setText(R.id.titleName, liveEntity.intro);
            } else {
                holder.setText(R.id.titleName, liveEntity.content);
            }

            createAutoScrollAnchor(liveEntity, holder.getView(R.id.autoVp));

            LottieAnimationView animImg = holder.getView(R.id.animImg);
            // Loads and starts the looping animation on every bind, so recycled rows restart it as
            // well.
            animImg.setAnimation("playmusic.json");
            animImg.loop(true);
            animImg.playAnimation();
            try {
                // hasExpose lives on the entity, so each item is reported once no matter how often
                // its row is rebound. Because the flag is set after the call, an exception from
                // the tracker leaves it false, and the next bind tries again.
                if (!liveEntity.hasExpose) {
                    AliQtTracker.trackAlbumExpose(TinyPref.getInstance().getString("pre_main_tab_click"),
                            TinyPref.getInstance().getString("pre_homepage_top_tab_click"),
                            liveEntity.getContentid() + "",
                            liveEntity.getTitle(),
                            TinyPref.getInstance().getString("pre_homepage_top_tab_click_lv2"));
                }
                liveEntity.hasExpose = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_interactice_live;
        }
    }

    private class NoticeClass implements ItemViewDelegate<Object> {

        @Override
        public boolean isForViewType(Object o, int i) {
            return InteractiveLiveAdapter.this.type == 1;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int i) {
            InteractiveLiveEntity liveEntity = (InteractiveLiveEntity) o;
            holder.setText(R.id.tv_live_tag, TypeEnum.LiveTagType.getLiveTag(liveEntity.getModel_type()));
            holder.setText(R.id.tv_title, liveEntity.getTitle());
            holder.setImage(R.id.img_cover, liveEntity.getThumb());
            // Model type 4 always shows the start time. Other types show it only when live_time is
            // non-zero, though the text is set either way.
            if (liveEntity.getModel_type() == 4) {
                holder.setText(R.id.tv_play_time, liveEntity.getKai_time());
                holder.setVisible(R.id.tv_play_time, true);
            } else {
                holder.setText(R.id.tv_play_time, liveEntity.getKai_time());
                holder.setVisible(R.id.tv_play_time, liveEntity.getLive_time() == 0L ? false : true);
            }
            if (TextUtils.isEmpty(liveEntity.content)) {
                holder.setText(R.id.titleName, liveEntity.intro);
            } else {
                holder.setText(R.id.titleName, liveEntity.content);
            }
            // Notice rows show no view count and no animation, and they send no exposure event.
            createAutoScrollAnchor(liveEntity, holder.getView(R.id.autoVp));

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_interactice_notice;
        }
    }

    private class ActiveRevciewClass implements ItemViewDelegate<Object> {

        @Override
        public boolean isForViewType(Object o, int i) {
            return InteractiveLiveAdapter.this.type == 2;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int i) {
            InteractiveLiveEntity liveEntity = (InteractiveLiveEntity) o;
            holder.setText(R.id.tv_live_tag, TypeEnum.LiveTagType.getLiveTag(liveEntity.getModel_type()));
            holder.setText(R.id.tv_title, liveEntity.getTitle());
            holder.setImage(R.id.img_cover, liveEntity.getThumb());
            // Fills tv_play_num with the view count, where the live layout uses tv_view_num.
            holder.setText(R.id.tv_play_num, liveEntity.getViews());
            if (TextUtils.isEmpty(liveEntity.content)) {
                holder.setText(R.id.titleName, liveEntity.intro);
            } else {
                holder.setText(R.id.titleName, liveEntity.content);
            }
            createAutoScrollAnchor(liveEntity, holder.getView(R.id.autoVp));

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_interactice_review;
        }
    }

    private class NetRevciewClasss implements ItemViewDelegate<Object> {

        @Override
        public boolean isForViewType(Object o, int i) {
            // Every type from 3 upward lands here.
            return InteractiveLiveAdapter.this.type > 2;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int i) {
            // Unlike the other delegates, this one checks the item's class and returns without
            // binding anything if it is not a review entity.
            if (!(o instanceof InteractiveLiveReviewEntity)) return;
            InteractiveLiveReviewEntity entity = (InteractiveLiveReviewEntity) o;
            // Both nested objects are read below, so if either is missing the row is left unbound
            // rather than throwing.
            if (entity.getVod_info() == null || entity.getUid_info() == null) {
                return;
            }
            // Draws the title through FakeBoldSpan for a bold look without a bold font.
            holder.setText(R.id.tv_title, new Spanny(entity.getVod_info().getTitle(), new FakeBoldSpan()));
            holder.setCircleImage(R.id.img_avatar, entity.getUid_info().getImage());
            holder.setImage(R.id.img_cover, entity.getVod_info().getCover());
            // Uses setTextNotHide for the anchor name, unlike the setText calls on the other
            // fields.
            holder.setTextNotHide(R.id.tv_anthor_name, entity.getUid_info().getNickname());
            holder.setText(R.id.tv_play_num, entity.getVod_info().getMemsize());
            try {
                // Reports the vod id and title as the album, once per entity, in the same way as
                // the live delegate.
                if (!entity.hasExpose) {
                    AliQtTracker.trackAlbumExpose(TinyPref.getInstance().getString("pre_main_tab_click"),
                            TinyPref.getInstance().getString("pre_homepage_top_tab_click"),
                            ((InteractiveLiveReviewEntity) o).getVod_info().getId() + "",
                            ((InteractiveLiveReviewEntity) o).getVod_info().getTitle(),
                            TinyPref.getInstance().getString("pre_homepage_top_tab_click_lv2"));
                }
                entity.hasExpose = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_interactice_netreview_new;
        }
    }

    /**
     * Builds a fresh pager adapter on each bind and attaches it before setting the list, so
     * setList's notifyDataSetChanged reaches the pager.
     */
    private void createAutoScrollAnchor(InteractiveLiveEntity entity, AutoScrollVerticalViewPager autoVp) {
        AutoSlidingPagerAdapter autoAdapter = new AutoSlidingPagerAdapter(mContext);
        autoVp.setAdapter(autoAdapter);
        autoAdapter.setList(entity.getHost());
        // Turns on auto-scroll only when there is more than one host. With zero or one host this
        // method leaves the scroll flag unchanged.
        if (entity.getHost().size() > 1) {
            autoVp.setIsScroll(true);
        }
    }

    private void createTextSwitcher(TextSwitcher tv, List<String> slogans) {
    }

    /**
     * Pages through the anchors of one item. With two or more anchors it reports a near-endless
     * count and wraps positions, so the pager can keep scrolling forward.
     */
    private class AutoSlidingPagerAdapter extends PagerAdapter {
        List<AnchorEntity> mFocusImages = new ArrayList<>();
        private Context context;
        private ImageManager imageManager;

        public AutoSlidingPagerAdapter(Context context) {
            this.context = context;
            imageManager = new ImageManager(context);
        }

        /**
         * Replaces the whole list. A null list clears the strip, and getCount then returns 0.
         */
        public void setList(List<AnchorEntity> list) {
            mFocusImages.clear();
            if (null != list) {
                this.mFocusImages.addAll(list);
            }
            notifyDataSetChanged();
        }

        public AnchorEntity getItem(int position) {
            if (null != mFocusImages && mFocusImages.size() > 0) {
                // Maps any pager position onto the list by remainder. With 3 anchors, position 7
                // gives 7 % 3 = 1, the second anchor.
                return mFocusImages.get(position % mFocusImages.size());
            }
            return null;
        }

        public int getListSize() {
            return mFocusImages.size();
        }

        @Override
        public int getCount() {
            // More than one anchor: report a huge count so the pager can keep scrolling in a loop
            if (null != mFocusImages && mFocusImages.size() > 0) {
                // A single anchor gives a count of 1 and is not repeated. Two or more give
                // Integer.MAX_VALUE, and getItem wraps every position from that range.
                return mFocusImages.size() == 1 ? 1 : Integer.MAX_VALUE;
            } else {
                return 0;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page view returned by instantiateItem, so removing it undoes the
            // addView made there.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Inflates with attachToRoot false and adds the view by hand below, as the
            // PagerAdapter contract requires.
            final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_interactive_live, container, false);
            final ImageView imgAvatar = view.findViewById(R.id.img_avatar);
            final TextView tvAnthorName = view.findViewById(R.id.tv_anthor_name);
            final View llAttention = view.findViewById(R.id.ll_add_attention);
            final TextView tvAttention = view.findViewById(R.id.tv_add_attention);
            final View imgAttention = view.findViewById(R.id.img_add_attention);
            // Resolved through getItem, so a huge pager position still maps to a real anchor. It
            // is null only when the list is empty.
            final AnchorEntity userEntity = getItem(position);
            if (userEntity != null) {
                view.findViewById(R.id.tips).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // Builds track params from preset 42, records the user-enter event with
                        // its source, and passes the same params to the home page as a bundle.
                        PageTrackParams trackParams = PageTrackParams.getParams(42);
                        InteractiveTracker.trackUserEnter(trackParams.getSource(), userEntity);
                        PersonHomeActivity.launch(mContext, userEntity.getUserid(), trackParams.toBundle());
                    }
                });
                imageManager.showCircleImage(userEntity.getImage(), imgAvatar);
                tvAnthorName.setText(userEntity.getNickname());
                // The follow state drives three views: the selected state of the button, the plus
                // icon (hidden once followed) and the label ("followed" or "follow").
                boolean isAttention = userEntity.isFollow();
                llAttention.setSelected(isAttention);
                imgAttention.setVisibility(isAttention ? View.GONE : View.VISIBLE);
                tvAttention.setText(isAttention ? "已关注" : "关注");
                llAttention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // The listener field is read at tap time, so one set after binding still
                        // gets the tap; with none set the tap does nothing. The position passed is
                        // the raw pager position, not the list index: with 3 anchors it can be 7,
                        // not 1.
                        if (listener != null) {
                            listener.onFollow(userEntity, position);
                        }
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Page objects are the views themselves, so an identity check is enough.
            return view == object;
        }
    }

    /**
     * Shared by every anchor strip this adapter creates and read only when the follow button is
     * tapped.
     */
    private OnFollowRequestListener listener;

    public void setListener(OnFollowRequestListener listener) {
        this.listener = listener;
    }

    /**
     * The receiver gets the anchor and the pager position. This adapter only reports the tap and
     * does not change the follow state itself.
     */
    public interface OnFollowRequestListener {
        void onFollow(AnchorEntity entity, int position);
    }
}
