/*
 * Shows a ranking list that can be switched between dates. One request loads every dated list, and
 * handleMessage stores each date's items in cacheData, keeps the dates in timeList in reply order
 * and shows the first date. Tapping the date label opens a popup of those dates. Choosing one
 * swaps the adapter's rows from the cache without another request.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.modle.info.RankItem;
import com.calratra.radiopeanut.mvp.modle.info.RankList;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.first.adapter.RankItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

public class SubRankActivity extends BaseActivity<IndexPresent> implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.view_main)
    RecyclerView subRankRv;
    private RankItemAdapter adapter;

    /**
     * Created on the first popup and reused afterwards.
     */
    TimeAdapter timeAdapter;
    /**
     * Dates in reply order. A repeated date appears twice here, but in cacheData it maps only to
     * the last list given for it.
     */
    List<String> timeList = new ArrayList<>();
    HashMap<String, List<RankItem>> cacheData = new HashMap<>();

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @BindView(R.id.timeTv)
    TextView timeTv;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        adapter = new RankItemAdapter(this);
        subRankRv.setLayoutManager(new LinearLayoutManager(this));
        subRankRv.setAdapter(adapter);
        // The inflated header sits above the rank rows; stateLoading shows the loading state until
        // the reply arrives.
        adapter.addHeaderView(initHeader());
        adapter.setOnItemClickListener(this);
        stateLoading();
        mPresenter.getRankList(Message.obtain(this), new CommonParam());
    }

    private View initHeader() {
        return LayoutInflater.from(this).inflate(R.layout.recycle_header_rank, null);
    }

    @Override
    public void handleMessage(Message msg) {
        // On success both caches are rebuilt from scratch, so a repeat reply does not mix in old
        // dates. An empty list clears them and leaves the current rows and label as they were.
        if (msg.what == 1001) {
            stateMain();
            List<RankList> lists = (List<RankList>) msg.obj;
            timeList.clear();
            cacheData.clear();
            for (RankList rankList : lists) {
                timeList.add(rankList.date);
                cacheData.put(rankList.date, rankList.data);
            }
            if (!lists.isEmpty()) {
                timeTv.setText("数据日期：" + lists.get(0).date);
                adapter.setNewData(lists.get(0).data);
            }
        } else {
            stateError();
        }
    }

    @OnClick(R.id.timeTv)
    public void changeTime() {
        // With no dates loaded, the tap does nothing.
        if (timeList.size() > 0)
            showPop();
    }

    private void showPop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_sub_time, null, false);
        // The popup is 150dp wide, its height wraps its rows, and it is focusable so it takes
        // touch input. The transparent background together with outside touchability lets a tap
        // outside dismiss it.
        final PopupWindow window = new PopupWindow(contentView, PixelUtil.dp2px(150), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.showAsDropDown(timeTv, 0, 0);
        if (timeAdapter == null)
            timeAdapter = new TimeAdapter();
        RecyclerView recyclerView = contentView.findViewById(R.id.timeRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(timeAdapter);
        timeAdapter.setNewData(timeList);
        // The listener is set again on each opening, so it dismisses the window created in this
        // call rather than an earlier one.
        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String time = timeAdapter.getItem(position);
                timeTv.setText("数据日期：" + time);
                // Rows come from the list the last reply stored for the chosen date.
                SubRankActivity.this.adapter.setNewData(cacheData.get(time));
                window.dismiss();
            }
        });

    }

    class TimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public TimeAdapter() {
            super(R.layout.recycle_item_time);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.item1, s);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RankItem entity = this.adapter.getItem(position);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_sub_rank;
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }
}
