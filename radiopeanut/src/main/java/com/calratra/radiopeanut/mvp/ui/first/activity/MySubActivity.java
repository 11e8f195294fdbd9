/*
 * Shows the signed-in user's subscriptions as a paged list, with pull-to-refresh, load-more and a
 * follow/unfollow button on each row. reqData() sends the current page through PersonPresenter,
 * and every reply comes back to handleMessage. There, what 1001 means success, and arg1 picks the
 * kind of reply: 11 for a list page, and 14 or 15 for follow changes. The fields mPage, curPos and
 * isLoading are shared between the click handlers and the replies: a click records the row and the
 * guard, and the reply reads them when it arrives. Any refresh source resets mPage to 1 before it
 * requests data.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.MyFollwow;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.first.adapter.MySubAdapter;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

/**
 * 已订阅
 */
public class MySubActivity extends BaseActivity<PersonPresenter>
    implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener {

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  @BindView(R.id.view_main)
  SmartRefreshLayout mSwipeLayout;

  @BindView(R.id.subscribe_container)
  View mSubscribe;

  @BindView(R.id.top_back)
  View mBack;

  /**
   * mPage is the 1-based page sent as "p", and COUNT is sent as "pcount".
   */
  private int mPage = 1;
  private int COUNT = 20;

  /**
   * isLoading is set just before a follow request and cleared by any follow reply or failure,
   * which blocks repeated taps while a request is in flight.
   */
  private boolean isLoading;
  /**
   * curPos is the row of the last tapped follow button. Replies update whatever row curPos holds
   * when they arrive.
   */
  private int curPos;

  private MySubAdapter mySubAdapter;

  private final PageTrackParams mPageTrackParams = PageTrackParams.getParams(105);

  @Override
  public int initView(Bundle savedInstanceState) {
    return R.layout.activity_mysubscribe;
  }

  @Override
  protected boolean isImmersionBlack() {
    return true;
  }

  @Override
  public boolean useEventBus() {
    return true;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);

    TrackParamUtil.setTrackNode(this, mPageTrackParams);

    // Request code 1 is sent here, but onActivityResult reloads page 1 whatever request or result
    // code comes back.
    mSubscribe.setOnClickListener(v -> {
      Tracker.onClick(v);
      startActivityForResult(new Intent(this, SubscribeActivity.class), 1);
    });

    mBack.setOnClickListener(v -> {
      Tracker.onClick(v);
      onBackPressed();
    });

    initSwipeRefresh();

    mySubAdapter = new MySubAdapter(this);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The adapter shows this inflated empty view in place of the rows whenever its data list is
    // empty.
    View empty_view = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
    ((TextView) empty_view.findViewById(R.id.empty_text)).setText("您还没有订阅");
    mySubAdapter.setEmptyView(empty_view);
    // When the list scrolls near its end, the adapter calls onLoadMoreRequested.
    mySubAdapter.setOnLoadMoreListener(this, mRecyclerView);
    mySubAdapter.setOnItemChildClickListener(this);
    mRecyclerView.setAdapter(mySubAdapter);

    // The loading state stays up until a page-1 reply switches it to the main state or the error
    // state.
    stateLoading();
    reqData();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    mPage = 1;
    reqData();
  }

  /**
   * Any event posted with tag "9" closes this screen, and the string payload is ignored.
   */
  @Subscriber(tag = "9")
  public void onLogoutEvent(String event) {
    finish();
  }

  /**
   * Events with tag "38" or "37" reload from page 1, whatever their payload.
   */
  @Subscriber(tag = "38")
  public void onEvent(String data) {
    mPage = 1;
    reqData();
  }

  @Subscriber(tag = "37")
  public void onCancleEvent(String data) {
    mPage = 1;
    reqData();
  }

  private void initSwipeRefresh() {
    mSwipeLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        mPage = 1;
        reqData();
      }
    });
  }

  private void reqData() {
    CommonParam commonParam = new CommonParam();
    commonParam.put("p", mPage);
    commonParam.put("pcount", COUNT);
    // Message.obtain(this) makes this activity the receiver, which is how the reply reaches
    // handleMessage.
    mPresenter.getMySub(Message.obtain(this), commonParam);
  }

  @Override
  public void handleMessage(Message msg) {
    // The loading indicator is hidden for every reply, whether it succeeded or failed.
    hideLoading();
    if (msg.what == 1001) {

      if (msg.arg1 == 11) {

        List<MyFollwow> myFollwows = (List<MyFollwow>) msg.obj;

        // Page 1 replaces the whole list and stops the refresh animation. Later pages append their
        // items only when the page is non-empty.
        if (mPage == 1) {

          if (mSwipeLayout != null) {

            mSwipeLayout.finishRefresh();
          }

          stateMain();

          mySubAdapter.setNewData(myFollwows);
        } else {

          if (myFollwows != null && !myFollwows.isEmpty()) {

            mySubAdapter.addData(myFollwows);
          }
        }

        // An empty or null page ends load-more. For example, if page 3 returns 0 items,
        // loadMoreEnd() stops further requests. A page with any items, even fewer than COUNT, only
        // completes the current load and leaves load-more on.
        if (myFollwows != null && myFollwows.size() > 0) {

          mySubAdapter.loadMoreComplete();
        } else {

          mySubAdapter.loadMoreEnd();
        }
      } else if (msg.arg1 == 14) {

        isLoading = false;

        MyFollwow myFollwow = mySubAdapter.getItem(curPos);
        myFollwow.follow =false;
        mySubAdapter.notifyItemChanged(curPos);

        try {
          // Tracking errors are swallowed so they cannot affect the row update that has already
          // been applied.
          AliQtTracker.trackVppSubscribeClick(
                  AliQtTracker.getSourceDesc(mPageTrackParams.getSource()),
                  "",
                  "",
                  String.valueOf(myFollwow.id),
                  myFollwow.name,
                  AliTrackerHelper.getSubContentType(4)
          );
        } catch (Exception e) {

        }
      } else if (msg.arg1 == 15) {

        isLoading = false;

        MyFollwow myFollwow = mySubAdapter.getItem(curPos);
        myFollwow.follow = true;
        mySubAdapter.notifyItemChanged(curPos);
      }
    } else {

      // Only a failed page-1 list load shows the error state; follow failures clear isLoading.
      if (msg.arg1 == 11) {

        // A failed later page steps mPage back. For example, if page 3 fails, mPage returns to 2,
        // and the next load-more asks for page 3 again.
        if (mPage > 1) {
          mPage--;
          mySubAdapter.loadMoreFail();
        } else {
          stateError();
        }
      } else {
        isLoading = false;
      }
    }
  }

  @Override
  public void showMessage(String message) {

  }

  @Override
  public PersonPresenter obtainPresenter() {
    return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
  }

  @Override
  public void onLoadMoreRequested() {

    // The page is increased before the request. On failure, handleMessage steps it back.
    mPage++;
    reqData();
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    MyFollwow myFollwow = mySubAdapter.getItem(position);

    if (view.getId() == R.id.tv_add_attention) {

      // The row is recorded even when the user is not logged in and no request follows.
      curPos = position;

      if (!LoginManager.getInstance().isLoginValid()) {

        LoginActivity.launch(this);
      } else {

        if (myFollwow.follow) {

          // The row id is compared with the logged-in user's id parsed as a Long. A match shows a
          // toast and sends nothing.
          if (myFollwow.id == Long.valueOf(LoginManager.getInstance().getUser().userid)) {

            shortToast("自己不能订阅自己");
            return;
          }

          if (isLoading) {

            return;
          }

          isLoading = true;

          // Only f_uid is sent, and the reply is matched back to the row through curPos.
          CommonParam commonParam = new CommonParam();
          commonParam.put("f_uid", myFollwow.id);

          mPresenter.addAttention(Message.obtain(this), commonParam);
        } else {

          // This unfollow path never sets isLoading. Only the dialog's onCancle callback sends
          // delAttention, and onSure only clears the flag.
          TipsDialog tipsDialog = new TipsDialog.Builder(this)
                  .setContent("确定取消关注该用户？")
                  .setConfirmText("取消")
                  .setCancleText("确定")
                  .build();

          tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {

            @Override
            public void onSure() {

              isLoading = false;
            }

            @Override
            public void onCancle() {

              CommonParam commonParam = new CommonParam();
              commonParam.put("f_uid", myFollwow.id);

              // Message.obtain with 15 lets the unfollow result be told apart from other replies.
              mPresenter.delAttention(Message.obtain(MySubActivity.this, 15), commonParam);
            }
          });

          tipsDialog.show();
        }
      }
    } else if (view.getId() == R.id.center || view.getId() == R.id.iv_topic_img) {
      //跳转用户详情
      SubHomeActivity.luanchActivity(this, myFollwow.id + "", 0);
    }
  }
}
