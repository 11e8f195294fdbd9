/*
 * Shows the user's saved short audios, songs and news on three tabs (pages 0, 1 and 2), with an
 * edit mode for removing items in bulk. The edit icon turns edit mode on for the current page's
 * adapter; the Done text, or any page change, turns it off and clears all checks. In edit mode,
 * checked items are joined into a comma-separated id string and sent to the page's cancel call in
 * FavouriteApi. On success, the matching counter in Constants.userBean is lowered and the checked
 * rows are dropped from the adapter. FavouriteEvent objects carry per-page flags that set the edit
 * icon, select-all and cancel button, and trigger a fragment reload after a favourite is added or
 * removed.
 */
package com.dravovel.xlyt.module.mine.favorite;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.favourite.FavouriteApi;
import com.dravovel.xlyt.Api.favourite.FavouriteNewsListBean;
import com.dravovel.xlyt.Api.favourite.FavouriteSongListBean;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.anchor.info.TabsPagerAdapter;
import com.dravovel.xlyt.util.Util;
import com.dravovel.xlyt.view.PlayBtnView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Page index is the shared key here: 0 is short audio, 1 is song and 2 is news, in the fields, the
 * fragments list, the tab titles and every position check below.
 */
public class MyFavouriteActivity extends AppActivity implements View.OnClickListener {

    /**
     * Bar holding select-all and cancel; visible only while a page is in edit mode.
     */
    private View bottomLayout;
    private TextView tvCheckAll; // 全选
    private TextView tvCancelFav; // 取消收藏
    private ViewPager viewPager;

