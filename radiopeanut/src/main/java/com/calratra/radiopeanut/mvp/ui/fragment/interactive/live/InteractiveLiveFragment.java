/*
 * Shows a pager with four live-stream tabs, each page an InteractiveLiveListFragment created for
 * its tab position. getData fills mItems with the tab titles and only then builds the pager, so
 * page indexes line up with titles. The first time the fragment becomes visible, it waits 800 ms
 * and then shows a one-time guide overlay over the first tab. Tapping that guide's intro image
 * passes control to the parent InteractiveFragment for the next step. Each page selection reports
 * the tab title to InteractiveTracker and saves it in TinyPref.
 */
package com.calratra.radiopeanut.mvp.ui.fragment.interactive.live;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.ui.entity.TabPagerEntity;
import com.calratra.radiopeanut.base.ui.fragment.BaseTabFragment;
import com.calratra.radiopeanut.base.ui.view.PagerSlidingTabStrip;
import com.calratra.radiopeanut.event.PositionEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.InteractiveFragment;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.guide.SmartGuide;
import com.calratra.radiopeanut.util.guide.clip.ViewRectClip;
import com.calratra.radiopeanut.util.guide.face.IntroPanel;
import com.calratra.radiopeanut.util.guide.layer.GuidView;
import com.calratra.radiopeanut.util.guide.util.SmartUtils;
import com.calratra.radiopeanut.widget.YellowAutoTabStrip;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.TinyPref;

import org.simple.eventbus.Subscriber;

public class InteractiveLiveFragment extends BaseTabFragment<TabPagerEntity, IndexPresent> {
    @BindView(R.id.pre_tab_layout)
    YellowAutoTabStrip tabStrip;
    public boolean isShow = false;

    @Subscriber
    public void onEvent(PositionEvent event) {

    }

    @Override
    public void onResume() {
        super.onResume();
        show();
    }

    @Override
    protected void initView() {
        // Registering here lets the @Subscriber onEvent method receive PositionEvent posts.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    public void show() {
    }

    @Override
    protected void initTabView() {
    }

    @Override
    protected void getData() {
        // Insertion order sets each tab's position, which getContent and onPageSelected both use
        // as an index into mItems.
        mItems.add(new TabPagerEntity("直播中"));
        mItems.add(new TabPagerEntity("预告"));
        mItems.add(new TabPagerEntity("活动直播"));
        mItems.add(new TabPagerEntity("网红直播"));
        // An offscreen limit of Integer.MAX_VALUE keeps every created page alive, so switching
        // among the four tabs does not rebuild their list fragments.
        mPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        // The pager is built after the items and the limit are set, so it sees all four tabs.
        initPager();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_interactive_live;
    }

    @Override
    public void handleMessage(Message message) {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        //首次可见时延迟显示一次悬浮引导
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag defaults to true, so the guide shows when no value has been stored yet;
                // visibility is checked again because the fragment may have been left during the
                // 800 ms delay.
                if (SPUtils.getAnyByKey("foshan_float_interactive", true) && isFragmentVisible()) {
                    // The flag is cleared before the guide is shown, so later onVisible calls skip
                    // it.
                    SPUtils.putAnyCommit("foshan_float_interactive", false);
                    // This takes the tab strip's first child as the LinearLayout that holds the
                    // tab views; its child 0 is the first tab, which the guide highlights.
                    LinearLayout linearLayout = (LinearLayout)mTabLayout.getChildAt(0);
                    View view = linearLayout.getChildAt(0);
                    showAbsPosLayer(view);
                }
            }
        }, 800);
    }

    public void showAbsPosLayer(View view) {
        // 0x80000000 is ARGB black at alpha 0x80, a half-transparent dim over the screen, for the
        // layer tagged "home1".
        SmartGuide.newGuide(this)
                .initBaseColor(0x80000000)
                .newLayer("home1")
                .buildViewRectClip(new SmartGuide.ClipPositionBuilder<ViewRectClip>() {
                    @Override
                    public ViewRectClip buildTarget() {
                        // The clip is a rounded rectangle around the target tab, with an 8 dp
                        // corner radius converted to pixels.
                        return ViewRectClip.newClipPos()
                                .setDstView(view)
                                .setPadding1(SmartUtils.dip2px(BaseApp.getInstance(), 0))
                                .setPadding1(SmartUtils.dip2px(BaseApp.getInstance(), -10))
                                .clipRadius(SmartUtils.dip2px(BaseApp.getInstance(), 8));
                    }
                })
                .buildIntroPanel(new SmartGuide.IntroPanelBuilder() {
                    @Override
                    public IntroPanel buildFacePanel() {
                        // The intro image is 151×143 dp, aligned to the right and bottom of the
                        // clip, and shifted 55 dp left and 5 dp down.
                        return IntroPanel.newIntroPanel(BaseApp.getInstance())
                                .setIntroBmp(R.mipmap.icon_inter_float1)
                                .setAlign(SmartGuide.AlignX.ALIGN_RIGHT, SmartGuide.AlignY.ALIGN_BOTTOM)
                                .setSize(SmartUtils.dip2px(BaseApp.getInstance(), 151), SmartUtils.dip2px(BaseApp.getInstance(), 143))
                                .setOffset(SmartUtils.dip2px(BaseApp.getInstance(), -55), SmartUtils.dip2px(BaseApp.getInstance(), 5));
                    }
                }).setOnGuidClickListener(new SmartGuide.OnGuidClickListener() {
            @Override
            public void introClicked(SmartGuide guide, GuidView dstView, String tag) {
                ((InteractiveFragment)getParentFragment()).showStepNext(guide,"interactive2", 1,R.mipmap.icon_inter_float2, -175 );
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
        return null;
    }

    @Override
    public Fragment getContent(int postion) {
        // Positions 0 to 3 match the order of the titles added in getData.
        return InteractiveLiveListFragment.getInstance(postion);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected PagerSlidingTabStrip.TabAddWay getItemAddWay() {
        return PagerSlidingTabStrip.TabAddWay.ITEM_MATCH;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The range check keeps mItems.get from running on a position with no tab.
        if (position >= 0 && position < mItems.size()) {
            InteractiveTracker.trackLiveTabClick(mItems.get(position).getTitle());
            // The last selected title is saved under "pre_homepage_top_tab_click_lv2", replacing
            // any earlier value.
            TinyPref.getInstance().putString("pre_homepage_top_tab_click_lv2", mItems.get(position).getTitle());
        }
    }
}
