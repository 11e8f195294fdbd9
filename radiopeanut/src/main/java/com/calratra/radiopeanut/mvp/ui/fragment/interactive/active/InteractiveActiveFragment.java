/*
 * Hosts four tabs of activity lists, each page an ActiveListFragment whose category is the tab
 * index plus one. The fragment registers on the event bus when its layout id is requested and
 * unregisters in onDestroy. Two subscribers let other screens switch the visible tab using 1-based
 * positions. onPageSelected keeps logged-out users off the fourth tab by opening the login screen
 * and snapping back to the last tab they were allowed to see.
 */
package com.calratra.radiopeanut.mvp.ui.fragment.interactive.active;

import androidx.fragment.app.Fragment;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.entity.TabPagerEntity;
import com.calratra.radiopeanut.base.ui.fragment.BaseTabFragment;
import com.calratra.radiopeanut.base.ui.view.PagerSlidingTabStrip;
import com.calratra.radiopeanut.event.InteractEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.widget.YellowAutoTabStrip;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;

import org.simple.eventbus.Subscriber;

public class InteractiveActiveFragment extends BaseTabFragment<TabPagerEntity, IndexPresent> {

    @Override
    public int getContentViewId() {
        // Registering here pairs with the unregister call in onDestroy, so events stop once the
        // fragment is destroyed.
        EventBusManager.getInstance().register(this);
        return R.layout.fragment_interactive_active;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void getData() {
        mItems.add(new TabPagerEntity("进行中"));
        mItems.add(new TabPagerEntity("预告"));
        mItems.add(new TabPagerEntity("已结束"));
        mItems.add(new TabPagerEntity("我的报名"));
        // Integer.MAX_VALUE keeps all four pages alive, so switching tabs does not rebuild the
        // lists and fetch them again.
        mPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        initPager();
    }

    @Subscriber
    public void onVPITtemvent(InteractEvent event) {
        // grandPos is 1-based and 0 means "leave the tab alone"; for example, grandPos 2 selects
        // page index 1.
        if (event.grandPos != 0){
            mPager.setCurrentItem(event.grandPos - 1);
        }
    }

    @Subscriber(tag = "66")
    public void onEvent(String pos) {
        // The posted string is a 1-based position; for example, "3" selects page index 2.
        mPager.setCurrentItem(Integer.valueOf(pos) - 1);
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 3 && !LoginManager.getInstance().isLoginValid()) {
            //未登录点击报名跳转登录页
            LoginActivity.launch(getActivity());
            // selectedIndex still holds the previous tab because it is updated only below, so the
            // pager returns there.
            mPager.setCurrentItem(selectedIndex);
            return;
        }
        selectedIndex = position;
        // The bounds check guards the title lookup used for tracking.
        if (position >= 0 && position < mItems.size())
            InteractiveTracker.trackActivityTabClick(mItems.get(position).getTitle());//埋点
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void initTabView() {
        if (mTabLayout instanceof YellowAutoTabStrip) {
            ((YellowAutoTabStrip) mTabLayout).setDefaultWidth(1);
        }
    }

    @Override
    protected PagerSlidingTabStrip.TabAddWay getItemAddWay() {
        return PagerSlidingTabStrip.TabAddWay.ITEM_WARP;
    }

    @Override
    public Fragment getContent(int pos) {
        // Pager positions 0 to 3 become categories 1 to 4.
        return ActiveListFragment.newInstance(pos + 1);
    }

    @Override
    public IndexPresent obtainPresenter() {
        // There is no presenter; this page makes no requests, and handleMessage is empty.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }
}
