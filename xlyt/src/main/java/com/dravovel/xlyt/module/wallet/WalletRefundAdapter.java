/*
 * Lists a user's refund applications and lets the user apply, or apply again, from a row. The
 * binder set in the constructor fills each row from the bean at its position. It chooses the
 * operation button's text, style and click handling from the application status string. A click
 * calls requestRefund, which sends the request through WalletApi; on a reply status of 1 it marks
 * that row as refunding and redraws the list.
 */
package com.dravovel.xlyt.module.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YAdapter;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.wallet.RefundListBean;
import com.dravovel.xlyt.Api.wallet.RefundResultBean;
import com.dravovel.xlyt.Api.wallet.WalletApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.UserInfo;

import java.util.List;

/**
 * 退款
 */
public class WalletRefundAdapter extends YAdapter<RefundListBean.ConBean> {
    public WalletRefundAdapter(Context context, List<RefundListBean.ConBean> dataList) {
        super(context, dataList, R.layout.item_wallet_refund, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View convertView, ViewGroup parent, boolean viewNull) {
                ViewHolder holder;
                // viewNull marks a freshly inflated row: its holder is created and kept as the
                // view tag. A reused row gets its holder back from the tag.
                if(viewNull) {
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                }else {
                    holder = (ViewHolder) convertView.getTag();
                }

                final RefundListBean.ConBean bean = getList().get(position);
                holder.statusTxt.setText(String.valueOf(bean.getApplyTypeName()));
                holder.timeTxt.setText(bean.getApplyTime());
                holder.moneyTxt.setText(bean.getMoney()+"元");

                // Rows are reused, so the reason line is hidden first and shown again only for
                // status "4". Without this, a failed row's reason would carry over to another row.
                holder.reasonTxt.setVisibility(View.GONE);
                // Statuses "1" and "4" get a clickable gray button: "4" also shows the fail reason
                // with 重新申请, while "1" shows 申请退款. In the else branch, "2" shows 退款成功 and "3"
                // shows 退款中, both as plain gray text.
                if(bean.getApplyStatus().equals("1") || bean.getApplyStatus().equals("4")){
                    if(bean.getApplyStatus().equals("4")){
                        holder.reasonTxt.setVisibility(View.VISIBLE);
                        holder.reasonTxt.setText(bean.getFailReason());
                        holder.operationTxt.setText("重新申请");
                    }else{
                        holder.operationTxt.setText("申请退款");
                    }
                    holder.operationTxt.setPadding(10, 2, 10, 2);
                    holder.operationTxt.setBackgroundResource(R.drawable.shape_corner_gray_middle);
                    holder.operationTxt.setTextColor(context.getResources().getColor(R.color.white));
                    holder.operationTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row's apply type and qaId are passed as strings, and
                            // requestRefund sends the qaId as the order id.
                            requestRefund(context, position, String.valueOf(bean.getApplyType()), String.valueOf(bean.getQaId()));
                        }
                    });

                }else {
                    if(bean.getApplyStatus().equals("2")){
                        holder.operationTxt.setText("退款成功");
                    }else if(bean.getApplyStatus().equals("3")){
                        holder.operationTxt.setText("退款中");
                    }
                    holder.operationTxt.setBackgroundResource(R.color.transparent);
                    holder.operationTxt.setTextColor(context.getResources().getColor(R.color.font_gray));
                    // The listener is removed because a reused row may still hold the click
                    // handler from an actionable status.
                    holder.operationTxt.setOnClickListener(null);
                }
            }
        });

    }

    private void requestRefund(Context context, final int position, String type, String orderId){
        final RefundListBean.ConBean target = getList().get(position);
        new WalletApi().requestRefund(context, UserInfo.getUser().getId(), type, orderId, new CallBack<RefundResultBean>(context) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(RefundResultBean result) {
                super.onResultOk(result);
                // Only a reply status of 1 changes the row. Example: a row at "1" becomes "3", so
                // on the redraw it shows 退款中 with no click handler, and the server's des text is
                // toasted.
                if(result.getStatus() == 1){
                    // The row is taken when the request is sent, so a replaced list does not
                    // shift which row is updated.
                    target.setApplyStatus("3"); //变成退款中的状态
                    notifyDataSetChanged();
                    YToast.shortToast(context, result.getDes());
                }
            }
        });
    }

    static class ViewHolder{
        @Bind(R.id.status_txt)
        TextView statusTxt;
        @Bind(R.id.money_txt)
        TextView moneyTxt;
        @Bind(R.id.time_txt)
        TextView timeTxt;
        @Bind(R.id.operation_txt)
        TextView operationTxt;
        @Bind(R.id.reason_txt)
        TextView reasonTxt;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
