/*
 * Shows one video topic. It reads the topic id from the launching intent and asks VideoPresenter
 * for the topic detail. When handleMessage receives code 1001, it fills the header (image, title,
 * expandable description) and builds a ViewPager of "latest" and "hot" video lists, plus a vote
 * list when the topic's rate is 1. The tab fragments report their totals through VideoCountEvent
 * on the event bus; the activity stores one total per tab and shows the one for the selected tab.
 * An app-bar offset listener fades the pinned title bar in as the header collapses, and adding and
 * sharing both read the loaded topicVideo.
 */
package com.calratra.radiopeanut.mvp.ui.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.appbar.AppBarLayout;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.provider.IShareUrlConverter;
import com.calratra.radiopeanut.mvp.modle.video.TopicVideo;
import com.calratra.radiopeanut.mvp.presenter.VideoPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.tcvideo.dialog.VideoChooseDialog;
import com.calratra.radiopeanut.mvp.ui.tcvideo.event.VideoCountEvent;
import com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.VoteTopicVideoFragment;
import com.calratra.radiopeanut.mvp.ui.video.fragment.TopicVideoFragment;
import com.calratra.radiopeanut.shortvideo.util.ShortVideoTracker;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.ExpandableTextView;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.simple.eventbus.Subscriber;

public class VideoTopicActivity extends BaseActivity<VideoPresenter>{

    @BindView(R.id.recycler_video)
    ViewPager mViewPager;

