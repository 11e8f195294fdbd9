/*
 * Shows one channel's feed of cards in a RecyclerView inside a SmartRefreshLayout pull-to-refresh.
 * Pages are fetched through IndexPresent, and handleMessage handles every reply by the request
 * code tagged on its Message. Paging has two modes: plain channel pages, and a sub-list cursor
 * (lastId, lastType) taken from the last card when that card says more may follow. Once the cursor
 * is set, the scroll listener and onLoadMoreRequested fetch sub-list pages instead. Follow and
 * subscribe taps from the adapter pass login and confirmation checks, and their replies are
 * broadcast on the event bus. The adapter is started and stopped as the fragment is paused,
 * resumed, shown or hidden.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.markmjw.platform.util.GsonUtil;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.BaseCard;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.info.Channel;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.first.adapter.MutilContentAdapter;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 资讯列表
 */
public class ListSecondFragment extends BaseChannelFragment<IndexPresent> implements IView, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {


    /**
     * Argument key for a parcelable Channel; when one is present, getChannelId uses its id ahead
     * of EXTRA_CHANNEL_ID.
     */
    public static final String EXTRA_CHANNEL = "extra_channel";
    public static final String EXTRA_CHANNEL_ID = "extra_channel_id";
    ImageManager imageManager;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Page of the current request. Page 1 is a fresh load, where replies end the refresh animation
     * and errors show the full-screen state; a failed later page is rolled back by one so the
     * retry asks for the same page.
     */
    private int mPage = 1;
    private MutilContentAdapter mAdapter;
    private Channel mChannel;
    /**
     * Sent as max_id only on pages above 1 and only when positive; every page-1 request resets it
     * to 0.
     */
    private int mMaxId = 0;
    /**
     * Page size, sent as pcount with each channel list request.
     */
    public static final int COUNT = 8;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    /**
     * Lets the scroll listener start the first sub-list load at most once per refresh; onRefresh
     * sets it back to true.
     */
    private boolean firstLodaMore = true;
    /**
     * Sub-list cursor: the id and type of the last card that reported is_more or is_page. A
     * lastType above 0 switches onLoadMoreRequested to loadMore, and onRefresh clears both.
     */
    private String lastId;
    private int lastType;
    /**
     * Restored from saved state and checked by onPageSelected together with firstCard's type.
     */
    private boolean show = true;
    /**
     * First card of the latest page-1 reply, saved as JSON in onSaveInstanceState so it survives
     * recreation.
     */
    private BaseCard firstCard;
    private int curPos;

    LinearLayoutManager manager;
    /**
     * True when the first card with content in the page-1 reply has type 15. It stops the scroll
     * listener from gating pull-to-refresh and from posting the 24/25 events there.
     */
    private boolean isFirstisItem;


