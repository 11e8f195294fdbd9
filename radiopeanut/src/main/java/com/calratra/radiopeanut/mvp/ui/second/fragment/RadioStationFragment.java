/*
 * Drives a radio-station screen: a horizontally snapping header carousel of live stations with a
 * quick-play button, and a paged lower list of more stations grouped into sections. Data arrives
 * asynchronously through the presenter, and every reply comes back in handleMessage with arg1
 * naming the request (1 index, 2 next page, 3 or 5 login result, 4 latest live, ENTER_ROOM room
 * details). Tapping a carousel card runs the chain getLastId, then getLiveData, then enterRoom,
 * which opens either a web live page or one of two native live activities, and isLoading blocks
 * new taps while that chain runs. Quick play builds a Music of type 3 and hands it to PlayManager,
 * while clickPlay decides whether settling the carousel on another station switches playback too.
 * The isLoaded flag, set in loadData and cleared once the header has handled the reply, keeps
 * index requests from overlapping.
 */
package com.calratra.radiopeanut.mvp.ui.second.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.markmjw.platform.util.GsonUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.event.MetaChangedEvent;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioList;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.modle.radio.RaidoList;
import com.calratra.radiopeanut.mvp.presenter.RadioPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LiveWebActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.ProgramListActivity;
import com.calratra.radiopeanut.mvp.ui.second.adapter.MyAdapter1;
import com.calratra.radiopeanut.mvp.ui.second.adapter.RadioAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivityForLiver;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.UserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.widget.MaequeeText;
import com.calratra.radiopeanut.widget.NoScrollGridView;
import com.calratra.radiopeanut.widget.OverlapItemDecoration;
import com.calratra.radiopeanut.widget.ScaleLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

import org.simple.eventbus.Subscriber;

/**
 * Also acts as the lower list's load-more listener; onLoadMoreRequested advances mPage before each
 * page request.
 */
