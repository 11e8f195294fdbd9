/*
 * Builds the home screen from a channel list: initData wires the header buttons and calls
 * reqChannels, which shows the progress view and asks IndexPresent for the channels, and
 * handleMessage passes a good answer to showChannels. showChannels is the one place that refills
 * mChannels and rebuilds both the ViewPager's pages and the MagicIndicator's tabs, so pager and
 * tabs always share one list and one order. The event bus subscriber reuses it when the channel
 * choice changes, then moves to the chosen page. The user's head is redrawn on every onResume, and
 * the public colour and arc methods only change header views.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.modle.info.CateChannels;
import com.calratra.radiopeanut.mvp.modle.info.Channel;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.MainActivity;
import com.calratra.radiopeanut.mvp.ui.activity.SearchActivity;
import com.calratra.radiopeanut.mvp.ui.activity.qr.CaptureActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.first.activity.ChannelSelectActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.HistoryActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MineActivity;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.guide.SmartGuide;
import com.calratra.radiopeanut.util.guide.clip.ViewRectClip;
import com.calratra.radiopeanut.util.guide.face.IntroPanel;
import com.calratra.radiopeanut.util.guide.layer.GuidView;
import com.calratra.radiopeanut.util.guide.util.SmartUtils;
import com.calratra.radiopeanut.widget.arclayout.ArcLayout;
import com.calratra.radiopeanut.widget.magic.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.simple.eventbus.Subscriber;

/**
 * The home tab: a header with the user's head (the way into the Mine area), search, listen (the history), scan and
 * the channel choice; under it one page per home channel from channel/getList (the app's own channel its subscribe page, a web
 * channel its page, the others their card list). The first card's banner colours the header while the list is at its top (NewsChildFragment calls
 * changeColor and setArcVisible).
 */
public class IndexFragment extends SimpleFragment<IndexPresent> {
    /**
     * These views are used without null checks in initData and the handlers, so they must already
     * be bound when initData runs; only showUser and showAbsPosLayer check for null.
     */
    ViewPager fragmentPager;
    View progress;
    View error;
    View mToolbar;
    MagicIndicator indicator;
    View imBg;
    View imgBg1;
    View redView;
    ImageView headImg;
    View unlogin;
    View msgRed;
    View headLayout;
    ArcLayout arcView;
    View bgView;
    ImageView listenImg;
    ImageView searchImg;
    ImageView scanImg;
    View searchLayout;
    ImageView channelSelectImg;
    TextView searchTv;

