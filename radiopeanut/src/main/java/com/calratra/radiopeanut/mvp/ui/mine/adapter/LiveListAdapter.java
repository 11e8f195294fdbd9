/*
 * Binds the user's live-stream rows: each row shows a title, view count, cover and a live or
 * not-started badge, plus a looping Lottie animation that is visible only while live. Inside each
 * row, a vertical auto-scroll pager holds an AnchorPagerAdapter that shows the host's avatar,
 * nickname and follow state. Follow taps in the pager go to the listener set through setListener.
 * Follow changes come back as FollowEvent posts on the event bus; these flip the matching host's
 * is_follow and rebuild the pages. Each pager adapter registers with the bus when it is built and
 * unregisters only on a String event tagged "27".
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.modle.mine.LiveInfo;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;

import org.simple.eventbus.Subscriber;

/**
 * 我的直播列表
 */
public class LiveListAdapter extends BaseQuickAdapter<LiveInfo, BaseViewHolder> {
    /**
     * Shared by every row of this adapter to load cover images; the pager adapters build their own
     * context-bound ImageManager instead.
     */
    private ImageManager imageManager = new ImageManager();

    /**
     * Read by every AnchorPagerAdapter at click time, so a listener set after binding still
     * receives taps; while it is null, follow taps do nothing.
     */
    public com.calratra.radiopeanut.mvp.ui.first.adapter.LiveAdapter.OnFollowRequestListener listener;

    public LiveListAdapter() {
        // Every row inflates the same layout, so convert can fetch animImg, autoVp and the other
        // views by id without checking the row kind.
        super(R.layout.recycle_item_livelist);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveInfo item) {
        LottieAnimationView animImg = helper.getView(R.id.animImg);
        // The animation is reloaded and started on every bind, including for rows that then hide
        // it because they are not live.
        animImg.setAnimation("playmusic.json");
        animImg.loop(true);
        animImg.playAnimation();

        helper.setText(R.id.viewsTv, item.views);

        helper.setText(R.id.titleTv, item.title);
        ImageView liveStatusImg = helper.getView(R.id.liveStatusImg);
        // Only live_status 1 counts as live; any other value, e.g. 0 or 2, shows the not-started
        // badge and hides the animation.
        if (item.live_status == 1) {
            animImg.setVisibility(View.VISIBLE);
            liveStatusImg.setImageResource(R.mipmap.icon_status_living);
        } else {
            animImg.setVisibility(View.GONE);
            liveStatusImg.setImageResource(R.mipmap.icon_status_unstart);
        }
        ImageView showImg = helper.getView(R.id.showImg);
        imageManager.ShowImage(item.cover, showImg);

        // Each bind reuses the row's pager adapter (made on first bind) holding only this item's
        // host; the list always has one entry, so auto-scroll is never switched on here.
        AutoScrollVerticalViewPager autoVp = helper.getView(R.id.autoVp);
        AnchorPagerAdapter adapter;
        if (autoVp.getAdapter() instanceof AnchorPagerAdapter) {
            adapter = (AnchorPagerAdapter) autoVp.getAdapter();
        } else {
            adapter = new AnchorPagerAdapter(mContext);
            autoVp.setAdapter(adapter);
        }
        // A fresh list is passed on each bind because setList copies its entries into the pager
        // adapter's own list, so this row's host replaces whatever host the reused adapter showed
        // before.
        List<UserBean> list = new ArrayList<>();
        list.add(item.host);
        adapter.setList(list);
        if (list.size() > 1) {
            autoVp.setIsScroll(true);
        }
    }

    public void setListener(com.calratra.radiopeanut.mvp.ui.first.adapter.LiveAdapter.OnFollowRequestListener listener) {
        this.listener = listener;
    }

    public interface OnFollowRequestListener {
        void onFollow(UserBean bean, int pos);
    }

    public class AnchorPagerAdapter extends PagerAdapter {
        /**
         * Backing list owned by this pager; setList replaces its contents and attentionChange
         * edits the beans in place.
         */
        List<UserBean> mFocusImages = new ArrayList<>();
        private ImageManager imageManager;
        private Context context;

