/*
 * Feeds a ViewPager with banner pages built from focus images, and repeats the list endlessly when
 * it holds two or more entries. In that case getCount reports Integer.MAX_VALUE, and getItem folds
 * each page position back onto the list with a modulo, so page positions and list indexes differ.
 * Each page inflates its own view, loads its image and reports exposure. Image taps pass the item
 * and the raw page position to the listener.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.mvp.modle.interaction.FocusImage;
import com.calratra.radiopeanut.util.glide.ImageConfigImpl;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.garlevel.tracker.exposure.ExposureUtil;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.http.imageloader.ImageLoader;
import me.jessyan.art.utils.ArtUtils;

public class FocusImageAdapter extends PagerAdapter {

    /**
     * setList clears and refills this list rather than keeping the caller's list object.
     */
    List<FocusImage> mFocusImages;
    private final AppComponent mAppComponent;
    private ImageLoader mImageLoader;
    private Context context;
    private LayoutInflater inflate;
    private onItemClickListener listener;

    public FocusImageAdapter(Context context) {
        this.context = context;
        inflate = LayoutInflater.from(context);
        mFocusImages = new ArrayList<>();
        mAppComponent = ArtUtils.obtainAppComponentFromContext(context);
        mImageLoader = mAppComponent.imageLoader();
    }

    /**
     * Passing null empties the banner, so getCount drops to 0.
     */
    public void setList(List<FocusImage> list) {
        mFocusImages.clear();
        if (list != null) {
            mFocusImages.addAll(list);
        }
        notifyDataSetChanged();
    }

    public FocusImage getItem(int position) {
        // Wraps any page position onto the list. For example, with 3 images, position 7 gives 7 %
        // 3 = 1, the second image. An empty list returns null.
        if (mFocusImages != null && mFocusImages.size() > 0) {
            return mFocusImages.get(position % mFocusImages.size());
        }
        return null;
    }

    @Override
    public int getCount() {
        if (mFocusImages == null || mFocusImages.size() <= 0)
            return 0;
        // With two or more images, the count is MAX_VALUE, so the pager can keep advancing while
        // getItem wraps the index.
        if (mFocusImages.size() == 1) { //只有一张图时，不让它如其他的滚动起来！
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Returns the real number of images, unlike getCount, which can be MAX_VALUE. Use it to turn a
     * page position back into a list index.
     */
    public int getDataSize(){
        return mFocusImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as stale, so the notifyDataSetChanged call in setList
        // rebuilds all pages instead of reusing the old views.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the view itself, which matches the identity test in isViewFromObject.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflate.inflate(R.layout.vw_item_focus_image, container, false);
        RoundedImageView imageView = view.findViewById(R.id.focus_image);
        TextView titleTv = view.findViewById(R.id.images_title);
        FocusImage item = getItem(position);
        if (item != null) {
            // Tracking params are looked up from the container once per page. The exposure
            // callback reports the item with the raw page position, not the list index.
            PageTrackParams trackParams = TrackParamUtil.findPageParams(container);
            ExposureUtil.setExposureListener(view, 0.2f, 0,
                v -> InteractiveTracker.trackTopicBannerExpose(trackParams.getSource(), item
                    , item.buildBaseContent(), position));

            titleTv.setText(item.getTitle());
            mImageLoader.loadImage(context, ImageConfigImpl.builder()
                .url(item.getImage())
                .imageView(imageView)
                .build());
        }

        // The listener is set even when item is null, in which case a tap passes null. The
        // position is the raw page position, which getDataSize can map back to a list index.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (listener != null) {
                    listener.onClick(item, position);
                }
            }
        });

        // The page is added here and removed again in destroyItem.
        container.addView(view);
        return view;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public interface onItemClickListener {
        public void onClick(FocusImage bean, int position);
    }
}
