/*
 * Shows one classification channel: it reads the channel id and title from the launching Intent,
 * requests that channel's detail from ClassificationApi, and fills a banner carousel and a list of
 * content sections from the reply. The first load and every pull-to-refresh both go through
 * initData. initData refills typeAllList in place, and RecommendAdapter renders that same list, so
 * the adapter is notified after each refill. Sections whose detail list is empty are dropped
 * before display. The banner's auto-play follows the activity's onStart and onStop.
 */
package com.dravovel.xlyt.components.classify;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.classify.ClassificationApi;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.banner.BannerClickHandler;
import com.dravovel.xlyt.module.banner.BannerImageLoader;
import com.dravovel.xlyt.module.homepage.choiceness.IFastPlay;
import com.dravovel.xlyt.module.homepage.template.RecommendAdapter;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.view.AtMostListView;
import com.dravovel.xlyt.view.PlayBtnView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 分类
 */
public class CustomClassifyDetailActivity extends AppActivity {

    private PtrClassicFrameLayout ptrFrameLayout;
    private Banner banner;
    private RelativeLayout rlBanner;
    /**
     * Backs both the banner images and the click lookup. It is cleared and refilled on each reply
     * that has banners, so a click position indexes the entries from the latest load.
     */
    private List<RecommendBean.BannerListBean> bannerList = new ArrayList<>();
    private AtMostListView listView;
    private RecommendAdapter typeAdapter;
    /**
     * The same list instance is handed to RecommendAdapter in InitView. It must be changed in
     * place with clear and addAll, not reassigned, or the adapter would keep rendering the old
     * list.
     */
    private List<RecommendBean.ConBean> typeAllList = new ArrayList<>();
    /**
     * Sent with every detail request. It is null if the launching Intent has no "channelId" extra.
     */
    private String channelId;
    private String name;
    private ScrollView scrollView;


    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_custom_classify_detail);
    }

    @Override
    protected void InitView() {
        // The extras are read before initData runs at the end of this method, because the request
        // needs channelId.
        channelId = getIntent().getStringExtra("channelId");
        name = getIntent().getStringExtra("tvAnchorName");
        initHeader(name);
        titleLine.setVisibility(View.GONE);
        // Assigns the playBtnView field inherited from AppActivity.
        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);

        rlBanner = (RelativeLayout) findViewById(R.id.rl_banner);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        listView = (AtMostListView) findViewById(R.id.list_view_classify);
        typeAdapter=new RecommendAdapter(this,typeAllList);
        listView.setAdapter(typeAdapter);
        // The fast-play callback ignores position and plays the given album through PlayerUtil
        // with a fixed source label.
        typeAdapter.setFastPlay(new IFastPlay() {
            @Override
            public void play(RecommendBean.ConBean.DetailListBean album, int position) {
                PlayerUtil.playAlbumOrSong(CustomClassifyDetailActivity.this,"分类",album);
            }
        });

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests scrollView rather than the content view passed in, so pulling down starts
                // a refresh only when the scroll view is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reuses the same request as the first load, so refreshed data replaces
                // what is shown.
                initData();
            }
        });

        // The first load runs only after the adapter and the refresh handler are in place.
        initData();
    }


    private void initData() {
        // Each callback path ends with refreshComplete, so the pull header is released whether the
        // reply is good, empty, an error or a network failure.
        new ClassificationApi().getClassificationDetail(this, channelId, HttpClentLinkNet.providerCode, UserInfo.getUser().getId(), new CallBack<RecommendBean>(this){

            @Override
            public void onResultOk(RecommendBean result) {
                super.onResultOk(result);
                ptrFrameLayout.refreshComplete();
                // filterEmptyData edits result.getCon() in place before it is copied, so empty
                // sections never reach the adapter.
                filterEmptyData(result);
                if(result != null){
                    // initBanner runs for any non-null result, even when getCon() is null, and
                    // hides the banner when there are no entries.
                    initBanner(result);
                    // When getCon() is null, the previously shown sections stay on screen
                    // unchanged.
                    if(result.getCon() != null){
                        typeAllList.clear();
                        typeAllList.addAll(result.getCon());
                        typeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public void onResultError(RecommendBean result) {
                super.onResultError(result);
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public void onNetError() {
                super.onNetError();
                ptrFrameLayout.refreshComplete();
            }
        });

    }
    /**
     * The banner view is looked up on each call and stored in the field. Until the first non-null
     * reply, banner stays null, so onStart and onStop skip it.
     */
    private void initBanner(final RecommendBean result){
        banner = (Banner) findViewById(R.id.banner);
        if(result.getBannerList() != null && result.getBannerList().size() > 0){
            banner.setVisibility(View.VISIBLE);
            bannerList.clear();
            bannerList.addAll(result.getBannerList());

            banner.setImageLoader(new BannerImageLoader());
            banner.setImages(bannerList);
            banner.setDelayTime(Constants.bannerDelayTime);
            // The listener reads bannerList at click time, so it always indexes the current
            // entries.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    BannerClickHandler.getInstance().onBannerClick(CustomClassifyDetailActivity.this, bannerList.get(position), 2);
                }
            });
            banner.start();
        }else {
            // This covers a null or empty banner list. The banner is hidden, but bannerList keeps
            // its old entries.
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Removes sections through Iterator.remove, which avoids the ConcurrentModificationException
     * that removing from the list inside the loop would cause. The list must support removal.
     * Example: sections whose detail lists hold 3 items, 0 items, null and 2 items leave only the
     * 3-item and 2-item sections.
     */
    private void filterEmptyData(RecommendBean result) {
        if (result == null || result.getCon() == null) {
            return;
        } else {
            Iterator<RecommendBean.ConBean> iterator = result.getCon().iterator();
            while (iterator.hasNext()) {
                RecommendBean.ConBean data = iterator.next();
                List<RecommendBean.ConBean.DetailListBean> datas = data.getDetailList();
                if (datas == null || datas.size() == 0) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check covers the case where no successful reply has created the banner yet.
        if (banner!= null){
            banner.startAutoPlay();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        if (banner!= null){
            banner.stopAutoPlay();
        }
    }
}
