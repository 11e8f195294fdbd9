/*
 * Binds point or balance records to rows, showing message, date and a signed, coloured score based
 * on the add flag.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.modle.reward.Money;

public class NoticeMoneyAdapter extends BaseQuickAdapter<Money, BaseViewHolder> {
    public NoticeMoneyAdapter() {
        super(R.layout.recycle_item_noticemoney);
    }

    @Override
    protected void convert(BaseViewHolder helper, Money item) {
        helper.setText(R.id.tv_title, item.msg);
        helper.setText(R.id.tv_time, item.date);
        // Only add == 1 counts as a gain. Any other value shows a minus, so score 10 with add 0
        // renders "-10" in #222222.
        TextView scoreTv = helper.getView(R.id.scoreTv);
        //判断 0表示减 1表示加
        if (item.add == 1) {
            scoreTv.setTextColor(Color.parseColor("#F79200"));
            scoreTv.setText("+" + item.score);
        } else {
            scoreTv.setTextColor(Color.parseColor("#222222"));
            scoreTv.setText("-" + item.score);
        }
    }
}
