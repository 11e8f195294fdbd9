/*
 * Shows one category's albums as a paged list or grid, fetched through RecommendApi. The launching
 * Intent supplies the category id, the title, the local-column flag, the layout mode and the
 * tracking origin. LoadFram finds the views, builds the adapter for the chosen mode and wires
 * pull-to-refresh and load-more, then requests page 0. Each response is merged into tabLists, the
 * single list that the visible adapter also holds, and that adapter is notified. Tapping a cell
 * opens the album screen, and a cell's play icon reaches ZhuanJiPlay, which starts quick playback
 * and records a tracking event.
 */
package com.dravovel.xlyt.module.single;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.recommend.RecommendApi;
import com.dravovel.xlyt.Api.recommend.ZhuanjiBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.util.Util;
import com.dravovel.xlyt.view.PlayBtnView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

public class ZhuanJiActivity extends AppActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private GridView mGridView;
    private ZhuanJiAdapter zjAdapter;
    private RelativeLayout rlLayout;
    private ListView listView;
    /**
     * Layout mode from the Intent: 1 selects the ListView, 3 a two-column grid, and anything else
     * (including the default -1) a three-column grid.
     */
    private int layout;
    private ZhuanJiListAdapter zjListAdapter;
    /**
     * The same instance is passed to whichever adapter is built, so mutating it here and calling
     * notifyDataSetChanged is how new pages reach the screen.
     */
    private List<ZhuanjiBean.ZhuanjiItem> tabLists = new ArrayList<ZhuanjiBean.ZhuanjiItem>();
    private LinearLayout loadFailLly;
    private PtrClassicFrameLayout ptrFrameLayout;
    /**
     * Zero-based page sent with each request; 0 means replace the current items, higher values
     * append.
     */
    private int pageIndex = 0;
    private String atypeId;
    private String where;
    private String eventName;
    private ZhuanJiPlay zjPlay;
    private String titleName;
    private boolean isLocalCloumn = false;


    @Override
    protected void InitView() {
    }

    @Override
    protected void LoadFram() {
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.zhuanji);
        where = getIntent().getStringExtra("where");
        atypeId = getIntent().getStringExtra("atypeId");
        titleName = getIntent().getStringExtra("titleName");
        isLocalCloumn = getIntent().getBooleanExtra("localCloumn", false);
        layout = getIntent().getIntExtra("layout", -1);
        // Only "0" and "1" change TrackerPath.WHERE (to 1 and 3); any other value leaves it and
        // eventName as they were.
        if (where.equals("0")) {
            TrackerPath.WHERE = 1;
            eventName = "推荐";
        } else if (where.equals("1")) {
            TrackerPath.WHERE = 3;
            eventName = "分类";
        }
        zjPlay = new ZhuanJiPlay();
        loadFailLly = (LinearLayout) findViewById(R.id.load_fail_lly);
        loadFailLly.setOnClickListener(this);
        mGridView = (GridView) findViewById(R.id.grid_view);
        listView = (ListView) findViewById(R.id.list_view);
        rlLayout = (RelativeLayout) findViewById(R.id.rl_layout);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);

        // playBtnView is not declared in this class, so this assigns a field inherited from the
        // superclass.
        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);
        // Adapters must exist before sendTabGridReq, because its callback calls
        // notifyDataSetChanged on the adapter for the current mode.
        initLayout();
        initHeader(titleName);
        initRefreshLoadMore();
        sendTabGridReq();
    }

    private void initLayout() {
        // Only one of the two views is shown and given an adapter; the other stays without one for
        // the life of the screen.
        if (layout == 1) {
            mGridView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            zjListAdapter = new ZhuanJiListAdapter(ZhuanJiActivity.this, tabLists);
            listView.setAdapter(zjListAdapter);
            listView.setOnItemClickListener(this);
            zjListAdapter.setZjPlay(zjPlay);
        } else {
            mGridView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            zjAdapter = new ZhuanJiAdapter(ZhuanJiActivity.this, tabLists);
            mGridView.setAdapter(zjAdapter);
            mGridView.setOnItemClickListener(this);
            zjAdapter.setZjPlay(zjPlay);
            if (layout == 3) {
                mGridView.setNumColumns(2);
            } else {
                mGridView.setNumColumns(3);
            }
        }

    }

    // 请求专辑列表，pageIndex 为 0 时替换已有数据
    private void sendTabGridReq() {
        // The result callback reads pageIndex when the reply arrives, not when the request was
        // sent, so it uses whatever page a refresh or load-more has set in between.
        new RecommendApi().getZhuanjiList(ZhuanJiActivity.this, isLocalCloumn, atypeId, pageIndex, new CallBack<ZhuanjiBean>(this) {
            @Override
            public void onResultOk(ZhuanjiBean result) {
                super.onResultOk(result);
                // Called for both pull-down and pull-up, since one request path serves both
                // gestures.
                ptrFrameLayout.refreshComplete();
                ptrFrameLayout.setVisibility(View.VISIBLE);
                loadFailLly.setVisibility(View.GONE);
                // A null con leaves the current items untouched even on page 0, while an empty con
                // on page 0 clears the list to nothing.
                if (result != null && result.getCon() != null) {
                    if (pageIndex == 0) {
                        tabLists.clear();
                    }
                    tabLists.addAll(result.getCon());
                    if (layout == 1) {
                        zjListAdapter.notifyDataSetChanged();
                    } else {
                        zjAdapter.notifyDataSetChanged();
                    }
                }
                // The "no more" toast appears only past the first page; for example, pageIndex 2
                // returning an empty con shows it, while an empty page 0 stays silent.
                if (result != null && pageIndex != 0 && (result.getCon() == null || result.getCon().size() == 0)) {
                    YToast.shortToast(ZhuanJiActivity.this, getResources().getString(R.string.no_more_date_to_load));
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
                // Any null response hides the whole list area behind the failure view, whatever
                // page was being requested.
                ptrFrameLayout.setVisibility(View.GONE);
                loadFailLly.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initRefreshLoadMore() {
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {

            // The frame's content argument is not used; the check runs against whichever of the
            // list or grid the layout mode made visible.
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame,
                                              View content, View footer) {
                if (layout == 1) {
                    return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
                } else {
                    return PtrDefaultHandler2.checkContentCanBePulledUp(frame, mGridView, footer);
                }

            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is advanced before the request, so the next response is appended after
                // the current items.
                pageIndex++;
                sendTabGridReq();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                if (layout == 1) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                            listView, header);
                } else {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                            mGridView, header);
                }

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 0 makes the next response replace the list rather than append to
                // it.
                pageIndex = 0;
                sendTabGridReq();
            }
        });

    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The position indexes tabLists directly, which stays valid because the adapter displays
        // that same list.
        ZhuanjiBean.ZhuanjiItem item = tabLists.get(arg2);
        Intent intent = Util.getAlbumIntent(this);
        // Both ids are sent as strings, converted from the item's numeric values.
        intent.putExtra("zjId", String.valueOf(item.getAlbumId()));
        intent.putExtra("providerCode", String.valueOf(item.getProviderId()));
        startActivity(intent);
    }

    /**
     * Given to the adapter so that each cell's play icon can start playback with only its
     * position.
     */
    public class ZhuanJiPlay implements IZhuanJiPaly {

        @Override
        public void play(int pos) {
            // tabLists is assigned once at construction, so this check never fails; the bean check
            // guards a null entry in the server data.
            if (tabLists != null) {
                ZhuanjiBean.ZhuanjiItem bean = tabLists.get(pos);
                if (bean != null) {
                    PlayerUtil.fastSongPlay(ZhuanJiActivity.this, "更多", bean.getSongId(), bean.getSongUrl(), bean.getSongName(),
                            String.valueOf(bean.getAlbumId()), bean.getSongLogo(), bean.getLogo(), bean.getAlbumName(),
                            String.valueOf(bean.getProviderId()), bean.getIsExpired(), -1, bean.getNeedPay(),
                            bean.getIsAudition(), bean.getListenType());
                    // The tracking label joins the screen title with "_更多", which is the same
                    // marker passed above as the playback source.
                    UploadUserAction.appTracker(ZhuanJiActivity.this, bean.getSongName(), TrackerPath.PAGE_NAME, "-", bean.getAlbumName(), titleName + "_更多", "点击");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The failure view is the only registered view, and tapping it retries from page 0.
        switch (view.getId()) {
            case R.id.load_fail_lly:
                pageIndex = 0;
                sendTabGridReq();
                break;
        }
    }
}
