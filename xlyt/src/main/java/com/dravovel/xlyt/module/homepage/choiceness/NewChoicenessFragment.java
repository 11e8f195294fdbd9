/*
 * Drives the home page's featured screen: a pull-to-refresh list whose header holds a banner
 * carousel, a row of "listen" shortcuts and a circle-function child fragment, plus a top bar and a
 * gift-box entry. onCreateView inflates the layout once, renders the last response cached in
 * shared preferences, then calls getChoicenessData. A successful response has empty sections
 * removed, is cached again, and is passed to handleChoicenessData. That method splits the turn
 * items between the shortcut row and the child fragment, then rebuilds the banner through
 * initBanner and the list adapter through loadChoiceTypeData. The scroll listener installed by
 * initBanner fades the top bar against the banner, and onClick routes the gift box by its type.
 */
package com.dravovel.xlyt.module.homepage.choiceness;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.ScreenUtils;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.giftbox.GiftBox;
import com.dravovel.xlyt.Api.giftbox.GiftBoxApi;
import com.dravovel.xlyt.Api.giftbox.GiftBoxBean;
import com.dravovel.xlyt.Api.recommend.RecommendApi;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.components.discovery.DiscoveryFragment;
import com.dravovel.xlyt.components.search.SearchActivity;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.components.webinfo.EventWebActivity;
import com.dravovel.xlyt.components.webinfo.ImgTextWebActivity;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.components.webinfo.YouzanActivity;
import com.dravovel.xlyt.constant.AdHubConstant;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.banner.BannerClickHandler;
import com.dravovel.xlyt.module.banner.BannerImageLoader;
import com.dravovel.xlyt.module.homepage.fuctioncircle.main.FunCircleFragment;
import com.dravovel.xlyt.module.homepage.fuctioncircle.main.FunCircleItemClickHandler;
import com.dravovel.xlyt.module.homepage.template.RecommendAdapter;
import com.dravovel.xlyt.module.mine.coupon.CouponActivity;
import com.dravovel.xlyt.module.mine.mydownload.MyDownloadActivity;
import com.dravovel.xlyt.module.mine.record.RecordListActivity;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.util.ImmersiveUtil;
import com.dravovel.xlyt.util.NetWorkUtil;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.dravovel.xlyt.util.TimerUtils;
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
 * Des:主页精选界面
 */
public class NewChoicenessFragment extends AppFragment implements View.OnClickListener {


    /**
     * Set in onAttach and used as the context for every request, inflation, image load and
     * navigation here, so onAttach must run before onCreateView.
     */
    private FragmentActivity activity;
    /**
     * 精选Fragment布局
     */
    private View view;
    /**
     * 沉浸式布局高度
     */
    private int height;

    /**
     * 下拉刷新组件
     */
    private PtrClassicFrameLayout ptrFrameLayout;

    /**
     * ListView布局
     */
    private ListView choiceTypeListView;


    /**
     * 轮播图数据
     */
    private List<RecommendBean.BannerListBean> bannerList = new ArrayList<>();

    /**
     * Replaced by a new instance on each data load that has function items; onResume asks the
     * current one to refresh its sign status.
     */
    private FunCircleFragment funCircleFragment;

    /**
     * 中间列表数据信息
     */
    private List<RecommendBean.TurnBean> turnList = new ArrayList<>();

    /**
     * 听读功能数据源
     */
    private List<RecommendBean.TurnBean> listenList = new ArrayList<>();

    /**
     * 圆形功能数据源
     */
    private List<RecommendBean.TurnBean> functionList = new ArrayList<>();

    /**
     * ListView适配器
     */
    private RecommendAdapter typeAdapter;
    /**
     * The title and the three icons below are changed together by the scroll listeners: the
     * title's alpha follows the scroll offset, and the icons are hidden only while the list is
     * near the top.
     */
    private TextView titleTV;
    private ImageView searchIV;
    private ImageView historyIV;
    private ImageView downloadIV;
    //礼包图标及文字介绍控件
    private RelativeLayout my_gitfbox_relat;
    /**
     * Logo and recommend text are filled from the first gift-box entry returned by refreshGiftBox.
     */
    private ImageView my_gitfbox_logo;
    private TextView my_gitfbox_text;
    //礼物包数据
    private GiftBox giftBoxBean;

    /**
     * 头布局
     */
    private View view_head;

