/*
 * A radio station page: a header with a live play bar and an optional banner sits above a list of
 * recommendation sections. On each view creation and on pull-to-refresh, two requests run: station
 * details fill the banner and sections, and today's program list fills the live name, background,
 * playUrl, interactiveModelType, broadcastName and info. The play button's handler reads those
 * fields. It either fast-plays the live stream or fills the shared Constants.curEntity, starts
 * MyPlayer and may open a chat room. The public songChange re-reads that shared entity to refresh
 * the header, and banner auto-play follows onStart and onStop.
 */
package com.dravovel.xlyt.module.radio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.DateUtil;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.Api.radio.RadioApi;
import com.dravovel.xlyt.Api.radio.RadioDetailBean;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.banner.BannerClickHandler;
import com.dravovel.xlyt.module.banner.BannerImageLoader;
import com.dravovel.xlyt.module.homepage.choiceness.IFastPlay;
import com.dravovel.xlyt.module.homepage.template.RecommendAdapter;
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.NewChatRoomActivity;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class RadioMode2Fragment extends AppFragment implements View.OnClickListener {

    /**
     * Shared fragment that getInstance hands out again and again, so its fields and cached view
     * outlive a single use.
     */
    private static RadioMode2Fragment instance;

    private String radioStationId;
    private String radioName;
    private String pic;
    private Activity activity;
    private ListView listView;
    private PtrFrameLayout ptrFrameLayout;
    private LinearLayout llPlayBar;
    private TextView tvRadio24Name;
    private TextView tvLiveName;
    private ImageView ivPlay;
    private ImageView ivPlayBg;

    private CountDownTimer timer;
    private String playUrl;
    private String broadcastId;
    private String programId;
    private String programName;
    private String interactiveModelType;
    private String broadcastName;
    private String roomId;
    private ProgramListModel.ProgramItem.ProgamlistEntity info;

    private Banner banner;
    private List<RecommendBean.BannerListBean> bannerList = new ArrayList<RecommendBean.BannerListBean>();
    private RelativeLayout rlBanner;

    private RecommendAdapter adapter;
    private List<RecommendBean.ConBean> typeAllList = new ArrayList<RecommendBean.ConBean>();
    private View view;

    private View headerView;

    private boolean isScrolling = false;

    /**
     * Creates the shared fragment on first use only. Later calls reuse it: if it is already added,
     * the new values are merged into its existing arguments bundle, else the bundle is set as its
     * arguments. The same six keys are overwritten each call.
     */
    public static RadioMode2Fragment getInstance(String radioStationId, String radioName, String broadcastId,
                                                 String playUrl, String pic, String programId) {
        if (instance == null) {
            instance = new RadioMode2Fragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("radioStationId", radioStationId);
        bundle.putString("radioName", radioName);
        bundle.putString("broadcastId", broadcastId);
        bundle.putString("playUrl", playUrl);
        bundle.putString("pic", pic);
        bundle.putString("programId", programId);
        if (instance.isAdded()) {
            instance.getArguments().putAll(bundle);
        } else {
            instance.setArguments(bundle);
        }
        return instance;
    }

    /**
     * Unlike getInstance, builds a separate fragment on every call, so its state is not shared
     * with the static instance.
     */
    public static RadioMode2Fragment newInstance(String radioStationId, String radioName, String broadcastId,
                                                 String playUrl, String pic, String programId) {
        RadioMode2Fragment fragment = new RadioMode2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("radioStationId", radioStationId);
        bundle.putString("radioName", radioName);
        bundle.putString("broadcastId", broadcastId);
        bundle.putString("playUrl", playUrl);
        bundle.putString("pic", pic);
        bundle.putString("programId", programId);
        if (fragment.isAdded()) {
            fragment.getArguments().putAll(bundle);
        } else {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are re-read on every onCreateView, so a reused instance that getInstance
        // updated picks up the new station before the requests below are sent.
        radioStationId = getArguments().getString("radioStationId");
        radioName = getArguments().getString("radioName");
        broadcastId = getArguments().getString("broadcastId");
        playUrl = getArguments().getString("playUrl");
        pic = getArguments().getString("pic");
        programId = getArguments().getString("programId");
        programName = getArguments().getString("programName");
        // The view tree is inflated and wired only once and then cached. A later onCreateView
        // reuses it without adding the header or listeners a second time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_radio_mode1, null);
            headerView = inflater.inflate(R.layout.fragment_radio_station_header, null);

            listView = (ListView) view.findViewById(R.id.radio_list_view);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    // Any state other than idle, including fling, counts as scrolling.
                    isScrolling = scrollState == SCROLL_STATE_IDLE ? false : true;
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });

            setFooter(listView);

            llPlayBar = (LinearLayout) headerView.findViewById(R.id.radio_play_bar);
            ivPlay = (ImageView) headerView.findViewById(R.id.iv_play);
            ivPlay.setImageResource(R.drawable.icon_headphones);
            ivPlayBg = (ImageView) headerView.findViewById(R.id.iv_play_bg);
            tvRadio24Name = (TextView) headerView.findViewById(R.id.tv_radio24_name);
            tvRadio24Name.setText("24H电台直播");
            tvLiveName = (TextView) headerView.findViewById(R.id.tv_live_name);
            ivPlay.setOnClickListener(this);
            ptrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.ptr_frame_layout);
            ptrFrameLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A pull only starts a refresh when the list itself is scrolled to its top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Both lists reload, but only the station-detail callback calls
                    // refreshComplete, so the pull indicator waits for that response.
                    getProgramList();
                    getRadioStationDetails();
                }
            });

            // The header is added before setAdapter further down, which older ListView versions
            // require.
            listView.addHeaderView(headerView);
        }

        // Details are requested on every view creation, not only the first, so a reused view is
        // refreshed for the current station.
        getRadioStationDetails();

        // A new adapter is built each time over the same typeAllList, so sections already loaded
        // show at once while the request runs.
        adapter = new RecommendAdapter(activity, typeAllList);
        listView.setAdapter(adapter);

        getProgramList();
        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_play:
                // info is filled only by getProgramList when today's schedule has a type "1"
                // entry. Until then, or after an empty schedule, the tap just shows a toast.
                if (info == null) {
                    YToast.shortToast(activity, "暂无节目单");
                    return;
                }
                TrackerPath.WHERE = 2;
                UploadUserAction.appTracker(activity, radioName, TrackerPath.PAGE_NAME, "-", "-", "频道推荐", "点击");
                // With no running player service the tap is tracked but nothing plays.
                if (XlPlayerService.instance != null) {
                    // interactiveModelType comes from the program-list response. Type "1" hands
                    // playback to PlayerUtil and skips the shared entity.
                    if ("1".equals(interactiveModelType)) {
                        PlayerUtil.fastZhiboPlay(activity, broadcastId, radioName, playUrl, programId, programName, true);
                    } else {
                        // Already guaranteed by the check above; kept as a second guard before
                        // info is dereferenced.
                        if (info == null) return;
                        // curEntity is shared across the app, so it is created lazily and then
                        // overwritten field by field. Type "1", this channel id and curColumnId
                        // "-1" are exactly what songChange tests, so later callbacks can recognise
                        // this live stream.
                        if (Constants.curEntity == null) {
                            Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
                        }

                        Constants.curEntity.setStartTime(info.getStartTime());
                        Constants.curEntity.setEndTime(info.getEndTime());
                        Constants.curEntity.setChannelId(info.getChannelId());
                        // The URL is the broadcast play URL from the last program-list response,
                        // not one taken from the program entry.
                        Constants.curEntity.setPlayUrl(playUrl);
                        Constants.curEntity.setType("1");
                        Constants.curEntity.setId(info.getId());
                        Constants.curEntity.setLogoList(info.getLogoList());
                        Constants.curEntity.setBroadcastName(broadcastName);
                        Constants.curEntity.setName(info.getName());
                        Constants.curEntity.setColumnRoomId(info.getColumnRoomId());
                        Constants.curEntity.setColumnId(info.getColumnId());
                        Constants.curColumnId = "-1";
                        MyPlayer.getInstance(activity).play(playUrl);
                        Constants.currentInteractiveType = interactiveModelType;

                        Intent intent = null;
                        // Type "2" opens LiveChatRoomActivity and "3" opens NewChatRoomActivity.
                        // Any other type only starts playback with no screen change.
                        if ("2".equals(interactiveModelType)) {
                            intent = new Intent(activity, LiveChatRoomActivity.class);
                        } else if ("3".equals(interactiveModelType)) {
                            intent = new Intent(activity, NewChatRoomActivity.class);
                        }
                        if (intent != null) {
                            intent.putExtra("roomId", info.getColumnRoomId());
                            intent.putExtra("columnId", info.getColumnId());
                            intent.putExtra("programId", info.getId());
                            intent.putExtra("status", "2");
                            intent.putExtra("broadcastId", info.getChannelId());
                            intent.putExtra("broadcastName", info.getBroadcastName());
                            activity.startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    private void getRadioStationDetails() {
        // The logged-in user's id is sent when available, otherwise the device MAC stands in as
        // the user id.
        String userId = null;
        if (Constants.isLogin && Constants.userMode != null) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }
        RadioApi api = new RadioApi();
        api.getRadioDetail(activity, broadcastId, userId, radioStationId, new CallBack<RadioDetailBean>(activity) {
            @Override
            public void onResultOk(final RadioDetailBean result) {
                super.onResultOk(result);
                // Called in both onResultOk and onNull, so a pull-to-refresh ends whichever of the
                // two callbacks fires.
                ptrFrameLayout.refreshComplete();
                // Runs before copying, so sections without items never reach the adapter.
                filterEmptyData(result);
                // A null banner list leaves the previous banners in place rather than clearing
                // them.
                if (result.getBannerList() != null) {
                    bannerList.clear();
                    bannerList.addAll(result.getBannerList());
                    initBanner(headerView);
                }
                // The section list is replaced in place, not reassigned, because the adapter holds
                // this same list object.
                if (result.getCons() != null) {
                    typeAllList.clear();
                    typeAllList.addAll(result.getCons());
                    adapter.notifyDataSetChanged();
                    // The fast-play hook is set again on every response. It plays the tapped album
                    // with the "电台" source label.
                    adapter.setFastPlay(new IFastPlay() {

                        @Override
                        public void play(RecommendBean.ConBean.DetailListBean album, int position) {
                            PlayerUtil.playAlbumOrSong(activity, "电台", album);
                        }
                    });

                }
                // The play bar is revealed once the details call returns data, and onNull reveals
                // it too.
                llPlayBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
                llPlayBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Drops every section whose detail list is null or empty, mutating the response's own list.
     * Sections with 2, 0 and null items leave only the first. The iterator's remove avoids a
     * ConcurrentModificationException during the loop.
     */
    private void filterEmptyData(RadioDetailBean result) {
        if (result == null || result.getCons() == null) return;
        Iterator<RecommendBean.ConBean> it = result.getCons().iterator();
        while (it.hasNext()) {
            RecommendBean.ConBean item = it.next();
            List<RecommendBean.ConBean.DetailListBean> list = item.getDetailList();
            if (list != null && list.size() != 0) continue;
            it.remove();
        }

    }

    /**
     * Shows the banner container only for a non-empty list and hides it otherwise. The click
     * handler indexes bannerList by position, so the list must not change size while the banner
     * shows it.
     */
    private void initBanner(View headerView) {
        rlBanner = (RelativeLayout) headerView.findViewById(R.id.rl_banner);
        if (bannerList != null && bannerList.size() > 0) {
            banner = (Banner) headerView.findViewById(R.id.banner);
            rlBanner.setVisibility(View.VISIBLE);
            banner.setImageLoader(new BannerImageLoader());
            banner.setImages(bannerList);
            // The delay comes from the shared Constants value, so it matches other banners in the
            // app.
            banner.setDelayTime(Constants.bannerDelayTime);
            banner.setOnBannerListener(new OnBannerListener() {

                @Override
                public void OnBannerClick(int position) {
                    BannerClickHandler.getInstance().onBannerClick(activity, bannerList.get(position), 0);
                }
            });

            banner.start();
        } else rlBanner.setVisibility(View.GONE);
    }

    /**
     * Updates the header only when the shared entity is this station's live stream: column id
     * "-1", entity type "1" and a channel id equal to broadcastId, the values the play handler
     * writes. curColumnId and the entity's type and channel id must be non-null or equals throws.
     */
    public void songChange() {
        if (Constants.curColumnId.equals("-1")
                && Constants.curEntity != null && Constants.curEntity.getType().equals("1")
                && Constants.curEntity.getChannelId().equals(broadcastId)) {
            String name = "";
            // Maps a null or empty program name to "", so the label never shows "null".
            if(TextUtils.isEmpty(Constants.curEntity.getName())) name = "";
            else name = Constants.curEntity.getName();
            // The header changes only while the service reports state 1. Otherwise the text and
            // image stay as they were.
            if (XlPlayerService.instance != null && XlPlayerService.instance.getState() == 1) {
                tvLiveName.setText("正在直播：" + name);
                if (Constants.curEntity.getLogoList() != null) {
                    // With one logo the first URL is used and with two the second. Any other count
                    // leaves the background untouched.
                    if (Constants.curEntity.getLogoList().size() == 1) {
                        YPic.with(activity)
                                .into(ivPlayBg)
                                .scaleType(YPic.Scale.CENTER_CROP)
                                .placeHolder(R.drawable.icon_radio_24_live_bg)
                                .load(Constants.curEntity.getLogoList().get(0).getUrl());
                    } else if (Constants.curEntity.getLogoList().size() == 2) {
                        YPic.with(activity)
                                .into(ivPlayBg)
                                .scaleType(YPic.Scale.CENTER_CROP)
                                .placeHolder(R.drawable.icon_radio_24_live_bg)
                                .load(Constants.curEntity.getLogoList().get(1).getUrl());
                    }
                }
            }
        }

    }

    private void getProgramList() {
        // Start and end are both today's date, so the request covers only today's schedule.
        String startdate = DateUtil.getYMD(new Date());
        String enddate = DateUtil.getYMD(new Date());
        String userId = "";
        if (Constants.userMode != null && Constants.isLogin) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }
        RadioApi api = new RadioApi();
        // The MAC is sent on its own as well as inside userId, so an anonymous request carries it
        // twice.
        api.getProgramList(activity, Constants.MAC, broadcastId, startdate, enddate, userId, new CallBack<ProgramListModel>(activity) {
            @Override
            public void onResultOk(ProgramListModel result) {
                super.onResultOk(result);
                // With no live image URL the local default background is shown instead of a remote
                // load.
                if (TextUtils.isEmpty(result.getBroadcastLiveImg())) {
                    ivPlayBg.setImageResource(R.drawable.icon_radio_24_live_bg);
                } else {
                    YPic.with(activity)
                            .into(ivPlayBg)
                            .scaleType(YPic.Scale.CENTER_CROP)
                            .load(result.getBroadcastLiveImg());
                }

                // Checks each level before indexing, since any of con, its first element or its
                // program list can be null or empty.
                if (result.getCon() != null && result.getCon().size() > 0 && result.getCon().get(0) != null &&
                        result.getCon().get(0).getProgamlist() != null && result.getCon().get(0).getProgamlist().size() > 0) {
                    broadcastName = result.getBroadcastName();
                    // The loop has no break, so the last type "1" entry wins. For entries typed 0,
                    // 1, 0, 1, info, roomId and the label all end up from the fourth entry.
                    for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {
                        if ("1".equals(result.getCon().get(0).getProgamlist().get(i).getType())) {
                            info = result.getCon().get(0).getProgamlist().get(i);
                            roomId = result.getCon().get(0).getProgamlist().get(i).getColumnRoomId();
                            String name = result.getCon().get(0).getProgamlist().get(i).getName();
                            if(TextUtils.isEmpty(name)) name = "";
                            tvLiveName.setText("正在直播：" + name );
                        }
                    }
                } else {
                    // Clearing info here makes the play button fall back to the "暂无节目单" toast for
                    // a station with no schedule.
                    info = null;
                    tvLiveName.setText("正在直播：----");
                }

                // Set after the schedule is handled and on every response, so the URL from the
                // arguments is replaced even when the schedule is empty.
                playUrl = result.getBroadcastPlayUrl();
                interactiveModelType = result.getInteractiveModelType();
            }
        });
    }

    /**
     * Stops banner auto-play when the fragment leaves its activity, since the static instance may
     * be attached again later.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (timer != null) {
            timer.cancel();
        }
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Auto-play resumes each time the fragment becomes visible, provided the banner was built by
     * initBanner.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    /**
     * Pausing auto-play while hidden keeps the banner from cycling off screen; onStart resumes it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
