/*
 * Shows a paged list of comments for one item, fetched through CommentApi into a CommentAdapter,
 * and passes the comment total to an optional GiftCommentCountChange listener. onCreateView binds
 * the list, builds the adapter from the fragment arguments and loads the first page. Later loads
 * come from GiftCommentEvent messages on the default EventBus: type 0 restarts from the first page
 * and type 1 fetches the next one. fId, the paging cursor, and curCommentCount, the last total,
 * are shared by the loader and the delete callback.
 */
package com.dravovel.xlyt.components.gift;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.CommentBean;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.CFragment;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.comment.CommentAdapter;
import com.dravovel.xlyt.view.AtMostListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GiftCommentListFragment extends CFragment{


    @Bind(R.id.listView)
    AtMostListView listView;

    private View view;

    private CommentAdapter adapter;
    /**
     * Paging cursor sent with each request. 0 means load from the start and clear the list; after
     * each response it holds the server's current count.
     */
    private int fId = 0;
    private String userId;
    private String anchorId;
    private String contentType;
    private String id;
    private String type;
    private List<CommentBean.ConBean> dataList = new ArrayList<CommentBean.ConBean>();
    /**
     * Last comment total as text from the server. It stays "" until the first response, so a
     * delete before then fails to parse and leaves the total unchanged.
     */
    private String curCommentCount = "";
    /**
     * Time in milliseconds of the last accepted type 0 event, used for the one-second debounce.
     */
    private long timeStamp = 0;
    GiftCommentCountChange change;
    private Activity activity;

    /**
     * @param anchorId 主播的播工的id
     * @param contentType 内容类型   5
     * @param id 特殊专辑的id
     * @param type 界面类型  8
     */
    public final static GiftCommentListFragment getInstance(
                                                        String anchorId,
                                                        String contentType,
                                                        String id,
                                                        String type,
                                                        List<AnchorpersonListEntity> anchorpersonList){
        GiftCommentListFragment f = new GiftCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("anchorId",anchorId);
        bundle.putString("contentType",contentType);
        bundle.putString("id",id);
        bundle.putString("type",type);
        // The list must be Serializable, as an ArrayList is, or this cast throws.
        bundle.putSerializable("anchorpersonList", (Serializable) anchorpersonList);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events only arrive while the view
        // exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_comment,null);
        ButterKnife.bind(this, view);
        initView();
        getGiftCommentList();
        return view;
    }

    @Subscribe
    public void onEvent(GiftCommentEvent event){
        // Events can arrive after the fragment is detached, and without an activity there is
        // nothing to load into.
        if(getActivity() == null){
            return;
        }
        if(event.getType() == 0){
            //防止重复点击
            long time = System.currentTimeMillis();
            // Example: events at 1000 ms and 1500 ms trigger one refresh, and a third at 2100 ms
            // triggers another.
            if(time - timeStamp > 1000){
                timeStamp = time;
                fId = 0;
                getGiftCommentList();
            }
        }else if(event.getType() == 1){
            // Uses the cursor left by the last response to fetch the next page. Type 2 events,
            // which this fragment posts itself, match neither branch and are ignored.
            getGiftCommentList();
        }

    }

    private void initView() {
        id = getArguments().getString("id");
        // Type and content type are fixed to "8" and "5" here for both the request and the
        // adapter.
        type = "8";
        userId = UserInfo.getAnchorpersonUserId();
        anchorId = getArguments().getString("anchorId");
        List<AnchorpersonListEntity> anchorpersonList = (List<AnchorpersonListEntity>) getArguments().getSerializable("anchorpersonList");
        contentType = "5";
        adapter = new CommentAdapter(activity,dataList,userId,isProgramAnchor(anchorpersonList), type);
        listView.setAdapter(adapter);
        adapter.setiDeleteCommentSuc(new CommentAdapter.IDeleteCommentSuc() {
            @Override
            public void onSucess(int position, boolean isReplyComment) {
                try {
                    // Example: a total of "10" and a deleted comment with 3 replies gives 10 - (1
                    // + 3) = 6. A non-numeric total throws, and the exception is only logged.
                    int curCount = Integer.parseInt(curCommentCount);
                    curCount -= (1 + adapter.getList().get(position).getDetailsCount());
                    if(change != null){
                        change.onGiftCommentCountChange(String.valueOf(curCount));
                    }
                    curCommentCount = String.valueOf(curCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getGiftCommentList() {
        new CommentApi().getSpecialCommentList(activity, anchorId, contentType, id, String.valueOf(fId), "", "", type, userId,
                new CallBack<CommentBean>(activity) {
            @Override
            public void onResultOk(CommentBean result) {
                super.onResultOk(result);
                // A cursor of 0 marks a fresh load, so old rows are dropped before the new page is
                // added.
                if(fId == 0){
                    adapter.getList().clear();
                }
                fId = result.getCurcount();
                if(result.getCon() != null){
                    adapter.getList().addAll(result.getCon());
                }
                if(change != null){
                    change.onGiftCommentCountChange(result.getDes());
                }
                curCommentCount = result.getDes();
                adapter.notifyDataSetChanged();
                // Posted after every successful or empty result to signal that a load has
                // finished.
                GiftCommentEvent event =  new GiftCommentEvent();
                event.setType(2);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onNull() {
                super.onNull();
                GiftCommentEvent event =  new GiftCommentEvent();
                event.setType(2);
                EventBus.getDefault().post(event);
            }
        });
    }

    private boolean isProgramAnchor(List<AnchorpersonListEntity> list) {
      // True when the user hosts the program with this id; otherwise the anchor list decides.
      return  UserInfo.isProgramHost(id) ? true :UserInfo.isAnchor(list);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls listView, and unregistering stops events from starting loads after the
        // view is gone.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * With no listener set, count changes are kept only in curCommentCount.
     */
    public void setChange(GiftCommentCountChange change) {
        this.change = change;
    }

    public interface GiftCommentCountChange{
        public void onGiftCommentCountChange(String count);
    }
}
