/*
 * Binds BaseContent entries into a recycler list of audio cards: cover, VIP badge, views, title,
 * subtitle, a count label, a serial-status tag and, for a positive type, an update badge. Tapping
 * a card clears the item's unread count, rebinds that row and hands the item to CardManager with
 * modelid 16. Tapping the delete control reports the row position and the id to the
 * DeleteClickListener from setListener. The constructor used also decides which row layout is
 * inflated.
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

public class VertMusicAdapter extends BaseQuickAdapter<BaseContent, BaseViewHolder> {

    private  ImageManager imageManager;
    private DeleteClickListener listener;
    /**
     * The no-argument constructor leaves this at 0, and then convert never touches the update
     * badge; any positive value turns the badge logic on.
     */
    private int type;

    public VertMusicAdapter() {
        super(R.layout.recycle_item_submusic);
        imageManager = new ImageManager();
    }

    public VertMusicAdapter(int type) {
        super(R.layout.recycle_item_submusic1);
        imageManager = new ImageManager();
        this.type = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BaseContent item) {
        ImageView view_ = helper.getView(R.id.showImg);
        // A null or empty URL skips the load entirely, and no placeholder is set here.
        if (!TextUtils.isEmpty(item.image))
            imageManager.ShowImage(item.image, view_);
        if (item.is_vip == 1) {
            helper.setVisible(R.id.vipImg,true);
        }else
            helper.setVisible(R.id.vipImg,false);
        helper.setText(R.id.viewsTv, item.views);
        helper.setText(R.id.card_tv_title, item.title);
        helper.setText(R.id.contentTv, item.subtitle);
        // Only a null or empty nums hides the label; its text is set either way.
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
        // Listeners are set again on every bind, so a recycled row always acts on the item bound
        // last, while the position is read when the tap happens.
        helper.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Zeroing read before the rebind makes the next convert hide the update badge when
                // type is positive.
                item.read = 0;
                notifyItemChanged(helper.getLayoutPosition());
                item.modelid = 16;
                 CardManager.launchTypeActivity(mContext, 7, item);
            }
        });
        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (listener != null)
                    listener.onDelete(helper.getLayoutPosition(), item.id + "");
            }
        });
        // Example: with type 1 and read 3 the badge shows "3更新"; after a tap read is 0 and the
        // badge is hidden.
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
