/*
 * Feeds a ViewPager with user avatars and nicknames in an endless loop. getCount reports
 * Integer.MAX_VALUE whenever there are two or more users, and getItem maps any pager position back
 * into the list with a modulo. setList replaces the data, and because getItemPosition always
 * answers POSITION_NONE, every page is rebuilt after the change. Tapping a page's avatar or name
 * logs the entry and opens that user's home page.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.index.util.IndexTracker;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicAlbumAscrollAdapter extends PagerAdapter {

    List<UserBean> userItems = new ArrayList<>();
    private ImageManager imageManager;
    private Context context;

    public MusicAlbumAscrollAdapter(Context context) {
        this.context = context;

        imageManager = new ImageManager(context);
    }

    /**
     * The list is cleared before copying, so a null list empties the pager instead of keeping old
     * users. The caller's list is copied into userItems, not kept.
     */
    public void setList(List<UserBean> list) {
        userItems.clear();
        if (list != null) {
            userItems.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Any pager position wraps with a modulo: with 3 users, position 7 gives 7 % 3 = 1, the second
     * user. Returns null when the list is empty.
     */
    public UserBean getItem(int position) {
        if (userItems != null && userItems.size() > 0) {
            return userItems.get(position % userItems.size());
        } else {
            return null;
        }
    }

    public int getListSize() {
        return userItems.size();
    }

    @Override
    public int getCount() {
        if (userItems != null && userItems.size() > 0) {
            // A single user gets exactly one page, so it does not loop into copies of itself.
            if (userItems.size() == 1) {
                return 1;
            }
            return Integer.MAX_VALUE;
        }
        return 0;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate its pages on notifyDataSetChanged.
        // Page content depends on the position modulo the list size, so pages built for the old
        // list would otherwise stay on screen.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View contentView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_musice_album, container, false);
        ImageView headImg = contentView.findViewById(R.id.headImg);
        TextView name = contentView.findViewById(R.id.namesTv);
        UserBean item = getItem(position);
        if (item != null) {
            imageManager.showCircleImage(item.image, headImg);
            name.setText(item.nickname);
            // Both listeners read tracking params from the clicked view. item.id must parse as a
            // long, or Long.parseLong throws NumberFormatException.
            headImg.setOnClickListener((view) -> {
                Tracker.onClick(view);
                PageTrackParams params = TrackParamUtil.findPageParams(view);
                IndexTracker.trackUserEnter(params.getSource(), item);
                PersonHomeActivity.launch(context, Long.parseLong(item.id), params.toBundle());
            });

            name.setOnClickListener((view) -> {
                Tracker.onClick(view);
                PageTrackParams params = TrackParamUtil.findPageParams(view);
                IndexTracker.trackUserEnter(params.getSource(), item);
                PersonHomeActivity.launch(context, Long.parseLong(item.id), params.toBundle());
            });
        }

        container.addView(contentView);
        return contentView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page is identified by the very view that instantiateItem inflated and returned.
        return view == object;
    }
}
