/*
 * Shows the signed-in user's radio listening history from the local database in a pull-to-refresh
 * list, and opens the entry the user taps. A tap routes by the entry's type. Types 2 and 3 open a
 * channel screen or a detail screen directly. Any other type asks the presenter for the station's
 * latest live program and then asks to enter that live room. Both replies arrive in handleMessage,
 * told apart by arg1. The tapped entry is kept in mRadioInfo so later steps can read its id, name,
 * image and type, and isLoading stops a second room request from starting while one is in flight.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.presenter.RadioPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LiveWebActivity;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.CustomClickListener;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.RadioRecordSwipeAdapter;
import com.calratra.radiopeanut.mvp.ui.second.activity.TvFmChannelActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.VirtualRadioDetailActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivityForLiver;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.util.DaoUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class RadioHistoryFragment extends SimpleFragment<RadioPresent> {
    @BindView(R.id.view_main)
    RecyclerView virtualRv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    View emptyView;

    private RadioRecordSwipeAdapter adapter;
    private boolean isLoading; // 进入直播间请求进行中
    /**
     * Entry last tapped in the list; it is set before any live request goes out and is read later
     * by enterRoom, so a newer tap replaces it.
     */
    private RadioInfo mRadioInfo;
    /**
     * Scene tag handed to the live screens: an empty string for type 1 entries and "network" for
     * other types; enterRoom sets it.
     */
    String msg;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history,container,false);
    }

    @Override
    public void initData() {
        super.initData();
        stateLoading();
        // History is looked up by the current user's id; a null or empty result shows the empty
        // view with a white background in place of the list.
        List<RadioInfo> data = DaoUtils.getDbRaidoManager().
                queryHistory(LoginManager.getInstance().getUser().id);
        if (data!=null && data.size()>0)
            emptyView.setVisibility(View.GONE);
        else{
            emptyView.setBackgroundResource(R.color.white);
            emptyView.setVisibility(View.VISIBLE);
        }
        initRefresh();
        virtualRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off here, and the fixed-size flag tells RecyclerView that
        // changes to the adapter's contents do not change the list's own size.
        virtualRv.setNestedScrollingEnabled(false);
        virtualRv.setHasFixedSize(true);
        adapter = new RadioRecordSwipeAdapter(getActivity(), new CustomClickListener() {
            @Override
            public void setClickListtener(View view, int position) {//点击广播
                // The tapped item is stored in a field because the live-room path finishes
                // asynchronously and still needs it after the replies come back.
                mRadioInfo = adapter.getItem(position);

                if (mRadioInfo.type == 2){
                    TvFmChannelActivity.launch(getActivity(),mRadioInfo.id,mRadioInfo.name);
                }else if(mRadioInfo.type == 3){
                    VirtualRadioDetailActivity.launch(getActivity(),mRadioInfo.id,mRadioInfo.name);
                }else {
                    CommonParam params = new CommonParam();
                    params.put("bsid",mRadioInfo.id);
                    // Any other type asks for the station's latest live program by its bsid; the
                    // NextLive reply is handled in the type 1 branch of handleMessage.
                    mPresenter.getLastLive(Message.obtain(RadioHistoryFragment.this, 1),params);
                }
            }

            @Override
            public void onDelete(int position) {//删除广播
                // Removes the row from the adapter, then shows the empty view once the last row is
                // gone, so the list area is not left blank.
                adapter.removeItem(position);
                if (adapter.getItemCount() == 0) {
                    emptyView.setBackgroundResource(R.color.white);
                    emptyView.setVisibility(View.VISIBLE);
                }else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
        virtualRv.setAdapter(adapter);
        stateMain();
        // The query result goes to the adapter only after the adapter is attached to the list, and
        // it is passed on unchanged even when it is null.
        adapter.setDataList(data);
    }
    //刷新控件初始化
    private void initRefresh() {
        // Pull-to-refresh re-reads the whole history from the database instead of paging, repeats
        // the empty-view check, and then stops the refresh animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                List<RadioInfo> data = DaoUtils.getDbRaidoManager().
                        queryHistory(LoginManager.getInstance().getUser().id);
                if (data!=null && data.size()>0)
                    emptyView.setVisibility(View.GONE);
                else{
                    emptyView.setBackgroundResource(R.color.white);
                    emptyView.setVisibility(View.VISIBLE);
                }
                adapter.setDataList(data);
                finishRefresh();
            }

        });
    }
    /**
     * 取消刷新
     */
    private void finishRefresh() {
        // The layout can be null once the view bindings are cleared, so the stop call is guarded.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }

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
    public void handleMessage(Message message) {
        // Code 1001 carries a reply, and arg1 says which one: 1 is the latest-program lookup and 2
        // is the room entry. Any other code only clears isLoading, so a new tap can try again.
        if (message.what == 1001){
            final int type = message.arg1;
            if (type == 1) {
                NextLive nextLive = (NextLive) message.obj;
                // live_id arrives as a string. A value of 0 means the station has no program, so a
                // toast is shown and no room request is sent.
                int live_id = Integer.valueOf(nextLive.live_id);
                if (live_id == 0){
                    shortToast("暂无节目");
                    return;
                }
                reqData(nextLive.live_id);
            } else if(type == 2){
                EnterLiveInfo enterLiveInfo = (EnterLiveInfo) message.obj;
                // A user who is not logged in gets the web page for the live in place of the
                // native room. Anchor nicknames are joined with "、" for it, and loading and
                // isLoading are cleared here because enterRoom is not reached.
                if (!LoginManager.getInstance().isLoginValid()){
                    StringBuffer userName = new StringBuffer();
                    if (enterLiveInfo.anchor!=null && enterLiveInfo.anchor.size()>0){
                        for(AnchorInfo anchorInfo:enterLiveInfo.anchor)
                            userName.append(anchorInfo.nickname+"、");
                    }
                    LiveWebActivity.launch(getActivity(),
                            enterLiveInfo.h5_ur,
                            enterLiveInfo.title,
                            enterLiveInfo.live_id+"",
                            enterLiveInfo.bsid,
                            enterLiveInfo.cover,
                            enterLiveInfo.bs_stream,
                            enterLiveInfo.bs_stream_backup,
                            userName.toString());
                    hideLoading();
                    isLoading = false;
                    return;
                }
                //stream_status 为 2 时使用播放链接，否则改用备用流
                String playURL = enterLiveInfo.play_url;
                boolean isLiving = true;
                if (enterLiveInfo.stream_status == 2)
                    isLiving = true;
                else {
                    // A stream that is not live also leaves mixedPlayURL unset in enterRoom, and
                    // the flag is passed on to the live screen.
                    isLiving = false;
                    playURL = enterLiveInfo.bs_stream_backup;
                }
                enterRoom(enterLiveInfo,playURL,isLiving);
            }
        }else {
            isLoading = false;
        }
    }
    /**
     * Sends the room-entry request for one live id. The guard drops repeat calls while a request
     * is in flight, and arg1 = 2 routes the reply to the EnterLiveInfo branch of handleMessage.
     */
    private void reqData(String live_id){
        if (isLoading)
            return;
        isLoading = true;
        Message message = Message.obtain(this);
        message.arg1 = 2;
        CommonParam params = new CommonParam();
        params.put("live_id",live_id);
        if (!LoginManager.getInstance().isLoginValid())//用户未登录
            params.put("is_login",1);
        mPresenter.enterLiveRoomNew(message, params);
    }

    /**
     * Registers the room with MLVBLiveRoom and opens the native live screen. Role 2 opens
     * YDZBWatchFMLiveActivity and any other role opens the ForLiver variant. Anchor nicknames are
     * joined with "、" and the trailing separator is dropped at launch, so anchors A and B become
     * "A、B"; with no anchors the name is empty.
     */
    private void enterRoom(final EnterLiveInfo enterLiveInfo, final String playURL, final boolean isLiving) {
        final StringBuffer userName = new StringBuffer();
        if (enterLiveInfo.anchor!=null && enterLiveInfo.anchor.size()>0){
            for(AnchorInfo anchorInfo:enterLiveInfo.anchor)
                userName.append(anchorInfo.nickname+"、");
        }
        // msg is empty for type 1 entries and "network" for the rest. Types 2 and 3 never reach
        // this point, because the click handler opens their screens directly.
        if (mRadioInfo.type == 1){
            msg = "";
        }else {
            msg = "network";
        }
        RoomInfo roomInfo = new RoomInfo();
        // The mixed play URL is set only for a live stream, while the room id and the creator are
        // always set.
        if (isLiving)
            roomInfo.mixedPlayURL = playURL;
        roomInfo.roomID = enterLiveInfo.room_id;
        roomInfo.roomCreator = enterLiveInfo.live_id;
        MLVBLiveRoom.sharedInstance(getActivity()).addRoom(roomInfo);
        if (YDZBLoginManager.getInstance().isLoginValid()) {
            // Before launch, the live service's nickname is brought in line with the app user's
            // nickname whenever the two differ.
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname))
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            if (enterLiveInfo.role == 2)
                YDZBWatchFMLiveActivity.launch(getActivity(), playURL, mRadioInfo.id, enterLiveInfo.notice, mRadioInfo.name,
                        enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id,
                        mRadioInfo.img, enterLiveInfo.bs_stream,
                        mRadioInfo.name, enterLiveInfo.live_id,
                        isLiving, false, msg, userName.length() > 0 ? userName.deleteCharAt(userName.length()-1).toString() : "",enterLiveInfo.title);
            else
                YDZBWatchFMLiveActivityForLiver.launch(getActivity(), playURL, mRadioInfo.id, enterLiveInfo.notice, mRadioInfo.name,
                        enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id,
                        mRadioInfo.img, enterLiveInfo.bs_stream,
                        mRadioInfo.name, enterLiveInfo.live_id,
                        isLiving, false, msg,userName.length() > 0 ? userName.deleteCharAt(userName.length()-1).toString() : "",enterLiveInfo.title);
        } else {
            // Without a live-service login, the host activity shows its loading state while the
            // login runs. The screen opens only on success; on failure the loading state is hidden
            // and a toast is shown.
            final Activity activity = getActivity();
            if (activity instanceof BaseActivity)
                ((BaseActivity) activity).showLoading();
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    if (activity instanceof BaseActivity)
                        ((BaseActivity) activity).hideLoading();
                    if (enterLiveInfo.role == 2)
                        YDZBWatchFMLiveActivity.launch(getActivity(), playURL, mRadioInfo.id, enterLiveInfo.notice, mRadioInfo.name,
                                enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id,
                                mRadioInfo.img, enterLiveInfo.bs_stream,
                                mRadioInfo.name, enterLiveInfo.live_id,
                                isLiving, false, msg, userName.length() > 0 ? userName.deleteCharAt(userName.length()-1).toString() : "",enterLiveInfo.title);
                    else
                        YDZBWatchFMLiveActivityForLiver.launch(getActivity(), playURL, mRadioInfo.id, enterLiveInfo.notice, mRadioInfo.name,
                                enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id,
                                mRadioInfo.img, enterLiveInfo.bs_stream,
                                mRadioInfo.name, enterLiveInfo.live_id,
                                isLiving, false, msg,userName.length() > 0 ? userName.deleteCharAt(userName.length()-1).toString() : "",enterLiveInfo.title);

                }

                @Override
                public void onFailed() {
                    if (activity instanceof BaseActivity)
                        ((BaseActivity) activity).hideLoading();
                    shortToast("网络不太稳定进入失败，稍后请重新尝试。");

                }
            });
        }
        // isLoading clears 500 ms after this method runs, whatever the login outcome, which spaces
        // out repeated room requests.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
            }
        },500);
    }
    /**
     * Shows the empty view over the list with a white background and leaves the adapter's data as
     * it is.
     */
    public void updateDate(){
        emptyView.setBackgroundResource(R.color.white);
        emptyView.setVisibility(View.VISIBLE);
    }
}
