/*
 * Shows one day's program list for an id and, on a tap, opens a live room, replays a finished
 * program or posts an event, depending on the fragment's type. Arguments packed by newInstance are
 * read back in initVariables, then initData builds the adapter and sends the list request. Replies
 * come back through handleMessage, told apart by arg1. Tapping a live program starts a chain of
 * requests: getLastId asks for the current live id, getLiveData asks for room details, and
 * enterRoom registers the room and launches a watch activity, logging in to the live service first
 * when needed. The isLoading flag spans that chain so further taps are ignored until one of its
 * exits clears it, and the item field set on tap is read later by enterRoom.
 */
package com.calratra.radiopeanut.mvp.ui.second.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.loadmore.SimpleLoadMoreView;
import com.calratra.radiopeanut.event.RecordEvent;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.interaction.ProgramItem;
import com.calratra.radiopeanut.mvp.modle.interaction.ProgramList;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.presenter.RadioPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LiveWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.second.adapter.FMProgramListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPlayRecordActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivityForLiver;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.widget.SwitchFrequencyPopWindow;

import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class FmProgramListFragment extends SimpleFragment<RadioPresent> implements BaseQuickAdapter.OnItemClickListener{

    /**
     * Argument keys for the id and date; type and title use inline keys that newInstance and
     * initVariables must spell the same way.
     */
    private static final String KEY_ID="ID";
    private static final String KEY_DATE="DATE";
    /**
     * Values placed in Message.arg1 so handleMessage can tell the list reply (272) from the
     * room-entry reply (273); the next-live reply uses 4, which equals neither.
     */
    private static final int GET_LIST=272;
    private static final int ENTER_ROOM=273;
    private FMProgramListAdapter mAdapter;
    private String mDate;
    /**
     * Sent as id for the list request and as bsid for the next-live request, and passed on to the
     * launched activities and posted events.
     */
    private int mId;
    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;
    private SwitchFrequencyPopWindow popWindow;
    /**
     * Set when getLastId starts the live-entry chain and cleared on each path that ends it, so
     * taps in between cannot start a second chain.
     */
    private boolean isLoading;
    /**
     * Host activity cached in onActivityCreated and used for its loading indicator.
     */
    BaseActivity activity;
    /**
     * Program last tapped; enterRoom and its delayed task read its name and live_id, so
     * onItemClick must set it before the chain starts.
     */
    ProgramItem item;
    private String title;

    /**
     * Mode chosen by the caller: 1, 3, 4 and 5 each route taps differently in onItemClick, 5 also
     * finishes the host after a launch, and the adapter is built with it.
     */
    private int type;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the host is not a BaseActivity; showLoading and
        // hideLoading calls rely on this field.
        activity= (BaseActivity) getActivity();
    }

    public static FmProgramListFragment newInstance(int id,String date,int type,String title){
        // Keys written here must match the ones initVariables reads back.
        Bundle bundle=new Bundle();
        bundle.putInt(KEY_ID,id);
        bundle.putString(KEY_DATE,date);
        bundle.putInt("type",type);
        bundle.putString("title",title);
        FmProgramListFragment fragment=new FmProgramListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Creates the frequency popup on first use and reuses it afterwards, replacing its data on
     * each call, shows it at the top anchored to the list, and clears isLoading.
     */
    public void showPop(List<RadioInfo> data) {
        if(popWindow==null) {
            popWindow = new SwitchFrequencyPopWindow(getActivity());
        }
        popWindow.setData(data);
        popWindow.showAtLocation(mRecyclerView, Gravity.TOP,0,0);
        isLoading=false;
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_program_list,container,false);
    }

    @Override
    public void initData() {
        super.initData();

        // The adapter takes type, so initVariables must already have run.
        mAdapter=new FMProgramListAdapter(type);
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mAdapter.setOnItemClickListener(this);
        // Empty view shown when the list has no programs; its text says there is no program list.
        View load= LayoutInflater.from(mContext).inflate(R.layout.view_empty_center,null);
        TextView tv=load.findViewById(R.id.empty_text);
        tv.setText("暂无节目单");
        mAdapter.setEmptyView(load);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        // The loading state stays until a successful GET_LIST reply calls stateMain.
        stateLoading();
        reqData();
    }



    /**
     * Second step of the live-entry chain: shows the host's loading indicator and requests room
     * details for live_id, handled in the ENTER_ROOM branch of handleMessage.
     */
    private void getLiveData(String live_id) {
        activity.showLoading();
        Message message=Message.obtain(this);
        message.arg1=ENTER_ROOM;
        CommonParam commonParam=new CommonParam();
        commonParam.put("live_id",live_id);
        // is_login 1 is added only when the app login is not valid; handleMessage repeats the same
        // login check on the reply to choose the web page.
        if(!LoginManager.getInstance().isLoginValid()){
            commonParam.put("is_login",1);
        }
        mPresenter.enterLiveRoomNew(message,commonParam);
    }

    private View initHeader() {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.recycle_header_programlist,null);
        TextView program_date=view.findViewById(R.id.program_date);
        program_date.setText(mDate);

        return view;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        // With no arguments the fields keep their defaults: id 0, null date and title, and type 0,
        // which matches no branch in onItemClick.
        if(bundle!=null){
            mId=bundle.getInt(KEY_ID);
            mDate=bundle.getString(KEY_DATE);
            type=bundle.getInt("type");
            title=bundle.getString("title");
        }
    }

    private void reqData() {
        Message message=Message.obtain(this);
        message.arg1=GET_LIST;
        CommonParam parms=new CommonParam();
        parms.put("id",mId);
        // The date is sent only when mDate is not the today label; the same label turns on
        // scrolling to the live program in handleMessage.
        if(!"今天".equals(mDate)){
            parms.put("date",mDate);
        }
        // mPresenter may still be null here, so the presenter is created on demand before the
        // request.
        if(mPresenter==null){
            mPresenter=obtainPresenter();
        }
        mPresenter.getProgramList(message,parms);
    }

    @Override
    public RadioPresent obtainPresenter() {
        return new RadioPresent(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * First step of the live-entry chain: returns at once while a chain runs, otherwise marks one
     * as running and asks for the latest live id for bsid, handled in the arg1 4 branch of
     * handleMessage.
     */
    private void getLastId(String mId) {
        if(isLoading){
            return;
        }
        isLoading=true;
        CommonParam parms=new CommonParam();
        parms.put("bsid",mId);
        mPresenter.getLastLive(Message.obtain(this,4),parms);
    }

    @Override
    public void handleMessage(Message message) {
        // 1001 marks a successful reply; any other what only hides the loading indicator and
        // clears isLoading.
        if(1001==message.what){
            if(GET_LIST==message.arg1){
                stateMain();
                ProgramList data= (ProgramList) message.obj;
                mAdapter.setNewData(data.list);
                if("今天".equals(mDate)&&data.list!=null&&!data.list.isEmpty()){
                    // scroll to the program currently live, or past the end if none is
                    int nowidx;
                    // Example: with item types 2, 2, 1, 0 and one header, the loop stops at index
                    // 2 and scrolls to position 3; with no type 1 it ends at the list size.
                    for(nowidx=0;nowidx<data.list.size();nowidx++){
                        if(data.list.get(nowidx).type==1){
                            break;
                        }
                    }
                    mRecyclerView.scrollToPosition(nowidx+mAdapter.getHeaderLayoutCount());
                }
            }else if(ENTER_ROOM==message.arg1){
                EnterLiveInfo dataLocal= (EnterLiveInfo) message.obj;
                // Without a valid app login the live opens as a web page instead of a room, and
                // the chain ends here.
                if(!LoginManager.getInstance().isLoginValid()){
                    // Anchor nicknames are joined with 、 after each one; unlike enterRoom, the
                    // trailing separator is kept.
                    StringBuffer stringBuffer=new StringBuffer();

                    if(dataLocal.anchor!=null&&dataLocal.anchor.size()>0){
                        for (AnchorInfo anchorInfo : dataLocal.anchor) {
                            stringBuffer.append(anchorInfo.nickname+"、");
                        }
                    }
                    LiveWebActivity.launch(getActivity(),dataLocal.h5_ur,dataLocal.bs_name,dataLocal.live_id+""
                            ,dataLocal.bsid,dataLocal.cover,dataLocal.bs_stream,dataLocal.bs_stream_backup,stringBuffer.toString());
                    hideLoading();
                    isLoading=false;
                    // Mode 5 finishes the host once the page is launched.
                    if(type==5)
                        getActivity().finish();
                    return;
                }
                // stream_status 2 selects the video play_url; any other status falls back to the
                // backup audio stream with isVideo false.
                String url=dataLocal.play_url;
                boolean isVideo=true;
                if(dataLocal.stream_status!=2){
                    url=dataLocal.bs_stream_backup;
                    isVideo=false;
                }
                enterRoom(dataLocal,url,isVideo);
            }
            if(4==message.arg1){
                // Reply to getLastId.
                NextLive data= (NextLive) message.obj;

                // A positive live_id moves on to getLiveData with isLoading still set; zero or
                // less ends the chain, pausing any playback and showing a no-live toast.
                if(Integer.valueOf(data.live_id)>0){
                    getLiveData(data.live_id);
                    return;
                }
                if(PlayManager.isPlaying())
                    PlayManager.playPause();
                isLoading=false;
                activity.hideLoading();
                shortToast("暂无直播");
            }

        }else{
            activity.hideLoading();
            isLoading=false;
        }
    }

    /**
     * Last step of the chain: registers a RoomInfo with the shared live-room instance, then
     * launches the viewer activity when role is 2 and the liver activity otherwise, logging in to
     * the live service first if its session is not valid.
     */
    private void enterRoom(final EnterLiveInfo dataLocal, final String url,final boolean isVideo) {
        StringBuffer stringBuffer=new StringBuffer();

        if(dataLocal.anchor!=null&&dataLocal.anchor.size()>0){
            for (AnchorInfo anchorInfo : dataLocal.anchor) {
                stringBuffer.append(anchorInfo.nickname+"、");
            }
        }
        RoomInfo roomInfo=new RoomInfo();
        // mixedPlayURL is set only for video; for audio it keeps its default.
        if(isVideo)
            roomInfo.mixedPlayURL=url;
        roomInfo.roomID=dataLocal.room_id;
        roomInfo.roomCreator=dataLocal.live_id;
        MLVBLiveRoom.sharedInstance(getActivity()).addRoom(roomInfo);
        if(YDZBLoginManager.getInstance().isLoginValid()){
            // The live service's nickname is updated to the app user's when the two differ.
            if(!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname))
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            if(type==5){
                EventBusManager.getInstance().post("55","55");
            }
            if(dataLocal.role==2){
                // The trailing separator is dropped before launch: anchors A and B give A、B, and
                // no anchors give an empty string.
                YDZBWatchFMLiveActivity.launch(getActivity(),url,mId,dataLocal.notice,dataLocal.bs_name,dataLocal.like_count
                        ,dataLocal.viewer_count,dataLocal.room_id,"",dataLocal.bs_stream
                        ,item.name,dataLocal.live_id,isVideo,false,""
                        ,stringBuffer.length()>0?stringBuffer.deleteCharAt(stringBuffer.length()-1).toString():"", dataLocal.title);
            }else{
                YDZBWatchFMLiveActivityForLiver.launch(getActivity(),url,mId,dataLocal.notice,dataLocal.bs_name,dataLocal.like_count
                        ,dataLocal.viewer_count,dataLocal.room_id,"",dataLocal.bs_stream
                        ,item.name,dataLocal.live_id,isVideo,false,""
                        ,stringBuffer.length()>0?stringBuffer.deleteCharAt(stringBuffer.length()-1).toString():"", dataLocal.title);
            }
            activity.hideLoading();
            // Deferred by 200 ms on the list's view, so the type 3 record event, clearing
            // isLoading and finishing a type 5 host all happen after the launch call has returned.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(type==3){
                        EventBusManager.getInstance().post(new RecordEvent(item.live_id,title,mId,1));
                    }
                    isLoading=false;
                    if(type==5)
                        getActivity().finish();
                }
            },200);
            return;
        }
        // Without a live-service session, log in first; onSuccess repeats the launch steps above
        // except the nickname sync, and onFailed ends the chain with a toast.
        YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {

            @Override
            public void onSuccess() {
                if(type==5)
                    EventBusManager.getInstance().post("55","55");

                if(dataLocal.role==2){
                    YDZBWatchFMLiveActivity.launch(getActivity(),url,mId,dataLocal.notice,dataLocal.bs_name,dataLocal.like_count
                            ,dataLocal.viewer_count,dataLocal.room_id,"",dataLocal.bs_stream
                            ,item.name,dataLocal.live_id,isVideo,false,""
                            ,stringBuffer.length()>0?stringBuffer.deleteCharAt(stringBuffer.length()-1).toString():"",dataLocal.title);
                }else{
                    YDZBWatchFMLiveActivityForLiver.launch(getActivity(),url,mId,dataLocal.notice,dataLocal.bs_name,dataLocal.like_count
                            ,dataLocal.viewer_count,dataLocal.room_id,"",dataLocal.bs_stream
                            ,item.name,dataLocal.live_id,isVideo,false,""
                            ,stringBuffer.length()>0?stringBuffer.deleteCharAt(stringBuffer.length()-1).toString():"",dataLocal.title);
                }
                activity.hideLoading();
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(type==3){
                            EventBusManager.getInstance().post(new RecordEvent(item.live_id,title,mId,1));
                        }
                        isLoading=false;
                        if(type==5)
                            getActivity().finish();
                    }
                },200);
                return;
            }

            @Override
            public void onFailed() {
                hideLoading();
                isLoading=false;
                shortToast("网络不太稳定进入失败，稍后请重新尝试。");
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rapid repeat taps are dropped before any state changes.
        if(isFastClick())
            return;
        // Every tap needs a valid app login; otherwise the login screen opens and item is not
        // updated.
        if(!LoginManager.getInstance().isLoginValid()){
            LoginActivity.launch(getActivity());
            return;
        }
        item = mAdapter.getItem(position);
        // item.type 1 is live, 2 ended and 0 not started, as the tracker labels below show; each
        // mode then picks what a tap does.
        if(type==1){
            if(item.type==1){
                getLastId(mId+"");
            }else if(item.type==2){
                YDZBPlayRecordActivity.launch(getActivity(),item.live_id,mId,title,false);
            }else
                shortToast("节目未开始");
        }else if(type==3){
            if(item.type==1){
                getLastId(mId+"");

            }else{
                EventBusManager.getInstance().post(new RecordEvent(item.live_id,title,mId,item.type));
            }
        }else if(type==4) {
            if(item.type==1){
            }else if(item.type==2){
                EventBusManager.getInstance().post("28","28");
                YDZBPlayRecordActivity.launch(getActivity(),item.live_id,mId,title,true);
            }else
                shortToast("节目未开始");
        }else if(type==5){
            if(item.type==1){
                getLastId(mId+"");
            }else if(item.type==2){
                YDZBPlayRecordActivity.launch(getActivity(),item.live_id,mId,title,false);
                getActivity().finish();
                EventBusManager.getInstance().post("55","55");
            }else
                shortToast("节目未开始");
        }
        // Tracking runs after routing, only for live or ended items, and any exception it throws
        // is caught so the tap itself is unaffected.
        try {
            if(item.type==1||item.type==2){
                BytedanceTracker.trackPlaybackClick(item.name,item.live_id,mDate,title,mId+"");

                String type2 = "";
                // Case 0 cannot occur under the guard above, so type2 ends up as either the live
                // or the ended label.
                switch (item.type) {
                    case 0:
                        type2="待开始";
                        break;
                    case 1:
                        type2="直播中";
                        break;
                    case 2:
                        type2="已结束";
                        break;
                }
                AliQtTracker.trackProgramClick(Constants.currentActivity,item.live_id,title,item.id,item.name,"电台",type2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
