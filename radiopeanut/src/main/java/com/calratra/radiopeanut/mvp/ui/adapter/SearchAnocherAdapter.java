/*
 * Renders anchor search results: a circular avatar, a follow button whose look follows is_follow,
 * a looping animation shown only when lor is 1, and an optional subtitle. When built with type 1,
 * the nickname is written and, if setKeyWord supplied a non-empty key, passed through
 * SpannableUtil with a highlight color. Other types leave the title untouched. Taps on the follow
 * button go through the base adapter's child-click registration.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.SearchAnchor;
import com.calratra.radiopeanut.util.SpannableUtil;

public class SearchAnocherAdapter extends BaseQuickAdapter<SearchAnchor, BaseViewHolder> {
    private ImageManager manager;
    private int type;
    /**
     * The search term used for highlighting. It is read at bind time, so it must be set before the
     * list is refreshed to affect visible rows.
     */
    private String key;

    public SearchAnocherAdapter(Context context, int type) {
        super(R.layout.recycler_item_searchanchor);
        manager = new ImageManager(context);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchAnchor item) {
        ImageView img = helper.getView(R.id.iv_topic_img);
        manager.showCircleImage(item.uid_info.image, img);
        TextView tv = helper.getView(R.id.tv_add_attention);
        // An is_follow of 1 gives the grey followed style with a cancel label; any other value
        // gives the white-text follow prompt. Both branches set background, color and text so a
        // recycled row never keeps the other state.
        if (item.uid_info.is_follow == 1) {
            tv.setBackgroundResource(R.drawable.bg_attentioned);
            tv.setTextColor(Color.parseColor("#A7A7A7"));
            tv.setText("取消");
        } else {
            tv.setBackgroundResource(R.drawable.bg_unattention);
            tv.setTextColor(Color.parseColor("#ffffff"));
            tv.setText("+ 关注");
        }
        LottieAnimationView liveImg = helper.getView(R.id.liveImg);
        // The animation is loaded and started on every bind, including rows where the view is then
        // hidden.
        liveImg.setAnimation("playmusic.json");
        liveImg.loop(true);
        liveImg.playAnimation();
        if (type == 1) {
            // A null or empty key falls back to the plain nickname; otherwise the nickname, key
            // and color #ff4f53 go to the span helper.
            if (!TextUtils.isEmpty(key)) {
                helper.setText(R.id.tv_topic_title, SpannableUtil.getForegroundColorSpan1(item.uid_info.nickname, key, "#ff4f53"));
            } else {
                helper.setText(R.id.tv_topic_title, item.uid_info.nickname);
            }
        }
        if (item.lor == 1) {
            liveImg.setVisibility(View.VISIBLE);
        } else {
            liveImg.setVisibility(View.GONE);
        }
        // A null or empty title hides the subtitle view instead of leaving a blank line.
        if (TextUtils.isEmpty(item.title)) {
            helper.setVisible(R.id.tv_topic_num, false);
        } else {
            helper.setVisible(R.id.tv_topic_num, true);
            helper.setText(R.id.tv_topic_num, item.title);
        }

        // Only the follow button is registered for child clicks, so the caller can tell a button
        // tap from a row tap.
        helper.addOnClickListener(R.id.tv_add_attention);
    }

    public void setKeyWord(String keyWord) {
        this.key = keyWord;
    }
}
