/*
 * Binds user rows, each with a round avatar, a nickname and a follow button whose look depends on
 * is_follow (0 means not followed). A type of 0 (the no-argument default) uses white text and
 * backgrounds; any other type sets the name to dark text and uses coloured outline styles. Clicks
 * on the follow button are registered through the holder, and a tap on the head area records a
 * tracking event and then opens that user's home page.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.index.util.IndexTracker;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;

public class UserAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    private ImageManager imageManager = new ImageManager();
    private int type;

    public UserAdapter() {
        super(R.layout.recycle_item_user);
    }

    public UserAdapter(int type) {
        super(R.layout.recycle_item_user);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserBean item) {
        // Null entries in the list are skipped, so their holder keeps whatever it showed last.
        if (item == null) return;
        ImageView iv  = helper.getView(R.id.headImg);
        imageManager.showCircleImage(item.image, iv);
        TextView attentionTv = helper.getView(R.id.attentionTv);
        // Every branch sets the background, text and colour together, so a recycled row never
        // mixes the followed and not-followed styles.
        if (type == 0){
            if (item.is_follow == 0) {
                attentionTv.setBackgroundResource(R.drawable.bg_unattention_white);
                attentionTv.setText("+ 关注");
                attentionTv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                attentionTv.setBackgroundResource(R.drawable.bg_attentioned_white);
                attentionTv.setText("已关注");
                attentionTv.setTextColor(Color.parseColor("#80ffffff"));
            }
        } else {
            helper.setTextColor(R.id.nameTv, Color.parseColor("#222222"));
            if (item.is_follow == 0) {
                attentionTv.setBackgroundResource(R.drawable.bg_stro_ffaffo_r100);
                attentionTv.setText("+ 关注");
                attentionTv.setTextColor(Color.parseColor("#F79200"));
            } else {
                attentionTv.setBackgroundResource(R.drawable.bg_attentioned);
                attentionTv.setText("已关注");
                attentionTv.setTextColor(Color.parseColor("#80A7A7A7"));
            }
        }
        helper.setText(R.id.nameTv, item.nickname);
        // The follow button's click is not handled here; it is registered through the holder as a
        // child click.
        helper.addOnClickListener(R.id.attentionTv);

        // A new listener is set on every bind so it captures this row's item. The page tracking
        // params are found from the clicked view, then used both for the tracking event and as the
        // extras bundle passed to the person page.
        helper.getView(R.id.headLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                PageTrackParams pageTrackParams = TrackParamUtil.findPageParams(v);
                IndexTracker.trackUserEnter(pageTrackParams.getSource(),item);
                PersonHomeActivity.launch(mContext, Long.valueOf(item.id), pageTrackParams.toBundle());
            }
        });
    }
}
