/*
 * Shows a paged list of recommended albums (resType "3") or songs (resType "4") under a header
 * that describes the recommendation. onCreate reads the title and resType from the intent,
 * initView builds the header, adapter and pull handler, and initData then fetches the page held in
 * pageIndex. Pull-down refresh resets pageIndex to 0. Pull-up load-more reuses the value the last
 * response left. Each response clears dataList on page 0, appends the new items and advances
 * pageIndex. Tapping an album opens the album screen. Tapping a song starts playback, copies its
 * fields into Constants.curSong and opens SongActivity.
 */
package com.dravovel.xlyt.module.homepage.fuctioncircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.Api.recommend.FCAlbumSongListBean;
import com.dravovel.xlyt.Api.recommend.RecommendApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.play.SongActivity;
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
 * 功能圈 推荐专辑和单曲列表
 */
public class FCAlbumSongListActivity extends AppActivity{

    private ListView listView;
    private Context context;
    private FCAlbumSongAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so items must be changed in place and
     * followed by notifyDataSetChanged. Assigning a new list would leave the adapter showing the
     * old one.
     */
    private List<FCAlbumSongListBean.ConBean> dataList = new ArrayList<>();
    /**
     * Page to request next. When it is 0, the response replaces the list instead of extending it.
     */
    private int pageIndex = 0;
    /**
     * Resource type from the intent. It is handed to the adapter, which requires it to be
     * non-null.
     */
    private String resType;
    private PtrClassicFrameLayout ptrFrameLayout;
    private TextView tvTitle , tvContent , tvTotal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuction_circle_list);
        context = this;
        String title = getIntent().getStringExtra("title");
        initHeader(title);
        // Must be read before initView, because the adapter constructor captures it there.
        resType = getIntent().getStringExtra("resType");
        initView();
        initData();
    }

    private void initView() {
        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);
        listView = (ListView) findViewById(R.id.list_view);
        View view = View.inflate(context,R.layout.header_fuction_circle_albumn_song,null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvTotal = (TextView) view.findViewById(R.id.tv_total);
        // The header is not selectable and is added before setAdapter, which older platform
        // versions require. It shifts item positions by the header count.
        listView.addHeaderView(view,null,false);
            adapter = new FCAlbumSongAdapter(context,resType,dataList);
        listView.setAdapter(adapter);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        // The two-way handler drives both pull-down refresh and pull-up load-more from the same
        // frame. Both checks test the list itself instead of the frame's content view.
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Requests whatever page the last response set in pageIndex, without resetting it.
                initData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 0 makes the next response clear the list, so refresh replaces the
                // items instead of appending them.
                pageIndex = 0;
                initData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the list position to a data index by removing the header. With one
                // header, tapping position 1 selects dataList item 0.
                int i = position - listView.getHeaderViewsCount();
                if ("3".equals(resType)) {
                    Intent intent = Util.getAlbumIntent(context);
                    intent.putExtra("zjId", dataList.get(i).getAlbumId());
                    intent.putExtra("providerCode",dataList.get(i).getProviderCode());
                    context.startActivity(intent);

                } else if ("4".equals(resType)) {
                    PlayerUtil.fastSongPlay(context, "", dataList.get(i).getSongId(),
                            dataList.get(i).getPlayUrl(),
                            dataList.get(i).getSongName(),
                            dataList.get(i).getAlbumId(),
                            dataList.get(i).getSongLogourl(),
                            dataList.get(i).getLogoUrl(),
                            dataList.get(i).getAlbumName(),
                            dataList.get(i).getProviderCode(),
                            dataList.get(i).getIsExpired(), -1,dataList.get(i).getNeedPay(),dataList.get(i).getIsAudition(),dataList.get(i).getListenType());

                    // The shared current-song object is created only if it is still null. After
                    // playback starts, the tapped item's fields are copied into it, and only then
                    // is SongActivity opened. The provider code is stored through setProviderName.
                    if (Constants.curSong == null)
                        Constants.curSong = new AlbumInfoBean.AlbumSongInfo();
                    FCAlbumSongListBean.ConBean item = dataList.get(i);
                    Constants.curSong.setId(item.getSongId());
                    Constants.curSong.setPlayUrl(item.getPlayUrl());
                    Constants.curSong.setName(item.getSongName());
                    Constants.curSong.setLogoUrl(item.getLogoUrl());
                    Constants.curSong.setProviderName(item.getProviderCode());
                    Constants.curSong.setArtist(item.getAnchorpersonName());
                    Constants.curSong.setIsAudition(item.getIsAudition());
                    Constants.curSong.setIsExpired(item.getIsExpired());
                    Constants.curSong.setListenType(item.getListenType());
                    Constants.curSong.setNeedPay(item.getNeedPay());
                    Intent songActivityIntent = new Intent(context, SongActivity.class);
                    context.startActivity(songActivityIntent);
                }
            }
        });
    }

    private void initData(){
        // The page index is sent as a string along with the resource type.
        new RecommendApi().getTurnResourceList(context, String.valueOf(pageIndex), resType, new CallBack<FCAlbumSongListBean>(context) {
            @Override
            public void onResultOk(FCAlbumSongListBean result) {
                super.onResultOk(result);
                // The pull indicator is stopped before anything else, so it also stops when the
                // result is null.
                ptrFrameLayout.refreshComplete();
                if (result != null){
                    if (!TextUtils.isEmpty(result.getTurnTitle())){
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(result.getTurnTitle());
                    }else {
                        tvTitle.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(result.getTurnIntroduction())){
                        tvContent.setVisibility(View.VISIBLE);
                        // Spaces become &nbsp; before HTML parsing, which would otherwise collapse
                        // runs of spaces.
                        String s = result.getTurnIntroduction().replace(" ", "&nbsp;");
                        tvContent.setText(Html.fromHtml(s));
                    }else {
                        tvContent.setVisibility(View.GONE);
                    }
                    // The total line appears only when the title or the introduction is present.
                    // Its wording uses "张" (albums) for type "3" and "首" (songs) for type "4", and
                    // any other type keeps the layout's default text.
                    if (TextUtils.isEmpty(result.getTurnTitle()) && TextUtils.isEmpty(result.getTurnIntroduction())){
                        tvTotal.setVisibility(View.GONE);
                    }else {
                        tvTotal.setVisibility(View.VISIBLE);
                        if ("3".equals(resType)){
                            tvTotal.setText("听单推荐(共" + result.getCount() + "张)");
                        } else if ("4".equals(resType)){
                            tvTotal.setText("听单推荐(共" + result.getCount() + "首)");

                        }
                    }
                    // When con is null, the list is left untouched and pageIndex does not change.
                    if(result.getCon() != null){
                        if(pageIndex == 0){
                            dataList.clear();
                        }
                        dataList.addAll(result.getCon());
                        adapter.notifyDataSetChanged();

                        // The next page comes from the server's current page. For example, current
                        // page 0 with total 3 sets pageIndex to 1. Once pageIndex is no longer
                        // below totalPage it stays unchanged, and load-more asks for that page
                        // again.
                        if(pageIndex< result.getTotalPage()){
                            pageIndex=result.getCurrentPage()+1;
                        }
                    }
                    // Checks the already updated pageIndex. A later page that arrives with no
                    // items produces the no-more-data toast, while an empty first page produces
                    // none.
                    if(pageIndex !=0 &&(result.getCon() == null || result.getCon().size() == 0)){
                        YToast.shortToast(context, getResources().getString(R.string.no_more_date_to_load));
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the list that the adapter also shares when the screen is destroyed.
        dataList.clear();
    }
}
