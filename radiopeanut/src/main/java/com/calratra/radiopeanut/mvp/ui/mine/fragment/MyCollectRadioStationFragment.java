/*
 * Shows the user's collected radio stations in a pull-to-refresh list: the header holds a
 * local-station pager and a virtual-station grid, and the body lists the "qita" stations. Every
 * presenter request carries a Message whose arg1 tags its kind: 1 is the collection list, 3 is
 * auto-login, 4 is the latest live and ENTER_ROOM is room details. handleMessage routes each reply
 * by that tag. Tapping a type-4 body item runs getLastId, then the arg1 4 reply, then getLiveData,
 * then enterRoom. The fields mRadioInfo, msg and isLoading carry the tapped station, a marker and
 * a click guard across those asynchronous steps.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.mine.CollectRadio;
import com.calratra.radiopeanut.mvp.modle.mine.CollectRadioInfo;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.presenter.RadioPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LiveWebActivity;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.FmPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.OtherRadioAdapter;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.VirtualAdapter;
import com.calratra.radiopeanut.mvp.ui.second.activity.OtherRadioActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.VirtualRadioDetailActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivityForLiver;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.UserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 我的收藏
 */
public class MyCollectRadioStationFragment extends SimpleFragment<RadioPresent>
        implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener{

    /**
     * Set back to 1 on pull-to-refresh and raised by load-more; a failed list load shows the error
     * page only while this is 1, and otherwise marks load-more as failed.
     */
    private int mPage = 1;
    /**
     * Body adapter that carries the header view; onItemClick reads tapped items from it, so it
     * must hold the same list handed to setNewData.
     */
    private OtherRadioAdapter adapter;
    @BindView(R.id.view_main)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Lets the login-dependent block in initData run at most once per fragment instance.
     */
    private boolean mHasReqData = false;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain view_main and refresh_layout, which the binding class looks up
        // as required views.
        return inflater.inflate(R.layout.fragment_personal_news, container, false);
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new OtherRadioAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The header is inflated here, before any request is sent, so the header fields exist when
        // handleMessage calls setLocalRv and setVirtualRv.
        adapter.addHeaderView(initHeader());
        adapter.setOnLoadMoreListener(this,recyclerView);
        adapter.setOnItemClickListener(this);
        initRefresh();
        stateLoading();

        loadData();

        // With the app login valid and a live-room login also valid, the nickname is synced and
        // the list is requested again. Without a live-room login, autoLogin is sent with tag 3,
        // and its success reply reloads the list.
        if(LoginManager.getInstance().isLoginValid()&&!mHasReqData){
            mHasReqData=true;
            stateLoading();
            if(YDZBLoginManager.getInstance().isLoginValid()){
                if(!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)){
                    YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
                }
                loadData();
            }else {
                Message message = Message.obtain(this);
                message.arg1=3;
                mPresenter.autoLogin(message);
            }
        }
    }


    public void initRefresh(){

        // Pull-to-refresh restarts from page 1; handleMessage stops the refresh animation on every
        // reply.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 1;
                loadData();
            }
        });
    }

    public void finishRefresh(){
        // Called first in handleMessage for every reply, so the indicator stops whether the
        // request succeeded or failed.
        refreshLayout.finishRefresh();
    }

    /**
     * Header views assigned in initHeader; they stay null until initData has run.
     */
    RecyclerView virtualRv;
    RecyclerView netRv;
    View virtualLayout;
    View localLayout;
    View netLayout;
    TextView titleTv;
    TextView localtitleTv;
    TextView nettitleTv;
    ViewPager2 headerVp;
    View moreImg;
    TextView other;
    AutoScrollVerticalViewPager autoVp;

    private View initHeader() {
        View headView = getLayoutInflater().inflate(R.layout.recycle_header_collectradio, null);
        virtualRv = headView.findViewById(R.id.virtualRv);
        virtualLayout = headView.findViewById(R.id.virtualLayout);
        localLayout = headView.findViewById(R.id.localLayout);
        headerVp = headView.findViewById(R.id.headerVp);
        netLayout = headView.findViewById(R.id.netLayout);
        moreImg = headView.findViewById(R.id.moreImg);
        netRv = headView.findViewById(R.id.netRv);
        localtitleTv = headView.findViewById(R.id.localtitleTv);
        titleTv = headView.findViewById(R.id.titleTv);
        nettitleTv = headView.findViewById(R.id.nettitleTv);
        other = headView.findViewById(R.id.other);
        autoVp = headView.findViewById(R.id.autoVp);
        // netLayout starts hidden and nothing here shows it; the wangluo section only counts
        // toward the empty-view check.
        netLayout.setVisibility(View.GONE);
        headView.findViewById(R.id.moreImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Posts the two strings "3" and "7" on the app event bus, then closes the host
                // activity.
                EventBusManager.getInstance().post("3","7");
                getActivity().finish();
            }
        });
        return headView;
    }

    private void setLocalRv(CollectRadio.CollectItem content) {
        // A null, missing or empty section hides its whole block, and no adapter is created.
        if (content == null || content.data == null || content.data.size()<=0){
            localLayout.setVisibility(View.GONE);
            return;
        }
        localLayout.setVisibility(View.VISIBLE);
        // The count in the title comes from sum, not data.size(), so the two can differ.
        localtitleTv.setText("佛山电台("+content.sum+")");
        // A new pager adapter is created on each call, so each reload replaces the earlier pages.
        FmPagerAdapter adapter = new FmPagerAdapter(mContext);
        autoVp.setAdapter(adapter);
        adapter.setList(content.data);
        // Auto-scroll is switched on only for two or more items; nothing here switches it off.
        if (content.data.size()>1){
            autoVp.setIsScroll(true);
        }
    }

    private void setVirtualRv(CollectRadio.CollectItem content) {
        if (content == null || content.data == null || content.data.size()<=0){
            virtualLayout.setVisibility(View.GONE);
            return;
        }
        titleTv.setText("虚拟电台("+content.sum+")");
        virtualLayout.setVisibility(View.VISIBLE);
        // Three-column grid. Nested scrolling is turned off so the grid moves with the outer list
        // instead of scrolling on its own.
        virtualRv.setLayoutManager(new GridLayoutManager(getActivity(),3));
        virtualRv.setNestedScrollingEnabled(false);
        virtualRv.setHasFixedSize(true);
        VirtualAdapter virtualAdapter = new VirtualAdapter(getActivity());
        virtualRv.setAdapter(virtualAdapter);
        virtualAdapter.setNewData(content.data);
        virtualAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops taps that come too soon after the previous one.
                if(isFastClick()){
                    return;
                }
                // The listener captures content, and its data list is the one given to the
                // adapter, so position indexes it directly.
                CollectRadioInfo item = content.data.get(position);
                VirtualRadioDetailActivity.launch(getActivity(), item.id, item.name);
                // Type 3 marks a virtual station in the history copy. Body taps save type 2, and
                // live entries save 1 or 4.
                item.type=3;
                DaoUtils.getDbRaidoManager().insertRadioModel(AppUtil.copyRadio(item));
            }
        });
    }

    /**
     * Reply comes back to handleMessage under tag 1; each call fetches the whole collection,
     * whatever mPage holds.
     */
    private void loadData(){
        Message message = Message.obtain(this);
        message.arg1=1;
        CommonParam param = new CommonParam();
        param.put("type",53);
        mPresenter.getCollectRadios(message,param);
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

    @Override
    public void handleMessage(Message msg) {
        // Runs for success and failure alike, before the switch.
        finishRefresh();
        switch (msg.what) {
            case 1001:
                if(msg.arg1==1){
                    // The labelled block lets the null case jump past the section setup and
                    // loadMoreEnd.
                    u:{
                        stateMain();
                        CollectRadio content = (CollectRadio) msg.obj;
                        // A null body clears the header sections, the "other" title and the body
                        // list, then shows the empty view.
                        if(content==null){
                            setLocalRv(null);
                            setVirtualRv(null);
                            other.setVisibility(View.GONE);
                            adapter.setNewData(new ArrayList<>());
                            adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty,null));
                            break u;
                        }
                        setLocalRv(content.bendi);
                        setVirtualRv(content.xvni);
                        // Without qita items the body list is replaced with an empty one, so items
                        // from an earlier load don't remain.
                        if (content.qita!=null&&content.qita.data!=null&&content.qita.data.size()>0){
                            adapter.setNewData(content.qita.data);
                            other.setText("其他电台("+content.qita.sum+")");
                            other.setVisibility(View.VISIBLE);
                        }else{
                            other.setVisibility(View.GONE);
                            adapter.setNewData(new ArrayList<>());
                        }
                        // The empty view is shown when every section is either missing or has a
                        // sum of zero.
                        if ((content.qita==null||content.qita.sum ==0)&&(content.bendi==null||content.bendi.sum ==0)&&
                                (content.wangluo==null||content.wangluo.sum ==0)&&(content.xvni==null||content.xvni.sum ==0)){
                            // Example: bendi.sum 0, xvni null, qita.sum 0 and wangluo.sum 0 give
                            // the empty view. Any single nonzero sum skips it, even wangluo's,
                            // whose block stays hidden.
                            adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty,null));
                        }

                        // The whole collection arrives in one reply, so load-more is ended at
                        // once.
                        adapter.loadMoreEnd();
                    }
                }else if(3==msg.arg1){
                    // On error_code 0 the list reloads, the returned data becomes the live-room
                    // user and a live-room login starts without a listener. Any other code changes
                    // nothing.
                    ResponseBase responseBase = (ResponseBase) msg.obj;
                    if(responseBase.error_code == 0){
                        loadData();
                        YDZBLoginManager.getInstance().setUserInfo((UserInfo) responseBase.data);
                        YDZBLoginManager.getInstance().login(null);
                    }
                }

                // This is a separate if, but the tags 1, 3, 4 and ENTER_ROOM are distinct values,
                // so at most one branch acts per reply.
                if(msg.arg1==4){
                    NextLive nextLive = (NextLive) msg.obj;
                    // A live_id of zero or below means nothing to enter: playback pauses, the
                    // click guard is released and a toast is shown. A positive id moves on to
                    // getLiveData.
                    if(Integer.valueOf(nextLive.live_id)<=0){
                        if(PlayManager.isPlaying()){
                            PlayManager.playPause();
                        }
                        isLoading = false;
                        hideLoading();
                        ArtUtils.makeText(mContext,"暂无直播");
                    }else {
                        getLiveData(nextLive.live_id);
                    }
                }else if(ENTER_ROOM==msg.arg1){
                    EnterLiveInfo enterLiveInfo = (EnterLiveInfo) msg.obj;
                    // Logged-out users get the web page instead of a room. Anchor names are joined
                    // with "、", keeping the trailing separator, and the guard is released at once.
                    if(!LoginManager.getInstance().isLoginValid()){
                        StringBuffer sb = new StringBuffer();
                        if(enterLiveInfo.anchor!=null&&enterLiveInfo.anchor.size()>0){
                            for(AnchorInfo item : enterLiveInfo.anchor){
                                sb.append(item.nickname+"、");
                            }
                        }
                        LiveWebActivity.launch(getActivity(), enterLiveInfo.h5_ur,
                                enterLiveInfo.title, enterLiveInfo.live_id + "", enterLiveInfo.bsid,
                                enterLiveInfo.cover, enterLiveInfo.bs_stream, enterLiveInfo.bs_stream_backup, sb.toString());
                        hideLoading();
                        isLoading = false;
                    }else {
                        boolean isVideo = true;
                        String playUrl = enterLiveInfo.play_url;

                        // Example: stream_status 2 keeps play_url and video. Status 1, or any
                        // other value, switches to bs_stream_backup with isVideo false.
                        if(enterLiveInfo.stream_status!=2){
                            playUrl = enterLiveInfo.bs_stream_backup;

                            isVideo=false;
                        }

                        enterRoom(enterLiveInfo,playUrl,isVideo);
                    }
                }
                break;
            default:
                hideLoading();
                // On failure, the click guard is released for room-entry and last-live requests.
                // Failed collection loads become an error page or a load-more failure, depending
                // on mPage.
                if (ENTER_ROOM==msg.arg1||4==msg.arg1){
                    // Tag 1 failures are left to the page check below.
                    isLoading = false;
                }

                if(msg.arg1==1){
                    if(mPage==1){
                        stateError();
                    }else {
                        adapter.loadMoreFail();
                    }
                }
                break;
        }
    }

    /**
     * 进入直播间
     */
    private void enterRoom(EnterLiveInfo enterLiveInfo,String playUrl, boolean isVideo){

        // Example: anchors A and B build "A、B、", which is trimmed to "A、B"; with no anchors the
        // result is "".
        StringBuffer sb = new StringBuffer();
        if(enterLiveInfo.anchor!=null&&enterLiveInfo.anchor.size()>0){
            for(AnchorInfo item : enterLiveInfo.anchor){
                sb.append(item.nickname+"、");
            }
        }
        // 去掉末尾的分隔符，没有主播时为空
        String anchorNames = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";

        // onItemClick sets msg to "network" for type-4 stations. Null or empty msg gives type 1,
        // and anything else gives type 4; the type is saved with the history copy.
        if(TextUtils.isEmpty(msg)){
            mRadioInfo.type=1;
        }else {
            mRadioInfo.type = 4;
        }

        RoomInfo roomInfo = new RoomInfo();
        // For audio the room gets an empty mixed URL; the activity still receives playUrl and
        // isVideo.
        if (isVideo) {
            roomInfo.mixedPlayURL = playUrl;
        } else {
            roomInfo.mixedPlayURL = "";
        }
        roomInfo.roomID = enterLiveInfo.room_id;
        roomInfo.roomCreator = enterLiveInfo.live_id;
        // The room is registered with the shared live-room instance before either activity
        // launches.
        MLVBLiveRoom.sharedInstance(getActivity()).addRoom(roomInfo);

        // With a valid live-room login the room opens at once. Otherwise it opens in the login
        // listener's onSuccess, and onFailed only shows a toast.
        if(YDZBLoginManager.getInstance().isLoginValid()){

            if(!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)){
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            }

            // Role 2 opens the watcher activity, and every other role opens the ForLiver activity
            // with the same arguments.
            if(enterLiveInfo.role == 2){
                YDZBWatchFMLiveActivity.launch(getActivity(), playUrl,
                        mRadioInfo.id, enterLiveInfo.notice, mRadioInfo.name,
                        enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id,
                        mRadioInfo.img, enterLiveInfo.bs_stream, mRadioInfo.name,
                        enterLiveInfo.live_id, isVideo, false, msg,anchorNames, enterLiveInfo.title);
            }else {
                YDZBWatchFMLiveActivityForLiver.launch(getActivity(), playUrl,
                        mRadioInfo.id, enterLiveInfo.notice, mRadioInfo.name,
                        enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id,
                        mRadioInfo.img, enterLiveInfo.bs_stream, mRadioInfo.name,
                        enterLiveInfo.live_id, isVideo, false, msg,anchorNames, enterLiveInfo.title);
            }
            hideLoading();
            DaoUtils.getDbRaidoManager().insertRadioModel(AppUtil.copyRadio(mRadioInfo));
            // Cleared after launch so the next entry defaults to type 1 unless onItemClick sets it
            // again.
            msg="";
        }else {
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    if(enterLiveInfo.role == 2){
                        YDZBWatchFMLiveActivity.launch(getActivity(), playUrl,
                                mRadioInfo.id, enterLiveInfo.notice, mRadioInfo.name,
                                enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id,
                                mRadioInfo.img, enterLiveInfo.bs_stream, mRadioInfo.name,
                                enterLiveInfo.live_id, isVideo, false, msg,anchorNames, enterLiveInfo.title);
                    }else {
                        YDZBWatchFMLiveActivityForLiver.launch(getActivity(), playUrl,
                                mRadioInfo.id, enterLiveInfo.notice, mRadioInfo.name,
                                enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id,
                                mRadioInfo.img, enterLiveInfo.bs_stream, mRadioInfo.name,
                                enterLiveInfo.live_id, isVideo, false, msg,anchorNames, enterLiveInfo.title);
                    }
                    DaoUtils.getDbRaidoManager().insertRadioModel(AppUtil.copyRadio(mRadioInfo));
                    msg="";
                }

                @Override
                public void onFailed() {
                    hideLoading();
                    shortToast("网络不太稳定进入失败，稍后请重新尝试。");
                }
            });
        }

        // Releases the guard 500 ms after enterRoom whichever branch ran, even if the live-room
        // login is still pending.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                isLoading = false;
            }
        },500);
    }

    /**
     * Reply arrives under ENTER_ROOM. When the app login isn't valid, is_login 1 is added to the
     * request.
     */
    private void getLiveData(String live_id){
        Message message = Message.obtain(this);
        message.arg1=ENTER_ROOM;
        CommonParam param = new CommonParam();
        param.put("live_id",live_id);
        if(!LoginManager.getInstance().isLoginValid()){
            param.put("is_login",1);
        }
        mPresenter.enterLiveRoomNew(message,param);
    }

    @Override
    public void onLoadMoreRequested() {
        // Only raises the counter and sends no request; loadData is only called on create, refresh
        // and auto-login.
        mPage++;
    }

    /**
     * Click guard for the live path. getLastId sets it; the no-live reply, the web launch, failure
     * replies and the 500 ms delay in enterRoom clear it.
     */
    private boolean isLoading;//加载中状态
    /**
     * Tapped station, read later by enterRoom for its id, name and img, and given a new type
     * there.
     */
    private CollectRadioInfo mRadioInfo;
    /**
     * Differs from the other tags 1, 3 and 4, so handleMessage can tell room-detail replies apart.
     */
    private static final int ENTER_ROOM=111;
    /**
     * Set to "network" on a type-4 tap; enterRoom reads it and clears it after launching.
     */
    private String msg;
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(isFastClick()){
            return;//2次点击间隔太短
        }
        mRadioInfo = this.adapter.getItem(position);
        // Type 4 takes the live path, with bs_id parsed as an int. Other types open the station
        // page and are saved to history as type 2.
        if (mRadioInfo.type == 4) {
            //网络电台
            msg="network";
            getLastId(Integer.valueOf(mRadioInfo.bs_id));
        } else {
            OtherRadioActivity.launch(getActivity(), mRadioInfo.id, mRadioInfo.name);
            //更新历史数据
            mRadioInfo.type = 2;
            DaoUtils.getDbRaidoManager().insertRadioModel(AppUtil.copyRadio(mRadioInfo));
        }
    }


    private void getLastId(int id) {
        // Ignores new live requests while the previous one is still outstanding.
        if (isLoading) {
            return;
        }
        isLoading = true;
        showLoading();
        CommonParam param = new CommonParam();
        param.put("bsid",id);
        // The 4 given here matches the tag-4 branch of handleMessage, which decides between
        // no-live and getLiveData.
        mPresenter.getLastLive(Message.obtain(this,4),param);
    }
}
