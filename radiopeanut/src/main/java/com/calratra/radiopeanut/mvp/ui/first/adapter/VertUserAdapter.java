/*
 * Shows a wrap-around pager of anchors, each page with avatar, nickname and a follow button.
 * setList fills the list; getCount reports an effectively endless page count once there are two or
 * more anchors, and getItem folds any pager position back onto the list. Follow taps go to an
 * outside onFollowListener, but the follow state itself only flips when a FollowEvent arrives on
 * the event bus, which then rebuilds every page. The constructor registers with the bus and only
 * destory unregisters, so the owner must call destory when finished.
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
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;

import org.simple.eventbus.Subscriber;

public class VertUserAdapter extends PagerAdapter {
    /**
     * setList refills this same object instead of replacing it, so a list returned earlier by
     * getList sees later changes.
     */
    List<AnchorInfo> mFocusImages = new ArrayList<>();

    private Context context;
    private ImageManager imageManager;
    public onFollowListener onFollowListener;

    public VertUserAdapter(Context context) {
        this.context = context;
        imageManager = new ImageManager(context);
        EventBusManager.getInstance().register(this);

    }

    /**
     * A null argument leaves the pager empty, and getCount then returns 0.
     */
    public void setList(List<AnchorInfo> slidepageBeanList) {
        this.mFocusImages.clear();
        if (null != slidepageBeanList) {
            this.mFocusImages.addAll(slidepageBeanList);
        }
        notifyDataSetChanged();
    }


    public List<AnchorInfo> getList() {
        return mFocusImages;

    }

    /**
     * Folds a pager position onto the list, e.g. with 3 anchors position 7 gives 7 % 3 = 1;
     * returns null only when the list is empty.
     */
    public AnchorInfo getItem(int index) {
        if (mFocusImages != null && mFocusImages.size() > 0) {
            return mFocusImages.get(index % mFocusImages.size());
        }

        return null;
    }


    public int getListSize() {
        return this.mFocusImages.size();
    }

    /**
     * One anchor gives a single page with no wrap-around; with more, Integer.MAX_VALUE pages let
     * swiping continue while getItem repeats the list.
     */
    @Override
    public int getCount() {

        if (mFocusImages != null && mFocusImages.size() > 0) {
            if (mFocusImages.size() == 1) {

                return 1;

            }
            return Integer.MAX_VALUE;

        } else {
            return 0;
        }


    }

    /**
     * instantiateItem returns the page view itself as the key, so an identity check is enough.
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    /**
     * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, which is
     * how a toggled follow state reaches the visible button.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setOnFollowListener(onFollowListener onFollowListener) {
        this.onFollowListener = onFollowListener;
    }

    /**
     * The range check uses getCount, so the position is a pager position that getItem maps back
     * onto the list.
     */
    @Subscriber
    public void attentionChange(FollowEvent followEvent) {
        if (followEvent.position >= 0 && followEvent.position <= getCount() - 1) {


            AnchorInfo item = getItem(followEvent.position);
            // Toggles only while the anchor at that position still has the event's user id, so an
            // event for a position now holding someone else is ignored.
            if (item.userid.equals(followEvent.userId)) {
                if (item.is_follow == 1) {
                    item.is_follow = 0;
                } else {
                    item.is_follow = 1;
                }
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Receives the tapped anchor and its raw pager position, which can be far beyond the list
     * size.
     */
    public interface onFollowListener {
        void follow(AnchorInfo anchorInfo, int position);
    }

    /**
     * Inflates without attaching and adds the view itself, so destroyItem's removeView undoes
     * exactly this step; when getItem returns null the page is added blank.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.vp_zhibo_user, container, false);

        ImageView headImg = view.findViewById(R.id.headImg);
        TextView nameTv = view.findViewById(R.id.nameTv);
        TextView addAttentionTv = view.findViewById(R.id.tv_add_attention);
        View addAttentionImg = view.findViewById(R.id.addAttentionImg);
        AnchorInfo item = getItem(position);
        if (item != null) {
            imageManager.showCircleImage(item.image, headImg);
            nameTv.setText(item.nickname);

            boolean isFollow = item.is_follow == 1;
            addAttentionImg.setVisibility(isFollow ? View.GONE : View.VISIBLE);
            // The tap only reports to the listener; the button changes later through
            // attentionChange.
            addAttentionImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (onFollowListener != null) {
                        onFollowListener.follow(item, position);
                    }
                }
            });

            nameTv.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            PageTrackParams params = TrackParamUtil.findPageParams(v);
                            InteractiveTracker.trackUserEnter(params.getSource(), item);
                            // Long.valueOf throws NumberFormatException if userid is not a decimal
                            // number string.
                            PersonHomeActivity.launch(context, Long.valueOf(item.userid), params.toBundle());
                        }
                    });

            headImg.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            PageTrackParams params = TrackParamUtil.findPageParams(v);
                            InteractiveTracker.trackUserEnter(params.getSource(), item);
                            PersonHomeActivity.launch(context, Long.valueOf(item.userid), params.toBundle());
                        }
                    });
        }


        container.addView(view);
        return view;
    }

    public void destory() {
        EventBusManager.getInstance().unregister(this);
    }

}
