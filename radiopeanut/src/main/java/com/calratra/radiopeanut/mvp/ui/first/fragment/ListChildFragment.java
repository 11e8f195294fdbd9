/*
 * Shows one channel's categories as swipeable pages, with a title strip above them and
 * pull-to-refresh. initData reads the Channel from the arguments, attaches an empty pager adapter
 * and asks the presenter for the channel's column list by chan_id. The reply comes back through
 * handleMessage, which fills the adapter with one ListFragment per category and builds the title
 * strip. The titles list is shared: the strip's title factory appends to it, and change repaints
 * title backgrounds from it when a page is selected. Each pull-to-refresh sends the same request
 * again, and handleMessage ends the refresh animation on any reply.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.modle.info.Channel;
import com.calratra.radiopeanut.mvp.modle.info.ListCateItem;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.first.adapter.ChannelPagerAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ListChildFragment extends BaseChannelFragment<IndexPresent> implements IView {

    /**
     * Argument key for the channel's int id; getChannelId reads it when mChannel has not been read
     * yet.
     */
    public static final String EXTRA_CHANNEL_ID = "extra_channel_id";
    public static final String EXTRA_CHANNEL = "extra_channel";
    public static final int COUNT = 8;

    /**
     * Categories from the last successful reply; createChildFragment makes one page and one title
     * for each entry, in list order.
     */
    List<ListCateItem> cateChannels;
    /**
     * Title views in the order the strip asked for them; change looks them up by page position, so
     * the list must be created before the strip builds its titles.
     */
    List<SimplePagerTitleView> simplePagerTitleViews;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_main)
    ViewPager viewPager;
    @BindView(R.id.errorLayout)
    View error;
    @BindView(R.id.view_loading)
    View loadingView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private Channel mChannel;
    private ChannelPagerAdapter mChannelsAdapter;

    /**
     * Stores both the id and the whole Channel, so getChannelId can answer from the arguments
     * before initData has read the Channel.
     */
    public static ListChildFragment newInstance(Channel channel) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_CHANNEL_ID, channel.getId());
        args.putParcelable(EXTRA_CHANNEL, channel);
        ListChildFragment f = new ListChildFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_child, container, false);
    }

    @Override
    public void initData() {
        // Until this line runs, mChannel is null and getChannelId falls back to the int argument.
        mChannel = getArguments().getParcelable(EXTRA_CHANNEL);
        //使用getChildFragmentManager(),而不是getFragmentManger()
        mChannelsAdapter = new ChannelPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mChannelsAdapter);

        CommonParam commonParam = new CommonParam();
        commonParam.put("chan_id", getChannelId());
        // Request code 1 tags the request; the reply is handled in handleMessage.
        mPresenter.getListColumn(Message.obtain(this, 1), commonParam);

        // A refresh repeats the first request with a new parameter set, so a successful reply
        // rebuilds the pages and the strip.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                CommonParam commonParam = new CommonParam();
                commonParam.put("chan_id", getChannelId());
                mPresenter.getListColumn(Message.obtain(ListChildFragment.this, 1), commonParam);
            }
        });

    }



    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void setData(@Nullable Object data) {
        isPrepared();
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // The bound view fields are cleared when the view is unbound, so this check stops a late
        // reply from failing here; the refresh ends whatever the reply is.
        if(null!=refreshLayout){
            refreshLayout.finishRefresh();
        }
        switch (message.what) {
            // Only code 1001 with arg1 equal to 1 fills the pages; code 1001 with any other arg1
            // leaves the loading and error views as they are.
            case 1001:
                if (message.arg1 == 1) {
                    loadingView.setVisibility(View.GONE);
                    error.setVisibility(View.GONE);
                    cateChannels = (List<ListCateItem>) message.obj;
                    if (cateChannels != null && cateChannels.size() > 0) {
                        // Keeps every category page alive. For example, 5 categories give a limit
                        // of 5, so swiping back never recreates a page.
                        viewPager.setOffscreenPageLimit(cateChannels.size());
                        createChildFragment();
                    }
                }
                break;
            default:
                // Any other message code shows the error view in place of the spinner.
                error.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Builds the page fragments and title strings in one pass, so index i of the adapter matches
     * index i of the strip.
     */
    private void createChildFragment() {
        simplePagerTitleViews = new ArrayList<>();
        List<BaseChannelFragment> fragments = new ArrayList<>();
        List<String> mDataList = new ArrayList<>();
        for (ListCateItem leftItem : cateChannels) {
            fragments.add(ListFragment.newInstance(leftItem.id));
            mDataList.add(leftItem.name);
        }
        // Titles and fragments are both set before notifyDataSetChanged, so the pager reads a
        // matching count and titles.
        mChannelsAdapter.setTitles(mDataList);
        mChannelsAdapter.setChannelFragments(fragments);
        mChannelsAdapter.notifyDataSetChanged();
        // Must run after simplePagerTitleViews is reset at the top of this method, because the
        // strip's title factory appends to that list.
        initMagicIndicator(mDataList);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title backgrounds in step with the page, whether the page was swiped
                // or a title was tapped.
                change(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Gives the selected title the highlight background and every other title the plain one. For
     * example, with 3 titles and position 1, title 1 gets the highlight and titles 0 and 2 get the
     * plain background.
     */
    private void change(int position) {
        for (int i = 0; i < simplePagerTitleViews.size(); i++) {
            SimplePagerTitleView simplePagerTitleView = simplePagerTitleViews.get(i);
            if (i == position) {
                simplePagerTitleView.setBackgroundResource(R.drawable.bg_indicator_select);
            } else {
                simplePagerTitleView.setBackgroundResource(R.drawable.bg_indicator);
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * Builds a horizontally scrolling strip with one text title per entry in mDataList, then links
     * it to the pager.
     */
    private void initMagicIndicator(List<String> mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // The dp values are turned into pixels for the current screen density.
        commonNavigator.setRightPadding(PixelUtil.dp2px(12));
        commonNavigator.setLeftPadding(PixelUtil.dp2px(12));
        commonNavigator.setMargin(PixelUtil.dp2px(4));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives a strip with no titles.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setPadding(PixelUtil.dp2px(8), 0, PixelUtil.dp2px(8), 0);
                // Title 0 starts highlighted to match the pager, which opens on page 0.
                if (index == 0) {
                    simplePagerTitleView.setBackgroundResource(R.drawable.bg_indicator_select);
                } else {
                    simplePagerTitleView.setBackgroundResource(R.drawable.bg_indicator);
                }
                // The strip switches the text between these two colours as the page changes. The
                // background, though, is set only by change and by this first-build branch.
                simplePagerTitleView.setNormalColor(Color.parseColor("#222222"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is reported to the click tracker before the page moves; the
                        // page change then drives change through the pager listener.
                        Tracker.onClick(v);
                        viewPager.setCurrentItem(index);
                    }
                });
                // Appended in the order the strip asks for titles; change relies on this order
                // matching the page index.
                simplePagerTitleViews.add(simplePagerTitleView);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 22));
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#F79200"));
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Passes the pager's scroll and selection events on to the strip, so the strip follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    /**
     * Uses the parsed Channel when it has been read. Otherwise it uses the id argument, and falls
     * back to this fragment's hashCode if that argument is absent.
     */
    @Override
    public int getChannelId() {
        if (mChannel != null) return mChannel.getId();
        return getArguments().getInt(EXTRA_CHANNEL_ID, hashCode());
    }

    @Override
    public void onResume() {
        super.onResume();
        // 只有当显示时，才需要刷新状态栏字体颜色
        if (getUserVisibleHint()) {
            ImmersionBar.with(this)
                    .navigationBarColor(R.color.black)
                    .keyboardEnable(true)
                    .statusBarDarkFont(true)
                    .init();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity()!= null) {
            // 只有当 Fragment 可见并且已经被添加到 activity 才会进入这个分支
            ImmersionBar.with(this)
                    .navigationBarColor(R.color.black)
                    .keyboardEnable(true)
                    .statusBarDarkFont(true)
                    .init();

        }
    }
}
