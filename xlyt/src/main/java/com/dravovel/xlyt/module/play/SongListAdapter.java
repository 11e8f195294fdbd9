/*
 * Renders the caller's song list as rows of R.layout.song_item, marking the current song and each
 * song's download status. Every getView reads global state fresh. Constants.curSong and
 * curColumnId choose the highlighted row, and DownloadService.mInstance decides whether the
 * downloaded icon or the progress bar shows. Because of this, a notifyDataSetChanged after a
 * playback or download change is enough to refresh the rows. The list is held by reference, so
 * in-place reorders by its owner appear on the next redraw.
 */
package com.dravovel.xlyt.module.play;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.constant.Constants;

import java.util.List;

public class SongListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    List<AlbumInfoBean.AlbumSongInfo> songList;


    public SongListAdapter(Context context, List<AlbumInfoBean.AlbumSongInfo> songList) {
        this.context = context;
        this.songList = songList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return songList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the song; callers that need the song read their own
        // list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // When curColumnId is "-1" this stays empty, so no row is highlighted unless a song's id
        // is also empty.
        String curSongId = "";
        if (Constants.curSong != null && !Constants.curColumnId.equals("-1"))
            curSongId = Constants.curSong.getId();

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.song_item, null);
            viewHolder.song_item_listening = (ImageView) convertView
                    .findViewById(R.id.song_item_listening);
            viewHolder.song_item_downloaded = (ImageView) convertView
                    .findViewById(R.id.song_item_downloaded);
            viewHolder.song_item_name = (TextView) convertView.findViewById(R.id.song_item_name);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);

            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // A completed task takes priority; otherwise a task in state 1 or 2 shows the progress
        // bar; otherwise both indicators are hidden. Each branch sets both views because recycled
        // rows keep their earlier visibility.
        if (DownloadService.mInstance != null
                && DownloadService.mInstance.getCompleteTask(songList.get(position).getId()) != null) {
            viewHolder.song_item_downloaded.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.GONE);
        } else if (DownloadService.mInstance != null
                && DownloadService.mInstance.getTask(songList.get(position).getId()) != null
                && (DownloadService.mInstance.getTask(songList.get(position).getId()).getState() == 1
                || DownloadService.mInstance.getTask(songList.get(position).getId()).getState() == 2)) {
            viewHolder.song_item_downloaded.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.song_item_downloaded.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.GONE);
        }
        // Under column "-4" the downloaded icon is hidden for every row, overriding the branch
        // above.
        if (Constants.curColumnId.equals("-4"))
            viewHolder.song_item_downloaded.setVisibility(View.GONE);
        // Highlighting likewise sets both the icon and the text color in each branch, so recycled
        // rows lose a stale highlight.
        if (curSongId.equals(songList.get(position).getId())) {
            viewHolder.song_item_listening.setVisibility(View.VISIBLE);
            viewHolder.song_item_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            viewHolder.song_item_listening.setVisibility(View.GONE);
            viewHolder.song_item_name.setTextColor(context.getResources().getColor(R.color.font_brown));
        }
        viewHolder.song_item_name.setText(songList.get(position).getName());
        return convertView;
    }

    private final class ViewHolder {
        public ImageView song_item_listening;
        public ImageView song_item_downloaded;
        public TextView song_item_name;
        ProgressBar progressBar;
    }

}
