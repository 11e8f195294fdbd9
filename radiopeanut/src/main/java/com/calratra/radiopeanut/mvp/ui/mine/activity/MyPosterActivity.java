/*
 * Shows a two-tab pager of the user's posts on top of BaseTabActivity. getData attaches page
 * tracking, appends one TabPagerEntity per tab to the inherited mItems list and then calls
 * initPager. getContent supplies a MyPosterFragment for each tab position, and the remaining
 * overrides pick the layout, title, tab add way and immersive status bar style.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import androidx.fragment.app.Fragment;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.activity.BaseTabActivity;
import com.calratra.radiopeanut.base.ui.entity.TabPagerEntity;
import com.calratra.radiopeanut.base.ui.view.PagerSlidingTabStrip;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.MyPosterFragment;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;

import me.jessyan.art.mvp.Message;

public class MyPosterActivity extends BaseTabActivity<TabPagerEntity, PersonPresenter> {

    /**
     * Tracking parameters for this page, built once per activity instance and attached in getData.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(35);

    @Override
    protected void getData() {
        TrackParamUtil.setTrackNode(this, mPageParams);
        // Tab order fixes the fragment positions: the first label maps to position 0 in getContent
        // and the second to position 1.
        mItems.add(new TabPagerEntity("已发布"));
        mItems.add(new TabPagerEntity("审核未通过"));
        // Called only after both entries are in mItems, so the pager setup sees both tabs.
        initPager();
    }

    @Override
    public Fragment getContent(int position) {
        return MyPosterFragment.getInstance(position);
    }

    @Override
    protected PagerSlidingTabStrip.TabAddWay getItemAddWay() {
        return PagerSlidingTabStrip.TabAddWay.ITEM_WARP;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_poster;
    }

    @Override
    public String getTitleText() {
        return "我的帖子";
    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public PersonPresenter obtainPresenter() {
        return null;
    }

    @Override
    protected boolean needImmersionBar() {
        return true;
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }
}
