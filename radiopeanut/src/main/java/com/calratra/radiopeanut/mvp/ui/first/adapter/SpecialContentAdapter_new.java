/*
 * Binds each card as a section: a title, an optional more button, and a nested vertical list of
 * the card's content shown through NewsContentAdapter. With type 1 the title is INVISIBLE, so it
 * still takes its space. The more button appears only when cate_num is positive and opens the
 * category detail page with the card's id and name.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.modle.info.BaseCard;
import com.calratra.radiopeanut.mvp.ui.first.activity.SpecialCateDetailActivity;

public class SpecialContentAdapter_new extends BaseQuickAdapter<BaseCard, BaseViewHolder> {

    private int type;

    public SpecialContentAdapter_new() {
        super(R.layout.recycle_item_specialnew);
    }

    public SpecialContentAdapter_new(int type) {
        super(R.layout.recycle_item_specialnew);
        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, BaseCard item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        if (type == 1) {
            tv_title.setVisibility(View.INVISIBLE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(item.name);
        }

        // Zero or negative cate_num hides the more button, but its click listener is still
        // attached below.
        if (item.cate_num > 0) {
            helper.setVisible(R.id.moreTv, true);
        } else {
            helper.setVisible(R.id.moreTv, false);
        }

        helper.getView(R.id.moreTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                SpecialCateDetailActivity.launch(mContext, item.id + "", item.name);
            }
        });

        RecyclerView xRecyclerView = helper.getView(R.id.list_view);
        // Each bind creates a new layout manager and a new inner adapter for this card's content,
        // so nothing carries over from a recycled view.
        xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        NewsContentAdapter newsContentAdapter = new NewsContentAdapter();
        xRecyclerView.setAdapter(newsContentAdapter);
        newsContentAdapter.setNewData(item.content);
        // Nested scrolling is off so the outer list handles scrolling, and focus is off so the
        // inner list does not take focus and shift the outer scroll position.
        xRecyclerView.setNestedScrollingEnabled(false);
        xRecyclerView.setHasFixedSize(true);
        xRecyclerView.setFocusable(false);
    }
}