    /**
     * ListView所有布局数据实体类
     */
    private List<RecommendBean.ConBean> typeAllList = new ArrayList<>();

    /**
     * Fed from bannerList in initBanner; its autoplay is started in onStart and stopped in onStop.
     */
    private Banner banner;
    /**
     * Top bar laid over the list; initView stretches it under the status bar, and its background
     * alpha is driven by scrolling.
     */
    private RelativeLayout choiceTopLL;
    private LinearLayout listenLayout;
    private HorizontalScrollView scrollViewListen;
    /**
     * Container of the banner inside the list header, hidden when the response has no banners.
     */
    private View adLayout;
    /**
     * Shown only while the selected banner page is the ad entry that initBanner inserts.
     */
    private View adhubTag;

    /**
     * Factory that stores the title in the arguments; initView reads getArguments() without a null
     * check, so instances must come from here.
     */
    public static NewChoicenessFragment getInstance(String titleName) {
        Bundle args = new Bundle();
        args.putString("titleName", titleName);
        NewChoicenessFragment fragment = new NewChoicenessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a FragmentActivity host, because handleChoicenessData uses its support
        // fragment manager; any other Activity throws ClassCastException here.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so when the view is created again the cache load
        // and the requests are skipped and the same view is returned.
        if (view == null) {
            view = inflater.inflate(R.layout.main_choiceness_scyt, null);
            initView();
            // Cache written by getChoicenessData after each successful response; rendering it
            // first fills the screen before the network answers.
            String jsonStr = SharePreferenceDataUtil.getSharedStringData(activity, "choicenessdata");
            // An empty string means nothing has been cached yet, so only the network request below
            // fills the page.
            if (!jsonStr.isEmpty()) {
                RecommendBean result = new Gson().fromJson(jsonStr, RecommendBean.class);//重新加载缓存数据
                handleChoicenessData(result);
            }

            //设置礼物包视图样式
            if (Constants.switchGiftOpen)
                refreshGiftBox();

            // Always requested after the cached render, so fresh data replaces the cached content
            // when it arrives.
            getChoicenessData();
        }
        return view;
    }

