/*
 * Builds the rows of an album's song list for a ListView, one row per song. Each row shows a cover
 * (the album cover when the song has none), the name, reply and listen counts and the duration. It
 * also shows the download state taken from DownloadService, a highlight when the song is the one
 * playing now, and a try-listen tag for audition songs in a paid album. setAlbumInfo must be
 * called before any row is drawn, because getView reads albumInfo for every row. The more button
 * opens AlbumMoreActivity with the ids of the song and the album.
 */
package com.dravovel.xlyt.module.single;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.play.PlayerUtil;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {
    /**
     * The list is kept by reference, not copied. getCount reads its size directly, so the list
     * must not be null.
     */
    List<AlbumInfoBean.AlbumSongInfo> songList;
    LayoutInflater layoutInflater;
    AlbumInfoBean albumInfo;

    Context context;

    public AlbumAdapter(Context context,
                        List<AlbumInfoBean.AlbumSongInfo> songList) {
        this.context = context;
        this.songList = songList;
        this.layoutInflater = LayoutInflater.from(context);

    }

    public void setAlbumInfo(AlbumInfoBean albumInfo) {
        this.albumInfo = albumInfo;
    }

    @Override
    public int getCount() {
        return songList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the song, as does getItemId.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Stays empty, so no row gets the playing highlight, when there is no current song or
        // curColumnId is "-1".
        String curSongId = "";
        if (Constants.curSong != null && Constants.curSong.getId() != null && !Constants.curColumnId.equals("-1")) {
            curSongId = Constants.curSong.getId();
        }
        // A new row inflates its views once and keeps them in a ViewHolder on the tag. A recycled
        // row takes its views back from the tag, so every visible state below must be set again on
        // each call.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.album_item, null);
            viewHolder.album_item_playing = (ImageView) convertView.findViewById(R.id.album_item_playing);
            viewHolder.album_item_image = (ImageView) convertView.findViewById(R.id.album_item_image);
            viewHolder.album_item_dwonloaded = (ImageView) convertView.findViewById(R.id.album_item_dwonloaded);
            viewHolder.album_item_name = (TextView) convertView.findViewById(R.id.album_item_name);
            viewHolder.album_item_replynum = (TextView) convertView.findViewById(R.id.album_item_replynum);
            viewHolder.album_item_listenNum = (TextView) convertView.findViewById(R.id.album_item_listenNum);
            viewHolder.album_item_duration = (TextView) convertView.findViewById(R.id.album_item_duration);
            viewHolder.album_item_more = convertView.findViewById(R.id.album_item_more);
            viewHolder.clockImg = (ImageView) convertView.findViewById(R.id.iv_song_duration);
            viewHolder.tryListenTxt = (TextView) convertView.findViewById(R.id.try_listen_txt);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A song without a logo shows the album logo, and that URL is written back into the song.
        // Later draws then take the else branch, and any other code that reads the song sees the
        // album logo.
        if (TextUtils.isEmpty(songList.get(position).getLogoUrl())) {
            YPic.with(context).into(viewHolder.album_item_image).
                    resize(40, 40).placeHolder(R.drawable.default_play).load(albumInfo.getLogoUrl());
            songList.get(position).setLogoUrl(albumInfo.getLogoUrl());
        } else {
            YPic.with(context).into(viewHolder.album_item_image).
                    resize(40, 40).placeHolder(R.drawable.default_play).load(songList.get(position).getLogoUrl());
        }
        // task state 1: waiting, 2: downloading
        if (DownloadService.mInstance != null && DownloadService.mInstance.getCompleteTask(songList.get(position).getId()) != null) {
            viewHolder.album_item_dwonloaded.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.GONE);
        } else if (DownloadService.mInstance != null && DownloadService.mInstance.getTask(songList.get(position).getId()) != null && (DownloadService.mInstance.getTask(songList.get(position).getId()).getState() == 1 || DownloadService.mInstance.getTask(songList.get(position).getId()).getState() == 2)) {
            viewHolder.album_item_dwonloaded.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.album_item_dwonloaded.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.GONE);
        }
        viewHolder.album_item_name.setText(songList.get(position).getName());
        viewHolder.album_item_replynum.setText(String.valueOf(songList.get(position).getReplyNum()));
        viewHolder.album_item_listenNum.setText(String.valueOf(songList.get(position).getListenNum()));
        viewHolder.album_item_duration.setText(songList.get(position).getDuration());

        // Compares the current song id with this row's song. The match turns the name
        // primary-coloured and shows the playing icon, and every other row falls back to brown.
        if (curSongId.equals(songList.get(position).getId())) {
            viewHolder.album_item_playing.setVisibility(View.VISIBLE);
            viewHolder.album_item_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            viewHolder.album_item_playing.setVisibility(View.GONE);
            viewHolder.album_item_name.setTextColor(context.getResources().getColor(R.color.font_brown));
        }

        // A duration of "00:00" counts as missing, so the clock icon and the duration text hide
        // together.
        if (!TextUtils.isEmpty(songList.get(position).getDuration()) &&
                !"00:00".equals(songList.get(position).getDuration())) {
            viewHolder.clockImg.setVisibility(View.VISIBLE);
            viewHolder.album_item_duration.setVisibility(View.VISIBLE);
        } else {
            viewHolder.clockImg.setVisibility(View.GONE);
            viewHolder.album_item_duration.setVisibility(View.GONE);
        }

        // Reset first because the row may be recycled. Only audition songs (getIsAudition 1) in an
        // album that PlayerUtil reports as needing payment show the tag.
        viewHolder.tryListenTxt.setVisibility(View.GONE);
        if (PlayerUtil.isNeedPayAlbum(albumInfo.getNeedPay(), albumInfo.getIsExpired()) && songList.get(position).getIsAudition() == 1) {
            viewHolder.tryListenTxt.setVisibility(View.VISIBLE);
        }


        // A fresh listener is set on every draw and captures this call's position, so a recycled
        // row opens the song it now shows.
        viewHolder.album_item_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AlbumMoreActivity.class);
                intent.putExtra("bFromAlbum", true);
                intent.putExtra("songId", songList.get(position).getId());
                intent.putExtra("providerCode", String.valueOf(albumInfo.getProviderCode()));
                intent.putExtra("albumId", albumInfo.getColumnId());
                intent.putExtra("albumName", albumInfo.getColumnName());
                context.startActivity(intent);

            }
        });

        return convertView;
    }

    /**
     * Holds a row's child views in the row's tag, so findViewById runs only once for each inflated
     * row.
     */
    private final class ViewHolder {
        public ImageView album_item_playing;
        public ImageView album_item_image;
        public ImageView album_item_dwonloaded;
        public TextView album_item_name;
        public TextView album_item_replynum;
        public TextView album_item_listenNum;
        public TextView album_item_duration;
        public View album_item_more;
        public ImageView clockImg;
        TextView tryListenTxt;
        ProgressBar progressBar;
    }


}
