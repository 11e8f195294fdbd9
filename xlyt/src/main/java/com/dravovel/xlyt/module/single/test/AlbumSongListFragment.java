/*
 * Holds an album's songs in a list that the screen fills through initData. It shows them once both
 * the view and the data exist, whichever comes first. The sort button only flips sortType and
 * posts AlbumRefreshEvent. The screen reads getSortType, reloads, and hands the result back
 * through initData, which redraws the list, the count and the order label. A tap starts MyPlayer
 * on the album at the tapped index.
 */
package com.dravovel.xlyt.module.single.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.SongActivity;
import com.dravovel.xlyt.module.single.AlbumAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The album screen's programme tab: the album's songs in the chosen order (1 first to last, 2
 * last to first). A tap plays the album from that song and opens the song screen; the order
 * button asks the screen to reload the album in the other order.
 */
public class AlbumSongListFragment extends AppFragment implements AdapterView.OnItemClickListener {

    /**
     * Either 1 or 2; it starts at 1, so the first load runs first to last.
     */
    private int sortType = 1;
    private AlbumInfoBean albumInfo;
    /**
     * Owned here and handed to the adapter once, so show refills it in place rather than replacing
     * it.
     */
    private final List<AlbumInfoBean.AlbumSongInfo> songList = new ArrayList<>();
    private AlbumAdapter adapter;
    private TextView countTxt;
    private TextView sortTxt;

    /** index is the tab's position in the album screen. */
    public static AlbumSongListFragment newInstance(int index) {
        AlbumSongListFragment fragment = new AlbumSongListFragment();
        Bundle args = new Bundle();
        // The index is stored in the arguments so that it survives fragment recreation.
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_song_list, container, false);
        countTxt = (TextView) view.findViewById(R.id.album_song_count);
        sortTxt = (TextView) view.findViewById(R.id.album_song_sort);
        sortTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips before posting, so a listener reading getSortType sees the new order. The
                // label keeps its old text until the reloaded album arrives.
                sortType = sortType == 1 ? 2 : 1;
                EventBus.getDefault().post(new AlbumRefreshEvent());
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.album_song_list);
        adapter = new AlbumAdapter(getActivity(), songList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Shows data that initData delivered before the view existed.
        show();
        return view;
    }

    public int getSortType() {
        return sortType;
    }

    /** Shows the loaded album's songs (kept until the view exists). */
    public void initData(AlbumInfoBean albumInfo) {
        this.albumInfo = albumInfo;
        show();
    }

    /** Redraws the rows, e.g. to mark the song now playing. */
    public void notifySetDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void show() {
        // Before onCreateView there is no adapter, and before initData there is no album; either
        // call can come first.
        if (adapter == null || albumInfo == null) {
            return;
        }
        songList.clear();
        // An album without songs shows an empty list and a count of 0.
        if (albumInfo.getCon() != null) {
            songList.addAll(albumInfo.getCon());
        }
        // The adapter also gets the album itself, alongside the shared list.
        adapter.setAlbumInfo(albumInfo);
        adapter.notifyDataSetChanged();
        // For example, an album of 12 songs shows 共12期.
        countTxt.setText("共" + songList.size() + "期");
        // The label reflects the order the data was loaded in.
        sortTxt.setText(sortType == 1 ? "正序" : "倒序");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes songList, which holds getCon in the same order, so playback starts at
        // the tapped song.
        MyPlayer.getInstance(getActivity()).mPlayAlbum(albumInfo, position);
        // Records the tapped song as the current one before the song screen opens.
        Constants.curSong = songList.get(position);
        startActivity(new Intent(getActivity(), SongActivity.class));
    }
}
