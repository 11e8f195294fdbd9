/*
 * Supplies image pages for an advert ViewPager and makes more than one advert loop without end.
 * setList() replaces the advert list and refreshes the pager. getCount() reports a huge page
 * count, and getItem() folds any page position back onto the list with a modulo. Each page
 * inflates its own view and, when tapped, logs the click, opens the advert's url in
 * ShopWebActivity and then informs the optional IAdClickListener.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AdvInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;

import java.util.ArrayList;
import java.util.List;

public class ImgAdapter extends PagerAdapter {
    /**
     * The list is created here and only cleared or refilled afterwards, so its contents change but
     * the list object stays the same.
     */
    List<AdvInfo> mFocusImages = new ArrayList<>();

    private ImageManager imageManager;

    private Context context;

    /**
     * Optional. A null listener only skips the extra callback after a tap.
     */
    private IAdClickListener iAdClickListener;

    public ImgAdapter(Context context) {
        this.context = context;
        imageManager = new ImageManager(context);
    }

    public void setAdClickListener(IAdClickListener iAdClickListener){
        this.iAdClickListener = iAdClickListener;
    }

    /**
     * Copies the given items into the adapter's own list. A null argument leaves the pager empty.
     */
    public void setList(List<AdvInfo> urls) {
        mFocusImages.clear();
        if (urls != null)
            mFocusImages.addAll(urls);
        notifyDataSetChanged();
    }

    public AdvInfo getItem(int pos) {
        if (mFocusImages == null || mFocusImages.size() <= 0)
            return null;

        // Wraps the pager position onto the list. With 3 adverts, position 7 gives 7 % 3 = 1,
        // which is the second advert.
        return mFocusImages.get(pos % mFocusImages.size());
    }

    /**
     * The real number of adverts, unlike getCount(), which can be Integer.MAX_VALUE.
     */
    public int getListSize() {
        return mFocusImages.size();
    }

    @Override
    public int getCount() {
        if (mFocusImages == null || mFocusImages.size() <= 0)
            return 0;
        else if (mFocusImages.size() == 1) {
            // A single advert gets exactly one page, so there is nothing to swipe past.
            return 1;
        } else
            return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A fresh view is inflated for every page position. Nothing is reused, and destroyItem
        // simply removes the view.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.vp_item_image, container, false);
        ImageView mImageView = (ImageView) view.findViewById(R.id.card_view);
        final AdvInfo focusImage = getItem(position);
        // With an empty list no image or click is set, but the inflated view is still added so the
        // pager gets a page back.
        if(focusImage!=null){
            imageManager.ShowImage(focusImage.image, mImageView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Reports the raw pager position, not the wrapped index. Page 7 of a 3-item
                    // list is logged as "7".
                    BytedanceTracker.trackLiveRoomClickBanner(focusImage.url,"纯图广告",""+position);
                    ShopWebActivity.launch(context,focusImage.url,"",false);

                    if (iAdClickListener != null)
                        iAdClickListener.clickAd(focusImage);
                }
            });
        }

        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so
        // setList() replaces the images already on screen.
        return POSITION_NONE;
    }

}
