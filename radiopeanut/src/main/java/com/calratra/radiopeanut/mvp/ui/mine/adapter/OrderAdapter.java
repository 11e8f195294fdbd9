/*
 * Binds each Order to a row showing its name and count, and hides the divider below the last row
 * so the list ends without a trailing line.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.view.View;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.modle.mine.Order;

public class OrderAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {
    public OrderAdapter() {
        super(R.layout.recycle_item_myorder);
    }

    @Override
    protected void convert(BaseViewHolder helper, Order item) {
        // The name and count are joined by a full-width colon and a space, so name "A" with count
        // 2 shows "A： 2".
        helper.setText(R.id.tv_desc, item.name + "： " + item.count)
        ;

        View divider=helper.getView(R.id.view_divider);
        // With three orders, only layout position 2 hides its divider; the else branch restores it
        // because recycled views keep their last visibility.
        if(helper.getLayoutPosition()==getData().size()-1){

            divider.setVisibility(View.GONE);
        }else{

            divider.setVisibility(View.VISIBLE);
        }
    }
}
