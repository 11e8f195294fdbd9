/*
 * Shows a list of radio broadcasts and routes a tap on one to a radio zone, a DingEvent, or
 * today's live or replay programme. onCreateView builds the list, then fills it from the SPUtils
 * object cached under "radiolist", or from RadioApi when that cache is empty. Pull-to-refresh
 * resets pageIndex, refetches, and overwrites the cache. A programme tap goes getProgramList, then
 * gotoLivePlay, which writes the chosen programme into the static Constants fields, starts an
 * activity and drives MyPlayer. getInstance hands out one shared fragment with the Ding header
 * shown; newInstance builds a new fragment with it hidden.
 */
package com.dravovel.xlyt.module.radio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.DateUtil;
import com.solvitor.sdk.util.SPUtils;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.Api.radio.RadioApi;
import com.dravovel.xlyt.Api.radio.RadioModel;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.events.DingEvent;
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.NewChatRoomActivity;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.PlayActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RadioListFragment extends AppFragment{
    private View view;
    private ListView listView;
    public static final String TAG = "RadioListFragment";
    /**
     * Shared by every getInstance call, so the fragment that call returns is the same object after
     * the first call.
     */
    private static RadioListFragment instance;
    private PtrClassicFrameLayout ptrFrameLayout;
    private List<RadioModel.Con> dataList = new ArrayList<RadioModel.Con>();
    private Context context;
    private RadioListAdapter adapter;
    /**
     * Sent as the page number to getRadioList; the only assignments set it to 0, here and on
     * pull-to-refresh.
     */
    private int pageIndex = 0;
    /**
     * Set by a successful getProgramList response before gotoLivePlay runs, and then read there;
     * calling gotoLivePlay before any response leaves it null.
     */
    private String broadcastName;
    /**
     * When the shared instance is already added, putAll merges the two flags into its existing
     * arguments bundle rather than replacing the bundle with setArguments.
     */
    public static RadioListFragment getInstance() {
        if (instance == null) {
            instance = new RadioListFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("showDing", true);
        bundle.putBoolean("listenRadioMore", false);
        if (instance.isAdded()) {
            instance.getArguments().putAll(bundle);
        } else {
            instance.setArguments(bundle);
        }
        return instance;
    }

    /**
     *
     * @param listenRadioMore 为true时，点击电台直接播放当前直播或者上期节目
     */

    public static RadioListFragment newInstance(boolean listenRadioMore) {
        // A new fragment is never added yet, so the setArguments branch is the one that runs here.
        RadioListFragment fragment = new RadioListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showDing", false);
        bundle.putBoolean("listenRadioMore", listenRadioMore);
        if (fragment.isAdded()) {
            fragment.getArguments().putAll(bundle);
        } else {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter, SPUtils, the API callbacks, toasts and starting activities; it is
        // set only once the fragment is attached.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_radio_list, null);
        initView();
        // A cached model is shown at once and no request is made, so fresh data arrives only when
        // the cache is empty or the user pulls to refresh.
        RadioModel model = SPUtils.getInstance(context).getObj("radiolist", RadioModel.class);
        if (model != null) {
            handleData(model);
        } else {
            initData();
        }
        return view;
    }

    private void initView() {
        listView = (ListView) view.findViewById(R.id.list_view_radio);
        LinearLayout emptyLayout = (LinearLayout) view.findViewById(R.id.empty_common_layout);
        listView.setEmptyView(emptyLayout);
        RelativeLayout dingHead = (RelativeLayout) view.findViewById(R.id.rl_head);
        // Both flags come from the factory bundles; a fragment built without arguments would fail
        // here on getArguments().
        boolean showDing = getArguments().getBoolean("showDing");
        final boolean listenRadioMore = getArguments().getBoolean("listenRadioMore");
        if (showDing) {
            dingHead.setVisibility(View.VISIBLE);
        } else {
            dingHead.setVisibility(View.GONE);
        }
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The refresh gesture only starts while the list can't scroll further up, so
                // pulling mid-list just scrolls.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 0;
                initData();
            }
        });
        // The adapter is given this same list instance, so later clear/addAll calls in handleData
        // are what it displays.
        dataList.clear();
        adapter = new RadioListAdapter(context, dataList);
        listView.setAdapter(adapter);
        setFooter(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past dataList.size(), such as a footer row, fall through with no
                // tracking and no navigation.
                if (position < dataList.size()) {
                    UploadUserAction.appTracker(RadioListFragment.this,dataList.get(position).getBroadCastName(), TrackerPath.PAGE_NAME,"-","-","-","点击");
                    UploadUserAction.UploadAction("",dataList.get(position).getBroadCastId(),"13010","1","");
                    // With listenRadioMore set, modelType is not checked and the tap goes straight
                    // to today's programme.
                    if(listenRadioMore){
                        getProgramList(dataList.get(position).getBroadCastId());
                    }else {
                        // Written before the empty check, so Constants.modelType can end up null
                        // or empty.
                        Constants.modelType = dataList.get(position).getModelType();
                        if(!TextUtils.isEmpty(dataList.get(position).getModelType())){
                            // Types "1", "2" and "4" lead to the radio station, and "3" leads to
                            // the programme list. Any other type is tracked above and then
                            // ignored.
                            if(dataList.get(position).getModelType().equals("1")||dataList.get(position).getModelType().equals("2")||dataList.get(position).getModelType().equals("4")) {
                                String radioStationId = dataList.get(position).getRadioId();
                                String broadcastId = dataList.get(position).getBroadCastId();
                                String radioName = dataList.get(position).getBroadCastName();
                                String playUrl = dataList.get(position).getPlayUrl();
                                String pic = dataList.get(position).getLogoUrl();
                                if (!TextUtils.isEmpty(radioStationId)) {
                                    // The getInstance fragment, with showDing true, posts a
                                    // DingEvent. The newInstance fragment opens
                                    // RadioStationActivity instead.
                                    if (showDing) {
                                        DingEvent event = new DingEvent();
                                        event.setDing(true);
                                        event.setRadioStationId(radioStationId);
                                        event.setRadioName(radioName);
                                        event.setBroadcastId(broadcastId);
                                        event.setPlayurl(playUrl);
                                        event.setPic(pic);
                                        // When the item has no current programme, "-1" and an
                                        // empty name are sent as the programme.
                                        if (dataList.get(position).getCon() != null) {
                                            event.setProgramId(dataList.get(position).getCon().getId());
                                            event.setProgramName(dataList.get(position).getCon().getName());
                                        } else {
                                            event.setProgramId("-1");
                                            event.setProgramName("");
                                        }
                                        EventBus.getDefault().post(event);
                                    } else {
                                        Intent intent = new Intent(getContext(), RadioStationActivity.class);
                                        intent.putExtra("radioName", radioName);
                                        intent.putExtra("radioStationId", radioStationId);
                                        intent.putExtra("broadcastId", broadcastId);
                                        intent.putExtra("playUrl", playUrl);
                                        getContext().startActivity(intent);
                                    }

                                } else {
                                    YToast.shortToast(context, "暂无电台专区");
                                }
                            }
                            else if(dataList.get(position).getModelType().equals("3")){
                                getProgramList(dataList.get(position).getBroadCastId());
                                TrackerPath.WHERE = 2;//代表进入电台页来统计精彩回听
                                UploadUserAction.appTracker(RadioListFragment.this,dataList.get(position).getBroadCastName(), TrackerPath.PAGE_NAME,"-","-","-","点击");
                            }
                        }
                    }
                }
            }
        });
    }

    public void initData() {
        // Two of the query arguments are passed as empty strings.
        new RadioApi().getRadioList(context, Constants.MAC, pageIndex, "", "", new CallBack<RadioModel>(context) {
            @Override
            public void onResultOk(RadioModel result) {
                super.onResultOk(result);
                // The header is released on both the success and the null result, so the pull
                // spinner stops in either case.
                ptrFrameLayout.refreshComplete();
                // Each successful response replaces the cached copy, so the next onCreateView
                // shows this result without a request.
                SPUtils.getInstance(context).putObj("radiolist", result);
                handleData(result);
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    private void handleData(RadioModel result) {
        // A null or empty con keeps the old items on screen rather than clearing them; the adapter
        // is notified either way.
        if (result.getCon() != null && result.getCon().size() > 0) {
            dataList.clear();
            dataList.addAll(result.getCon());
        }
        adapter.notifyDataSetChanged();
    }
    private void getProgramList(String broadcastId) {
            /*
            获取当前日期的节目列表
             */
        String startdate = DateUtil.getYMD(new Date()), enddate = DateUtil.getYMD(new Date());
        String userId = "";
        // The logged-in user's id is used when available; otherwise the device MAC stands in as
        // the user id.
        if (Constants.userMode != null&&Constants.isLogin) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }
        new RadioApi().getProgramList(context, Constants.MAC, broadcastId, startdate, enddate, userId, new CallBack<ProgramListModel>(context) {
            @Override
            public void onResultOk(ProgramListModel result) {
                super.onResultOk(result);
                // Only the first entry of con is read, and its programme list must be non-empty.
                if (result.getCon() != null && result.getCon().size() > 0
                        && result.getCon().get(0) != null && result.getCon().get(0).getProgamlist() != null && result.getCon().get(0).getProgamlist().size() > 0) {
                    String interactiveModelType = result.getInteractiveModelType();
                    String playUrl = result.getBroadcastPlayUrl();
                    broadcastName = result.getBroadcastName();
                    boolean hasLive = false;
                    List<ProgramListModel.ProgramItem.ProgamlistEntity> playedList = new ArrayList<>();
                    // The first type "1" (live) item wins and ends the loop, while type "2" items
                    // are collected in order. Example: types [2,2,1,2] play the live item at index
                    // 2, and [2,3,2] with no live item fall back to the last "2", index 2.
                    for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {
                        if ("1".equals(result.getCon().get(0).getProgamlist().get(i).getType())) {
                            hasLive = true;
                            ProgramListModel.ProgramItem.ProgamlistEntity info = result.getCon().get(0).getProgamlist().get(i);
                            gotoLivePlay(info, interactiveModelType, playUrl);
                            break;
                        } else if("2".equals(result.getCon().get(0).getProgamlist().get(i).getType())){
                            hasLive = false;
                            playedList.add(result.getCon().get(0).getProgamlist().get(i));
                        }

                    }
                    // With no live item and no played item, nothing is launched and no toast is
                    // shown.
                    if (!hasLive && playedList.size() > 0) {
                        ProgramListModel.ProgramItem.ProgamlistEntity info = playedList.get(playedList.size() - 1);
                        gotoLivePlay(info, interactiveModelType, playUrl);
                    }
                } else {
                    YToast.shortToast(context, "暂无节目单");
                }
            }
        });
    }



    private void gotoLivePlay(ProgramListModel.ProgramItem.ProgamlistEntity info, String interactiveModelType,
                              String playUrl) {
        Constants.curColumnId = "-1";
        // A single static entity is reused, and each call overwrites its fields. It is created
        // only when absent.
        if (Constants.curEntity == null) {
            Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
        }

        // Status follows the programme type: "1" maps to "2" (live) and "2" maps to "3" (replay).
        // Any other type keeps the default "2".
        String status = "2";
        if ("1".equals(info.getType())) {
            status = "2";
        } else if ("2".equals(info.getType())) {
            status = "3";
        }
        Constants.curEntity.setStartTime(info.getStartTime());
        Constants.curEntity.setEndTime(info.getEndTime());
        Constants.curEntity.setId(info.getId());
        Constants.curEntity.setAnchorpersonList(info.getAnchorpersonList());
        Constants.curEntity.setLogoList(info.getLogoList());
        // Takes the broadcast name from the field just set by the programme-list response, not
        // from the item.
        Constants.curEntity.setBroadcastName(broadcastName);
        Constants.curEntity.setName(info.getName());
        Constants.curEntity.setColumnRoomId(info.getColumnRoomId());
        Constants.curEntity.setColumnId(info.getColumnId());
        Constants.curColumnId = "-1";
        Constants.curEntity.setChannelId(info.getChannelId());
        Constants.curEntity.setPlayUrl(playUrl);
        Constants.currentInteractiveType = interactiveModelType;
        // "1" opens PlayActivity with no extras. "2" and "3" open chat rooms with the programme's
        // ids and status. Any other value starts no activity, but the playback below still runs.
        if ("1".equals(interactiveModelType)) {
            Intent intent = new Intent(context, PlayActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = null;
            if ("2".equals(interactiveModelType)) {
                intent = new Intent(context, LiveChatRoomActivity.class);
            } else if("3".equals(interactiveModelType)){
                intent = new Intent(context, NewChatRoomActivity.class);
            }
            if (intent != null) {
                intent.putExtra("roomId", info.getColumnRoomId());
                intent.putExtra("columnId", info.getColumnId());
                intent.putExtra("programId", info.getId());
                intent.putExtra("status", status);
                intent.putExtra("broadcastId", info.getChannelId());
                // The extra uses the item's own broadcast name, which can differ from the
                // response-level name stored on curEntity.
                intent.putExtra("broadcastName",info.getBroadcastName());
                context.startActivity(intent);
            }
        }

        if ("1".equals(status)) {
            MyPlayer.getInstance(context).mPause();
            Constants.curEntity.setType("3");
        } else if ("2".equals(status)) {//直播，播放电台直播流
            Constants.curEntity.setType("1");
            // Live play uses the broadcast stream URL from the response, not a URL from the
            // programme item.
            MyPlayer.getInstance(context).play(playUrl);
        } else if ("3".equals(status)) {//回听，播放节目回听地址
            // An empty replay URL pauses the player and toasts instead of playing, but still marks
            // the entity as type "2".
            if (!TextUtils.isEmpty(info.getPlayUrl())) {
                Constants.curEntity.setType("2");
                MyPlayer.getInstance(context).play(info.getPlayUrl());
            } else {
                YToast.shortToast(context, "精彩内容正在生成，请稍后");
                MyPlayer.getInstance(context).mPause();
                Constants.curEntity.setType("2");
            }
        }
    }
}
