/*
 * Shows one list row per anchor account entry: a circular avatar, the anchor name, and a score
 * with its unit taken from the entry's account list. Row views are reused through a ViewHolder
 * kept in the view's tag, which is created on the first bind and fetched on later ones.
 */
package com.dravovel.xlyt.module.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.gift.RewardTotalBean;
import com.dravovel.xlyt.Api.live.mode.AnchorAccountBean;
import com.dravovel.xlyt.R;

import java.util.List;

public class HostListAdapter extends YAdapter<RewardTotalBean.AnchorAccountListBean> {


    public HostListAdapter(final Context context, final List<RewardTotalBean.AnchorAccountListBean> list) {
        super(context, list, R.layout.item_host_list, null);
        setBinder(new ViewBind() {

            @Override
            public void bindData(int position, View view, ViewGroup parent,
                                 boolean viewIsNull) {
                ViewHolder holder;
                // viewIsNull marks a freshly inflated row. Only then is a holder built and stored,
                // so later binds of the reused view take it from the tag.
                if (viewIsNull) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                RewardTotalBean.AnchorAccountListBean bean = getList().get(position);
                holder.nameTxt.setText(bean.getAnchorName());
                YPic.with(context).into(holder.hostImg).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.default_no).load(bean.getAnchorImg());
                // Both texts are cleared first because a reused row would otherwise keep the
                // previous anchor's score when this entry has no matching account.
                holder.scoreTxt.setText("");
                holder.unitTxt.setText("");
                if (bean.getAnchorAccountPo() != null && bean.getAnchorAccountPo().size() > 0) {
                    // When several entries match, each one overwrites the texts, so the last match
                    // in the list is the one shown.
                    for (int i = 0; i < bean.getAnchorAccountPo().size(); i++) {
                        AnchorAccountBean accountBean = bean.getAnchorAccountPo().get(i);
                        // only the "JF" account is shown as the score
                        if ("JF".equals(accountBean.getMoneyType())) {
                            holder.scoreTxt.setText(accountBean.getSummoney());
                            holder.unitTxt.setText(accountBean.getMoneyName());
                        }
                    }
                }
            }
        });

    }
    static class ViewHolder {

        @Bind(R.id.host_img)
        ImageView hostImg;
        @Bind(R.id.name_txt)
        TextView nameTxt;
        @Bind(R.id.score_txt)
        TextView scoreTxt;
        @Bind(R.id.unit_txt)
        TextView unitTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
