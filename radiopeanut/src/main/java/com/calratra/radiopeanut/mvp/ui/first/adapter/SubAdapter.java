/*
 * Binds subscription entries with a round avatar, nickname, subscriber count and a follow button
 * styled from is_follow. The avatar and the center area both open SubHomeActivity with the user id
 * and 0. Follow clicks go to the adapter's child-click listener, so the hosting screen performs
 * the subscribe change and must update the item and rebind for the button to change.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.detail.SubscribeItem;
import com.calratra.radiopeanut.mvp.ui.first.activity.SubHomeActivity;

public class SubAdapter extends BaseQuickAdapter<SubscribeItem, BaseViewHolder> {
    private ImageManager manager;//加载图片管理


    public SubAdapter(Context context) {
        super(R.layout.recycle_item_allsub);
        // The image manager is built with the given Context and used for every avatar load.
        manager = new ImageManager(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeItem item) {
        //加载图片
        ImageView header = helper.getView(R.id.iv_topic_img);
        manager.showCircleImage(item.photo, header);
        //专题标题
        helper.setText(R.id.tv_topic_title, item.nickname);
        //订阅人数
        helper.setText(R.id.tv_topic_num, item.number + "");

        TextView followTv = helper.getView(R.id.tv_add_attention);
        // Any value other than 1 counts as not subscribed and gets the white subscribe style; 1
        // gets the grey cancel style.
        if (item.is_follow != 1) {
            //没订阅专题
            followTv.setBackgroundResource(R.drawable.bg_unattention);
            followTv.setTextColor(Color.parseColor("#FFFFFF"));
            followTv.setText("订阅");
        } else {
            followTv.setBackgroundResource(R.drawable.bg_attentioned);
            followTv.setTextColor(Color.parseColor("#A7A7A7"));
            followTv.setText("取消");
        }

        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                SubHomeActivity.luanchActivity(mContext, item.userid,0);
            }
        });

        helper.getView(R.id.center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                SubHomeActivity.luanchActivity(mContext, item.userid,0);
            }
        });

        // Registers the follow button as a child click so it reaches the host's item-child
        // listener instead of being handled here.
        helper.addOnClickListener(R.id.tv_add_attention);

    }
}
