/*
 * Shows one audio album. The header (cover, title, episode count, VIP mark) comes from a presenter
 * request whose reply arrives in handleMessage. The track list is the album's locally downloaded
 * episodes, read from DownloadManager in pages of 50 by album name and sort order. initData sets
 * up the adapter, starts the header request and adds the playback control fragment. onResume
 * reloads page 1 and rebuilds the play bar from PlayManager or the last stored track, and sort,
 * refresh and load-more reuse the same paging rule.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.event.MetaChangedEvent;
import com.calratra.radiopeanut.event.StatusChangedEvent;
import com.calratra.radiopeanut.manager.DownloadManager;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.Progress;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.info.detail.MusicAlbumDetail;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.fragment.PlayControlFragment;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.MusicItemAdapter;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.TitleBar;
import com.calratra.radiopeanut.widget.dialog.BuyDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

public class MusicAlbumActivity extends BaseActivity<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initData and used only to load the cover into showImg once detail arrives.
     */
    private ImageManager imageManager;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    /**
     * Album id from the launch intent: sent as cid to the presenter, used as the key of the saved
     * sort order, and compared with the playing track's contentid.
     */
    private String id;
    @BindView(R.id.playTv)
    TextView playTv;
    @BindView(R.id.playLayout)
    RelativeLayout playLayout;
    @BindView(R.id.playIcon)
    View playIcon;
    @BindView(R.id.animImg)
    LottieAnimationView animImg;
    @BindView(R.id.delTv)
    View delTv;
    @BindView(R.id.desTv)
    TextView desTv;
    /**
     * Holds the playback control area; it is shown when something is playing at startup or when
     * track metadata changes.
     */
    @BindView(R.id.fragment)
    View container;
    PlayControlFragment playControlFragment;
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public int initView(Bundle savedInstanceState) {

        return R.layout.activity_music_album1;
    }

    /**
     * Any track-metadata change reveals the control area, then the fragment updates its own
     * display.
     */
    @Subscriber
    public void onEvent(MetaChangedEvent changedEvent){
        if (container != null)
            if (container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }
        playControlFragment.onEvent(changedEvent);

    }

    @Subscriber
    public void onEvent(StatusChangedEvent statusChangedEvent){
        playControlFragment.onEvent(statusChangedEvent);

    }
    /**
     * Album title from the intent; it is also the key for every downloaded-episode query, the
     * download-count match and the batch screen.
     */
    private String albumName;
    @OnClick(R.id.sortImg)
    public void sort() {
        sort = sort == 1 ? 0 : 1;
        DaoUtils.getDbCardManager().updateOrder(id, sort);
        if (sort == 0) {
            sortTv.setText("正序");
            sortImg.setRotation(0);
        } else {
            sortTv.setText("倒序");
            sortImg.setRotation(180);
        }
        // Paging restarts so the new order begins at the first page instead of being appended to
        // the old list.
        mPage = 1;
        List<Progress> downloadData = DownloadManager.getInstance().getDownloadedDataByAlbum(albumName, mPage, sort);
        if (downloadData != null)
            musicItemAdapter.setNewData(downloadData);
        // Pages hold 50 items, so a missing or short page ends loading more while a full page
        // allows another request. For example, 50 items lead to loadMoreComplete and 12 items lead
        // to loadMoreEnd.
        if (downloadData == null || downloadData.size() < 50)
            musicItemAdapter.loadMoreEnd(true);
        else
            musicItemAdapter.loadMoreComplete();
    }

    /**
     * Pull-to-refresh rereads page 1 of local downloads only; the album detail is not requested
     * again.
     */
    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                List<Progress> downloadData = DownloadManager.getInstance().getDownloadedDataByAlbum(
                        albumName, mPage, sort);
                // The list is already in hand, so the spinner can stop before the adapter is
                // updated.
                refreshLayout.finishRefresh();
                if (downloadData != null)
                    musicItemAdapter.setNewData(downloadData);
                if (downloadData == null || downloadData.size() < 50)
                    musicItemAdapter.loadMoreEnd(true);
                else
                    musicItemAdapter.loadMoreComplete();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        albumName = getIntent().getStringExtra("extra_title");
        id = getIntent().getStringExtra("extra_id");

        // A missing or "0" id closes the screen before any view or request is set up.
        if (TextUtils.isEmpty(id) || "0".equals(id)) {
            finish();
            return;
        }
        imageManager = new ImageManager(this);
        titleBar.setTitle(albumName);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        musicItemAdapter = new MusicItemAdapter();
        recyclerView.setAdapter(musicItemAdapter);
        musicItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the stored track by content id and album id, and plays it only when its
                // downStatus is above 0. The detail screen opens either way.
                Progress progress = musicItemAdapter.getItem(position);
                Music music = DaoUtils.getDbMusicManager().queryData(progress.contentId, (int) progress.albumId);
                if (music != null && music.downStatus > 0){
                    PlayManager.playOnline(music);
                }
                // For albumId -1 only the content id is passed; otherwise both the album and
                // content ids go to the detail screen.
                if (progress.albumId == -1) {
                    MusicDetailActivity.launchActivity(MusicAlbumActivity.this, "" + progress.contentId);
                } else {
                    MusicDetailActivity.launchActivity(MusicAlbumActivity.this, "" + progress.albumId, "" + progress.contentId, 0);
                }
            }
        });
        musicItemAdapter.setOnLoadMoreListener(this, recyclerView);

        // The loading state is cleared by stateMain in onResume or when the detail reply arrives.
        stateLoading();
        loadData();
        initRefresh();
        // The batch screen gets type 2 and the album name, not the id, under extra_id, matching
        // the name-keyed download queries.
        delTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Intent intent = new Intent(MusicAlbumActivity.this, BatchActivity.class);
                intent.putExtra("extra_type", 2);
                intent.putExtra("extra_id", albumName);
                startActivity(intent);
            }
        });
        // Reveals the control area at once if audio is already playing, since that needs no
        // metadata event.
        if (PlayManager.isPlaying()){
            container.setVisibility(View.VISIBLE);
        }

        // Both event handlers call into this fragment, so it must exist before playback events are
        // delivered.
        playControlFragment = new PlayControlFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.controls_container, playControlFragment).commit();
    }



    private MusicItemAdapter musicItemAdapter;

    /**
     * 1-based page of the downloaded list; reset to 1 on every full reload and advanced only by
     * load-more.
     */
    private int mPage = 1;

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("hs_album_page");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the tracked content type as audio album for later tracking calls from this screen.
        Constants.TRACK_CONTENT_TYPE = "音频专辑";
        AliQtTracker.onPageStart("hs_album_page");
        // Restores this album's saved order; only sort 1 changes the label and arrow here.
        sort = DaoUtils.getDbCardManager().getOrder(id);
        if (sort == 1) {
            sortImg.setRotation(180);
            sortTv.setText("倒序");
        }
        // Reloads from page 1 on each resume, so downloads or deletions made on other screens show
        // up.
        mPage = 1;
        stateLoading();
        List<Progress> downloadData = DownloadManager.getInstance().getDownloadedDataByAlbum(albumName, mPage, sort);
        stateMain();
        if (downloadData != null)
            musicItemAdapter.setNewData(downloadData);
        if (downloadData == null || downloadData.size() < 50)
            musicItemAdapter.loadMoreEnd(true);
        else
            musicItemAdapter.loadMoreComplete();

        // The header shows only when the album has downloads. Its count comes from the first
        // query2 entry whose albumName matches; if none matches, the text is left unchanged.
        if (downloadData != null && downloadData.size() > 0) {
            headLayout.setVisibility(View.VISIBLE);
            List<Progress> downList = DownloadManager.getInstance().query2();
            for (Progress progress : downList) {
                if (albumName.equals(progress.albumName)) {
                    desTv.setText("已下载" + progress.count + "集 ");
                    break;
                }
            }
        } else {
            headLayout.setVisibility(View.GONE);
        }

        // The play bar belongs to this album when the playing track's contentid, turned into a
        // string, equals id.
        if (PlayManager.getPlayingMusic() != null && (PlayManager.getPlayingMusic().contentid + "").equals(id)) {
            playLayout.setVisibility(View.VISIBLE);
            // While playing, the looped animation replaces the static icon; while paused, the
            // animation stops and the icon returns.
            if (PlayManager.isPlaying()) {
                playTv.setText("正在播放：" + PlayManager.getPlayingMusic().title);
                playIcon.setVisibility(View.GONE);
                animImg.setVisibility(View.VISIBLE);
                animImg.setAnimation("playmusic.json");
                animImg.loop(true);
                animImg.playAnimation();
            } else {
                playTv.setText("继续播放：" + PlayManager.getPlayingMusic().title);
                if (animImg.isAnimating())
                    animImg.pauseAnimation();
                animImg.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
            }
            playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Paused playback is resumed before the current track's detail screen opens.
                    if (!PlayManager.isPlaying())
                        PlayManager.playPause();
                    MusicDetailActivity.launchActivity(MusicAlbumActivity.this, "" + PlayManager.getPlayingMusic().contentid, "" + PlayManager.getPlayingMusic().id,0);
                }
            });
        } else {
            // Nothing from this album is playing, so the last stored track for id is used instead.
            // It is offered as a resume entry only when its type is 4 and its id is positive;
            // otherwise the bar is hidden.
            Music music = DaoUtils.getDbMusicManager().querySingleData(id);
            if (music != null && music.type == 4 && music.id > 0) {
                playTv.setText("继续播放：" + music.title);
                if (animImg.isAnimating())
                    animImg.pauseAnimation();
                animImg.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
                playLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // Starts the stored track, then opens the detail screen for whatever
                        // PlayManager reports as playing.
                        PlayManager.playOnline(music);
                        MusicDetailActivity.launchActivity(MusicAlbumActivity.this, "" + PlayManager.getPlayingMusic().contentid, "" + PlayManager.getPlayingMusic().id,0);
                    }
                });
            } else {
                playLayout.setVisibility(View.GONE);
            }


        }
    }


    /**
     * arg1 1 tags this as the detail request, so handleMessage can tell its reply from a purchase
     * reply (tag 10).
     */
    private void loadData() {
        Message message = Message.obtain(MusicAlbumActivity.this);
        message.arg1 = 1;
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", id);
        commonParam.put("page", 1);
        commonParam.put("pcount", 1);
        mPresenter.getMusicAlbumDetail(message, commonParam);
    }

    /**
     * Null until the first detail reply; onDown does nothing before then.
     */
    MusicAlbumDetail detail;
    @OnClick(R.id.downImg)
    public void onDown() {
        if (detail == null){
            return;
        }
        // A VIP album that the user neither has membership for nor has bought opens the purchase
        // dialog instead of the download screen. For example, is_vip 1, member_vip 0 and
        // user_audio 0 show the dialog, while user_audio 1 goes straight to downloads.
        if (detail.is_vip == 1 && detail.member_vip != 1 && detail.user_audio != 1){
            BuyDialog dialog = BuyDialog.create(this);
            // The first anchor supplies nickname and id, with empty strings when there is none. id
            // must be numeric here, since it is parsed with Long.valueOf.
            dialog.initData(detail.title,id,"音频专辑",detail.anchor.size() > 0 ? detail.anchor.get(0).nickname : "",detail.anchor.size() > 0 ? detail.anchor.get(0).id : "","",detail.thumb,detail.title,detail.money,Long.valueOf(id));
            dialog.setOnDialogClick(new BuyDialog.OnDialogClickListener() {
                @Override
                public void onBuy() {
                    // Buying needs a valid login; otherwise the login screen opens and buy is not
                    // retried afterwards.
                    if (LoginManager.getInstance().isLoginValid()){
                        buy();
                    }else {
                        LoginActivity.launch(MusicAlbumActivity.this);
                    }
                }

                @Override
                public void onOpenVip() {

                }
            });
            dialog.show();
            return;
        }
        // The download selection screen receives the album id, the cover image and the album name.
        Intent intent = new Intent(this, DownMoreActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_stringinfo", detail.thumb);
        intent.putExtra("extra_title", albumName);
        startActivity(intent);
    }
    /**
     * Sends cid and the album price with tag 10; the reply lands in the purchase branch of
     * handleMessage.
     */
    private void buy() {
        Message message = Message.obtain(MusicAlbumActivity.this);
        message.arg1 = 10;
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", id);
        commonParam.put("money", detail.money);
        mPresenter.buyMusicAlbum(message, commonParam);
    }
    private View initHeader() {
        View headView = getLayoutInflater().inflate(R.layout.recycle_header_downmusic, null);
        headView.findViewById(R.id.downImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (detail == null)
                    return;
                Intent intent = new Intent(MusicAlbumActivity.this, DownMoreActivity.class);
                intent.putExtra("extra_id", id);
                intent.putExtra("extra_stringinfo", detail.thumb);
                intent.putExtra("extra_title", albumName);
                startActivity(intent);
            }
        });
        return headView;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @BindView(R.id.headLayout)
    View headLayout;

    @BindView(R.id.showImg)
    RoundedImageView showImg;

    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.vipImg)
    View vipImg;
    @BindView(R.id.statusTv)
    TextView statusTv;

    @Override
    public void handleMessage(Message msg) {
        // Only replies with what 1001 are handled; arg1 holds the tag set when the request was
        // built.
        if (msg.what == 1001) {
            if (msg.arg1 == 1) {
                stateMain();
                // Storing detail enables onDown; the VIP mark is only ever shown here, never
                // hidden.
                detail = (MusicAlbumDetail) msg.obj;
                imageManager.ShowImage(detail.thumb, showImg);
                titleTv.setText(detail.title);
                statusTv.setText(detail.sum + "集");
                if (detail.is_vip == 1){
                    vipImg.setVisibility(View.VISIBLE);
                }
            }else if (msg.arg1 == 10){
                shortToast("购买成功");
                // Marks the album as bought locally so the next download tap skips the dialog,
                // then fetches detail again.
                detail.user_audio = 1;
                loadData();
            }
        }
    }

    @BindView(R.id.sortImg)
    ImageView sortImg;

    @BindView(R.id.text)
    TextView sortTv;

    /**
     * 正序 0   倒序 1
     */
    private int sort;

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next 50-item page in the current order and appends it; the same short-page
        // rule as sort decides whether more can be requested.
        mPage++;
        List<Progress> downloadData = DownloadManager.getInstance().getDownloadedDataByAlbum(albumName, mPage, sort);
        if (downloadData != null)
            musicItemAdapter.addData(downloadData);
        if (downloadData == null || downloadData.size() < 50)
            musicItemAdapter.loadMoreEnd(true);
        else
            musicItemAdapter.loadMoreComplete();
    }
}
