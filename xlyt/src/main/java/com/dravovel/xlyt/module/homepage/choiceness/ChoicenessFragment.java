/*
 * Builds a home-page recommendation screen from one server response, `RecommendBean`. The cached
 * JSON from `SharedPreferences` and each fresh network result both go through
 * `handleChoicenessData`. That method rebuilds the large "listen" strip, the function-circle child
 * fragment, the banner and the sectioned list adapter. Pull-to-refresh, a delayed `Handler`
 * message and `onCreateView` all call `getChoicenessData`, which filters, caches and renders the
 * result. A separate gift-box request controls a floating entry whose click opens one of several
 * screens chosen by the box's type string. `EventBus` events for short audio and play state are
 * forwarded to the list adapter between `onStart` and `onDestroyView`.
 */
package com.dravovel.xlyt.module.homepage.choiceness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.giftbox.GiftBox;
import com.dravovel.xlyt.Api.giftbox.GiftBoxApi;
import com.dravovel.xlyt.Api.giftbox.GiftBoxBean;
import com.dravovel.xlyt.Api.recommend.RecommendApi;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.components.discovery.DiscoveryFragment;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.components.webinfo.EventWebActivity;
import com.dravovel.xlyt.components.webinfo.ImgTextWebActivity;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.components.webinfo.YouzanActivity;
import com.dravovel.xlyt.constant.AdHubConstant;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.PlayUpdateEvent;
import com.dravovel.xlyt.module.banner.BannerClickHandler;
import com.dravovel.xlyt.module.banner.BannerImageLoader;
import com.dravovel.xlyt.module.homepage.fuctioncircle.main.FunCircleFragment;
import com.dravovel.xlyt.module.homepage.fuctioncircle.main.FunCircleItemClickHandler;
import com.dravovel.xlyt.module.homepage.template.RecommendAdapter;
import com.dravovel.xlyt.module.mine.coupon.CouponActivity;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.shortAudio.ShortAudioDeleteEvent;
import com.dravovel.xlyt.module.shortAudio.ShortAudioLoadEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//老版主页推荐
public class ChoicenessFragment extends AppFragment implements View.OnClickListener {

    /**
     * Root view, kept across view re-creations so that `onCreateView` inflates and loads data only
     * on the first call and returns this same view afterwards.
     */
    private View view;
    private Banner banner;
    private LinearLayout listenLayout;
    private HorizontalScrollView scrollViewListen;
    private PtrClassicFrameLayout ptrFrameLayout;
    //礼盒
    private GiftBox giftBoxBean;
    private RelativeLayout my_gitfbox_relat;
    private TextView my_gitfbox_text;
    private ImageView my_gitfbox_logo;
    private ListView choiceTypeListView;

    private View view_head;
    private View adLayout;
    private View adhubTag;
    /**
     * Banner items shown by the carousel, possibly with one synthetic ad entry inserted. Click and
     * page listeners index into this list, so it must stay in step with what was passed to
     * `setImages`.
     */
    private List<RecommendBean.BannerListBean> bannerList = new ArrayList<>();

    private RecommendAdapter typeAdapter;

    /**
     * Host activity captured in `onAttach`; the cast requires the host to be a `FragmentActivity`
     * because its support fragment manager is used later.
     */
    private FragmentActivity activity;

    //推荐列表数据
    private List<RecommendBean.TurnBean> turnList = new ArrayList<>();
    /**
     * Entries from `turnList` whose type is "10" or "11" and whose `isBig` is 1; each one gets a
     * view in `listenLayout` at the same index.
     */
    private List<RecommendBean.TurnBean> listenList = new ArrayList<>();
    /**
     * Every `turnList` entry not put into `listenList`; passed to `FunCircleFragment`.
     */
    private List<RecommendBean.TurnBean> functionList = new ArrayList<>();
    /**
     * Filtered sections from the response's con list; the `RecommendAdapter` is built over this
     * list, and positions in it are used for the type-17 scroll tracking.
     */
    private List<RecommendBean.ConBean> typeAllList = new ArrayList<>();