    /**
     * @功能描述 初始化界面
     */
    private void initView() {
        my_gitfbox_relat = (RelativeLayout) view.findViewById(R.id.my_gitfbox_relat);
        my_gitfbox_relat.setOnClickListener(this);
        my_gitfbox_text = (TextView) view.findViewById(R.id.my_gitfbox_text);
        my_gitfbox_logo = (ImageView) view.findViewById(R.id.my_gitfbox_logo);

        choiceTopLL = (RelativeLayout) view.findViewById(R.id.ll_top_choice);
        searchIV = (ImageView) view.findViewById(R.id.choice_search_iv);
        downloadIV = (ImageView) view.findViewById(R.id.choice_download_iv);
        historyIV = (ImageView) view.findViewById(R.id.choice_history_iv);
        titleTV = (TextView) view.findViewById(R.id.choice_title_tv);
        // Title passed through getInstance; the arguments bundle is required here.
        titleTV.setText(getArguments().getString("titleName"));
        searchIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SearchActivity.class);
            }
        });
        historyIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(RecordListActivity.class);
            }
        });
        downloadIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(MyDownloadActivity.class);
            }
        });
        //轮播图
        view_head = LayoutInflater.from(activity).inflate(R.layout.main_choiceness_head, null);
        choiceTypeListView = (ListView) view.findViewById(R.id.list_view);
        LinearLayout emptyLayout = (LinearLayout) view.findViewById(R.id.empty_common_layout);
        // The list shows this layout when its adapter is missing or empty.
        choiceTypeListView.setEmptyView(emptyLayout);
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame_layout);

        listenLayout = (LinearLayout) view_head.findViewById(R.id.listen_layout);
        scrollViewListen = (HorizontalScrollView) view_head.findViewById(R.id.scroll_view_listen);

        adLayout = view_head.findViewById(R.id.ad_layout);
        banner = (Banner) view_head.findViewById(R.id.banner);
        adhubTag = view_head.findViewById(R.id.adhub_tag);
        // Fixed banner height from resources; the scroll listener also uses the banner's measured
        // height as the full fade distance.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) activity.getResources().getDimension(R.dimen.new_choice_banner_height));
        banner.setLayoutParams(layoutParams);
        // Pull-to-refresh re-runs the data request; every callback path in getChoicenessData calls
        // refreshComplete to end the pull animation.
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getChoicenessData();
                // The gift box is refreshed only if an earlier request already produced an entry.
                if (giftBoxBean != null)
                    refreshGiftBox();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is only allowed when the list itself is scrolled to its top; otherwise
                // the pull would compete with list scrolling.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, choiceTypeListView, header);
            }
        });
        // The header is added here, before loadChoiceTypeData sets any adapter.
        choiceTypeListView.addHeaderView(view_head);
        //设置沉浸式布局高度
        height = ImmersiveUtil.getViewHeight(choiceTopLL);
        // Bar height is content height plus status bar height plus 6dp, and its top padding equals
        // the status bar height, so its contents sit just below the status bar. For example, 48px
        // of content, a 72px status bar and 6dp at density 3 (18px) give 138px.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + ImmersiveUtil.getWindowStateHeight(activity) + ScreenUtils.dip2px(6));
        choiceTopLL.setLayoutParams(p);
        choiceTopLL.setPadding(ScreenUtils.dip2px(8), ImmersiveUtil.getWindowStateHeight(activity), ScreenUtils.dip2px(8), 0);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sign status is refreshed only when the child fragment exists and the last load had
        // function items.
        if (functionList != null && functionList.size() > 0 && funCircleFragment != null)
            funCircleFragment.updateSignStatus();
    }

    /**
     * @功能描述 获取礼物包信息
     */
    public void refreshGiftBox() {
        GiftBoxApi giftBoxApi = new GiftBoxApi();
        giftBoxApi.getGiftBox(activity, new CallBack<GiftBoxBean>(activity) {

            @Override
            public void onResultOk(GiftBoxBean result) {
                super.onResultOk(result);
                // Only the first entry of the list is used; an empty or missing list hides both
                // the entry and its text.
                if (result.getCon() != null && result.getCon().size() > 0) {
                    my_gitfbox_relat.setVisibility(View.VISIBLE);
                    giftBoxBean = result.getCon().get(0);
                    if (!TextUtils.isEmpty(giftBoxBean.getLogo())) {
                        YPic.with(activity).into(my_gitfbox_logo).shape(YPic.Shape.SQUARE).load(giftBoxBean.getLogo());
                    }
                    if (!TextUtils.isEmpty(giftBoxBean.getRecommendWord())) {
                        // The text and its opening animation are shown only when the recommend
                        // word is non-empty and isRecommend is "0"; otherwise the text keeps
                        // whatever visibility it already had.
                        if (giftBoxBean.getIsRecommend().equals("0")) {
                            my_gitfbox_text.setText(giftBoxBean.getRecommendWord() + " >> ");
                            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.gitfbox_open);
                            my_gitfbox_text.setAnimation(animation);
                            my_gitfbox_text.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    my_gitfbox_relat.setVisibility(View.GONE);
                    my_gitfbox_text.setVisibility(View.GONE);
                }
            }


            @Override
            public void onNull() {
                super.onNull();
                my_gitfbox_relat.setVisibility(View.GONE);
                my_gitfbox_text.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取精选数据
     */
    public void getChoicenessData() {
        RecommendApi userApi = new RecommendApi();
        // The request carries the current user's id; all three callbacks end the pull-to-refresh
        // state.
        userApi.getRecommend(activity, UserInfo.getUser().getId(), new CallBack<RecommendBean>(activity) {
            @Override
            public void onResultOk(RecommendBean result) {
                super.onResultOk(result);
                // Filtering happens before serialization, so the cache and the screen both hold
                // only sections that have details.
                filterEmptyData(result);
                String json = new Gson().toJson(result);
                // Caching and rendering are skipped when serialization yields an empty string; the
                // refresh still completes below.
                if (StringUtils.isNotEmpty(json)) {
                    SharePreferenceDataUtil.setSharedStringData(activity, "choicenessdata", json);
                    handleChoicenessData(result);
                }
                // Called on every outcome, including the first load from onCreateView, when no
                // pull is in progress.
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public void onNetError() {
                super.onNetError();
                // A toast is shown only when the device reports no connection; other network
                // errors end silently.
                if (!NetWorkUtil.hasNet(activity)) {
                    YToast.shortToast(activity, "网络连接已断开");
                }
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * Removes, through the iterator so the list can shrink while iterating, every section whose
     * detail list is null or empty. For example, sections A (3 details), B (0) and C (null) leave
     * only A.
     */
    private void filterEmptyData(RecommendBean result) {
        if(result!=null && result.getCon()!=null){
            Iterator<RecommendBean.ConBean> it = result.getCon().iterator();
            while (it.hasNext()){
                List<RecommendBean.ConBean.DetailListBean> detailList = it.next().getDetailList();
                if(detailList==null || detailList.size()==0){
                    it.remove();
                }
            }
        }
    }

    /**
     * @功能描述 处理页面数据
     * @参数 [bean]
     * @返回值 void
     */
    private void handleChoicenessData(RecommendBean bean) {
        // Nothing is rendered without a response bean or an attached activity.
        if (bean != null && activity != null) {
            // The turn and split lists are rebuilt only when the response carries a turn list.
            if (bean.getTurnList() != null) {
                turnList.clear();
                turnList.addAll(bean.getTurnList());
                functionList.clear();
                listenList.clear();
            }
            for (int i = 0; i < turnList.size(); i++) {
                // Items whose type is "10" or "11" and whose isBig is 1 go to the listen row, and
                // all others go to the circle fragment. For example, type "10" with isBig 0 ends
                // up in functionList.
                if (("10".equals(turnList.get(i).getType()) || "11".equals(turnList.get(i).getType())) && turnList.get(i).getIsBig() == 1)
                    listenList.add(turnList.get(i));
                else
                    functionList.add(turnList.get(i));
            }
            /** 圆形功能 */
            if (functionList.size() > 0) {
                if (funCircleFragment != null)
                    funCircleFragment.notifyDataSetChanged();
                // A new child fragment is created from the fresh list and replaces the previous
                // one in frame_layout; commitAllowingStateLoss lets this commit even when the
                // response arrives after the activity saved its state.
                funCircleFragment = FunCircleFragment.getInstance(functionList, bean.getStyle());
                FragmentManager manager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.frame_layout, funCircleFragment)
                        .commitAllowingStateLoss();
                view.findViewById(R.id.frame_layout).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.frame_layout).setVisibility(View.GONE);
            }

            if (listenList.size() > 0) {
                // The row is emptied first so repeated loads do not stack items; one item is then
                // inflated per entry, in listenList order, which setListenFunctionData relies on.
                listenLayout.removeAllViews();
                for (int i = 0; i < listenList.size(); i++) {
                    View item = View.inflate(activity, R.layout.home_head_listen_item, null);
                    int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // With one or two entries each item takes half the screen width. For example,
                    // on a 1080px screen each item gets 540px; with three or more, items keep
                    // their own width and the row scrolls.
                    if (listenList.size() <= 2) {
                        params.width = screenWidth / 2;
                        item.setLayoutParams(params);
                    }
                    listenLayout.addView(item);
                }
                setListenFunctionData();
                scrollViewListen.setVisibility(View.VISIBLE);
            } else {
                scrollViewListen.setVisibility(View.GONE);
            }

            // The banner and list are rebuilt only when sections are present; initBanner also
            // handles an empty banner list by hiding the ad layout.
            if (bean.getCon() != null) {
                typeAllList.clear();
                typeAllList.addAll(bean.getCon());
                initBanner(bean);
                loadChoiceTypeData();

            }
        }
    }

    /**
     * Binds each inflated listen item by index, expecting child 0 to be the icon and child 1 the
     * name; a click hands the row's position and listenList to FunCircleItemClickHandler.
     */
    private void setListenFunctionData() {
        for (int i = 0; i < listenList.size(); i++) {
            LinearLayout item = (LinearLayout) listenLayout.getChildAt(i);
            ImageView ivLogo = (ImageView) item.getChildAt(0);
            TextView tvName = (TextView) item.getChildAt(1);
            tvName.setText(listenList.get(i).getTitle());
            // Copied into an effectively final local so each click listener keeps its own
            // position.
            int pos = i;
            YPic.with(activity).into(ivLogo).shape(YPic.Shape.CIRCLE).load(listenList.get(i).getIcon());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FunCircleItemClickHandler.handleClick(activity, tvName, pos, listenList);
                }
            });
        }
    }


    /**
     * Builds the carousel from the response's banners and installs the list's scroll listener,
     * which differs depending on whether any banners exist.
     */
    private void initBanner(RecommendBean bean) {
        if (bean.getBannerList() != null && bean.getBannerList().size() > 0) {
            adLayout.setVisibility(View.VISIBLE);
            bannerList.clear();
            bannerList.addAll(bean.getBannerList());
            // When ads are enabled, a placeholder entry flagged as an ad is inserted at index 2,
            // or appended when there are two or fewer banners. For example, 4 banners become 5
            // with the ad third, and 1 banner becomes 2 with the ad last.
            if (AdHubConstant.showAdHub) {
                RecommendBean.BannerListBean adBean = new RecommendBean.BannerListBean();
                adBean.setAdHub(true);
                if (bannerList.size() > 2) {
                    bannerList.add(2, adBean);
                } else {
                    bannerList.add(bannerList.size(), adBean);
                }
            }
            banner.setImageLoader(new BannerImageLoader());
            banner.setImages(bannerList);
            banner.setDelayTime(Constants.bannerDelayTime);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The position indexes bannerList including the inserted ad, so the click
                    // handler receives the ad entry when that page is tapped.
                    BannerClickHandler.getInstance().onBannerClick(activity, bannerList.get(position), 0);
                }
            });
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The ad tag follows the selected page: it is visible only for the inserted ad
                    // entry.
                    if (bannerList.get(position).isAdHub()) {
                        adhubTag.setVisibility(View.VISIBLE);
                    } else {
                        adhubTag.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            banner.start();
            // A ListView reports no total scroll offset, so this listener records each visited
            // row's height and top and rebuilds the offset from them.
            choiceTypeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                // Maps an adapter position to the last height and top seen when that row was first
                // visible; rows never seen contribute nothing to the offset.
                private SparseArray recordSp = new SparseArray(0);
                private int mCurrentfirstVisibleItem = 0;

                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    mCurrentfirstVisibleItem = firstVisibleItem;
                    View firstView = absListView.getChildAt(0);
                    if (firstView != null && choiceTopLL != null) {
                        ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
                        if (itemRecord == null) {
                            itemRecord = new ItemRecod();
                        }
                        itemRecord.height = firstView.getHeight();
                        itemRecord.top = firstView.getTop();
                        recordSp.append(firstVisibleItem, itemRecord);
                        // Pixels scrolled since the list top, as computed by getScrollY from the
                        // recorded rows.
                        int h = getScrollY();//滚动距离
                        int[] ints = new int[2];
                        banner.getLocationOnScreen(ints);
                        int bannerHeight = banner.getHeight();
                        // A banner height of 0 means the banner is not laid out yet, so the fade
                        // is skipped and the opaque state below is used.
                        if (banner != null && bannerHeight > 0) {
                            ptrFrameLayout.setPadding(0, 0, 0, 0);
                            // Within the first 10px of scroll the bar is fully transparent and its
                            // icons are hidden, letting the banner show beneath it.
                            if (h <= 10) {
                                //完全透明
                                choiceTopLL.getBackground().mutate().setAlpha(0);
                                titleTV.setTextColor(Color.argb(0, 0xFF, 0xFF, 0xFF));
                                searchIV.setVisibility(View.GONE);
                                downloadIV.setVisibility(View.GONE);
                                historyIV.setVisibility(View.GONE);
                            } else if (h < bannerHeight) {
                                // Alpha grows linearly across the banner height. For example, h =
                                // 150 with a 300px banner gives 0.5 × 255 = 127.
                                int progress = (int) (new Float(h) / new Float(bannerHeight) * 255);//计算滑动位置透明度
                                choiceTopLL.getBackground().mutate().setAlpha(progress);
                                titleTV.setTextColor(Color.argb(progress, 0xFF, 0xFF, 0xFF));
                                searchIV.setVisibility(View.VISIBLE);
                                downloadIV.setVisibility(View.VISIBLE);
                                historyIV.setVisibility(View.VISIBLE);
                            } else {
                                choiceTopLL.getBackground().mutate().setAlpha(255);
                                titleTV.setTextColor(Color.argb(255, 0xFF, 0xFF, 0xFF));
                                searchIV.setVisibility(View.VISIBLE);
                                downloadIV.setVisibility(View.VISIBLE);
                                historyIV.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Without a measured banner the bar is opaque and the refresh layout
                            // is padded by the bar and status bar heights, so the list starts
                            // below the bar.
                            choiceTopLL.getBackground().mutate().setAlpha(255);
                            titleTV.setTextColor(Color.argb(255, 0xFF, 0xFF, 0xFF));
                            searchIV.setVisibility(View.VISIBLE);
                            downloadIV.setVisibility(View.VISIBLE);
                            historyIV.setVisibility(View.VISIBLE);
                            ptrFrameLayout.setPadding(0, height + ImmersiveUtil.getWindowStateHeight(activity), 0, 0);
                        }
                    }
                }

                // Adds the recorded heights of all rows above the first visible one and subtracts
                // that row's top. For example, row 0 recorded at 600px and row 1 first visible
                // with top -40 give 600 + 40 = 640.
                private int getScrollY() {
                    int height = 0;
                    for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                        ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
                        if (itemRecod != null) {
                            height += itemRecod.height;
                        }
                    }
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
                    if (null == itemRecod) {
                        itemRecod = new ItemRecod();
                    }
                    return height - itemRecod.top;
                }

                // Per-row record of the last seen height and top offset, both 0 for a new record.
                class ItemRecod {
                    int height = 0;
                    int top = 0;
                }
            });
        } else {
            // With no banners there is nothing to fade behind, so every scroll keeps the bar
            // opaque and the list padded below the bar.
            adLayout.setVisibility(View.GONE);
            choiceTypeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    choiceTopLL.getBackground().mutate().setAlpha(255);
                    titleTV.setTextColor(Color.argb(255, 0xFF, 0xFF, 0xFF));
                    searchIV.setVisibility(View.VISIBLE);
                    downloadIV.setVisibility(View.VISIBLE);
                    historyIV.setVisibility(View.VISIBLE);
                    ptrFrameLayout.setPadding(0, height + ImmersiveUtil.getWindowStateHeight(activity), 0, 0);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Autoplay restarts only once the banner has been found in initView.
        if (banner != null)
            banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null)
            banner.stopAutoPlay();
    }

    /**
     * @功能描述 加载数据
     * @返回值 void
     */
    private void loadChoiceTypeData() {
        // A new adapter is created on every data load; the header added in initView stays on the
        // list.
        typeAdapter = new RecommendAdapter(activity, typeAllList);
        choiceTypeListView.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();
        // Quick-play from a list item plays the album through PlayerUtil under the label "推荐".
        typeAdapter.setFastPlay(new IFastPlay() {
            @Override
            public void play(RecommendBean.ConBean.DetailListBean album, int position) {
                PlayerUtil.playAlbumOrSong(activity, "推荐", album);
            }
        });

        // The first section of type 5 with a positive nextLiveTime schedules a data reload 10
        // seconds after that time; any pending reload is removed first so only one is queued. For
        // example, nextLiveTime 50 posts message 1001 after (50 + 10) × 1000 = 60000 ms.
        for (int i = 0; i < typeAllList.size(); i++) {
            if (typeAllList.get(i).getType() == 5 && typeAllList.get(i).getDetailList() != null && typeAllList.get(i).getDetailList().size() > 0 && typeAllList.get(i).getDetailList().get(0).getNextLiveTime() > 0) {
                if (mHandler.hasMessages(1001)) {
                    mHandler.removeMessages(1001);
                }
                mHandler.sendEmptyMessageDelayed(1001, (typeAllList.get(i).getDetailList().get(0).getNextLiveTime() + 10) * 1000);
                break;
            }
        }


        for (int i = 0; i < typeAllList.size(); i++) {
            if (typeAllList.get(i).getType() == 8 && typeAllList.get(i).getDetailList() != null && typeAllList.get(i).getDetailList().size() > 0) {
                boolean future = TimerUtils.isFuture(typeAllList.get(i).getDetailList().get(0).getStartTime());
                if (future) {
                    break;
                }
            }
        }


    }


    /**
     * Created with the fragment; message 1001, the only one handled, re-runs getChoicenessData,
     * and every message is reported as handled.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    getChoicenessData();
                    break;
            }
            return true;
        }
    });

    /**
     * Builds the relative path of the page for an id: the "coampaign_detail" path when isType is
     * true, otherwise "news_detail". For example, false with "abc" gives "/radio/news_detail/abc".
     */
    public String generateUrl(boolean isType, String imgTextId) {
        String newUrl;
        if (isType) { //活动
            newUrl = "/radio/coampaign_detail/" + imgTextId;
        } else {
            newUrl = "/radio/news_detail/" + imgTextId;
        }
        return newUrl;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the gift-box entry are handled, and only after refreshGiftBox has stored
        // an entry.
        if (v == my_gitfbox_relat && giftBoxBean != null) {
            GiftBoxApi giftBoxApi = new GiftBoxApi();
            // Click statistics are sent before navigation, for every type value.
            giftBoxApi.giftboxClick(giftBoxBean.getGiftId(), giftBoxBean.getPartType(), giftBoxBean.getPartCount());//点击统计
            String url = null;
            // Type "0" opens a store page; "1" through "4" open an event, a music page, an
            // image-text page or a coupon; any other value only records the click.
            if (giftBoxBean.getType().equals("0")) {//商品
                Intent intent = new Intent();
                intent.setClass(activity, YouzanActivity.class);
                intent.putExtra("htmltitle", giftBoxBean.getTitle());
                intent.putExtra("user_name", DiscoveryFragment.APP_YOUZAN_UA);
                intent.putExtra("url", giftBoxBean.getUrl());
                activity.startActivity(intent);
            } else if (giftBoxBean.getType().equals("1")) {//活动
                if (giftBoxBean.getUrl() != null && !giftBoxBean.getUrl().equals("")) {
                    url = giftBoxBean.getUrl();
                    // When the URL contains this marker and the user is logged in, the marker is
                    // replaced by the user id; otherwise the URL is used unchanged.
                    if (StringUtils.isHave(url, "linker2583781229caodan001")) {
                        if (Constants.isLogin && Constants.userMode != null)
                            url = url.replace("linker2583781229caodan001", Constants.userMode.getId());
                    }
                } else {
                    // Without a URL, the event page address is built from the base address and the
                    // relation id, with the user id appended when logged in. For example, relation
                    // id "7" and user "u1" give BaseAddr + "/radio/coampaign_detail/7/u1".
                    url = HttpClentLinkNet.BaseAddr + generateUrl(true, giftBoxBean.getRelationId());
                    if (Constants.isLogin && Constants.userMode != null)
                        url += "/" + Constants.userMode.getId();
                }
                Intent intent = new Intent(activity, EventWebActivity.class);
                intent.putExtra("linkUrl", url);
                intent.putExtra("title", giftBoxBean.getTitle());
                intent.putExtra("eventId", giftBoxBean.getRelationId());
                intent.putExtra("imgUrl", giftBoxBean.getCover());
                startActivity(intent);
            } else if (giftBoxBean.getType().equals("2")) {//音乐页面
                Intent intent = new Intent(activity, MusicHtmlActivity.class);
                intent.putExtra("htmlurl", giftBoxBean.getUrl());
                intent.putExtra("htmltitle", giftBoxBean.getTitle());
                intent.putExtra("providerLogo", "-2");
                intent.putExtra("eventid", giftBoxBean.getRelationId());
                intent.putExtra("type", "4");
                startActivity(intent);
            } else if (giftBoxBean.getType().equals("3")) {//图文
                // An image-text entry uses its own URL when given, otherwise the news detail path
                // built from its relation id.
                if (giftBoxBean.getUrl() != null && !giftBoxBean.getUrl().equals("")) {
                    url = giftBoxBean.getUrl();
                } else {
                    url = HttpClentLinkNet.BaseAddr + generateUrl(false, giftBoxBean.getRelationId());
                }
                // The view is recorded as a user action before the page opens.
                AppUserRecord.record(activity, AppUserRecord.ActionType.LOOK, giftBoxBean.getRelationId(), "", AppUserRecord.ObjType.IMG_TEXT);//用户行为
                Intent intent = new Intent(activity, ImgTextWebActivity.class);
                intent.putExtra("linkUrl", url);
                intent.putExtra("title", giftBoxBean.getTitle());
                intent.putExtra("correlateId", giftBoxBean.getRelationId());
                intent.putExtra("imgUrl", giftBoxBean.getCover());
                activity.startActivity(intent);
            } else if (giftBoxBean.getType().equals("4")) {//优惠卷
                // A coupon entry opens the coupon screen with the entry's id, title and usage
                // rule.
                Intent intent = new Intent(activity, CouponActivity.class);
                intent.putExtra("contentId", giftBoxBean.getId());
                intent.putExtra("tvAnchorName", giftBoxBean.getTitle());
                intent.putExtra("useRule", giftBoxBean.getUseRule());
                intent.putExtra("type", "0");
                activity.startActivity(intent);
            }
        }
    }
}
