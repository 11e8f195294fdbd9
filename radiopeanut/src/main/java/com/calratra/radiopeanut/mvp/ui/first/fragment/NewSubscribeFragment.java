/*
 * Builds the subscription channel page: three shortcut buttons, a horizontal rank strip, and a
 * two-page pager with a tab indicator. initVariables reads the Channel passed through newInstance.
 * initData wires the click handlers, which log a tracking event before opening their screens. It
 * then fills the pager with an article page built from that channel and a music page, and requests
 * the hot subscription data. handleMessage takes the rank part of that reply and shows the strip
 * only when the rank list has items. The tab titles and pager pages are matched by index, so their
 * order must stay aligned.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.appbar.AppBarLayout;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.Channel;
import com.calratra.radiopeanut.mvp.modle.info.RankItem;
import com.calratra.radiopeanut.mvp.modle.info.RecommendList;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.first.activity.ApplySubActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.MySubActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.NewAllSubActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.SubHomeActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.SubRankActivity;
import com.calratra.radiopeanut.mvp.ui.first.adapter.RankAdapter;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.widget.magic.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class NewSubscribeFragment extends BaseChannelFragment<IndexPresent> {
    @BindView(R.id.applySubLayout)
    View applySubLayout;
    @BindView(R.id.mySubLayout)
    View mySubLayout;
    @BindView(R.id.allSubLayout)
    View allSubLayout;
    @BindView(R.id.rankRv)
    RecyclerView rankRv;
    @BindView(R.id.hot_rank_header)
    View mRankHeader;
    @BindView(R.id.pre_pager)
    ViewPager viewPager;
    @BindView(R.id.pager_tab)
    MagicIndicator magicIndicator;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.rankTv)
    TextView rankTv;
    /**
     * Argument keys written by newInstance. initVariables reads back only EXTRA_CHANNEL.
     */
    public static final String EXTRA_CHANNEL_ID = "extra_channel_id";
    public static final String EXTRA_CHANNEL = "extra_channel";
    Channel mChannel;
    RankAdapter rankAdapter;

    /**
     * No action is taken when onRefresh is called.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_subscribe, null);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Asks the presenter for hot subscription data with empty parameters. handleMessage reads the
     * reply as a RecommendList when arg1 is 11.
     */
    private void reqData() {

        mPresenter.getHotSubscribe(Message.obtain(this), new CommonParam());

    }

    /**
     * Always returns 0; the channel id saved by newInstance is not read here.
     */
    @Override
    public int getChannelId() {
        return 0;
    }

    /**
     * The channel is stored both as its id and as a Parcelable. It must not be null, since getId
     * is called on it.
     */
    public static NewSubscribeFragment newInstance(Channel channel) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_CHANNEL_ID, channel.getId());
        args.putParcelable(EXTRA_CHANNEL, channel);
        NewSubscribeFragment fragment = new NewSubscribeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVariables(Bundle arguments) {
        super.initVariables(arguments);
        // This channel is later handed to the article page built in initData.
        mChannel = arguments.getParcelable(EXTRA_CHANNEL);
    }

    @Override
    public void initData() {

        // setOutlineProvider exists only from Lollipop on. A null provider gives the app bar no
        // outline, so it casts no elevation shadow.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            app_bar_layout.setOutlineProvider(null);
        }
        mySubLayout.setOnClickListener(v -> {
            Tracker.onClick(v);
            //用户点击顶部tab第二层点击“我的订阅”，触发该事件
            String top_layer = TinyPref.getInstance().getString("pre_main_tab_click","首页");
            String sub_layer = TinyPref.getInstance().getString("pre_homepage_top_tab_click");
            AliQtTracker.trackHpButtonClick(top_layer, sub_layer, "我的订阅");
            // My subscriptions needs a valid login; without one, the login screen opens in its
            // place.
            if (LoginManager.getInstance().isLoginValid()) {
                startActivity(new Intent(getActivity(), MySubActivity.class));

            } else {
                LoginActivity.launch(getActivity());
            }

        });
        applySubLayout.setOnClickListener(v -> {
            Tracker.onClick(v);
            String top_layer = TinyPref.getInstance().getString("pre_main_tab_click","首页");
            String sub_layer = TinyPref.getInstance().getString("pre_homepage_top_tab_click");
            AliQtTracker.trackHpButtonClick(top_layer, sub_layer, "申请入驻");
            // The apply screen has the same login gate. The all-subscriptions button below has
            // none.
            if (LoginManager.getInstance().isLoginValid()) {

                startActivity(new Intent(getActivity(), ApplySubActivity.class));
            } else {
                LoginActivity.launch(getActivity());
            }
        });


        allSubLayout.setOnClickListener(v -> {
            Tracker.onClick(v);
            String top_layer = TinyPref.getInstance().getString("pre_main_tab_click","首页");
            String sub_layer = TinyPref.getInstance().getString("pre_homepage_top_tab_click");
            AliQtTracker.trackHpButtonClick(top_layer, sub_layer, "更多内容");
            startActivity(new Intent(getActivity(), NewAllSubActivity.class));
        });
        // The rank strip scrolls horizontally.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rankRv.setLayoutManager(manager);
        rankAdapter = new RankAdapter(getContext());
        rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RankItem item = rankAdapter.getItem(position);

                // Opens the home page of the item's media user. The numeric userid becomes a
                // string by concatenation, and 0 is passed as the third argument.
                SubHomeActivity.luanchActivity(getActivity(), item.media_user.userid + "", 0);
            }
        });
        rankRv.setAdapter(rankAdapter);
        rankTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                startActivity(new Intent(getActivity(), SubRankActivity.class));
            }
        });
        // Page order must match the title order passed to initMagicIndicator. Index 0 is the
        // article page built with the channel, and index 1 is the music page.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(SubscribeFragment.newInstance(mChannel));
        fragments.add(new SubMusicFragment());
        // getChildFragmentManager makes this fragment, not the activity, own the pages.
        MainPagerAdapter adapter = new MainPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        initMagicIndicator(new String[]{"热门文章", "热门单曲"});
        // Requested last, after rankAdapter exists, because handleMessage fills that adapter.
        reqData();
    }


    /**
     * The tab count comes from mDataList's length, and a null array gives zero tabs.
     */
    private void initMagicIndicator(final String[] mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);

        commonNavigator.disChildView(true);
        // Adds 8 dp of padding at both ends of the tab row.
        commonNavigator.setRightPadding(PixelUtil.dp2px(8));
        commonNavigator.setLeftPadding(PixelUtil.dp2px(8));

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList[index]);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // Tapping a title moves the pager to the same index, so titles and pages
                        // must line up.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 28 dp width instead of matching the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 28));
                // The radius is far above the 4 dp line height, and drawn round rects clamp it, so
                // the line gets fully rounded ends.
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#FFAF00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // ViewPagerHelper.bind forwards the pager's scroll and selection events to the indicator,
        // so the line follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this.getActivity()));
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Only a message with what 1001 and arg1 11 is handled. Any other message changes nothing.
        if (msg.what == 1001) {
            switch (msg.arg1) {
                case 11:
                    RecommendList list = (RecommendList) msg.obj;

                    List<RankItem> data = list.rank_list;
                    // Header and strip are hidden first, so they stay hidden unless the rank list
                    // has items.
                    mRankHeader.setVisibility(View.GONE);
                    rankRv.setVisibility(View.GONE);
                    if (data == null || data.isEmpty()) {
                        //不显示
                        mRankHeader.setVisibility(View.GONE);
                        rankRv.setVisibility(View.GONE);
                    } else {
                        mRankHeader.setVisibility(View.VISIBLE);
                        rankRv.setVisibility(View.VISIBLE);
                        // Example: a rank_num of 12 gives the text 第12期完整榜单.
                        rankTv.setText("第" + list.rank_num + "期完整榜单");
                        // The full rank list replaces whatever the adapter held before.
                        rankAdapter.setNewData(list.rank_list);
                    }
                    break;
                default:break;
            }
        }
    }
}
