/*
 * Shows a paged list of recommendation items in one of three shapes, chosen by the "layout" intent
 * extra: a list for 1, a two-column grid for 3, and a three-column grid for anything else.
 * initView reads the extras and builds the single adapter that matches, all over the shared
 * dataList. It then wires pull-down refresh and pull-up load-more and fetches page 0 behind a wait
 * dialog. Every fetch goes through getMoreList, whose callback replaces the rows on page 0,
 * appends them on later pages, and notifies the active adapter. Tapping a row opens an album
 * screen or an on-demand player depending on the item's type, and the play icons inside rows call
 * back into play.
 */
package com.dravovel.xlyt.module.listen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.listen.ListenApi;
import com.dravovel.xlyt.Api.recommend.ClickMoreBean;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.module.homepage.choiceness.IFastPlay;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.Util;
import com.dravovel.xlyt.view.PlayBtnView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击更多的展示形式：列表、两列、三列
 */
public class ClickMoreRadioActivity extends AppActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, IFastPlay {
    /**
     * Both views exist in the layout; initLayout makes exactly one of them visible, and only that
     * one gets an adapter and an item listener.
     */
    private GridView gridView;
    private ListView listView;

    private RelativeLayout rlLayout;
    /**
     * Shown in place of the refresh frame when a request ends in onNull; tapping it retries from
     * page 0.
     */
    private LinearLayout loadFailLly;

    /**
     * Handed by reference to whichever adapter is built, so adding to it and calling
     * notifyDataSetChanged is how the list and three-column views update; onItemClick also looks
     * rows up here.
     */
    private List<RecommendBean.ConBean.DetailListBean> dataList = new ArrayList();

    /**
     * Request parameters are read once from the intent in initView and sent unchanged with every
     * page request.
     */
    private String categoryId;
    private String sectionId;
    private String type;
    /**
     * Zero-based page to request next. Refresh and retry reset it to 0, load-more increments it
     * before fetching, and a value of 0 is what makes the callback replace rows instead of
     * appending them.
     */
    private int pageIndex = 0;

    /**
     * Only the adapter matching layout is created and the other two stay null, so code that
     * touches them must branch on layout or check for null.
     */
    private GridThreeAdapter gridViewAdapter;
    private GridTwoAdapter doubleGridAdapter;
    private ListViewRadioAdapter listViewAdapter;

