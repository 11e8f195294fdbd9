/*
 * Shows one radio station's live details and day-by-day programme list, and lets the user page
 * between stations of a category, pick a category or a day, and start or pause playback.
 * onCreateView binds the views, registers for EventBus and loads categories. Each load runs in the
 * callback of the previous one: categories, then the category's stations through
 * getBroadcastListByTag, then the chosen station's programmes through getProgramList. Fragment
 * fields hold the shared state: radioList and mRadio for stations, days and tagPos for the chosen
 * day and category, index for the live programme, and oldBroadcastId for the last station queried.
 * A Handler reloads the list when the live programme ends, and a Listener reports station changes
 * and navigation to the host.
 */
package com.dravovel.xlyt.module.fm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.ActivityStackManager;
import com.solvitor.sdk.util.DateUtil;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.init.CategoryBean;
import com.dravovel.xlyt.Api.init.InitApi;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.Api.radio.RadioApi;
import com.dravovel.xlyt.Api.radio.RadioModel;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.events.PlayUpdateEvent;
import com.dravovel.xlyt.module.homepage.MainActivitys;
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.NewChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.popupwindow.PopupWindowManager;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.PlayActivity;
import com.dravovel.xlyt.util.ImmersiveUtil;
import com.dravovel.xlyt.view.InnerViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播信息
 */
public class RadioInfoFragment extends AppFragment {

