/*
 * Has the same shape as AnchorProductAdapter, but works over ShortAudioBean rows and
 * item_anchor_short_audio. A row is inflated only when none is recycled and is fully rebound each
 * time. The list must be non-null because getCount reads its size directly.
 */
package com.dravovel.xlyt.module.anchor.info.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.shortAudio.ShortAudioBean;
import com.dravovel.xlyt.R;
import com.solvitor.sdk.pic.YPic;

import java.util.List;

/**
 * The anchor page's short-audio tab: one row per short audio of the anchor, with its picture,
 * name and listen count.
 */
public class AnchorShortAudioAdapter extends BaseAdapter {

    private Context context;
    private List<ShortAudioBean> list;

    public AnchorShortAudioAdapter(Context context, List<ShortAudioBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_anchor_short_audio, null);
        }
        // For the listen count below, String.valueOf turns the count into text. This matters for a
        // numeric count, because TextView.setText(int) would treat an int as a string resource id.
        // For example, 1203 listens shows as "1203".
        ShortAudioBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getShortAudioName());
        ((TextView) convertView.findViewById(R.id.tv_listen_num)).setText(String.valueOf(bean.getListenNum()));
        YPic.with(context).into((ImageView) convertView.findViewById(R.id.img_logo)).placeHolder(R.drawable.default_play).load(bean.getShortAudioLogo());
        return convertView;
    }
}
