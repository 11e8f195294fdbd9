/*
 * Binds PoiAddress items to item_poi_address rows and marks the row whose layout position equals
 * the public SELECT field. convert shows the title on every row and the snippet only on rows after
 * the first. It sets iv_select with true on the selected row and false elsewhere. SELECT is read
 * only while binding, so after changing it the caller must rebind rows before the mark moves.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.adapter;

import android.graphics.Color;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.modle.PoiAddress;

public class PoiAddressAdapter extends BaseQuickAdapter<PoiAddress, BaseViewHolder> {

    /**
     * Layout position of the marked row. It starts at 0, so the first row is marked until a caller
     * changes it.
     */
    public int SELECT = 0;

    public PoiAddressAdapter() {
        super(R.layout.item_poi_address);
    }


    @Override
    protected void convert(BaseViewHolder helper, PoiAddress item) {
        // The same layout position is tested against SELECT and against 0, so row 0 gets a title
        // and no snippet whether or not it is selected.
        int layoutPosition = helper.getLayoutPosition();
        if (SELECT == layoutPosition) {
            if (layoutPosition == 0) {
                helper.setVisible(R.id.tv_snippet, false);
                helper.setText(R.id.tv_title, item.title);
            } else {
                helper.setText(R.id.tv_title, item.title);
                helper.setVisible(R.id.tv_snippet, true);
                helper.setText(R.id.tv_snippet, item.snippet);
            }
            helper.setTextColor(R.id.tv_title, Color.parseColor("#FFFFFF"));
            helper.setGone(R.id.iv_select, true);
        } else {
            if (layoutPosition == 0) {
                helper.setGone(R.id.tv_snippet, false);
                helper.setText(R.id.tv_title, item.title);
            } else {
                helper.setText(R.id.tv_title, item.title);
                helper.setGone(R.id.tv_snippet, true);
                helper.setText(R.id.tv_snippet, item.snippet);
            }
            helper.setTextColor(R.id.tv_title, Color.parseColor("#FFFFFF"));
            helper.setGone(R.id.iv_select, false);
        }
    }
}