    @Bind(R.id.btn)
    ImageView btn;
    @Bind(R.id.tag_txt)
    TextView tagTxt;
    @Bind(R.id.broadcast_name_txt)
    TextView broadcastNameTxt;
    @Bind(R.id.column_name_txt)
    TextView columnNameTxt;
    @Bind(R.id.date_txt)
    TextView dateTxt;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.header_layout)
    RelativeLayout headerLayout;
    @Bind(R.id.viewpager)
    InnerViewPager viewpager;
    @Bind(R.id.play_img)
    ImageView playImg;
    /**
     * Host callbacks, set through setListener; every use checks for null first, so the fragment
     * still runs without a listener.
     */
    private Listener mListener;
    /**
     * Taken from the last non-empty programme-list result. "1" sends item clicks to playback here
     * or to PlayActivity; any other value goes through gotoLivePlay.
     */
    private String interactiveModelType;
    //当前直播节目位置
    private int index = -1;

    private View view;
    /**
     * Pager adapter over radioList. It also receives each programme-list result through
     * setProgramList.
     */
    private RadioInfoAdapter radioInfoAdapter;
    // 电台信息数据
    private List<RadioModel.Con> radioList = new ArrayList<>();
    private RadioFMProgramAdapter adapter;
    /**
     * The current station. It is replaced when a station list loads or the pager page changes, and
     * refreshes, play checks and item clicks read its id, URL and name.
     */
    private RadioModel.Con mRadio = new RadioModel.Con();
    /**
     * Categories from initData, in server order. tagPos and the tag position of a RadioFMEvent
     * index into this list.
     */
    List<CategoryBean.ConBean> tags = new ArrayList<>();
    /**
     * Seven labels filled by initDate: index 0 is today and index n is n days back, so a chosen
     * position is stored directly in days.
     */
    private List<String> dateList = new ArrayList<>();
    /**
     * getProgramList passes -days to DateUtil.getDate, and every page change resets the value to
     * 0.
     */
    private int days = 0; //电台节目的日期
    /**
     * Index into tags of the selected category. It is reported to the listener with each station
     * change.
     */
    private int tagPos = 0;
    /**
     * Station id of the last programme-list response. An empty response clears the player bar only
     * when its station differs from this id, so a blank day on the same station does not pause
     * playback.
     */
    private String oldBroadcastId = "";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. Binding has to follow at once because initDate and initView
        // use the bound views.
        View view = inflater.inflate(R.layout.fragment_radio_fm_info, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so RadioFMEvent and PlayUpdateEvent
        // arrive only while the view exists.
        EventBus.getDefault().register(this);
        // initDate runs before initData because it creates the Handler and the pager adapter that
        // the network callbacks use.
        initDate();
        initView();
        initData();
        return view;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    private void initData() {
        // Category request with argument 2. With at least one category, the stations of the first
        // one load at position 0; with none, the tag label is hidden and stations load with an
        // empty category id.
        new InitApi().getCategoryList(getActivity(), 2, new CallBack<CategoryBean>(getActivity()) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(CategoryBean result) {
                super.onResultOk(result);
                if (result.getCon() != null && result.getCon().size() > 0) {
                    //取默认分类的第一台
                    getBroadcastListByTag(String.valueOf(result.getCon().get(0).getCategoryId()),0);
                    // tags is appended to, not replaced. The label shows the first category, which
                    // matches tagPos 0.
                    tags.addAll(result.getCon());
                    tagTxt.setText(tags.get(0).getCategoryName());
                    tagTxt.setVisibility(View.VISIBLE);
                } else {
                    tagTxt.setVisibility(View.GONE);
                    getBroadcastListByTag("",0);
                }
            }
        });
    }

    private void initView() {
        // The header gets taller by the value of getWindowStateHeight and is padded at the top by
        // the same amount, so its content keeps its measured height below that strip.
        int height = ImmersiveUtil.getViewHeight(headerLayout);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImmersiveUtil.getWindowStateHeight(getActivity()) + height);
        headerLayout.setLayoutParams(p);
        headerLayout.setPadding(0, ImmersiveUtil.getWindowStateHeight(getActivity()), 0, 0);

        // Starts empty; getProgramList clears and fills the adapter's own list in place through
        // getList.
        adapter = new RadioFMProgramAdapter(getActivity(), new ArrayList<ProgramListModel.ProgramItem.ProgamlistEntity>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TrackerPath.WHERE = 2;

                UploadUserAction.appTracker(getActivity(), adapter.getList().get(position).getBroadcastName(), TrackerPath.PAGE_NAME,
                        "-", "-", "频道推荐", "点击");

                // Stored in Constants before branching, so any screen opened below sees the same
                // mode.
                Constants.currentInteractiveType = interactiveModelType;
                //处理跳转事件
                if ("1".equals(interactiveModelType)) {
                    // An item with no play URL still opens PlayActivity: playback is paused and
                    // the item is stored in Constants.curEntity. An item with a URL is played here
                    // through mPlayZhibo.
                    if (TextUtils.isEmpty(adapter.getList().get(position).getPlayUrl())) {
                        YToast.shortToast(getActivity(), "精彩内容正在生成，请稍后");
                        MyPlayer.getInstance(getActivity()).mPause();
                        // The clone gets the station name so the stored entity carries it.
                        Constants.curEntity = adapter.getList().get(position).clone();
                        Constants.curEntity.setBroadcastName(mRadio.getBroadCastName());
                        Intent intent = new Intent(getActivity(), PlayActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        ProgramListModel.ProgramItem.ProgamlistEntity progamlistEntity = adapter.getList().get(position).clone();
                        progamlistEntity.setBroadcastName(mRadio.getBroadCastName());
                        MyPlayer.getInstance(getActivity()).mPlayZhibo(getActivity(), true, progamlistEntity);
                    }
                } else {
                    ProgramListModel.ProgramItem.ProgamlistEntity bean = adapter.getList().get(position).clone();
                    bean.setBroadcastName(mRadio.getBroadCastName());
                    // Passes the station's play URL, not the item's. gotoLivePlay plays it for
                    // live items.
                    gotoLivePlay(bean, interactiveModelType, mRadio.getPlayUrl());
                }
            }
        });
        initViewPager();
    }

    @SuppressLint("HandlerLeak")
    private void initDate() {
        // Its only job is to reload mRadio's programme list when MSG_REFRESH arrives;
        // getProgramList schedules that message for the end of the live programme.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_REFRESH) {  //刷新节目列表
                    getProgramList(mRadio.getBroadCastId());
                }
            }
        };

        // i runs from 7 down to 1, so the offsets are 0, -1, ..., -6: today, yesterday, then five
        // MM-dd dates.
        for (int i = 7; i > 0; i--) {
            dateList.add(getDateShow(i - 7));
        }
        radioInfoAdapter = new RadioInfoAdapter(getActivity(), radioList);
        viewpager.setAdapter(radioInfoAdapter);
    }

    /**
     * Builds a label for a day offset from now. 0 and -1 get fixed words; any other offset is
     * added to today's date and formatted as MM-dd, so -3 on 05-10 gives 05-07.
     */
    public String getDateShow(int type) {
        String s;
        if (type == 0) {
            s = "今天";
        } else if (type == -1) {
            s = "昨天";
        } else {
            Date date = new Date();
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            calendar.add(GregorianCalendar.DATE, type);//整数往后推,负数往前移动
            date = calendar.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
            s = formatter.format(date);
        }
        return s;
    }

    /**
     * One handler for the five clickable views, told apart by comparing with the bound fields.
     */
    @OnClick({R.id.btn, R.id.tag_txt, R.id.broadcast_name_txt, R.id.date_txt, R.id.play_img})
    public void onClick(View v) {
        if (v == btn) { // 进入推荐页面
            if (mListener != null) {
                // modelType is set only when a listener exists to move on to the next page.
                Constants.modelType= "1";
                mListener.onNextPage();
            }
        } else if (v == broadcastNameTxt) { // 切换电台
            if (mListener != null) {
                mListener.selectBroadcast(tags);
            }
        } else if (v == tagTxt) { // 标签

            // Names are collected in tags order, so the position chosen in the popup indexes tags
            // directly.
            final List<String> tagLists = new ArrayList<>();
            for (int i = 0; i < tags.size(); i++) {
                tagLists.add(tags.get(i).getCategoryName());
            }
            PopupWindowManager manager = new PopupWindowManager();
            manager.createListPopUpWindow(getActivity(), tagTxt, tagLists, new PopupWindowManager.ListPopListener() {
                @Override
                public void onPosSelected(int pos) {
                    tagTxt.setText(tagLists.get(pos));
                    tagPos = pos;
                    // A new category reloads its station list at position 0.
                    getBroadcastListByTag(tags.get(pos).getCategoryId(),0);
                }
            });
        } else if (v == dateTxt){// 日期
            PopupWindowManager manager = new PopupWindowManager();
            manager.createListPopUpWindow(getActivity(), dateTxt, dateList, new PopupWindowManager.ListPopListener() {
                @Override
                public void onPosSelected(int pos) {
                    dateTxt.setText(dateList.get(pos));
                    // The position is the day offset, following dateList's order. The list reloads
                    // only once stations are loaded.
                    days = pos;
                    if (radioList!= null && radioList.size()>0){
                        getProgramList(mRadio.getBroadCastId());
                    }
                }
            });
        } else if (v == playImg) {
            //状态在播放，暂停
            if (index != -1 && XlPlayerService.instance != null && adapter.getList().size() > 0
                    && index < adapter.getList().size()) {
                // Requires a live programme index that still fits the current list. The player
                // pauses when the service reports state 1 on this station's URL; otherwise it
                // plays the live programme at index and notifies the service.
                if ((1 == XlPlayerService.instance.getState()
                        && mRadio.getPlayUrl().equals(XlPlayerService.instance.getCurPlayUrl()))){
                    MyPlayer.getInstance().mPause();
                }else {
                    MyPlayer.getInstance().mPlayZhibo(getActivity(), false, adapter.getList().get(index).clone());
                    XlPlayerService.instance.callSongChange();
                }
            }
        }
    }


    @Subscribe()
    public void onEvent(RadioFMEvent event){
        if (1 == event.getEventType()){
            if (tags.size()==0){
                getBroadcastListByTag("",event.getRadioPos());
            }else {
                // The event's tag position must be a valid index into tags.
                tagTxt.setText(tags.get(event.getTagPos()).getCategoryName());
                tagPos = event.getTagPos();
                getBroadcastListByTag(tags.get(event.getTagPos()).getCategoryId(),event.getRadioPos());
            }
        }
    }

    @Subscribe()
    public void onEvent(PlayUpdateEvent event){
        if (XlPlayerService.instance != null
                && 2 != event.getType()
                && mRadio.getPlayUrl().equals(XlPlayerService.instance.getCurPlayUrl())){
            if (1 == event.getType()
                    && radioList!= null && radioList.size()>0
                    && adapter.getList().size()> 0){
                playImg.setImageResource(R.drawable.ic_fm_pause);
            }
        }else {
            playImg.setImageResource(R.drawable.ic_fm_play);
        }
    }

    /**
     * onBroadcastChanged follows each station change with the category and station positions.
     * onNextPage comes from btn, and selectBroadcast from the station name with the loaded
     * categories.
     */
    public interface Listener {
        void onBroadcastChanged(RadioModel.Con radio,int tagPos,int radioPos);

        void onNextPage();

        void selectBroadcast(List<CategoryBean.ConBean> tags);
    }

    /**
     * The what value of the delayed refresh message. onDestroyView removes any pending one.
     */
    private static final int MSG_REFRESH = 10001;

    private Handler handler;


    /**
     * 进入直播间或播放页
     * @param info
     * @param interactiveModelType
     * @param playUrl
     */
    private void gotoLivePlay(ProgramListModel.ProgramItem.ProgamlistEntity info, String interactiveModelType,String playUrl) {
        // Fills the shared Constants.curEntity from this item and opens a screen by interactive
        // type: "1" opens PlayActivity, "2" LiveChatRoomActivity, "3" NewChatRoomActivity, and any
        // other type opens nothing. Playback then follows the status derived from the item type.
        Constants.curColumnId = "-1";
        if (Constants.curEntity == null){
            Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
        }

        // Item type "1" maps to status "2", "2" maps to "3", and anything else maps to "1". The
        // status is passed to the chat rooms and picks the playback branch below.
        String status;
        if ("1".equals(info.getType()))
            status = "2";
        else if ("2".equals(info.getType()))
            status = "3";
        else
            status = "1";
        Constants.curEntity.setStartTime(info.getStartTime());
        Constants.curEntity.setEndTime(info.getEndTime());
        Constants.curEntity.setId(info.getId());
        Constants.curEntity.setAnchorpersonList(info.getAnchorpersonList());
        Constants.curEntity.setLogoList(info.getLogoList());
        // The name comes from the on-screen station label, not from info.
        Constants.curEntity.setBroadcastName(broadcastNameTxt.getText().toString());
        Constants.curEntity.setName(info.getName());
        Constants.curEntity.setColumnRoomId(info.getColumnRoomId());
        Constants.curEntity.setColumnId(info.getColumnId());
        Constants.curColumnId = "-1";
        Constants.curEntity.setChannelId(info.getChannelId());
        Constants.curEntity.setPlayUrl(playUrl);
        Constants.currentInteractiveType = interactiveModelType;
        Intent intent = null;
        if ("1".equals(interactiveModelType)) {
            intent = new Intent(getActivity(), PlayActivity.class);
            startActivity(intent);
        } else {
            if ("2".equals(interactiveModelType)) {
                intent = new Intent(getActivity(), LiveChatRoomActivity.class);
            } else if ("3".equals(interactiveModelType)) {
                intent = new Intent(getActivity(), NewChatRoomActivity.class);
            }

            if (intent != null) {
                intent.putExtra("roomId", info.getColumnRoomId());
                intent.putExtra("columnId", info.getColumnId());
                intent.putExtra("programId", info.getId());
                intent.putExtra("status", status);
                intent.putExtra("broadcastId", info.getChannelId());
                intent.putExtra("broadcastName", info.getBroadcastName());
                startActivity(intent);
            }
        }

        // Status "1" pauses and marks the entity type "3". Status "2" plays the station URL passed
        // in, with type "1". Status "3" plays the item's own URL, or warns and pauses when it has
        // none, with type "2" either way.
        if ("1".equals(status)){
            MyPlayer.getInstance(getActivity()).mPause();
            Constants.curEntity.setType("3");
        }else if ("2".equals(status)){
            Constants.curEntity.setType("1");
            MyPlayer.getInstance(getActivity()).play(playUrl);
        }else if ("3".equals(status)){
            if (!TextUtils.isEmpty(info.getPlayUrl())){
                Constants.curEntity.setType("2");
                MyPlayer.getInstance(getActivity()).play(info.getPlayUrl());
            } else{
                YToast.shortToast(getActivity(), "精彩内容正在生成，请稍后");
                MyPlayer.getInstance(getActivity()).mPause();
                Constants.curEntity.setType("2");
            }

        }



    }

    /**
     * 根据标签获取电台列表
     * @param categoryid
     * @param radioPos
     */
    private void getBroadcastListByTag(String categoryid,final int radioPos){
        // Requests the category's stations. The station at radioPos becomes mRadio, its programmes
        // are requested, the pager is refilled and moved to it, and the listener is told. When the
        // result has no more than radioPos stations (for example radioPos 2 with 2 stations) or is
        // null, the list, name and player bar are cleared instead.
        new RadioApi().getRadioList(getActivity(), Constants.MAC, 0,
                categoryid,"2", new CallBack<RadioModel>(getActivity()) {
            @Override
            public void onResultOk(RadioModel result) {
                super.onResultOk(result);

                if (result.getCon()!= null&& result.getCon().size()>radioPos){
                    getProgramList(result.getCon().get(radioPos).getBroadCastId());

                    mRadio = result.getCon().get(radioPos);
                    broadcastNameTxt.setText(result.getCon().get(radioPos).getBroadCastName());
                    radioList.clear();
                    radioList.addAll(result.getCon());
                    radioInfoAdapter.notifyDataSetChanged();
                    if(mListener!=null){
                        mListener.onBroadcastChanged(result.getCon().get(radioPos),tagPos,radioPos);
                    }
                    // setCurrentItem to a different page fires onPageSelected, which repeats the
                    // station update and programme request for that page.
                    viewpager.setCurrentItem(radioPos);
                }else {
                    clearData();
                    radioList.clear();
                    radioInfoAdapter.notifyDataSetChanged();
                    broadcastNameTxt.setText("");
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                clearData();
                radioList.clear();
                radioInfoAdapter.notifyDataSetChanged();
                broadcastNameTxt.setText("");
            }
        });

    }

    /**
     * Touch-down coordinates from InnerViewPager, compared with the touch-up point in onUp.
     */
    private int x;
    private int y;
    /**
     * Last page reported by onPageSelected; it starts at 0.
     */
    private int viewPagerPos;
    private void initViewPager() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected page becomes the current station, resets the day to today and
                // reloads that station's programme list.
                if(viewpager != null){
                    //记录position
                    viewPagerPos = position;
                    mRadio = radioList.get(position);
                    broadcastNameTxt.setText(radioList.get(position).getBroadCastName());
                    if(mListener!=null){
                        mListener.onBroadcastChanged(radioList.get(position), tagPos,position);
                    }
                    dateTxt.setText(dateList.get(0));
                    days = 0;
                    getProgramList(radioList.get(position).getBroadCastId());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        viewpager.setOnViewpagerTouchListener(new InnerViewPager.OnViewpagerTouchListener() {
            @Override
            public void onDown(int dx, int dy) {
                x = dx;
                y = dy;
            }

            @Override
            public void onUp(int ux, int uy) {
                // A release counts as a swipe only when horizontal travel is larger than vertical
                // travel and exceeds 100 px. For example, down at x=300 and up at x=450 on page 0
                // is a rightward swipe before the first station, so the first-station toast is
                // shown.
                if (Math.abs(x - ux) > Math.abs(y - uy) && Math.abs(x - ux) > 100) {
                    if (viewPagerPos == 0){
                        if (x < ux){
                            YToast.shortToast(getActivity(), "已经是该分类第一个电台了");
                        }else if (radioList.size() == 1){
                            if (x > ux) {
                                YToast.shortToast(getActivity(), "已经是该分类最后一个电台了");
                            }
                        }
                    }else if (viewPagerPos == radioList.size() - 1){
                        if (x > ux) {
                            YToast.shortToast(getActivity(), "已经是该分类最后一个电台了");
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取节目单
     * @param broadcastId
     */
    private void getProgramList(final String broadcastId){
        // Playback state is read before the request, so the callback restarts the live stream only
        // if audio was already playing.
        final boolean isPlaying = XlPlayerService.instance != null
                && XlPlayerService.instance.getState()== 1;
        // 0=今天,-1=昨天.-2=前天 传入给接口
        String startDate = DateUtil.getDate(-days);
        // Start and end are the same date, so a single day's schedule is requested.
        String endDate = DateUtil.getDate(-days);
        String userId;
        // Logged-in users are identified by their user id, all others by Constants.MAC.
        if (Constants.userMode != null && Constants.isLogin){
            userId = Constants.userMode.getId();
        }else {
            userId = Constants.MAC;
        }

        new RadioApi().getProgramList(getActivity(), Constants.MAC, broadcastId, startDate, endDate,userId,
                new CallBack<ProgramListModel>(getActivity()) {
                    @Override
                    public void onResultOk(ProgramListModel result) {
                        super.onResultOk(result);
                        // The pager adapter gets the result's clone. A CloneNotSupportedException
                        // is only printed, and the list below still updates.
                        if (radioInfoAdapter != null){
                            try {
                                ProgramListModel programListModel = new ProgramListModel();
                                programListModel = result.clone();
                                radioInfoAdapter.setProgramList(programListModel);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Needs a non-empty con whose first entry has a programme list; only that
                        // first entry is shown.
                        if (result!= null && result.getCon()!= null && result.getCon().size() > 0 && result.getCon().get(0)!= null
                                && result.getCon().get(0).getProgamlist() != null){
                            YLog.p("获取节目单成功..");
                            adapter.getList().clear();
                            adapter.getList().addAll(result.getCon().get(0).getProgamlist());
                            adapter.notifyDataSetChanged();
                            boolean hasLive = false;
                            // Each item of type "1" becomes the live one: index points at it, its
                            // URL becomes the station's broadcast URL, the label and list move to
                            // it, and a refresh is scheduled. With several such items, the last
                            // one wins.
                            for (int i = 0; i < adapter.getList().size(); i++) {
                                if ("1".equals(result.getCon().get(0).getProgamlist().get(i).getType())) {//直播中
                                    index = i;
                                    //直播节目使用电台的直播地址
                                    adapter.getList().get(i).setPlayUrl(result.getBroadcastPlayUrl());
                                    columnNameTxt.setText("正在直播："+result.getCon().get(0).getProgamlist().get(i).getName());
                                    listView.setSelection(i);
                                    hasLive = true;
                                    // The stream restarts only when audio was playing and the main
                                    // screen or the station-list screen is in front.
                                    if (isPlaying &&
                                            (ActivityStackManager.getInstance().getCurrentActivity() instanceof MainActivitys
                                                    || ActivityStackManager.getInstance().getCurrentActivity() instanceof RadioFMListActivity)){
                                        MyPlayer.getInstance().mPlayZhibo(getActivity(), false, adapter.getList().get(index).clone());
                                    }

                                    // endTime must have two numeric parts split by ':'. For end
                                    // "14:30" at 14:10 the delay is (870-850)*60 = 1200 s. An end
                                    // time already passed or under a minute away is raised to 60
                                    // s, so the refresh never fires at once.
                                    if (!TextUtils.isEmpty(adapter.getList().get(i).getEndTime())){
                                        Date curDate = new Date();
                                        String[] endTimes = adapter.getList().get(i).getEndTime().split(":");
                                        int endMinites = Integer.parseInt(endTimes[0])*60 + Integer.parseInt(endTimes[1]);
                                        int curMinites = curDate.getHours()*60+curDate.getMinutes();
                                        int secondsLeft = (endMinites - curMinites)*60;
                                        if (secondsLeft < 60){  //不足一分钟
                                            secondsLeft = 60;
                                        }
                                        handler.sendEmptyMessageDelayed(MSG_REFRESH, secondsLeft * 1000);
                                    }
                                }
                            }
                            // Today's list with no live item pauses playback while the main or
                            // station-list screen is in front. Past days leave playback running.
                            if (!hasLive && days ==0 &&
                                    (ActivityStackManager.getInstance().getCurrentActivity() instanceof MainActivitys
                                            || ActivityStackManager.getInstance().getCurrentActivity() instanceof RadioFMListActivity)){
                                columnNameTxt.setText("正在直播：");
                                MyPlayer.getInstance().mPause();
                            }
                            // The interactive mode and oldBroadcastId change only when a non-empty
                            // list arrives.
                            interactiveModelType = result.getInteractiveModelType();
                            oldBroadcastId = broadcastId;
                        }else {
                            adapter.getList().clear();
                            adapter.notifyDataSetChanged();
                            // An empty list for the same station keeps the player bar. A different
                            // station clears it and becomes the old id.
                            if (!oldBroadcastId.equals(broadcastId)){
                                clearData();
                                oldBroadcastId = broadcastId;
                            }
                        }

                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        adapter.getList().clear();
                        adapter.notifyDataSetChanged();
                        // Unlike the empty-list branch above, this branch updates oldBroadcastId
                        // on every null result.
                        if (!oldBroadcastId.equals(broadcastId)){
                            clearData();
                        }
                        oldBroadcastId = broadcastId;
                    }
                });
    }

    /**
     * 清除列表和播放栏显示数据
     */
    private void clearData(){
        // Pauses only when the service reports state 1, then resets the live label and empties the
        // programme list. The station pager is left for the caller to clear.
        if (XlPlayerService.instance != null
                && XlPlayerService.instance.getState()== 1){
            MyPlayer.getInstance().mPause();
        }
        columnNameTxt.setText("正在直播：");
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending refreshes are removed before unbinding, so the handler cannot reload into views
        // whose fields are about to be cleared.
        handler.removeMessages(MSG_REFRESH);
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * A holder whose txt view is bound by ButterKnife in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.txt)
        TextView txt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
