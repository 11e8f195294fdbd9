/*
 * Shows the episode list of one audio album in a paged, pull-to-refresh RecyclerView, with a sort
 * toggle, an episode-range picker, a batch-download entry and a play bar tied to the global
 * player. Album detail arrives in one of two ways: through setData from the host, or through
 * handleMessage after the presenter answers a request that loadData builds from the shared mPage
 * and sort fields. The flags isRefresh and choosePage decide whether a reply replaces the list or
 * is appended to it. Paid albums send taps through a buy dialog that calls the presenter's
 * buyMusicAlbum, and a reply tagged arg1 2 reloads everything from page 1. Event-bus playback
 * events keep the play bar's text, animation and click handlers in step with the player.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.event.StatusChangedEvent;
import com.calratra.radiopeanut.manager.DownloadManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.Progress;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.info.detail.MusicAlbumDetail;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicAlbumActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.adapter.MusicItemAdapter;
import com.calratra.radiopeanut.mvp.ui.mine.activity.DownMoreActivity;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.widget.PeriodizationPopWindow;
import com.calratra.radiopeanut.widget.dialog.BuyDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

/**
 * Acts as its own load-more listener, range-picker listener and row-click listener, so paging,
 * range jumps and row taps all land in methods of this class that share the mPage, sort and detail
 * fields.
 */
