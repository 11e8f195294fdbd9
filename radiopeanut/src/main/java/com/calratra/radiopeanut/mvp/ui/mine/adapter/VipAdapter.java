/*
 * Shows VIP purchase options as selectable cards, highlights the one at the chosen position, and
 * returns that option through getChoose.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.view.View;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.modle.mine.VipInfo;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.SpannableUtil;
import com.calratra.radiopeanut.util.Spanny;

public class VipAdapter extends BaseQuickAdapter<VipInfo.VipItem, BaseViewHolder> {

    /**
     * Starts at 0, so the first option is highlighted before any tap; a negative value makes
     * getChoose return null.
     */
    private int   choosePos = 0;

    public VipAdapter() {
        super(R.layout.recycle_item_vip);
    }

    public void setChoosePos(int choosePos) {
        this.choosePos = choosePos;
        // Rebinding every row lets the card chosen before drop its highlight as the new one gains
        // it.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, VipInfo.VipItem item) {
        holder.setText(R.id.titleTv, new Spanny(item.title, new FakeBoldSpan()));
        View view = holder.getView(R.id.rootLayout);
        // The chosen state is matched by layout position, so it follows the row's place in the
        // list and not the item itself.
        if (holder.getLayoutPosition() == choosePos) {
            holder.setBackgroundRes(R.id.subTitleTv, R.drawable.bg_vip_choose);
            holder.setTextColor(R.id.subTitleTv, 0xFFF79200);
            view.setBackgroundResource(R.drawable.bg_viplayout_choose);
        }else{
            view.setBackgroundResource(R.drawable.bg_viplayout_unchoose);
            holder.setBackgroundRes(R.id.subTitleTv, R.drawable.bg_vip_unchoose);
            holder.setTextColor(R.id.subTitleTv, 0xFFA7A7A7);
        }

        holder.setText(R.id.subTitleTv, item.subtitle);
        // Index 0 of this text is the prepended ¥ sign, so the range 0 to 1 passed here spans only
        // that sign.
        holder.setText(R.id.priceTv, SpannableUtil.getSizeSpanSpToPx("¥" + item.android_price, 0, 1, 14));
    }

    public VipInfo.VipItem getChoose(){
        return choosePos >=0 ?  getItem(choosePos) : null;
    }
}
