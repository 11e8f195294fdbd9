/*
 * Shows the video home screen: a pull-to-refresh list of plates fetched from VideoApi and drawn by
 * VideoHomeAdapter, with an optional banner header. Pulling down resets the paging key sort to "0"
 * and reloads the banner and the first page; pulling up asks for the next page after the last
 * loaded item's sort. Each successful list reply restarts a one-second timer that redraws the rows
 * while the list is idle, so live countdowns advance. The timer is cancelled in onDetach, and
 * banner autoplay follows onStart, onStop and onDetach.
 */
package com.dravovel.xlyt.module.video;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.video.VideoApi;
import com.dravovel.xlyt.Api.video.bean.VideoBannerBean;
import com.dravovel.xlyt.Api.video.bean.VideoHomeListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.banner.BannerClickHandler;
import com.dravovel.xlyt.module.banner.VideoBannerImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

public class VideoHomeFragment extends AppFragment {

    @Bind(R.id.listView)
    ListView listView;
    /**
     * Set in onAttach and used as the context for inflation, requests, toasts and the adapter.
     */
    Activity activity;
    View bannerView;
    View view;
    private List<VideoHomeListBean.VideoPlateListBean> dataList = new ArrayList<VideoHomeListBean.VideoPlateListBean>();
    private VideoHomeAdapter adapter;
    @Bind(R.id.ptr_layout)
    PtrClassicFrameLayout ptrLayout;
    /**
     * The paging key sent with each list request. "0" asks for the first page and makes the reply
     * replace the list; after a non-empty reply it holds the last item's sort. For example, if the
     * last plate has sort 42, the next pull-up sends "42".
     */
    private String sort = "0";
    private CountDownTimer timer;
    /**
     * While true, the timer skips its redraw, so rows are not rebound in the middle of a scroll.
     */
    private boolean isScrolling = false;

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_home_video, null);
        ButterKnife.bind(this, view);
        initRefresh();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 0 is SCROLL_STATE_IDLE; touch scrolling and flinging both count as
                // scrolling.
                isScrolling = scrollState == 0 ? false : true;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The reply handler uses adapter, which is only set below, so this request has to complete
        // after this method returns.
        getVideoHomeList();
        // Inflated here but added to the list as a header only once a banner reply has entries.
        bannerView = View.inflate(activity, R.layout.game_activity_head, null);
        getBannerList();
        adapter = new VideoHomeAdapter(activity, dataList);
        listView.setAdapter(adapter);
        return view;
    }

    // 刷新
    private void initRefresh() {
        ptrLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Both pull checks test the list itself rather than the content view passed in.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getVideoHomeList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting sort before the request makes the list reply replace the current items
                // instead of adding to them.
                sort = "0";
                getBannerList();
                getVideoHomeList();
            }
        });
    }

    // 直播时间实时更新
    private void initTimer() {
        // Cancelling the previous timer keeps a single timer running when replies repeat.
        if (timer != null) {
            timer.cancel();
        }
        // Integer.MAX_VALUE milliseconds is about 24.8 days, so onTick fires every second until
        // the timer is cancelled.
        timer = new CountDownTimer(Integer.MAX_VALUE, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!isScrolling) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
    }

    // 网络获取视频主页列表
    private void getVideoHomeList() {
        new VideoApi().getVideoHomeList(activity, sort, new CallBack<VideoHomeListBean>(activity) {
            @Override
            public void onNull() {
                super.onNull();
                ptrLayout.refreshComplete();
            }

            @Override
            public void onResultOk(VideoHomeListBean result) {
                super.onResultOk(result);
                ptrLayout.refreshComplete();
                // A reply that comes after onDetach starts no timer, as nothing would cancel it.
                if (isAdded()) initTimer();
                // A first-page reply clears the old items before adding the new ones; later pages
                // are appended.
                if (sort.equals("0")) {
                    adapter.getList().clear();
                }
                if (result.getVideoPlateList() != null) {
                    adapter.getList().addAll(result.getVideoPlateList());
                }
                adapter.notifyDataSetChanged();
                if (result.getVideoPlateList() != null && result.getVideoPlateList().size() > 0) {
                    // An empty page leaves sort unchanged, so the next pull-up repeats the same
                    // key.
                    sort = adapter.getLastItem().getSort() + "";
                }
                // Only an empty page after the first shows the no-more-data toast; an empty first
                // page shows an empty list and no toast.
                if (!sort.equals("0") && (result.getVideoPlateList() == null || result.getVideoPlateList().size() == 0)) {
                    YToast.shortToast(activity, activity.getResources().getString(R.string.no_more_date_to_load));
                }
            }
        });
    }

    private Banner banner;

    private void initBanner(final VideoBannerBean result) {
        if (result.getBannerList() != null && result.getBannerList().size() > 0) {
            // The header is added only once. Later replies reuse the same Banner and only reset
            // its images, delay and click listener.
            if (listView.getHeaderViewsCount() == 0) {
                listView.addHeaderView(bannerView);
                banner = (Banner) bannerView.findViewById(R.id.banner);
            }

            banner.setImageLoader(new VideoBannerImageLoader());
            banner.setImages(result.getBannerList());
            banner.setDelayTime(Constants.bannerDelayTime);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The listener captures this reply, so position indexes into the banner list
                    // it was built with.
                    BannerClickHandler.getInstance().onVideoBannerClick(activity, result.getBannerList().get(position));
                }
            });
            banner.start();
        } else {
            // A null or empty banner list removes the header; when it was never added, ListView
            // just reports that nothing was removed.
            listView.removeHeaderView(bannerView);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // banner stays null until the first reply with entries, so autoplay is skipped before
        // then.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    private void getBannerList() {
        new VideoApi().getVideoBannerList(activity, UserInfo.getUser().getId(), new CallBack<VideoBannerBean>(activity) {
            @Override
            public void onNull() {
                super.onNull();

            }

            @Override
            public void onResultOk(VideoBannerBean result) {
                super.onResultOk(result);
                initBanner(result);
            }
        });
    }

    @Override
    public void onDetach() {
        // Cancelling here stops the timer from redrawing the list after the fragment leaves its
        // activity.
        super.onDetach();
        if (timer != null) {
            timer.cancel();
        }
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }
}
