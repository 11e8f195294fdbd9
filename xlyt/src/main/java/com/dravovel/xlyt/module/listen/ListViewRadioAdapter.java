/*
 * List adapter that renders each item as a row with a center-cropped logo, a name, a description,
 * a host name and, for albums, a listen count. getView inflates a new row on every call and picks
 * visibility and text from the item's type string. Types "3" and "4" show a headphones icon whose
 * tap passes the item and its position to the IFastPlay from setFastPlay; other types hide it. The
 * list is held by reference, so the owner updates it and calls notifyDataSetChanged.
 */
package com.dravovel.xlyt.module.listen;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvitor.sdk.pic.YImageView;
import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.module.homepage.choiceness.IFastPlay;

import java.util.List;

public class ListViewRadioAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<RecommendBean.ConBean.DetailListBean> albumList;
    /**
     * The headphones listener calls this without a null check, so it must be set before a type "3"
     * or "4" row can be tapped.
     */
    private IFastPlay fastPlay;
    public void setFastPlay(IFastPlay fastPlay) {
        this.fastPlay = fastPlay;
    }
    public ListViewRadioAdapter(Context context,
                                List<RecommendBean.ConBean.DetailListBean> albumList) {

        layoutInflater = LayoutInflater.from(context);
        this.albumList = albumList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return albumList.size();
    }

    @Override
    public Object getItem(int position) {
        return albumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Filled once per inflated row and stored as the row's tag.
     */
    private class ViewHolder {
        private LinearLayout choiceness_main;
        private YImageView headphone;
        private ImageView headphones;
        private TextView name;
        private TextView descriptions;
        private TextView compere;
        private ImageView microphone;
        private ImageView ivDuration;
        private TextView tvDuration;
        private ImageView overlayImg;
        private TextView countTxt;// 收听点击量
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder = new ViewHolder();
        // A fresh row is inflated on every call, so every setting below starts from the layout's
        // defaults.
        convertView = layoutInflater.inflate(R.layout.choiceness_type_listview_item, null);
        viewHolder.choiceness_main = (LinearLayout) convertView.findViewById(R.id.choiceness_main);
                viewHolder.headphone = (YImageView) convertView.findViewById(R.id.headphone);
        viewHolder.headphones = (ImageView) convertView.findViewById(R.id.headphones);
        viewHolder.name = (TextView) convertView.findViewById(R.id.name);
        viewHolder.descriptions = (TextView) convertView.findViewById(R.id.descriptions);
        viewHolder.compere = (TextView) convertView.findViewById(R.id.compere);
        viewHolder.microphone = (ImageView) convertView.findViewById(R.id.microphone);
        viewHolder.ivDuration = (ImageView) convertView.findViewById(R.id.iv_duration);
        viewHolder.tvDuration = (TextView) convertView.findViewById(R.id.tv_duration);
        viewHolder.overlayImg = (ImageView) convertView.findViewById(R.id.overlay_img);
        viewHolder.countTxt = (TextView) convertView.findViewById(R.id.count_txt);

        convertView.setTag(viewHolder);
        viewHolder.choiceness_main.setVisibility(View.VISIBLE);
        // The logo is center-cropped, with default_play shown until it loads.
        YPic.with(context).into(viewHolder.headphone).placeHolder(R.drawable.default_play).scaleType
                (YPic.Scale.CENTER_CROP).load(albumList.get(position).getLogo());
        String type = albumList.get(position).getType();
        // Only albums and single on-demand episodes get the headphones icon, the overlay and the
        // play listener.
        if ("3".equals(type) || "4".equals(type)) {
            // 节目类型：3是专辑 4是单集点播;耳机显示，播放监听
            viewHolder.headphones.setVisibility(View.VISIBLE);
            viewHolder.overlayImg.setVisibility(View.VISIBLE);

            viewHolder.headphones.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fastPlay.play(albumList.get(position), position);
                }
            });
        } else {
            // INVISIBLE keeps the icon's space in the row, while the microphone, the overlay and
            // the host name are removed with GONE.
            viewHolder.headphones.setVisibility(View.INVISIBLE);
            viewHolder.microphone.setVisibility(View.GONE);
            viewHolder.overlayImg.setVisibility(View.GONE);
            viewHolder.compere.setVisibility(View.GONE);
        }

        // For albums the click count is shown as a decimal number and the host view is shown.
        if ("3".equals(type)) {
            // 收听数
            viewHolder.countTxt.setVisibility(View.VISIBLE);
            viewHolder.countTxt.setText(String.valueOf(albumList.get(position).getClickCount()));
            // 主播
            viewHolder.compere.setVisibility(View.VISIBLE);
            viewHolder.compere.setText(albumList.get(position).getUserNames());
        } else {
            viewHolder.countTxt.setVisibility(View.GONE);
        }
        // The name and description are set for every type, and type "4" hides the description
        // below.
        viewHolder.name.setText(albumList.get(position).getName());
        viewHolder.descriptions.setText(albumList.get(position).getDescriptions());

        // Example: when getUserNames() is null or empty the host view reads "暂无"; otherwise it
        // shows the user names, which replaces the text set above for type "3" with the same
        // value.
        String compere = "暂无";
        if (!TextUtils.isEmpty(albumList.get(position).getUserNames())) {
            compere = albumList.get(position).getUserNames();
        }

                viewHolder.compere.setText(compere);

        // 单集

        if ("4".equals(type)) {
            // For a single episode the description is hidden and the start time is written into
            // the duration text.
            viewHolder.name.setText(albumList.get(position).getName());
            viewHolder.descriptions.setVisibility(View.GONE);
            viewHolder.tvDuration.setText(albumList.get(position).getStartTime());
        }

        // Both duration views end up hidden on every row, whatever the type, so the start time set
        // above does not show.
        viewHolder.ivDuration.setVisibility(View.GONE);
        viewHolder.tvDuration.setVisibility(View.GONE);


        return convertView;
    }

}
