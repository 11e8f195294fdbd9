/*
 * Builds the song's more menu from intent extras. It fills the song fields either straight from a
 * passed song bean or, when none is passed, from a song info request keyed by songId and
 * providerCode. Clicks route through onClick to download, which queues a DownloadTask in the
 * running DownloadService, or to favourite, which posts the song to the favourites API and
 * broadcasts a FavouriteEvent. Both actions read the fields setSong fills, so until the request
 * returns they see only the intent's songId and no play URL.
 */
package com.dravovel.xlyt.module.single;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.Api.favourite.FavouriteApi;
import com.dravovel.xlyt.Api.song.SongApi;
import com.dravovel.xlyt.Api.song.SongInfoBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.components.download.DownloadTask;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.mine.favorite.FavouriteEvent;
import com.dravovel.xlyt.util.Util;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;

import org.greenrobot.eventbus.EventBus;

/**
 * A song's "more" menu, from the album list (extra songId) or the player (extra curSongBean): download it,
 * add it to the favourites, open its album (not when coming from the album) or close.
 */
public class AlbumMoreActivity extends AppActivity {

    /**
     * The album fields come from the intent; the song fields are filled by setSong and stay null
     * until it runs.
     */
    private String providerCode;
    private String albumId;
    private String albumName;
    private String songId;
    private String songName;
    private String playUrl;
    private String logoUrl;
    private String anchor;
    private TextView tvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_more);
        // A missing extra counts as not coming from the album, so the open-album row shows.
        boolean fromAlbum = getIntent().getBooleanExtra("bFromAlbum", false);
        providerCode = getIntent().getStringExtra("providerCode");
        albumId = getIntent().getStringExtra("albumId");
        albumName = getIntent().getStringExtra("albumName");
        tvName = (TextView) findViewById(R.id.album_more_name);
        findViewById(R.id.album_more_download).setOnClickListener(this);
        findViewById(R.id.album_more_favourite).setOnClickListener(this);
        findViewById(R.id.album_more_cancel).setOnClickListener(this);
        View toAlbum = findViewById(R.id.album_more_album);
        // From the album this row is hidden; from the player it opens the album by albumId.
        toAlbum.setVisibility(fromAlbum ? View.GONE : View.VISIBLE);
        toAlbum.setOnClickListener(this);

        // A passed bean takes precedence over the songId extra and needs no network call.
        AlbumInfoBean.AlbumSongInfo song = (AlbumInfoBean.AlbumSongInfo) getIntent().getSerializableExtra("curSongBean");
        if (song != null) {
            setSong(song.getId(), song.getName(), song.getPlayUrl(), song.getLogoUrl(), song.getAnchorperson());
        } else {
            songId = getIntent().getStringExtra("songId");
            // Only the success path fills the fields. Otherwise the menu keeps the intent's songId
            // and the name stays empty.
            new SongApi().getSongInfo(this, songId, providerCode, new CallBack<SongInfoBean>(this) {
                @Override
                public void onResultOk(SongInfoBean result) {
                    super.onResultOk(result);
                    SongInfoBean.SongInfo info = result.getSongInfo();
                    if (info != null) {
                        // The info response carries no host, so anchor is empty and a download
                        // started from here gets a blank description.
                        setSong(info.getId(), info.getName(), info.getPlayUrl(), info.getLogoUrl(), "");
                    }
                }
            });
        }
    }

    /**
     * This is the single place where the song fields and the shown name are set, for both sources.
     */
    private void setSong(String id, String name, String url, String logo, String anchorName) {
        songId = id;
        songName = name;
        playUrl = url;
        logoUrl = logo;
        anchor = anchorName;
        tvName.setText(name);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.album_more_download:
                download();
                break;
            case R.id.album_more_favourite:
                favourite();
                break;
            case R.id.album_more_album:
                // Opens the album page, then closes the menu so that going back returns past it.
                startActivity(Util.getAlbumIntent(this).putExtra("zjId", albumId).putExtra("providerCode", providerCode));
                finish();
                break;
            case R.id.album_more_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    private void download() {
        // With no play URL yet (request pending or failed) or no running download service, nothing
        // is queued.
        if (TextUtils.isEmpty(playUrl) || DownloadService.mInstance == null) {
            YToast.shortToast(this, "暂时无法下载");
            return;
        }
        // A song that is already queued or already downloaded is not added twice; both checks key
        // on songId.
        if (DownloadService.mInstance.checkInQueue(songId) || DownloadService.mInstance.getCompleteTask(songId) != null) {
            YToast.shortToast(this, "已在下载列表中");
            return;
        }
        DownloadTask task = new DownloadTask();
        task.setPicUrl(logoUrl);
        task.setColumnId(albumId);
        task.setColumnName(albumName);
        task.setSongId(songId);
        task.setName(songName);
        task.setPlayUrl(playUrl);
        // The host name becomes the task's description.
        task.setDescribe(anchor);
        DownloadService.mInstance.addToQueue(task);
        YToast.shortToast(this, "已加入下载列表");
        // The menu closes only after a successful queue, so after either warning the user can
        // still pick another action.
        finish();
    }

    private void favourite() {
        // Login is checked before songId, so a guest always gets the login hint.
        if (!UserInfo.isLogin()) {
            YToast.shortToast(this, "请先登录");
            return;
        }
        // Returns silently while no song id is known.
        if (TextUtils.isEmpty(songId)) return;
        new FavouriteApi().favouriteSong(this, providerCode, "", albumId, albumName, songId, songName, playUrl, logoUrl,
                new CallBack<BaseBean>(this) {
                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);
                        YToast.shortToast(AlbumMoreActivity.this, result.getDes());
                        // Adds one to the locally held user's collection count to match the new
                        // favourite.
                        Constants.userBean.getCon().getUserExtendInfo().setCollectNum(Constants.userBean.getCon().getUserExtendInfo().getCollectNum() + 1);
                        FavouriteEvent event = new FavouriteEvent();
                        event.setFavSong(true);
                        // setFavSong(true) marks that a song, not an album, was favourited.
                        EventBus.getDefault().post(event);
                        // The menu closes only on success; on error it stays open with the
                        // server's message.
                        finish();
                    }

                    @Override
                    public void onResultError(BaseBean result) {
                        super.onResultError(result);
                        YToast.shortToast(AlbumMoreActivity.this, result.getDes());
                    }
                });
    }
}
