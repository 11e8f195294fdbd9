/*
 * Shows a pull-to-refresh list of broadcast recommendations loaded through ListenApi. onCreate
 * binds the views, initView wires the refresh gesture, the adapter, the fast-play callback and the
 * empty-view retry, and then the first fetch runs; each reload path goes back through
 * getRadiolList. recommendList is shared with the adapter, so results are copied into it in place
 * and the adapter is notified rather than replaced.
 */
package com.dravovel.xlyt.module.listen;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.listen.ListenApi;
import com.dravovel.xlyt.Api.listen.ListenRadioBean;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.module.homepage.choiceness.IFastPlay;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.util.EmptyViewHelper;
import com.dravovel.xlyt.view.PlayBtnView;

import java.util.ArrayList;
import java.util.List;

/**
 * 听广播页面
 */
public class ListenRadioActivity extends AppActivity {

    @Bind(R.id.listView)
    ListView listview;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Same list instance the adapter reads; it must be changed in place, not reassigned, or the
     * adapter would keep showing the old list.
     */
    List<RecommendBean.ConBean> recommendList = new ArrayList<>();
    ListenRadioAdapter listenRadioAdapter;
    private EmptyViewHelper emptyViewHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_radio);
        // Binding must come before initView, which dereferences listview and swipeRefreshLayout.
        ButterKnife.bind(this);
        initView();
        getRadiolList();
    }

    private void initView() {
        initHeader("听广播");
        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRadiolList();
            }
        });

        listenRadioAdapter = new ListenRadioAdapter(this, recommendList);
        // Adds a blank header row above the items; it is added before setAdapter is called.
        listview.addHeaderView(new View(this));
        listview.setAdapter(listenRadioAdapter);
        listenRadioAdapter.setFastPlay(new IFastPlay() {
            @Override
            public void play(RecommendBean.ConBean.DetailListBean album, int position) {
                // Plays the tapped album through PlayerUtil under this page's title; the position
                // argument is not used.
                PlayerUtil.playAlbumOrSong(ListenRadioActivity.this, "听广播", album);
            }
        });

        // The empty view's retry action runs the same reload as the swipe gesture.
        emptyViewHelper = new EmptyViewHelper(this, listview, R.layout.layout_emptyview_common, new EmptyViewHelper.RefreshListener() {
            @Override
            public void onRefresh() {
                getRadiolList();
            }
        });
    }


    public void getRadiolList() {
        new ListenApi().getAirResourceList(this, new CallBack<ListenRadioBean>(this) {
            @Override
            public void onResultOk(ListenRadioBean result) {
                super.onResultOk(result);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    emptyViewHelper.setEmptyView();
                }

                // A null con keeps the previous items; only a non-null list replaces them.
                if (result.getCon() != null) {
                    recommendList.clear();
                    recommendList.addAll(result.getCon());
                }

                listenRadioAdapter.notifyDataSetChanged();

                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNull() {
                super.onNull();
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    emptyViewHelper.setEmptyView();
                }
            }
        });
    }
}
