/*
 * Feeds a ViewPager with an endless carousel of RadioInfo images. getCount reports
 * Integer.MAX_VALUE whenever the list is non-empty, and every page position wraps back into the
 * list by modulo. Each page inflates vp_item_radio, loads its image with Glide or falls back to a
 * white fill when the URL is empty, and forwards taps to the listener given to setListener. Pages
 * are added to and removed from the container directly, and the inflated view itself serves as the
 * page key.
 */
package com.calratra.radiopeanut.mvp.ui.second.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;

import java.util.List;

/*
  电台音乐轮播
 */

public class HeadPagerAdapter extends PagerAdapter {
    private List<RadioInfo> mData;
    private Context mContext;
    private int margin;
    onItemClickListener listener;

    public HeadPagerAdapter(List<RadioInfo> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    public interface onItemClickListener{
        void onClick(RadioInfo radioInfo);
    }

    @Override
    public int getCount() {
        // Returning 0 for an empty list stops the pager from calling instantiateItem, whose
        // getVirtualPosition would otherwise take a modulo by zero.
        if (mData.size() == 0) return 0;
        //每个item循环
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.vp_item_radio, container, false);
        ImageView imgBanner = view.findViewById(R.id.showImg);
        // The position wraps into the list, e.g. with 3 items, position 7 maps to index 7 % 3 = 1.
        RadioInfo radioInfo = mData.get(getVirtualPosition(position));
        if (TextUtils.isEmpty(radioInfo.img))  imgBanner.setImageResource(R.color.white);
        else Glide.with(mContext).load(mData.get(getVirtualPosition(position)).img).into(imgBanner);
        container.addView(view);

        // The listener captures the RadioInfo of this page. A null listener turns the tap into a
        // no-op apart from the tracking call.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (listener!=null)listener.onClick(radioInfo);
            }
        });
        return view;
    }

    /**
     * Requires mData to be non-empty; an empty list makes the modulo throw ArithmeticException.
     */
    protected int getVirtualPosition(int position) {
        return position % mData.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    public RadioInfo getItem(int position){
         return mData.get(getVirtualPosition(position));
     }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }
}
