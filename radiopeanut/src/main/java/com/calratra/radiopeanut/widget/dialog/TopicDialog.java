/*
 * Shows a bottom-anchored dialog with a topic's header (title, intro, counts, image) above two
 * pager tabs of PostTopicFragment lists for the same topic id. newInstance stores id and liveId as
 * arguments. onCreateView reads them and binds the views. onActivityCreated sizes the window,
 * builds the pager and tabs, and asks InteractivePresent for the topic detail. handleMessage then
 * fills the header and caches the detail that the send-poster click needs.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicDetailEntity;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.SendPosterActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.PostTopicFragment;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.Spanny;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.IView;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Implements IView so InteractivePresent can reply through handleMessage, showMessage and
 * stateError; only handleMessage acts on what it receives, and the other two are left empty.
 */
public class TopicDialog extends DialogFragment implements IView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.viewsTv)
    TextView viewsTv;
    @BindView(R.id.tv_expand)
    TextView tvExpand;
    @BindView(R.id.showImg)
    ImageView showImg;
    @BindView(R.id.pre_tab_layout)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    /**
     * Topic id from the arguments, passed to both pages and to the detail request; it stays 0 if
     * no arguments were set.
     */
    private long id;
    private String liveId;
    /**
     * Read only in onViewCreated, so setPageTrackParams must be called before that point or null
     * reaches TrackParamUtil.setTrackNode.
     */
    private PageTrackParams mPageTrackParams;

    /**
     * Arguments travel in a Bundle so they survive the fragment being recreated; getArgs reads
     * them back under the same "id" and "liveId" keys.
     */
    public static TopicDialog newInstance(long id, String liveId) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putString("liveId", liveId);
        TopicDialog fragment = new TopicDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setPageTrackParams(PageTrackParams pageTrackParams) {
        mPageTrackParams = pageTrackParams;
    }

    private void getArgs() {
        if (getArguments() != null) {
            id = getArguments().getLong("id");
            liveId = getArguments().getString("liveId");
        }
    }

    private InteractivePresent mPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read first so id and liveId are ready when onActivityCreated builds the
        // pages and requests the detail.
        getArgs();
        View view = inflater.inflate(R.layout.dialog_topic, container, false);
        // Fills the @BindView fields and attaches the @OnClick handler; every view touched later
        // depends on this call.
        ButterKnife.bind(this, view);
        // Unregistered in onDestroy rather than when the view goes away, so the registration lasts
        // as long as the fragment.
        EventBusManager.getInstance().register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackParamUtil.setTrackNode(this, mPageTrackParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = PixelUtil.getScreenWidth(getContext());
        // Multiplying before dividing keeps the fraction: a 1920 px screen gives 1920 * 2 / 3 =
        // 1280 px, while 2 / 3 in integer arithmetic alone would be 0.
        lp.height = PixelUtil.getScreenHeight(getContext()) * 2 / 3;
        getDialog().getWindow().setAttributes(lp);
        // A transparent window background leaves only the layout's own background visible behind
        // the content.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Page order must match the titles array in initMagicIndicator, since tab index and page
        // index are the same number; both pages get the same topic id.
        List<BaseFragment> pages = new ArrayList<>();
        pages.add(PostTopicFragment.newInstance(0, id));
        pages.add(PostTopicFragment.newInstance(1, id));
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(mainPagerAdapter);

        // Runs after setAdapter because each title view reads viewPager.getCurrentItem() when it
        // is built.
        initMagicIndicator();
        if (mPresenter == null) {
            mPresenter = new InteractivePresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
        }
        // Message.obtain(this) makes this dialog the receiver; handleMessage acts only on a
        // message whose what is 1001.
        mPresenter.getTopicDetail(Message.obtain(this), id);

        //setOutlineProvider 需要 API 21 及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            app_bar_layout.setOutlineProvider(null);
            mCollapsingToolbarLayout.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
    }

    /**
     * The current item's title gets FakeBoldSpan in 0xFFFFAF00 and the other one 0xFF646464,
     * decided only when a title is built. The page listener therefore rebuilds the titles after
     * each change, and FragmentContainerHelper moves the line indicator over 300 ms with an
     * overshoot.
     */
    private void initMagicIndicator() {
        String[] titles = new String[]{"最新", "最热"};
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        final CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setPadding(PixelUtil.dp2px(38), 0, PixelUtil.dp2px(38), 0);
                colorTransitionPagerTitleView.setTextSize(16);
                // Without the notifyDataSetChanged in onPageSelected, the colours would stay as
                // they were first built.
                if (index == viewPager.getCurrentItem()) {
                    colorTransitionPagerTitleView.setText(new Spanny(titles[index], new FakeBoldSpan(0xFFFFAF00)));
                } else {
                    colorTransitionPagerTitleView.setText(new Spanny(titles[index], new FakeBoldSpan(0xFF646464)));
                }
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(PixelUtil.dp2px(20));
                linePagerIndicator.setColors(getResources().getColor(R.color.app_main_color));
                linePagerIndicator.setLineHeight(PixelUtil.dp2px(4));
                linePagerIndicator.setRoundRadius(PixelUtil.dp2px(2));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // handlePageSelected animates the indicator; notifyDataSetChanged then rebuilds
                // the titles so the new page's title gets the highlight span.
                fragmentContainerHelper.handlePageSelected(position);
                navigatorAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.img_send_poster, R.id.tv_expand})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_send_poster:
                if (this.topicEntity == null) {
                    break;
                }
                TopicEntity topicEntity = new TopicEntity();
                topicEntity.setId(id);
                // this.topicEntity is only set after message 1001 arrives. A tap before then
                // does nothing. Only id and title are copied into the TopicEntity that is
                // passed on.
                topicEntity.setTitle(this.topicEntity.getTitle());
                // Tracked before the login check, so the event is recorded whether the poster
                // screen or the login screen opens.
                InteractiveTracker.trackAddPostEnter(15);
                // Without a valid login only LoginActivity opens; nothing here reopens the poster
                // screen after login.
                if (LoginManager.getInstance().isLoginValid()) {
                    SendPosterActivity.launch(getContext(), topicEntity, 0, liveId);
                } else {
                    LoginActivity.launch(getContext());
                }
                break;
            case R.id.tv_expand:
                // The selected flag is the expanded state: selected removes the line limit,
                // unselected clips the intro to 3 lines, the same threshold needShowExpand uses.
                tvExpand.setSelected(!tvExpand.isSelected());
                if (tvExpand.isSelected()) {
                    tvExpand.setText("收起");
                    tvContent.setMaxLines(Integer.MAX_VALUE);
                } else {
                    tvExpand.setText("展开");
                    tvContent.setMaxLines(3);
                }
                break;
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void stateError() {

    }

    private TopicDetailEntity topicEntity;

    /**
     * The detail is stored in the field before the null check, so a null payload also clears any
     * earlier detail and leaves the send-poster button inert.
     */
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1001:
                topicEntity = (TopicDetailEntity) message.obj;
                if (topicEntity == null) {
                    return;
                }
                tvTitle.setText(topicEntity.getTitle());
                tvContent.setText(topicEntity.getIntro());
                // Counts are joined by two spaces; views 120 and sum 8 give "120  8".
                viewsTv.setText(topicEntity.views + "  " + topicEntity.sum);
                tvExpand.setVisibility(needShowExpand(topicEntity.getIntro(), tvExpand) ? View.VISIBLE : View.GONE);
                // TextUtils.isEmpty treats null and "" alike, and both fall back to the bundled
                // default image.
                if (!TextUtils.isEmpty(topicEntity.getImage())) {
                    new ImageManager(getContext()).ShowImage(topicEntity.getImage(), showImg);
                } else {
                    showImg.setImageResource(R.mipmap.app_default);
                }
                break;
        }
    }

    /**
     * Counts wrapped lines with the view's paint over the screen width minus 64 dp; a 1080 px
     * screen at 3x density gives 1080 - 192 = 888 px. Four or more lines returns true.
     */
    private boolean needShowExpand(String text, TextView textView) {
        int lineNumbers = CommonUtil.getLineNumbers(text, textView.getPaint(), PixelUtil.getScreenWidth(getContext()) - PixelUtil.dp2px(64));
        return lineNumbers > 3;
    }


    /**
     * Forwards every result, whatever its request code, to Tencent.onActivityResultData with the
     * shared QQUiListener instance.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
    }

    /**
     * Wrapped streams are scoped to a LifecycleOwner whose lifecycle always reports RESUMED and
     * ignores observers, with ON_DESTROY as the end event; the dialog's own lifecycle is not
     * consulted.
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(new LifecycleOwner() {
            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return new Lifecycle() {
                    @Override
                    public void addObserver(@NonNull LifecycleObserver observer) {

                    }

                    @Override
                    public void removeObserver(@NonNull LifecycleObserver observer) {

                    }

                    @Override
                    public State getCurrentState() {
                        return State.RESUMED;
                    }
                };
            }
        }, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }
}
