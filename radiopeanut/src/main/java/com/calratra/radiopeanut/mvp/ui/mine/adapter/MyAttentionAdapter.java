/*
 * Fills one recycled row of the list of followed users. It shows the user's avatar as a circle,
 * name, fan count, level, gender icon, follow date and live indicators. Clicks on the date, delete
 * and container views are only registered here through the base adapter's child-click mechanism,
 * so whoever owns the adapter handles them.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;

public class MyAttentionAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
    /**
     * One ImageManager instance is shared by every row this adapter binds.
     */
    private ImageManager imageManager = new ImageManager();

    public MyAttentionAdapter() {
        super(R.layout.recycle_item_attention);
    }


    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {


        ImageView image = (ImageView) helper.getView(R.id.iv_user);
        imageManager.showCircleImage(item.image, image);
        helper.setText(R.id.tv_name, item.nickname);
        helper.setText(R.id.fans_count, item.fans);
        TextView grade = (TextView) helper.getView(R.id.tv_grade);
        TextView grade_name = (TextView) helper.getView(R.id.tv_grade_name);
        // Registering the id lets the adapter's owner receive child clicks on the date view.
        helper.addOnClickListener(R.id.tv_time);


        // A level such as "5.Rookie" is split on the dot, giving "5" for the grade view and
        // "Rookie" for the grade name. The dot is escaped because split takes a regular
        // expression. Without a dot, both views are hidden.
        if (!TextUtils.isEmpty(item.level) && item.level.contains(".")) {
            String[] level = item.level.split("\\.");
            grade.setText(level[0]);
            grade_name.setText(level[1]);
        } else {
            grade.setVisibility(View.GONE);
            grade_name.setVisibility(View.GONE);
        }
        ImageView img = helper.getView(R.id.genderImg);
        // The gender codes "f" and "m" each pick their own icon. Any other value gets the male
        // icon, and its visibility is left as it was.
        if ("f".equals(item.gender)) {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(R.mipmap.icon_vote_top_topic_video_female);
        } else if ("m".equals(item.gender)) {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
        } else {
            img.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
        }


        //根据在线显示效果
        View statusView = helper.getView(R.id.v_playing_bg);
        // The background view's selected state follows is_live == 1, so its state-dependent look
        // shows whether the user is live.
        statusView.setSelected(item.is_live == 1);

        helper.setText(R.id.tv_time, "关注于" + item.data);
        helper.addOnClickListener(R.id.delAttentionTv);
        helper.addOnClickListener(R.id.container);
        helper.setVisible(R.id.img_playing_tag, item.is_live == 1);
        // The looping animation is loaded and started on every bind. Visibility alone decides
        // whether a row shows it, and it is visible only when is_live == 1.
        LottieAnimationView propertyAnimationView = helper.getView(R.id.animImg);
        propertyAnimationView.setAnimation("playmusic.json");
        propertyAnimationView.loop(true);
        propertyAnimationView.playAnimation();
        helper.setVisible(R.id.animImg, item.is_live == 1);

    }
}