    /**
     * Tab titles, kept in the same order as fragments so each tab label matches its page.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Pager content; onEvent swaps entries at a fixed index, so the order set in initView must not
     * change.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabsPagerAdapter pagerAdapter;
    /**
     * Direct handles to the current page fragments; onEvent replaces them together with the list
     * entries, so both always point to the same objects.
     */
    private FavouriteShortAudioFragment shortAudioFragment;
    private FavouriteSongFragment songFragment;
    private FavouriteNewsFragment newsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favourite);
        initHeader("我的收藏");
        rightImg.setImageResource(R.drawable.icon_favourite_edit);
        rightImg.setOnClickListener(this);
        rightTxt.setText("完成");
        rightTxt.setOnClickListener(this);
        // Both header actions start hidden; the edit icon appears only after a FavouriteEvent
        // reports that the current page has items.
        rightTxt.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        bottomLayout = findViewById(R.id.bottom_layout);
        tvCheckAll = (TextView) findViewById(R.id.tv_check_all);
        // The tag records the select-all state: "0" means the next tap selects all, "1" means it
        // clears all. handleCheckAllStatus keeps the tag and the label in step.
        tvCheckAll.setTag("0");
        tvCheckAll.setOnClickListener(this);
        tvCancelFav = (TextView) findViewById(R.id.tv_cancel_fav);
        tvCancelFav.setOnClickListener(this);
        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 3 with only three pages keeps every page alive off-screen, so a fragment's
        // adapter and its checked flags survive tab switches.
        viewPager.setOffscreenPageLimit(3);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The fields and the list entries must hold the same objects, because the click handlers
        // reach adapters through the fields while the pager shows the list.
        shortAudioFragment = FavouriteShortAudioFragment.getInstance();
        songFragment = FavouriteSongFragment.getInstance();
        newsFragment = FavouriteNewsFragment.getInstance();
        fragments.clear();
        fragments.add(shortAudioFragment);
        fragments.add(songFragment);
        fragments.add(newsFragment);
        titleList.add(Constants.shortAudioName);
        titleList.add("单曲");
        titleList.add("资讯");
        // The titles and fragments lists are both filled before the adapter is built and the tabs
        // are bound to the pager.
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), titleList, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs leaves edit mode and clears the checks on the newly selected
                // page, so no selection carries over between tabs.
                onClickRightText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Handles FavouriteEvent in two independent parts. The first part applies only when the
     * event's tag names the page now shown; it updates the edit icon, cancel button and select-all
     * from that page's flags. The second part reloads one page after a favourite was added or
     * cancelled, whichever page is showing.
     */
    @Subscribe
    public void onEvent(FavouriteEvent event) {
        // Events tagged for another page are ignored here, so a background page can never change
        // the header of the visible one.
        if (viewPager.getCurrentItem() == 0 && FavouriteTag.SHORT_AUDIO.equals(event.getTag())) {
            if (event.isShowEditShortAudio()) {
                rightImg.setVisibility(View.VISIBLE);
            } else {
                rightImg.setVisibility(View.GONE);
            }
            handleCancelFavStatus(event.isCheckOneShortAudio());
            handleCheckAllStatus(event.isCheckAllShortAudio());
        } else if (viewPager.getCurrentItem() == 1 && FavouriteTag.SONG.equals(event.getTag())) {
            if (event.isShowEditSong()) {
                rightImg.setVisibility(View.VISIBLE);
            } else {
                rightImg.setVisibility(View.GONE);
            }
            handleCancelFavStatus(event.isCheckOneSong());
            handleCheckAllStatus(event.isCheckAllSongs());
        } else if (viewPager.getCurrentItem() == 2 && FavouriteTag.NEWS.equals(event.getTag())) {
            if (event.isShowEditNews()) {
                rightImg.setVisibility(View.VISIBLE);
            } else {
                rightImg.setVisibility(View.GONE);
            }
            handleCancelFavStatus(event.isCheckOneNews());
            handleCheckAllStatus(event.isCheckAllNews());
        }

        // Only the first matching kind is handled, checked in the order short audio, song, news.
        // The list entry and the field are replaced together, then the pager adapter is notified.
        if (event.isFavShortAudio() || event.isCancelFavShortAudio()) {
            fragments.remove(0);
            shortAudioFragment = FavouriteShortAudioFragment.getInstance();
            fragments.add(0, shortAudioFragment);
            pagerAdapter.notifyDataSetChanged();
        } else if (event.isFavSong() || event.isCancelFavSong()) {
            fragments.remove(1);
            songFragment = FavouriteSongFragment.getInstance();
            fragments.add(1, songFragment);
            pagerAdapter.notifyDataSetChanged();
        } else if (event.isFavNews() || event.isCancelFavNews()) {
            fragments.remove(2);
            newsFragment = FavouriteNewsFragment.getInstance();
            fragments.add(2, newsFragment);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Header and bottom-bar clicks all act on viewPager.getCurrentItem(), so each action
        // applies only to the page being shown.
        if (v == rightImg) {
            onClickRightImg();
        } else if (v == rightTxt) {
            onClickRightText(viewPager.getCurrentItem());
        } else if (v == tvCancelFav) {
            if (viewPager.getCurrentItem() == 0) {
                cancelFavouriteShortAudio();
            } else if (viewPager.getCurrentItem() == 1) {
                cancelFavouriteSongs();
            } else if (viewPager.getCurrentItem() == 2) {
                cancelFavouriteNews();
            }
        } else if (v == tvCheckAll) {
            // Tapping select-all sets the data first, then the label and tag, then enables or
            // disables cancel. With tag "0", every item is checked and the tag becomes "1".
            if ("0".equals(tvCheckAll.getTag())) {
                handleCheckAllData(true, viewPager.getCurrentItem());
                handleCheckAllStatus(true);
                handleCancelFavStatus(true);
            } else if ("1".equals(tvCheckAll.getTag())) {
                handleCheckAllData(false, viewPager.getCurrentItem());
                handleCheckAllStatus(false);
                handleCancelFavStatus(false);
            }
        }
    }

    /**
     * Enters edit mode: hides the play button and edit icon, shows Done and the bottom bar, and
     * switches the current page's adapter to editing.
     */
    private void onClickRightImg() {
        playBtnView.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);
        rightTxt.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        // Bottom padding makes room for the bottom bar shown above, so the bar does not cover the
        // last rows.
        viewPager.setPadding(0, 0, 0, Util.dip2px(this, 50.0F));
        if (viewPager.getCurrentItem() == 0) {
            shortAudioFragment.getAdapter().setEditing(true);
            shortAudioFragment.getAdapter().notifyDataSetChanged();
        } else if (viewPager.getCurrentItem() == 1) {
            songFragment.getAdapter().setEditing(true);
            songFragment.getAdapter().notifyDataSetChanged();
        } else if (viewPager.getCurrentItem() == 2) {
            newsFragment.getAdapter().setEditing(true);
            newsFragment.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Leaves edit mode for the page at position. It is called both by Done (with the current page)
     * and by page changes (with the new page). It resets the header, bottom bar, padding and
     * select-all tag.
     */
    private void onClickRightText(int position) {
        rightTxt.setVisibility(View.GONE);
        playBtnView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        viewPager.setPadding(0, 0, 0, 0);
        // Resetting the tag here means a later tap on select-all always starts by checking
        // everything.
        tvCheckAll.setTag("0");

        if (position == 0) {
            boolean showEdit = true;
            // The edit icon is offered only when the page has at least one item; a count of 0
            // posts showEdit=false.
            if (shortAudioFragment.getAdapter().getCount() <= 0) {
                showEdit = false;
            }
            FavouriteEvent event = new FavouriteEvent();
            event.setShowEditShortAudio(showEdit);
            event.setTag(FavouriteTag.SHORT_AUDIO);
            EventBus.getDefault().post(event);
            shortAudioFragment.getAdapter().setEditing(false);
            // Uses viewPager.getCurrentItem() rather than position. During a page change the two
            // should be equal, so the unchecked page is the one now shown.
            handleCheckAllData(false, viewPager.getCurrentItem());
            handleCheckAllStatus(false);
        } else if (position == 1) {
            boolean showEdit = true;
            if (songFragment.getAdapter().getCount() <= 0) {
                showEdit = false;
            }
            FavouriteEvent event = new FavouriteEvent();
            event.setShowEditSong(showEdit);
            event.setTag(FavouriteTag.SONG);
            EventBus.getDefault().post(event);
            songFragment.getAdapter().setEditing(false);
            handleCheckAllData(false, viewPager.getCurrentItem());
            handleCheckAllStatus(false);
        } else if (position == 2) {
            boolean showEdit = true;
            if (newsFragment.getAdapter().getCount() <= 0) {
                showEdit = false;
            }
            FavouriteEvent event = new FavouriteEvent();
            event.setShowEditNews(showEdit);
            event.setTag(FavouriteTag.NEWS);
            EventBus.getDefault().post(event);
            newsFragment.getAdapter().setEditing(false);
            handleCheckAllData(false, viewPager.getCurrentItem());
            handleCheckAllStatus(false);
        }
    }

    /**
     * Enables the cancel button and sets its colour: primary colour when enabled, gray when
     * disabled.
     */
    private void handleCancelFavStatus(boolean isEnable) {
        tvCancelFav.setEnabled(isEnable);
        if (isEnable) {
            tvCancelFav.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            tvCancelFav.setTextColor(getResources().getColor(R.color.font_gray));
        }
    }

    /**
     * Keeps the select-all icon, tag and label consistent; state "1" shows the checked icon and
     * the "cancel select all" label.
     */
    private void handleCheckAllStatus(boolean isCheckedAll) {
        if (isCheckedAll) {
            tvCheckAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_select, 0, 0, 0);
            tvCheckAll.setTag("1");
            tvCheckAll.setText("取消全选");
        } else {
            tvCheckAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_not_select, 0, 0, 0);
            tvCheckAll.setTag("0");
            tvCheckAll.setText("全选");
        }
    }

    /**
     * Sets the checked flag on every row of the page at position, then redraws it. Positions
     * outside 0..2 do nothing.
     */
    private void handleCheckAllData(boolean isCheckedAll, int position) {
        if (position == 0) {
            for (int i = 0; i < shortAudioFragment.getAdapter().getCount(); i++) {
                shortAudioFragment.getAdapter().dataList.get(i).setChecked(isCheckedAll);
            }
            shortAudioFragment.getAdapter().notifyDataSetChanged();
        } else if (position == 1) {
            for (int i = 0; i < songFragment.getAdapter().getCount(); i++) {
                songFragment.getAdapter().dataList.get(i).setChecked(isCheckedAll);
            }
            songFragment.getAdapter().notifyDataSetChanged();
        } else if (position == 2) {
            for (int i = 0; i < newsFragment.getAdapter().getCount(); i++) {
                newsFragment.getAdapter().dataList.get(i).setChecked(isCheckedAll);
            }
            newsFragment.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Collects the checked short audios and sends one cancel request. Example: checked ids 7 and 9
     * build "7,9," and then "7,9". With nothing checked it returns before any request is made.
     */
    private void cancelFavouriteShortAudio() {
        int count = 0;
        String ids = "";
        String shortAudioId = "";
        for (int i = 0; i < shortAudioFragment.getAdapter().getCount(); i++) {
            if (shortAudioFragment.getAdapter().dataList.get(i).isChecked()) {
                count++;
                ids += shortAudioFragment.getAdapter().dataList.get(i).getId();
                ids += ",";
                // Overwritten on each match, so after the loop it holds the id of the last checked
                // item.
                shortAudioId = shortAudioFragment.getAdapter().dataList.get(i).getId();
            }
        }
        // The trailing comma is cut only when at least one id was added, so an empty string is
        // never cut.
        if (count >= 1) {
            ids = ids.substring(0, ids.length() - 1);
        }
        if (count == 0) {
            return;
        }
        final int finalCount = count;
        // The current user's id from Constants.userMode is sent with the request.
        String userId = Constants.userMode.getId();
        FavouriteApi api = new FavouriteApi();
        api.cancelFavouriteShortAudios(this, ids, userId, shortAudioId, "1", new CallBack<BaseBean>(this) {
            @Override
            public void onResultOk(BaseBean bean) {
                // Lowers the saved short-audio counter by the number removed, for example 10 saved
                // minus 2 cancelled leaves 8.
                Constants.userBean.getCon().getUserExtendInfo().setCollectShort(Constants.userBean.getCon().getUserExtendInfo().getCollectShort() - finalCount);

                YToast.shortToast(MyFavouriteActivity.this, "已取消收藏");
                handleCancelFavStatus(false);

                // The checked rows are filtered out of a copy, and the copy is then set as the
                // adapter's list.
                List<ShortAudioBean> tempShortAudioList = new ArrayList<ShortAudioBean>();
                tempShortAudioList.addAll(shortAudioFragment.getAdapter().dataList);

                int len = tempShortAudioList.size();
                // After each removal, both i and len step back so the item that shifted into slot
                // i is checked too. Example: with [A checked, B, C checked], removing A leaves [B,
                // C]; B is kept and C is removed, leaving [B].
                for (int i = 0; i < len; i++) {
                    if (tempShortAudioList.get(i).isChecked()) {
                        tempShortAudioList.remove(i);
                        i--;
                        len--;
                    }
                }
                shortAudioFragment.getAdapter().dataList = tempShortAudioList;
                shortAudioFragment.getAdapter().notifyDataSetChanged();

                // When the last item is gone, edit mode ends and the edit icon is hidden, since
                // there is nothing left to edit.
                if (tempShortAudioList.size() == 0) {
                    rightTxt.setVisibility(View.GONE);
                    playBtnView.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    tvCheckAll.setTag("0");
                    rightImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResultError(BaseBean bean) {
                super.onResultError(bean);
                YToast.shortToast(MyFavouriteActivity.this, bean.getDes());
            }
        });
    }

    /**
     * Follows the same steps as the short-audio version, but sends only the joined song ids and
     * lowers the song counter (collectNum).
     */
    private void cancelFavouriteSongs() {
        int count = 0;
        String ids = "";
        for (int i = 0; i < songFragment.getAdapter().getCount(); i++) {
            if (songFragment.getAdapter().dataList.get(i).isChecked()) {
                count++;
                ids += songFragment.getAdapter().dataList.get(i).getId();
                ids += ",";
            }
        }
        if (count >= 1) {
            ids = ids.substring(0, ids.length() - 1);
        }
        if (count == 0) {
            return;
        }
        final int finalCount = count;
        FavouriteApi api = new FavouriteApi();
        // The request passes only the comma-joined song ids; on failure, a toast shows the
        // server's description.
        api.cancelFavouriteSongs(this, ids, new CallBack<BaseBean>(this) {
            @Override
            public void onResultOk(BaseBean bean) {
                Constants.userBean.getCon().getUserExtendInfo().setCollectNum(Constants.userBean.getCon().getUserExtendInfo().getCollectNum() - finalCount);

                YToast.shortToast(MyFavouriteActivity.this, "已取消收藏");
                handleCancelFavStatus(false);

                List<FavouriteSongListBean.SongBean> tempSongList = new ArrayList<FavouriteSongListBean.SongBean>();
                tempSongList.addAll(songFragment.getAdapter().dataList);

                // This removal loop steps back on each match in the same way, so two checked items
                // in a row are both removed.
                int len = tempSongList.size();
                for (int i = 0; i < len; i++) {
                    if (tempSongList.get(i).isChecked()) {
                        tempSongList.remove(i);
                        i--;
                        len--;
                    }
                }
                songFragment.getAdapter().dataList = tempSongList;
                songFragment.getAdapter().notifyDataSetChanged();

                if (tempSongList.size() == 0) {
                    rightTxt.setVisibility(View.GONE);
                    playBtnView.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    tvCheckAll.setTag("0");
                    rightImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResultError(BaseBean bean) {
                super.onResultError(bean);
                YToast.shortToast(MyFavouriteActivity.this, bean.getDes());
            }
        });
    }

    /**
     * Follows the same steps for news, but joins getNewsId() values and sends them to
     * newsCollectInfo together with the favourite flag.
     */
    private void cancelFavouriteNews() {
        int count = 0;
        String ids = "";
        for (int i = 0; i < newsFragment.getAdapter().getCount(); i++) {
            if (newsFragment.getAdapter().dataList.get(i).isChecked()) {
                count++;
                ids += newsFragment.getAdapter().dataList.get(i).getNewsId();
                ids += ",";
            }
        }
        if (count >= 1) {
            ids = ids.substring(0, ids.length() - 1);
        }
        if (count == 0) {
            return;
        }
        final int finalCount = count;
        String favourite = "1";
        FavouriteApi api = new FavouriteApi();
        // The news cancel goes through newsCollectInfo with favourite set to "1", not through a
        // separate cancel method.
        api.newsCollectInfo(this, ids, favourite, new CallBack<BaseBean>(this) {
            @Override
            public void onResultOk(BaseBean bean) {
                // Lowers the saved-news counter by the number of items just cancelled.
                Constants.userBean.getCon().getUserExtendInfo().setCollectNewsNum(Constants.userBean.getCon().getUserExtendInfo().getCollectNewsNum() - finalCount);

                YToast.shortToast(MyFavouriteActivity.this, "已取消收藏");
                handleCancelFavStatus(false);

                List<FavouriteNewsListBean.ConBean> tempNewsList = new ArrayList<>();
                tempNewsList.addAll(newsFragment.getAdapter().dataList);

                int len = tempNewsList.size();
                for (int i = 0; i < len; i++) {
                    if (tempNewsList.get(i).isChecked()) {
                        tempNewsList.remove(i);
                        i--;
                        len--;
                    }
                }
                newsFragment.getAdapter().dataList = tempNewsList;
                newsFragment.getAdapter().notifyDataSetChanged();

                // An emptied news list also leaves edit mode and hides the edit icon, the same as
                // on the other two pages.
                if (tempNewsList.size() == 0) {
                    rightTxt.setVisibility(View.GONE);
                    playBtnView.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    tvCheckAll.setTag("0");
                    rightImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResultError(BaseBean bean) {
                super.onResultError(bean);
                YToast.shortToast(MyFavouriteActivity.this, bean.getDes());
            }
        });
    }

}
