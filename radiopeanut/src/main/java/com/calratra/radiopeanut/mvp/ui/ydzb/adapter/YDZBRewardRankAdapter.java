/*
 * Renders rows of a reward ranking where the first two data rows get special backgrounds, rank
 * badge images and white text. Every later row shows a numeric rank on a normal background in dark
 * text. Positions are counted after subtracting header rows. The type passed to the constructor
 * chooses between bean icons (type 1) and score icons (any other value) for the reward amount.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RewardRankInfo;

public class YDZBRewardRankAdapter extends BaseQuickAdapter<RewardRankInfo, BaseViewHolder> {
    private ImageManager mImageManager;
    private int type;

    public YDZBRewardRankAdapter(int type) {
        super(R.layout.recycler_item_reward_rank, null);
        this.type = type;
        mImageManager = new ImageManager(BaseApp.getInstance());
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardRankInfo item) {
        View layout = helper.getView(R.id.item_container);
        ImageView rankImage = helper.getView(R.id.rank_image);
        TextView rankText = helper.getView(R.id.rank_text);
        TextView userName = helper.getView(R.id.user_name);
        TextView reward = helper.getView(R.id.user_reward);

        // Subtracting the header count turns the layout position into a data index, so adding
        // headers does not shift the badges.
        if (helper.getLayoutPosition() - getHeaderLayoutCount() == 0) {
            // Data index 0 gets the rank-2 badge and background, not a rank-1 badge.
            layout.setBackgroundResource(R.mipmap.ydzb_reward_rank_bg_second);
            rankImage.setVisibility(View.VISIBLE);
            rankText.setVisibility(View.GONE);
            rankImage.setImageResource(R.mipmap.icon_reward_rank2);
            userName.setTextColor(Color.WHITE);
            reward.setTextColor(Color.WHITE);
            if (type == 1) {
                helper.setImageResource(R.id.rewardImg, R.mipmap.icon_top1_baidou);
            } else {
                helper.setImageResource(R.id.rewardImg, R.mipmap.icon_score_white);
            }
        } else if (helper.getLayoutPosition() - getHeaderLayoutCount() == 1) {
            layout.setBackgroundResource(R.mipmap.ydzb_reward_rank_bg_third);
            rankImage.setVisibility(View.VISIBLE);
            rankText.setVisibility(View.GONE);
            rankImage.setImageResource(R.mipmap.icon_reward_rank3);
            userName.setTextColor(Color.WHITE);
            reward.setTextColor(Color.WHITE);

            if (type == 1) {
                helper.setImageResource(R.id.rewardImg, R.mipmap.icon_top1_baidou);
            } else {
                helper.setImageResource(R.id.rewardImg, R.mipmap.icon_score_white);
            }
        } else {
            layout.setBackgroundResource(R.mipmap.ydzb_reward_rank_bg_normal);
            // INVISIBLE rather than GONE keeps the badge's space, so names stay aligned with the
            // badge rows above.
            rankImage.setVisibility(View.INVISIBLE);
            rankText.setVisibility(View.VISIBLE);
            // Numbering continues after the two badge rows, e.g. data index 2 reads "4" and index
            // 5 reads "7".
            rankText.setText(String.valueOf(helper.getLayoutPosition() - getHeaderLayoutCount() + 2));
            userName.setTextColor(0xff222222);
            reward.setTextColor(0xff222222);
            if (type == 1) {
                helper.setImageResource(R.id.rewardImg, R.mipmap.icon_jindou);
            } else {
                helper.setImageResource(R.id.rewardImg, R.mipmap.icon_reward_score);
            }
        }

        // Avatar and name are set only when uid_info is present. The reward total is always set.
        if (item.uid_info != null) {
            mImageManager.showCircleImage(item.uid_info.image, (ImageView) helper.getView(R.id.user_avatar));
            helper.setText(R.id.user_name, item.uid_info.nickname);
        }
        helper.setText(R.id.user_reward, item.all_total);

    }
}
