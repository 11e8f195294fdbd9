/*
 * Shows a full-screen dialog listing the online viewers of one live room, loaded a page at a time.
 * The live id and host details travel in the fragment arguments and are read back in onCreate.
 * Once the activity exists, the list, its adapter and the presenter are set up and page 1 is
 * requested. The presenter reports back through handleMessage, where arg1 tags which request the
 * reply answers. Scrolling to the end moves to the next page, and a list passed to setData is
 * handed to the adapter with each matching reply.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.OnlineUserAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.widget.OnlineUsersLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 在线观众列表 弹窗
 */

public class OnlineUserDialog extends DialogFragment implements IView, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Value put in msg.arg1, so handleMessage only acts on replies to this list request.
     */
    private static final int GET_LIST = 0x110;

    /**
     * Page size, sent to the server as pcount on every request.
     */
    private static final int pcount = 10;

    private Unbinder mUnbinder;
    private String mLiveId ;
    private String mHostUserId ;
    private boolean mIsHost ;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView ;
    private OnlineUserAdapter mAdapter ;
    private YDZBPresenter mPresenter ;
    /**
     * page is 1-based and goes up by one for each load-more request. max_id is only sent while
     * maxid is above zero.
     */
    private int page = 1,maxid;
    /**
     * Snapshot of the users passed to setData. It is handed to the adapter on each list reply, so
     * it must be set before the reply arrives to take effect.
     */
    List<TCSimpleUserInfo> hadLinkData;

    /**
     * The one the system calls when it re-creates the dialog; the values come back from the
     * arguments.
     */
    public OnlineUserDialog() {
    }

    /**
     * Stores the values in the arguments bundle, not in fields, so they survive the system
     * re-creating the fragment through the no-arg constructor.
     */
    public OnlineUserDialog(Context context, String liveId, String hostUserId, boolean isHost) {
        Bundle args = new Bundle();
        args.putString("live_id", liveId);
        args.putString("host_user_id", hostUserId);
        args.putBoolean("is_host", isHost);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to be set; with none, getArguments() returns null and these reads throw.
        mLiveId = getArguments().getString("live_id");
        mHostUserId = getArguments().getString("host_user_id");
        mIsHost = getArguments().getBoolean("is_host");
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ydzb_online_user,container,false);
        mUnbinder = ButterKnife.bind(this,view);
        return view ;
    }

    @Override
    public void onDestroyView() {
        // The field is nulled after unbinding so a second destroy won't call unbind again, which
        // the binding class rejects with an IllegalStateException.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new OnlineUserAdapter();
        // The adapter shows this view in place of rows whenever its data is empty, for example
        // when page 1 comes back with no users.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_center,null);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mAdapter.setLoadMoreView(new OnlineUsersLoadMoreView());
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        // The presenter has to exist before reqData, which sends the request through it.
        mPresenter = new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
        reqData();
    }

    private void reqData() {
        Message msg = Message.obtain(this);
        msg.arg1 = GET_LIST ;
        CommonParam param = new CommonParam();
        param.put("live_id",mLiveId);
        param.put("page",page);
        param.put("pcount",pcount);
        // For example, with maxid 0 the request holds only live_id, page and pcount.
        if (maxid > 0){
            param.put("max_id",maxid);
        }
        mPresenter.getOnLineAnchor(msg,param);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Acts only when message.what is 1001 and the reply carries the GET_LIST tag. Any other
        // message is ignored.
        if (1001 == message.what && GET_LIST == message.arg1){
            if (hadLinkData!=null && hadLinkData.size()>0){
                mAdapter.setLianMaiData(hadLinkData);
            }

            List<TCSimpleUserInfo> list  = (List<TCSimpleUserInfo>) message.obj ;
            // Page 1 replaces the whole list. Later pages are appended, so with pcount 10, page 2
            // adds rows 11 to 20.
            if (page == 1){
                mAdapter.setNewData(list);
            } else{
                // An empty or null later page ends load-more for good. The return skips
                // loadMoreComplete, so no further requests are made.
                if (list == null || list.isEmpty()){
                    mAdapter.loadMoreEnd();
                    return ;
                }
                mAdapter.addData(list);
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void stateError() {

    }

    /**
     * The converter is scoped to a lifecycle owner whose lifecycle always reports RESUMED and
     * ignores added or removed observers.
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(new LifecycleOwner() {
            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return new Lifecycle() {
                    @Override
                    public void addObserver(@NonNull LifecycleObserver observer) {

                    }

                    @Override
                    public void removeObserver(@NonNull LifecycleObserver observer) {

                    }

                    @NonNull
                    @Override
                    public State getCurrentState() {
                        return State.RESUMED;
                    }
                };
            }
        }, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter goes up before the request is sent, so the first load-more asks for page 2.
        page ++ ;
        reqData();
    }

    /**
     * Clears and refills one list held across calls, so each call replaces the earlier set. The
     * map keys are dropped and only the values are kept.
     */
    public void setData(HashMap<String, TCSimpleUserInfo> data) {
        if (hadLinkData==null){
            hadLinkData = new ArrayList<>();
        }
        hadLinkData.clear();
        hadLinkData.addAll(data.values());
    }

    public interface onItemLinkListener {
        void link();
    }
}
