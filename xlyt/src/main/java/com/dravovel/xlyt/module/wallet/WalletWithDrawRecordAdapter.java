/*
 * Fills each row of the withdrawal record list from a ConBean. YAdapter builds rows from
 * wallet_item_balance_record. The binder set in the constructor creates a ViewHolder the first
 * time a row view is used and stores it as the view's tag. When holderNull is false, the holder is
 * read back from the tag.
 */
package com.dravovel.xlyt.module.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.wallet.WithDrawRecordBean;
import com.dravovel.xlyt.R;

import java.util.List;

/** 提现记录Adapter */
public class WalletWithDrawRecordAdapter extends YAdapter<WithDrawRecordBean.ConBean> {
    public WalletWithDrawRecordAdapter(Context context, List<WithDrawRecordBean.ConBean> list) {
        super(context, list, R.layout.wallet_item_balance_record, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View convertView, ViewGroup parent, boolean holderNull) {
                ViewHolder holder;
                if (holderNull) {
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Row data comes from getList(), the list the activity clears and appends to
                // before calling notifyDataSetChanged.
                WithDrawRecordBean.ConBean model = getList().get(position);
                // The amount is shown as returned, with only the yuan suffix added.
                holder.countTxt.setText(model.getWithdrawalCash()+"元");
                // Status 1 shows "in progress" and 2 shows "success". Any other value, such as 0
                // or an unknown code, falls to "failed".
                if(model.getWithdrawalStatus() == 1){
                    holder.contentTxt.setText("提现中");
                }else if (model.getWithdrawalStatus()==2){
                    holder.contentTxt.setText("提现成功");
                }else{
                    holder.contentTxt.setText("提现失败");
                }
                holder.timeTxt.setText(model.getWithdrawalTime());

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
