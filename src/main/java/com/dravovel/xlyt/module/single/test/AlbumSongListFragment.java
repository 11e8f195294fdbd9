package com.dravovel.xlyt.module.single.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.SongActivity;
import com.dravovel.xlyt.module.single.SingleAdapter;

/**
 * The album's programmes tab: its songs in the order sortType asks of the server; a tap plays
 * the album from that song (unless it is already playing) and opens the song screen.
 */
public class AlbumSongListFragment extends Fragment implements AdapterView.OnItemClickListener {

    private int sortType;
    private SingleAdapter adapter;
    private AlbumInfoBean albumInfo;

    public static AlbumSongListFragment newInstance(int sortType) {
        AlbumSongListFragment fragment = new AlbumSongListFragment();
        fragment.sortType = sortType;
        return fragment;
    }

    public int getSortType() {
        return sortType;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new SingleAdapter(getActivity());
        adapter.setAlbumInfoBean(albumInfo);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return listView;
    }

    /** Shows the songs of the album just loaded. */
    public void initData(AlbumInfoBean albumInfo) {
        this.albumInfo = albumInfo;
        if (adapter != null) {
            adapter.setAlbumInfoBean(albumInfo);
            adapter.notifyDataSetChanged();
        }
    }

    /** Redraws the rows, e.g. to mark the song now playing. */
    public void notifySetDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlbumInfoBean.AlbumSongInfo song = albumInfo.getCon().get(position);
        if (Constants.curSong == null || XlPlayerService.instance == null || XlPlayerService.instance.getState() != 1
                || !XlPlayerService.instance.getCurPlayUrl().equals(song.getPlayUrl())) {
            MyPlayer.getInstance(getActivity()).mPlayAlbum(albumInfo, position);
        }
        Constants.curSong = song;
        startActivity(new Intent(getActivity(), SongActivity.class));
    }
}