public class RadioStationFragment extends SimpleFragment<RadioPresent> implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Ensures the login-dependent request block in initData runs at most once per fragment
     * instance.
     */
    private boolean mHasReqData = false;
    @BindView(R.id.headerRv)
    RecyclerView headerRv;
    private int firstVisibleItem, lastVisibleItem, visibleCount;
    private NoScrollGridView virtualGv;
    /**
     * Lower list adapter; its data is replaced from the index reply and appended to by each
     * load-more page.
     */
    private RadioAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.contentTv)
    TextView contentTv;
    /**
     * Station the current action refers to: set by a card tap and by the carousel coming to rest,
     * then read by enterRoom for names, image and the history record.
     */
    private RadioInfo mRadioInfo;
    @BindView(R.id.titleName)
    MaequeeText titleName;
    @BindView(R.id.playIcon)
    View playIcon;
    @BindView(R.id.animImg)
    LottieAnimationView animImg;
    /**
     * isLoading drops carousel taps while a room entry is in progress; clickPlay, set by the
     * quick-play button, makes each idle carousel stop start playing the centred station.
     */
    private boolean isLoading,clickPlay;
    /**
     * arg1 code that tags room-detail requests so handleMessage can route their replies.
     */
    private static final int ENTER_ROOM = 111;
    @BindView(R.id.headerLayout)
    View headerLayout;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tipsTv)
    View tipsTv;
    @BindView(R.id.moreTv)
    View moreTv;
    /**
     * Latest room-detail reply, kept so the arg1 5 login callback can resume entering the room.
     */
    EnterLiveInfo enterLiveInfo;
    /**
     * maxid is the paging cursor from the server, sent as max_id only when positive; mPage starts
     * at 1 and is incremented before each load-more request, so the first extra page asked for is
     * 2.
     */
    private int maxid, mPage = 1;
    @BindView(R.id.listenTv)
    View listenTv;
    @BindView(R.id.headerVp)
    ViewPager headerVp;
    /**
     * Created once in setHeaderVp; its visible positions identify the centred station for the
     * title, quick play and program list.
     */
    ScaleLayoutManager scaleLayoutManager;
    /**
     * Cached in initData before setHeaderVp can run; used for the carousel padding, the decoration
     * offset and the card adapter.
     */
    private int screenWidth;

    @Override
    public void onResume() {
        super.onResume();
        // getUserVisibleHint is false for a page that resumes while not shown, so the black
        // navigation bar is applied only when this page is the visible one.
        if (getUserVisibleHint()) {
            ImmersionBar.with(this)
                    .navigationBarColor(R.color.black)
                    .keyboardEnable(true)
                    .statusBarDarkFont(false)
                    .init();
        }
        // animImg is null before the views are bound, so the indicator sync is skipped then.
        if (animImg != null) {

            Music music = PlayManager.getPlayingMusic();
            if (music != null) {
                // The playing indicator stays visible only while an item of type 3, the type this
                // screen gives its own quick-play items, is actually playing; otherwise it is
                // paused and hidden.
                if (PlayManager.isPlaying() && PlayManager.getPlayingMusic().type == 3) {
                    animImg.setVisibility(View.VISIBLE);
                    animImg.setAnimation("playmusic.json");
                    animImg.loop(true);
                    animImg.playAnimation();
                } else {
                    if (animImg.isAnimating()) {
                        animImg.pauseAnimation();
                    }
                    animImg.setVisibility(View.GONE);
                }
            } else {
                if (animImg.isAnimating()) {
                    animImg.pauseAnimation();
                }
                animImg.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_radiostation, container, false);
    }


    @Override
    public void initData() {
        super.initData();
        // Must be read before initHeader and setHeaderVp, which size the carousel from it.
        screenWidth = PixelUtil.getScreenWidth(getActivity());
        ImmersionBar.with(this)
                .navigationBarColor(R.color.black)
                .keyboardEnable(true)
                .statusBarDarkFont(false)
                .init();
        adapter = new RadioAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        initHeader();

        // Registers load-more on the lower list; onLoadMoreRequested then fetches further pages
        // through loadMoreOther.
        adapter.setOnLoadMoreListener(this, recyclerView);
        initRefresh();
        stateLoading();
        // Pull-to-refresh stays off until setHeaderVp has handled the first index reply and
        // enables it.
        refreshLayout.setEnableRefresh(false);
        // First index request; loadData sets isLoaded, so the loadData call below is ignored
        // unless the header has already settled and cleared the flag.
        loadData();
        // With a valid app login, also makes sure the live-room login exists: if it is already
        // valid only loadData is tried, otherwise autoLogin is sent with arg1 3 and its success
        // reply calls loadData again.
        if (LoginManager.getInstance().isLoginValid()) {
            if (!mHasReqData) {
                mHasReqData = true;
                stateLoading();
                if (YDZBLoginManager.getInstance().isLoginValid()) {
                    loadData();
                } else {
                    Message message = Message.obtain(this);
                    message.arg1 = 3;
                    mPresenter.autoLogin(message);
                }
            }
        }
    }

    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting mPage makes the next load-more request ask for page 2 again; loadData
                // itself sends no page and is skipped while an earlier index load has not settled.
                mPage = 1;
                loadData();
            }
        });
    }

    /**
     * Called at the top of handleMessage, so any presenter reply, success or failure, stops the
     * pull-to-refresh spinner.
     */
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Events tagged "10" only stop and hide the playing indicator; the String payload is ignored.
     */
    @Subscriber(tag = "10")
    public void onEvent(String refresh) {
        if (animImg != null) {
            if (animImg.isAnimating()) {
                animImg.pauseAnimation();
            }
            animImg.setVisibility(View.GONE);
        }
    }

    private void initHeader() {
        // 头部
        int p = (int) (((PixelUtil.getScreenWidth(getActivity()) / 3f) * 0.12));
        // The casts require headerRv and headerVp to sit in a RelativeLayout; any other parent
        // layout throws ClassCastException here.
        RelativeLayout.LayoutParams lp = (RelativeLayout .LayoutParams) headerRv.getLayoutParams();//获取当前控件的布局对象
        lp.setMargins(p, PixelUtil.dp2px(28), p, 0);
        headerRv.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp1 = (RelativeLayout .LayoutParams) headerVp.getLayoutParams();//获取当前控件的布局对象
        // Centres a 100 dp wide pager: if dp2px(100) gives 300 px on a 1080 px screen, each side
        // margin is (1080 − 300) / 2 = 390 px.
        int pl = (PixelUtil.getScreenWidth(getActivity()) - PixelUtil.dp2px(100)) / 2;
        lp1.setMargins(pl, 0, pl, 0);

        headerVp.setLayoutParams(lp1);

        // With clipChildren off, pager children may draw outside the pager's 100 dp bounds into
        // those margins.
        headerVp.setClipChildren(false);


    }

    /**
     * First step of entering a station's room: asks for the station's latest live under bsid, and
     * the arg1 4 reply either stops with a toast or continues to getLiveData.
     */
    private void getLastId(int room_id) {
        CommonParam param = new CommonParam();
        param.put("bsid", room_id);
        mPresenter.getLastLive(Message.obtain(this, 4), param);
    }

    /**
     * Second step: requests room details for a live id, tagged ENTER_ROOM; is_login = 1 is added
     * only when the app login is not valid, and the reply goes to the ENTER_ROOM branch of
     * handleMessage.
     */
    private void getLiveData(String id) {

        Message message1 = Message.obtain(this);
        message1.arg1 = ENTER_ROOM;
        CommonParam param = new CommonParam();
        param.put("live_id", id);
        if (!LoginManager.getInstance().isLoginValid()) {
            param.put("is_login", 1);
        }
        mPresenter.enterLiveRoomNew(message1, param);

    }

    @Subscriber
    public void onEvent(MetaChangedEvent event) {
        if (animImg == null) {
            return;
        }
        if (event.getMusic().type != 3) {
            if (animImg.isAnimating()) {
                animImg.pauseAnimation();
            }
            animImg.setVisibility(View.GONE);
            clickPlay=false;
        }
    }

    /**
     * Set when loadData sends an index request and cleared only in setHeaderVp: at once for an
     * empty room list, 200 ms later otherwise.
     */
    private boolean isLoaded;

    /**
     * Sends the index request with arg1 1 and no parameters; while isLoaded is set it returns
     * without sending, so only an index reply reaching setHeaderVp re-enables it.
     */
    private void loadData() {
        if (isLoaded) {
            return;
        }
        isLoaded = true;
        Message message = Message.obtain(this);
        message.arg1 = 1;
        CommonParam param = new CommonParam();
        mPresenter.getRadioIndex(message, param);

    }

    //更多其他电台
    private void loadMoreOther() {
        // Requests the page in mPage with arg1 2 and is_show_network = 1; max_id is the cursor
        // from the last index or page reply and is left out while it is 0 or negative.
        Message message = Message.obtain(this);
        message.arg1 = 2;
        CommonParam param = new CommonParam();
        param.put("page", mPage);
        param.put("is_show_network", 1);
        if (maxid > 0) {
            param.put("max_id", maxid);
        }
        mPresenter.getMoreOtherRadio(message, param);
    }

    @Override
    public RadioPresent obtainPresenter() {
        return new RadioPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Routes every presenter reply: what 1001 marks success and arg1 names the request; any other
     * what value is handled as a failure, where only room-detail and latest-live failures get
     * extra handling.
     */
    @Override
    public void handleMessage(Message message) {
        finishRefresh();
        if (message.what == 1001) {
            // Latest-live reply: a live_id of 0 or less means nothing is on air, so playback is
            // paused, the tap lock released and a toast shown; otherwise room details are
            // requested.
            if (message.arg1 == 4) {
                NextLive nextLive = (NextLive) message.obj;
                if (Integer.valueOf(nextLive.live_id) <= 0) {
                    if (PlayManager.isPlaying()) {
                        PlayManager.playPause();
                    }
                    isLoading = false;
                    hideLoading();
                    shortToast("暂无直播");
                    return;
                }
                getLiveData(nextLive.live_id);
            } else if (message.arg1 == 1) {
                // Index reply: the room list feeds the carousel, and the virtual and other lists
                // become up to two sections tagged 1 and 2, in that order; null or empty lists are
                // left out, so the lower list can end up empty.
                RadioList radioList = (RadioList) message.obj;
                maxid = radioList.max_id;
                stateMain();
                setHeaderVp(radioList.room);
                List<RaidoList> raidoLists = new ArrayList<>();
                if (radioList.virtual != null && radioList.virtual.size() > 0) {
                    raidoLists.add(new RaidoList(radioList.virtual, 1));
                }
                if (radioList.other != null && radioList.other.size() > 0) {
                    raidoLists.add(new RaidoList(radioList.other, 2));
                }
                adapter.setNewData(raidoLists);
                // Load-more stays open only when the index returned other stations; otherwise the
                // list is marked as having no more pages.
                if (radioList.other != null && radioList.other.size() > 0) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }

            } else if (message.arg1 == 2) {
                // Page reply: rows are appended, the new cursor is taken from arg2, and a null or
                // empty page ends load-more.
                List<RadioInfo> radioInfos = (List<RadioInfo>) message.obj;
                maxid = message.arg2;
                adapter.addData(radioInfos);
                if (radioInfos != null && radioInfos.size() > 0) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            } else if (ENTER_ROOM == message.arg1) {

                // Room-detail reply. Without a valid app login the room opens as a web page
                // instead, passing anchor nicknames each followed by "、", the last separator kept
                // here, unlike in enterRoom.
                enterLiveInfo = (EnterLiveInfo) message.obj;
                if(!LoginManager.getInstance().isLoginValid()){
                    hideLoading();
                    isLoading = false;
                    StringBuffer anchorInfo = new StringBuffer();
                    if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
                        for (AnchorInfo info : enterLiveInfo.anchor) {
                            anchorInfo.append(info.nickname + "、");
                        }
                    }
                    LiveWebActivity.launch(getActivity(), enterLiveInfo.h5_ur, enterLiveInfo.title, enterLiveInfo.live_id + "", enterLiveInfo.bsid, enterLiveInfo.cover, enterLiveInfo.bs_stream, enterLiveInfo.bs_stream_backup, anchorInfo.toString());
                    return;
                }
                // Stream status 2 selects play_url as a video stream; any other status plays
                // bs_stream_backup as audio, so status 1, for example, gives isVideo false and the
                // backup URL.
                String playUrl = enterLiveInfo.play_url;
                boolean isVideo = true;
                if (enterLiveInfo.stream_status == 2) {
                    isVideo = true;
                } else {
                    isVideo = false;
                    playUrl = enterLiveInfo.bs_stream_backup;
                }
                enterRoom(enterLiveInfo, playUrl, isVideo);
            } else if (3 == message.arg1) {
                // Auto-login reply: on error_code 0 the index is reloaded, the returned user
                // stored and the live-room login started without a callback; a non-zero code
                // leaves everything as it was.
                ResponseBase<UserInfo> base = (ResponseBase<UserInfo>) message.obj;
                if (base.error_code == 0) {
                    loadData();
                    YDZBLoginManager.getInstance().setUserInfo(base.data);
                    YDZBLoginManager.getInstance().login(null);
                }
            } else if (message.arg1 == 5) {
                // Same login handling as arg1 3, but once the live-room login succeeds the stored
                // enterLiveInfo resumes the room entry with the same web-or-native choice as the
                // ENTER_ROOM branch; a failed login does nothing.
                ResponseBase<UserInfo> base = (ResponseBase<UserInfo>) message.obj;
                if (base.error_code == 0) {
                    loadData();
                    YDZBLoginManager.getInstance().setUserInfo(base.data);
                    YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                        @Override
                        public void onSuccess() {

                            if (enterLiveInfo != null) {
                                if(!LoginManager.getInstance().isLoginValid()){
                                    StringBuffer anchorInfo = new StringBuffer();
                                    if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
                                        for (AnchorInfo info : enterLiveInfo.anchor) {
                                            anchorInfo.append(info.nickname + "、");
                                        }
                                    }
                                    LiveWebActivity.launch(getActivity(), enterLiveInfo.h5_ur, enterLiveInfo.title, enterLiveInfo.live_id + "", enterLiveInfo.bsid, enterLiveInfo.cover, enterLiveInfo.bs_stream, enterLiveInfo.bs_stream_backup, anchorInfo.toString());
                                    hideLoading();
                                    isLoading = false;
                                    return;
                                }
                                String playUrl = enterLiveInfo.play_url;
                                boolean isVideo = true;
                                if (enterLiveInfo.stream_status == 2) {
                                    isVideo = true;
                                } else {
                                    isVideo = false;
                                    playUrl = enterLiveInfo.bs_stream_backup;
                                }
                                enterRoom(enterLiveInfo,playUrl,isVideo);
                            }

                        }

                        @Override
                        public void onFailed() {


                        }
                    });


                }

            }
        } else {
            // Failure path: a failed room-detail request releases the tap lock and asks for the
            // index again, which is ignored while isLoaded is set; a failed latest-live request
            // only releases the lock.
            hideLoading();
            if (ENTER_ROOM == message.arg1) {
                isLoading = false;
                mPage = 1;
                loadData();
            } else if (message.arg1 == 4) {
                isLoading = false;
            }
        }
    }
    @Subscriber
    public void onEvent(RefreshEvent event) {
        // Only records the event in the refresh flag.
        refresh = true;
    }

    /**
     * An empty msg makes enterRoom store the station with type 1, a non-empty one with type 4; it
     * is passed to the live activity and reset to empty after each launch.
     */
    String msg = "";
    private boolean refresh;

    /**
     * Last step of entering a room: registers a RoomInfo with the shared live-room instance,
     * builds the anchor list, then launches the viewer activity for role 2 or the other activity
     * for any other role, and records mRadioInfo in the local radio database.
     */
    private void enterRoom( EnterLiveInfo enterLiveInfo, String playUrl, boolean isVideo) {
        if (TextUtils.isEmpty(msg)) {
            mRadioInfo.type = 1;
        } else {
            mRadioInfo.type = 4;
        }
        RoomInfo roomInfo = new RoomInfo();
        // The mixed play URL is filled only for video; audio rooms get an empty string and the URL
        // reaches the activity through its launch arguments instead.
        if (isVideo) {
            roomInfo.mixedPlayURL = playUrl;
        } else {
            roomInfo.mixedPlayURL = "";
        }

        roomInfo.roomID = enterLiveInfo.room_id;
        roomInfo.roomCreator = enterLiveInfo.live_id;
        MLVBLiveRoom.sharedInstance(getActivity()).addRoom(roomInfo);
        // Nicknames are joined with "、" and the trailing separator is removed inside the launch
        // argument, e.g. "A、B、" becomes "A、B"; only one launch runs per call, so it is removed
        // once.
        StringBuffer anchorInfo = new StringBuffer();
        if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
            for (AnchorInfo info : enterLiveInfo.anchor) {
                anchorInfo.append(info.nickname + "、");
            }
        }
        // With the live-room login already valid, launch at once, first copying the app user's
        // nickname into the live-room user when the two differ.
        if (YDZBLoginManager.getInstance().isLoginValid()) {
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)) {
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            }

            if (enterLiveInfo.role == 2) {
                YDZBWatchFMLiveActivity.launch(getActivity(), playUrl, Integer.valueOf(enterLiveInfo.bsid), enterLiveInfo.notice, mRadioInfo.name
                        , enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id,
                        mRadioInfo.img, enterLiveInfo.bs_stream, mRadioInfo.name, enterLiveInfo.live_id, isVideo, false, msg, anchorInfo.length() > 0 ? anchorInfo.deleteCharAt(anchorInfo.length() - 1).toString() : "", enterLiveInfo.title);
            } else {
                YDZBWatchFMLiveActivityForLiver.launch(getActivity(), playUrl, Integer.valueOf(enterLiveInfo.bsid), enterLiveInfo.notice, mRadioInfo.name
                        , enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id,
                        mRadioInfo.img, enterLiveInfo.bs_stream, mRadioInfo.name, enterLiveInfo.live_id, isVideo, false, msg, anchorInfo.length() > 0 ? anchorInfo.deleteCharAt(anchorInfo.length() - 1).toString() : "", enterLiveInfo.title);
            }
            hideLoading();

            DaoUtils.getDbRaidoManager().insertRadioModel(mRadioInfo);
            msg = "";
        } else {
            // Otherwise log in first and launch from the callback; on failure only a toast is
            // shown and no history record is written.
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    if (enterLiveInfo.role == 2) {
                        YDZBWatchFMLiveActivity.launch(getActivity(), playUrl, Integer.valueOf(enterLiveInfo.bsid), enterLiveInfo.notice, mRadioInfo.name
                                , enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id,
                                mRadioInfo.img, enterLiveInfo.bs_stream, mRadioInfo.name, enterLiveInfo.live_id, isVideo, false, msg, anchorInfo.length() > 0 ? anchorInfo.deleteCharAt(anchorInfo.length() - 1).toString() : "", enterLiveInfo.title);
                    } else {
                        YDZBWatchFMLiveActivityForLiver.launch(getActivity(), playUrl, Integer.valueOf(enterLiveInfo.bsid), enterLiveInfo.notice, mRadioInfo.name
                                , enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id,
                                mRadioInfo.img, enterLiveInfo.bs_stream, mRadioInfo.name, enterLiveInfo.live_id, isVideo, false, msg, anchorInfo.length() > 0 ? anchorInfo.deleteCharAt(anchorInfo.length() - 1).toString() : "", enterLiveInfo.title);

                    }

                    DaoUtils.getDbRaidoManager().insertRadioModel(mRadioInfo);
                    msg = "";
                }

                @Override
                public void onFailed() {
                    hideLoading();
                    shortToast("网络不太稳定进入失败，稍后请重新尝试。");
                }
            });
        }
        // Runs 500 ms after the call whichever path is taken, so the tap lock and loading view are
        // cleared even while the login above is still pending.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
                hideLoading();
            }
        }, 500);
    }


    @Override
    public void onLoadMoreRequested() {
        // The increment comes before the request, so after mPage is reset to 1 the first page
        // fetched is 2.
        mPage++;
        loadMoreOther();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The tracking content type is set on every call, visible or not; the indicator sync, bar
        // colours and tab preferences run only when the page becomes visible and the views are
        // bound.
        Constants.TRACK_CONTENT_TYPE = "电台直播";
        if (isVisibleToUser) {
            if (animImg != null) {

                Music music = PlayManager.getPlayingMusic();
                if (music != null) {
                    if (PlayManager.isPlaying() && PlayManager.getPlayingMusic().type == 3) {
                        animImg.setVisibility(View.VISIBLE);
                        animImg.setAnimation("playmusic.json");
                        animImg.loop(true);
                        animImg.playAnimation();
                    } else {
                        if (animImg.isAnimating()) {
                            animImg.pauseAnimation();
                        }
                        animImg.setVisibility(View.GONE);
                    }
                } else {
                    if (animImg.isAnimating()) {
                        animImg.pauseAnimation();
                    }
                    animImg.setVisibility(View.GONE);
                }
                ImmersionBar.with(this)
                        .navigationBarColor(R.color.black)
                        .keyboardEnable(true)
                        .statusBarDarkFont(false)

                        .init();
                TinyPref.getInstance().putString("pre_main_tab_click",
                        "电台");
                TinyPref.getInstance().putString(
                        "pre_homepage_top_tab_click", "无");
            }

        }

    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before initData created the adapter;
        // onDestory runs before super.onDestroy.
        if (adapter != null) {
            adapter.onDestory();
        }
        super.onDestroy();
    }

    @Subscriber(tag = "47")
    public void closeMusic(String caozuo) {
        if (animImg != null) {
            if (animImg.isAnimating()) {
                animImg.pauseAnimation();
            }
            animImg.setVisibility(View.GONE);
        }
    }
    /**
     * Carousel adapter; null until the first non-empty room list, which is how setHeaderVp tells
     * first setup from a later refresh.
     */
    MyAdapter1 myAdapter;
    //头部view
    private void setHeaderVp(List<RadioInfo> list) {
        // Null or empty room list: shows the tips view, clears isLoaded so pull-to-refresh can
        // retry, and enables refresh; the carousel keeps whatever it showed before.
        if(list==null||list.isEmpty()){
            isLoaded=false;
            stateMain();
            tipsTv.setVisibility(View.VISIBLE);
            refreshLayout.setEnableRefresh(true);
            return;
        }
        // Refresh path: replace the cards and jump to position 1073741823, then after 200 ms clear
        // isLoaded and smooth scroll four positions past the first fully visible card, which ends
        // in the idle handler picking the centred station.
        if(myAdapter!=null){
            myAdapter.setList(list);
            headerRv.scrollToPosition(1073741823);
            headerRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isLoaded = false;
                    headerRv.smoothScrollToPosition(scaleLayoutManager.findFirstCompletelyVisibleItemPosition()+4);
                }
            }, 200);
            return;
        }
        // Side padding is a third of the screen width, 360 px each on a 1080 px screen; the
        // decoration below gets −1080 / 12 = −90 px.
        headerRv.setPadding(screenWidth / 3, 0, screenWidth / 3, 0);
        // LinearSnapHelper.attachToRecyclerView throws if the RecyclerView already has an
        // OnFlingListener, so any existing one is cleared first.
        headerRv.setOnFlingListener(null);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(headerRv);
        scaleLayoutManager= new ScaleLayoutManager(getActivity(), 0, false);
        headerRv.setLayoutManager(scaleLayoutManager);

        OverlapItemDecoration decoration = new OverlapItemDecoration(-screenWidth / 12);
        headerRv.addItemDecoration(decoration);
        headerRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Children are shaded by distance from the middle child: with 5 children the
                // centre index is 2, children 0 and 4 get overlay alpha 0.85 and elevation −2,
                // children 1 and 3 get 0.70 and −1, and child 2 gets alpha 0, elevation 5 and the
                // only clickable overlay.
                int centerIndex = recyclerView.getChildCount() / 2;
                for (int a = 0; a < recyclerView.getChildCount(); a++) {
                    View view = recyclerView.getChildAt(a);
                    View alphaView = view.findViewById(R.id.alpha);
                    View rootView = view.findViewById(R.id.rootView);

                    if (centerIndex > a) {
                        float z = a - centerIndex;
                        if (alphaView != null) {
                            float alpha = 1f - (a + 1) * 0.15f;
                            alphaView.setAlpha(alpha);
                            alphaView.setClickable(false);
                        }
                        rootView.setElevation(z);
                    } else if (centerIndex < a) {
                        float z = centerIndex - a;
                        if (alphaView != null) {
                            float alpha = 1f - (recyclerView.getChildCount() - a) * 0.15f;
                            alphaView.setAlpha(alpha);
                            alphaView.setClickable(false);
                        }
                        rootView.setElevation(z);
                    } else {

                        // The middle child's elevation is raised only when it has an alpha view.
                        if (alphaView != null) {
                            alphaView.setAlpha(0);
                            alphaView.setClickable(true);
                            rootView.setElevation(5f);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d(TAG, "onScrollStateChanged====state=======" + newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE: once the carousel comes to rest the
                // first fully visible card becomes mRadioInfo and fills the title and now-playing
                // text; playback changes only while clickPlay is set.
                if (newState == 0) {
                    mRadioInfo = myAdapter.getItemData(scaleLayoutManager.findFirstCompletelyVisibleItemPosition());
                    if(mRadioInfo==null){
                        return;
                    }
                    titleName.setText(mRadioInfo.name);
                    contentTv.setText("正在直播:" + mRadioInfo.show_name);
                    if(!clickPlay){
                        return;
                    }
                    Music playing = PlayManager.getPlayingMusic();
                    // A different item that is playing is paused first, then the centred station
                    // starts as type 3 audio with its live_id as the Music id.
                    if (PlayManager.isPlaying() && playing != null && playing.id != Long.valueOf(mRadioInfo.live_id)) {
                        PlayManager.playPause();
                    }
                    Music music = new Music();
                    music.contentid = mRadioInfo.id;
                    music.image = mRadioInfo.img;
                    music.type = 3;
                    music.id = Long.valueOf(mRadioInfo.live_id);
                    music.url = mRadioInfo.stream;
                    music.title = mRadioInfo.show_name;
                    music.albumName = mRadioInfo.name;
                    music.audioType = 2;
                    music.start_play_time = System.currentTimeMillis();
                    BytedanceTrackerUtil.saveMusicDetail(null, null);
                    Constants.music_detail_auto_start_or_handle = "系统自动播放";
                    Constants.zhibo_music_detail_info_json = GsonUtil.toJson(music);
                    BytedanceTrackerUtil.zbDianTaiEnterRoom(BytedanceTrackerUtil.convertLiveInfo(mRadioInfo.name, mRadioInfo.show_name, mRadioInfo.live_id), "直播", "系统自动播放");
                    PlayManager.playOnline(music);
                }
            }
        });
        myAdapter = new MyAdapter1(screenWidth);
        headerRv.setAdapter(myAdapter);
        myAdapter.setList(list);
        // Hidden until the delayed scroll below has moved it; this first setup measures from the
        // first visible position, the refresh path from the first fully visible one.
        headerRv.setVisibility(View.INVISIBLE);
        headerRv.scrollToPosition(1073741823);
        headerRv.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoaded = false;
                headerRv.smoothScrollToPosition(scaleLayoutManager.findFirstVisibleItemPosition() + 4);
                headerRv.setVisibility(View.VISIBLE);
                // Pull-to-refresh is enabled only after the first carousel has settled.
                refreshLayout.setEnableRefresh(true);
            }
        }, 200);

        myAdapter.setListner(new MyAdapter1.onItemClickListner() {
            @Override
            public void onItemCLick(RadioInfo radioInfo) {
                // Card tap starts the room-entry chain; fast repeat taps and taps during a running
                // entry are dropped, and isLoading is cleared again by the latest-live failure,
                // the empty-live branch or the enterRoom timer.
                if (isFastClick()) {
                    return;
                }
                if (isLoading) {

                    return;
                }
                isLoading = true;
                mRadioInfo = radioInfo;
                showLoading();
                getLastId(mRadioInfo.id);
                AliTrackerHelper.trackDianTaiContentClick(radioInfo);
            }
        });

        stateMain();
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quick play for the centred card: sets clickPlay so later carousel stops switch
                // stations too; the indicator is shown before playback is known to start.
                Tracker.onClick(view);
                clickPlay=true;
                RadioInfo radioInfo = myAdapter.getItemData(scaleLayoutManager.findFirstCompletelyVisibleItemPosition());
                Music playing = PlayManager.getPlayingMusic();
                BytedanceTracker.trackQuickPlayClick(radioInfo.show_name,
                        radioInfo.live_id, radioInfo.name, radioInfo.id + "");
                AliTrackerHelper.trackDianTaiContentClick(radioInfo);
                animImg.setVisibility(View.VISIBLE);
                animImg.setAnimation("playmusic.json");
                animImg.loop(true);
                animImg.playAnimation();

                Music music = new Music();
                music.contentid = radioInfo.id;
                music.image = radioInfo.img;
                music.type = 3;
                music.id = Long.valueOf(radioInfo.live_id);
                music.url = radioInfo.stream;
                music.title = radioInfo.show_name;
                music.albumName = radioInfo.name;
                music.audioType = 2;
                music.start_play_time = System.currentTimeMillis();
                if (playing != null) {
                    // Tapping while this same station is the loaded type 3 item toggles pause and
                    // clears clickPlay; any other loaded item is replaced by starting the station
                    // fresh.
                    if ((playing.id + "").equals(radioInfo.live_id) && playing.type == 3) {
                        clickPlay = false;
                        // isPause is checked before the toggle, so the start event is tracked only
                        // when this tap resumes playback.
                        if (PlayManager.isPause()) {
                            BytedanceTrackerUtil.zbDianTaiStart("直播", "主动播放");
                        }
                        PlayManager.playPause();
                    } else {
                        BytedanceTrackerUtil.saveMusicDetail(null, null);
                        Constants.music_detail_auto_start_or_handle = "主动播放";
                        Constants.zhibo_music_detail_info_json = GsonUtil.toJson(music);
                        BytedanceTrackerUtil.zbDianTaiEnterRoom(BytedanceTrackerUtil.convertLiveInfo(mRadioInfo.name, mRadioInfo.show_name, mRadioInfo.live_id), "直播", "主动播放");
                        PlayManager.playOnline(music);
                    }
                } else {
                    BytedanceTrackerUtil.saveMusicDetail(null, null);
                    Constants.music_detail_auto_start_or_handle = "主动播放";
                    Constants.zhibo_music_detail_info_json = GsonUtil.toJson(music);
                    BytedanceTrackerUtil.zbDianTaiEnterRoom(BytedanceTrackerUtil.convertLiveInfo(mRadioInfo.name, mRadioInfo.show_name, mRadioInfo.live_id), "直播", "主动播放");

                    PlayManager.playOnline(music);
                }
            }
        });
        animImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Tapping the indicator clears clickPlay, hides it and toggles playback through
                // playPause.
                clickPlay=false;
                if (animImg.isAnimating()) {
                    animImg.pauseAnimation();
                }
                animImg.setVisibility(View.GONE);
                BytedanceTrackerUtil.zbDianTaiStop("主动停止");
                Constants.music_detail_auto_stop_or_handle = "主动停止";
                PlayManager.playPause();
            }
        });

        listenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Opens the program list for the centred station; does nothing before the carousel
                // exists or when no card is fully visible.
                if (myAdapter == null) {
                    return;
                }
                RadioInfo radioInfo = myAdapter.getItemData(scaleLayoutManager.findFirstCompletelyVisibleItemPosition());
                if (radioInfo == null) {
                    return;
                }
                BytedanceTracker.trackPlaybackListClickEnter(radioInfo.name, radioInfo.id + "");
                AliQtTracker.trackRadioHistoryListPage("电台页", radioInfo.id + "", radioInfo.name);
                AliQtTracker.trackRhpPlaybackClick();
                ProgramListActivity.launch(getActivity(), radioInfo.id, radioInfo.name);
            }
        });
    }
}
