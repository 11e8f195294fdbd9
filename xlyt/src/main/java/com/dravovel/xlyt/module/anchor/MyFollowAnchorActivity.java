/*
 * Lists the anchors the current user follows, paged with the cursor fId, where "0" means the first
 * page. Whenever the activity resumes with a logged-in user, the cursor is reset and the list
 * reloads. Pull-down does the same, pull-up appends the next page, and tapping the empty layout
 * fetches again with the current cursor. Each response either replaces or extends the shared list,
 * depending on fId when it arrives, and then moves fId to the last item's id. Tapping a row opens
 * that anchor's profile.
 */
package com.dravovel.xlyt.module.anchor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.anchor.AnchorListApi;
import com.dravovel.xlyt.Api.anchor.bean.AnchorListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.anchor.info.AnchorInfoDetailActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

public class MyFollowAnchorActivity extends AppActivity implements AdapterView.OnItemClickListener {

    public ListView anchorListView;
    public MyFollowAnchorAdapter myFollowAnchorAdapter;
    public LinearLayout emptyLayout;
    private PtrClassicFrameLayout ptrFrameLayout;
    public String userId;
    /**
     * Paging cursor: "0" asks for the first page, and any other value is the id of the last item
     * in anchorlist.
     */
    public String fId = "0";

    /**
     * The adapter holds this same list object; it is changed in place and never reassigned.
     */
    public List<AnchorListBean.AnchorBean> anchorlist = new ArrayList<>();

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_anchor_list);
    }

    @Override
    protected void InitView() {
        anchorListView = (ListView) findViewById(R.id.list_view_anchor);
        initHeader("关注的主播");
        myFollowAnchorAdapter = new MyFollowAnchorAdapter(this, anchorlist);
        anchorListView.setAdapter(myFollowAnchorAdapter);
        anchorListView.setOnItemClickListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_common_layout);
        // Retries with whatever cursor is current, for example after a failed or empty first load.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAnchorlist();
            }
        });

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, anchorListView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getAnchorlist();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, anchorListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fId = "0";
                getAnchorlist();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void getAnchorlist() {
        // Sends the current cursor and the user's id; whether to replace or append is decided from
        // fId only when the callback runs.
        new AnchorListApi().myFollowAnchor(this, fId, UserInfo.getUser().getId(), new CallBack<AnchorListBean>(this) {

            @Override
            public void onResultOk(AnchorListBean data) {
                ptrFrameLayout.refreshComplete();
                // The empty view is attached only once a response arrives, so ListView starts
                // showing or hiding it from then on.
                anchorListView.setEmptyView(emptyLayout);
                if (fId.equals("0")) {
                    anchorlist.clear();
                }
                if (data.getCon() != null) {
                    anchorlist.addAll(data.getCon());
                }
                // The cursor is taken from the last item of the whole list, not only this page.
                // Example: 20 rows ending in id "88" and an empty next page keep fId at "88".
                if (anchorlist.size() > 0) {
                    fId = anchorlist.get(anchorlist.size() - 1).getId();
                }
                myFollowAnchorAdapter.notifyDataSetChanged();

                // After a refresh that finds no follows at all, fId stays "0" and no toast
                // appears; only an empty load-more page shows it.
                if (!fId.equals("0") && (data.getCon() == null || data.getCon().size() == 0)) {
                    YToast.shortToast(MyFollowAnchorActivity.this, getResources().getString(R.string.no_more_date_to_load));
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
                anchorListView.setEmptyView(emptyLayout);
            }

            @Override
            public void onNetError() {
                super.onNetError();
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this, AnchorInfoDetailActivity.class);
        // Opens the profile by anchorpersonId; the item's getId value is used only as the paging
        // cursor.
        intent.putExtra("anchorId", anchorlist.get(i).getAnchorpersonId());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, so changes made on the profile screen
        // appear when the user comes back.
        if (Constants.userMode != null && Constants.isLogin) {
            fId = "0";
            getAnchorlist();
            // Runs right after the request is sent, before any response, so it only redraws the
            // current contents.
            myFollowAnchorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Example: with a first child whose top is -30 and height is 100, the result is 30 + 100 * 20
     * = 2030; it returns 0 when no row is laid out.
     */
    private int listViewScorllY() {
        View c = anchorListView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int top = c.getTop();
        return -top + c.getHeight() * 20;
    }
}
