/*
 * Shows the episode list for the current playback context in a full-width sheet and lets the user
 * switch track, reverse the order or open the download screen. onCreate fills songList from shared
 * Constants state in priority order: the current album when its column id matches curColumnId,
 * then the download service's completed tasks when curColumnId is "-4", then the current song
 * alone. SongListAdapter holds this same list, so reversing it in place and calling
 * notifyDataSetChanged reorders the rows. The sort button's tag records whether the list is
 * reversed and is read again when a tapped row is mapped to a local task index.
 */
package com.dravovel.xlyt.module.play;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.download.DownloadEvent;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.components.download.DownloadTask;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.single.AlbumDownloadActivity;
import com.dravovel.xlyt.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SongListActivity extends AppActivity implements View.OnClickListener {

    /**
     * Shared by reference with songListAdapter. When it came from the matching album, it is
     * written back into Constants.curAlbum through setCon.
     */
    List<AlbumInfoBean.AlbumSongInfo> songList = new ArrayList<>();

    SongListAdapter songListAdapter;

    TextView album_activity_count;
    TextView album_activity_sort;
    ListView song_list_listview;

    String albumId = "";
    String albumName = "";

    /**
     * Defaults to true when the intent has no "unpurchased" extra, which blocks the download
     * button.
     */
    private boolean unpurchased = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_song_list);

        findViewById(R.id.song_list_up).setOnClickListener(this);
        findViewById(R.id.song_list_close).setOnClickListener(this);
        // For column "-4" the download entry is hidden and gets no listener, so onClick never
        // receives it there.
        if (Constants.curColumnId.equals("-4"))
            findViewById(R.id.album_activity_download).setVisibility(View.GONE);
        else {
            findViewById(R.id.album_activity_download).setOnClickListener(this);
        }

        album_activity_count = (TextView) findViewById(R.id.album_activity_count);
        album_activity_sort = (TextView) findViewById(R.id.album_activity_sort);
        album_activity_sort.setOnClickListener(this);
        // Tag "0" means original order and "1" means reversed; the click handlers compare against
        // these exact strings.
        album_activity_sort.setTag("0");

        song_list_listview = (ListView) findViewById(R.id.song_list_listview);

        View footView = new View(this);
        footView.setLayoutParams(
                new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(this, 0.5f)));
        footView.setBackgroundColor(getResources().getColor(R.color.bg_type_1));
        // The 0.5dp footer draws a divider under the last row, and passing false keeps it from
        // being selectable.
        song_list_listview.addFooterView(footView, null, false);

        unpurchased = getIntent().getBooleanExtra("unpurchased", true);

        // A matching album wins even when curColumnId is "-4". If no source applies, the list
        // stays empty and the count reads zero.
        if (Constants.curAlbum != null
                && !TextUtils.isEmpty(Constants.curAlbum.getColumnId())
                && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
            songList.addAll(Constants.curAlbum.getCon());
            albumId = Constants.curAlbum.getColumnId();
            albumName = Constants.curAlbum.getColumnName();
        } else if (Constants.curColumnId.equals("-4")
                && DownloadService.mInstance != null
                && DownloadService.mInstance.getCompleteTasks() != null) {
            // Completed tasks become song entries in task order, so row i matches task i until the
            // list is reversed.
            for (int i = 0; i < DownloadService.mInstance.getCompleteTasks().size(); i++) {
                DownloadTask curTask = DownloadService.mInstance.getCompleteTasks().get(i);
                AlbumInfoBean.AlbumSongInfo tempSong = new AlbumInfoBean.AlbumSongInfo();
                tempSong.setId(curTask.getSongId());
                tempSong.setName(curTask.getName());
                tempSong.setLogoUrl(curTask.getPicUrl());
                tempSong.setPlayUrl(curTask.getPlayUrl());
                tempSong.setArtist(curTask.getColumnName());
                tempSong.setProviderName("13010");
                tempSong.setAnchorperson(curTask.getDescribe());
                songList.add(tempSong);
            }
        } else if (Constants.curSong != null) {
            songList.add(Constants.curSong);
        }

        album_activity_count.setText("共" + songList.size() + "集");

        songListAdapter = new SongListAdapter(this, songList);
        song_list_listview.setAdapter(songListAdapter);
        song_list_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a single-entry list, or on the song already playing, does nothing and
                // leaves the sheet open.
                if (songList.size() == 1
                        || songList.get(position).getId().equals(Constants.curSong.getId())) {
                    return;
                }
                if (Constants.curAlbum != null
                        && Constants.curAlbum.getColumnId() != null
                        && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
                    // The possibly reversed list is written back first, so the position passed to
                    // mPlayAlbum indexes that same order.
                    Constants.curAlbum.setCon(songList);
                    MyPlayer.getInstance(SongListActivity.this)
                            .mPlayAlbum(Constants.curAlbum, position);
                } else if (Constants.curColumnId.equals("-4")) {
                    if (DownloadService.mInstance != null
                            && DownloadService.mInstance.getCompleteTasks() != null) {
                        // the local list is shown reversed when sorted, map back to the task index
                        int pos = position;
                        if (album_activity_sort.getTag().equals("1")) {
                            // Example: with 5 completed tasks shown reversed, tapping row 0 plays
                            // task 4 and row 4 plays task 0.
                            pos = songList.size() - pos - 1;
                        }
                        MyPlayer.getInstance(SongListActivity.this)
                                .mPlayLocal(SongListActivity.this, pos);
                    }
                }
                // The sheet also closes after a tap in a context that matches neither branch.
                finish();
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    @Subscribe
    public void onEvent(DownloadEvent event) {
        // Redraws all rows so each song's downloaded mark and progress bar follow its task's
        // current state.
        songListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.song_list_close:
            case R.id.song_list_up:
                finish();
                break;
            case R.id.album_activity_sort:
                // The list is reversed in place because the adapter reads this same instance.
                Collections.reverse(songList);
                songListAdapter.notifyDataSetChanged();
                if (album_activity_sort.getTag().equals("0")) {
                    album_activity_sort.setTag("1");
                    album_activity_sort.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.single_sort_top, 0, 0, 0);
                } else {
                    album_activity_sort.setTag("0");
                    album_activity_sort.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.single_sort_buttom, 0, 0, 0);
                }
                if (Constants.curAlbum != null
                        && Constants.curAlbum.getColumnId() != null
                        && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
                    Constants.curAlbum.setCon(songList);
                }
                break;
            case R.id.album_activity_download:
                if (unpurchased) {
                    YToast.shortToast(this, "该专辑为付费专辑");
                    return;
                }
                finish();
                // Sends a copy of the current, possibly reversed order, plus the album id and name
                // captured in onCreate; both are empty when the list did not come from the
                // matching album.
                List<AlbumInfoBean.AlbumSongInfo> songsCanDownload = new ArrayList<>();
                songsCanDownload.addAll(songList);
                Intent intent = new Intent(this, AlbumDownloadActivity.class);
                intent.putExtra("songList", (Serializable) songsCanDownload);
                intent.putExtra("albumId", albumId);
                intent.putExtra("albumName", albumName);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // All close paths here go through finish, so each one plays the hold and out-from-bottom
        // transition.
        overridePendingTransition(R.anim.hold, R.anim.out_from_bottom);
    }
}