        public AnchorPagerAdapter(Context context) {
            this.context = context;
            imageManager = new ImageManager(context);
            // Each new pager adapter registers itself, so every row whose pager got a new adapter
            // receives FollowEvent posts until the tag "27" event arrives.
            EventBusManager.getInstance().register(this);
        }

        /**
         * Any String posted with tag "27" unregisters this adapter, after which follow changes
         * made elsewhere no longer update its pages.
         */
        @Subscriber(tag = "27")
        public void onDestory(String b) {
            EventBusManager.getInstance().unregister(this);
        }

        /**
         * Flips is_follow of the first host whose id equals the event's userId: 1 becomes 0 and
         * any other value becomes 1. The change notification plus POSITION_NONE makes the pager
         * recreate its pages with the new button state; if no host matches, nothing is redrawn.
         */
        @Subscriber
        public void attentionChange(FollowEvent b) {
            for (UserBean bean : mFocusImages) {
                if (bean.id.equals(b.userId)) {
                    if (bean.is_follow == 1) {
                        bean.is_follow = 0;
                    } else {
                        bean.is_follow = 1;
                    }
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        /**
         * A null list clears the pager; because the entries are copied, later changes to the
         * caller's list do not reach the pages.
         */
        public void setList(List<UserBean> list) {
            mFocusImages.clear();
            if (list != null) {
                mFocusImages.addAll(list);
            }
            notifyDataSetChanged();
        }

        /**
         * Wraps the pager position onto the list, e.g. with 3 hosts, position 7 gives index 7 % 3
         * = 1; returns null when the list is empty.
         */
        public UserBean getItem(int position) {
            if (mFocusImages != null && mFocusImages.size() > 0) {
                return mFocusImages.get(position % mFocusImages.size());
            }
            return null;
        }

        public int getListSize() {
            return mFocusImages.size();
        }

        @Override
        public int getCount() {
            // One host gives a single fixed page; two or more give Integer.MAX_VALUE virtual pages
            // so the pager can scroll without end, each page mapped back through getItem's modulo;
            // an empty list gives no pages.
            if (mFocusImages != null && mFocusImages.size() > 0) {
                return mFocusImages.size() == 1 ? 1 : Integer.MAX_VALUE;
            }
            return 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the view added in instantiateItem, so removing it from the
            // container frees that page.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflates a new page for each position with nothing cached, which matches
            // getItemPosition forcing every page to be rebuilt.
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            final View itemView = inflater.inflate(R.layout.vp_item_horhost, container, false);
            final ImageView headImg = itemView.findViewById(R.id.headImg);
            final TextView nameTv = itemView.findViewById(R.id.nameTv);

            final TextView attentionTv = itemView.findViewById(R.id.tv_add_attention);
            final View addAttentionImg = itemView.findViewById(R.id.addAttentionImg);
            final UserBean userEntity = getItem(position);
            // When there is no host, the blank page is still added so the pager gets a view for
            // this position.
            if (userEntity != null) {
                imageManager.showCircleImage(userEntity.image, headImg);
                nameTv.setText(userEntity.nickname);
                // Exactly one of the two follow controls is visible: attentionTv when is_follow is
                // 1, addAttentionImg otherwise; both report the same tap.
                boolean isFollow = userEntity.is_follow == 1;
                addAttentionImg.setVisibility(isFollow ? View.GONE : View.VISIBLE);
                attentionTv.setVisibility(isFollow ? View.VISIBLE : View.GONE);
                attentionTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        if (listener != null) {
                            // Passes the pager position, which with several hosts can be a large
                            // virtual index rather than an index into the host list.
                            listener.onFollow(userEntity, position);
                        }
                    }
                });
                addAttentionImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        if (listener != null) {
                            listener.onFollow(userEntity, position);
                        }
                    }
                });
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches pages by identity because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and re-instantiate
            // all pages, which is how setList and follow changes reach views already on screen.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
