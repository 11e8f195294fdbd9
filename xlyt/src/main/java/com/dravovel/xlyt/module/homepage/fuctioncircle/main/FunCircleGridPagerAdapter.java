/*
 * Splits the function list into pages of PER_PAGE_SIZE entries, each shown as a grid with its own
 * adapter over that slice.
 */
package com.dravovel.xlyt.module.homepage.fuctioncircle.main;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.AtMostGridView;

import java.util.ArrayList;
import java.util.List;

class FunCircleGridPagerAdapter extends PagerAdapter {

    private Context context;
    List<RecommendBean.TurnBean> functionList;

    public FunCircleGridPagerAdapter(Context context, List<RecommendBean.TurnBean> functionList) {
        this.functionList = functionList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count rounds up, so 17 entries give 3 pages, and a null list gives 0.
        return functionList == null ? 0 :
                (int) Math.ceil((float) functionList.size() / FunCircleConstant.PER_PAGE_SIZE);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and recreate every page on
        // notifyDataSetChanged instead of keeping the old ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.fuction_circle_gridview, null);
        AtMostGridView gridView = (AtMostGridView) view.findViewById(R.id.grid_view);
        List<RecommendBean.TurnBean> tempList = new ArrayList<>();
        // Page slice bounds are start = 8 × position, capped at the list end. For example, with 17
        // entries page 2 has start 16 and one entry left, so end is 17.
        int start = FunCircleConstant.PER_PAGE_SIZE * position;
        int endIndex = functionList.size() - start;
        int end;
        if (endIndex > FunCircleConstant.PER_PAGE_SIZE) {
            end = start + FunCircleConstant.PER_PAGE_SIZE;
        } else {
            end = start + endIndex;
        }
        for (int i = start; i < end; i++) {
            tempList.add(functionList.get(i));
        }
        gridView.setAdapter(new FunCircleGridViewAdapter(context, tempList));
        // The inflated view is both added to the container and returned as the page key, which
        // matches the identity check in isViewFromObject.
        container.addView(view);
        return view;
    }
}
