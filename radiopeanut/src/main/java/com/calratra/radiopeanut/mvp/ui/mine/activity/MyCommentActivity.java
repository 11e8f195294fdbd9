/*
 * Builds a two-tab comment screen with a clear-all action for the first tab. getData wires the
 * clear button, hides it, adds the two tab entities and builds the pager. getContent keeps the tab
 * 0 fragment so that a successful clear can ask it to refresh. clearAll sends the user id and the
 * comment delete type to PersonPresenter.delAllList, and the reply comes back through
 * handleMessage.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ui.activity.BaseTabActivity;
import com.calratra.radiopeanut.base.ui.entity.TabPagerEntity;
import com.calratra.radiopeanut.base.ui.view.PagerSlidingTabStrip;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.TypeEnum;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.MyCommentFragment;

import java.util.Optional;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * My comments (tab 0, which can be cleared at once) and the comments on mine (tab 1).
 */
public class MyCommentActivity extends BaseTabActivity<TabPagerEntity, PersonPresenter> {

    private TextView tvClearAll;
    private MyCommentFragment myComments;

    @Override
    protected void getData() {
        tvClearAll = getView(R.id.tv_clear_all);
        tvClearAll.setOnClickListener(v -> clearAll());
        // The button starts hidden; only a call to setClearEnable(true) shows it again.
        setClearEnable(false);
        mItems.add(new TabPagerEntity("我的评论"));
        mItems.add(new TabPagerEntity("评论我的"));
        initPager();
    }

    @Override
    public Fragment getContent(int position) {
        MyCommentFragment fragment = MyCommentFragment.getInstance(position);
        // Only the tab 0 fragment is kept. A later request for position 0 replaces this reference.
        if (position == 0) myComments = fragment;
        return fragment;
    }

    /** The "clear" button shows while my comment list has rows. */
    public void setClearEnable(boolean enable) {
        tvClearAll.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    private void clearAll() {
        // A tap that beFastClick flags is dropped before any loading or request starts.
        if (beFastClick()) return;
        showLoading();
        CommonParam param = new CommonParam();
        // With no logged-in user the uid sent is "0"; otherwise it is the user's id.
        param.put("uid", Optional.ofNullable(LoginManager.getInstance().getUser()).map(m -> m.id).orElse("0"));
        param.put("type", TypeEnum.DeleteType.COMMENT.getValue());
        mPresenter.delAllList(Message.obtain(this), param);
    }

    @Override
    public void handleMessage(Message message) {
        hideLoading();
        // Loading is hidden for every reply. Only what 1001 counts as success, and any other value
        // shows the failure toast.
        if (message.what == 1001) {
            setClearEnable(false);
            // myComments stays null until the pager has asked for tab 0, so the refresh is skipped
            // in that case.
            if (myComments != null) myComments.needRefresh();
        } else {
            shortToast("清空失败");
        }
    }

    @Override
    protected PagerSlidingTabStrip.TabAddWay getItemAddWay() {
        return PagerSlidingTabStrip.TabAddWay.ITEM_WARP;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_comment;
    }

    @Override
    public String getTitleText() {
        return "我的评论";
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
