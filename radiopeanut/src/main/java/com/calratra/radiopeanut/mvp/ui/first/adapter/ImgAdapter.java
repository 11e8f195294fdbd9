/*
 * Shows advertisement images as a looping ViewPager carousel and routes taps: items of cid_type 6
 * that are not live_type 3 go to an external onLiveClick listener, and all others open through
 * CardManager. Page indexing and the virtually endless count work the same as in the radio
 * carousel. A static timestamp throttles taps, and because it is static, all instances share it.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.AdvData;

import java.util.ArrayList;
import java.util.List;

public class ImgAdapter extends PagerAdapter {


    List<AdvData> mFocusImages = new ArrayList<>();

    private Context context;
    private ImageManager imageManager;
    onLiveClick liveClick;

    /**
     * Static, so the throttle applies across all instances of this adapter, not per carousel.
     */
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME= 1000;  // 两次点击间隔不能少于1000ms

    public ImgAdapter(Context context) {
        this.context = context;
        imageManager = new ImageManager(context);

    }

    public void setList(List<AdvData> focuses) {
        mFocusImages.clear();
        if(focuses != null) {
            mFocusImages.addAll(focuses);
        }
        notifyDataSetChanged();
    }

    public AdvData getItem(int i) {
        if (mFocusImages != null && mFocusImages.size() > 0) {
            return mFocusImages.get(i % mFocusImages.size());
        }else {
            return null;
        }
    }

    public int getListSize() {
        return mFocusImages.size();
    }

    @Override
    public int getCount() {
        if (mFocusImages == null || mFocusImages.size() <= 0) {
            return 0;
        }else if (mFocusImages.size() == 1) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Each item must carry at least one image, because the page shows image index 0.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.vp_item_image, container, false);
        ImageView cardView = (ImageView) view.findViewById(R.id.card_view);
        AdvData item = getItem(position);
        if (item != null) {
            imageManager.ShowImage(item.image.get(0), cardView);
            final AdvData focusImage = item;

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if(isFastClick()) {
                        return;
                    }
                    // Live items of cid_type 6 are handed to the listener when the live type is
                    // not 3, and nothing happens if no listener is set.
                    if(focusImage.cid_type==6&&focusImage.live_type!=3){


                        if(liveClick!=null){
                            liveClick.liveClick(focusImage.cid+"",focusImage.bs_type,focusImage.bs_id,focusImage.live_type);
                        }

                    }else {
                        // The remaining cid_type 6 items reuse bs_id and bs_type as content id and
                        // title. This writes into the shared AdvData, so the change persists for
                        // later taps.
                        if(focusImage.cid_type==6){
                            focusImage.content_id = focusImage.bs_id;
                            focusImage.title = focusImage.bs_type;
                        }
                        // A URL that is empty or does not start with "http" is replaced by
                        // share_url before launch.
                        if(TextUtils.isEmpty(focusImage.url)||!focusImage.url.startsWith("http")){
                            focusImage.url = focusImage.share_url;
                        }
                        CardManager.launchAdvCardClick(focusImage.modelid, focusImage.cid, focusImage.content_id+"",
                                focusImage.url, focusImage.title, context);
                    }

                }
            });
        }

        container.addView(view);
        return view;
    }

    public void setLiveClick(ImgAdapter.onLiveClick liveClick) {
        this.liveClick = liveClick;
    }
    /**
     * Returns true, which blocks the tap, when the previous call was at most 1000 ms ago. Every
     * call updates the timestamp, blocked ones included: taps at 0, 500, 1200 and 2300 ms pass,
     * block, block (700 ms gap) and pass (1100 ms gap).
     */
    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();  //当前系统时间
        boolean isAllowClick;   //是否允许点击
        if ((currentTime - lastClickTime) > MIN_DELAY_TIME) {  //当前系统时间 - 最后一次时间 > 时间间隔
            isAllowClick = false;
        } else {
            isAllowClick = true;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }

    public interface onLiveClick {
        void liveClick(String content_id, String msg, int id,  int livetype);
    }
}
