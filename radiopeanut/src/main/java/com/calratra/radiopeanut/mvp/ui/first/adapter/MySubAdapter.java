/*
 * Binds each MyFollwow entry to a recycle_item_allsub row: a circular image, the name, the
 * show_txt line and a button whose look depends on item.follow. Clicks are not handled here. The
 * image, the center area and the button are registered as child click targets so that the screen
 * owning the adapter can react to them.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.MyFollwow;

/**
 * 订阅列表adapter
 */

public class MySubAdapter extends BaseQuickAdapter<MyFollwow, BaseViewHolder> {

    /**
     * Built once from the constructor's Context and reused for every row.
     */
    private ImageManager manager;

    public MySubAdapter(Context context) {
        super(R.layout.recycle_item_allsub);
        manager = new ImageManager(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFollwow item) {
        ImageView hImg = helper.getView(R.id.iv_topic_img);
        manager.showCircleImage(item.image, hImg);
        helper.setText(R.id.tv_topic_title, item.name);
        helper.setText(R.id.tv_topic_num, item.show_txt);

        TextView tv_add_attention = helper.getView(R.id.tv_add_attention);
        // Each branch sets the background, text colour and label together, because a recycled row
        // keeps whatever the previous item set. A true follow gives white text with 订阅, and a
        // false one gives grey text with 取消.
        if (item.follow) {
            tv_add_attention.setBackgroundResource(R.drawable.bg_unattention);
            tv_add_attention.setTextColor(Color.parseColor("#FFFFFF"));
            tv_add_attention.setText("订阅");
        } else {
            tv_add_attention.setBackgroundResource(R.drawable.bg_attentioned);
            tv_add_attention.setTextColor(Color.parseColor("#A7A7A7"));
            tv_add_attention.setText("取消");
        }
        helper.addOnClickListener(R.id.iv_topic_img);
        helper.addOnClickListener(R.id.center);
        helper.addOnClickListener(R.id.tv_add_attention);
    }
}