    // 下拉刷新
    private PtrClassicFrameLayout ptrFrameLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * The extras must be read before initLayout and initRefreshLoadMore, because both branch on
     * layout. The wait dialog is shown before the first fetch because both callbacks dismiss it.
     */
    private void initView() {
        setContentView(R.layout.activity_click_more);

        loadFailLly = (LinearLayout) findViewById(R.id.load_fail_lly);
        loadFailLly.setOnClickListener(this);

        gridView = (GridView) findViewById(R.id.grid_view);
        listView = (ListView) findViewById(R.id.list_view);
        rlLayout = (RelativeLayout) findViewById(R.id.rl_layout);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);

        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);

        // A missing extra yields 0, which selects the three-column grid.
        layout = getIntent().getIntExtra("layout", 0);
        categoryId = getIntent().getStringExtra("categoryId");
        sectionId = getIntent().getStringExtra("sectionId");
        type = getIntent().getStringExtra("type");
        String titleName = getIntent().getStringExtra("titleName");

        initHeader(titleName);
        initLayout();
        initRefreshLoadMore();
        DialogUtils.showWaitDialog(ClickMoreRadioActivity.this, "正在加载...");
        getMoreList();
    }

    /**
     * 1 means list, 3 means two-column grid, and any other value, including the default 0, means
     * three-column grid.
     */
    private int layout = 0;

    /**
     * Example: with layout 3 the grid is shown, the list is set to GONE, the grid gets 2 columns,
     * and a GridTwoAdapter is attached with this activity as its fast-play target.
     */
    private void initLayout() {
        if (layout == 1) {
            gridView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listViewAdapter = new ListViewRadioAdapter(this, dataList);
            listViewAdapter.setFastPlay(this);
            listView.setAdapter(listViewAdapter);
            listView.setOnItemClickListener(this);

        } else if (layout == 3) {
            gridView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            gridView.setNumColumns(2);
            doubleGridAdapter = new GridTwoAdapter(this, dataList);
            doubleGridAdapter.setFastPlay(this);
            gridView.setAdapter(doubleGridAdapter);
            gridView.setOnItemClickListener(this);

        } else {
            gridView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            gridView.setNumColumns(3);
            gridViewAdapter = new GridThreeAdapter(this, dataList);
            gridViewAdapter.setFastPlay(this);
            gridView.setAdapter(gridViewAdapter);
            gridView.setOnItemClickListener(this);
        }

    }

    /**
     * Sends the current categoryId, pageIndex, sectionId and type. Both callbacks call
     * refreshComplete, which releases the pull header or footer whether the request worked or not.
     */
    private void getMoreList() {
        ListenApi listenApi = new ListenApi();
        listenApi.getclickIndexMore(this, categoryId, pageIndex, sectionId, type, new
                CallBack<ClickMoreBean>(this) {
                    @Override
                    public void onResultOk(ClickMoreBean result) {
                        super.onResultOk(result);
                        // On any OK result the dialog and refresh indicator close and the content
                        // frame replaces the failure view, even when no items came back.
                        DialogUtils.dismissDialog();
                        ptrFrameLayout.refreshComplete();
                        ptrFrameLayout.setVisibility(View.VISIBLE);
                        loadFailLly.setVisibility(View.GONE);

                        if (result != null && result.getCon() != null) {
                            // Page 0 covers the first load, a pull-down refresh and a retry, so
                            // old rows are cleared first. Example: after pages 0 and 1 of 10 items
                            // each, a refresh leaves only the 10 rows from the new page 0.
                            if (pageIndex == 0) {
                                dataList.clear();
                                if (doubleGridAdapter != null) {
                                    doubleGridAdapter.getList().clear();
                                }
                            }
                            dataList.addAll(result.getCon());
                            // The two-column adapter's list, as returned by getList(), is cleared
                            // and extended in step with dataList.
                            if (doubleGridAdapter != null) {
                                doubleGridAdapter.getList().addAll(result.getCon());
                            }

                            // Only the adapter that initLayout created exists, so the notify call
                            // branches the same way initLayout did.
                            if (layout == 1) {
                                listViewAdapter.notifyDataSetChanged();
                            } else if (layout == 3) {
                                doubleGridAdapter.notifyDataSetChanged();
                            } else {
                                gridViewAdapter.notifyDataSetChanged();
                            }
                        }

                        // When a page after the first comes back missing or empty, a no-more-data
                        // toast is shown.
                        if (pageIndex != 0 && (result.getCon() == null || result.getCon().size()
                                == 0)) {
                            YToast.shortToast(ClickMoreRadioActivity.this, getResources()
                                    .getString(R
                                            .string.no_more_date_to_load));
                        }
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        DialogUtils.dismissDialog();
                        ptrFrameLayout.refreshComplete();
                        ptrFrameLayout.setVisibility(View.GONE);
                        loadFailLly.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Each check tests whichever of listView or gridView is visible for this layout, so a gesture
     * only starts once that view is scrolled to its top or bottom edge.
     */
    private void initRefreshLoadMore() {
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return (layout == 1) ? PtrDefaultHandler2.checkContentCanBePulledUp(frame,
                        listView, footer)
                        : PtrDefaultHandler2.checkContentCanBePulledUp(frame, gridView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Increments before fetching so the request asks for the next page. Example: after
                // page 0, the first pull-up requests page 1.
                pageIndex++;
                getMoreList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return (layout == 1) ? PtrDefaultHandler
                        .checkContentCanBePulledDown(frame, listView, header) :
                        PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Resetting to 0 makes the callback clear the old rows and replace them.
                pageIndex = 0;
                getMoreList();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is used as an index into dataList, which holds rows in the order
        // they arrived.
        handleOnItemClick(dataList, position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load_fail_lly:
                // Retry starts again from page 0, the same way a pull-down refresh does.
                pageIndex = 0;
                getMoreList();
                break;
            default:
                break;
        }
    }

    @Override
    public void play(RecommendBean.ConBean.DetailListBean bean, int clickPos) {
        PlayerUtil.playAlbumOrSong(this, "", bean);
    }

    /**
     * Reads the item type as a string. Example: an item of type 3 opens the album screen with its
     * album id as "zjId" plus its providerCode, an item of type 4 starts the on-demand player, and
     * a tap on any other type does nothing.
     */
    private void handleOnItemClick(List<RecommendBean.ConBean.DetailListBean> list, int pos) {
        String type = String.valueOf(list.get(pos).getType());
        String zjId = list.get(pos).getAlbumId();
        String providerCode = list.get(pos).getProviderCode();
        if ("3".equals(type)) { // 节目类型：3是专辑 4是单集点播
            Intent intent = Util.getAlbumIntent(this);
            intent.putExtra("zjId", zjId);
            intent.putExtra("providerCode", providerCode);
            startActivity(intent);
        } else if ("4".equals(type)) {
            PlayerUtil.startPlayOndemandActivity(this, list.get(pos), true);
        }
    }

}
