/*
 * Lays out recharge options as fixed-size tiles and marks one chosen position with the back view
 * and a gradient background. The isBlack flag picks dark or light drawables and the number's text
 * color. setChoosed stores the chosen layout position and redraws everything, so both the old and
 * the new tile update.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.modle.reward.RechargeItem;

import me.jessyan.art.utils.PixelUtil;

/**
 * 充值适配器
 */
public class RechargeAdapter extends BaseQuickAdapter<RechargeItem, BaseViewHolder> {

    /**
     * Chosen layout position; it starts at 0, so the first option is shown as chosen before any
     * tap.
     */
    private int pos = 0;

    private int mWidth;
    private boolean mIsBlack;

    public RechargeAdapter(boolean isBlack) {

        super(R.layout.recycler_item_recharge, null);
        // The screen width minus 52dp, split into thirds: a 1080px-wide screen at density 3 gives
        // (1080 - 156) / 3 = 308px per tile.
        this.mWidth = (PixelUtil.getScreenWidth(BaseApp.getInstance()) - PixelUtil.dp2px(52)) / 3;
        this.mIsBlack = isBlack;
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeItem item) {
        View view = helper.getView(R.id.recharge_container);
        TextView tv = helper.getView(R.id.beans_price);
        // The cast needs the container's layout params to be FrameLayout params; any other type
        // throws ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.width = mWidth;
        lp.height = PixelUtil.dp2px(72);
        view.setLayoutParams(lp);
        helper.setText(R.id.beans_num, String.valueOf(item.android_num));

        helper.setText(R.id.beans_price, item.price + "元");
        TextView tvNum = helper.getView(R.id.beans_num);
        // Only the tile whose layout position equals pos shows the back view and gets the gradient
        // drawable.
        if (helper.getLayoutPosition() == pos) {
            helper.setVisible(R.id.back, true);

            if (!mIsBlack) {
                view.setBackgroundResource(R.drawable.bg_gradi_recharge_white);
            } else
                view.setBackgroundResource(R.drawable.bg_gradi_recharge);
        } else {
            helper.setVisible(R.id.back, false);
            if (!mIsBlack) {
                view.setBackgroundResource(R.drawable.bg_recharge_item_white);
            } else
                view.setBackgroundResource(R.drawable.bg_recharge_item);

        }
        // The number's color depends only on isBlack, not on whether the tile is chosen.
        if (mIsBlack) {
            tvNum.setTextColor(Color.WHITE);
        } else {
            tvNum.setTextColor(0xff222222);
        }
    }

    public void setChoosed(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }
}
