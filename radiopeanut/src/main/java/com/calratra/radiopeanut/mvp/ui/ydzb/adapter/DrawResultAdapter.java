/*
 * Lists draw winners, each row showing an avatar, a name, a time and a prize. convert() fills
 * every row from one DrawUser item.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.adapter;

import android.widget.ImageView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.DrawUser;

public class DrawResultAdapter extends BaseQuickAdapter<DrawUser, BaseViewHolder> {

    private ImageManager imageManager = new ImageManager();

    public DrawResultAdapter() {
        super(R.layout.recycle_item_drawresult);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrawUser item) {
        ImageView imgv = helper.getView(R.id.headImg);
        // When user_info is null the avatar and name are not set at all. A recycled holder then
        // still shows whatever they held for an earlier row.
        if (item.user_info!=null) {
            imageManager.showCircleImage(item.user_info.image, imgv);
            helper.setText(R.id.nameTv, item.user_info.nickname);
        }
        // Time and prize are set on every row, whatever the state of user_info.
        helper.setText(R.id.timeTv, item.time);
        helper.setText(R.id.drawTv, item.prize);
    }
}
