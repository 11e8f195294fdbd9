/*
 * Shows today's program schedule for one broadcast channel in a pull-to-refresh list. A load
 * starts when the view is created, on a pull gesture, or through songChange. Each load calls
 * RadioApi.getProgramList, and on success rebuilds the row list and a fresh RadioMode4Adapter from
 * the first schedule in the response. Every callback outcome that reaches the refresh layout ends
 * its animation. The channel id comes from the arguments under "broadcastId" and is read again
 * each time the view is created.
 */
package com.dravovel.xlyt.module.radio;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.DateUtil;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.Api.radio.RadioApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.constant.Constants;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
* 模式4
* 广播详情
* */
public class RadioMode4Fragment extends AppFragment {

    private ListView radio_list_view_mode4;
    private Activity activity;
    private View view;
    private String broadcastId;
    /**
     * Single cached fragment handed out by getInstance; newInstance never touches it.
     */
    private static RadioMode4Fragment instance;
    private List<ProgramListModel.ProgramItem.ProgamlistEntity> programList = new ArrayList<>();
    private RadioMode4Adapter mode4Adapter;
    private PtrFrameLayout ptr_frame_layout_mode4;
    private String interactiveModelType;
    private String playUrl;

    /**
     * Reuses one shared fragment across calls. If it is already added, the new id is merged into
     * its existing arguments; otherwise its bundle is replaced.
     */
    public static final RadioMode4Fragment getInstance(String broadcastId) {
        if (instance == null) {
            instance = new RadioMode4Fragment();
        }
        Bundle args = new Bundle();
        args.putString("broadcastId", broadcastId);
        if (instance.isAdded()) {
            instance.getArguments().putAll(args);
        } else {
            instance.setArguments(args);
        }
        return instance;
    }

    /**
     * Builds a separate fragment on each call. A freshly constructed fragment is not added yet, so
     * it takes the setArguments branch.
     */
    public static final RadioMode4Fragment newInstance(String broadcastId) {
        RadioMode4Fragment fragment = new RadioMode4Fragment();
        Bundle args = new Bundle();
        args.putString("broadcastId", broadcastId);
        if (fragment.isAdded()) {
            fragment.getArguments().putAll(args);
        } else {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // The activity is kept as the context for the API call, the callback and the adapter.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The id is read before the view check, so a reused view still picks up an id merged in by
        // getInstance.
        broadcastId = getArguments().getString("broadcastId");
        // The inflated view is kept across onCreateView calls. The layout, refresh handler and
        // footer are set up once, while the schedule reloads every time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_radio_mode4, null);
            radio_list_view_mode4 = (ListView) view.findViewById(R.id.radio_list_view_mode4);
            ptr_frame_layout_mode4 = (PtrFrameLayout) view.findViewById(R.id.ptr_frame_layout_mode4);
            ptr_frame_layout_mode4.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A pull starts a refresh only when the list cannot scroll further up, that
                    // is, when its first row is at the top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, radio_list_view_mode4, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    getProgramList();
                }
            });
            setFooter(radio_list_view_mode4);
        }
        getProgramList();
        return view;
    }

    /**
     * 切歌后刷新对应页面
     */
    public void songChange() {
        // Reloads only when curColumnId holds "-1", the value RadioMode4Adapter.gotoLiveRoom sets,
        // and the shared current program's channel equals broadcastId.
        if (Constants.curColumnId.equals("-1") && Constants.curEntity != null && Constants.curEntity.getChannelId().equals(broadcastId)) {
            getProgramList();
        }

    }

    private void getProgramList() {
        // Start and end are both today's date, so a single day of programs is requested.
        String startdate = DateUtil.getYMD(new Date());
        String enddate = DateUtil.getYMD(new Date());
        String uid;
        // A logged-in user is identified by account id; otherwise the MAC constant is sent as the
        // uid.
        if (Constants.userMode != null && Constants.isLogin) {
            uid = Constants.userMode.getId();
        } else {
            uid = Constants.MAC;
        }
        new RadioApi().getProgramList(activity, Constants.MAC, broadcastId, startdate, enddate, uid, new CallBack<ProgramListModel>(activity) {
            @Override
            public void onResultOk(ProgramListModel result) {
                super.onResultOk(result);
                if (null != result) {
                    // Old rows are cleared only once a non-null result arrives, so a failed
                    // request leaves the previous schedule on screen.
                    programList.clear();
                    // Only the first entry of getCon() is used; an empty con list is skipped.
                    if (result.getCon() != null && !result.getCon().isEmpty() && result.getCon().get(0) != null && result.getCon().get(0).getProgamlist() != null) {
                        for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {
                            // Every program gets the channel name, which is later sent as the
                            // broadcastName extra when a room opens.
                            result.getCon().get(0).getProgamlist().get(i).setBroadcastName(result.getBroadcastName());
                            //回听传播放地址过来，如果不是回听类型，设置当前播放地址
                            if (!result.getCon().get(0).getProgamlist().get(i).getType().equals("2")) {
                                result.getCon().get(0).getProgamlist().get(i).setPlayUrl(result.getBroadcastPlayUrl());
                            }
                        }
                        programList.addAll(result.getCon().get(0).getProgamlist());
                    }
                    playUrl = result.getBroadcastPlayUrl();
                    interactiveModelType = result.getInteractiveModelType();//互动模式类型：1 直播播放器；2 聊天室
                    // Building a new adapter carries this response's play url and interactive mode
                    // into the rows; the earlier adapter holds the earlier values.
                    mode4Adapter = new RadioMode4Adapter(activity, programList, interactiveModelType, playUrl, result.getBroadcastName());
                    radio_list_view_mode4.setAdapter(mode4Adapter);
                    ptr_frame_layout_mode4.refreshComplete();
                }
            }

            // An empty response comes here, not to onResultOk, and ends the pull-to-refresh too, as
            // a refused or failed request does.
            @Override
            public void onNull() {
                super.onNull();
                ptr_frame_layout_mode4.refreshComplete();
            }

            @Override
            public void onResultError(ProgramListModel result) {
                super.onResultError(result);
                ptr_frame_layout_mode4.refreshComplete();
            }

            @Override
            public void onNetError() {
                super.onNetError();
                ptr_frame_layout_mode4.refreshComplete();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
