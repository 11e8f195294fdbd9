/*
 * Binds collected video entries into vw_card_video cards with the same fields as the audio card:
 * cover, VIP badge, views, keyword-highlighted title, subtitle, count label and serial status. A
 * row click opens VideoDetailActivity, but only when the int constructor gave a positive type. The
 * keyword set through setKey is read on each bind.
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
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.mine.CollectContent;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoDetailActivity;
import com.calratra.radiopeanut.util.SpannableUtil;

public class CollectVIdeoAdapter extends BaseQuickAdapter<CollectContent, BaseViewHolder> {
    private boolean isAlbum;
    /**
     * Zero unless the int constructor sets it; row clicks act only when it is positive.
     */
    private int type;
    private ImageManager imageManager= new ImageManager();

    public CollectVIdeoAdapter() {
        super(R.layout.vw_card_video);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public CollectVIdeoAdapter(boolean isAlbum) {
        super(R.layout.vw_card_video);
        this.isAlbum = isAlbum;
    }
    public CollectVIdeoAdapter(int type) {
        super(R.layout.vw_card_video);
        this.type = type;
    }
    private String key;
    @Override
    protected void convert(BaseViewHolder helper, CollectContent item) {
        ImageView showImg = helper.getView(R.id.showImg);
        // Unlike the audio adapter, the cover load is requested even when image is empty.
        imageManager.ShowImage(item.image,showImg);
        if (item.is_vip==1){
            helper.setVisible(R.id.vipImg,true);
        }else {
            helper.setVisible(R.id.vipImg,false);
        }
        helper.setText(R.id.viewsTv, item.views);
        if (!TextUtils.isEmpty(key)) {
            helper.setText(R.id.card_tv_title, SpannableUtil.getForegroundColorSpan1(item.title, key, "#ff4f53"));
        } else {
            helper.setText(R.id.card_tv_title, item.title);
        }
        helper.setText(R.id.contentTv, item.subtitle);
        // nums drives only visibility; its text is set either way.
        if (TextUtils.isEmpty(item.nums)) {
            helper.setVisible(R.id.expireTv, false);
        } else {
            helper.setVisible(R.id.expireTv, true);
        }
        helper.setText(R.id.expireTv, item.nums);
        // is_status 0 hides the label; 2 shows the finished label in orange; other values show the
        // ongoing label in blue.
        if (item.is_status==0){
            helper.setVisible(R.id.statusTv, false);
        }else {
            helper.setVisible(R.id.statusTv, true);
            TextView statusTv= helper.getView(R.id.statusTv);
            if (item.is_status==2){
                statusTv.setTextColor(Color.parseColor("#f79200"));
                statusTv.setText("已完结");
            }else {
                statusTv.setTextColor(Color.parseColor("#2e8cff"));
                statusTv.setText("连载中");
            }
        }
        // Rebinding replaces the listener so the click always refers to the item currently shown
        // in this holder.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (type>0){
                    // modelid 4 opens the detail by content id alone. Otherwise the record id is
                    // passed as a string along with a fixed 0.
                    if (item.modelid==4){
                        VideoDetailActivity.launchActivity(mContext, item.content_id);
                    }else {
                        VideoDetailActivity.launchActivity(mContext, item.content_id,""+item.id,0);
                    }

                }
            }
        });
    }

}
