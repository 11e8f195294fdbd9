/*
 * Shows each subscribed album as a row with cover, name, latest song line and a badge for the
 * number of new songs. getView reuses row views through a tagged ViewHolder. Tapping the headphone
 * icon starts playback of the album's song through PlayerUtil, and tapping the row opens the album
 * screen. Both taps then call upDateAlbumSongId, which sends the album id and user id to
 * FavouriteApi and hides the badge at once. setUpdateSongNum decides from the song count whether
 * the badge shows a number, an empty marker with another background, or nothing.
 */
package com.dravovel.xlyt.module.mine.subscribe;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YBaseAdapter;
import com.dravovel.xlyt.Api.favourite.FavouriteApi;
import com.dravovel.xlyt.Api.subscribe.SubAlbumBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.util.Util;

import java.util.List;

public class SubAlbumAdapter extends YBaseAdapter<SubAlbumBean.ConBean> {

    public SubAlbumAdapter(Context context, List<SubAlbumBean.ConBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a null convertView is inflated and given a new holder; a reused row reads its
        // holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sub_album, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvAlbumName.setText(dataList.get(position).getColumnName());
        // An empty or null song name shows "暂无单曲"; otherwise the line reads "更新至： " followed by
        // the song name.
        if (!TextUtils.isEmpty(dataList.get(position).getSongName())) {
            viewHolder.tvSongName.setText("更新至： " + dataList.get(position).getSongName());
        } else {
            viewHolder.tvSongName.setText("暂无单曲");

        }
        YPic.with(context).into(viewHolder.imgCover).placeHolder(R.drawable.default_play).load(dataList.get(position).getPic());
        setUpdateSongNum(viewHolder.tvRedNum, dataList.get(position).getSongNum());
        // The final holder that both click listeners use to hide this row's badge.
        final ViewHolder holder = viewHolder;
        viewHolder.imgHeadphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads dataList at click time by the captured position, so it acts
                // on whatever item sits at that position when tapped.
                PlayerUtil.fastSongPlay(context,"",dataList.get(position).getSongId(),dataList.get(position).getPlayUrl(),dataList.get(position).getSongName(),dataList.get(position).getColumnId(),
                        dataList.get(position).getSongLogourl(),dataList.get(position).getPic(),
                        dataList.get(position).getColumnName(),dataList.get(position).getProviderCode(),
                        dataList.get(position).getIsExpired(),-1,
                        dataList.get(position).getNeedPay(),dataList.get(position).getIsAudition(),
                        dataList.get(position).getListenType());
                // Playback starts first, then the album is marked as seen and the badge is hidden.
                upDateAlbumSongId(holder.tvRedNum, String.valueOf(dataList.get(position).getColumnId()));
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = Util.getAlbumIntent(context);
                intent.putExtra("zjId", String.valueOf(dataList.get(position).getColumnId()));
                intent.putExtra("providerCode", String.valueOf(dataList.get(position).getProviderCode()));
                context.startActivity(intent);
                // Opening the album also clears its new-song badge, the same as playing from the
                // headphone icon.
                upDateAlbumSongId(holder.tvRedNum, String.valueOf(dataList.get(position).getColumnId()));
            }
        });
        return convertView;
    }

    /**
     * The badge is hidden right after the request is made, without waiting for a reply; the
     * request's result is not checked here.
     */
    private void upDateAlbumSongId(TextView textView, String columnId) {
        FavouriteApi favouriteApi = new FavouriteApi();
        favouriteApi.updateAlbumSongId(columnId, Constants.userMode.getId());
        textView.setVisibility(View.GONE);
    }

    private void setUpdateSongNum(TextView tvNum, int songNum) {
        // 1 to 99 shows the number on the small background; example: 5 shows "5". Above 99 shows
        // no text on the other background; example: 150 shows an empty badge. Zero or a negative
        // count hides the badge.
        if (songNum > 0 && songNum <= 99) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText("" + songNum);
            tvNum.setBackgroundResource(R.drawable.new_text_bg);
        } else if (songNum > 99) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText("");
            tvNum.setBackgroundResource(R.drawable.new_text_bgs);
        } else {
            tvNum.setVisibility(View.GONE);
        }
    }


    /**
     * Caches the five row views looked up once when the row is inflated, so binding does not
     * search the view tree again.
     */
    private static class ViewHolder {
        private ImageView imgCover;
        private ImageView imgHeadphone;
        private TextView tvAlbumName;
        private TextView tvSongName;
        private TextView tvRedNum;
        public ViewHolder(View v) {
            imgCover = (ImageView) v.findViewById(R.id.img_cover);
            imgHeadphone = (ImageView) v.findViewById(R.id.img_headphone);
            tvAlbumName = (TextView) v.findViewById(R.id.tv_album_name);
            tvSongName = (TextView) v.findViewById(R.id.tv_song_name);
            tvRedNum = (TextView) v.findViewById(R.id.tv_red_num);
        }
    }

}
