/*
 * Splits the full gift list into pages of PAGE_LENGTH and shows each page as a GridView backed by
 * its own GiftGridViewAdapter. A tap stores the page and the position in GiftConstant.point, then
 * refreshes the pager and the tapped grid. It also hands the chosen gift to the GiftListener given
 * at construction.
 */
package com.dravovel.xlyt.components.gift;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dravovel.xlyt.Api.gift.GiftBean;
import com.dravovel.xlyt.R;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerAdapter extends PagerAdapter {
    private List<GiftBean> list;
    private Context context;
    private int pageSize = 0;
    private GiftListener mListener;

    @Override
    public int getCount() {
        return pageSize;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returning POSITION_NONE makes the ViewPager destroy and recreate every page on
     * notifyDataSetChanged. That is how pages other than the tapped one lose an old highlight.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = View.inflate(context, R.layout.pager_gift_grid, null);
        GridView gridView = (GridView) v.findViewById(R.id.gridView);
        final List<GiftBean> giftList = new ArrayList<>();

        // Example with 23 gifts: page 0 gives start 0 and count 23, which exceeds 10, so end is
        // 10. Page 2 gives start 20 and count 3, so end is 23.
        int startIndex = position * GiftConstant.PAGE_LENGTH;
        int count = list.size() - startIndex;
        int endIndex;
        if (count > GiftConstant.PAGE_LENGTH) {
            endIndex = startIndex + GiftConstant.PAGE_LENGTH;
        } else {
            endIndex = startIndex + count;
        }

        for (int i = startIndex; i < endIndex; i++) {
            giftList.add(list.get(i));
        }
        final GiftGridViewAdapter gridAdapter = new GiftGridViewAdapter(context, giftList, position);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // The point is set before the refreshes, so recreated pages and the tapped grid
                // read the new selection. mListener must be non-null here.
                GiftConstant.point.set(position, index);
                notifyDataSetChanged();
                mListener.onGiftSelected(giftList.get(index));
                gridAdapter.notifyDataSetChanged();
            }
        });
        container.addView(v);

        return v;

    }

    GiftPagerAdapter(Context context, List<GiftBean> list, GiftListener listener) {
        this.list = list;
        this.context = context;
        mListener = listener;
        // Float division before ceil rounds partial pages up: 23 gifts give ceil(2.3) = 3 pages,
        // and an empty list gives 0.
        pageSize = (int) Math.ceil(list.size() / (GiftConstant.PAGE_LENGTH * 1.0f));
    }

    public interface GiftListener {
        void onGiftSelected(GiftBean gift);
    }

}
