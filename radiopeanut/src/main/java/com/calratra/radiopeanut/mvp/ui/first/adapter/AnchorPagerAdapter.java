/*
 * Shows a horizontally paged carousel of anchor users, each page with an avatar, a nickname and a
 * follow button, built from the list that setList copies in. With more than one user the pager
 * reports Integer.MAX_VALUE pages and getItem wraps positions with a modulo, so the pages loop; a
 * single user gives one page that cannot scroll. Tapping follow only calls the listener. The shown
 * follow state changes only when a FollowEvent reaches attentionChange, which flips is_follow and
 * forces every page to be rebuilt. The adapter registers itself on the event bus in both
 * constructors and unregisters only when a String event tagged "27" is posted.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;

import org.simple.eventbus.Subscriber;

public class AnchorPagerAdapter extends PagerAdapter {

    List<UserBean> mFocusImages = new ArrayList<>();
    OnFollowRequestListener listener;
    private ImageManager imageManager;
    private Context context;
    private int type;

    public AnchorPagerAdapter(Context context) {
        this.context = context;
        imageManager = new ImageManager(context);
        EventBusManager.getInstance().register(this);
    }

    public AnchorPagerAdapter(Context context,int type) {
        this.context = context;
        this.type = type;
        imageManager = new ImageManager(context);
        EventBusManager.getInstance().register(this);

    }

    /**
     * Runs on the tag "27" String event. Until that event arrives, the bus keeps this adapter
     * registered after its screen is gone.
     */
    @Subscriber(tag = "27")
    public void onDestory(String string){
        EventBusManager.getInstance().unregister(this);
    }


    /**
     * Called for every FollowEvent posted on the bus, whether or not it concerns this carousel.
     */
    @Subscriber
    public void attentionChange(FollowEvent event) {

        // With two or more users getCount is Integer.MAX_VALUE, so this check only rejects
        // negative positions, and getItem's modulo maps the position into the list: position 7
        // with 3 users reads index 1. With an empty list the upper bound is -1, so every position
        // is rejected before getItem could return null.
        if (event.position >= 0 && event.position <= getCount() - 1) {
            UserBean bean = getItem(event.position);
            // The user id must also match, so an event about a different user at that position
            // leaves the data unchanged.
            if (bean.id.equals(event.userId)) {
                // Toggles rather than sets the state, so each matching event flips it exactly
                // once.
                if (bean.is_follow == 1) {
                    bean.is_follow = 0;
                } else {
                    bean.is_follow = 1;
                }
                // Because getItemPosition returns POSITION_NONE, this makes the pager destroy and
                // re-create its live pages, which then reread is_follow.
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Copies the entries into the adapter's own list. Passing null leaves the list empty, which
     * gives zero pages.
     */
    public void setList(List<UserBean> list) {
        mFocusImages.clear();
        if (list != null) {
            mFocusImages.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Wraps any non-negative position into the list, and returns null when the list is empty.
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
        if (mFocusImages == null || mFocusImages.size() <= 0) {
            return 0;
        }
        if (mFocusImages.size() == 1) {
            // 轮播只有1张的时候 不允许滑动
            return 1;
        } else {
            // Gives practically endless paging; real entries repeat every list-size positions
            // through getItem.
            return Integer.MAX_VALUE;
        }
    }

    public void setListener(OnFollowRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        View view = layoutInflater.inflate(R.layout.layout_interactive_live, container, false);
        ImageView headView = view.findViewById(R.id.img_avatar);
        TextView anthorName = view.findViewById(R.id.tv_anthor_name);
        View addAttention = view.findViewById(R.id.ll_add_attention);
        TextView textView = view.findViewById(R.id.tv_add_attention);
        View imageView = view.findViewById(R.id.img_add_attention);

        // The position can be far beyond the list size; getItem reduces it with the modulo.
        final UserBean userEntity = getItem(position);
        // If the item is null, the page is still added to the container, just left unfilled.
        if (userEntity != null) {

            view.findViewById(R.id.tips).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    // The user id is parsed as an integer, so it must contain decimal digits or
                    // valueOf throws NumberFormatException.
                    PersonHomeActivity.launch(context, Integer.valueOf(userEntity.id), null);
                }
            });

            imageManager.showCircleImage(userEntity.image, headView);
            anthorName.setText(userEntity.nickname);

            boolean selected = (userEntity.is_follow == 1);
            addAttention.setSelected(selected);
            imageView.setVisibility(selected ? View.GONE : View.VISIBLE);
            textView.setText(selected ? "已关注" : "关注");
            addAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    if (listener != null) {
                        // Passes the raw pager position, the same kind of value attentionChange
                        // later resolves through getItem.
                        listener.onFollow(userEntity, position);
                    }
                }
            });
        }
        container.addView(view);

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so notifyDataSetChanged rebuilds all live pages instead of
        // keeping stale ones.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (object);
    }

    public interface OnFollowRequestListener {

        void onFollow(UserBean userEntity, int position);

    }

}
