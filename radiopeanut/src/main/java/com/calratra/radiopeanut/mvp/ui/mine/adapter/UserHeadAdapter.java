/*
 * Binds each NoticeMessage to an item_notice_notice row showing its creation time and message
 * text, with no click handling of its own.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.modle.mine.NoticeMessage;

public class UserHeadAdapter extends BaseQuickAdapter<NoticeMessage, BaseViewHolder> {
    public UserHeadAdapter() {
        super(R.layout.item_notice_notice);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeMessage item) {
       helper.setText(R.id.timeTv,item.create_time);
        helper.setText(R.id.contentTv,item.msg);
    }


}
