/*
 * Lists the options of one vote in a popup and lets a logged-in user cast a vote by tapping an
 * option. In vote mode each row shows a check mark; once isVote is nonzero it shows a progress bar
 * and percentage instead, with the user's own choice tagged. A tap from a logged-out user posts a
 * VoteEvent flagged as unlogged and opens LoginActivity. A successful vote replaces the bean's
 * options with the server's tallies, switches the bean to result mode, redraws the list and posts
 * a VoteEvent carrying the updated bean.
 */
package com.dravovel.xlyt.module.live.chatroom.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.topic.TopicApi;
import com.dravovel.xlyt.Api.topic.bean.OptionBean;
import com.dravovel.xlyt.Api.topic.bean.VoteInfoBean;
import com.dravovel.xlyt.Api.topic.bean.VoteResultBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.view.CustomSpannableBuilder;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>Description: 在线直播投票弹窗适配器 <p>
 */
public class LiveVoteAdapter extends BaseAdapter {
    private Context context;
    /**
     * The vote callback changes this bean, and every row reads its options and mode from it, so
     * getCount relies on getOption being non-null.
     */
    private VoteInfoBean voteBean;

    public LiveVoteAdapter(Context context, VoteInfoBean voteBean) {
        this.context = context;
        this.voteBean = voteBean;
    }

    @Override
    public int getCount() {
        return voteBean.getOption().size();
    }

    @Override
    public Object getItem(int position) {
        return voteBean.getOption().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.live_vote_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //判断投票权限，0是参加投票，1是查看结果
        if (voteBean.getIsVote() == 0) {
            //隐藏百分比
            holder.tvCount.setVisibility(View.INVISIBLE);
            holder.imgCheck.setVisibility(View.VISIBLE);
            holder.tvOptName.setText(voteBean.getOption().get(position).getName());
        } else {
            //显示百分比
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.imgCheck.setVisibility(View.GONE);
            // The option's percent is fed to the bar directly as progress.
            holder.pb.setProgress(voteBean.getOption().get(position).getPercent());
            if (voteBean.getOption().get(position).getIsCheck() == 1) {
                String name = voteBean.getOption().get(position).getName() + "(已投)";
                CustomSpannableBuilder builder = new CustomSpannableBuilder(context, name);
                SpannableStringBuilder sb = builder
                        .getSpannableString(name.length() - 4, name.length(), R.color.bg_vote_progress_bar, null);
                holder.tvOptName.setText(sb);
            } else {
                holder.tvOptName.setText(voteBean.getOption().get(position).getName());
            }
        }
        // The percent text is set in both modes but is only visible in result mode; for example,
        // 35 becomes "35%".
        holder.tvCount.setText(voteBean.getOption().get(position).getPercent() + "%");
        // The listener is set on each bind so that it captures this row's position and holder.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null user model and a false login flag both count as logged out.
                if (Constants.userMode == null || !Constants.isLogin) {
                    VoteEvent event = new VoteEvent();
                    event.setUnLogin(true);
                    EventBus.getDefault().post(event);
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                if (voteBean.getIsVote() == 0) {
                    // The check image turns green before the request is sent. Taps in result mode
                    // do nothing.
                    holder.imgCheck.setImageResource(R.drawable.check_select_green);
                    vote(position, voteBean);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView tvOptName, tvCount;
        private ImageView imgCheck;
        private ProgressBar pb;

        public ViewHolder(View itemView) {
            tvOptName = (TextView) itemView.findViewById(R.id.tv_opt_name);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            pb = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            imgCheck = (ImageView) itemView.findViewById(R.id.img_check);
        }
    }

    /**
     * 提交投票并刷新结果
     */
    private void vote(int position, final VoteInfoBean voteBean) {
        // The option id is sent as a string, together with the user's id and this vote's id.
        String optionId = String.valueOf(voteBean.getOption().get(position).getId());
        new TopicApi().vote(context, optionId, UserInfo.getUser().getId(), voteBean
                        .getId(),
                new CallBack<VoteResultBean>(context) {
                    @Override
                    public void onResultOk(VoteResultBean result) {
                        super.onResultOk(result);
                        // Taking the server's options refreshes every percentage and isCheck flag,
                        // and setting isVote to 1 makes getView draw result mode.
                        voteBean.setOption(result.getOption());
                        voteBean.setIsVote(1L);
                        notifyDataSetChanged();
                        // The event delivers the completed flag and the updated bean to EventBus
                        // subscribers.
                        VoteEvent event = new VoteEvent();
                        event.setVoteCompleted(true);
                        event.setVoteInfoBean(voteBean);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResultError(VoteResultBean result) {
                        super.onResultError(result);
                        // On error, the server's description is shown as a short toast and the
                        // bean stays in vote mode.
                        YToast.shortToast(context, result.getDes());
                    }
                });
    }

}
