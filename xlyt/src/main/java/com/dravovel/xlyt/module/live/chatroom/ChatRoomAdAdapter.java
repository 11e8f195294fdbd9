/*
 * Feeds an endlessly repeating strip of ad images for a chat room. Each row loads an ad cover, and
 * a tap opens the ad link in MusicHtmlActivity and reports the click. The status passed in decides
 * whether a live-record event is also sent.
 */
package com.dravovel.xlyt.module.live.chatroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YBaseAdapter;
import com.dravovel.xlyt.Api.topic.bean.AdBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.components.useraction.UserBehaviourHttp;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.constant.Constants;

import java.util.List;

public class ChatRoomAdAdapter extends YBaseAdapter<AdBean> {
    /**
     * Each click compares this with "2" to decide whether UserBehaviourHttp.liveRecord is called.
     */
    private String status;


    public ChatRoomAdAdapter(Context context, List<AdBean> dataList, String status) {
        super(context, dataList);
        this.status = status;
    }

    @Override
    public int getCount() {
        // Real items repeat through position modulo the list size; an empty list reports no items.
        if (dataList == null || dataList.isEmpty()) {
            return 0;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows reuse the holder stored in the tag, which skips inflation and the view
        // lookup.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.chatroom_ad_image_item, null);
            viewHolder.adImg = (ImageView) convertView.findViewById(R.id.ad_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();//取出ViewHolder对象
        }

        // Maps the huge virtual position onto the real list, so with three ads position 7 shows ad
        // 1. Because getCount returns zero for an empty list, this modulo never divides by zero.
        int pos = position % dataList.size();
        final AdBean adBean = dataList.get(pos);
        YPic.with(context).into(viewHolder.adImg).placeHolder(R.drawable.default_play)
                .scaleType(YPic.Scale.FIT)
                .load(adBean.getAdCover());
        // The listener is replaced on every bind, so a recycled row opens the ad it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MusicHtmlActivity.class);
                intent.putExtra("htmlurl", adBean.getLinkUrl());
                intent.putExtra("htmltitle", "广告");
                intent.putExtra("type", String.valueOf(31));
                context.startActivity(intent);
                if ("2".equals(status)) {
                    UserBehaviourHttp.liveRecord(TrackerPath.columnId, TrackerPath.programId, String.valueOf(adBean.getAdId()), 216);
                }
                if (Constants.curEntity != null) {
                    // The context is cast to Activity here, so the adapter must be built with an
                    // Activity whenever a current entity is set.
                    UploadUserAction.appTracker((Activity) context, adBean.getLinkUrl(), TrackerPath.PAGE_NAME, "-", Constants.curEntity.getBroadcastName(), "-", "广告");
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView adImg;
    }


}
