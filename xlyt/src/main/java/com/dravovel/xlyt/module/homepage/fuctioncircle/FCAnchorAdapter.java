/*
 * Renders anchor entries into the same item_sub_album row layout used for albums. The headphone
 * icon and listen count are hidden, the nickname is shown as the title and the profile as up to
 * three lines of text, and the anchor's icon is loaded as the cover. Tapping anywhere on a row
 * opens AnchorInfoDetailActivity with that anchor's id under the "anchorId" extra. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.dravovel.xlyt.module.homepage.fuctioncircle;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YBaseAdapter;
import com.dravovel.xlyt.Api.anchor.bean.FCAnchorListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.module.anchor.info.AnchorInfoDetailActivity;

import java.util.List;

public class FCAnchorAdapter extends YBaseAdapter<FCAnchorListBean.ConBean> {


    public FCAnchorAdapter(Context context,List<FCAnchorListBean.ConBean> dataList) {
        super(context,dataList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sub_album,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Hidden on every bind, because the same row layout shows these views for albums.
        viewHolder.imgHeadphone.setVisibility(View.GONE);
        viewHolder.tvListenNum.setVisibility(View.GONE);

        viewHolder.tvAlbumName.setText(dataList.get(position).getNickName());
        // Turns off single-line mode and allows the profile to wrap to at most three lines.
        viewHolder.tvSongName.setSingleLine(false);
        viewHolder.tvSongName.setMaxLines(3);
        // An empty profile sets an empty string explicitly, so a recycled row does not keep the
        // previous anchor's text.
        if (!TextUtils.isEmpty(dataList.get(position).getProfile())){
            viewHolder.tvSongName.setText(dataList.get(position).getProfile());
        }else {
            viewHolder.tvSongName.setText("");
        }
        YPic.with(context).into(viewHolder.imgCover)
                .placeHolder(R.drawable.default_play)
                .load(dataList.get(position).getIcon());

        // The whole row is clickable. The listener is replaced on each bind so that it reads the
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,AnchorInfoDetailActivity.class)
                        .putExtra("anchorId",dataList.get(position).getAnchorId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Unlike the album adapter's holder, it has no badge view, because this adapter never uses
     * one.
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
