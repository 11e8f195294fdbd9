/*
 * Shows a paged list of picture-news items for the category id passed in the intent. LoadFram
 * builds the screen and fires the first request. Pulling down resets pageIndex to 0 and reloads,
 * pulling up requests the next page, and tapping the failure panel also resets and reloads.
 * sendDataReq shares newsItems with the adapter: page 0 replaces the list and later pages append,
 * while pageIndex advances after a successful response. Tapping an item records a view and opens
 * its web detail.
 */
package com.dravovel.xlyt.module.homepage.photonews;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.photonews.PhotoNewsApi;
import com.dravovel.xlyt.Api.photonews.PhotoNewsListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.components.webinfo.ImgTextWebActivity;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.util.DialogUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片资讯
 */
public class PhotoNewsActivity extends AppActivity implements View.OnClickListener {
    private ListView listView;
    /**
     * Backing list shared with the adapter; it is changed only in onResultOk, which then calls
     * notifyDataSetChanged.
     */
    private List<PhotoNewsListBean.photoNewsListItem> newsItems = new ArrayList<PhotoNewsListBean.photoNewsListItem>();
    private PhotoNewsAdapter adapter;
    private String categoryId;
    private String title;
    /**
     * Page number sent with the next request; at 0 the list is cleared before the response is
     * added.
     */
    private int pageIndex = 0;
    private LinearLayout photonews_load_fail_lly;
    private PtrClassicFrameLayout ptrFrameLayout;//下拉刷新控件

    @Override
    protected void InitView() {

    }

    @Override
    protected void LoadFram() {
        setContentView(R.layout.photonews_layout);
        // Both extras come from the launching intent and are null if absent.
        categoryId = this.getIntent().getStringExtra("categoryId");
        title = getIntent().getStringExtra("titleName");
        initHeader(title);
        initView();
        sendDataReq();

    }

    private void initView() {
        photonews_load_fail_lly = (LinearLayout) findViewById(R.id.photonews_load_fail_lly);
        photonews_load_fail_lly.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.photonews_list);
        adapter = new PhotoNewsAdapter(PhotoNewsActivity.this, newsItems);
        listView.setAdapter(adapter);

        //初始化下拉刷新控件
        ptrFrameLayout=((PtrClassicFrameLayout)findViewById(R.id.ptr_frame_layout));
        // Pull-down resets to page 0, while pull-up reuses the current pageIndex that the last
        // successful response already advanced.
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 0;
                sendDataReq();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                sendDataReq();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // The checks use listView rather than the content argument, so pulling works only
                // when the list is scrolled to its top (refresh) or bottom (load more).
                boolean b = PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
                return b;
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame,
                                              View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long arg3) {
                PhotoNewsListBean.photoNewsListItem t = newsItems.get(pos);
                // Type 0 items link to BaseAddr plus this path and id, type 1 items use their con
                // field as the URL, and any other type leaves url empty.
                String path = "/radio/news_detail/" + t.getId();
                String url = "";
                if (newsItems.get(pos).getType() == 0) {
                    url = HttpClentLinkNet.BaseAddr + path;
                } else if (newsItems.get(pos).getType() == 1) {
                    url = t.getCon();
                }

                // 上报用户查看图文记录
                AppUserRecord.record(PhotoNewsActivity.this, AppUserRecord.ActionType.LOOK, String.valueOf(t.getId()), "", AppUserRecord.ObjType.IMG_TEXT);

                // The item id goes into correlateId as a string and the cover into imgUrl.
                Intent intent = new Intent(PhotoNewsActivity.this, ImgTextWebActivity.class);
                intent.putExtra("linkUrl", url);
                intent.putExtra("title", url);
                intent.putExtra("correlateId", String.valueOf(t.getId()));
                intent.putExtra("imgUrl", t.getCover());
                PhotoNewsActivity.this.startActivity(intent);
            }
        });

    }

    public void sendDataReq() {
        // Every request shows the wait dialog. Every callback dismisses it.
        DialogUtils.showWaitDialog(this, "加载中");
        PhotoNewsApi photoApi = new PhotoNewsApi();
        photoApi.getPhotoNewsList(PhotoNewsActivity.this, categoryId, pageIndex, new CallBack<PhotoNewsListBean>(PhotoNewsActivity.this) {
            @Override
            public void onResultOk(PhotoNewsListBean result) {
                super.onResultOk(result);
                ptrFrameLayout.refreshComplete();
                ptrFrameLayout.setVisibility(View.VISIBLE);
                photonews_load_fail_lly.setVisibility(View.GONE);
                DialogUtils.dismissDialog();
                // A refresh (pageIndex 0) clears the old items first, so the first page replaces
                // the list.
                if (pageIndex == 0) {
                    newsItems.clear();
                }
                if(result.getCon()!=null){
                    newsItems.addAll(result.getCon());
                }
                adapter.notifyDataSetChanged();
                // pageIndex moves on only while the current page is within the total: currentPage
                // 2 of 3 increments it, but currentPage 4 of 3 leaves it, so a further pull-up
                // asks for the same page again.
                if (result.getCurrentPage() <= result.getTotalPage()) {
                    pageIndex++;
                }
                // This check runs after the increment, so an empty first response that advanced
                // the index also shows the no-more toast.
                if (pageIndex != 0) {
                    if (result.getCon() == null || result.getCon().size() == 0) {
                        YToast.shortToast(PhotoNewsActivity.this, getResources().getString(R.string.no_more_date_to_load));
                    }
                }

            }

            @Override
            public void onNetError() {
                // A network failure hides the whole list and shows the failure panel, whose tap
                // reloads from page 0.
                super.onNetError();
                DialogUtils.dismissDialog();
                ptrFrameLayout.refreshComplete();
                ptrFrameLayout.setVisibility(View.GONE);
                photonews_load_fail_lly.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResultError(PhotoNewsListBean result) {
                // Result errors and empty responses only close the dialog and end the pull
                // animation; the list and pageIndex stay unchanged.
                super.onResultError(result);
                DialogUtils.dismissDialog();
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public void onNull() {
                super.onNull();
                DialogUtils.dismissDialog();
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photonews_load_fail_lly:
                // Retry from the failure panel starts again at page 0, so its result replaces the
                // list.
                pageIndex = 0;
                sendDataReq();
                break;
            default:
                break;
        }

    }
}
