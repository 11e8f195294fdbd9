package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.os.Message;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import me.jessyan.art.utils.TinyPref;

/**
 * isFollow and isSub treat 1 as already collected or subscribed; any other value, including the
 * default 0, leads to the add request.
 */
public class YDZBWatchFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener,
        ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener,
        IAdClickListener
{

    private int isFollow;
    private int isSub;

    EnterLiveInfo enterRoomInfo;
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);

    // 订阅
    private void changeSub()
    {
        // Login is checked before the room info so that a logged-out user always goes to login,
        // even before the room info has loaded.
        if (!LoginManager.getInstance().isLoginValid())
        {
            LoginActivity.launch(this);
            return;
        }
        // Both requests use fields of enterRoomInfo, so nothing is sent until the room info
        // exists.
        if (enterRoomInfo == null)
        {
            return;
        }
        CommonParam param = new CommonParam();
        param.put("rid", enterRoomInfo.column_id);
        param.put("registration_id", SPUtils.getAnyByKey("foshan_key_jiguang_registerid", ""));
        param.put("type", 1);

        // Unsubscribing asks for confirmation first; subscribing is sent at once.
        if (isSub == 1)
        {
            TipsDialog dialog = new TipsDialog.Builder(this)
                    .setSwitch(true)
                    .setContent("是否取消订阅?")
                    .setConfirmText("取消")
                    .setCancleText("确定")
                    .build();
            // Only onCancle sends the removal; onSure does nothing, so that path keeps the
            // subscription.
            dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener()
            {
                @Override
                public void onCancle()
                {
                    // Message code 297 marks a subscription reply, and 296 marks a collection
                    // reply. The handler that receives them must keep these codes apart.
                    mPresenter.removeSub(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this, 297), param);
                    // The request has already been sent, so a tracking failure is swallowed and
                    // does not affect it.
                    try
                    {
                        BytedanceTracker.trackContentSubs(
                                "取消订阅", enterRoomInfo.title, enterRoomInfo.live_id, Constants.TRACK_CONTENT_TYPE,
                                BytedanceTrackerUtil.convertAnchorNameString(enterRoomInfo.anchor), BytedanceTrackerUtil.convertAnchorIdString(enterRoomInfo.anchor),
                                enterRoomInfo.publish_time, TinyPref.getInstance().getString("pre_main_tab_click"),
                                TinyPref.getInstance().getString("pre_homepage_top_tab_click"));

                    } catch (Exception e)
                    {
                    }
                }

                @Override
                public void onSure()
                {

                }
            });
            dialog.show();
        } else
        {
            // This uses the same param and code 297 as removal; only the presenter method differs.
            mPresenter.addSub(me.jessyan.art.mvp.Message.obtain(this, 297), param);
            /** 头条订阅追踪*/
            try
            {
                BytedanceTracker.trackContentSubs("订阅", enterRoomInfo.title, enterRoomInfo.live_id, Constants.TRACK_CONTENT_TYPE,
                        BytedanceTrackerUtil.convertAnchorNameString(enterRoomInfo.anchor), BytedanceTrackerUtil.convertAnchorIdString(enterRoomInfo.anchor),
                        enterRoomInfo.publish_time, TinyPref.getInstance().getString("pre_main_tab_click"),
                        TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
            } catch (Exception e)
            {
            }
        }
    }

    private void changeCollect()
    {
        if (!LoginManager.getInstance().isLoginValid())
        {
            LoginActivity.launch(this);
            return;
        }
        if (enterRoomInfo == null)
        {
            return;
        }
        CommonParam param = new CommonParam();
        param.put("cid", enterRoomInfo.bsid);
        param.put("type", 53);
        // This mirrors changeSub: a value of 1 means collected, and removal needs confirmation.
        // The type is fixed at 53 for both add and delete.
        if (isFollow == 1)
        {
            TipsDialog dialog = new TipsDialog.Builder(this)
                    .setContent("是否取消收藏?")
                    .setConfirmText("取消")
                    .setCancleText("确定")
                    .build();
            dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener()
            {
                // Deleting happens only in onCancle, as in changeSub.
                @Override
                public void onCancle()
                {
                    // Unlike in changeSub, the tracker call after this is not wrapped in try, so
                    // an exception there would propagate after the request has been sent.
                    mPresenter.delCollect(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this, 296), param);
                    // 取消收藏 tracker
                    InteractiveTracker.trackCollectionClick(mPageParams.getSource(), enterRoomInfo);
                }

                @Override
                public void onSure()
                {

                }
            });
            dialog.show();

        } else
        {
            // The same tracker call is used for both add and remove; the event itself does not say
            // which action was taken.
            mPresenter.addCollect(me.jessyan.art.mvp.Message.obtain(this, 296), param);
            // 收藏 tracker
            InteractiveTracker.trackCollectionClick(mPageParams.getSource(), enterRoomInfo);
        }
    }
}
