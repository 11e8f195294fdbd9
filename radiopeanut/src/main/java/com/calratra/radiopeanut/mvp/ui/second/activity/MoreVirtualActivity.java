/*
 * Shows a pager of VirtualFragment pages whose tabs are loaded through the RadioPresent presenter.
 * initData sends a request message that targets this activity. When a reply arrives with what
 * equal to 1001, handleMessage passes its category list to initFragment. initFragment makes one
 * page per category id, fills the ViewPager and builds the matching tab bar. Until that reply
 * arrives the pager has no adapter and the tab bar is empty.
 */
package com.calratra.radiopeanut.mvp.ui.second.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.modle.Item;
import com.calratra.radiopeanut.mvp.modle.radio.MoreVirtualRadio;
import com.calratra.radiopeanut.mvp.presenter.RadioPresent;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.second.fragment.VirtualFragment;
import com.calratra.radiopeanut.widget.magic.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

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

public class MoreVirtualActivity extends BaseActivity<RadioPresent> {
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public void initData(Bundle savedInstanceState) {
        reqData();
    }

    /**
     * Sends a default CommonParam; the result is expected back in handleMessage as code 1001.
     */
    private void reqData() {
        CommonParam param = new CommonParam();
        Message msg = Message.obtain(this, 1);
        mPresenter.getMoreVirtualRadio(msg, param);
    }

    @Override
    public RadioPresent obtainPresenter() {
        // The presenter is built from the app-wide component obtained through this context.
        // reqData relies on it being non-null when initData runs.
        return new RadioPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message msg) {
        // Only code 1001 is handled and any other code is ignored. msg.obj must be a
        // MoreVirtualRadio with a non-null category list, because initFragment iterates over it.
        switch (msg.what) {
            case 1001:
                MoreVirtualRadio moreVirtualRadio = (MoreVirtualRadio) msg.obj;
                initFragment(moreVirtualRadio.category);
                break;

        }
    }

    /**
     * Builds one page per item, passing the item's id as a string (id 7 becomes "7"). The adapter
     * is set before the tab bar is built, so tab i and page i refer to the same item.
     */
    private void initFragment(List<Item> items) {
        ArrayList mFragments = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            mFragments.add(VirtualFragment.newInstance(items.get(i).id + ""));
        }
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        // Keeps every page alive once it has been created: with 5 categories the limit is 5, more
        // than the 4 neighbours any page has. An empty list gives 0, which ViewPager raises to its
        // minimum of 1.
        viewPager.setOffscreenPageLimit(mFragments.size());
        initMagicIndicator(items);
    }

    /**
     * Each tab shows its item's title, and tapping it selects the page at the same index.
     * ViewPagerHelper.bind makes the indicator follow swipes on the pager.
     */
    private void initMagicIndicator(final List<Item> mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // 60dp of padding on the right and 9 + 2 = 11dp on the left of the scrolling tab strip.
        commonNavigator.setRightPadding(PixelUtil.dp2px(60));
        commonNavigator.setLeftPadding(PixelUtil.dp2px(9+2));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index).title);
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
                // An orange 4dp line with rounded ends, with no inset, under the selected tab.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(0);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#FFAF00"));
                return indicator;
            }

        });

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_morevirtual;
    }

    @Override
    public boolean useFragment() {
        return true;
    }
}
