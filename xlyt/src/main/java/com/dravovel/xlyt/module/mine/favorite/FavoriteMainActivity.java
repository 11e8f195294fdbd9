/*
 * Shows the logged-in user's favorite albums and favorite songs on two tabs, and lets the user
 * remove several favorites at once in an edit mode. Each time the screen resumes, FavouriteApi
 * reloads both lists. The server beans are kept in albumList and songList. Parallel wrapper lists,
 * tempalbumList and tempsongList, hold a checked flag per row and are what the adapters display.
 * Positions in the two kinds of list line up because each wrapper list is rebuilt from its bean
 * list in the same order. bInAlbum chooses the visible tab, and the static bEditing flag marks
 * edit mode; tab switches, the finish text and onPause reset it.
 */
package com.dravovel.xlyt.module.mine.favorite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.favourite.FavouriteAlbumListBean;
import com.dravovel.xlyt.Api.favourite.FavouriteApi;
import com.dravovel.xlyt.Api.favourite.FavouriteSongListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.CActivity;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.play.PlaySongActivity;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.single.AlbumActivity;
import com.dravovel.xlyt.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏主页
 */
public class FavoriteMainActivity extends CActivity implements View.OnClickListener {
    /**
     * Album beans in the order the server returned them; row clicks look up album ids here by list
     * position.
     */
    private List<FavouriteAlbumListBean.AlbumBean> albumList = new ArrayList();
    /**
     * Wrappers that back the album adapter; entry i wraps albumList entry i, plus its checkbox
     * state.
     */
    private List<AlbumItem> tempalbumList = new ArrayList();
    private FavoriteAlbumAdapter album_listadapter;
    private ListView album_listview;
    /**
     * Song beans and their wrappers, kept index-aligned the same way as the album pair above.
     */
    private List<FavouriteSongListBean.SongBean> songList = new ArrayList();
    private List<SongItem> tempsongList = new ArrayList();
    private FavoriteAdapter song_listadapter;
    private ListView song_listview;
    /**
     * Bottom bar with the select-all and remove controls; it is visible only while editing.
     */
    View favorite_del_bottom_rly;
    /**
     * Select-all checkbox shared by both tabs; its tag holds "0" (off) or "1" (on), and the click
     * handlers read that tag instead of the image.
     */
    ImageView select_all_favorite_album;
    ImageView cancel_favorite_album;
    TextView favorite_main_album;
    TextView favorite_main_song;
    TextView no_favorite;
    ImageView favorite_main_album_img;
    ImageView favorite_main_song_img;

    /**
     * Static, so its value is shared by every instance of this screen; row clicks open or play
     * items only while it is false.
     */
    public static boolean bEditing = false;

    /**
     * True while the album tab is current; it starts on the album tab.
     */
    boolean bInAlbum = true;

