/*
 * Binds a list of anchor reward totals to rows of R.layout.reward_item. Each row shows the
 * anchor's round avatar, loaded through YPic with a placeholder, and the anchor name. It also
 * shows up to two amount lines, one for accounts whose money type is "JF" and one for "RMB", each
 * written as money name, full-width colon, then sum. Rows are recycled through a ViewHolder kept
 * in the view's tag, so getView resets every view it might have changed for an earlier row.
 */
package com.dravovel.xlyt.module.play;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.gift.RewardTotalBean;
import com.dravovel.xlyt.Api.live.mode.AnchorAccountBean;
import com.dravovel.xlyt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * #打赏信息适配器
 **/
public class RewardInfoAdapter extends BaseAdapter {

    private Context context;
    private List<RewardTotalBean.AnchorAccountListBean> list = new ArrayList<>();

    public RewardInfoAdapter(Context context,
                             List<RewardTotalBean.AnchorAccountListBean> rewardInfo) {
        this.context = context;
        // The caller's list replaces the default empty one by reference, so later edits to it show
        // after notifyDataSetChanged.
        this.list = rewardInfo;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.reward_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both amount lines start hidden on every bind, so a recycled row never shows an amount
        // left over from another anchor.
        holder.tvRewardJf.setVisibility(View.GONE);
        holder.tvRewardRmb.setVisibility(View.GONE);
        List<AnchorAccountBean> accountList = list.get(position).getAnchorAccountPo();
        // A line appears only if a matching entry exists. If two entries share a type, the later
        // one's text overwrites the earlier.
        for (int i = 0; i < accountList.size(); i++) {
            if (accountList.get(i).getMoneyType().equals("JF")) {
                holder.tvRewardJf.setVisibility(View.VISIBLE);
                holder.tvRewardJf.setText(accountList.get(i).getMoneyName() + "："
                        + accountList.get(i).getSummoney());
            } else if (accountList.get(i).getMoneyType().equals("RMB")) {
                holder.tvRewardRmb.setVisibility(View.VISIBLE);
                holder.tvRewardRmb.setText(accountList.get(i).getMoneyName() + "："
                        + accountList.get(i).getSummoney());
            }
        }
        YPic.with(context).shape(YPic.Shape.CIRCLE).into(holder.ivHost)
                .placeHolder(R.drawable.default_no).load(list.get(position).getAnchorImg());
        holder.tvRewordHostName.setText(list.get(position).getAnchorName());
        return convertView;
    }

    class ViewHolder {
        private ImageView ivHost;
        private TextView tvRewordHostName;
        private TextView tvRewardJf;
        private TextView tvRewardRmb;

        public ViewHolder(View rootView) {
            this.ivHost = (ImageView) rootView.findViewById(R.id.iv_host);
            this.tvRewordHostName = (TextView) rootView.findViewById(R.id.tv_reward_host_name);
            this.tvRewardJf = (TextView) rootView.findViewById(R.id.tv_reward_jf);
            this.tvRewardRmb = (TextView) rootView.findViewById(R.id.tv_reward_rmb);
        }
    }
}