public class MusicListFragment extends SimpleFragment<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener, PeriodizationPopWindow.ChooseItemLisener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Stays null until the list is built in setData or initData, and several handlers test it
     * before touching rows.
     */
    private MusicItemAdapter adapter;
    /**
     * Page sent by the next loadData call: load-more increments it, sort and refresh reset it to
     * 1, the range picker sets it directly and pull-to-refresh derives it from curPage.
     */
    private int mPage = 1;

    /**
     * Album id taken from the "extra_id" argument; it is parsed with Long.parseLong for the
     * adapter and the buy dialog, so it must be a numeric string.
     */
    private String id;

    MusicAlbumDetail detail;//专辑详情
    private PeriodizationPopWindow popWindow;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.expireTv)
    TextView expireTv;
    @BindView(R.id.sortImg)
    ImageView sortImg;
    @BindView(R.id.dowmImg)
    ImageView dowmImg;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.playLayout)
    View playLayout;
    @BindView(R.id.playLayout1)
    View playLayout1;
    @BindView(R.id.playTv)
    TextView playTv;
    @BindView(R.id.animImg)
    LottieAnimationView animImg;
    @BindView(R.id.playTv1)
    TextView playTv1;

    /**
     * Either 0 or 1; a value of 1 is shown by rotating the sort arrow 180 degrees, and the value
     * is stored per album id through the card manager.
     */
    private int sort;

    /**
     * Set by the range picker so that the next detail reply replaces the list instead of being
     * appended.
     */
    private boolean choosePage;
    /**
     * Set by sorting, refresh and pull-down so that the next detail reply replaces the list;
     * handleMessage clears it once the reply is applied.
     */
    private boolean isRefresh;

    /**
     * Last page whose reply held items; after an empty reply it is set to mPage - 1, e.g. pages 1
     * to 3 loaded and page 4 empty gives 3.
     */
    private int curPage;

    /**
     * Starts at the album's episode total and is raised by one for each row found with download
     * progress; it is handed to the range picker when that picker is first created.
     */
    private int count;
    private int perCount;//当前页的每页列表条数
    /**
     * Rows of the current list that have no download progress with a positive contentId; it is
     * rebuilt from the adapter after every detail reply.
     */
    List<Music> unDown;

    /**
     * Stores the album id under "extra_id", the same key initVariables reads back.
     */
    public static MusicListFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        MusicListFragment fragment = new MusicListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_musiclist, container, false);
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Holds the playing state carried by the most recent StatusChangedEvent.
     */
    private boolean nowStatu;

    /**
     * Receives the album detail from the host; the list can only be built once the views exist and
     * the fragment is visible, so otherwise the work is deferred through sholudSetData.
     */
    @Override
    public void setData(Object data) {
        detail = (MusicAlbumDetail) data;

        // Builds the list only on the first call while visible; any later call, or a call while
        // hidden, just raises the flag that initData checks.
        if (adapter == null && isFragmentVisible()) {
            adapter = new MusicItemAdapter(detail.title, detail.thumb, Long.parseLong(id));
            adapter.setOnBuyClickListner(new MusicItemAdapter.onBuyClickListner() {
                @Override
                public void onBuy() {
                    buy();
                }
            });
            adapter.setCurrentPageName(AliQtTracker.getSourceDesc(9));
            adapter.setOnItemClickListener(this);
            adapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);

            // The label is the album's episode total followed by the episode unit character, e.g.
            // sum 20 gives "20期".
            expireTv.setText(detail.sum + "期");
            count = detail.sum;
            perCount = detail.pcount;
            stateMain();
            adapter.setIsVip(detail.is_vip, detail.member_vip, detail.user_audio, detail.vip_image, detail.money, detail.is_download);
            adapter.setNewData(detail.extend);

            // Starts with every row and drops each one that the download manager already tracks
            // with a positive contentId, raising count by one each time; e.g. sum 20 with 3 such
            // rows leaves 17 rows here and a count of 23.
            unDown = new ArrayList<>();
            unDown.addAll(detail.extend);
            for (Music music : adapter.getData()) {
                Progress progress = DownloadManager.getInstance().get(music.url);
                if (progress != null) {
                    if (progress.contentId > 0) {
                        unDown.remove(music);
                        count++;
                    }
                }
            }

            // The batch-download button is visible only when the album's is_download flag is 1.
            if (detail.is_download == 1) {
                dowmImg.setVisibility(View.VISIBLE);
            } else {
                dowmImg.setVisibility(View.GONE);
            }
            // Restores the order last saved for this album, so the arrow matches the order the
            // list was requested with.
            sort = DaoUtils.getDbCardManager().getOrder(id);
            if (sort == 1) {
                sortImg.setRotation(180);
            }
        } else {
            sholudSetData = true;
        }
    }

    /**
     * Reads the album id from the bundle handed in, under the key that newInstance writes.
     */
    @Override
    public void initVariables(Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        id = savedInstanceState.getString("extra_id");
    }

    /**
     * True when setData arrived before the list could be built; initData then builds from the
     * stored detail.
     */
    private boolean sholudSetData;

    /**
     * Completes deferred list setup, wires the download button and the pull-to-refresh listener;
     * the deferred build mirrors setData, except that unDown is seeded from the adapter's rows.
     */
    @Override
    public void initData() {
        super.initData();
        if (sholudSetData && adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new MusicItemAdapter(detail.title, detail.thumb, Long.parseLong(id));
            adapter.setOnBuyClickListner(new MusicItemAdapter.onBuyClickListner() {
                @Override
                public void onBuy() {
                    buy();
                }
            });
            adapter.setCurrentPageName(AliQtTracker.getSourceDesc(9));
            adapter.setOnItemClickListener(this);
            adapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(adapter);

            expireTv.setText(detail.sum + "期");
            count = detail.sum;
            perCount = detail.pcount;
            stateMain();
            adapter.setIsVip(detail.is_vip, detail.member_vip, detail.user_audio, detail.vip_image, detail.money, detail.is_download);
            adapter.setNewData(detail.extend);

            unDown = new ArrayList<>();
            unDown.addAll(adapter.getData());
            for (Music music : adapter.getData()) {
                Progress progress = DownloadManager.getInstance().get(music.url);
                if (progress != null) {
                    if (progress.contentId > 0) {
                        unDown.remove(music);
                        count++;
                    }
                }
            }

            if (detail.is_download == 1) {
                dowmImg.setVisibility(View.VISIBLE);
            } else {
                dowmImg.setVisibility(View.GONE);
            }

            sort = DaoUtils.getDbCardManager().getOrder(id);
            if (sort == 1) {
                sortImg.setRotation(180);
            }
        }

        // Needs both the list and the detail, then passes the VIP gate before opening the
        // batch-download screen with the album id, cover and title.
        dowmImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (adapter == null || detail == null) return;
                if (!showVipBuy()) return;
                Intent intent = new Intent(getActivity(), DownMoreActivity.class);
                intent.putExtra("extra_id", id);
                intent.putExtra("extra_stringinfo", detail.thumb);
                intent.putExtra("extra_title", detail.title);
                startActivity(intent);
            }
        });

        initRefresh();
    }

    /**
     * Tags the request with arg1 2, so handleMessage answers it with a full reload; it sends the
     * album id and price.
     */
    private void buy() {
        Message message = Message.obtain(this);
        message.arg1 = 2;
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", id);
        commonParam.put("money", detail.money);
        mPresenter.buyMusicAlbum(message, commonParam);
    }

    /**
     * Returns true when the user may proceed. For a VIP album whose user is neither a member nor
     * an album buyer it shows the buy dialog and returns false; the anchor name and id fall back
     * to empty strings when the album has no anchor.
     */
    private boolean showVipBuy() {
        if (detail == null) return false;
        if (detail.is_vip == 1 && detail.member_vip == 0 && detail.user_audio == 0) {
            BuyDialog dialog = BuyDialog.create(getActivity());
            dialog.initData(detail.title, id, "音频专辑", detail.anchor.size() > 0 ? detail.anchor.get(0).nickname : "", detail.anchor.size() > 0 ? detail.anchor.get(0).id : "", "", detail.thumb, detail.title, detail.money, Long.parseLong(id));
            dialog.setOnDialogClick(new BuyDialog.OnDialogClickListener() {
                @Override
                public void onBuy() {
                    // A buy tap from a logged-in user goes straight to the purchase request,
                    // otherwise the login screen opens instead.
                    if (LoginManager.getInstance().isLoginValid()) {
                        buy();
                    } else {
                        LoginActivity.launch(getActivity());
                    }
                }

                @Override
                public void onOpenVip() {

                }
            });
            dialog.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same gate as above, except that a trial-listen item (is_audition 1) passes at once, even
     * before the detail has loaded.
     */
    private boolean showVipBuy(int is_audition) {
        if (is_audition == 1) return true;
        if (detail == null) return false;
        if (detail.is_vip == 1 && detail.member_vip == 0 && detail.user_audio == 0) {
            BuyDialog dialog = BuyDialog.create(getActivity());
            dialog.initData(detail.title, id, "音频专辑", detail.anchor.size() > 0 ? detail.anchor.get(0).nickname : "", detail.anchor.size() > 0 ? detail.anchor.get(0).id : "", "", detail.thumb, detail.title, detail.money, Long.parseLong(id));
            dialog.setOnDialogClick(new BuyDialog.OnDialogClickListener() {
                @Override
                public void onBuy() {
                    if (LoginManager.getInstance().isLoginValid()) {
                        buy();
                    } else {
                        LoginActivity.launch(getActivity());
                    }
                }

                @Override
                public void onOpenVip() {

                }
            });
            dialog.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sets up the play bar in one of three states: the player's current track belongs to this
     * album, a stored record for this album can be resumed, or nothing is stored and the bar
     * offers to play all rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The current track counts as this album's only when its contentid matches the album id as
        // text and its type is 4.
        if (PlayManager.getPlayingMusic() != null && (PlayManager.getPlayingMusic().contentid + "").equals(id) && PlayManager.getPlayingMusic().type == 4) {
            playLayout.setVisibility(View.VISIBLE);
            if (PlayManager.isPlaying()) {
                playTv.setText("正在播放：" + PlayManager.getPlayingMusic().title);
                animImg.setVisibility(View.VISIBLE);
                animImg.setAnimation("playmusic.json");
                animImg.loop(true);
                animImg.playAnimation();
                playTv1.setSelected(true);
                playTv1.setText("暂停播放");
            } else {
                playTv1.setSelected(false);
                playTv1.setText("继续播放");
                playTv.setText("继续播放：" + PlayManager.getPlayingMusic().title);
                if (animImg.isAnimating()) {
                    animImg.pauseAnimation();
                }
                animImg.setVisibility(View.GONE);
            }
            // Tapping the bar passes the gate for the current track, resumes it if paused and
            // opens the detail page with the current sort.
            playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (!showVipBuy(PlayManager.getPlayingMusic().is_audition)) return;

                    if (!PlayManager.isPlaying())
                        PlayManager.playPause();
                    MusicDetailActivity.launchActivity(getActivity(), PlayManager.getPlayingMusic().contentid + "", PlayManager.getPlayingMusic().id + "", sort)
                    ;
                }
            });
            // The second button only toggles pause and resume on the player.
            playLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    BytedanceTrackerUtil.startOrStopYinPin();
                    PlayManager.playPause();
                }
            });
        } else {
            // A stored record for this album is used only when it has type 4 and a positive id.
            Music music = DaoUtils.getDbMusicManager().querySingleData(id);
            if (music != null && music.type == 4 && music.id > 0) {
                if (detail != null) {
                    // Copies the album's user_audio, member_vip, is_vip and thumb into the
                    // record's cate_id, downPath, is_vip and creat_time, the same mapping that the
                    // play-all branch applies to the first row.
                    music.cate_id = detail.user_audio + "";
                    music.downPath = detail.member_vip + "";
                    music.is_vip = detail.is_vip;
                    music.creat_time = detail.thumb;
                }
                playTv.setText("继续播放：" + music.title);
                if (animImg.isAnimating()) {
                    animImg.pauseAnimation();
                }
                animImg.setVisibility(View.GONE);
                playTv1.setSelected(false);
                playTv1.setText("继续播放");
                // Tapping the bar gates on the record's trial flag, pauses whatever is playing,
                // starts the record online and then opens the detail page for the track that is
                // now current.
                playLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        if (!showVipBuy(music.is_audition)) return;
                        Constants.music_detail_auto_start_or_handle = "主动播放";
                        music.audioType = 0;
                        if (PlayManager.isPlaying())
                            PlayManager.playPause();
                        if (PlayManager.isPlaying() && music.type == 3) {
                            BytedanceTrackerUtil.zbDianTaiStop("系统自动停止");
                        }
                        BytedanceTrackerUtil.saveMusicDetail(detail, music);
                        PlayManager.playOnline(music);
                        MusicDetailActivity.launchActivity(getActivity(), PlayManager.getPlayingMusic().contentid + "", PlayManager.getPlayingMusic().id + "", sort)
                        ;
                    }
                });
                // Repeats the album-field copy at tap time, because the detail may have loaded
                // after onResume ran.
                playLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        if (detail != null) {
                            music.cate_id = detail.user_audio + "";
                            music.downPath = detail.member_vip + "";
                            music.is_vip = detail.is_vip;
                            music.creat_time = detail.thumb;
                        }
                        Constants.music_detail_auto_start_or_handle = "主动播放";
                        music.audioType = 0;
                        if (PlayManager.isPlaying())
                            PlayManager.playPause();
                        if (PlayManager.isPlaying() && music.type == 3) {
                            BytedanceTrackerUtil.zbDianTaiStop("系统自动停止");
                        }
                        BytedanceTrackerUtil.saveMusicDetail(detail, music);
                        PlayManager.playOnline(music);
                    }
                });
            } else {
                // With no usable record the bar stays hidden and the button offers to play all
                // rows starting from the first.
                playTv1.setSelected(false);
                playTv1.setText("全部播放");
                playLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // Does nothing until rows and detail exist.
                        if (adapter == null || adapter.getData().size() <= 0 || detail == null)
                            return;
                        Music item = adapter.getItem(0);
                        // The bar is shown only when the first row is playable: a free album, a
                        // bought album, a member or a trial row.
                        if (detail.is_vip == 0 || detail.user_audio == 1 || detail.member_vip == 1 || item.is_audition == 1) {
                            playLayout.setVisibility(View.VISIBLE);
                        }

                        // Type 4 and the album fields are set on the row so that a later onResume
                        // recognises the playing track as belonging to this album.
                        item.type = 4;
                        item.cate_id = detail.user_audio + "";
                        item.downPath = detail.member_vip + "";
                        item.is_vip = detail.is_vip;
                        item.albumName = detail.title;
                        item.image = detail.thumb;
                        item.money = detail.money;
                        item.creat_time = detail.thumb;
                        Constants.music_detail_auto_start_or_handle = "主动播放";
                        item.audioType = 0;
                        if (PlayManager.isPlaying())
                            PlayManager.playPause();
                        if (PlayManager.isPlaying() && music.type == 3) {
                            BytedanceTrackerUtil.zbDianTaiStop("系统自动停止");
                        }
                        BytedanceTrackerUtil.saveMusicDetail(detail, item);
                        PlayManager.playOnline(item);

                        // Once playback starts, a bar tap opens the detail page of whatever the
                        // player holds at that moment.
                        playLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Tracker.onClick(v);
                                if (PlayManager.getPlayingMusic() != null)
                                    MusicDetailActivity.launchActivity(getActivity(), PlayManager.getPlayingMusic().contentid + "", PlayManager.getPlayingMusic().id + "", sort)
                                    ;
                            }
                        });
                    }
                });
                playLayout.setVisibility(View.GONE);
            }
        }


        // The sort order is persisted per album id and can be changed by another screen while this
        // one is paused. If the list is built and the stored order differs, the list is reloaded from
        // page 1 with the new order and the arrow is re-rotated. Otherwise only the rows are
        // redrawn so playing and download marks stay current.
        int i = DaoUtils.getDbCardManager().getOrder(id);
        if (adapter != null && i != sort) {
            isRefresh = true;
            sort = i;
            mPage = 1;
            loadData();

            if (sort == 1) {
                sortImg.setRotation(180);
            } else {
                sortImg.setRotation(0);
            }
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Handles presenter replies: what 1001 with arg1 1 is a detail page and arg1 2 is the buy
     * result. The refresh indicator is stopped first on every reply.
     */
    @Override
    public void handleMessage(Message message) {
        finishRefresh();
        if (message.what == 1001) {
            if (message.arg1 == 1) {
                // The whole detail is replaced by the latest reply, so the VIP flags and download
                // flag follow the newest page.
                detail = (MusicAlbumDetail) message.obj;
                if (detail.is_download == 1) {
                    dowmImg.setVisibility(View.VISIBLE);
                } else {
                    dowmImg.setVisibility(View.GONE);
                }
                adapter.setIsVip(detail.is_vip, detail.member_vip, detail.user_audio, detail.vip_image, detail.money, detail.is_download);
                List<Music> list = adapter.getData();

                // A refresh or a range jump replaces the rows with the reply's page; a load-more
                // appends to them.
                if (isRefresh || choosePage) {
                    choosePage = false;
                    isRefresh = false;
                    adapter.setNewData(detail.extend);
                    if ((list != null && mPage < curPage) && isRefresh)
                        adapter.addData(list);
                } else {
                    adapter.addData(detail.extend);
                }

                unDown.clear();
                unDown.addAll(adapter.getData());
                for (Music music : adapter.getData()) {
                    Progress progress = DownloadManager.getInstance().get(music.url);
                    if (progress != null) {
                        if (progress.contentId > 0) {
                            unDown.remove(music);
                            count++;
                        }
                    }
                }

                // A non-empty page records mPage as curPage and allows further loading; an empty
                // page sets curPage to mPage - 1 and ends load-more, e.g. an empty page 4 leaves
                // curPage at 3.
                if (detail.extend != null && detail.extend.size() > 0) {
                    curPage = mPage;
                    adapter.loadMoreComplete();
                } else {
                    curPage = mPage - 1;
                    adapter.loadMoreEnd();
                }
                if (isRefresh && mPage == 1) {
                    ((MusicAlbumActivity) getActivity()).setCommentTv(detail.comments);
                }
            } else if (message.arg1 == 2) {
                refresh();
            }
        }
    }

    /**
     * Requests the page held in mPage with the current sort, tagged arg1 1 so the reply is handled
     * as detail data.
     */
    private void loadData() {
        Message message = Message.obtain(this);
        message.arg1 = 1;
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", id);
        commonParam.put("page", mPage);
        commonParam.put("sort", sort);
        mPresenter.getMusicAlbumDetail(message, commonParam);
    }

    /**
     * 加载更多监听
     */
    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after the one last requested; an empty reply then winds curPage back
        // by one.
        mPage++;
        loadData();
    }

    /**
     * Sets the alpha of the host window, used to dim the screen behind the range picker.
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(attributes);
    }

    /**
     * The picker is created once, with the count and perCount current at that moment, and reused
     * afterwards; the window is dimmed to 0.6 while it shows and restored to 1 on dismiss.
     */
    private void showPop() {
        if (popWindow == null)
            popWindow = new PeriodizationPopWindow(getActivity(), count, perCount);
        popWindow.setOnChooseItemListener(this);
        popWindow.showAtLocation(recyclerView,
                Gravity.BOTTOM, 0, 0);
        bgAlpha(0.6f);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    /**
     * Picker callback: jumps to the chosen page, shows the chosen range label in place of the
     * episode total and marks the reply to replace the list.
     */
    @Override
    public void choose(int mPage, String text) {
        choosePage = true;
        expireTv.setText(text);
        this.mPage = mPage;
        loadData();
    }

    @OnClick(R.id.expireLayout)
    public void chooseExpire() {
        showPop();
    }

    /**
     * Rows of a locked album that are not trial items open the buy dialog; any other row is
     * tracked and opens the detail page with the album id, row id and current sort.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Music music = this.adapter.getItem(position);
        if (detail.is_vip == 1 && detail.member_vip == 0 && detail.user_audio == 0 && music.is_audition == 0) {
            BuyDialog dialog = BuyDialog.create(getActivity());
            dialog.initData(detail.title, id, "音频专辑", detail.anchor.size() > 0 ? detail.anchor.get(0).nickname : "", detail.anchor.size() > 0 ? detail.anchor.get(0).id : "", "", detail.thumb, detail.title, detail.money, Long.parseLong(id));
            dialog.setOnDialogClick(new BuyDialog.OnDialogClickListener() {
                @Override
                public void onBuy() {
                    if (LoginManager.getInstance().isLoginValid()) {
                        buy();
                    } else {
                        LoginActivity.launch(getActivity());
                    }
                }

                @Override
                public void onOpenVip() {

                }
            });
            dialog.show();
        } else {
            AliQtTracker.trackProgramClick(Constants.currentActivity, id, detail.title, music.id + "", music.title, "音频", "");
            MusicDetailActivity.launchActivity(getActivity(), id + "", music.id + "", sort)
            ;
        }
    }

    /**
     * Flips the order between 0 and 1 and saves it per album, which keeps the comparison in
     * onResume quiet for this fragment's own change; it then rotates the arrow and reloads from
     * page 1 as a replacing refresh.
     */
    @OnClick({R.id.sortLayout})
    public void sort() {
        if (sort == 1) {
            sort = 0;
        } else {
            sort = 1;
        }
        DaoUtils.getDbCardManager().updateOrder(id, sort);
        if (sort == 0) {
            sortImg.setRotation(0);
        } else {
            sortImg.setRotation(180);
        }
        mPage = 1;
        isRefresh = true;
        loadData();
    }

    /**
     * Event tagged "29": redraws the play bar from the player's state. It expects a current track
     * and a built list, since both are used without checks.
     */
    @Subscriber(tag = "29")
    public void onEvent(String msg) {
        if (PlayManager.isPlaying()) {
            playTv.setText("正在播放：" + PlayManager.getPlayingMusic().title);
            animImg.setVisibility(View.VISIBLE);
            animImg.setAnimation("playmusic.json");
            animImg.loop(true);
            animImg.playAnimation();
            playTv1.setSelected(true);
            playTv1.setText("暂停播放");
        } else {
            playTv.setText("继续播放：" + PlayManager.getPlayingMusic().title);
            playTv1.setSelected(false);
            playTv1.setText("继续播放");
            if (animImg.isAnimating()) {
                animImg.pauseAnimation();
            }
            animImg.setVisibility(View.GONE);
            // In the paused state a bar tap passes the gate, toggles playback and opens the detail
            // page.
            playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (!showVipBuy(PlayManager.getPlayingMusic().is_audition)) return;
                    PlayManager.playPause();
                    MusicDetailActivity.launchActivity(getActivity(), PlayManager.getPlayingMusic().contentid + "", PlayManager.getPlayingMusic().id + "", sort)
                    ;
                }
            });
            playLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    BytedanceTrackerUtil.startOrStopYinPin();
                    PlayManager.playPause();
                }
            });
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Playback state change: updates the bar text and animation the same way; the pause button is
     * rebound in both states.
     */
    @Subscriber
    public void onEvent(StatusChangedEvent event) {
        nowStatu = event.isPlaying();
        if (event.isPlaying()) {
            playTv.setText("正在播放：" + PlayManager.getPlayingMusic().title);
            animImg.setVisibility(View.VISIBLE);
            animImg.setAnimation("playmusic.json");
            animImg.loop(true);
            animImg.playAnimation();
            playTv1.setSelected(true);
            playTv1.setText("暂停播放");
        } else {
            playTv.setText("继续播放：" + PlayManager.getPlayingMusic().title);
            if (animImg.isAnimating()) {
                animImg.pauseAnimation();
            }
            animImg.setVisibility(View.GONE);
            playTv1.setSelected(false);
            playTv1.setText("继续播放");
            playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (!showVipBuy(PlayManager.getPlayingMusic().is_audition)) return;
                    PlayManager.playPause();
                    MusicDetailActivity.launchActivity(getActivity(), PlayManager.getPlayingMusic().contentid + "", PlayManager.getPlayingMusic().id + "", sort)
                    ;
                }
            });
        }
        playLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                BytedanceTrackerUtil.startOrStopYinPin();
                PlayManager.playPause();
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * A pull-down reloads the page just before the last loaded one and replaces the list; curPage
     * 3 gives page 2, while curPage 0 or 1 gives page 1.
     */
    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                if (curPage <= 1) {
                    mPage = 1;
                } else {
                    mPage = curPage - 1;
                }
                loadData();
            }
        });
    }

    /**
     * Stops the pull-to-refresh indicator; handleMessage calls it on every reply.
     */
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * Lets the adapter unregister itself, but only when the list was built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) adapter.unRegister();
    }

    /**
     * Full reload from page 1 that replaces the list; it runs after a buy reply.
     */
    public void refresh() {
        isRefresh = true;
        mPage = 1;
        loadData();
    }
}
