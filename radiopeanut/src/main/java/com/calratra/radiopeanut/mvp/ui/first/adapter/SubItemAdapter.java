/*
 * Lists SubType names and highlights the row whose layout position equals choosePos with the
 * status image, orange text and a gray background, while every other row gets grey text on the
 * divider colour.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.modle.info.SubType;

public class SubItemAdapter extends BaseQuickAdapter<SubType, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted until setChoosePos is called.
     */
    private int choosePos;

    public SubItemAdapter() {
        super(R.layout.recycle_item_listcolumn);
    }

    /**
     * Takes a row position despite the parameter name; notifyDataSetChanged rebinds every row,
     * which also clears the previous highlight.
     */
    public void setChoosePos(int tagetId){
        this.choosePos = tagetId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SubType item) {
        TextView titleTv = (TextView) helper.getView(R.id.titleTv);
        if (helper.getLayoutPosition() == choosePos) {
            helper.setVisible(R.id.statusImg, true);
            titleTv.setTextColor(0xfff79200);//橙色
            titleTv.setBackgroundResource(R.color.color_gray);
        } else {
            helper.setVisible(R.id.statusImg, false);
            titleTv.setTextColor(0xff646464);//灰色
            titleTv.setBackgroundResource(R.color.black_divider);
        }
        titleTv.setText(item.name);
    }
}
