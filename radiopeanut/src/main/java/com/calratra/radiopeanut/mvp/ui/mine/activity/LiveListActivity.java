/*
 * Lists live streams page by page, with pull-to-refresh and load-more, and starts a broadcast from
 * a tapped item. Requests go through PersonPresenter, and replies come back in handleMessage,
 * where arg1 tells them apart: 1 is a page of the list and 3 is a start-live reply. A tap checks
 * permissions, asks for portrait or landscape, requests start-live data for the item, then makes
 * sure the YDZB login is valid before launching YDZBFMLiveActivity. The isClicked flag stops a
 * second tap from opening another attempt while one is in progress.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.mine.LiveInfo;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.LiveListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.StartLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.widget.TitleBar;
import com.calratra.radiopeanut.widget.dialog.SexSettingDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.rtmp.TXLiveBase;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class LiveListActivity extends BaseActivity<PersonPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;

    private LiveListAdapter mAdapter;
    /**
     * The page to request next: 1 on first load and on refresh, and incremented by each load-more.
     */
    private int mPage = 1;
    /**
     * Sent with every list request and replaced by arg2 of each list reply.
     */
    private int maxId;
    /**
     * Read from the intent: 1 asks for network streams, and any other value, including the default
     * 0, asks for fm streams.
     */
    private int type;
    private int screen = 1;//1竖屏 2横屏
    /**
     * Set when a tap opens the orientation dialog. It is cleared on dismiss, after a launch, after
     * a failed login and on a failed start reply.
     */
    private boolean isClicked;
    /**
     * Adapter position of the tapped item, read back when the start-live reply arrives.
     */
    private int curPos;


    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleBar.setTitle("直播列表");
        type = getIntent().getIntExtra("intent_extra_type", 0);
        //适配器
        mAdapter = new LiveListAdapter();
        View emptyView = LayoutInflater.from(LiveListActivity.this).inflate(R.layout.view_empty, null);
        mAdapter.setEmptyView(emptyView);
        //给RecyclerView设置适配器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setOnItemClickListener(this);
        // The loading state stays until the first page arrives and handleMessage calls stateMain.
        stateLoading();
        loadData();
        initRefresh();
    }

    private void loadData(){
        Message message = Message.obtain(this);
        message.arg1 = 1;
        CommonParam params = new CommonParam();
        if(type==1)
            params.put("type","network");
        else
            params.put("type","fm");

        params.put("page",mPage);
        params.put("max_id",maxId);
        mPresenter.getLiveList(message,params);
    }

    @Override
    public void showMessage(@NonNull String s) {
        shortToast(s);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Runs for every reply, so the refresh spinner also stops after load-more and start-live
        // replies.
        finishRefresh();

        // Only replies with what == 1001 carry data; any other what with arg1 == 3 ends the start
        // attempt below.
        if(message.what == 1001){
            if(message.arg1 == 1){
                List<LiveInfo> list = (List<LiveInfo>) message.obj;
                maxId = message.arg2;
                // Page 1 replaces the list, on first load and on refresh alike; later pages
                // append.
                if(mPage == 1){
                    stateMain();
                    mAdapter.setNewData(list);
                }else{
                    mAdapter.addData(list);
                }
                // An empty or null page ends load-more: for example, if page 4 returns no items
                // the adapter stops asking. Otherwise it stays ready for the next page.
                if(list!=null&&list.size()>0)mAdapter.loadMoreComplete();
                else mAdapter.loadMoreEnd();
            }else if(message.arg1 == 3){//开始视频播放回来
                StartLiveInfo info = (StartLiveInfo) message.obj;
                // Replies without a positive live_id are dropped.
                if(info.live_id<=0)return;
                LiveInfo item = mAdapter.getItem(curPos);
                TXLiveBase.getInstance().getLicenceInfo(this);
                // With a valid YDZB login, the nickname is first synced to the app user's and the
                // broadcast starts at once; otherwise a login runs first and launches on success.
                if (YDZBLoginManager.getInstance().isLoginValid()) {
                    if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname))
                        YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
                    // The last argument here is info.coin, as in the launch after login.
                    YDZBFMLiveActivity.launch(LiveListActivity.this, item.title, item.cover, info.share_url, screen, info.push_url, item.live_id, item.room_id,info.coin);
                    isClicked = false;
                    hideLoading();
                    return;
                }
                // Shown while logging in; both callbacks hide it and clear isClicked.
                showLoading();
                YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                    @Override
                    public void onSuccess() {
                        hideLoading();
                        isClicked = false;
                        YDZBFMLiveActivity.launch(LiveListActivity.this, item.title, item.cover, info.share_url, screen, info.push_url, item.live_id, item.room_id,info.coin);

                    }

                    @Override
                    public void onFailed() {
                        isClicked = false;
                        hideLoading();
                        shortToast("网络错误，请重试");
                    }
                });


            }

        }else if(message.arg1 == 3){//开始播放失败
            hideLoading();
            isClicked = false;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mPage ++;
        loadData();
    }









    /*******************************下拉刷新*************************************/

    public void initRefresh(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 1, whose reply replaces the adapter data.
                mPage = 1;
                loadData();
            }

        });
    }

    public void finishRefresh(){

        refreshLayout.finishRefresh();

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_livelist;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Missing permissions are requested and this tap is dropped; a later tap proceeds once all
        // are granted.
        if (!checkPermission()) return;
        // Ignores taps while a dialog or start attempt is already open.
        if (isClicked) return;
        isClicked = true;
        SexSettingDialog dialog = SexSettingDialog.create(this);
        dialog.setOneText("竖屏直播");
        dialog.setTwoText("横屏直播");
        dialog.show();
        // Dialog positions are zero-based, so screen 1 preselects position 0 and screen 2
        // preselects position 1.
        dialog.setChoosePos(screen - 1);
        dialog.initData(new SexSettingDialog.OnClickSexListener() {
            @Override
            public void onClick(int pos) {
                screen = pos;
                showLoading();
                curPos  = position;
                LiveInfo item = mAdapter.getItem(position);
                reqVideoInfo(item.id);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isClicked = false;
            }
        });

    }

    /**
     * item holds the live id. The server gets screen 1 only when screen is 1, and 0 otherwise, so
     * screen 2 is sent as 0.
     */
    private void reqVideoInfo(String item) {
        CommonParam params = new CommonParam();
        params.put("live_id", item);
        if (screen == 1) {
            params.put("screen", 1);
        } else {
            params.put("screen", 0);
        }
        // Carries 3, the value handleMessage tests for start-live replies.
        mPresenter.startVideoLive(Message.obtain(this, 3), params);
    }

    private final int REQUEST_PHONE_PERMISSIONS = 0x1001;

    private boolean checkPermission() {

        // Collects only the permissions not yet granted; below Android 6.0 nothing is checked and
        // the method returns true.
        List<String> permissions = new ArrayList<>();
        //Android6.0及以上动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (checkSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WAKE_LOCK);
            }
            if (checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
            }

            // All missing permissions are requested together under REQUEST_PHONE_PERMISSIONS, and
            // false tells onItemClick to stop.
            if (permissions.size() != 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]),
                        REQUEST_PHONE_PERMISSIONS);
                return false;
            }

        }

        return true;
    }
}