    /**
     * The id is stored as an int, because getChannelId reads it with getInt. Bundle returns the
     * default when the stored type differs.
     */
    public static ListSecondFragment newInstance(long channelId) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_CHANNEL_ID, (int) channelId);
        ListSecondFragment newsChannelFragment = new ListSecondFragment();
        newsChannelFragment.setArguments(bundle);
        return newsChannelFragment;
    }


    @Override
    public int getChannelId() {
        if (mChannel != null) {
            return mChannel.getId();
        }
        // Falls back to the fragment's hashCode when the argument is absent, so some number is
        // always returned.
        return getArguments().getInt(EXTRA_CHANNEL_ID, hashCode());
    }


    public void initView() {
        // Kept in a field because the scroll listener queries its visible positions.
        manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MutilContentAdapter();
        // This overload takes the adapter's own listener for the follow and subscribe buttons; the
        // BaseQuickAdapter listener set below is a separate overload.
        mAdapter.setOnItemChildClickListener(new MutilContentAdapter.onItemChildClickListener() {
            @Override
            public void onSubClick(int pos, BaseContent card) {
                // isFastClick drops repeated taps, and users who are not logged in are sent to
                // login instead. userPos and anchorPos record the row being acted on, with -1
                // marking the other kind, so handleMessage can report the right position.
                if (isFastClick())
                    return;
                if (LoginManager.getInstance().isLoginValid()) {
                    userPos = pos;
                    anchorPos = -1;
                    // is_follow 1 means already subscribed, which makes subChange ask before
                    // removing.
                    subChange("" + card.id, card.is_follow);
                } else {
                    LoginActivity.launch(getActivity());
                }

            }

            @Override
            public void onAnchorClick(UserBean user) {

            }

            @Override
            public void onAnchorChildClick(UserBean card, int pos) {
                if (isFastClick())
                    return;
                if (LoginManager.getInstance().isLoginValid()) {
                    anchorPos = pos;
                    userPos = -1;
                    followAnchorChange(card.id, card.is_follow);
                } else {
                    LoginActivity.launch(getActivity());
                }
            }

            @Override
            public void onAdvClick(BaseCard card) {

            }

            @Override
            public void onChildClick(int pos) {

            }

        });

        // Asks for the next page once the list is one item from its end.
        mAdapter.setPreLoadNumber(1);
        mAdapter.setFragment(this);
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, null));
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setListener(new MutilContentAdapter.onPageSelectListener() {
            @Override
            public void onPageSelected(int position) {
                // Records the selected page only when the first card has type 1, show is set and
                // the fragment is visible.
                if (firstCard != null && firstCard.type == 1 && show && isFragmentVisible()) {
                    curPos = position;
                    BaseContent allCard = firstCard.content.get(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });


    }

    @Override
    public void onDestroyView() {
        // Drops the reference to the destroyed list before the base class tears the view down.
        mRecyclerView = null;
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor and firstLodaMore returns paging to plain channel pages, so a
        // refresh never continues an old sub-list.
        lastId ="";
        lastType =0;
        firstLodaMore =true;
        if (mPresenter != null) {
            mPage = 1;
            CommonParam param = new CommonParam();
            param.put("chan_id", "" + getChannelId());
            param.put("page", "" + mPage);
            param.put("pcount", "" + COUNT);
            if (mPage > 1) {
                if (mMaxId > 0)
                    param.put("max_id", mMaxId);
            } else if (mPage == 1) {
                mMaxId = 0;
            }
            mPresenter.reqChannleItemList(Message.obtain(this, 2), param);

        } else {
            // The presenter may not exist yet when a pull arrives, so one is created before the
            // same page-1 request is sent.
            mPresenter = obtainPresenter();
            mPage = 1;
            CommonParam param = new CommonParam();
            param.put("chan_id", "" + getChannelId());
            param.put("page", "" + mPage);
            param.put("pcount", "" + COUNT);
            if (mPage > 1) {
                if (mMaxId > 0)
                    param.put("max_id", mMaxId);
            } else if (mPage == 1) {
                mMaxId = 0;
            }
            mPresenter.reqChannleItemList(Message.obtain(this, 2), param);
        }
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Restores what onSaveInstanceState wrote. That method writes nothing when firstCard was
        // null; getBoolean then returns its default false, so show ends up false.
        if (savedInstanceState != null) {
            show = savedInstanceState.getBoolean("isshow");
            String json = savedInstanceState.getString("firstdata");
            if (!TextUtils.isEmpty(json)) {
                firstCard = GsonUtil.fromJson(json, BaseCard.class);
            }
        }
        return inflater.inflate(R.layout.fragment_news_child, container, false);
    }

    @Override
    public void initData() {
        // The refresh listener is set first, and setChange runs only when a first card came back
        // from saved state.
        initRefresh();
        if (firstCard != null) {
            setChange();
        }
        imageManager = new ImageManager(getActivity());
        // The adapter must exist before the request below, because handleMessage fills mAdapter
        // from its reply.
        initView();
        // Read before the request is built, so getChannelId uses this Channel's id when the
        // arguments hold one.
        mChannel = getArguments().getParcelable(EXTRA_CHANNEL);
        mPage = 1;
        // Shows the loading state until the page-1 reply leads to stateMain or stateError.
        stateLoading();
        CommonParam param = new CommonParam();
        param.put("chan_id", "" + getChannelId());
        param.put("page", "" + mPage);
        param.put("pcount", "" + COUNT);
        if (mPage > 1) {
            if (mMaxId > 0)
                param.put("max_id", mMaxId);
        } else if (mPage == 1) {
            mMaxId = 0;
        }
        mPresenter.reqChannleItemList(Message.obtain(this, 2), param);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 1 is RecyclerView.SCROLL_STATE_DRAGGING. While the user drags,
                // pull-to-refresh is allowed only with item 0 as the first visible one. Any other
                // state, or a type 15 first card, turns refresh back on.
                if (newState == 1 && !isFirstisItem) {
                    if (manager.findFirstVisibleItemPosition() == 0) {
                        refreshLayout.setEnableRefresh(true);
                    } else {
                        refreshLayout.setEnableRefresh(false);
                    }
                } else {
                    //开放全部刷新方面
                    refreshLayout.setEnableRefresh(true);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Once the last card was marked type 15, this posts event 24 when the last item is
                // fully visible and 25 otherwise, each 50 ms later. Example: with 10 items and a
                // last fully visible position of 9, it posts 24.
                if (sholudControl && !isFirstisItem) {
                    if (manager.findLastCompletelyVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBusManager.getInstance().post("24", "24");
                            }
                        },50);

                    } else {
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBusManager.getInstance().post("25", "25");
                            }
                        },50);

                    }
                } else if ((firstLodaMore && manager.findFirstVisibleItemPosition() == mAdapter.getItemCount() - 2) && !TextUtils.isEmpty(lastId)) {
                    // Reached when the first visible position is the second-to-last item (position
                    // 8 of 10 items) and a sub-list cursor exists; clearing the flag makes this
                    // fire once per refresh.
                    firstLodaMore = false;
                    mPage = 2;//二次加载更多，要强制设置二次加载，这个要在item变为加载中前修改
                    loadMore();
                }
            }
        });
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ListSecondFragment.this.onRefresh();
            }
        });
    }

    private void finishRefresh() {
        // Null after the binding clears it, since a reply can arrive after the view is gone.
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void setData(@Nullable Object data) {
        // Data pushed to this view only triggers isPrepared in the base fragment.
        isPrepared();
    }


    /**
     * type is the card's is_follow. When it is 1 a dialog asks first; the 确认 text is given to the
     * cancel slot, so removal runs in onCancle and onSure does nothing. Otherwise the subscription
     * is added at once with type 1, and codes 6 and 7 tag the two replies.
     */
    private void subChange(String cid, int type) {
        CommonParam param = new CommonParam();
        param.put("cid", cid);
        if (type == 1) {
            TipsDialog dialog = new TipsDialog.Builder(getActivity()).setSwitch(true).setCancleText("确认").setConfirmText("取消").setContent("是否取消订阅？").build();
            dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onSure() {

                }

                @Override
                public void onCancle() {
                    mPresenter.removeAlbumSub(Message.obtain(ListSecondFragment.this, 6), param);
                }
            });
            dialog.show();
        } else {
            param.put("type", 1);
            mPresenter.addAlbumSub(Message.obtain(ListSecondFragment.this, 7), param);
        }
    }

    /**
     * Set by followAnchorChange and sent in the FollowEvent once the reply arrives.
     */
    private String userId;
    private int anchorPos;
    private int userPos;

    /**
     * Same confirm pattern as subChange, for anchors: removal is tagged 4 and runs from the
     * dialog's onCancle, while a follow is tagged 5 and sent at once. need_report goes with both.
     */
    private void followAnchorChange(String userId, int type) {
        this.userId = userId;
        CommonParam param = new CommonParam();
        param.put("f_uid", userId);
        param.put("need_report", 1);
        if (type == 1) {
            TipsDialog dialog = new TipsDialog.Builder(getActivity()).setSwitch(true).setCancleText("确认").setConfirmText("取消").setContent("是否取消关注？").build();
            dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onSure() {

                }

                @Override
                public void onCancle() {
                    mPresenter.deleteFollowAnchor(Message.obtain(ListSecondFragment.this, 4), param);
                }
            });
            dialog.show();

        } else {
            mPresenter.followAnchor(Message.obtain(ListSecondFragment.this, 5), param);
        }
    }

    @Override
    public void handleMessage(@NonNull Message msg) {

        // Any reply on page 1 ends the pull-to-refresh animation first, whether it succeeded or
        // failed.
        if (mPage == 1)
            finishRefresh();
        // When what is 1001, arg1 holds the code set when the Message was built: 2 channel list, 3
        // sub-list, 4 and 5 anchor unfollow and follow, 6 and 7 album unsubscribe and subscribe.
        // Any other what takes the failure branch.
        if (msg.what == 1001) {

            if (msg.arg1 == 2) {
                List<BaseCard> temCardList = (List<BaseCard>) msg.obj;
                if (temCardList != null && temCardList.size() > 0) {
                    // Page 1 replaces the whole list and keeps its first card for saving; later
                    // pages append.
                    if (mPage == 1) {
                        stateMain();
                        firstCard = temCardList.get(0);
                        mAdapter.setNewData(temCardList);
                        // Only the first card with non-empty content decides isFirstisItem, and
                        // the loop stops there. Example: cards [type 1 empty, type 15 with
                        // content] skip the first and set true. If no card has content, the flag
                        // keeps its previous value.
                        for (int i = 0; i < temCardList.size(); i++) {
                            BaseCard baseCard = temCardList.get(i);
                            if (baseCard.content == null || baseCard.content.size() <= 0)
                                continue;
                            if (baseCard.content != null && baseCard.content.size() > 0 && baseCard.type == 15) {
                                //如果第一个是Item类型
                                isFirstisItem = true;
                                break;
                            } else {
                                isFirstisItem = false;
                                break;
                            }
                        }

                        if (isFirstisItem) {
                            // With a type 15 first card, event 24 is posted 100 ms after the list
                            // is set.
                            mRecyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBusManager.getInstance().post("24", "24");
                                }
                            },100);
                        }

                    } else {
                        mAdapter.addData(temCardList);
                    }

                } else {
                    // An empty page 1 clears the list so the empty view shows; an empty later page
                    // changes no data here.
                    if (mPage == 1) {
                        mAdapter.setNewData(new ArrayList<BaseCard>());
                    }
                }

                if (temCardList != null && temCardList.size() > 0) {

                    // When the reply's last card has end_last 1, that card decides paging. Type 15
                    // turns on the scroll control and ends loading. is_more or is_page stores the
                    // sub-list cursor, so later loads go through loadMore. Anything else ends
                    // loading. Without end_last, the load completes normally.
                    if (temCardList.get(temCardList.size() - 1).end_last == 1) {
                        if (temCardList.get(temCardList.size() - 1).type == 15) {//标识是最后一个 没有更多了
                            shouldControlOn();
                            mAdapter.loadMoreEnd(true);
                        } else if (temCardList.get(temCardList.size() - 1).is_more == 1 || temCardList.get(temCardList.size() - 1).is_page == 1) {//有可能还有更多，就是加载逻辑了
                            lastId = temCardList.get(temCardList.size() - 1).id + "";
                            lastType = temCardList.get(temCardList.size() - 1).type;
                        } else {
                            mAdapter.loadMoreEnd();
                        }

                    } else {
                        mAdapter.loadMoreComplete();
                    }
                } else if (mAdapter.getData().size() > 0) {//没更多的情况
                    if (mAdapter.getItem(mAdapter.getData().size() - 1).type == 15) {//标识是最后一个 没有更多了
                        shouldControlOn();
                        mAdapter.loadMoreEnd(true);
                    } else if (mAdapter.getItem(mAdapter.getData().size() - 1).is_more == 1 || mAdapter.getItem(mAdapter.getData().size() - 1).is_page == 1) {//有可能还有更多，就是加载逻辑了
                        lastId = mAdapter.getItem(mAdapter.getData().size() - 1).id + "";
                        lastType = mAdapter.getItem(mAdapter.getData().size() - 1).type;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }


            } else if (msg.arg1 == 3) {
                // The sub-list reply is appended under lastType; a null or empty list ends
                // loading.
                List<BaseContent> temCardList = (List<BaseContent>) msg.obj;
                mAdapter.addItemData(lastType, temCardList);
                if (temCardList != null && temCardList.size() > 0) {

                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }

            } else if (msg.arg1 == 4 || msg.arg1 == 5) {
                // Broadcasts the row set in onAnchorChildClick together with the stored user id.
                EventBusManager.getInstance().post(new FollowEvent(anchorPos, userId));
            } else if (msg.arg1 == 6 || msg.arg1 == 7) {
                // Subscription replies post userPos as a string under tag 15.
                EventBusManager.getInstance().post("" + userPos, "15");
            }

        } else {
            // Only list failures change the screen: page 1 shows the error state, while later
            // pages step mPage back so the next load asks for the same page.
            if (msg.arg1 == 2 || msg.arg1 == 3) {
                if (mPage == 1) {
                    stateError();
                } else {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }
        }
    }

    private void shouldControlOn() {
        sholudControl = true;
    }

    public void setChange() {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }


    private boolean sholudControl;

    /**
     * Builds a sub-list request from lastId and the current mPage; arg1 3 routes the reply to the
     * sub-list branch.
     */
    private void loadMore() {
        Message message = Message.obtain(this);
        message.arg1 = 3;
        CommonParam param = new CommonParam();
        param.put("id", lastId);
        param.put("page", mPage);
        mPresenter.getChannleSubList(message, param);
    }

    @Override
    public void onLoadMoreRequested() {
        mPage++;
        if (lastType > 0) {
            loadMore();
        } else {
            reqListMore();
        }
    }

    private void reqListMore() {
        // Same channel request as page 1 but with the current mPage; max_id joins only when mMaxId
        // is positive.
        CommonParam param = new CommonParam();
        param.put("chan_id", "" + getChannelId());
        param.put("page", "" + mPage);
        param.put("pcount", "" + COUNT);
        if (mPage > 1) {
            if (mMaxId > 0)
                param.put("max_id", mMaxId);
        } else if (mPage == 1) {
            mMaxId = 0;
        }
        mPresenter.reqChannleItemList(Message.obtain(this, 2), param);
    }

    /**
     * The adapter is started and stopped as the fragment comes on and off screen: pause stops it,
     * resume starts it, and visibility hints and hidden changes switch it the same way. Each
     * callback checks mAdapter because it can run before initView creates it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.stop();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mAdapter != null) {
            if (isVisibleToUser) {

                mAdapter.start();

            } else {
                mAdapter.stop();

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.start();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mAdapter != null) {
            if (!hidden) {
                mAdapter.start();
            } else {
                mAdapter.stop();
            }
        }
    }

    /**
     * Lets a host switch the adapter directly, with the same null check.
     */
    public void setAdapterCanRun(boolean isCanRun) {
        if (mAdapter != null) {
            if (isCanRun) {
                mAdapter.start();
            } else {
                mAdapter.stop();
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written only when a first card exists; initView reads both keys back.
        if (firstCard != null) {
            outState.putBoolean("isshow", show);
            outState.putString("firstdata", GsonUtil.toJson(firstCard));
        }
        super.onSaveInstanceState(outState);
    }

}
