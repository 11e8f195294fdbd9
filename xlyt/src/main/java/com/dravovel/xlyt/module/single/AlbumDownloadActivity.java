/*
 * Lets the user pick songs of an album and queue them for download. The song list, album id and
 * album name come from the launching Intent. Each song's ifDownload value holds its selection: 1
 * means not selected, 2 means selected, and 0 means it cannot be toggled. The adapter sets 0 for
 * songs that already have a queued or finished task. The select-all image and the download button
 * keep their on or off state as the string tags "0" and "1", and setDownloadState works them out
 * again after selection changes.
 */
package com.dravovel.xlyt.module.single;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.components.download.DownloadTask;
import com.dravovel.xlyt.components.download.TaskChangeEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class AlbumDownloadActivity extends AppActivity implements View.OnClickListener {

    AlbumDownloadAdapter adapter;
    ListView album_download_list;
    TextView album_download_cancel, album_download_download;
    ImageView album_download_status;

    ArrayList<AlbumInfoBean.AlbumSongInfo> songList;
    String albumId;
    String albumName;

    @Override
    protected void LoadFram() {
        super.LoadFram();
        setContentView(R.layout.album_download);

        album_download_status = (ImageView) findViewById(R.id.album_download_status);
        album_download_status.setOnClickListener(this);
        // "0" means not all selected. onClick and setDownloadState compare this tag as a string.
        album_download_status.setTag("0");

        findViewById(R.id.album_download_cancel).setOnClickListener(this);

        album_download_download = (TextView) findViewById(R.id.album_download_download);
        album_download_download.setTag("0");
        album_download_download.setOnClickListener(this);

        // The cast is unchecked, and the list must be present: getCount treats null as empty, but
        // setDownloadState and the select handlers loop over it directly.
        songList = (ArrayList<AlbumInfoBean.AlbumSongInfo>) getIntent().getSerializableExtra("songList");
        albumId = getIntent().getStringExtra("albumId");
        albumName = getIntent().getStringExtra("albumName");
        album_download_cancel = (TextView) findViewById(R.id.album_download_cancel);

        album_download_list = (ListView) findViewById(R.id.album_download_list);
        adapter = new AlbumDownloadAdapter(AlbumDownloadActivity.this, songList);
        album_download_list.setAdapter(adapter);

        // After a row toggle, the button state is worked out first. Select-all is then ticked only
        // when every song is 2, and this result overrides whatever setDownloadState set. For
        // example, with songs at 2, 2 and 0, the count is 2 of 3, so the box stays unticked.
        adapter.setOnSelectListener(new AlbumDownloadAdapter.OnSelectListener() {

            @Override
            public void onSelectClick() {
                setDownloadState();
                int count = 0;
                for (int i = 0; i < songList.size(); i++) {
                    if (songList.get(i).getIfDownload() == 2) {
                        count = count + 1;
                    }
                }
                if (count == songList.size()) {
                    album_download_status.setTag("1");
                    album_download_status.setImageResource(R.drawable.check_select);
                } else {
                    album_download_status.setTag("0");
                    album_download_status.setImageResource(R.drawable.check_not_select);
                }
            }
        });
    }

    @Subscribe
    public void onEvent(TaskChangeEvent event) {
        // Redraws only for events that carry a task. A redraw lets the adapter set queued or
        // finished songs to 0.
        if (event.getTask() != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_download_status:
                // Select-all moves every selectable song to 2, or back to 1. Songs at 0 are never
                // touched, so rows already queued or downloaded stay locked.
                if (album_download_status.getTag().equals("0")) {
                    for (int i = 0; i < songList.size(); i++) {
                        if (songList.get(i).getIfDownload() != 0) {
                            songList.get(i).setIfDownload(2);
                        }
                    }
                    album_download_status.setTag("1");
                    album_download_status.setImageResource(R.drawable.check_select);
                } else {
                    for (int i = 0; i < songList.size(); i++) {
                        if (songList.get(i).getIfDownload() != 0) {
                            songList.get(i).setIfDownload(1);
                        }
                    }
                    album_download_status.setTag("0");
                    album_download_status.setImageResource(R.drawable.check_not_select);
                }
                adapter.notifyDataSetChanged();
                setDownloadState();
                break;
            case R.id.album_download_cancel:
                finish();
                break;
            case R.id.album_download_download:
                // Tag "1" means at least one song was selected. Each song at 2 becomes a
                // DownloadTask that carries its logo, id, name, play URL and anchorperson plus the
                // album id and name, and is added to the service queue. Selections are not reset
                // here. The redraw below turns them to 0 only if the service already reports a
                // task for them.
                if (album_download_download.getTag().equals("1") && DownloadService.mInstance != null) {
                    for (int i = 0; i < songList.size(); i++) {
                        if (songList.get(i).getIfDownload() == 2) {
                            DownloadTask task = new DownloadTask();
                            task.setPicUrl(songList.get(i).getLogoUrl());
                            task.setColumnId(albumId);
                            task.setColumnName(albumName);
                            task.setSongId(songList.get(i).getId());
                            task.setName(songList.get(i).getName());
                            task.setPlayUrl(songList.get(i).getPlayUrl());
                            task.setDescribe(songList.get(i).getAnchorperson());
                            DownloadService.mInstance.addToQueue(task);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Turns the download button brown with tag "1" as soon as one song is 2, and returns right
     * away, which leaves the select-all image as it is. Otherwise the button goes grey with tag
     * "0".
     */
    public void setDownloadState() {
        int i = 0;
        for (i = 0; i < songList.size(); i++) {
            if (songList.get(i).getIfDownload() == 2) {
                album_download_download.setTextColor(getResources().getColor(R.color.font_brown));
                album_download_download.setTag("1");
                return;
            }
        }
        if (i == songList.size()) {
            album_download_download.setTextColor(getResources().getColor(R.color.download_lightgray));
            album_download_download.setTag("0");
        }
        // Reached only when nothing is selected. Any song still at 1 unticks select-all, and when
        // every song is 0 the image is left as it was.
        for (i = 0; i < songList.size(); i++) {
            if (songList.get(i).getIfDownload() == 1) {
                album_download_status.setTag("0");
                album_download_status.setImageResource(R.drawable.check_not_select);
                break;
            }
        }
        if (i == songList.size() && album_download_download.getTag().equals("1")) {
            album_download_status.setTag("1");
            album_download_status.setImageResource(R.drawable.check_select);
        }
    }
}
