/*
 * Shows the topic tab of the interactive section: a header banner of focus images, a two-column
 * grid of topics ending in a "more" cell, and a pager of two post lists switched by tabs. initData
 * builds the post pages and then calls initView, which wires the grid and asks the presenter for
 * topics. The reply arrives in handleMessage and fills both the banner and the grid.
 * Pull-to-refresh repeats that request and refreshes the visible post page. Clicks open topic,
 * list, banner or poster screens and are reported through InteractiveTracker with the shared
 * mPageParams bundle.
 */
package com.calratra.radiopeanut.mvp.ui.fragment.interactive;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.exoplayer2.Player;
import com.google.android.material.appbar.AppBarLayout;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.CircleTopicEntity;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.interaction.FocusImage;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.SendPosterActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.TopicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.TopicListActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.FocusImageAdapter;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.adapter.TopicAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.AutoScrollViewPager;
import com.calratra.radiopeanut.widget.dialog.PosterTypeDialog;
import com.calratra.radiopeanut.widget.magic.SimpleSizePagerTitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 主页交互——话题
 */
public class InteractiveTopicFragment extends SimpleFragment<InteractivePresent> implements Player.EventListener {


    @BindView(R.id.viewpager_header)
    AutoScrollViewPager foucsPager;
    @BindView(R.id.ll_round_points)
    MagicIndicator magicPoint;
    @BindView(R.id.rl_focus_root)
    RelativeLayout rlFocusRoot;
    @BindView(R.id.rv_topic)
    RecyclerView rcContent;
    @BindView(R.id.img_send_poster)
    View img_send_poster;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.pre_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.pre_tab_layout)
    MagicIndicator magicIndicator;
    private FocusImageAdapter focusImageAdapter;

    /**
     * Holds TopicEntity items followed by one String cell; the adapter's click handler tells them
     * apart by type, so only these two types should be added.
     */
    private List<Object> topicEntities;
    private TopicAdapter topicAdapter;
    private PosterTypeDialog posterTypeDialog;
    /**
     * Set in initData to exactly two PostFragment pages; until then it is null, which the refresh
     * and pause code check for.
     */
    List<BaseFragment> fragments;
    /**
     * Page tracking parameters; their bundle is passed to every screen this fragment opens, and
     * their source is attached to click events.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(40);

    /**
     * initData calls this after creating fragments, so a pull-to-refresh can reach the current
     * post page.
     */
    protected void initView() {

        // Two columns, which is why handleMessage keeps the total cell count even.
        rcContent.setLayoutManager(new GridLayoutManager(mContext, 2));
        topicEntities = new ArrayList<>();
        topicAdapter = new TopicAdapter(mContext, topicEntities);
        rcContent.setAdapter(topicAdapter);

        topicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                // Taps are ignored while isFastClick() returns true, so a quick double tap opens
                // one screen.
                if (isFastClick()) {
                    return;
                }
                // The trailing String cell added in handleMessage is the "more" entry and opens
                // the full topic list.
                if (o instanceof String) {
                    InteractiveTracker.trackTopicMoreClick();
                    startActivity(TopicListActivity.getIntent(requireContext(), mPageParams.toBundle()));
                } else if (o instanceof TopicEntity) {
                    TopicEntity topic = (TopicEntity) o;
                    InteractiveTracker.trackTopicClick(mPageParams.getSource(), topic, position);
                    TopicDetailActivity.launch(mContext, topic.getId(), mPageParams.toBundle());
                }
            }
        });
        // Initial topic request; the reply comes back to handleMessage through the Message target.
        mPresenter.getTopicTop(Message.obtain(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getTopicTop(Message.obtain(InteractiveTopicFragment.this));
                // The cast holds because initData only adds PostFragment pages; the page refreshed
                // is the one at the pager's current index.
                if (fragments != null) {
                    ((PostFragment) fragments.get(viewPager.getCurrentItem())).onRefresh();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackParamUtil.setTrackNode(this, mPageParams);
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    /**
     * Last topic reply, kept so onFragmentPause can clear exposure records for its focus images;
     * null before the first reply or after a reply with no body.
     */
    private CircleTopicEntity topicEntity;

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Passes null when no reply has arrived yet.
        InteractiveTracker.clearTopicBannerExpose(topicEntity != null ? topicEntity.getFocus() : null);

        if (fragments == null) {
            return;
        }
        // Forwards the pause to each post page.
        for (BaseFragment fragment : fragments) {
            fragment.onFragmentPause();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Stops the refresh spinner for every message, including ones not handled below, so an
        // unrelated reply still ends the refresh.
        smartRefreshLayout.finishRefresh();
        // Only a message with arg1 2 and what 1001 is treated as the topic reply; any other
        // message is ignored after the spinner stops.
        if (msg.arg1 == 2) {
            if (1001 == msg.what) {
                // 话题接口返回
                this.topicEntity = (CircleTopicEntity) msg.obj;
                // An empty reply hides the banner and leaves the current grid as it was.
                if (topicEntity == null) {
                    rlFocusRoot.setVisibility(View.GONE);
                    return;
                }
                if (CommonUtil.isNotEmpty(topicEntity.getFocus())) {
                    rlFocusRoot.setVisibility(View.VISIBLE);
                    initHeaderBanner(topicEntity.getFocus());
                } else {
                    rlFocusRoot.setVisibility(View.GONE);
                }

                List<TopicEntity> topicList = topicEntity.getTopic();
                // An empty topic list also keeps the previous grid contents.
                if (CommonUtil.isNotEmpty(topicList)) {
                    topicEntities.clear();
                    // Dropping one topic from an even list makes room for the "more" cell while
                    // keeping the total even: 6 topics become 5 plus "more", which is 6 cells in
                    // three rows, and 5 topics stay 5 plus "more". This removes from the list
                    // inside the reply object itself.
                    if (topicList.size() % 2 == 0) {
                        topicList.remove(topicList.size() - 1);
                    }
                    topicEntities.addAll(topicList);
                    topicEntities.add("查看更多");
                    topicAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void initData() {
        // Clearing the outline provider removes the app bar's elevation shadow; outline providers
        // exist only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            app_bar_layout.setOutlineProvider(null);
        }
        fragments = new ArrayList<>();
        // Page indexes 0 and 1 line up with the tab titles built in initMagicIndicator.
        fragments.add(PostFragment.newInstance(0));
        fragments.add(PostFragment.newInstance(1));
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(mainPagerAdapter);

        initView();
        initMagicIndicator();
    }

    private void initHeaderBanner(List<FocusImage> focusImages) {
        if (CommonUtil.isEmpty(focusImages)) {
            rlFocusRoot.setVisibility(View.GONE);
            return;
        }
        // The banner height keeps a 343:146 ratio to the screen width minus 32dp, while the pager
        // itself spans the full width. On a 1080px screen at density 3, (1080 - 96) * 146 / 343
        // gives 418 after integer division.
        int width = PixelUtil.getScreenWidth(BaseApp.getInstance()) - PixelUtil.dp2px(32);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PixelUtil.getScreenWidth(BaseApp.getInstance()), width * 146 / 343);

        foucsPager.setLayoutParams(layoutParams);
        foucsPager.setScrollTime(4000);
        focusImageAdapter = new FocusImageAdapter(getActivity());
        foucsPager.setAdapter(focusImageAdapter);
        focusImageAdapter.setList(focusImages);
        // A single image gets no auto scroll and starts at 0. With several, the pager starts at
        // size * 10000, a multiple of the size, so it opens on the first image and can be swiped
        // backwards a long way: with 3 images it starts at 30000, and 30000 % 3 = 0.
        if (focusImages.size() == 1) {
            foucsPager.setIsScroll(false);
            foucsPager.setAdapter(focusImageAdapter, 0);
        } else {
            foucsPager.setIsScroll(true);
            foucsPager.setAdapter(focusImageAdapter, focusImages.size() * 10000);
        }

        focusImageAdapter.setOnItemClickListener((focus, i) -> {
            if (isFastClick()) {
                return;
            }
            // The tapped focus image is turned into content, tracked with its index, and opened
            // through CardManager.
            BaseContent content = focus.buildBaseContent();
            InteractiveTracker.trackTopicBannerClick(mPageParams.getSource(), focus, content, i);
            CardManager.launchTypeActivity(mContext, 1, content, mPageParams.toBundle());
        });
        // One indicator dot per image; the page listener below maps the pager's large positions
        // back to a dot with % getDataSize().
        initMagicIndicator1(focusImages.size());
        foucsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (magicPoint != null) {
                    magicPoint.onPageScrolled(position % focusImageAdapter.getDataSize(), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (magicPoint != null) {
                    int positionSelect = position % focusImageAdapter.getDataSize();
                    magicPoint.onPageSelected(positionSelect);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (magicPoint != null) {
                    magicPoint.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * Configures the dot indicator under the banner: count dots, the selected one in the yellow
     * resource color and the rest in a fixed semi-transparent color, 4dp apart. Tapping a dot
     * moves the banner pager to that index.
     */
    private void initMagicIndicator1(int count) {
        CircleNavigator commonNavigator = new CircleNavigator(mContext);
        commonNavigator.setCircleCount(count);
        commonNavigator.setCircleColor(getResources().getColor(R.color.color_yellow));
        commonNavigator.setStrokeWidth(0);
        commonNavigator.setNormalCircleColor(0x99CCCCCC);
        commonNavigator.setCircleSpacing(PixelUtil.dp2px(4));
        commonNavigator.setCircleClickListener(index -> foucsPager.setCurrentItem(index));
        magicPoint.setNavigator(commonNavigator);
    }


    @Override
    public void setData(Object data) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @OnClick(R.id.img_send_poster)
    public void onViewClicked() {
        InteractiveTracker.trackAddPostEnter(16);
        // Only a valid login opens the poster editor, with a new empty TopicEntity and 0;
        // otherwise the login screen opens instead.
        if (LoginManager.getInstance().isLoginValid()) {
            SendPosterActivity.launch(getActivity(), new TopicEntity(), 0);
        } else {
            LoginActivity.launch(getActivity());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Writes the shared static Constants.TRACK_CONTENT_TYPE when this tab becomes visible, so
        // later tracking reads this tab's type; hiding the tab does not reset it.
        if (isVisibleToUser) {
            Constants.TRACK_CONTENT_TYPE = "话题";
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_interactive_topic, container, false);
    }

    /**
     * Builds the two tabs above the post pager. The title count must match the two pages created
     * in initData, since a tapped title selects the pager page with the same index.
     */
    private void initMagicIndicator() {
        String[] titles = new String[]{"最新", "最热"};

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }


            //自己定义标题
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SimpleSizePagerTitleView simplePagerTitleView = new SimpleSizePagerTitleView(context);
                // Each title has 38dp of horizontal padding; with a weight of 1.0 each, the two
                // titles share the bar equally.
                simplePagerTitleView.setPadding(PixelUtil.dp2px(38), 0, PixelUtil.dp2px(38), 0);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 20dp line under the selected title, whatever the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(PixelUtil.dp2px(20));
                indicator.setColors(getResources().getColor(R.color.app_main_color));
                indicator.setLineHeight(PixelUtil.dp2px(4));
                indicator.setRoundRadius(PixelUtil.dp2px(2));

                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // The helper animates the indicator on selection changes. The pager is not attached to
        // magicIndicator, so the listener below must pass each selected page to it.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
                commonNavigatorAdapter.notifyDataSetChanged();
                // 追踪帖子 tab 点击事件
                if (position >= 0 && position < titles.length) {
                    InteractiveTracker.trackTopicTabClick(titles[position]);
                }
            }

        });
    }
}
