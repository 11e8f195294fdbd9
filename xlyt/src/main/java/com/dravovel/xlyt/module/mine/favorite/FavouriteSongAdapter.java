/*
 * Renders each favourite song as a row in a shared album item layout and handles the row's two
 * taps. Each bind fills text and cover from the song at that position and sets the check image
 * from its checked flag. In edit mode, the check image flips that flag, redraws the list and posts
 * a FavouriteEvent tagged SONG that says whether all songs or at least one are checked. Outside
 * edit mode, a row tap may start playback through PlayerUtil and then always opens SongActivity.
 */
package com.dravovel.xlyt.module.mine.favorite;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YBaseAdapter;
import com.dravovel.xlyt.Api.favourite.FavouriteSongListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.play.SongActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FavouriteSongAdapter extends YBaseAdapter<FavouriteSongListBean.SongBean> {

    /**
     * Read both when a row is drawn (check image visibility) and when a row is clicked (whether
     * the tap plays).
     */
    private boolean isEditing;

    /**
     * Does not redraw rows, so the caller must call notifyDataSetChanged before check images
     * appear or hide.
     */
    public void setEditing(boolean editing) {
        isEditing = editing;
    }

    public FavouriteSongAdapter(Context context, List<FavouriteSongListBean.SongBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row keeps its ViewHolder in the tag, which avoids repeating findViewById
        // lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sub_album, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The layout holds both a song and a short-audio footer, and this adapter always shows
        // only the song one.
        viewHolder.songBottomLL.setVisibility(View.VISIBLE);
        viewHolder.shortAudioBottomLL.setVisibility(View.GONE);
        viewHolder.imgHeadphone.setVisibility(View.GONE);
        // The song title goes into the view called tvAlbumName, and the album line goes into
        // tvSongName.
        viewHolder.tvAlbumName.setText(dataList.get(position).getSongName());
        // A null or empty album name falls back to a fixed placeholder after the same prefix.
        if (!TextUtils.isEmpty(dataList.get(position).getAlbumName())) {
            viewHolder.tvSongName.setText("所属专辑: " + dataList.get(position).getAlbumName());
        } else {
            viewHolder.tvSongName.setText("所属专辑: " + "暂无");
        }
        YPic.with(context).into(viewHolder.imgCover).placeHolder(R.drawable.default_play)
                .load(dataList.get(position).getLogo());

        if (isEditing) {
            viewHolder.imgCheck.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgCheck.setVisibility(View.GONE);
        }

        // Both image branches are needed because a recycled row would otherwise keep the previous
        // song's check state.
        if (dataList.get(position).isChecked()) {
            viewHolder.imgCheck.setImageResource(R.drawable.check_select);
        } else {
            viewHolder.imgCheck.setImageResource(R.drawable.check_not_select);
        }

        // The listener is rebuilt on every bind, so the captured position always matches the row's
        // current song.
        viewHolder.imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataList.get(position).setChecked(!dataList.get(position).isChecked());

                notifyDataSetChanged();
                // isCheckAll starts true and drops on any unchecked song, while isCheckOne rises
                // on any checked one. For example, three songs with one checked give all=false and
                // one=true, and a single checked song gives both true.
                boolean isCheckAll = true;
                boolean isCheckOne = false;
                for (int i = 0; i < dataList.size(); i++) {
                    if (!dataList.get(i).isChecked()) {
                        isCheckAll = false;
                    } else {
                        isCheckOne = true;
                    }
                }
                FavouriteEvent event = new FavouriteEvent();
                event.setCheckAllSongs(isCheckAll);
                event.setCheckOneSong(isCheckOne);
                event.setTag(FavouriteTag.SONG);
                EventBus.getDefault().post(event);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a row tap does nothing, and only the check image reacts.
                if (!isEditing) {
                    FavouriteSongListBean.SongBean songBean = dataList.get(position);
                    // Playback is restarted when nothing is current, when the player's current URL
                    // is HLS, when the current song's play URL differs, or when the current song
                    // has a completed download task. Tapping the song already playing from the
                    // same non-HLS URL, with no completed download, skips this call.
                    if (Constants.curSong == null ||
                            (XlPlayerService.instance !=null && XlPlayerService.instance.isHls(XlPlayerService.instance.getCurPlayUrl())) ||
                            (Constants.curSong != null && !Constants.curSong.getPlayUrl().equals(songBean.getPlayUrl())) ||
                            (DownloadService.mInstance != null && DownloadService.mInstance.getCompleteTask(Constants.curSong.getId()) != null)) {
                        PlayerUtil.fastSongPlay(context, "", songBean.getSongId(), songBean.getPlayUrl(),
                                songBean.getSongName(), String.valueOf(songBean.getAlbumId()), songBean.getLogo(),
                                "", songBean.getAlbumName(), String.valueOf(songBean.getProviderCode()),
                                songBean.getIsExpired(), -1, songBean.getNeedPay(), songBean.getIsAudition(), songBean.getListenType());
                    }
                    // The player screen opens whether or not playback was restarted.
                    Intent intent = new Intent(context, SongActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once per inflated row.
     */
    private static class ViewHolder {
        private ImageView imgCover;
        private ImageView imgHeadphone;
        private TextView tvAlbumName;
        private TextView tvSongName;
        private ImageView imgCheck;
        private LinearLayout songBottomLL;
        private LinearLayout shortAudioBottomLL;

        public ViewHolder(View itemView) {
            imgCover = itemView.findViewById(R.id.img_cover);
            imgHeadphone = itemView.findViewById(R.id.img_headphone);
            tvAlbumName = itemView.findViewById(R.id.tv_album_name);
            tvSongName = itemView.findViewById(R.id.tv_song_name);
            imgCheck = itemView.findViewById(R.id.img_check);
            songBottomLL = itemView.findViewById(R.id.song_bottom_ll);
            shortAudioBottomLL = itemView.findViewById(R.id.shortAudio_bottom_ll);
        }
    }
}
