/*
 * Lays out live-record cards for a recycler list, sizing every card to half the screen width less
 * a 55 dp total gutter and making each cover a square of that width. Data binding and click wiring
 * are delegated to RecordViewHolder.bindView, which receives the optional advert click listener.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LiveItemInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.viewholder.RecordViewHolder;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;

public class YDZBRecordListAdapter extends BaseQuickAdapter<LiveItemInfo, RecordViewHolder> {
    /**
     * Computed once when the adapter is created, e.g. a 1080 px screen at density 3 gives (1080 −
     * 165) / 2 = 457 px. A later rotation does not update it.
     */
    private int width = (PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(55)) / 2;
    /**
     * May be null if setListener is never called; it is passed to every bound holder as is.
     */
    onAdvClickListener listener;

    public void setListener(onAdvClickListener listener) {
        this.listener = listener;
    }

    public YDZBRecordListAdapter() {
        super(R.layout.recycler_item_ydzb_index_record_item);

    }


    @Override
    protected void convert(RecordViewHolder helper, LiveItemInfo item) {
        View cardView = helper.getView(R.id.card_view);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
        if (params != null) {
            params.width = width;
            // Only adapter positions 0 and 1 get a 16 dp top margin. Every other card is reset to
            // 0, because holders are reused.
            if (helper.getAdapterPosition() <= 1) {
                params.topMargin = PixelUtil.dp2px(16);
            } else {
                params.topMargin = 0;
            }
            cardView.setLayoutParams(params);
        }
        View container_bg = helper.getView(R.id.cover_container);
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) container_bg.getLayoutParams();
        if (param != null) {
            param.width = width;
            // Height equals width so the cover is square.
            param.height = width;
            container_bg.setLayoutParams(param);
        }
        helper.bindView(item, listener);
    }

    public interface onAdvClickListener {
        void advClick(int pos);
    }
}
