/*
 * Shows a fixed-size popup listing draw entries. Tapping a row marks it as the chosen one, and the
 * submit button hands the chosen entry to the host. Pull-to-refresh asks the host through
 * DrawItemListener.refresh, and the host answers with setData, which replaces the list, marks
 * paging as ended and ends the refresh half a second later. Submit does nothing until a row has
 * been chosen and a listener is set.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.DrawAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.DrawInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.List;

import me.jessyan.art.utils.PixelUtil;

public class DrawListPopWindow extends PopupWindow implements BaseQuickAdapter.OnItemClickListener {

    private Context context;
    /**
     * Null until setDrawItemListener is called; refresh and submit are ignored without it.
     */
    private DrawItemListener listener;
    private View mPopView;
    private RecyclerView shopRv;
    private DrawAdapter adapter;
    private SmartRefreshLayout refreshlayout;

    public DrawListPopWindow(Context context) {
        init(context);

    }


    private void init(Context context) {
        this.context = context;
        adapter = new DrawAdapter();
        View emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty_center, null);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(this);
        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_bottom_drawlist, null);
        shopRv = mPopView.findViewById(R.id.commentRv);
        refreshlayout = mPopView.findViewById(R.id.refresh_layout);

        initRefresh();
        mPopView.findViewById(R.id.submitTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // getChooseItem yields null while no row is chosen, and nothing is submitted then.
                DrawInfo chooseItem = adapter.getChooseItem();
                if (listener != null && chooseItem != null) {
                    listener.submit(chooseItem);
                }
            }
        });

        shopRv.setLayoutManager(new LinearLayoutManager(context));
        // Load more is off, and setData also marks the end, so the list changes only through
        // refresh.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(this);
        shopRv.setAdapter(adapter);

        this.setContentView(mPopView);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.setFocusable(true);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // 24 dp narrower than the screen; example: 1080 px at density 3 gives 1080 - 72 = 1008 px.
        this.setWidth(PixelUtil.getScreenWidth(context) - PixelUtil.dp2px(24f));
        this.setHeight(PixelUtil.dp2px(300f));

        this.setBackgroundDrawable(new ColorDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true); //设置外部可触
        this.setTouchable(true);
        // Consuming ACTION_OUTSIDE keeps outside taps from dismissing the popup; every other event
        // is left to normal handling.
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

                    // Consume the event

                    return true;

                }
                return false;

            }
        });


    }

    private void initRefresh() {
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (listener != null) {
                    listener.refresh();
                }
            }
        });
        // The header inset is applied half a second after setup, posted on the refresh layout
        // rather than set at once.
        refreshlayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshlayout.setHeaderInsetStart(SmartUtil.px2dp(44));
            }
        }, 500);
    }

    /**
     * Posts the end of the refresh animation 500 ms later and checks the view again when the task
     * runs.
     */
    private void finishRefresh() {
        if (refreshlayout != null) {
            refreshlayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshlayout != null)
                        refreshlayout.finishRefresh();
                }
            }, 500);
        }
    }

    /**
     * Replaces the list and marks loading as ended; the refresh spinner stops after the delay in
     * finishRefresh.
     */
    public void setData(List<DrawInfo> list) {
        finishRefresh();
        adapter.setNewData(list);
        adapter.loadMoreEnd();
    }

    public void setDrawItemListener(DrawItemListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the tapped position as the choice and redraws every row, so the previously chosen row
     * is refreshed as well.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.adapter.setChoosePos(position);
        this.adapter.notifyDataSetChanged();
    }

    public interface DrawItemListener {
        void refresh();

        void submit(DrawInfo bean);
    }
}
