/*
 * Binds RedItem rows with the user's circular avatar, nickname, time and amount, plus a tip icon
 * chosen by the adapter-wide type. setType only stores the value and does not redraw, so it has to
 * be set before rows are bound or be followed by a refresh.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.adapter;

import android.widget.ImageView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedItem;

public class RedAdapter extends BaseQuickAdapter<RedItem, BaseViewHolder> {

    /**
     * A value of 1 selects the score icon; any other value, including the default 0, selects the
     * other icon.
     */
    private int type;

    private ImageManager imageManager = new ImageManager();

    public RedAdapter() {
        super(R.layout.recycle_item_red);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedItem item) {
        ImageView headImg = helper.getView(R.id.headImg);
        imageManager.showCircleImage(item.user_info.image, headImg);
        helper.setText(R.id.nameTv, item.user_info.nickname);
        helper.setText(R.id.timeTv, item.time);
        helper.setText(R.id.countTv, item.amount);

        if (type == 1) {
            helper.setImageResource(R.id.tip, R.mipmap.icon_reward_score);
        } else {
            helper.setImageResource(R.id.tip, R.mipmap.icon_jindou);
        }

    }

    public void setType(int type) {
        this.type = type;
    }
}