    @BindView(R.id.expand_text_view)
    ExpandableTextView expandableTextView;
    @BindView(R.id.topicImg)
    ImageView topicImg;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.expand_collapse)
    TextView mExpandCollapse;

    //主标题
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.view_main)
    CoordinatorLayout mCollapsingToolbarLayout;
    @BindView(R.id.title_bar)
    View mTitle;
    //主标题栏视频数量
    @BindView(R.id.video_count)
    TextView mVideoCount;
    //吸顶标题
    @BindView(R.id.top_title)
    TextView mTopTitle;
    //吸顶回退
    @BindView(R.id.top_back)
    View mTopBack;

    @BindView(R.id.add)
    View add;



    /**
     * Page number and page size sent with the detail request; neither changes in this class, so
     * every request asks for page 1 with 20 items.
     */
    private int mPage = 1;
    private int COUNT = 20;
    /**
     * Last totals reported per tab by VideoCountEvent; setVideoCountText picks the one matching
     * the pager's current item.
     */
    private int mLatestVideoCount = 0;
    private int mHotVideoCount = 0;
    private int mVoteVideoCount = 0;
    private boolean  mHasVote = false;

    /**
     * fragments and titles are built together in initFragment, so index i of each describes the
     * same tab; the navigator adapter uses titles.length as its tab count.
     */
    private List<BaseFragment> fragments;
    private String[] titles;
    private MainPagerAdapter mAdapter;
    private int topicId;
    /**
     * Topic detail from the last successful response; null until handleMessage stores it.
     */
    TopicVideo topicVideo;
    private CommonNavigatorAdapter mNavigatorAdapter;

    private static final String KEY_HAS_VOTE = "HAS_VOTE";
    private final PageTrackParams mPageParams = PageTrackParams.getParams(18);

    /**
     * Tracking parameters of the referring page, parsed from the "extra_type" bundle in
     * parseIntent and passed as the source on each topic-page track call.
     */
    private PageTrackParams mReferParams;
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Draws the layout under the status bar and uses light status-bar icons.
        mImmersionBar.fullScreen(true).statusBarDarkFont(false).init();
    }

    /**
     * Starts the topic page with no referring-page tracking bundle.
     */
    public static void launch(Context context, int id, boolean hasVote) {
        launch(context, id, hasVote, null);
    }

    /**
     * The extras written here ("extra_id", KEY_HAS_VOTE, "extra_type") are the keys parseIntent
     * reads back; "extra_type" carries the referring page's tracking Bundle, not a tab type.
     */
    public static void launch(Context context, int id, boolean hasVote, Bundle referParams){
        Intent intent = new Intent(context, VideoTopicActivity.class);
        intent.putExtra("extra_id",id);
        intent.putExtra(KEY_HAS_VOTE, hasVote);
        intent.putExtra("extra_type",referParams);
        context.startActivity(intent);
    }

    private void parseIntent(){
        if (getIntent() != null){
            mReferParams = PageTrackParams.getParams(getIntent().getBundleExtra("extra_type"));
            topicId = getIntent().getIntExtra("extra_id",-1);
            mHasVote = getIntent().getBooleanExtra(KEY_HAS_VOTE,false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AliQtTracker.onPageStart("hs_topic_detail_page");
        // topicVideo is still null on a resume before the detail has loaded; handleMessage tracks
        // the page again once the data arrives.
        ShortVideoTracker.trackTopicPage(mReferParams.getSource(), topicVideo);
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("hs_topic_detail_page");
        super.onPause();
    }

    /**
     * Reveals the add button; it is called after each VideoCountEvent, so the button becomes
     * visible once a tab has reported a count.
     */
    public void setVisible() {
        add.setVisibility(View.VISIBLE);
    }

    @Override
    public VideoPresenter obtainPresenter() {
        return new VideoPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_videotopic;
    }

    /**
     * Builds one fragment per tab, giving each the topic id as "extra_id" and its list kind as
     * "extra_type" (1 latest, 2 hot, 3 vote), in the same order as titles. It then attaches the
     * pager and the tab strip; with hasVote false there are two tabs, otherwise three.
     */
    private void initFragment(boolean hasVote) {
        if (hasVote){
            titles = new String[]{ "最新","最热","投票"};
        }else {
            titles = new String[]{ "最新","最热"};
        }
        fragments = new ArrayList<>();

        TopicVideoFragment videoFragment1 = new TopicVideoFragment();
        Bundle args1 = new Bundle();
        args1.putInt("extra_id",topicId);
        args1.putInt("extra_type",1);
        videoFragment1.setArguments(args1);
        fragments.add(videoFragment1);

        TopicVideoFragment videoFragment2 = new TopicVideoFragment();
        Bundle args2 = new Bundle();
        args2.putInt("extra_id",topicId);
        args2.putInt("extra_type",2);
        videoFragment2.setArguments(args2);
        fragments.add(videoFragment2);


        if (hasVote) {
            VoteTopicVideoFragment videoFragment3 = new VoteTopicVideoFragment();
            Bundle args3 = new Bundle();
            args3.putInt("extra_id",topicId);
            args3.putInt("extra_type", 3);
            videoFragment3.setArguments(args3);
            fragments.add(videoFragment3);
        }

        mAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments,titles);
        mViewPager.setAdapter(mAdapter);
        // Keeps every page alive off screen, so all tabs are created at once and none is destroyed
        // while swiping.
        mViewPager.setOffscreenPageLimit(fragments.size()); //预加载
        initMagicIndicator4();
    }


    @Override
    public void handleMessage(Message msg) {
        // Code 1001 carries the TopicVideo detail; any other code switches to the error layout.
        if (msg.what == 1001) {
            stateMain();
            topicVideo = (TopicVideo) msg.obj;
            // A response with no topic or no tag still shows the main state but builds no tabs and
            // fills no header.
            if (topicVideo != null && topicVideo.tag != null){
                // A tag id of 0 is replaced with the requested topicId, so tracking and the add
                // dialog get a real id.
                if (topicVideo.tag.id == 0) {
                    topicVideo.tag.id = topicId;
                }
                ShortVideoTracker.trackTopicPage(mReferParams.getSource(), topicVideo);
                // The vote tab depends on the response's rate field: a rate of 1 gives three tabs,
                // and any other value gives two.
                initFragment(topicVideo.tag.rate ==1);
                Glide.with(this).load(topicVideo.tag.img).apply(
                        new RequestOptions()
                                .placeholder(R.color.image_default_src_color)
                                .transform(new CenterCrop())
                )
                        .into(topicImg);
                expandableTextView.setText(topicVideo.tag.desc);
                titleTv.setText(topicVideo.tag.title);
                mTopTitle.setText(topicVideo.tag.title);
            }

        }else {
            stateError();
        }
    }

    @Override
    public void showMessage(String message) {

    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useFragment() {
        return true;
    }
    ShareDialog shareDialog;
    ImageManager imageManager;



    @Override
    public void initData(Bundle savedInstanceState) {
        setErrorResource(R.layout.vw_error_no_scroll);
        super.initData(savedInstanceState);
        TrackParamUtil.setTrackNode(this, mPageParams);
        if (Build.VERSION.SDK_INT >= 21 ){
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                |View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        parseIntent();
        // parseIntent leaves -1 for a missing id, so an invalid id closes the activity before any
        // listener is set or request sent.
        if (topicId <= 0){
            finish();
            return;
        }
        imageManager = new ImageManager(this);
        // Swaps the icon on the expand toggle: the fold icon while expanded, the unfold icon while
        // collapsed. setBounds is needed because setCompoundDrawables draws the drawable with the
        // bounds it already has.
        expandableTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                if (isExpanded){
                    Drawable drawableEnd = getResources().getDrawable(R.mipmap.icon_video_topic_fold);
                    drawableEnd.setBounds(0, 0, drawableEnd.getMinimumWidth(), drawableEnd.getMinimumHeight());
                    mExpandCollapse.setCompoundDrawables(null,null,drawableEnd,null);
                }else {
                    Drawable drawableEnd = getResources().getDrawable(R.mipmap.icon_video_topic_unfold);
                    drawableEnd.setBounds(0, 0, drawableEnd.getMinimumWidth(), drawableEnd.getMinimumHeight());
                    mExpandCollapse.setCompoundDrawables(null,null,drawableEnd,null);
                }
            }
        });
        // mMinPagerTop starts at 144dp and only shrinks to smaller positive pager tops seen while
        // scrolling. mMaxPagerTop starts at 0 and grows to the largest top seen, the fully
        // expanded position.
        mMinPagerTop = PixelUtil.dp2px(144);
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (mViewPager == null){
                return;
            }
            int top = mViewPager.getTop();
            if (top > mMaxPagerTop){
                mMaxPagerTop = top;
            }
            if (top > 0 && top < mMinPagerTop){
                mMinPagerTop = top;
            }
            // Within 200px of the expanded position the title bar stays invisible. Beyond that,
            // alpha rises linearly from 0 to 1 as top moves from max-200 down to min. For example,
            // with max 800 and min 300, top 500 gives (800-200-500)/(800-200-300) = 100/300 ≈
            // 0.33, and top 300 gives 1.
            if (mMaxPagerTop - top < 200){
                mTitle.setAlpha(0);
            }else {
                float alpha = 1.0f * (mMaxPagerTop - 200 - top) / (mMaxPagerTop - 200 - mMinPagerTop);
                // The clamp matters because a top of 0 or below is never recorded as the minimum,
                // and such a top would push alpha above 1.
                alpha = alpha > 1 ? 1: alpha;
                alpha = alpha < 0 ? 0: alpha;
                mTitle.setAlpha(alpha);

            }

        });

        mTopBack.setOnClickListener(view -> {
            Tracker.onClick(view);
            finish();
        });

        // Clears the app bar's outline shadow and gives the outer layout a bounds outline; outline
        // providers exist only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mAppBarLayout.setOutlineProvider(null);
            mCollapsingToolbarLayout.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }

        reqData();
    }

    private int mMaxPagerTop;
    private int mMinPagerTop;
    private int type = 1;
    /**
     * Requests the topic detail with id, opt (type, always 1 here), page and pcount; handleMessage
     * expects the reply under code 1001.
     */
    private void reqData(){
        CommonParam commonParam = new CommonParam();
        commonParam.put("id", topicId);
        commonParam.put("opt", type);
        commonParam.put("page", mPage);
        commonParam.put("pcount", COUNT);
        mPresenter.getTopicDetail(Message.obtain(this),commonParam);
    }


    @OnClick(R.id.iv_back1)
    public void back(){
        finish();
    }

    /**
     * Builds the tab strip from titles, so it must run after initFragment has set them; tapping a
     * title selects that pager page.
     */
    private void initMagicIndicator4() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(mNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setPadding(PixelUtil.dp2px(16),0,PixelUtil.dp2px(16),0);
                titleView.setText(titles[index]);
                titleView.setOnClickListener(view -> {
                    Tracker.onClick(view);
                    mViewPager.setCurrentItem(index);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);//静态变量
                linePagerIndicator.setLineWidth(PixelUtil.dp2px(20));
                linePagerIndicator.setColors(Color.parseColor("#F79200"));
                linePagerIndicator.setLineHeight(PixelUtil.dp2px(4));
                linePagerIndicator.setRoundRadius(PixelUtil.dp2px(2));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A blank ColorDrawable whose only size is a 5dp width spaces the titles apart.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(VideoTopicActivity.this, 5);
            }
        });


        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        // On each page change the indicator animates to the new tab (300ms with overshoot), the
        // titles are rebound and the count line switches to the selected tab's total.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
                mNavigatorAdapter.notifyDataSetChanged();
                setVideoCountText();
            }
        });
    }

    /**
     * Stores the count in the slot for the tab the event names; any event that is neither latest
     * nor hot is taken as the vote tab.
     */
    @Subscriber
    public void onEvent(VideoCountEvent videoCountEvent){
        if (videoCountEvent.isLatest()){
            mLatestVideoCount = videoCountEvent.count;
        }else if (videoCountEvent.isHot()){
            mHotVideoCount = videoCountEvent.count;
        }else {
            mVoteVideoCount = videoCountEvent.count;
        }
        setVideoCountText();
        setVisible();
    }

    /**
     * Item 0 shows the latest count and item 1 the hot count, each after the topic's views; any
     * other item (the vote tab) hides the line, though its text is still updated. It reads
     * topicVideo.tag, so it needs the detail to be loaded.
     */
    private void setVideoCountText(){
        if (mViewPager.getCurrentItem() == 0){
            mVideoCount.setVisibility(View.VISIBLE);
            mVideoCount.setText(String.format("%s  %d个视频",topicVideo.tag.views, mLatestVideoCount));
        }else if (mViewPager.getCurrentItem() == 1){
            mVideoCount.setVisibility(View.VISIBLE);
            mVideoCount.setText(String.format("%s  %d个视频",topicVideo.tag.views, mHotVideoCount));
        }else {
            mVideoCount.setVisibility(View.INVISIBLE);
            mVideoCount.setText(String.format("%s  %d个视频",topicVideo.tag.views, mVoteVideoCount));
        }
    }

    /********************************事件*********************/

    @OnClick(R.id.add)
    public void add() {
        ShortVideoTracker.trackVideoAddClick(18);
        // Without a valid login the user is sent to LoginActivity and no dialog opens; otherwise
        // the dialog gets the topic tag with its id reset to topicId.
        if (!LoginManager.getInstance().isLoginValid()) {
            LoginActivity.launch(this);
        }else {

            VideoChooseDialog videoChooseDialog = VideoChooseDialog.create(this);
            topicVideo.tag.id = topicId;
            videoChooseDialog.setTopic(topicVideo.tag);
            videoChooseDialog.show();
        }
    }

    /**
     * Lets ShortVideoTracker rewrite each share URL for its channel using the current topicVideo.
     */
    private final IShareUrlConverter mShareUrlConverter = (url, channel) -> ShortVideoTracker.convertShareUrl(url, channel, topicVideo);
    @OnClick({R.id.share,R.id.share1})
    public void share(){
        // Sharing does nothing until the detail has loaded; the dialog is created on the first
        // share and reused after that.
        if (topicVideo == null){
            return;
        }
        if (shareDialog == null){
            shareDialog = ShareDialog.create(this);
        }
        CommonUtil.showShareDialog(this, shareDialog,
                topicVideo.tag.title,
                topicVideo.tag.img,
                topicVideo.tag.desc,
                topicVideo.tag.share_url,  topicVideo.tag.xcx_url,null, 0x5B, mShareUrlConverter);
    }
}
