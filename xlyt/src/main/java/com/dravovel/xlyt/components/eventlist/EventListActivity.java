/*
 * Shows the event list for the categoryId passed in the intent. It loads the list through
 * ActivityApi on start, on pull-to-refresh and when the failure panel is tapped. Each response
 * refills the newsItems list, which EventListAdapter shares by reference, and setData then swaps
 * between the list and the failure panel. Tapping an event opens it in a web activity, and the
 * item's type decides the page address.
 */
package com.dravovel.xlyt.components.eventlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.activity.ActivityApi;
import com.dravovel.xlyt.Api.activity.ActivityListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.components.webinfo.EventWebActivity;
import com.dravovel.xlyt.components.webinfo.YouzanActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.util.DialogUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class EventListActivity extends AppActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout photonews_load_fail_lly;
    private ListView list;
    /**
     * This is the same list instance the adapter reads, so it must be filled in place with clear
     * and addAll, not reassigned after the adapter is built.
     */
    private List<ActivityListBean.activityListItem> newsItems = new ArrayList<ActivityListBean.activityListItem>();
    private EventListAdapter adapter;
    private PtrClassicFrameLayout ptrFrameLayout;

    private String categoryId;
    private String title;


    /**
     * Passed on unchanged to UploadUserAction when an event is opened.
     */
    private String ids;

    @Override
    protected void InitView() {
    }

    @Override
    protected void LoadFram() {
        setContentView(R.layout.eventlist_layout);
        // Reassigned here, before the adapter receives it, so both share this instance.
        newsItems = new ArrayList<ActivityListBean.activityListItem>();
        categoryId = this.getIntent().getStringExtra("categoryId");
        title = this.getIntent().getStringExtra("titleName");

        ids = this.getIntent().getStringExtra("ids");
        initHeader(title);
        photonews_load_fail_lly = (LinearLayout) findViewById(R.id.eventlist_load_fail_lly);
        photonews_load_fail_lly.setOnClickListener(this);

        list = (ListView) findViewById(R.id.eventlist_list);

        adapter = new EventListAdapter(this, newsItems);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the ListView can be pulled down, that is, when it
                // is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, list, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                sendDataReq();
            }
        });

        // The wait dialog appears only for this first load, and both callbacks dismiss it.
        DialogUtils.showWaitDialog(this, "加载中", -1);
        sendDataReq();

    }

    public void sendDataReq() {

        new ActivityApi().getActivityList(this, categoryId, new CallBack<ActivityListBean>(this) {
            @Override
            public void onResultOk(ActivityListBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                // Clearing first makes a refresh replace the old items; a null con leaves the list
                // empty, so setData shows the failure panel.
                newsItems.clear();
                if (result.getCon() != null) {
                    newsItems.addAll(result.getCon());
                }
                adapter.notifyDataSetChanged();
                ptrFrameLayout.refreshComplete();
                setData();
            }

            @Override
            public void onNetError() {
                // On a network error the old items stay, so the list remains visible if an earlier
                // load succeeded.
                super.onNetError();
                DialogUtils.dismissDialog();
                ptrFrameLayout.refreshComplete();
                setData();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eventlist_load_fail_lly:
                // Retries without a wait dialog; setData picks the visible panel again when the
                // response arrives.
                list.setVisibility(View.VISIBLE);
                photonews_load_fail_lly.setVisibility(View.INVISIBLE);
                sendDataReq();
                break;

            default:
                break;
        }
    }

    public void setData() {
        if (newsItems.size() > 0) {
            list.setVisibility(View.VISIBLE);
            photonews_load_fail_lly.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.GONE);
            photonews_load_fail_lly.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (newsItems != null && newsItems.size() > 0) {
            ActivityListBean.activityListItem item = newsItems.get(position);

            String url = "";

            // Type 2 opens a separate web activity with the content field as its url and skips the
            // action upload.
            if (item.getType() == 2) {
                String APP_YOUZAN_UA = "lantianyunting";
                Intent intent = new Intent(this, YouzanActivity.class);
                intent.putExtra("htmltitle", item.getTitle());
                intent.putExtra("user_name", APP_YOUZAN_UA);
                intent.putExtra("url", item.getConent());
                startActivity(intent);

            } else {

                // Type 0 builds BaseAddr plus the detail path: id 15 gives BaseAddr +
                // /radio/coampaign_detail/15, and for a logged-in user with id 7 it ends in /15/7.
                // Type 1 uses the content field as the url. Any other type leaves url empty but
                // still opens the page.
                if (item.getType() == 0) {
                    url = HttpClentLinkNet.BaseAddr + generateUrl(item.getId() + "");
                    if (Constants.isLogin && Constants.userMode != null) {
                        url = HttpClentLinkNet.BaseAddr + generateUrl(item.getId() + "") + "/" + Constants.userMode.getId();
                    }
                } else if (item.getType() == 1) {
                    url = item.getConent();

                }

                // Records the open with the ids extra and the item id; the remaining arguments are
                // fixed values.
                UploadUserAction.UploadAction(ids, item.getId() + "", "13010", "9", "EventListActivity");

                Intent intent = new Intent(this, EventWebActivity.class);
                intent.putExtra("linkUrl", url);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("eventId", item.getId() + "");
                intent.putExtra("imgUrl", item.getCover());
                startActivity(intent);
            }
        }


    }


    public String generateUrl(String id) {

        return "/radio/coampaign_detail/" + id;
    }
}
