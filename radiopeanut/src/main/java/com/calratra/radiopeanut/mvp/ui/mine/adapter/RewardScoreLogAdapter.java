/*
 * Binds score log entries to rows with title, time and signed score change, colouring deductions
 * dark and everything else orange.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.modle.reward.ScoreLog;

public class RewardScoreLogAdapter extends BaseQuickAdapter<ScoreLog, BaseViewHolder> {

    public RewardScoreLogAdapter() {
        super(R.layout.recycler_item_my_score);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreLog item) {
        helper.setText(R.id.tv_title, item.txt);
        helper.setText(R.id.tv_time, item.time);
        TextView scoreTv = helper.getView(R.id.scoreTv);
        // With an empty update the score text is cleared, so a recycled row shows no previous
        // score.
        if (!TextUtils.isEmpty(item.update)) {

            // "-20" is drawn #222222; "+20" or "20" is drawn #F79200. Only a leading minus sign is
            // checked.
            if (item.update.startsWith("-")) {

                scoreTv.setTextColor(Color.parseColor("#222222"));
            } else {
                scoreTv.setTextColor(Color.parseColor("#F79200"));
            }
            scoreTv.setText(item.update);

        } else {
            scoreTv.setText("");
        }


    }
}
