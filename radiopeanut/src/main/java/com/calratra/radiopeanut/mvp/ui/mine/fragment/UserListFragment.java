/*
 * Shows a paged list of users loaded through PersonPresenter and handles two actions on each row:
 * unfollowing a user after a confirmation dialog, and opening a user, which first asks for that
 * host's last live. Every request passes this fragment as the Message target, so all results come
 * back through handleMessage, where arg1 tells which request answered and a what of 1001 marks
 * success. The fields pos, userId and isLoading carry state from a tap to its later reply.
 * initData needs the views already bound, since it wires the refresh listener, adapter and empty
 * view before the first load.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.LiveManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.LastLiveInfo;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.MyAttentionAdapter;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class UserListFragment extends SimpleFragment<PersonPresenter> implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Page number sent as "p"; page 1 means the reply replaces the list, and any other value means
     * it is appended.
     */
    private int mPage = 1;
    private MyAttentionAdapter myAttentionAdapter;
    /**
     * Adapter index of the row whose unfollow was last requested; the arg1 4 reply removes that
     * index.
     */
    private int pos;
    int type;
    /**
     * True from a row tap until the last-live reply or any failure, so further row taps are
     * ignored in the meantime.
     */
    private boolean isLoading;
    /**
     * Id of the tapped user, kept so the profile can be opened when the host has no live.
     */
    private String userId;

    /**
     * Puts type into the fragment's argument Bundle under "extra_type".
     */
    public static UserListFragment getInstance(int type){
        UserListFragment userListFragment=new UserListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_type",type);
        userListFragment.setArguments(bundle);
        return userListFragment;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // Falls back to 0 when the key is absent.
        type=savedInstanceState.getInt("extra_type",0);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_userlist, container, false);
    }

    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh goes back to the first page so the reply replaces the list
                // rather than adding to it.
                mPage = 1;
                loadData();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        initRefresh();
        myAttentionAdapter = new MyAttentionAdapter();
        View empty = getLayoutInflater().inflate(R.layout.view_empty, null);
        myAttentionAdapter.setEmptyView(empty);
        myAttentionAdapter.setOnItemChildClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(myAttentionAdapter);
        // The loading state stays until the first page reply switches to the main or error state.
        stateLoading();
        loadData();

    }

    private void loadData() {
        CommonParam commonParam = new CommonParam();
        commonParam.put("type", type);
        commonParam.put("p", mPage);
        // Asks for 20 rows per page; the reply comes back to handleMessage with arg1 11.
        commonParam.put("pcount", 20);
        mPresenter.getMyAttention(Message.obtain(this, 11), commonParam);
    }

    @Override
    public void setData(Object data) {

    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();

    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    // arg1: 11 = attention list, 4 = unfollow, 8 = last live of the host
    @Override
    public void handleMessage(Message msg) {
        // Stops the refresh spinner on every reply, whichever request it answers and whether or
        // not it succeeded.
        finishRefresh();
        if (msg.what == 1001) {
            if (msg.arg1 == 11) {
                List<UserBean> reportList = (List<UserBean>) msg.obj;
                if (mPage == 1) {
                    stateMain();
                    myAttentionAdapter.setNewData(reportList);
                } else {
                    myAttentionAdapter.addData(reportList);
                }
                // A non-empty page marks load-more complete; a null or empty page ends loading
                // more, so a page of 0 rows shows the end footer.
                if (reportList != null && reportList.size() > 0) {
                    myAttentionAdapter.loadMoreComplete();
                } else {
                    myAttentionAdapter.loadMoreEnd();
                }
            } else if (msg.arg1 == 4) {
                // Removes the row from the backing list and notifies only that position, so other
                // rows keep their views.
                myAttentionAdapter.getData().remove(pos);
                myAttentionAdapter.notifyItemRemoved(pos);
            } else if (msg.arg1 == 8) {
                LastLiveInfo liveInfo = (LastLiveInfo) msg.obj;
                // A positive live id opens that live through LiveManager; a live id of 0 or a null
                // reply opens the host's profile instead.
                if (liveInfo != null && liveInfo.live_id >  0) {
                    isLoading = false;
                    new LiveManager(getActivity()).reqData(liveInfo.live_id + "", false);
                    hideLoading();
                } else {
                    hideLoading();
                    isLoading = false;
                    // Long.valueOf throws NumberFormatException unless userId is a decimal number.
                    PersonHomeActivity.launch(getActivity(), Long.valueOf(userId), null);
                }
            }
        } else {
            // Any reply other than 1001 clears the loading dialog and the tap guard, so a failed
            // last-live request does not block later taps.
            hideLoading();
            isLoading = false;
            if (msg.arg1 == 11) {
                if (mPage == 1) {
                    stateError();
                } else {
                    myAttentionAdapter.loadMoreFail();
                }
            }
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The unfollow button only records the row and builds the request; nothing is sent until
        // the dialog callback fires.
        if (view.getId() == R.id.delAttentionTv) {
            pos = position;
            CommonParam param = new CommonParam();
            UserBean userBean = myAttentionAdapter.getItem(position);
            param.put("f_uid", userBean.id);
            TipsDialog tipsDialog = new TipsDialog.Builder(getActivity())
                    .setSwitch(true)
                    .setCancleText("确认")
                    .setConfirmText("取消")
                    .setContent("是否取消关注？").build();
            tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onCancle() {
                    // onCancle is the callback that sends the unfollow request; onSure leaves the
                    // list unchanged.
                    mPresenter.delAttention(Message.obtain(UserListFragment.this, 4), param);
                }

                @Override
                public void onSure() {

                }
            });
            tipsDialog.show();
        } else if(view.getId()==R.id.container){
            // Drops taps while an earlier last-live request is still pending.
            if(isLoading){
                return;
            }
            if (!LoginManager.getInstance(). isLoginValid())//如果未登录
            {
                // Returns before isLoading is set, so the user can tap again after logging in.
                LoginActivity.launch(getActivity());
                return;
            }
            isLoading=true;
            UserBean userBean = myAttentionAdapter.getItem(position);
            userId=userBean.id;
            showLoading();
            CommonParam param = new CommonParam();
            param.put("userid", userBean.id);
            // The reply arrives with arg1 8 and decides between the live and the profile.
            mPresenter.getLastLiveByHost(Message.obtain(this, 8), param);
        }
    }
}
