/*
 * Binds BaseContent entries into a recycler list of video cards, filling the same views as the
 * audio adapter from a single row layout. A tap on the card sets modelid 17 and hands the item to
 * CardManager. A tap on the delete control passes the current row position and the id as a string
 * to the listener from setListener. A tap here leaves read unchanged, so the update badge stays
 * until the data itself changes.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;

public class VertVIdeoAdapter extends BaseQuickAdapter<BaseContent, BaseViewHolder> {

    private ImageManager imageManager;
    private DeleteClickListener listener;
    /**
     * Only the one-argument constructor sets this; at 0, convert leaves the update badge alone.
     */
    private int type;

    public VertVIdeoAdapter() {
        super(R.layout.recycle_item_subvideo);
        imageManager = new ImageManager();
    }

    public VertVIdeoAdapter(int type) {
        super(R.layout.recycle_item_subvideo);
        imageManager = new ImageManager();
        this.type = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BaseContent item) {
        ImageView view_ = helper.getView(R.id.showImg);
        // The URL goes to ImageManager even when it is null or empty.
        imageManager.ShowImage(item.image, view_);
        if (item.is_vip == 1) {
            helper.setVisible(R.id.vipImg,true);
        }else
            helper.setVisible(R.id.vipImg,false);

        helper.setText(R.id.viewsTv, item.views);
        helper.setText(R.id.card_tv_title, item.title);
        helper.setText(R.id.contentTv, item.subtitle);
        if (TextUtils.isEmpty(item.nums)) {
            helper.setVisible(R.id.expireTv, false);
        }else
            helper.setVisible(R.id.expireTv, true);
        helper.setText(R.id.expireTv, item.nums);

        // An is_status of 0 hides the tag, 2 shows the finished label in orange, and any other
        // value shows the ongoing label in blue.
        if (item.is_status == 0) {
            helper.setVisible(R.id.statusTv, false);
        }else {
            helper.setVisible(R.id.statusTv, true);
            TextView  statusView = helper.getView(R.id.statusTv);
            if (item.is_status == 2){
                statusView.setTextColor(Color.parseColor("#f79200"));
                statusView.setText("已完结");
            }else {
                statusView.setTextColor(Color.parseColor("#2e8cff"));
                statusView.setText("连载中");
            }
        }
        helper.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                item.modelid = 17;
                CardManager.launchTypeActivity(mContext, 10, item);
            }
        });
        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The listener is optional; with none set, a delete tap is only tracked.
                if (listener != null)
                    listener.onDelete(helper.getLayoutPosition(), item.id + "");
            }
        });
        // Example: type 2 and read 5 show "5更新"; read 0 hides the badge.
        if (type > 0) {
            if (item.read == 0 ) {
                helper.setVisible(R.id.updateTv, false);
            }else {
                helper.setVisible(R.id.updateTv, true);
                helper.setText(R.id.updateTv, item.read + "更新");
            }
        }
    }

    public void setListener(DeleteClickListener listener) {
        this.listener = listener;
    }
}
