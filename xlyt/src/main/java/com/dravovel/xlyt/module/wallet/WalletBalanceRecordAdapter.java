/*
 * List adapter for cash records. It inflates one record layout per row and stores a ViewHolder in
 * the view's tag so recycled rows reuse their bound text views. Each row shows the record's info,
 * creation time and signed amount.
 */
package com.dravovel.xlyt.module.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.wallet.CashRecordBean;
import com.dravovel.xlyt.R;

import java.util.List;

public class WalletBalanceRecordAdapter extends YAdapter<CashRecordBean.CashListBean> {


    public WalletBalanceRecordAdapter(Context context,
                                      List<CashRecordBean.CashListBean> dataList) {
        super(context, dataList, R.layout.wallet_item_balance_record, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View view, ViewGroup viewGroup, boolean isNull) {
                ViewHolder viewHolder ;
                if(isNull) {
                    viewHolder = new ViewHolder(view);
                    view.setTag(viewHolder);
                }else {
                    viewHolder = (ViewHolder) view.getTag();
                }
                CashRecordBean.CashListBean data = getList().get(position);
                // Cash type "1" shows the amount with "+", and "-1" with "-"; for example cash
                // "12.5" with type "1" becomes "+12.5元". Any other non-null type does not set
                // countTxt.
                if(data.getCashType()!=null) {
                    if (data.getCashType().equals("1")) {
                        viewHolder.countTxt.setText("+" + data.getCash() + "元");
                    } else if (data.getCashType().equals("-1")) {
                        viewHolder.countTxt.setText("-" + data.getCash() + "元");
                    }
                }else{
                    // With no cash type, the raw cash value is shown without a sign or unit.
                    viewHolder.countTxt.setText(data.getCash());
                }
                viewHolder.contentTxt.setText(data.getCashInfo());
                viewHolder.timeTxt.setText(data.getCreateTime());
            }
        });
    }

    static class ViewHolder {
        @Bind(R.id.content_txt)
        TextView contentTxt;
        @Bind(R.id.time_txt)
        TextView timeTxt;
        @Bind(R.id.count_txt)
        TextView countTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
