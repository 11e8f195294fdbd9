/*
 * Attaches an inflated placeholder view to a ListView or GridView so it shows when the list is
 * empty, and lets the user pull to refresh on that placeholder. A constructor inflates the layout
 * and adds it to the list's grandparent. setEmptyView must then be called to register the
 * placeholder and wire the refresh gesture to the RefreshListener.
 */
package com.dravovel.xlyt.util;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.dravovel.xlyt.R;

public class EmptyViewHelper {

    private int mlayoutRes;

    private RefreshListener mListener;

    private View emptyView;

    private SwipeRefreshLayout swipeRefreshLayout;

    private ListView mListView;

    private GridView mGridView;

    private Context mContext;

    public EmptyViewHelper(Context context , ListView listView, int layoutRes, RefreshListener listener) {
        this.mlayoutRes = layoutRes;
        this.mListener = listener;
        this.mListView = listView;
        this.mContext = context;
        // Inflated without a parent and then added to the list's grandparent, so the list must
        // already sit two levels deep with a ViewGroup as grandparent, or the cast or the
        // getParent chain fails.
        emptyView = LayoutInflater.from(mContext).inflate(layoutRes, null);
        ((ViewGroup)mListView.getParent().getParent()).addView(emptyView);

    }

    public EmptyViewHelper(Context context , GridView gridView, int layoutRes, RefreshListener listener) {
        this.mlayoutRes = layoutRes;
        this.mListener = listener;
        this.mGridView = gridView;
        this.mContext = context;
        emptyView = LayoutInflater.from(mContext).inflate(layoutRes, null);
        ((ViewGroup)mGridView.getParent().getParent()).addView(emptyView);

    }

    /**
     * 设置 EmptyView
     */
    public void setEmptyView() {
        if (mListView != null) {
            mListView.setEmptyView(emptyView);
        }
        if (mGridView != null) {
            mGridView.setEmptyView(emptyView);
        }

        // The inflated layout must contain a SwipeRefreshLayout with id empty_swipe_layout, or
        // this cast or the following call fails.
        swipeRefreshLayout=(SwipeRefreshLayout) emptyView.findViewById(R.id.empty_swipe_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mListener.onRefresh();
                // The spinner is hidden after a fixed 2000 ms, whether or not the listener's
                // reload has finished.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },2000);
            }
        });
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
