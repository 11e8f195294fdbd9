/*
 * Binds each RewardHistory to a row that shows the sender's circular avatar and nickname, the
 * time, the total with a plus sign and the gift's icon. item.user and item.gift are used without
 * checks, so both must be non-null.
 */
package com.calratra.radiopeanut.mvp.ui.video.adapter;

import android.widget.ImageView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.reward.RewardHistory;

public class RewardPersonAdapter extends BaseQuickAdapter<RewardHistory, BaseViewHolder> {

    private ImageManager mImageManager;

    public RewardPersonAdapter() {
        super(R.layout.recycler_item_reward_person, null);
        // The image loader gets the application instance, so the adapter needs no Context
        // argument.
        mImageManager = new ImageManager(BaseApp.getInstance());
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardHistory item) {
        ImageView avatarView = helper.getView(R.id.user_avatar);
        mImageManager.showCircleImage(item.user.image, avatarView);
        helper.setText(R.id.user_name, item.user.nickname);
        helper.setText(R.id.create_time, item.create_time);
        // The plus sign is prepended to the total, so a total of 5 shows as "+5".
        helper.setText(R.id.gift_num, "+" + item.total);

        ImageView giftIconView = helper.getView(R.id.icon_gift);
        // The gift icon goes through ShowImage, while the avatar uses the circular loader.
        mImageManager.ShowImage(item.gift.image, giftIconView);
    }
}
