/*
 * Shows paged search results for one result type and opens whichever result is tapped. A keyword
 * arrives through setData, which resets paging, and reqData sends the search to the presenter.
 * Every presenter reply returns through handleMessage, and the message's arg1 selects the branch:
 * a result page, a last-live lookup, or room-entry data. Tapping a live item first looks up its
 * latest live, then requests room entry, then launches a viewer screen through enterRoom. The
 * isLoading flag stops repeated entries during that chain.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LiveWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.OtherRadioActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.VirtualRadioDetailActivity;
import com.calratra.radiopeanut.mvp.ui.second.adapter.OtherRadioAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivityForLiver;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.TinyPref;

public class RadioSearchFragment extends SimpleFragment<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Created lazily in initRefresh; while it is null the list and its refresh listener are not
     * yet set up.
     */
    private OtherRadioAdapter adapter;
    /**
     * Result category read from the arguments and sent with each search as "type".
     */
    private int type;
    /**
     * Forces reqData to send a page-1 request. Without it, reqData only fetches later pages. It is
     * cleared as soon as a fetch starts.
     */
    private boolean shouldRefresh;
    /**
     * One-based page number: a new keyword or a pull-to-refresh resets it to 1, and load-more
     * increments it.
     */
    private int mPage = 1;
    /**
     * Taken from arg2 of the last result message and sent back as max_id, but only while it is
     * positive.
     */
    private int maxId;
    /**
     * Set when a live item is tapped. It is cleared when the room opens as a web page, when the
     * lookup finds no live, or 500 ms after enterRoom.
     */
    private boolean isLoading;

    @BindView(R.id.searchRv)
    RecyclerView recyclerView;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;

    /**
     * arg1 tag for room-entry replies; it must differ from the tag 1 used by getLastId and from
     * the default 0 used by searches.
     */
    private static final int ENTER_ROOM = 0x110;
    /**
     * The live item being entered; enterRoom reads its id, name and image, and saves it.
     */
    private RadioInfo mRadioInfo;
    /**
     * Last accepted keyword. setData ignores a repeat of it.
     */
    String keyWord;

    /**
     * The type is stored under the same key that initVariables reads back.
     */
    public static RadioSearchFragment newInstance(int type){
        Bundle bundle = new Bundle();
        bundle.putInt("intent_extra_type",type);
        RadioSearchFragment fragment = new RadioSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        // Bundle.getInt returns 0 when the key is absent.
        type = bundle.getInt("intent_extra_type");
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    /**
     * The first call builds the list. Because reqData only sends when shouldRefresh is set or the
     * page is past 1, this sends nothing until a keyword has arrived. A keyword given while the
     * fragment was hidden is fetched here.
     */
    @Override
    public void initData() {
        super.initData();
        if(adapter == null){
            initRefresh();
        }
        reqData();
    }

    private void initRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OtherRadioAdapter();
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, null));
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Pull-to-refresh restarts at page 1 and forces the fetch that reqData would otherwise
        // skip.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                shouldRefresh = true;
                reqData();
            }
        });
    }

    private void finishRefresh(){
        // Every reply calls this, and the layout field is null until views are bound or after they
        // are cleared.
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void setData(Object data) {
        String keyword = (String) data;
        // An empty keyword or the current one is ignored, so submitting "jazz" twice sends one
        // request. The keyword and reset flags are stored even when the fragment is hidden, and
        // initData fetches them later.
        if (!TextUtils.isEmpty(keyword) && !keyword.equals(keyWord)) {
            keyWord = keyword;
            shouldRefresh = true;
            mPage = 1;
            if(isVisible()){
                if(adapter == null){
                    initRefresh();
                }
                if(data instanceof String){
                    // Shows the loading state before the request goes out. handleMessage switches
                    // back to the main state when page 1 arrives.
                    stateLoading();
                    if(!TextUtils.isEmpty(keyword)){
                        reqData();
                    }
                }
            }
        }

    }

    @Override
    public void handleMessage(Message message) {
        // Any reply ends a pull-to-refresh spinner first, whatever its branch.
        finishRefresh();
        switch (message.what) {
            // Only what 1001 is handled. Other values only finish the refresh.
            case 1001:
                if (ENTER_ROOM == message.arg1){
                    final EnterLiveInfo enterLiveInfo = (EnterLiveInfo) message.obj;
                    // Without a valid login the live room is opened as a web page
                    if (!LoginManager.getInstance().isLoginValid()) {
                        StringBuffer stringBuffer = new StringBuffer();
                        // Joins anchor nicknames, each followed by "、"; this web path passes the
                        // trailing separator through, while enterRoom trims it.
                        if(enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0){
                            for(AnchorInfo anchor: enterLiveInfo.anchor){
                                stringBuffer.append(anchor.nickname + "、");
                            }
                        }
                        LiveWebActivity.launch(getActivity(), enterLiveInfo.h5_ur, enterLiveInfo.title, enterLiveInfo.live_id + "", enterLiveInfo.bsid, enterLiveInfo.cover,
                                enterLiveInfo.bs_stream, enterLiveInfo.bs_stream_backup, stringBuffer.toString());
                        hideLoading();
                        isLoading = false;
                        return;
                    }
                    String playUrl = enterLiveInfo.play_url;
                    boolean isVideo = false;
                    // Status 2 uses play_url and marks the entry as video. Any other status
                    // switches to bs_stream_backup with isVideo false.
                    if (enterLiveInfo.stream_status == 2) {
                        isVideo = true;
                    } else {
                        playUrl = enterLiveInfo.bs_stream_backup;
                    }
                    enterRoom(enterLiveInfo, playUrl, isVideo);
                } else if(message.arg1 == 1) {
                    NextLive liveInfo = (NextLive) message.obj;
                    // Integer.valueOf throws on a non-numeric id. A non-positive id pauses current
                    // playback, releases isLoading and shows a toast instead of entering.
                    if(Integer.valueOf(liveInfo.live_id) <=0 ){
                        if(PlayManager.isPlaying()){
                            PlayManager.playPause();
                        }
                        isLoading = false;
                        shortToast("暂无直播");
                        return;
                    }
                    // Tags the follow-up request with ENTER_ROOM so that its reply lands in the
                    // branch above. is_login is sent as 1 only when the user is not logged in.
                    Message msg = Message.obtain(this);
                    msg.arg1 = ENTER_ROOM;
                    CommonParam map = new CommonParam();
                    map.put("live_id", liveInfo.live_id );
                    if (!LoginManager.getInstance().isLoginValid()) {
                        map.put("is_login",1);
                    }
                    mPresenter.enterLiveRoomNew(msg, map);
                } else {
                    // Search replies arrive with the default arg1 of 0. Page 1 replaces the list
                    // and later pages append. A null or empty page ends load-more, while a
                    // non-empty one lets the adapter ask again.
                    List<RadioInfo> list = (List<RadioInfo>) message.obj;
                    adapter.setKeyword(keyWord);
                    if (mPage == 1) {
                        stateMain();
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                    maxId = message.arg2;
                    if (list != null && list.size() > 0) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before reqData, so mPage != 1 makes the fetch go through; e.g. page 1
        // shown, reaching the end requests page 2.
        mPage++;
        BytedanceTracker.trackSearchMoreResults(TinyPref.getInstance().getString("key_click_classfy","综合"));
        reqData();
    }

    private void reqData(){
        if(shouldRefresh || mPage != 1){
            shouldRefresh = false;
            // shouldRefresh is already cleared here, so an empty keyword shows a toast and drops
            // the request.
            if(TextUtils.isEmpty(keyWord)){
                shortToast("请输入搜索的关键字");
                return;
            }
            CommonParam param = new CommonParam();
            param.put("keyword", keyWord);
            param.put("type",type);
            param.put("page",mPage);
            if(maxId > 0){
                param.put("max_id",maxId);
            }
            // setData can reach this path, so the presenter is created here if it is still null.
            if(mPresenter == null){
                mPresenter = obtainPresenter();
            }
            mPresenter.searchRadios(Message.obtain(this), param);
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that isFastClick rejects are dropped before tracking or navigation.
        if(isFastClick()){
            return;
        }
        RadioInfo data = this.adapter.getItem(position);
        BytedanceTracker.trackSearchClickResults(TinyPref.getInstance().getString("key_click_classfy","综合"),position+"",data.name,data.id+"");
        AliTrackerHelper.trackSearchResultDianTaiContentClick(data,position);
        // Type 1 needs a login and goes through the live lookup. Types 2 and 3 open their detail
        // screens and save the item with its type swapped, 2 saved as 3 and 3 as 2. The same
        // object is the adapter's row, so the swapped type stays on it.
        if (data.type == 1) {
            if (!LoginManager.getInstance().isLoginValid()) {
                LoginActivity.launch(getActivity());
                return;
            }
            // Drops taps while a lookup or room entry from an earlier tap is in progress.
            if (isLoading) {
                return;
            }
            isLoading = true;
            mRadioInfo = data;
            getLastId(data.id);
        } else if (data.type == 2) {
            VirtualRadioDetailActivity.launch(getActivity(), data.id, data.name);
            data.type = 3;
            DaoUtils.getDbRaidoManager().insertRadioModel(data);
        } else if (data.type == 3) {
            OtherRadioActivity.launch(getActivity(), data.id, data.name);
            data.type = 2;
            DaoUtils.getDbRaidoManager().insertRadioModel(data);
        }
    }

    /**
     * The reply comes back into handleMessage with arg1 1 and carries the last live of this radio
     * id.
     */
    private void getLastId(int id) {
        CommonParam map = new CommonParam();
        map.put("bsid", id);
        mPresenter.getLastLive(Message.obtain(this, 1), map);
    }

    /**
     * Registers the room with MLVBLiveRoom, then launches the viewer screen for role 2 or the
     * other screen for any other role. If the live-room login is not yet valid, it logs in first
     * and launches from the success callback. In both cases mRadioInfo is then saved with type 1.
     */
    private void enterRoom(final EnterLiveInfo enterLiveInfo, final String playUrl, final boolean isVideo) {
        StringBuffer stringBuffer = new StringBuffer();
        // The trailing separator is removed at launch: "A、B、" becomes "A、B", and no anchors give
        // "".
        if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
            for (AnchorInfo anchor : enterLiveInfo.anchor) {
                stringBuffer.append(anchor.nickname + "、");
            }
        }
        mRadioInfo.type = 1;
        final RoomInfo roomInfo = new RoomInfo();
        // Only a video entry carries its play URL into the room; audio entries get an empty mixed
        // URL.
        if (isVideo) {
            roomInfo.mixedPlayURL = playUrl;
        } else {
            roomInfo.mixedPlayURL = "";
        }
        roomInfo.roomID = enterLiveInfo.room_id;
        roomInfo.roomCreator = mRadioInfo.live_id;
        MLVBLiveRoom.sharedInstance(getActivity()).addRoom(roomInfo);
        if (YDZBLoginManager.getInstance().isLoginValid()) {
            // Keeps the live-room nickname in step with the app user's nickname before launching.
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)) {
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            }
            if (enterLiveInfo.role == 2) {
                YDZBWatchFMLiveActivity.launch(getActivity(), playUrl, mRadioInfo.id, enterLiveInfo.notice, mRadioInfo.name,
                        enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, mRadioInfo.img, enterLiveInfo.bs_stream, mRadioInfo.name, enterLiveInfo.live_id, isVideo, false, "", stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
            } else {
                YDZBWatchFMLiveActivityForLiver.launch(getActivity(), playUrl, mRadioInfo.id, enterLiveInfo.notice, mRadioInfo.name,
                        enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, mRadioInfo.img, enterLiveInfo.bs_stream, mRadioInfo.name, enterLiveInfo.live_id, isVideo, false, "", stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
            }
            DaoUtils.getDbRaidoManager().insertRadioModel(mRadioInfo);
        } else {
            // The activity is captured before login so the callbacks hide the same activity's
            // loading view that was shown here.
            final Activity activity = getActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showLoading();
            }
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideLoading();
                    }
                    if (enterLiveInfo.role == 2) {
                        YDZBWatchFMLiveActivity.launch(getActivity(), playUrl, mRadioInfo.id, enterLiveInfo.notice, mRadioInfo.name,
                                enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, mRadioInfo.img, enterLiveInfo.bs_stream, mRadioInfo.name, enterLiveInfo.live_id, isVideo, false, "", stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
                    } else {
                        YDZBWatchFMLiveActivityForLiver.launch(getActivity(), playUrl, mRadioInfo.id, enterLiveInfo.notice, mRadioInfo.name,
                                enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, mRadioInfo.img, enterLiveInfo.bs_stream, mRadioInfo.name, enterLiveInfo.live_id, isVideo, false, "", stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
                    }
                    DaoUtils.getDbRaidoManager().insertRadioModel(mRadioInfo);
                }

                @Override
                public void onFailed() {
                    // On failure nothing is launched or saved; the user only sees a toast.
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideLoading();
                    }
                    shortToast("网络不太稳定进入失败，稍后请重新尝试。");
                }
            });
        }
        // Allow another room entry only after a short delay
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
            }
        }, 500);
    }

}
