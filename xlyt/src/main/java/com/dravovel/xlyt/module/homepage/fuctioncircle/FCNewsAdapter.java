/*
 * Binds news items into list rows built from an album-row layout. It hides the headphone icon and
 * reuses the row's text views for the title, the author and the formatted creation time. Tapping a
 * row opens ImgTextWebActivity with that item's URL, title, id and icon. Rows are recycled through
 * a ViewHolder kept in each view's tag, so the child lookups happen once per inflated row.
 */
package com.dravovel.xlyt.module.homepage.fuctioncircle;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YBaseAdapter;
import com.dravovel.xlyt.Api.recommend.FCNewsListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.webinfo.ImgTextWebActivity;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.util.Util;

import java.util.List;

public class FCNewsAdapter extends YBaseAdapter<FCNewsListBean.ConBean> {

    public FCNewsAdapter(Context context, List<FCNewsListBean.ConBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered, and its holder is stored as
        // the tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sub_album, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every visible setting is reapplied on each bind because a recycled row keeps whatever
        // state an earlier bind gave it.
        viewHolder.imgHeadphone.setVisibility(View.GONE);
        viewHolder.tvAlbumName.setText(dataList.get(position).getNewsTitle());
        // Caps the author text at 120 dp, converted to pixels for the screen density, so a long
        // name cannot crowd out the time column.
        viewHolder.tvListenNum.setMaxWidth(Util.dip2px(context, 120));
        viewHolder.tvListenNum.setText(dataList.get(position).getAuthor());
        // Clears all four compound drawables so the listen-count row shows only the author text.
        viewHolder.tvListenNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        viewHolder.tvListenNum.setVisibility(View.VISIBLE);

        viewHolder.tvSongName.setText(TimerUtils.getFormatTime(dataList.get(position).getCreateTime()));
        viewHolder.tvSongName.setTextSize(11);
        viewHolder.tvSongName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        YPic.with(context).into(viewHolder.imgCover)
                .placeHolder(R.drawable.default_play)
                .load(dataList.get(position).getNewsIcon());
        // The listener is replaced on every bind and captures this call's position, so a recycled
        // row opens the item it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImgTextWebActivity.class);
                intent.putExtra("linkUrl", dataList.get(position).getNewsUrl());
                intent.putExtra("title", dataList.get(position).getNewsTitle());
                intent.putExtra("correlateId", dataList.get(position).getNewsId());
                intent.putExtra("imgUrl", dataList.get(position).getNewsIcon());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the five child views found once when a row is inflated.
     */
    private static class ViewHolder {
        private ImageView imgCover;
        private ImageView imgHeadphone;
        private TextView tvAlbumName;
        private TextView tvSongName;
        private TextView tvListenNum;

        public ViewHolder(View itemView) {
            imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
            imgHeadphone = (ImageView) itemView.findViewById(R.id.img_headphone);
            tvAlbumName = (TextView) itemView.findViewById(R.id.tv_album_name);
            tvSongName = (TextView) itemView.findViewById(R.id.tv_song_name);
            tvListenNum = (TextView) itemView.findViewById(R.id.tv_listen_num);
        }
    }
}
