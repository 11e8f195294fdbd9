/*
 * Binds each PraiseRank entry into one row of a ranked list, working out the row's rank from its
 * holder position minus the header count. The first three ranks each get their own background and
 * medal image, with white text and a white reward icon. Every later rank shows its number as text
 * on the normal background, with dark text. After that, every row gets the same avatar, name,
 * thumb_up count and host label from the item.
 */
package com.calratra.radiopeanut.mvp.ui.second.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.radio.PraiseRank;
import com.calratra.radiopeanut.widget.RoundedImageView;

public class PraiseRankAdapter extends BaseQuickAdapter<PraiseRank, BaseViewHolder> {

    /**
     * Built once from the application instance in the constructor and reused for every row's
     * avatar.
     */
    private ImageManager mImageManager;
    public PraiseRankAdapter() {
        // Starts with no data, so the list stays empty until data is supplied.
        super(R.layout.recycle_item_praise_rank, null);
        mImageManager=new ImageManager(BaseApp.getInstance());
    }

    @Override
    protected void convert(BaseViewHolder helper, PraiseRank item) {
        View itemContainer = helper.getView(R.id.item_container);
        ImageView iconRank = helper.getView(R.id.rank_image);
        TextView textRank = helper.getView(R.id.rank_text);
        TextView userName = helper.getView(R.id.user_name);
        TextView userDonate = helper.getView(R.id.user_reward);
        TextView userAnchor = helper.getView(R.id.anchorTv);
        // Subtracting the header count makes the first data row rank index 0. For example, with
        // one header, layout position 1 gives 1 - 1 = 0, which takes this first-place branch.
        if (helper.getLayoutPosition() - getHeaderLayoutCount() == 0) {
            itemContainer.setBackgroundResource(R.mipmap.ydzb_reward_rank_bg_first);
            iconRank.setVisibility(View.VISIBLE);
            // Each branch sets the visibility, colours and icons for every view, because holders
            // are recycled. A holder last used for a top-three row must get its rank text shown
            // again when reused for a lower rank.
            textRank.setVisibility(View.GONE);
            iconRank.setImageResource(R.mipmap.icon_reward_rank1);
            userName.setTextColor(Color.parseColor("#ffffff"));
            userDonate.setTextColor(Color.parseColor("#ffffff"));
            userAnchor.setTextColor(Color.parseColor("#ffffff"));
            helper.setImageResource(R.id.rewardImg,R.mipmap.icon_rank_praise_white);
        } else if (helper.getLayoutPosition() - getHeaderLayoutCount() == 1) {
            itemContainer.setBackgroundResource(R.mipmap.ydzb_reward_rank_bg_second);
            iconRank.setVisibility(View.VISIBLE);
            textRank.setVisibility(View.GONE);
            userName.setTextColor(Color.parseColor("#ffffff"));
            iconRank.setImageResource(R.mipmap.icon_reward_rank2);
            userDonate.setTextColor(Color.parseColor("#ffffff"));
            userAnchor.setTextColor(Color.parseColor("#ffffff"));
            helper.setImageResource(R.id.rewardImg,R.mipmap.icon_rank_praise_white);
        } else if (helper.getLayoutPosition() - getHeaderLayoutCount() == 2) {
            iconRank.setVisibility(View.VISIBLE);
            itemContainer.setBackgroundResource(R.mipmap.ydzb_reward_rank_bg_third);
            textRank.setVisibility(View.GONE);
            iconRank.setImageResource(R.mipmap.icon_reward_rank3);
            userName.setTextColor(Color.parseColor("#ffffff"));
            userDonate.setTextColor(Color.parseColor("#ffffff"));
            userAnchor.setTextColor(Color.parseColor("#ffffff"));
            helper.setImageResource(R.id.rewardImg,R.mipmap.icon_rank_praise_white);
        } else {
            itemContainer.setBackgroundResource(R.mipmap.ydzb_reward_rank_bg_normal);
            // INVISIBLE rather than GONE keeps the medal's space, so name columns stay aligned
            // with the top-three rows.
            iconRank.setVisibility(View.INVISIBLE);
            textRank.setVisibility(View.VISIBLE);
            // Shown rank is 1-based: index 3 displays "4", and with one header that row sits at
            // layout position 4.
            textRank.setText(String.valueOf(helper.getLayoutPosition() - getHeaderLayoutCount() + 1));
            userName.setTextColor(Color.parseColor("#222222"));
            userDonate.setTextColor(Color.parseColor("#222222"));
            userAnchor.setTextColor(Color.parseColor("#222222"));
            helper.setImageResource(R.id.rewardImg,R.mipmap.icon_rank_praise);
        }
        RoundedImageView userAvatar = helper.getView(R.id.user_avatar);
        mImageManager.ShowImage(item.img,userAvatar);
        helper.setText(R.id.user_name,item.name);
        helper.setText(R.id.user_reward,item.thumb_up);
        // The fixed prefix label is joined straight onto host_uids as the item holds it.
        helper.setText(R.id.anchorTv,"主播:"+item.host_uids);
    }
}