    /**
     * rightImg and rightTxt come from CActivity's header. Both start hidden, and the bulk-manage
     * icon only appears once a non-empty album list arrives or a tab with items is selected.
     */
    @Override
    protected void InitView() {
        initHeader("我的收藏");
        rightImg.setImageResource(R.drawable.favorite_main_bulkmanage);
        rightImg.setOnClickListener(this);
        rightTxt.setText("完成");
        rightTxt.setOnClickListener(this);
        rightTxt.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);

    }

    /**
     * Wires both lists to adapters over the wrapper lists and hooks up every clickable control to
     * onClick.
     */
    @Override
    protected void LoadFram() {
        this.setContentView(R.layout.favorite_main_activity);


        album_listview = (ListView) findViewById(R.id.album_listview);


        // The adapter holds tempalbumList itself, so later code changes that list in place and
        // calls notifyDataSetChanged instead of replacing it.
        album_listadapter = new FavoriteAlbumAdapter(this, tempalbumList);
        album_listview.setAdapter(album_listadapter);

        // Called by the adapter after a row's checkbox changes; it keeps the select-all control in
        // step with the rows.
        album_listadapter.setItemClick(new FavoriteAlbumAdapter.IItemClick() {
            @Override
            public void click() {
                // Select-all turns on only when no row is unchecked; an empty list leaves isAll
                // true, so it shows as on.
                boolean isAll = true;
                for (int i = 0; i < tempalbumList.size(); i++) {
                    if (tempalbumList.get(i).bChecked == false) {
                        isAll = false;
                    }
                }

                if (isAll) {
                    select_all_favorite_album.setTag("1");
                    select_all_favorite_album.setImageResource(R.drawable.check_select);
                } else {
                    select_all_favorite_album.setTag("0");
                    select_all_favorite_album.setImageResource(R.drawable.check_noselect);
                }
            }
        });


        song_listview = (ListView) findViewById(R.id.song_listview);


        song_listadapter = new FavoriteAdapter(this, tempsongList);
        song_listview.setAdapter(song_listadapter);

        // Does the same check over the song rows, but writes to the same select-all control as the
        // album tab.
        song_listadapter.setItemClick(new FavoriteAdapter.IItemClick() {
            @Override
            public void click() {
                boolean isAll = true;
                for (int i = 0; i < tempsongList.size(); i++) {
                    if (tempsongList.get(i).bChecked == false) {
                        isAll = false;
                    }
                }

                if (isAll) {
                    select_all_favorite_album.setTag("1");
                    select_all_favorite_album.setImageResource(R.drawable.check_select);
                } else {
                    select_all_favorite_album.setTag("0");
                    select_all_favorite_album.setImageResource(R.drawable.check_noselect);
                }
            }
        });

        favorite_del_bottom_rly = findViewById(R.id.favorite_del_bottom_rly);
        select_all_favorite_album = (ImageView) findViewById(R.id.select_all_favorite_album);
        // The tag must be set before any click, because the select-all branch of onClick calls
        // equals on it.
        select_all_favorite_album.setTag("0");
        select_all_favorite_album.setOnClickListener(this);
        cancel_favorite_album = (ImageView) findViewById(R.id.cancel_favorite_album);
        cancel_favorite_album.setOnClickListener(this);
        findViewById(R.id.cancel_favorite_all).setOnClickListener(this);
        favorite_main_album = (TextView) this.findViewById(R.id.favorite_main_album);
        favorite_main_album.setOnClickListener(this);
        favorite_main_song = (TextView) this.findViewById(R.id.favorite_main_song);
        favorite_main_song.setOnClickListener(this);
        no_favorite = (TextView) this.findViewById(R.id.no_favorite);
        favorite_main_album_img = (ImageView) findViewById(R.id.favorite_main_album_img);
        favorite_main_song_img = (ImageView) findViewById(R.id.favorite_main_song_img);

        album_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Outside edit mode, a click opens the album page; in edit mode the click does
                // nothing here.
                if (!bEditing) {
                    Intent intent = new Intent(FavoriteMainActivity.this, AlbumActivity.class);
                    // pos indexes albumList directly; this relies on albumList and tempalbumList
                    // having the same order and size.
                    intent.putExtra("zjId", String.valueOf(albumList.get(pos).getColumnId()));
                    intent.putExtra("providerCode", String.valueOf(albumList.get(pos).getProviderCode()));
                    startActivity(intent);

                    // Reports the opened album id for the current user right after the album page
                    // is started.
                    upDateAlbumSongId(String.valueOf(albumList.get(pos).getColumnId()));
                }
            }
        });

        song_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (!bEditing) {
                    // A song row click plays the bean at the same position in songList.
                    playSong(songList.get(pos));
                }
            }
        });
    }


    /**
     * Playback restarts only when the player service exists and is playing a different URL from
     * this song; the player screen opens in every case. For example, tapping the song that is
     * already playing just brings up the player without restarting it.
     */
    public void playSong(FavouriteSongListBean.SongBean songBean) {

        if (XlPlayerService.instance != null) {
            if (!XlPlayerService.instance.getCurPlayUrl().equals(songBean.getPlayUrl())) {
                PlayerUtil.fastSongPlay(this, "",
                        songBean.getSongId(), songBean.getPlayUrl(), songBean.getSongName(),
                        String.valueOf(songBean.getAlbumId()), songBean.getLogo(), "",
                        songBean.getAlbumName(), String.valueOf(songBean.getProviderCode()));
            }
        }
        Intent intent = new Intent(FavoriteMainActivity.this, PlaySongActivity.class);
        startActivity(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // initData dereferences Constants.userMode, so without a logged-in user the lists stay as
        // they were.
        if (Constants.isLogin && Constants.userMode != null) {
            // The lists are fetched again each time the screen returns to the foreground, not only
            // when it is first created.
            initData();
        }

    }

    @Override
    protected void onPause() {

        // Being static, bEditing would otherwise stay true for the next time this screen is shown.
        bEditing = false;

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Sends two independent requests; their callbacks may finish in either order. Each one updates
     * only its own list, count label and adapter, and touches the empty placeholder only when its
     * tab is current.
     */
    public void initData() {
        new FavouriteApi().getFavouriteAlbumList(this, Constants.userMode.getId(), new CallBack<FavouriteAlbumListBean>(FavoriteMainActivity.this) {
            @Override
            public void onResultOk(FavouriteAlbumListBean result) {

                // A null or empty result is treated the same as zero favorites and clears both
                // lists.
                if (result.getCon() != null && result.getCon().size() > 0) {
                    albumList.clear();
                    albumList.addAll(result.getCon());
                    tempalbumList.clear();
                    for (int i = 0; i < albumList.size(); i++) {
                        // Rebuilding the wrappers resets every checked flag to false.
                        tempalbumList.add(new AlbumItem(albumList.get(i)));
                    }
                    favorite_main_album.setText("专辑(" + albumList.size() + ")");
                    album_listadapter.notifyDataSetChanged();
                    // This shows the bulk-manage icon whenever albums exist, even while the song
                    // tab is current.
                    rightImg.setVisibility(View.VISIBLE);
                } else {
                    favorite_main_album.setText("专辑(0)");
                    albumList.clear();
                    tempalbumList.clear();
                    album_listadapter.notifyDataSetChanged();
                }
                // The placeholder is shared by both tabs, so only the callback for the visible tab
                // may change it.
                if (bInAlbum) {
                    if (tempalbumList.size() == 0) {
                        no_favorite.setVisibility(View.VISIBLE);
                    } else {
                        no_favorite.setVisibility(View.GONE);
                    }
                }
            }
        });


        new FavouriteApi().getFavouriteSongList(this, Constants.userMode.getId(), "", new CallBack<FavouriteSongListBean>(FavoriteMainActivity.this) {
            @Override
            public void onResultOk(FavouriteSongListBean result) {

                if (result.getCon() != null && result.getCon().size() > 0) {

                    songList.clear();
                    songList.addAll(result.getCon());
                    tempsongList.clear();
                    for (int i = 0; i < songList.size(); i++) {
                        tempsongList.add(new SongItem(songList.get(i)));
                    }
                    song_listadapter.notifyDataSetChanged();
                    favorite_main_song.setText("节目(" + songList.size() + ")");
                } else {
                    favorite_main_song.setText("节目(0)");
                    songList.clear();
                    tempsongList.clear();
                    song_listadapter.notifyDataSetChanged();
                }
                // Only the song tab's placeholder is updated here, for the same reason as in the
                // album callback.
                if (!bInAlbum) {
                    if (tempsongList.size() == 0) {
                        no_favorite.setVisibility(View.VISIBLE);
                    } else {
                        no_favorite.setVisibility(View.GONE);
                    }
                }
            }
        });


    }

    /**
     * Handles select-all, remove, the two tab headers, and the enter-edit and leave-edit header
     * controls.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.select_all_favorite_album:


                // Toggles the tag first; the loops below then copy the new state onto every row of
                // the current tab.
                if (select_all_favorite_album.getTag().equals("0")) {
                    select_all_favorite_album.setTag("1");
                    select_all_favorite_album.setImageResource(R.drawable.check_select);
                } else {
                    select_all_favorite_album.setTag("0");
                    select_all_favorite_album.setImageResource(R.drawable.check_noselect);
                }


                if (bInAlbum) {
                    // The loop is bounded by albumList but writes tempalbumList; the two have
                    // equal size.
                    for (int i = 0; i < albumList.size(); i++) {
                        tempalbumList.get(i).bChecked = (select_all_favorite_album.getTag().equals("1") ? true : false);
                    }
                    album_listadapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < tempsongList.size(); i++) {
                        tempsongList.get(i).bChecked = (select_all_favorite_album.getTag().equals("1") ? true : false);
                    }
                    song_listadapter.notifyDataSetChanged();
                }

                break;
            case R.id.cancel_favorite_album:
                // Album removal sends the ids of the unchecked rows, while song removal below
                // sends the checked ones.
                if (bInAlbum) {
                    // the server receives the albums that stay in the favorites
                    String ids = "";
                    int count = 0;
                    // With albums A, B, C and only B checked, count is 2 and ids becomes "A,C,"
                    // (the ids of A and C, each followed by a comma).
                    for (int i = 0; i < tempalbumList.size(); i++) {
                        if (tempalbumList.get(i).bChecked == false) {
                            count++;
                            ids += tempalbumList.get(i).albumBean.getId();
                            ids += ",";
                        }
                    }
                    // The request is skipped if there are no rows or if no row is checked. If
                    // every row is checked, count is 0 and ids is empty.
                    if (tempalbumList.size() == 0 || tempalbumList.size() == count) {
                        break;
                    }
                    new FavouriteApi().setFavoriteAlbumList(this, Constants.userMode.getId(), ids, new CallBack<BaseBean>(FavoriteMainActivity.this) {
                        @Override
                        public void onResultOk(BaseBean result) {
                            if (result.getRt() == 1) {
                                YToast.shortToast(FavoriteMainActivity.this, "取消收藏成功");

                                // Deletes checked wrappers in place; i-- re-examines the element
                                // that shifted into slot i, and len shrinks with the list. For
                                // flags [true, true, false]: i=0 removes the first (len 2), i=0
                                // again removes the next (len 1), and i=0 keeps the last.
                                for (int i = 0, len = albumList.size(); i < len; i++) {
                                    if (tempalbumList.get(i).bChecked) {
                                        tempalbumList.remove(i);
                                        i--;
                                        len--;
                                    }
                                }
                                // albumList is rebuilt from the surviving wrappers so that the two
                                // lists stay index-aligned.
                                albumList.clear();
                                for (int i = 0; i < tempalbumList.size(); i++) {
                                    albumList.add(tempalbumList.get(i).albumBean);

                                }
                                favorite_main_album.setText("专辑(" + albumList.size() + ")");
                                album_listadapter.notifyDataSetChanged();
                                // Select-all on means every row was checked and has now been
                                // removed, so edit mode ends and the empty placeholder shows. The
                                // bulk-manage icon ends up hidden after being briefly set visible.
                                if (select_all_favorite_album.getTag() != null && select_all_favorite_album.getTag().equals("1")) {
                                    select_all_favorite_album.setTag("0");
                                    select_all_favorite_album.setImageResource(R.drawable.check_noselect);
                                    rightImg.setVisibility(View.VISIBLE);
                                    rightTxt.setVisibility(View.GONE);
                                    favorite_del_bottom_rly.setVisibility(View.GONE);
                                    bEditing = false;
                                    no_favorite.setVisibility(View.VISIBLE);
                                    rightImg.setVisibility(View.GONE);
                                }

                            } else {
                                YToast.shortToast(FavoriteMainActivity.this, "取消收藏失败");
                            }
                        }
                    });
                } else {
                    // The song branch gathers the ids of the checked rows.
                    int count = 0;
                    String ids = "";
                    for (int i = 0; i < tempsongList.size(); i++) {
                        if (tempsongList.get(i).bChecked) {
                            count++;
                            ids += tempsongList.get(i).songBean.getId();
                            ids += ",";
                        }

                    }

                    if (count >= 1) {
                        // Drops the trailing comma: with songs X and Y checked, "X,Y," becomes
                        // "X,Y". count >= 1 guarantees the string is not empty.
                        ids = ids.substring(0, ids.length() - 1);
                    }


                    // With nothing checked there is nothing to remove, so the request is skipped.
                    if (tempsongList.size() == 0 || count == 0) {
                        break;
                    }
                    new FavouriteApi().cancelFavouriteSongs(this, ids, new CallBack<BaseBean>(FavoriteMainActivity.this) {
                        @Override
                        public void onResultOk(BaseBean result) {
                            if (result.getRt() == 1) {
                                YToast.shortToast(FavoriteMainActivity.this, "取消收藏成功");

                                // Uses the same in-place removal as the album branch, with i-- and
                                // len-- to allow for shifted elements.
                                for (int i = 0, len = songList.size(); i < len; i++) {
                                    if (tempsongList.get(i).bChecked) {
                                        tempsongList.remove(i);
                                        i--;
                                        len--;
                                    }
                                }
                                songList.clear();
                                for (int i = 0; i < tempsongList.size(); i++) {
                                    songList.add(tempsongList.get(i).songBean);
                                }
                                favorite_main_song.setText("节目(" + songList.size() + ")");
                                song_listadapter.notifyDataSetChanged();
                                // Uses the same exit-from-edit handling as the album branch, used
                                // when the whole song list was removed.
                                if (select_all_favorite_album.getTag() != null && select_all_favorite_album.getTag().equals("1")) {
                                    select_all_favorite_album.setTag("0");
                                    select_all_favorite_album.setImageResource(R.drawable.check_noselect);
                                    rightImg.setVisibility(View.VISIBLE);
                                    rightTxt.setVisibility(View.GONE);
                                    favorite_del_bottom_rly.setVisibility(View.GONE);
                                    bEditing = false;
                                    no_favorite.setVisibility(View.VISIBLE);
                                    rightImg.setVisibility(View.GONE);
                                }

                            } else {
                                YToast.shortToast(FavoriteMainActivity.this, "取消收藏失败");
                            }
                        }
                    });
                }
                break;
            case R.id.favorite_main_album:
                // Switching tabs always leaves edit mode; onTabChange then clears all checkboxes.
                bInAlbum = true;
                bEditing = false;
                onTabChange();
                break;

            case R.id.favorite_main_song:
                bInAlbum = false;
                bEditing = false;
                onTabChange();
                break;

            // Header icon enters edit mode. The adapter is refreshed so the rows redraw for edit
            // mode.
            case R.id.right_img:
                rightImg.setVisibility(View.GONE);
                rightTxt.setVisibility(View.VISIBLE);
                favorite_del_bottom_rly.setVisibility(View.VISIBLE);
                bEditing = true;
                if (bInAlbum) {
                    album_listadapter.notifyDataSetChanged();
                    // Bottom padding of 52dp (converted to pixels) keeps the last rows clear of
                    // the bottom bar that is now visible.
                    album_listview.setPadding(0, 0, 0, Util.dip2px(this, 52));
                } else {
                    song_listadapter.notifyDataSetChanged();
                    song_listview.setPadding(0, 0, 0, Util.dip2px(this, 52));
                }
                break;
            // "完成" leaves edit mode without removing anything.
            case R.id.right_txt:
                select_all_favorite_album.setTag("0");
                select_all_favorite_album.setImageResource(R.drawable.check_noselect);
                rightImg.setVisibility(View.VISIBLE);
                rightTxt.setVisibility(View.GONE);
                favorite_del_bottom_rly.setVisibility(View.GONE);
                bEditing = false;
                if (bInAlbum) {
                    // Rebuilding the wrappers from the beans drops every checked flag, and the
                    // padding goes back to 0.
                    tempalbumList.clear();
                    for (int i = 0; i < albumList.size(); i++) {
                        tempalbumList.add(new AlbumItem(albumList.get(i)));
                    }
                    album_listadapter.notifyDataSetChanged();
                    album_listview.setPadding(0, 0, 0, 0);
                } else {
                    tempsongList.clear();
                    for (int i = 0; i < songList.size(); i++) {
                        tempsongList.add(new SongItem(songList.get(i)));
                    }
                    song_listadapter.notifyDataSetChanged();
                    song_listview.setPadding(0, 0, 0, 0);
                }
                break;
        }
    }

    /**
     * Applies the tab chosen by bInAlbum. It resets the select-all control, hides the edit
     * controls, swaps which list is visible and which header is highlighted, and sets the
     * placeholder and bulk-manage icon from the new tab's row count.
     */
    public void onTabChange() {
        select_all_favorite_album.setTag("0");
        select_all_favorite_album.setImageResource(R.drawable.check_noselect);
        rightTxt.setVisibility(View.GONE);
        favorite_del_bottom_rly.setVisibility(View.GONE);
        if (bInAlbum) {
            album_listview.setVisibility(View.VISIBLE);
            song_listview.setVisibility(View.GONE);
            album_listadapter.notifyDataSetChanged();
            favorite_main_album.setTextColor(getResources().getColor(R.color.tab_selected_font));
            favorite_main_song.setTextColor(getResources().getColor(R.color.tab_normal_font));
            favorite_main_album.setBackgroundColor(getResources().getColor(R.color.tab_selected_bg));
            favorite_main_song.setBackgroundColor(getResources().getColor(R.color.tab_normal_bg));
            favorite_main_album_img.setVisibility(View.VISIBLE);
            favorite_main_song_img.setVisibility(View.GONE);
            // With no albums, the bulk-manage icon stays hidden, since there is nothing to edit.
            if (tempalbumList.size() == 0) {
                no_favorite.setVisibility(View.VISIBLE);
                rightImg.setVisibility(View.GONE);
            } else {
                no_favorite.setVisibility(View.GONE);
                rightImg.setVisibility(View.VISIBLE);
            }
        } else {
            album_listview.setVisibility(View.GONE);
            song_listview.setVisibility(View.VISIBLE);
            song_listadapter.notifyDataSetChanged();
            favorite_main_album.setTextColor(getResources().getColor(R.color.tab_normal_font));
            favorite_main_song.setTextColor(getResources().getColor(R.color.tab_selected_font));
            favorite_main_album.setBackgroundColor(getResources().getColor(R.color.tab_normal_bg));
            favorite_main_song.setBackgroundColor(getResources().getColor(R.color.tab_selected_bg));
            favorite_main_album_img.setVisibility(View.GONE);
            favorite_main_song_img.setVisibility(View.VISIBLE);
            if (tempsongList.size() == 0) {
                no_favorite.setVisibility(View.VISIBLE);
                rightImg.setVisibility(View.GONE);
            } else {
                no_favorite.setVisibility(View.GONE);
                rightImg.setVisibility(View.VISIBLE);
            }
        }

        // Checks are cleared on both tabs, so a selection never carries over to the other tab or
        // back again.
        for (int i = 0; i < tempalbumList.size(); i++) {
            tempalbumList.get(i).bChecked = false;
        }
        for (int i = 0; i < tempsongList.size(); i++) {
            tempsongList.get(i).bChecked = false;
        }
    }

    /**
     * Sends the opened album id with the current user's id; the call's result is not used here.
     */
    private void upDateAlbumSongId(String albumId) {
        FavouriteApi api = new FavouriteApi();
        api.updateAlbumSongId(albumId, Constants.userMode.getId());
    }

    /**
     * Pairs an album bean with its checkbox state; every new wrapper starts unchecked.
     */
    public class AlbumItem {
        FavouriteAlbumListBean.AlbumBean albumBean;
        boolean bChecked;

        public AlbumItem(FavouriteAlbumListBean.AlbumBean bean) {
            albumBean = bean;
            bChecked = false;
        }

    }

    /**
     * Pairs a song bean with its checkbox state; every new wrapper starts unchecked.
     */
    public class SongItem {
        FavouriteSongListBean.SongBean songBean;
        boolean bChecked;

        public SongItem(FavouriteSongListBean.SongBean bean) {
            songBean = bean;
            bChecked = false;
        }

    }

}
