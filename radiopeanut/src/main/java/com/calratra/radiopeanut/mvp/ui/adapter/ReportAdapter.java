/*
 * Lists report reasons as a single-choice list. setChoose stores the chosen layout position and
 * getPosition returns it, and each bind shows the checked icon only on that row. The tip view
 * appears only on the first row.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.view.View;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;

public class ReportAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ReportAdapter() {
        super(R.layout.recycle_item_report);
    }

    /**
     * -1 means nothing is chosen: no row matches, and getPosition reports -1 until setChoose is
     * called.
     */
    private int position = -1;

    public void setChoose(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        View tv = helper.getView(R.id.tip);
        if (helper.getLayoutPosition() == 0) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
        helper.setText(R.id.reasonTv, item);

        if (helper.getLayoutPosition() == position)
            helper.setImageResource(R.id.tip1, R.mipmap.icon_choose);
        else
            helper.setImageResource(R.id.tip1, R.mipmap.icon_choose_video_image_unchecked);
    }
}
