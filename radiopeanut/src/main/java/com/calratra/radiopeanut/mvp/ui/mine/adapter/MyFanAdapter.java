/*
 * Fills one list row per UserBean with a circular avatar, the nickname, a grade split from the
 * level string, the follow time and the coin count. The base adapter calls convert for each row it
 * binds, and taps on the time view are registered with the holder rather than handled here.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;

/**
 * Binds fans into recycle_item_myfan rows, including the coin amount they rewarded.
 */
public class MyFanAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
    /**
     * One image loader is shared by every row this adapter binds.
     */
    private ImageManager imageManager = new ImageManager();

    public MyFanAdapter() {
        super(R.layout.recycle_item_myfan);
    }


    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        ImageView image = (ImageView) helper.getView(R.id.iv_user);
        imageManager.showCircleImage(item.image, image);
        helper.setText(R.id.tv_name, item.nickname);
        TextView grade = (TextView) helper.getView(R.id.tv_grade);
        TextView grade_name = (TextView) helper.getView(R.id.tv_grade_name);
        // The time view gets no listener of its own; its clicks go through the holder's
        // child-click registration.
        helper.addOnClickListener(R.id.tv_time);

        // A non-empty level without a dot yields a one-element array, so the grade name is then
        // left empty.
        if (!TextUtils.isEmpty(item.level)) {
            // split takes a regex, so the dot is escaped; e.g. "5.Silver" gives grade "5" and name
            // "Silver".
            String[] level = item.level.split("\\.");
            grade.setText(level[0]);
            grade_name.setText(level.length > 1 ? level[1] : "");
        } else {
            grade.setVisibility(View.GONE);
            grade_name.setVisibility(View.GONE);
        }
        // item.data is appended to the label exactly as stored, with no date formatting.
        helper.setText(R.id.tv_time, "关注于" + item.data);
        helper.setText(R.id.tv_reward, "花生打赏您:" + item.coin);
    }
}
