/*
 * Shows the anchors of one broadcast with pull-to-refresh and pull-up paging. LoadFram reads the
 * broadcast id and name and starts the first fetch; InitView wires the shared anchorlist into an
 * AnchorListAdapter and installs the pull handler. getAnchorlist pages with the cursor fId: "0"
 * requests the first page and replaces the list, and any other value appends the page that follows
 * that anchor id. The fetch callbacks touch ptrFrameLayout, no_favorite, anchorListView and the
 * adapter, so a response has to arrive after InitView has assigned them. Returning from a detail
 * screen while logged in reloads from the first page.
 */
package com.dravovel.xlyt.module.anchor.info;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.anchor.AnchorListApi;
import com.dravovel.xlyt.Api.anchor.bean.AnchorListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.CActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.anchor.AnchorListAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

public class AnchorListActivity extends CActivity implements
        View.OnClickListener,AdapterView.OnItemClickListener{
    public AnchorListAdapter anchorListAdapter;
    public ListView anchorListView;
    /**
     * The same list instance is handed to the adapter, so the callbacks change it in place and
     * then notify.
     */
    public List<AnchorListBean.AnchorBean> anchorlist = new ArrayList<>();
    public TextView no_favorite;
    private String broadcastName = "";
    private String broadcastId;
    /**
     * Paging cursor: "0" means first page; after a non-empty result it holds the last loaded
     * anchor's id.
     */
    private String fId = "0";
    private PtrClassicFrameLayout ptrFrameLayout;
    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_anchor_list);
        // Read here because InitView uses the name as the header title.
        broadcastName = getIntent().getStringExtra("broadcastName");
        broadcastId = getIntent().getStringExtra("broadcastId");
        getAnchorlist();
    }

    @Override
    protected void InitView() {
        initHeader(broadcastName);
        anchorListView = (ListView) findViewById(R.id.list_view_anchor);
        no_favorite = (TextView) findViewById(R.id.no_favorite);
        anchorListAdapter = new AnchorListAdapter(this,anchorlist);
        anchorListView.setAdapter(anchorListAdapter);
        anchorListView.setOnItemClickListener(this);
        no_favorite.setOnClickListener(this);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        // 下拉刷新 / 上拉加载更多 监听器
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {

            /**
             * 是否执行上拉加载更多事件
             */
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Load-more is allowed only when the list itself cannot scroll further down, so
                // the check targets anchorListView rather than the content view.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, anchorListView, footer);
            }

            /**
             * 上拉加载更多会调用到这个函数
             */
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // fId is left as is, so this asks for the page after the last loaded anchor.
                getAnchorlist();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, anchorListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting the cursor makes the response clear and replace the list instead of
                // appending.
                fId = "0";
                getAnchorlist();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_favorite:
                // Tapping the empty or error text retries with the current cursor.
                getAnchorlist();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 根据广播获取主播列表
     */
    public void getAnchorlist() {
        new AnchorListApi().getBroadcastAnchor(this, broadcastId,fId, UserInfo.getUser().getId(),new CallBack<AnchorListBean>(this) {
            @Override
            public void onResultOk(AnchorListBean result) {
                // The pull indicator is ended in each callback so it never stays spinning.
                ptrFrameLayout.refreshComplete();
                if(fId.equals("0")){
                    anchorlist.clear();
                }
                anchorlist.addAll(result.getCon());
                // The cursor moves to the last entry's id. For example, if the list ends with id
                // "57", the next load sends "57"; an empty page leaves the cursor unchanged.
                if(anchorlist.size()>0) {
                    fId = anchorlist.get(anchorlist.size() - 1).getAnchorpersonId();
                }
                no_favorite.setVisibility(View.GONE);
                anchorListView.setVisibility(View.VISIBLE);
                anchorListAdapter.notifyDataSetChanged();
                // The "no more data" toast appears only when a page beyond the first comes back
                // empty.
                if (!fId.equals("0") && (result.getCon() == null || result.getCon().size() == 0)) {
                    YToast.shortToast(AnchorListActivity.this, getResources().getString(R.string.no_more_date_to_load));
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
                no_favorite.setVisibility(View.VISIBLE);
                anchorListView.setVisibility(View.GONE);
                // The list is hidden and the placeholder text is shown; tapping the text retries
                // through onClick.
                no_favorite.setText("暂无主播");
            }

            @Override
            public void onNetError() {
                super.onNetError();
                ptrFrameLayout.refreshComplete();
                no_favorite.setVisibility(View.VISIBLE);
                anchorListView.setVisibility(View.GONE);
                no_favorite.setText("加载失败，请重试！");
            }
        });
    }

    /**
     * Estimates the scroll offset as the negated top of the first visible child plus 20 of its
     * heights, for example top -30 and height 100 give 30 + 2000 = 2030.
     */
    private int listViewScorllY() {
        int y = 0;
        View childAt = anchorListView.getChildAt(0);
        if (childAt != null) {
            y = -childAt.getTop() + (childAt.getHeight() * 20);//得到子出来的高度
        }
        return y;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, AnchorInfoDetailActivity.class);
        intent.putExtra("anchorId",anchorlist.get(position).getAnchorpersonId());
        // Request code 100 is matched in onActivityResult to reload after the detail screen
        // closes.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored. A return from the detail screen while logged in reloads from
        // the first page so follow states and counts are current.
        if (requestCode == 100 && Constants.userMode != null && Constants.isLogin) {//从主播详情跳转回来
            fId = "0";
            getAnchorlist();
            // This redraws the current entries at once; the fetched page triggers its own notify
            // in the callback.
            anchorListAdapter.notifyDataSetChanged();
        }
    }
}
