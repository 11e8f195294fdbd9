/*
 * Shows users with a filter state in a list, with avatar, gender icon, nickname, level, the time
 * they were filtered and a filter toggle label. Taps on the time and toggle views are passed to
 * the base adapter's child click handling. Tapping the avatar either opens that user's home page
 * with tracking parameters or, when not logged in, the login screen.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.mine.UserLevel;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.user.util.UserTracker;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;

public class FilterListAdapter extends BaseQuickAdapter<UserLevel, BaseViewHolder> {

    ImageManager imageManager;

    /**
     * The image loader is built once from the application instance and shared by all rows.
     */
    public FilterListAdapter() {
        super(R.layout.recycle_item_fliter);
        imageManager = new ImageManager(BaseApplication.getInstance());
    }


    @Override
    protected void convert(BaseViewHolder helper, UserLevel data) {
        ImageView userImg = helper.getView(R.id.iv_user);
        ImageView genderImg = helper.getView(R.id.genderImg);
        TextView vipGradeTv = helper.getView(R.id.tv_grade);
        TextView vipNameTv = helper.getView(R.id.tv_grade_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView canver = helper.getView(R.id.cancel_filter);
        // Without an image URL the row falls back to the default icon, so a recycled row does not
        // keep another user's avatar.
        if (!TextUtils.isEmpty(data.image)) {
            imageManager.showCircleImage(data.image, userImg);
        } else {
            userImg.setImageResource(R.mipmap.icon_default_image);
        }
        // Registers the time view with the adapter's child-click mechanism, so its handling lives
        // in whatever item-child listener the owner sets.
        helper.addOnClickListener(R.id.tv_time);
        genderImg.setVisibility(View.VISIBLE);
        userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The login check runs on each tap, not at bind time, so a session that expires
                // after binding sends the user to login.
                if (LoginManager.getInstance().isLoginValid()) {
                    PageTrackParams params = TrackParamUtil.findPageParams(v);
                    UserTracker.trackUserEnter(params.getSource(), data);
                    PersonHomeActivity.launch(mContext, data.id,params.toBundle());
                } else {
                    LoginActivity.launch(mContext);
                }
            }
        });
        // Only "f" and "m" show an icon; any other value, including null, hides it but keeps its
        // space.
        if ("f".equals(data.gender)) {
            genderImg.setVisibility(View.VISIBLE);
            genderImg.setImageResource(R.mipmap.icon_vote_top_topic_video_female);
        } else if ("m".equals(data.gender)) {
            genderImg.setVisibility(View.VISIBLE);
            genderImg.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
        } else {
            genderImg.setVisibility(View.INVISIBLE);

        }
        TextView name = helper.getView(R.id.tv_name);
        // The nickname width is capped at screen width minus 243 dp, which leaves room for the
        // other views in the row.
        name.setMaxWidth(me.jessyan.art.utils.PixelUtil.getScreenWidth(mContext) - me.jessyan.art.utils.PixelUtil.dp2px(243));
        name.setText(data.nickname);
        CommonUtil.setGradeName(data.level,vipGradeTv,vipNameTv);
        tvTime.setText("于" + data.create_time + " 屏蔽了TA");
        // The label follows data.filter: true offers to remove the filter and false offers to
        // apply it.
        if (data.filter) {
            canver.setText("取消屏蔽");
        } else {
            canver.setText("屏蔽");
        }
        // Clicks on the toggle are also passed to the adapter's child-click listener, which
        // performs the actual change.
        helper.addOnClickListener(R.id.cancel_filter);

    }
}
