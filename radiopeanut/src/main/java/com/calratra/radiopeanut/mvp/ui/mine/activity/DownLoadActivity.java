/*
 * Hosts two download-list pages in a ViewPager with a tab indicator, and keeps a badge showing how
 * many downloads are still running. initData builds the tabs and pages by position, registers this
 * activity as a task-end listener on BaseDownloadManager and reveals the playback container if
 * something is already playing. onResume recomputes the badge from DownloadManager's downloading
 * list, the task-end callbacks lower or hide it, and onDestroy unregisters the listeners. A
 * MetaChangedEvent from the event bus also reveals the container.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.event.MetaChangedEvent;
import com.calratra.radiopeanut.manager.BaseDownloadManager;
import com.calratra.radiopeanut.manager.DownloadManager;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.DownLoadFragment;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.download.task.XExecutor;
import com.calratra.radiopeanut.widget.TitleBar;
import com.calratra.radiopeanut.widget.magic.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;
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

public class DownLoadActivity extends BaseActivity implements XExecutor.OnAllTaskEndListener, XExecutor.OnTaskEndListener {
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.sizeTv)
    TextView sizeTv;

    @BindView(R.id.downImg)
    View downImg;


    @BindView(R.id.fragment)
    View container;


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_mysub;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle("我的下载");
        downImg.setVisibility(View.VISIBLE);
        // The icon opens DowningActivity; the badge is recomputed by onResume when the user comes
        // back.
        downImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                startActivity(new Intent(DownLoadActivity.this, DowningActivity.class));
            }
        });

        // Paired with the removals in onDestroy, which stop these callbacks from reaching this
        // activity after it is gone.
        baseDownloadManager = BaseDownloadManager.getInstance();
        baseDownloadManager.addOnAllTaskEndListener(this);
        baseDownloadManager.addOnTaskEndListener(this);

        // Tab titles are matched to fragmentList by index: the first title goes with
        // DownLoadFragment.newInstance(1), the second with newInstance(0).
        List<String> mDataList = new ArrayList<>();

        mDataList.add("专辑");
        mDataList.add("单曲");


        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(DownLoadFragment.newInstance(1));
        fragmentList.add(DownLoadFragment.newInstance(0));

        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);

        initMagicIndicator(mDataList);
        // Revealed here only when playback is already running; otherwise onEvent reveals it on the
        // next MetaChangedEvent.
        if (PlayManager.isPlaying()) {
            container.setVisibility(View.VISIBLE);
        }


    }


    @Subscriber
    public void onEvent(MetaChangedEvent event) {
        // The null check guards against delivery while the view field is not set; an already
        // visible container is left as is.
        if (container != null && container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
    }

    BaseDownloadManager baseDownloadManager;
    /**
     * Number of entries in DownloadManager's downloading list as read on the last onResume.
     */
    private int totalSize;

    @Override
    protected void onResume() {
        super.onResume();
        // Badge text: hidden when zero, the count itself up to 99, and "99+" beyond that, e.g. 5
        // shows "5" and 150 shows "99+".
        totalSize = DownloadManager.getInstance().getDownloading().size();
        if (totalSize <= 0) {
            sizeTv.setVisibility(View.GONE);
        } else {
            sizeTv.setVisibility(View.VISIBLE);
            if (totalSize > 99) {
                sizeTv.setText("99+");
            } else {
                sizeTv.setText("" + totalSize);
            }
        }



    }

    /**
     * Builds a CommonNavigator whose tab count and titles come from mDataList; tapping a title
     * pages the ViewPager to that index, and ViewPagerHelper.bind keeps the indicator in step with
     * swipes.
     */
    private void initMagicIndicator(final List<String> mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.disChildView(true);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setRightPadding(PixelUtil.dp2px(8));
        commonNavigator.setLeftPadding(PixelUtil.dp2px(8));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null list gives zero tabs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // With MODE_EXACTLY the line uses the fixed width set below.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 28));
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#FFAF00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initData assigned the manager.
        if (baseDownloadManager != null) {
            baseDownloadManager.removeOnTaskEndListener(this);
            baseDownloadManager.removeOnAllTaskEndListener(this);
        }
    }

    @Override
    public IPresenter obtainPresenter() {
        // No presenter is created, so this screen sends no requests and handleMessage stays empty.
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onAllTaskEnd() {
        // When every task has ended the badge is hidden outright, without reading its count.
        if (sizeTv != null) {
            sizeTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTaskEnd(Runnable runnable) {
        // Each finished task lowers the numeric badge by one, e.g. "3" becomes "2", and "1" hides
        // it; a badge that is already hidden is left alone.
        if (sizeTv != null && sizeTv.getVisibility() == View.VISIBLE) {
            try {
                Integer integer = Integer.valueOf(sizeTv.getText().toString());
                if (integer > 1) {
                    sizeTv.setText("" + (integer - 1));
                } else {
                    sizeTv.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // non-numeric badge text such as "99+" is left unchanged
            }
        }
    }
}
