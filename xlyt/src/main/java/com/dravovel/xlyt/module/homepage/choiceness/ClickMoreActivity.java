/*
 * Shows a paged list of recommended items in a layout picked by the "layout" intent extra, with
 * pull-to-refresh and pull-up load-more. initView reads the intent extras, builds the adapter for
 * that layout, wires the pull handler and requests page 0. getMoreList's callback either replaces
 * or extends the shared dataList and then notifies the adapter in use. pageIndex and totalPage
 * link the pull handler and the callback: pull-up moves to the next page, while refresh or tapping
 * the failure panel goes back to page 0. Item taps route by each item's own type to another
 * screen, and fast-play taps arrive through play.
 */
package com.dravovel.xlyt.module.homepage.choiceness;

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
import com.dravovel.xlyt.Api.recommend.ClickMoreBean;
import com.dravovel.xlyt.Api.recommend.RecommendApi;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.components.webinfo.ImgTextWebActivity;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.anchor.RadioAnchorGridAdapter;
import com.dravovel.xlyt.module.anchor.RadioAnchorSquareGridAdapter;
import com.dravovel.xlyt.module.anchor.info.AnchorInfoDetailActivity;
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

public class ClickMoreActivity extends AppActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IFastPlay {

    private ListView listView;
    private GridView gridView;
    private LinearLayout loadFailLly;
    private RelativeLayout rlLayout;
    /**
     * pageIndex is the zero-based page the next request asks for. layout selects the view mode: 1
     * is a one-column list, 3 is a two-column grid, and any other value is a three-column grid.
     * totalPage comes from the last successful response and limits load-more.
     */
    private int pageIndex = 0, layout = 0, totalPage;
    private String categoryId,sectionId,type;

