/*
 * Shows a paged list of dynamic posts for one broadcast and plate, with pull-down refresh and
 * pull-up load-more. One fetch method serves the first load, refreshes and load-more, and the
 * cursor field fId decides what each request asks for. A fetch made while fId is "0" replaces the
 * list, and any later fetch appends to it. After each non-empty page the cursor moves to the id of
 * that page's last item. Tapping a row opens that post's detail, and the adapter's anchor callback
 * opens the anchor's profile.
 */
package com.dravovel.xlyt.module.anchor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.anchor.AnchorListApi;
import com.dravovel.xlyt.Api.anchor.bean.AnchorDynamicListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.anchor.info.AnchorInfoDetailActivity;
import com.dravovel.xlyt.module.anchor.info.dynamic.AnchorDynamicAdapter;
import com.dravovel.xlyt.module.anchor.info.dynamic.AnchorDynamicDetailActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

public class MoreDynamicActivity extends AppActivity {
    private ListView listView;

    private String broadcastId;
    private String plateId;
    private String plateName;

    private AnchorDynamicAdapter anchorDynamicAdapter;

    /**
     * The adapter holds this same list object, so the list is changed in place and then
     * notifyDataSetChanged is called; it is never reassigned.
     */
    private List<AnchorDynamicListBean.ConBean> dynamicList = new ArrayList<>();
    private PtrClassicFrameLayout ptrFrameLayout;

    /**
     * Paging cursor: "0" asks for the first page, and any other value is the id of the last item
     * already shown.
     */
    private String fId = "0";

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_more_dynamic);
        // plateName becomes the header title; broadcastId and plateId are sent with every request.
        broadcastId = getIntent().getStringExtra("broadcastId");
        plateId = getIntent().getStringExtra("plateId");
        plateName = getIntent().getStringExtra("plateName");
    }

    @Override
    protected void InitView() {
        listView = (ListView) findViewById(R.id.list_view);

        initHeader(plateName);

        anchorDynamicAdapter = new AnchorDynamicAdapter(this, dynamicList, false);
        listView.setAdapter(anchorDynamicAdapter);
        // Position i indexes dynamicList directly, so the rows must stay in the same order as the
        // list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MoreDynamicActivity.this, AnchorDynamicDetailActivity.class);
                intent.putExtra("dynamicId", dynamicList.get(i).getId());
                intent.putExtra("anchorId", dynamicList.get(i).getAnchorId());
                startActivity(intent);
            }
        });
        // Despite the method name, this callback opens the profile of the anchor on the row at
        // pos.
        anchorDynamicAdapter.setGotoAnchor(new AnchorDynamicAdapter.GotoAnchorDetail() {
            @Override
            public void onClickFavoriteSong(int pos) {
                Intent intentTopic = new Intent(MoreDynamicActivity.this, AnchorInfoDetailActivity.class);
                intentTopic.putExtra("anchorId", dynamicList.get(pos).getAnchorId());
                startActivity(intentTopic);
            }
        });

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        // PtrHandler2 handles both pull directions; both checks test listView rather than the
        // content argument.
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getBroadcastAnchorDynamicList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting the cursor before fetching makes the response clear the list instead
                // of appending to it.
                fId = "0";
                getBroadcastAnchorDynamicList();
            }
        });

        // Initial load, with fId still at its starting value "0".
        getBroadcastAnchorDynamicList();
    }

    private void getBroadcastAnchorDynamicList() {
        // Requests from a visitor who is not logged in are identified by Constants.MAC instead of
        // a user id.
        String userId;
        if (Constants.userMode != null) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }
        new AnchorListApi().getBroadcastAnchorDynamicList(this, broadcastId, fId, userId, plateId, new CallBack<AnchorDynamicListBean>(this) {
            @Override
            public void onResultOk(AnchorDynamicListBean anchorDynamicListBean) {
                super.onResultOk(anchorDynamicListBean);
                // Stops whichever indicator (refresh or load-more) is active, even if the body
                // turns out to be empty.
                ptrFrameLayout.refreshComplete();
                // With a null con the list and the cursor stay as they were.
                if (anchorDynamicListBean.getCon() != null) {
                    // Example: the first load has fId "0", so the list is cleared; if that page
                    // ends with id "57", fId becomes "57" and the next pull-up appends.
                    if (fId.equals("0")) {
                        dynamicList.clear();
                    }
                    dynamicList.addAll(anchorDynamicListBean.getCon());
                    anchorDynamicAdapter.notifyDataSetChanged();

                    // An empty page leaves the cursor unchanged, so the next pull-up repeats the
                    // same request.
                    if (anchorDynamicListBean.getCon().size() > 0) {
                        fId = anchorDynamicListBean.getCon().get(anchorDynamicListBean.getCon().size() - 1).getId();
                    }

                    // con is known to be non-null here, so the toast shows only when a load-more
                    // page comes back empty.
                    if (!fId.equals("0") && (anchorDynamicListBean.getCon() == null || anchorDynamicListBean.getCon().size() == 0)) {
                        YToast.shortToast(MoreDynamicActivity.this, getResources().getString(R.string.no_more_date_to_load));
                    }
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
            }
        });
    }
}
