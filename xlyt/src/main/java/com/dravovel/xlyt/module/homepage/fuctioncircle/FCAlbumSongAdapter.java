/*
 * Renders rows of recommended albums or single songs into the item_sub_album layout, choosing
 * content by the resource type string passed at construction. Type "3" shows the album name and a
 * listen-count badge, and type "4" shows the song name and hides both count views. Every row also
 * shows the anchor name or a fallback text, plus a cover loaded through YPic with a placeholder.
 * The headphone icon starts playback of that row through PlayerUtil.fastSongPlay. Rows are
 * recycled through a ViewHolder stored as the view's tag.
 */
package com.dravovel.xlyt.module.homepage.fuctioncircle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YBaseAdapter;
import com.dravovel.xlyt.Api.recommend.FCAlbumSongListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.util.Util;

import java.util.List;

public class FCAlbumSongAdapter extends YBaseAdapter<FCAlbumSongListBean.ConBean> {

    /**
     * Row type chosen by the caller; getView calls equals on it, so it must not be null.
     */
    String resType;

    public FCAlbumSongAdapter(Context context,String type,List<FCAlbumSongListBean.ConBean> dataList) {
        super(context,dataList);
        this.resType = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh row is inflated only when there is no recycled view. Otherwise the holder saved
        // in its tag is reused, so every field below must be set again on each bind.
        if (convertView == null) {
            convertView = View.inflate(context,R.layout.item_sub_album,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (resType.equals("3")){
            viewHolder.tvAlbumName.setText(dataList.get(position).getAlbumName());
            viewHolder.tvListenNum.setVisibility(View.GONE);
            viewHolder.tvRedNum.setVisibility(View.VISIBLE);
            // Badge styling is applied on every bind. The text size is in scaled pixels and the
            // icon padding is converted from 2dp to pixels for the device density.
            viewHolder.tvRedNum.setTextSize(12);
            viewHolder.tvRedNum.setBackgroundColor(context.getResources().getColor(R.color.bg_lightwhite));
            viewHolder.tvRedNum.setTextColor(context.getResources().getColor(R.color.font_gray));
            viewHolder.tvRedNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_headphones,0,0,0);
            viewHolder.tvRedNum.setCompoundDrawablePadding(Util.dip2px(context,2));
            int num = dataList.get(position).getListenNum();
            // Counts above 100000 are shown in units of ten thousand, using integer division:
            // 123456 becomes "12万". Exactly 100000 is still shown in full.
            if (num > 100000){
                viewHolder.tvRedNum.setText((num/10000) + "万");
            }else {
                viewHolder.tvRedNum.setText(String.valueOf(num));
            }
        }else if (resType.equals("4")){
            viewHolder.tvAlbumName.setText(dataList.get(position).getSongName());
            viewHolder.tvListenNum.setVisibility(View.GONE);
            viewHolder.tvRedNum.setVisibility(View.GONE);

        }
        // A null or empty anchor name is replaced by a fixed placeholder text.
        String anchorName = TextUtils.isEmpty(dataList.get(position).getAnchorpersonName())?"暂无主播":dataList.get(position).getAnchorpersonName();
        viewHolder.tvSongName.setText(anchorName);
        YPic.with(context).into(viewHolder.imgCover)
                .placeHolder(R.drawable.default_play)
                .load(dataList.get(position).getLogoUrl());

        // A new listener is set on each bind so that it captures this row's position and not the
        // position of the row the view was recycled from.
        viewHolder.imgHeadphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passed as -1, the same value the list activity passes when it plays a tapped
                // song.
                int isSong=-1;
                PlayerUtil.fastSongPlay(context, "", dataList.get(position).getSongId(),
                        dataList.get(position).getPlayUrl(),
                        dataList.get(position).getSongName(),
                        dataList.get(position).getAlbumId(),
                        dataList.get(position).getSongLogourl(),
                        dataList.get(position).getLogoUrl(),
                        dataList.get(position).getAlbumName(), dataList.get(position).getProviderCode(), dataList.get(position).getIsExpired(), isSong,dataList.get(position).getNeedPay(),dataList.get(position).getIsAudition(),dataList.get(position).getListenType());
            }
        });
        return convertView;
    }

    /**
     * Holds each row's child views so that findViewById runs once per inflated row instead of on
     * every bind.
     */
    private static class ViewHolder {
        private ImageView imgCover;
        private ImageView imgHeadphone;
        private TextView tvAlbumName;
        private TextView tvSongName;
        private TextView tvListenNum;
        private TextView tvRedNum;

        public ViewHolder(View itemView) {
            imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
            imgHeadphone = (ImageView) itemView.findViewById(R.id.img_headphone);
            tvAlbumName = (TextView) itemView.findViewById(R.id.tv_album_name);
            tvSongName = (TextView) itemView.findViewById(R.id.tv_song_name);
            tvListenNum = (TextView) itemView.findViewById(R.id.tv_listen_num);
            tvRedNum = (TextView) itemView.findViewById(R.id.tv_red_num);
        }
    }
}