    private PtrClassicFrameLayout ptrFrameLayout;
    /**
     * Every adapter is built over this list, and handleOnItemClick uses a clicked position as an
     * index into it, so its order must match the rows shown.
     */
    private List<RecommendBean.ConBean.DetailListBean> dataList = new ArrayList<>();
    private ChoicenessListViewAdapter listViewAdapter;
    private ChoicenessGridViewAdapter gridViewAdapter;
    private ChoicenessDoubleGridAdapter doubleGridAdapter;
    private RadioAnchorSquareGridAdapter anchorSquareGridAdapter;
    private RadioAnchorGridAdapter anchorGradAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_click_more);
        loadFailLly = (LinearLayout) findViewById(R.id.load_fail_lly);
        loadFailLly.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.grid_view);
        listView = (ListView) findViewById(R.id.list_view);
        rlLayout = (RelativeLayout) findViewById(R.id.rl_layout);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);

        layout = getIntent().getIntExtra("layout", 0);
        categoryId = getIntent().getStringExtra("categoryId");
        sectionId = getIntent().getStringExtra("sectionId");
        type = getIntent().getStringExtra("type");
        String titleName = getIntent().getStringExtra("titleName");
        initHeader(titleName);
        // initLayout branches on layout and must run after the extras are read; getMoreList needs
        // the adapters it creates.
        initLayout();
        setFooter(listView);
        initRefreshLoadMore();
        // The wait dialog is closed in both onResultOk and onNull.
        DialogUtils.showWaitDialog(this, "正在加载...");
        getMoreList();
    }

    /**
     * 布局加载
     */
    private void initLayout() {
        // Only layout 1 uses the ListView. The pull checks in initRefreshLoadMore test listView
        // for layout 1 and gridView for every other layout.
        if (layout == 1) {//1行1个
            gridView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listViewAdapter = new ChoicenessListViewAdapter(this, dataList,type,sectionId);
            listViewAdapter.setFastPlay(this);
            listView.setAdapter(listViewAdapter);
            listView.setOnItemClickListener(this);

        } else if (layout == 3) {//1行2个
            gridView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            gridView.setNumColumns(2);
            doubleGridAdapter = new ChoicenessDoubleGridAdapter(this, dataList,sectionId);
            doubleGridAdapter.setFastPlay(this);
            gridView.setAdapter(doubleGridAdapter);
            gridView.setOnItemClickListener(this);
        } else {//一行三个
            gridView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            gridView.setNumColumns(3);
            // For type "10" the anchor adapters are used instead: layout 0 gets the square grid
            // and layout 4 the other anchor grid. Neither of them gets a fast-play listener.
            if("10".equals(type)){
                if(layout == 0){
                    //主播1:1 layout=0
                    anchorSquareGridAdapter = new RadioAnchorSquareGridAdapter(this,dataList);
                    gridView.setAdapter(anchorSquareGridAdapter);
                }else if(4 == layout){
                    //主播 layout=4
                    anchorGradAdapter = new RadioAnchorGridAdapter(this,dataList);
                    gridView.setAdapter(anchorGradAdapter);
                }
            }else{
                gridViewAdapter = new ChoicenessGridViewAdapter(this, dataList,type,sectionId);
                gridViewAdapter.setFastPlay(this);
                gridView.setAdapter(gridViewAdapter);
            }
            gridView.setOnItemClickListener(this);
        }
    }

    /**
     * 获取更多列表
     * categoryId 栏目
     * pageIndex   页码
     * sectionId   标签
     * type  	  类型
     */
    private void getMoreList() {
        // The request sends the current pageIndex, so callers set pageIndex before calling this
        // method.
        new RecommendApi().getClickMore(this, categoryId,pageIndex,sectionId,type, UserInfo.getUser().getId(), new CallBack<ClickMoreBean>(this) {
            @Override
            public void onResultOk(ClickMoreBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                ptrFrameLayout.refreshComplete();
                ptrFrameLayout.setVisibility(View.VISIBLE);
                loadFailLly.setVisibility(View.GONE);
                // If the result or its content is null, the lists stay as they are, but the
                // failure panel is still hidden and the pull container is still shown.
                if (result != null && result.getCon() != null) {
                    totalPage = result.getTotalPage();
                    // Page 0 means first entry, pull-to-refresh or a retry. Clearing first makes
                    // the new page replace the old rows instead of being appended to them.
                    if (pageIndex == 0) {//点击刷新或者进入时，重新刷新列表
                        dataList.clear();
                        // The double-grid and square-anchor adapters expose lists through getList,
                        // and these are cleared and filled in step with dataList.
                        if(doubleGridAdapter != null){
                            doubleGridAdapter.getList().clear();
                        }
                        if(anchorSquareGridAdapter != null){
                            anchorSquareGridAdapter.getList().clear();
                        }
                    }
                    dataList.addAll(result.getCon());
                    if(doubleGridAdapter != null){
                        doubleGridAdapter.getList().addAll(result.getCon());
                    }
                    if(anchorSquareGridAdapter != null){
                        anchorSquareGridAdapter.getList().addAll(result.getCon());
                    }
                    // Only the first matching adapter is notified. With type "10", gridViewAdapter
                    // is null, so the chain falls through to an anchor adapter.
                    if (layout == 1 && listViewAdapter != null) {
                        listViewAdapter.notifyDataSetChanged();
                    } else if (layout == 3 && doubleGridAdapter != null) {
                        doubleGridAdapter.notifyDataSetChanged();
                    } else if (gridViewAdapter != null) {
                        gridViewAdapter.notifyDataSetChanged();
                    } else if(anchorGradAdapter != null){
                        anchorGradAdapter.notifyDataSetChanged();
                    } else if(anchorSquareGridAdapter != null){
                        anchorSquareGridAdapter.notifyDataSetChanged();
                    }
                }
                // The toast appears only on later pages that come back empty. An empty first page
                // just shows an empty view.
                if (result != null && pageIndex != 0 && (result.getCon() == null || result.getCon().size() == 0)) {
                    YToast.shortToast(ClickMoreActivity.this, getResources().getString(R.string.no_more_date_to_load));
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                DialogUtils.dismissDialog();
                ptrFrameLayout.refreshComplete();
                // The pull container is hidden and the failure panel is shown. Tapping the panel
                // runs onClick, which retries from page 0.
                ptrFrameLayout.setVisibility(View.GONE);
                loadFailLly.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 下拉刷新，上划加载更多
     */
    private void initRefreshLoadMore() {
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Pull-up is allowed only when the visible view, list or grid, has scrolled to its
                // end.
                return layout == 1 ?
                        PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer)
                        : PtrDefaultHandler2.checkContentCanBePulledUp(frame, gridView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Example: with totalPage 3, after pages 0, 1 and 2 are loaded, the next pull sets
                // pageIndex to 3. Since 3 is not below 3, a toast shows instead of a request. Each
                // further pull keeps incrementing pageIndex until a refresh resets it.
                pageIndex++;
                if (pageIndex < totalPage) {
                    getMoreList();
                } else {
                    // No request is sent here, so the load-more indicator must be closed by hand.
                    ptrFrameLayout.refreshComplete();
                    YToast.shortToast(ClickMoreActivity.this, getResources().getString(R.string.no_more_date_to_load));
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return layout == 1 ?
                        PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header)
                        : PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 0 makes the callback clear the old rows before adding the
                // fresh page.
                pageIndex = 0;
                getMoreList();
            }
        });
    }

    /**
     * item 单击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is used directly as an index into dataList.
        handleOnItemClick(dataList, position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load_fail_lly:
                pageIndex = 0;
                getMoreList();
                break;
        }

    }

    /**---------------点击快速播放---------------------*/
    @Override
    public void play(RecommendBean.ConBean.DetailListBean bean, int clickPos) {
        PlayerUtil.playAlbumOrSong(this,"",bean);
    }

    /**
     * 跳转
     */
    private void handleOnItemClick(List<RecommendBean.ConBean.DetailListBean> list, int pos) {
        String id = list.get(pos).getId();
        // This local type shadows the screen-level type field. It holds the tapped item's own type
        // as a string.
        String type = String.valueOf(list.get(pos).getType());
        String albumId = list.get(pos).getAlbumId();
        String providerCode = list.get(pos).getProviderCode();
        String name = list.get(pos).getName();
        String linkUrl = list.get(pos).getLinkUrl();
        String logo = list.get(pos).getLogo();
        list.get(pos).getCreateTime();
        String url = list.get(pos).getLinkUrl();
        // Item types 1, 2, 5 and 6 open the album screen with the album id and provider code.
        if ("1".equals(type) || "2".equals(type) || "5".equals(type) || "6".equals(type)) {//专辑
            Intent intent = Util.getAlbumIntent(this);
            intent.putExtra("zjId", albumId);
            intent.putExtra("providerCode", providerCode);
            startActivity(intent);
        } else if ("12".equals(type)) {//点播回听
            PlayerUtil.startPlayOndemandActivity(this, list.get(pos), true);
        } else if ("3".equals(type) || "-3".equals(type)) {//链接--图文
            if (type.equals("3")) {
                url = HttpClentLinkNet.BaseAddr + "/radio/news_detail/" + id;
            } else if (type.equals("-3")) {
                url = linkUrl;
            }
            AppUserRecord.record(this, AppUserRecord.ActionType.LOOK, id, "", AppUserRecord.ObjType.IMG_TEXT);
            Intent intent = new Intent(this, ImgTextWebActivity.class);
            intent.putExtra("linkUrl", url);
            intent.putExtra("title", name);
            intent.putExtra("correlateId", id);// 关联ID
            intent.putExtra("imgUrl", logo);
            startActivity(intent);
        } else if (type.equals("10")) {//主播
            Intent intent = new Intent(this, AnchorInfoDetailActivity.class);
            intent.putExtra("anchorId", id);
            startActivity(intent);
        }

    }

}
