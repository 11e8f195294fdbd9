/*
 * Plays the on-demand audio items of one TV resource and lets the user pick episodes from a list.
 * onCreate either keeps the shared current song when it already belongs to this resource or points
 * Constants.curSong at the resource URL and starts playback, then fetches the episode list. Player
 * callbacks onSongChange, onStateChange and onPosChange update the title, background, play button
 * and seek bar; the play button's tag records the last state and drives Play_Song.
 * Constants.curSong and Constants.curColumnId are global state shared with the player.
 */
package com.dravovel.xlyt.module.listen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.Api.listen.ListenApi;
import com.dravovel.xlyt.Api.listen.TVDemandBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.util.TimerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 有声点播
 */
public class TVDemandActivity extends AppActivity implements View.OnClickListener {
    /**
     * Resource id from the intent; stored as the current song's provider name so a later visit can
     * tell whether the playing song belongs to this resource.
     */
    String resourceId;
    String resourceUrl;
    ImageView iv_background;
    ImageView iv_play;
    TextView title_txt;
    TextView tv_start;
    TextView tv_end;
    SeekBar seekbar_song;

    List<TVDemandBean.TVDemandItem> demandList = new ArrayList<>();

    /**
     * Column name from the "tittle" extra; set as the artist of songs started here.
     */
    private String cloumnName;
    ListView list_view;
    TVDemandAdapter tvDemandAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_demand);

        cloumnName = getIntent().getStringExtra("tittle");

        findViewById(R.id.back_img).setOnClickListener(this);
        iv_background = (ImageView) findViewById(R.id.iv_background);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        iv_play.setOnClickListener(this);
        // Tag "-1" makes Play_Song start the current URL; onStateChange later switches it to "1"
        // (pause on tap) or "0" (resume on tap).
        iv_play.setTag("-1");
        title_txt = (TextView) findViewById(R.id.title_txt);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
        seekbar_song = (SeekBar) findViewById(R.id.seekbar_song);
        seekbar_song.setOnSeekBarChangeListener(songSeekListener);

        list_view = (ListView) findViewById(R.id.list_view);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Created on demand so the tap below has an object to fill.
                if (Constants.curSong == null) {
                    Constants.curSong = new AlbumInfoBean.AlbumSongInfo();
                }
                // Tapping the item already loaded (same play URL) does nothing; otherwise curSong
                // is overwritten in place and handed to the player.
                if (!demandList.get(position).getPlayUrl().equals(Constants.curSong.getPlayUrl())) {
                    Constants.curSong.setId(demandList.get(position).getId());
                    Constants.curSong.setName(demandList.get(position).getName());
                    Constants.curSong.setLogoUrl(demandList.get(position).getLogoUrl());
                    Constants.curSong.setPlayUrl(demandList.get(position).getPlayUrl());
                    Constants.curSong.setProviderName(resourceId);
                    //更新Logo

                    YPic.with(TVDemandActivity.this).into(iv_background).placeHolder(R.drawable.default_play).load(demandList.get(position).getLogoUrl());

                    // Column "-6" marks the current song as started from this screen, which
                    // onCreate checks when the page opens again.
                    Constants.curColumnId = "-6";
                    Constants.curSong.setArtist(cloumnName);
                    MyPlayer.getInstance(TVDemandActivity.this).mPlay(TVDemandActivity.this, Constants.curSong, false);
                }
            }
        });

        tvDemandAdapter = new TVDemandAdapter(this,demandList);
        list_view.setAdapter(tvDemandAdapter);
        resourceId = getIntent().getStringExtra("resourceId");
        resourceUrl = getIntent().getStringExtra("resourceUrl");
        // Keep branch: column "-6" with a null or matching provider means the player is already on
        // this resource, so only the header is refreshed. Example: opening resource "A" while the
        // provider is "A" skips a restart; with provider "B" the else branch restarts on this
        // resource's URL.
        if (Constants.curColumnId.equals("-6") && Constants.curSong != null && (Constants.curSong.getProviderName() == null || Constants.curSong.getProviderName().equals(resourceId))) {
            if (Constants.curSong != null)
                onSongChange();
        } else {
            if (Constants.curSong == null)
                Constants.curSong = new AlbumInfoBean.AlbumSongInfo();
            Constants.curSong.setPlayUrl(resourceUrl);
            Constants.curSong.setProviderName(resourceId);
            // An empty name marks the song as unlabeled so getTVDemandDetail fills it from the
            // first episode.
            Constants.curSong.setName("");
            Constants.curSong.setAnchorperson("");
            Constants.curColumnId = "-6";
            MyPlayer.getInstance(this).mPlay(this, Constants.curSong, false);
        }
        getTVDemandDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_play:
                Play_Song();
                break;
        }
    }

    public void getTVDemandDetail() {
        new ListenApi().getTVDemandDetail(this, resourceId, 0, new CallBack<TVDemandBean>(this) {
            @Override
            public void onResultOk(TVDemandBean result) {
                super.onResultOk(result);
                // A null or empty result leaves both the local list and the global copy untouched.
                if (result.getCon() != null && result.getCon().size() > 0) {
                    demandList.clear();
                    demandList.addAll(result.getCon());
                    tvDemandAdapter.notifyDataSetChanged();

                    // Global copy of the episodes, kept in Constants alongside curSong.
                    Constants.tvDemandList.clear();
                    Constants.tvDemandList.addAll(result.getCon());

                    // Only an unlabeled current song, as set in onCreate, takes the first
                    // episode's id, name and logo; XlPlayerService, if running, is then asked to
                    // announce the song change.
                    if (TextUtils.isEmpty(Constants.curSong.getName())) {
                        Constants.curSong.setId(demandList.get(0).getId());
                        Constants.curSong.setName(demandList.get(0).getName());
                        Constants.curSong.setLogoUrl(demandList.get(0).getLogoUrl());
                        Constants.curSong.setArtist(cloumnName);
                        if (XlPlayerService.instance != null) {
                            XlPlayerService.instance.callSongChange();
                        }
                    }
                }
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }

    /**
     * Acts on the tag set by onStateChange: "1" pauses, "0" resumes, and "-1" starts curSong's URL
     * when curSong exists; any other tag does nothing.
     */
    public void Play_Song() {
        if (iv_play.getTag().equals("1")) {
            MyPlayer.getInstance(this).mPause();
        } else if (iv_play.getTag().equals("0")) {
            MyPlayer.getInstance(this).play();
        } else if (iv_play.getTag().equals("-1") && Constants.curSong != null) {
            MyPlayer.getInstance(this).play(Constants.curSong.getPlayUrl());
        }
    }

    private SeekBar.OnSeekBarChangeListener songSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks only when the drag ends, using the progress value in the same units
            // onPosChange feeds into the bar.
            MyPlayer.getInstance(TVDemandActivity.this).mSeekTo(seekBar.getProgress());
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }
    };


    @Override
    public void onSongChange() {
        // Called for the keep branch in onCreate and by the player on song changes; assumes
        // Constants.curSong is non-null.
        title_txt.setText(Constants.curSong.getName());
        YPic.with(this).into(iv_background).placeHolder(R.drawable.default_play).load(Constants.curSong.getLogoUrl());
    }

    @Override
    public void onStateChange(int state) {
        // UI changes only while isActive; state 1 shows the pause icon, 2 and 0 show the play
        // icon, and any other state leaves the button unchanged.
        if (isActive) {
            if (state == 1) {
                this.iv_play.setTag("1");
                this.iv_play.setImageResource(R.drawable.tv_live_pause);
            } else if (state == 2) {
                this.iv_play.setTag("0");
                this.iv_play.setImageResource(R.drawable.tv_live_play);
            } else if (state == 0) {
                this.iv_play.setTag("-1");
                this.iv_play.setImageResource(R.drawable.tv_live_play);
            }
        }
    }

    @Override
    public void onPosChange(int position, int total) {
        if (isActive) {
            // The max is reset only when total is positive and differs, so a zero total keeps the
            // previous max. Example: total 180000 with max 100 sets max to 180000 before progress
            // is applied.
            if (total > 0 && seekbar_song.getMax() != total) {
                seekbar_song.setMax(total);
            }
            seekbar_song.setProgress(position);
            tv_start.setText(TimerUtils.intToTime(position));
            tv_end.setText(TimerUtils.intToTime(total));
        }
    }
}
