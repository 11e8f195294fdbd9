package com.dravovel.xlyt.module.mine.mymessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.message.MyMessageApi;
import com.dravovel.xlyt.Api.User.privatemessage.MyPrivateMessageBean;
import com.dravovel.xlyt.Api.User.privatemessage.PrivateApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.mine.RedPointEvent;
import com.dravovel.xlyt.view.DialogShow;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的私信
 *
 */
public class PrivateFragment extends AppFragment{
    /**
     * Conversation list for the logged-in user, with pull-to-refresh and long-press delete.
     */
    private ListView listView;
    private MyMessageActivity activity;
    private PrivateMsgAdapter privateMsgAdapter;
    private LinearLayout tvEmpty;
    private PtrClassicFrameLayout ptrFrameLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only be attached to a MyMessageActivity; any other host
        // throws ClassCastException.
        this.activity = (MyMessageActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        initView(view);
        return view;
    }


    private void initView(View view) {
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        listView = (ListView) view.findViewById(R.id.list_view);
        // The adapter shares privateList by reference, so every change to that list must be
        // followed by notifyDataSetChanged.
        privateMsgAdapter = new PrivateMsgAdapter(activity,privateList);
        listView.setAdapter(privateMsgAdapter);
        tvEmpty = (LinearLayout) view.findViewById(R.id.empty_common_layout);
        listView.setEmptyView(tvEmpty);
        setFooter(listView);

        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getMyPrivateMessage();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position can reach past the data when the footer row is tapped, so clicks
                // outside the list are ignored.
                if(position<privateList.size()){
                    // Subtracts this conversation's unread count from the global badge before
                    // zeroing it. Doing the zeroing first would subtract nothing.
                    RedPointEvent.getInstance().setPrivateMsgNum(
                            RedPointEvent.getInstance().getPrivateMsgNum()-privateList.get(position).getMessageNum());
                    privateList.get(position).setMessageNum(0);
                    privateMsgAdapter.notifyDataSetChanged();
                    setTvPrivatenum();
                    Intent intent=new Intent(activity,PrivateActivity.class);
                    intent.putExtra("peerUserid",privateList.get(position).getUserId());
                    intent.putExtra("peerUsername",privateList.get(position).getUserName());
                    intent.putExtra("isAnchorperson",privateList.get(position).getIsAnchorperson());
                    activity.startActivity(intent);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position is captured when the dialog opens; if the list refreshes before OK
                // is tapped, the wrong entry may be deleted.
                DialogShow.dialogShow(activity, "",privateList.get(position).getUserName(), "删除该私信", "取消", new DialogShow.ICallBack() {
                    @Override
                    public void onOkClick() {
                        delMyPrivateMessage(position,privateList.get(position).getId());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                return true;
            }
        });
        getMyPrivateMessage();
    }
    private List<MyPrivateMessageBean.PrivateMessageItem> privateList=new ArrayList<>();
    /**
     * 获取私信列表
     */
    private void getMyPrivateMessage() {
        // Without a login there is no conversation list to fetch, so the call is skipped. A
        // pull-to-refresh started then is never completed here.
        if(!Constants.isLogin || Constants.userMode==null){
            return;
        }
        PrivateApi privateApi=new PrivateApi();
        privateApi.getMyPrivateMessage(activity, Constants.userMode.getRole(), UserInfo.getAnchorpersonUserId(), new CallBack<MyPrivateMessageBean>(activity) {
            @Override
            public void onResultOk(MyPrivateMessageBean result) {
                ptrFrameLayout.refreshComplete();
                // Tells the server that type 2 (private messages) has been seen. This is sent on
                // every successful load, even an empty one.
                new MyMessageApi().updateNewNum(activity,2, UserInfo.getUser().getId(), UserInfo.getAnchorId(),null);
                // A null result keeps the old list; a non-null result replaces the list in full,
                // since there is no paging.
                if (result.getCon() != null) {
                    privateList.clear();
                    privateList.addAll(result.getCon());
                    // Guards a load that finishes before the adapter is created.
                    if(privateMsgAdapter!=null){
                        privateMsgAdapter.notifyDataSetChanged();
                    }
                    setTvPrivatenum();
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * 删除一条私信
     * @param messageId
     */
    private void delMyPrivateMessage(final int postion, String messageId) {
        PrivateApi privateApi=new PrivateApi();
        privateApi.delMyPrivateMessage(activity, messageId, new CallBack<BaseBean>(activity) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                privateList.remove(postion);
                privateMsgAdapter.notifyDataSetChanged();
                setTvPrivatenum();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                YToast.shortToast(activity,result.getDes());
            }

            @Override
            public void onNull() {
                super.onNull();
                YToast.shortToast(activity, "删除私信失败");
            }
        });
    }

    /**
     * Sums the unread counts of all conversations into the host activity's badge; an empty list
     * gives 0.
     */
    public void setTvPrivatenum(){
        int curPrivateCount = 0;
        for(int i = 0; i < privateList.size(); i++){
            curPrivateCount = curPrivateCount + privateList.get(i).getMessageNum();
        }
        activity.setTvPrivateNum(curPrivateCount);
    }
}