    /**
     * The channels shown now, in tab order: index i is page i of fragmentPager and tab i of the
     * indicator, which is why the pager's current item is used to index it.
     */
    private final List<Channel> mChannels = new ArrayList<>();

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_index, container, false);
    }

    /**
     * Wires the header clicks and sends the first channel request; the error view doubles as the
     * retry button.
     */
    @Override
    public void initData() {
        // the Mine area (PersonalFragmentNew) shows its own logged-out state and log-in entry
        headLayout.setOnClickListener(v -> startActivity(new Intent(getActivity(), MineActivity.class)));
        // the scanner as the 互动 tab opens it (once the camera may be used); what the user listened to (浏览历史), after a log-in
        scanImg.setOnClickListener(v -> {
            // When the camera permission is missing this tap only requests it, with request code
            // 2; CaptureActivity is launched from here only when the permission is already
            // granted.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
            } else {
                CaptureActivity.launch(getActivity());
            }
        });
        listenImg.setOnClickListener(v -> {
            // History opens only with a valid log-in; otherwise the tap goes to the log-in screen
            // instead.
            if (LoginManager.getInstance().isLoginValid()) {
                startActivity(new Intent(getActivity(), HistoryActivity.class));
            } else {
                LoginActivity.launch(getActivity());
            }
        });
        // Retries the same request initData makes, which hides the error view again before showing
        // progress.
        error.setOnClickListener(v -> reqChannels());
        reqChannels();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing in onResume picks up a log-in or log-out made on another screen while this
        // fragment was paused.
        showUser();
    }

    /** The head of the logged-in user, or the log-in mark. */
    private void showUser() {
        // Guards against a call while the views are not bound yet; the next onResume draws the
        // head.
        if (headImg == null) {
            return;
        }
        // A stored user is used only while the log-in is still valid, so an expired session shows
        // the logged-out mark.
        User user = LoginManager.getInstance().isLoginValid() ? LoginManager.getInstance().getUser() : null;
        unlogin.setVisibility(user == null ? View.VISIBLE : View.GONE);
        // A logged-in user without a picture gets the same default icon as a logged-out one; only
        // a non-empty picture URL is loaded, cropped to a circle.
        if (user != null && !TextUtils.isEmpty(user.image)) {
            Glide.with(this).load(user.image).apply(RequestOptions.circleCropTransform()).into(headImg);
        } else {
            headImg.setImageResource(R.mipmap.icons_voice);
        }
    }

    private void reqChannels() {
        // Hiding the error view first keeps error and progress from showing together on a retry.
        error.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        // The answer comes back through handleMessage, since the Message is obtained with this
        // fragment as its target.
        mPresenter.reqChannleList(Message.obtain(this));
    }

    public void onViewClick(View view) {
        if (view.getId() == R.id.rl_search) {
            SearchActivity.launchActivity(getActivity(), 0);
        } else if (view.getId() == R.id.channelSelectImg) {
            // the channel shown now, which the choice screen marks and home opens again after saving
            Intent intent = new Intent(getActivity(), ChannelSelectActivity.class);
            // The check covers the time before the channels load, when mChannels is empty; the
            // choice screen then opens without extra_id.
            if (fragmentPager.getCurrentItem() < mChannels.size()) {
                intent.putExtra("extra_id", mChannels.get(fragmentPager.getCurrentItem()).getId());
            }
            startActivity(intent);
        }
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Only messages with arg1 equal to 1 are handled; any other leaves the progress view as it
        // is.
        if (message.arg1 != 1) {
            return;
        }
        progress.setVisibility(View.GONE);
        // Code 1001 with an object is success; any other outcome shows the error view only when
        // nothing is on screen yet, so a failed reload keeps the channels already shown.
        if (message.what == 1001 && message.obj != null) {
            showChannels(((CateChannels) message.obj).getShow());
        } else if (mChannels.isEmpty()) {
            error.setVisibility(View.VISIBLE);
        }
    }

    private void showChannels(List<Channel> channels) {
        // Clearing first makes every call a full replacement; a null list leaves no channels, so
        // no pages and no tabs.
        mChannels.clear();
        if (channels != null) {
            mChannels.addAll(channels);
        }
        List<BaseFragment> fragments = new ArrayList<>();
        for (Channel channel : mChannels) {
            // isCustom wins over a URL; of the rest, an empty url gives the card list and any
            // other url its web page, e.g. a non-custom channel with url "" gets
            // NewsChildFragment.
            if (channel.isCustom()) {
                fragments.add(NewSubscribeFragment.newInstance(channel));
            } else if (TextUtils.isEmpty(channel.url)) {
                fragments.add(NewsChildFragment.newInstance(channel));
            } else {
                fragments.add(WebPageFragment.newInstance(channel.url));
            }
        }
        // A new adapter holding new fragments replaces all pages on every call, so any page
        // position has to be chosen after this call, as onChannelsChosen does.
        fragmentPager.setAdapter(new MainPagerAdapter(getChildFragmentManager(), fragments));
        // Keeps one page on each side of the current one alive.
        fragmentPager.setOffscreenPageLimit(1);
        CommonNavigator navigator = new CommonNavigator(getActivity());
        // The navigator reads mChannels directly rather than a copy, so tab count and titles match
        // the pages only while mChannels changes only through showChannels.
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mChannels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setText(mChannels.get(index).getName());
                // Each title captures its own index, so tapping it moves the pager to that page.
                title.setOnClickListener(v -> fragmentPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator line = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below instead of the
                // title's width.
                line.setMode(LinePagerIndicator.MODE_EXACTLY);
                line.setLineHeight(UIUtil.dip2px(context, 3));
                line.setLineWidth(UIUtil.dip2px(context, 20));
                line.setColors(Color.parseColor("#FFAF00"));
                return line;
            }
        });
        indicator.setNavigator(navigator);
        // Makes the indicator follow the pager's scrolling and page selection, and must come after
        // the navigator is set.
        ViewPagerHelper.bind(indicator, fragmentPager);
    }

    @Override
    public boolean useEventBus() {
        // Registers the fragment on the event bus; without it onChannelsChosen is never called.
        return true;
    }

    /** The channels the user chose on ChannelSelectActivity, in their order, opened at the one picked there. */
    @Subscriber
    public void onChannelsChosen(CateChannels channels) {
        // Rebuilds the pages first, since the loop below looks for the chosen id in the new
        // mChannels.
        showChannels(channels.getShow());
        for (int i = 0; i < mChannels.size(); i++) {
            // The loop has no break, so with repeated ids the last match wins; with no match the
            // pager keeps the position showChannels left it at.
            if (mChannels.get(i).getId() == channels.currentId) {
                fragmentPager.setCurrentItem(i, false);
            }
        }
    }

    /** The header colour from the top banner (#rrggbb); the second colour is the arc under it. */
    public void changeColor(String color, String arcColor) {
        // If either string is null or not a colour, the catch repaints only the header with tab_on
        // and bgView keeps its old colour; e.g. a valid color with arcColor null first paints the
        // header, then replaces it with tab_on.
        try {
            imBg.setBackgroundColor(Color.parseColor(color));
            bgView.setBackgroundColor(Color.parseColor(arcColor));
        } catch (IllegalArgumentException | NullPointerException e) {
            imBg.setBackgroundResource(R.color.tab_on);
        }
    }

    /** 1 = a dark banner under the header (light header texts), 0 = the plain header. */
    public void changeColor(int colorDepth) {
        // Any value other than 1 gives the plain look, not just 0.
        int text = colorDepth == 1 ? Color.WHITE : getResources().getColor(R.color.text_gray);
        searchTv.setTextColor(text);
        imgBg1.setVisibility(colorDepth == 1 ? View.VISIBLE : View.GONE);
    }

    /** The arc under the header shows while the channel's list is at its top. */
    public void setArcVisible(int visibility) {
        arcView.setVisibility(visibility);
    }

    /** The first-start guide: the header's head, then MainActivity's tabs. */
    public void showAbsPosLayer() {
        // Needs the header bound and the fragment attached; otherwise it returns before the flag
        // is written, so the guide can still be shown later.
        if (headLayout == null || !isAdded()) {
            return;
        }
        // The first-start flag is written as false before the guide is built, so it is stored even
        // if the guide is never tapped.
        SPUtils.putAnyCommit("foshan_float_home", false);
        // The dim layer is black at half opacity (alpha 0x80), with a hole cut around headLayout
        // with 16dp corners and the picture set below it, 8dp lower.
        SmartGuide.newGuide(this)
                .initBaseColor(0x80000000)
                .newLayer("home1")
                .buildViewRectClip(new SmartGuide.ClipPositionBuilder<ViewRectClip>() {
                    @Override
                    public ViewRectClip buildTarget() {
                        return ViewRectClip.newClipPos().setDstView(headLayout).clipRadius(SmartUtils.dip2px(BaseApp.getInstance(), 16));
                    }
                })
                .buildIntroPanel(new SmartGuide.IntroPanelBuilder() {
                    @Override
                    public IntroPanel buildFacePanel() {
                        return IntroPanel.newIntroPanel(BaseApp.getInstance())
                                .setIntroBmp(R.mipmap.icon_float_home3)
                                .setAlign(SmartGuide.AlignX.ALIGN_LEFT, SmartGuide.AlignY.ALIGN_BOTTOM)
                                .setSize(PixelUtil.dp2px(160), PixelUtil.dp2px(120))
                                .setOffset(0, PixelUtil.dp2px(8));
                    }
                }).setOnGuidClickListener(new SmartGuide.OnGuidClickListener() {
            @Override
            public void introClicked(SmartGuide guide, GuidView dstView, String tag) {
                // A tap on the picture hands the same guide to MainActivity for its next step,
                // "home2"; outside MainActivity the guide just closes.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showStepNext(guide, "home2", 1, R.mipmap.icon_float_home3, -40);
                } else {
                    guide.dismiss();
                }
            }

            @Override
            public void clipClicked(SmartGuide guide, GuidView dstView, String tag) {
            }

            @Override
            public boolean emptyErrorClicked(SmartGuide guide) {
                return false;
            }
        }).show();
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }
}