    /**
     * Index in `typeAllList` of the last section with type 17, or -1 when none has been seen; the
     * scroll listener only acts when it is not -1.
     */
    private int shortBlockIndex = -1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored before `onCreateView` runs, since `initView` and the cache lookup both need the
        // activity as a context.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Inflated with a null parent, so layout params from the root XML element are not
            // applied against the container.
            view = inflater.inflate(R.layout.fragment_old_choiceness, null);
            initView();
            //第一次加载先去取缓存数据
            String jsonStr = SharePreferenceDataUtil.getSharedStringData(activity, "choicenessdata");
            if (!jsonStr.isEmpty()) {
                RecommendBean result = new Gson().fromJson(jsonStr, RecommendBean.class);
                handleChoicenessData(result);
            }
            // On first creation the gift box is requested only when the global switch is on; on
            // later pull-to-refresh it is requested only if a gift box was already loaded.
            if (Constants.switchGiftOpen) {
                //初始化礼盒
                refreshGiftBox();
            }
            getChoicenessData();
        }
        return view;
    }

    private FunCircleFragment funCircleFragment;

    private void initView() {
        my_gitfbox_relat = (RelativeLayout) view.findViewById(R.id.my_gitfbox_relat);
        my_gitfbox_relat.setOnClickListener(this);
        my_gitfbox_text = (TextView) view.findViewById(R.id.my_gitfbox_text);
        my_gitfbox_logo = (ImageView) view.findViewById(R.id.my_gitfbox_logo);

        // The header is inflated on its own and later added to the list, so its widgets are looked
        // up through `view_head`, not through `view`.
        view_head = LayoutInflater.from(activity).inflate(R.layout.main_choiceness_head, null);
        choiceTypeListView = (ListView) view.findViewById(R.id.list_view);
        LinearLayout emptyLayout = (LinearLayout) view.findViewById(R.id.empty_common_layout);
        // The list shows the empty layout whenever its adapter has no rows.
        choiceTypeListView.setEmptyView(emptyLayout);
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame_layout);

        listenLayout = (LinearLayout) view_head.findViewById(R.id.listen_layout);
        scrollViewListen = (HorizontalScrollView) view_head.findViewById(R.id.scroll_view_listen);
        adLayout = view_head.findViewById(R.id.ad_layout);
        banner = (Banner) view_head.findViewById(R.id.banner);
        adhubTag = view_head.findViewById(R.id.adhub_tag);
        //下拉刷新
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //获取主页首页板块配置内容
                getChoicenessData();
                if (giftBoxBean != null) {
                    //初始化礼盒
                    refreshGiftBox();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // Uses the list view, not the content argument, so a pull starts only when the
                // list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        choiceTypeListView, header);
            }
        });

        // The header is added here, before `loadChoiceTypeData` calls `setAdapter`; older Android
        // versions reject `addHeaderView` after an adapter is set.
        choiceTypeListView.addHeaderView(view_head);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After returning from another screen, the function-circle fragment refreshes its sign-in
        // state, and the adapter redraws its rows.
        if ((functionList != null) && (functionList.size() > 0)&& (funCircleFragment != null)) {
            //签到后更新Fragment中签到状态
            funCircleFragment.updateSignStatus();
        }

        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 总听声音主页文件删除事件
     *
     * @param event 文件删除事件
     */
    @Subscribe
    public void onEvent(ShortAudioDeleteEvent event) {
        // Runs on the posting thread and assumes the adapter exists, which holds once the list has
        // been loaded at least once.
        typeAdapter.removeShortAudioFragment(event.getIndex());
    }

    /**
     * 总听声音主页文件刷新事件
     *
     * @param event 文件刷新事件
     */
    @Subscribe
    public void onEvent(ShortAudioLoadEvent event) {
        // Forwards the loaded short-audio data to the adapter, which updates its list with it.
        typeAdapter.updateList(event);
    }

    /**
     * 播控的事件订阅
     *
     * @param event 更新播放状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayUpdateEvent event) {
        if (typeAdapter != null) {
            // Delivered on the main thread because it changes list rows; the null check covers
            // events that arrive before any data is loaded.
            typeAdapter.updatePlayState(event.getIndex(), event.getType());
        }
    }

    /**
     * 请求礼盒
     */
    public void refreshGiftBox() {
        GiftBoxApi giftBoxApi = new GiftBoxApi();
        // `CallBack` splits the response into a success path and an empty path, and both set the
        // gift-box entry's visibility.
        giftBoxApi.getGiftBox(activity, new CallBack<GiftBoxBean>(activity) {
            @Override
            public void onResultOk(GiftBoxBean result) {
                super.onResultOk(result);
                if (result.getCon() != null && result.getCon().size() > 0) {
                    my_gitfbox_relat.setVisibility(View.VISIBLE);
                    // Only the first box in the response is used; any others are ignored.
                    giftBoxBean = result.getCon().get(0);
                    if (!TextUtils.isEmpty(giftBoxBean.getLogo())) {
                        YPic.with(activity)
                                .into(my_gitfbox_logo)
                                .shape(YPic.Shape.SQUARE)
                                .load(giftBoxBean.getLogo());
                    }

                    // The teaser text with its opening animation appears only when recommend text
                    // exists and `isRecommend` equals "0". With text "New gift", the label reads
                    // "New gift >> ".
                    if (!TextUtils.isEmpty(giftBoxBean.getRecommendWord()) && giftBoxBean.getIsRecommend().equals("0")) {
                        my_gitfbox_text.setText(giftBoxBean.getRecommendWord() + " >> ");
                        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.gitfbox_open);
                        my_gitfbox_text.setAnimation(animation);
                        my_gitfbox_text.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A response with no boxes hides both the entry and its text. `giftBoxBean`
                    // keeps its previous value, so later pull-to-refresh still requests the box
                    // again.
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
     * 获取主页首页板块配置内容
     */
    public void getChoicenessData() {
        RecommendApi musicChoicenessApi = new RecommendApi();
        // Requests the recommendation content for the current user id.
        musicChoicenessApi.getRecommend(activity, UserInfo.getUser().getId(), new CallBack<RecommendBean>(activity) {
            @Override
            public void onResultOk(RecommendBean result) {
                super.onResultOk(result);
                // Empty sections are removed before caching, so the cached JSON and the rendered
                // data are the same filtered result.
                filterEmptyData(result);
                String json = new Gson().toJson(result);
                if (StringUtils.isNotEmpty(json)) {
                    SharePreferenceDataUtil.setSharedStringData(activity, "choicenessdata", json);
                    handleChoicenessData(result);
                }
                // Called on every callback path so the pull-to-refresh header never stays open.
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public void onNetError() {
                super.onNetError();
                // The toast appears only when the device really has no connection; other network
                // errors end the refresh silently.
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

    //老主页推荐过滤，对没有数据的模块进行过滤，不进行显示
    private void filterEmptyData(RecommendBean result) {
        // Removes in place from the response's own con list, so the caller's object changes.
        if (result == null || result.getCon() == null) {
            return;
        }
        Iterator<RecommendBean.ConBean> iterator = result.getCon().iterator();
        // `Iterator.remove` is used because removing through the list inside a for-each loop would
        // throw `ConcurrentModificationException`.
        while (iterator.hasNext()) {
            RecommendBean.ConBean conBean = iterator.next();
            List<RecommendBean.ConBean.DetailListBean> detailList = conBean.getDetailList();
            String type = String.valueOf(conBean.getType());
            // A section is dropped when its detail list is null or empty, unless its type is 17.
            // The type is compared as a string, so an int type of 17 becomes "17" and is kept even
            // with no details.
            if ((detailList == null || detailList.size() == 0) && !"17".equals(type)) {
                iterator.remove();
            }
        }
    }

    //处理老主页推荐数据
    private void handleChoicenessData(RecommendBean bean) {
        // Returns early for a null result or after the fragment has no activity, because the
        // widget and fragment work below needs both.
        if (bean == null || activity == null) {
            return;
        }
        // The three turn lists are refilled only when the response has a turn list.
        if (bean.getTurnList() != null) {
            turnList.clear();
            turnList.addAll(bean.getTurnList());

            functionList.clear();
            listenList.clear();
        }

        // Resets the global short-audio index on every render.
        Constants.shortAudioIndex = 0;
        for (int i = 0; i < turnList.size(); i++) {
            // Example: entries of type "10"/isBig 1, "11"/isBig 0 and "3"/isBig 1 split into one
            // listen entry and two function entries.
            if ((("10".equals(turnList.get(i).getType())) || ("11".equals(turnList.get(i).getType()))) &&
                    (turnList.get(i).getIsBig() == 1)) {
                listenList.add(turnList.get(i));
            } else {
                functionList.add(turnList.get(i));
            }
        }
        if (functionList.size() > 0) {
            if (funCircleFragment != null) {
                funCircleFragment.notifyDataSetChanged();
            }

            // A new `FunCircleFragment` replaces the old one in the frame on every render with
            // function entries. `commitAllowingStateLoss` allows this when a network callback
            // arrives after the activity state has been saved.
            funCircleFragment = FunCircleFragment.getInstance(functionList,bean.getStyle());
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.frame_layout, funCircleFragment).commitAllowingStateLoss();
            view.findViewById(R.id.frame_layout).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.frame_layout).setVisibility(View.GONE);
        }

        if (listenList.size() > 0) {
            // All child views are rebuilt, so `setListenFunctionData` can map child i to
            // `listenList` entry i.
            listenLayout.removeAllViews();
            for (int i = 0; i < listenList.size(); i++) {
                View item = View.inflate(activity, R.layout.home_head_listen_item, null);
                //动态设置控件的宽度
                int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                        .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // With one or two items, each item is half the screen wide, e.g. 540 px each on a
                // 1080 px screen. With three or more, items wrap their content and the strip
                // scrolls sideways.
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

        if (bean.getCon() != null) {
            typeAllList.clear();
            typeAllList.addAll(bean.getCon());
            // The banner and the sectioned list are rebuilt only when the response has a con list;
            // otherwise the previous sections stay on screen.
            initBanner(bean);
            loadChoiceTypeData();
        }
    }

    //老主页推荐数据  设置大的功能listen的数据
    private void setListenFunctionData() {
        for (int i = 0; i < listenList.size(); i++) {
            // Assumes each listen item layout is a `LinearLayout` whose first child is the icon
            // and whose second child is the title.
            LinearLayout item = (LinearLayout) listenLayout.getChildAt(i);
            ImageView ivLogo = (ImageView) item.getChildAt(0);
            final TextView tvName = (TextView) item.getChildAt(1);
            tvName.setText(listenList.get(i).getTitle());

            // Copied into a final local so the click listener receives the index of its own item.
            final int pos = i;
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
     * 初始化banner
     *
     * @param bean 初始化banner广告的数据
     */
    private void initBanner(RecommendBean bean) {
        // An empty or missing banner list hides the whole ad area and leaves the carousel
        // unchanged.
        if ((bean.getBannerList() != null) && (bean.getBannerList().size() > 0)) {
            adLayout.setVisibility(View.VISIBLE);
            bannerList.clear();
            bannerList.addAll(bean.getBannerList());

            // When ads are enabled, one placeholder entry marked as an ad is inserted. With five
            // banners it goes to index 2, giving six slides with the ad third; with one banner it
            // is appended at index 1.
            if (AdHubConstant.showAdHub) {
                RecommendBean.BannerListBean adBean = new RecommendBean.BannerListBean();
                adBean.setAdHub(true);
                if (bannerList.size() > 2) {
                    bannerList.add(2, adBean);
                } else {
                    bannerList.add(bannerList.size(), adBean);
                }
            }

            this.banner.setImageLoader(new BannerImageLoader());
            this.banner.setImages(bannerList);
            this.banner.setDelayTime(Constants.bannerDelayTime);
            this.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Hands the tapped entry, which may be the ad placeholder, to the shared
                    // banner click handler.
                    BannerClickHandler.getInstance().onBannerClick(activity, bannerList.get(position), 0);
                }
            });
            this.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Shows the ad tag only while the selected slide is the ad placeholder.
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
            // Starts the carousel after images, delay and listeners are set.
            this.banner.start();
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (banner != null) {
            // Auto-play runs only while the fragment is started, and `onStop` pauses it.
            banner.startAutoPlay();
        }

        // The guard avoids `EventBus` throwing when the same subscriber is registered twice, since
        // `onStart` can run many times per view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters when the view is torn down, which matches the single view lifetime kept by
        // the cached root view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created without an explicit `Looper`, so it posts to the thread that constructed the
     * fragment. Message 1001 is the delayed reload scheduled in `loadChoiceTypeData`.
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

    //加载老版老主页推荐数据
    private void loadChoiceTypeData() {
        // A new adapter is created on every render; it uses the child fragment manager for any
        // fragments it hosts.
        typeAdapter = new RecommendAdapter(activity, typeAllList);
        typeAdapter.setFragmentManager(getChildFragmentManager());
        choiceTypeListView.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();

        //一键播放调用逻辑
        typeAdapter.setFastPlay(new IFastPlay() {
            @Override
            public void play(RecommendBean.ConBean.DetailListBean albumbean, int p) {
                PlayerUtil.playAlbumOrSong(ChoicenessFragment.this.activity,"推荐", albumbean);
            }
        });

        // Only the first type-5 section whose first detail has a positive next live time schedules
        // a reload. Any pending message 1001 is removed first, so at most one is queued.
        for (int i = 0; i < typeAllList.size(); i++) {
            if (typeAllList.get(i).getType() == 5) {
                if ((typeAllList.get(i).getDetailList() != null) && (typeAllList.get(i).getDetailList().size() > 0)
                        && (typeAllList.get(i).getDetailList().get(0).getNextLiveTime() > 0)) {
                    if (mHandler.hasMessages(1001)) {
                        mHandler.removeMessages(1001);
                    }
                    //下次直播时间过后重新拉取数据
                    mHandler.sendEmptyMessageDelayed(1001, (typeAllList.get(i).getDetailList().get(0).getNextLiveTime
                            () + 10) * 1000);
                    break;
                }
            }
        }

        // Tracks the index of the type-17 section; if several exist, the last one wins.
        for (int i = 0; i < typeAllList.size(); i++) {
            if (17 == typeAllList.get(i).getType()) {
                shortBlockIndex = i;
            }
            if ((typeAllList.get(i).getType() == 8) && (typeAllList.get(i).getDetailList() !=
                    null) && (typeAllList.get(i).getDetailList().size() > 0)) {
                String time = typeAllList.get(i).getDetailList().get(0).getStartTime();
                if (TimerUtils.isFuture(time)) {
                }
            }
        }

        choiceTypeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if (shortBlockIndex != -1) {
                    YLog.i("index === " + shortBlockIndex + "   firstvisible = " + i + "    lastVisible=" + (i +
                            i1));
                    // The section counts as visible when its index lies between the first visible
                    // position and first plus visible count. Example: first 2 and count 4 cover
                    // indices 2 through 6. The result is written to a global flag.
                    if (shortBlockIndex >= i && shortBlockIndex <= i + i1) {
                        Constants.shortAudioIsVisible = true;
                    } else {
                        Constants.shortAudioIsVisible = false;
                    }
                }
            }
        });
    }

    /**
     * webView跳转动态处理
     */
    public String generateUrl(boolean isEvent, String id) {
        String url;
        if (isEvent) {
            // Example: id "42" with `isEvent` false gives "/radio/news_detail/42". Callers prefix
            // it with `HttpClentLinkNet.BaseAddr`.
            url = "/radio/coampaign_detail/" + id;
        } else {
            url = "/radio/news_detail/" + id;
        }
        return url;
    }

    @Override
    public void onClick(View v) {
        if (v == my_gitfbox_relat) {
            if (giftBoxBean != null) {
                GiftBoxApi giftBoxApi = new GiftBoxApi();
                // The click is reported with the box's id, part type and part count before any
                // screen opens, so it is sent for every type, including unknown ones.
                giftBoxApi.giftboxClick(giftBoxBean.getGiftId(), giftBoxBean.getPartType(), giftBoxBean.getPartCount());

                // The type string selects the target screen: "0" opens a `YouzanActivity` page,
                // "1" an event web page, "2" a music HTML page, "3" an image-text page and "4" the
                // coupon screen. Any other value only reports the click.
                if (giftBoxBean.getType().equals("0")) {
                    Intent intent = new Intent();
                    intent.setClass(activity, YouzanActivity.class);
                    intent.putExtra("htmltitle", giftBoxBean.getTitle());
                    intent.putExtra("user_name", DiscoveryFragment.APP_YOUZAN_UA);
                    intent.putExtra("url", giftBoxBean.getUrl());
                    activity.startActivity(intent);
                } else if (giftBoxBean.getType().equals("1")) {
                    String url;
                    // Without a URL, the event link is built from the relation id, and the user id
                    // is appended after a "/" when someone is logged in.
                    if ((giftBoxBean.getUrl() == null) || giftBoxBean.getUrl().equals("")) {
                        url = HttpClentLinkNet.BaseAddr + generateUrl(true, giftBoxBean.getRelationId());
                        if (Constants.isLogin && Constants.userMode != null) {
                            url = url + "/" + Constants.userMode.getId();
                        }
                    } else {
                        url = giftBoxBean.getUrl();
                        // When a URL is given and a user is logged in, the fixed marker text
                        // inside it is replaced with the user id.
                        if (StringUtils.isHave(url, "linker2583781229caodan001") && Constants.isLogin && Constants
                                .userMode != null) {
                            url = url.replace("linker2583781229caodan001", Constants.userMode.getId());
                        }
                    }
                    Intent intent = new Intent(activity, EventWebActivity.class);
                    intent.putExtra("linkUrl", url);
                    intent.putExtra("title", giftBoxBean.getTitle());
                    intent.putExtra("eventId", giftBoxBean.getRelationId());
                    intent.putExtra("imgUrl", giftBoxBean.getCover());
                    startActivity(intent);
                } else if (giftBoxBean.getType().equals("2")) {
                    Intent intent9 = new Intent(activity, MusicHtmlActivity.class);
                    intent9.putExtra("htmlurl", giftBoxBean.getUrl());
                    intent9.putExtra("htmltitle", giftBoxBean.getTitle());
                    intent9.putExtra("providerLogo", "-2");
                    intent9.putExtra("eventid", giftBoxBean.getRelationId());
                    intent9.putExtra("type", "4");
                    startActivity(intent9);
                } else if (giftBoxBean.getType().equals("3")) {
                    String url;
                    // Without a URL, a news-detail link is built from the relation id. No user id
                    // is added on this path.
                    if ((giftBoxBean.getUrl() == null) || giftBoxBean.getUrl().equals("")) {
                        url = HttpClentLinkNet.BaseAddr + generateUrl(false, giftBoxBean.getRelationId());
                    } else {
                        url = giftBoxBean.getUrl();
                    }
                    // Records a LOOK action on the image-text item before opening it.
                    AppUserRecord.record(activity, AppUserRecord.ActionType.LOOK, giftBoxBean.getRelationId(), "",
                            AppUserRecord.ObjType.IMG_TEXT);
                    Intent intent2 = new Intent(activity, ImgTextWebActivity.class);
                    intent2.putExtra("linkUrl", url);
                    intent2.putExtra("title", giftBoxBean.getTitle());
                    intent2.putExtra("correlateId", giftBoxBean.getRelationId());
                    intent2.putExtra("imgUrl", giftBoxBean.getCover());
                    activity.startActivity(intent2);
                } else if (giftBoxBean.getType().equals("4")) {
                    Intent intent4 = new Intent(activity, CouponActivity.class);
                    // The coupon screen receives the box id, its title and its use rule.
                    intent4.putExtra("contentId", giftBoxBean.getId());
                    intent4.putExtra("tvAnchorName", giftBoxBean.getTitle());
                    intent4.putExtra("useRule", giftBoxBean.getUseRule());
                    intent4.putExtra("type", "0");
                    activity.startActivity(intent4);
                }
            }
        }
    }
}
