/*
 * Shows one discussion topic: it reads the topic id from the launching intent, asks the presenter
 * for the topic detail, and fills the collapsing header when handleMessage receives the result.
 * Below the header, a ViewPager holds two PostTopicFragment pages for the same id, and a
 * MagicIndicator tab strip switches between them. The loaded topicEntity is shared state that
 * sharing, the share-URL converter, page tracking and the poster button read later, so each of
 * them sees null until the detail has arrived. Share reporting is split across share() and two
 * event-bus subscribers, which are linked by the isShowTopic flag.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.provider.IShareUrlConverter;
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicDetailEntity;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.PostTopicFragment;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.calratra.radiopeanut.widget.magic.ColorPagerTitleView;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.simple.eventbus.Subscriber;

public class TopicDetailActivity extends BaseActivity<InteractivePresent> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.viewsTv)
    TextView viewsTv;
    @BindView(R.id.tv_expand)
    TextView tvExpand;
    @BindView(R.id.fl_header)
    View flHeader;
    @BindView(R.id.view_head)
    View viewHead;
    @BindView(R.id.view_head2)
    View viewHead2;
    @BindView(R.id.topicImg)
    ImageView imgTopHeader;
    @BindView(R.id.showImg)
    ImageView showImg;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.pre_tab_layout)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.pre_tv_title)
    TextView tvHead;
    /**
     * Topic id from the "value_1" intent extra, or 0 when the extra is absent; it is passed to the
     * presenter and to both fragments.
     */
    private long id;
    /**
     * Null until handleMessage stores the presenter's result.
     */
    private TopicDetailEntity topicEntity;
    /**
     * Created on the first share attempt with a loaded topic and reused on later shares.
     */
    private ShareDialog mShareDialog;
    // set when a share is started from this page, cleared on share result or cancel
    public boolean isShowTopic;

    /**
     * Reports a share to the presenter only when this page has set isShowTopic, then clears the
     * flag so a repeated event for the same share is not counted twice.
     */
    @Subscriber(tag = "17")
    public void onShareEvent(String tag) {
        if (isShowTopic) {
            CommonParam commonParam = new CommonParam();
            commonParam.put("cid", id);
            commonParam.put("type", 200);
            mPresenter.addNewsShare(Message.obtain(this), commonParam);
            isShowTopic = false;
        }
    }

    /**
     * Clearing the flag here keeps a later share event from being reported for a share that was
     * cancelled.
     */
    @Subscriber(tag = "64")
    public void onShareCancleEvent(String tag) {
        isShowTopic = false;
    }

    public static void launch(Context context, long id) {
        launch(context, id, null);
    }

    /**
     * Ids below 1 (for example 0 or -5) start nothing. The bundle is carried under "extra_type"
     * and read back in initView as the referring page's tracking params.
     */
    public static void launch(Context context, long id, Bundle bundle) {
        if (id < 1) {
            return;
        }
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("value_1", id);
        intent.putExtra("extra_type", bundle);
        context.startActivity(intent);
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        shortToast(message);
    }

    /**
     * The flag is set before the null check, so it is raised even when the topic has not loaded
     * yet and no dialog appears.
     */
    @OnClick({R.id.share, R.id.share1})
    public void share() {
        Constants.TRACK_CONTENT_TYPE = "话题";
        isShowTopic = true;
        if (topicEntity != null) {
            if (mShareDialog == null) {
                mShareDialog = ShareDialog.create(this);
            }
            CommonUtil.showShareDialog1(this, mShareDialog, topicEntity.getTitle(), topicEntity.getImage(), topicEntity.getIntro(), topicEntity.share_url, topicEntity.xcx_url, null, 22, topicEntity.share_image, mShareUrlConverter);
        }
    }

    /**
     * Registers the header fade and starts the detail request; the result comes back through
     * handleMessage.
     */
    public void initHeaderView() {
        ImmersionBar.setStatusBarView(this, viewHead2);
        // fade in the collapsed header as the app bar scrolls
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Maps scroll distance to 0..255. With a total scroll range of 300 and an offset
                // of -150, 150/300*255 = 127.5, which truncates to 127 and gives an alpha of about
                // 0.498. The header is opaque when the bar is fully collapsed and transparent when
                // it is fully expanded.
                int alpha = (int) (Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange() * 255);
                flHeader.setAlpha(alpha * 1f / 255);
            }
        });
        mPresenter.getTopicDetail(Message.obtain(this), id);
    }

    private final PageTrackParams mPageParams = PageTrackParams.getParams(18);

    @Override
    public void initData(Bundle savedInstanceState) {
        TrackParamUtil.setTrackNode(this, mPageParams);
        initHeaderView();
        List<BaseFragment> fragments = new ArrayList<>();
        // Page order must match the tab titles in initMagicIndicator: index 0 is the first tab and
        // index 1 the second.
        fragments.add(PostTopicFragment.newInstance(0, id));
        fragments.add(PostTopicFragment.newInstance(1, id));
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        initMagicIndicator();
        // Outline providers exist from API 21. The app bar gets no outline, so it casts no shadow,
        // while the collapsing layout uses its bounds as its outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAppBarLayout.setOutlineProvider(null);
            mCollapsingToolbarLayout.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AliQtTracker.onPageStart("hs_topic_detail_page");
        // The detail request may still be pending here, leaving topicEntity null; handleMessage
        // tracks the page again once the topic loads.
        InteractiveTracker.trackTopicPage(mReferPage.getSource(), topicEntity);
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("hs_topic_detail_page");
        super.onPause();
    }

    private void setAlpha(float alpha) {
        if (alpha >= 0.9) {
            flHeader.setAlpha(1);
        } else {
            flHeader.setAlpha(alpha);
        }
    }

    private PageTrackParams mReferPage;

    @Override
    public int initView(Bundle savedInstanceState) {
        // Sets the id and referrer params that initData, onResume and handleMessage rely on, then
        // returns the layout to inflate.
        id = getIntent().getLongExtra("value_1", 0);
        mReferPage = PageTrackParams.getParams(getIntent().getBundleExtra("extra_type"));
        return R.layout.activity_topic_detail_new;
    }


    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(Message message) {
        // Only a message with arg1 2 and what 1001 is handled, and it carries either a
        // TopicDetailEntity or null.
        switch (message.arg1) {
            case 2:
                switch (message.what) {
                    case 1001:
                        topicEntity = (TopicDetailEntity) message.obj;
                        if (topicEntity == null) {
                            // With no topic data the header is shown as it is and the text fields
                            // stay unset.
                            flHeader.setVisibility(View.VISIBLE);
                        } else {
                            InteractiveTracker.trackTopicPage(mReferPage.getSource(), topicEntity);
                            tvTitle.setText(topicEntity.getTitle());
                            tvHead.setText(topicEntity.getTitle());
                            tvContent.setText(topicEntity.getIntro());
                            viewsTv.setText(topicEntity.views + "  " + topicEntity.sum);
                            // The expand toggle appears only when the intro needs more than three
                            // lines; onViewClicked collapses tvContent back to three lines.
                            tvExpand.setVisibility(needShowExpand(topicEntity.getIntro(), tvExpand) ? View.VISIBLE : View.GONE);
                            if (!TextUtils.isEmpty(topicEntity.getImage())) {
                                new ImageManager(this).ShowImage(topicEntity.getImage(), showImg);
                            } else {
                                showImg.setImageResource(R.mipmap.app_default);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private boolean needShowExpand(String content, TextView textView) {
        Log.e("tag", "-------------need " + content);
        // Measures the content with the TextView's paint at screen width minus 64dp. For example,
        // 4 measured lines returns true and 3 returns false.
        return CommonUtil.getLineNumbers(content, textView.getPaint(), PixelUtil.getScreenWidth(this) - PixelUtil.dp2px(64)) > 3;
    }

    @OnClick({R.id.iv_back1, R.id.img_send_poster, R.id.tv_expand})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back1:
                onBackPressed();
                break;
            case R.id.tv_expand:
                // The selected state doubles as the expanded flag: selected shows every line, and
                // unselected limits the text to three lines, matching the threshold in
                // needShowExpand.
                tvExpand.setSelected(!tvExpand.isSelected());
                if (tvExpand.isSelected()) {
                    tvExpand.setText("收起");
                    tvContent.setMaxLines(Integer.MAX_VALUE);
                } else {
                    tvExpand.setText("展开");
                    tvContent.setMaxLines(3);
                }
                break;
            case R.id.img_send_poster:
                InteractiveTracker.trackAddPostEnter(18);
                // Without a valid login the user goes to LoginActivity instead of the poster
                // screen.
                if (LoginManager.getInstance().isLoginValid()) {
                    SendPosterActivity.launch(this, new TopicEntity(topicEntity), 0);
                } else {
                    LoginActivity.launch(this);
                }
                break;
        }
    }

    /**
     * Builds a two-tab strip with equal title weights and a line indicator; tapping a tab drives
     * the ViewPager, and pager changes update the strip.
     */
    private void initMagicIndicator() {
        final String[] titles = {"最新", "最热"};

        CommonNavigator commonNavigator = new CommonNavigator(this);
        CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorPagerTitleView simplePagerTitleView = new ColorPagerTitleView(context);
                simplePagerTitleView.setPadding(PixelUtil.dp2px(38), 0, PixelUtil.dp2px(38), 0);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // A tab tap moves the pager, and the pager listener below then updates the
                        // indicator.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 20dp line whatever the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(PixelUtil.dp2px(20));
                indicator.setColors(getResources().getColor(R.color.app_main_color));
                indicator.setLineHeight(PixelUtil.dp2px(4));
                indicator.setRoundRadius(PixelUtil.dp2px(2));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1f;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The helper animates the indicator on page changes with a 300 ms overshoot.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2));
        fragmentContainerHelper.setDuration(300);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Forwards pager changes to the indicator and rebuilds the title views.
                fragmentContainerHelper.handlePageSelected(position);
                navigatorAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the Tencent SDK so that QQ callbacks reach QQUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
    }

    @Override
    public boolean useEventBus() {
        // Returning true lets the @Subscriber methods above receive share events.
        return true;
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    /**
     * Reads topicEntity when it is called rather than when it is created, so a share uses the
     * topic that has loaded.
     */
    private final IShareUrlConverter mShareUrlConverter = (shareUrl, originUrl) -> InteractiveTracker.convertShareUrl(shareUrl, originUrl, topicEntity);
}
