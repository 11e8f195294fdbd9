/*
 * Binds recharge log entries to rows showing the amount paid and coins bought, the time, the
 * balance afterwards and an icon for the payment channel.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.modle.reward.PayExtData;

public class RechargeAdapter extends BaseQuickAdapter<PayExtData, BaseViewHolder> {

    public RechargeAdapter() {
        super(R.layout.recycle_item_rechargelog);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayExtData item) {

        // Pay "6" with num 60 gives "6/+60花生币".
        helper.setText(R.id.priceTv,item.pay+"/+"+item.num+"花生币");
        helper.setText(R.id.timeTv,item.pay_time);
        helper.setText(R.id.total,"余额 : "+item.total+"花生币");

        // payType 1 and 2 select icon_pay_wechat and icon_pay_alipay; every other value, including
        // 0, falls back to icon_pay_apple.
        if(item.payType == 1){
            helper.setImageResource(R.id.tagIv,R.mipmap.icon_pay_wechat);
        }else if(item.payType == 2){
            helper.setImageResource(R.id.tagIv,R.mipmap.icon_pay_alipay);
        }else{
            helper.setImageResource(R.id.tagIv,R.mipmap.icon_pay_apple);
        }
    }
}
