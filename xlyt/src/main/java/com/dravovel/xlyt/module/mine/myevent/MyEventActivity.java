/*
 * Shows the signed-in user's activities page by page, with pull-down refresh and pull-up loading.
 * LoadFram inflates the layout, finds the views, installs the pull handler and requests page 0.
 * InitView then binds MyEventAdapter to the shared items list, so it needs listView already set by
 * LoadFram. Both gestures go through sendDataReq, whose callback clears or extends items in place,
 * records the paging numbers and notifies the adapter. Tapping a row builds a URL from that item
 * and opens EventWebActivity.
 */
package com.dravovel.xlyt.module.mine.myevent;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.activity.MyActivityApi;
import com.dravovel.xlyt.Api.User.activity.MyActivityListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.webinfo.EventWebActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

/***
 * 描述：我的活动
 */
public class MyEventActivity extends AppActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private PtrClassicFrameLayout ptrFrameLayout;
    private MyEventAdapter eventAdapter;
    /**
     * Passed by reference to MyEventAdapter and only ever cleared or appended to, never replaced,
     * so notifyDataSetChanged shows the new rows.
     */
    private List<MyActivityListBean.activityListItem> items = new ArrayList<>();
    /**
     * Page number from the last response; load more asks for the next one, so after page 2 a
     * pull-up requests page 3.
     */
    private int currentPage = 0;
    private int totalPage = 1;

    @Override
    protected void InitView() {
        eventAdapter = new MyEventAdapter(this, items);
        listView.setAdapter(eventAdapter);//活动的数据
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void LoadFram() {
        setContentView(R.layout.myevent_layout);
        LinearLayout tvEmpty = (LinearLayout) findViewById(R.id.empty_common_layout);
        listView = (ListView) findViewById(R.id.myevent_list);
        listView.setEmptyView(tvEmpty);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Both checks test listView, not the content view passed in, so whether a pull
                // starts depends on the list's own scroll position.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                onLoadMore();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });
        initHeader("我的活动");
        sendDataReq(0);
    }

    public void sendDataReq(final int pageIndex) {
        MyActivityApi myActivityApi = new MyActivityApi();
        myActivityApi.getMyActivityList(MyEventActivity.this, 0, UserInfo.getUser().getId(), pageIndex, new CallBack<MyActivityListBean>(MyEventActivity.this) {
            @Override
            public void onResultOk(MyActivityListBean result) {
                // Ends the pull animation first, whichever gesture started the request.
                ptrFrameLayout.refreshComplete();

                // Page 0 means a refresh, so old rows are dropped before the new ones are
                // appended; later pages only append.
                if (pageIndex == 0) {
                    items.clear();
                }

                if (result.getCon() != null) {
                    items.addAll(result.getCon());
                }

                eventAdapter.notifyDataSetChanged();
                // Paging comes from the server rather than a local counter, so the next load more
                // follows what the server last returned.
                currentPage = result.getCurrentPage();
                totalPage = result.getTotalPage();

                // Saves the total count under a per-user key; for user id 42 the key is
                // event_number42.
                SharePreferenceDataUtil.setSharedIntData(MyEventActivity.this, "event_" + "number" + UserInfo.getUser().getId(), result.getCount());
                //如果是加载更多并且没有返回数据，提示没有更多
                if (pageIndex != 0 && (result.getCon() == null || result.getCon().size() == 0)) {
                    YToast.shortToast(MyEventActivity.this, getResources().getString(R.string.no_more_date_to_load));
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                // Stops the pull animation on this path too, leaving items unchanged.
                ptrFrameLayout.refreshComplete();
            }
        });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyActivityListBean.activityListItem jci = items.get(position);
        String url = HttpClentLinkNet.BaseAddr + jci.getLinkUrl();
        // When signed in with a user model, the user id is appended as a path segment: link /a/b
        // with id 7 becomes BaseAddr + /a/b/7.
        if (Constants.isLogin && Constants.userMode != null)
            url = HttpClentLinkNet.BaseAddr + jci.getLinkUrl() + "/" + Constants.userMode.getId();
        // Type 1 items discard both built URLs and use the item's content as the whole address.
        if (jci.getType().equals("1")) {
            url = jci.getContent();
        }
        Intent intent = new Intent(MyEventActivity.this, EventWebActivity.class);
        intent.putExtra("linkUrl", url);
        intent.putExtra("title", jci.getTitle());
        intent.putExtra("eventId", String.valueOf(jci.getCampaignId()));
        intent.putExtra("imgUrl", jci.getCover());
        startActivity(intent);
    }

    public void onRefresh() {
        sendDataReq(0);
    }

    public void onLoadMore() {
        sendDataReq(currentPage + 1);

    }
}
