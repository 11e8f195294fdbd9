/*
 * Shows one paged, pull-to-refresh list whose content, layout and adapter are chosen by an id, a
 * positive int type and a title read from the launch intent. Type 21 uses the staggered grid view
 * and every other type the plain list view. All presenter replies come back through handleMessage:
 * what 1001 takes the data path and anything else the failure path, while the int given to
 * Message.obtain is matched against arg1 to tell the requests apart. For type 12 host cards, a tap
 * on a live host chains a last-live lookup (tag 8), then room entry (tag 10), then enterRoom. The
 * fields anchorPos, userId, lastLiveInfo and isLoading carry state between those steps.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.LastLiveInfo;
import com.calratra.radiopeanut.mvp.modle.info.BaseCard;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.modle.video.VideoItem;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LiveWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.first.adapter.BigVideoAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.NewsContentAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.RecommendHostAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertMusicAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertVIdeoAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VideosAdapter;
import com.calratra.radiopeanut.mvp.ui.video.VideoDetailActivity;
import com.calratra.radiopeanut.mvp.ui.video.adapter.VideoAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBNetLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivityForLiver;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchNetLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.GridItemDecoration;
import com.calratra.radiopeanut.widget.TitleBar;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

/**
 * Implements RequestLoadMoreListener so the adapter can call onLoadMoreRequested when the list
 * reaches its end and the next page is needed.
 */
public class MoreActivity extends BaseActivity<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Receives the adapter and the staggered layout only when type is 21; otherwise it is left
     * without an adapter.
     */
    @BindView(R.id.view_main1)
    RecyclerView staggeredRecyclerView;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;


    /**
     * One-based page number sent with every list request. A refresh resets it to 1, load-more
     * increments it, and a failed load-more steps it back.
     */
    private int mPage = 1;
    private String id;
    private String title;
    /**
     * Set from the intent and validated to be positive. The same value picks the layout manager in
     * one chain and the adapter in a second chain.
     */
    private int type;
    /**
     * Assigned once in initData. handleMessage and the load-more callbacks all work through this
     * single reference.
     */
    private BaseQuickAdapter adapter;

    /**
     * NEW_TASK lets a non-Activity context start this screen. The extra keys here must match the
     * keys initData reads back.
     */
    public static void launch(Context context, String id, int type, String title) {
        Intent intent = new Intent(context, MoreActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_title", title);
        context.startActivity(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_more;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // An empty id, or a type that is missing (read as -1) or not positive, closes the screen
        // before any view or request is set up.
        super.initData(savedInstanceState);
        id = getIntent().getStringExtra("extra_id");
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        type = getIntent().getIntExtra("extra_type", -1);
        if (type <= 0) {
            finish();
            return;
        }
        title = getIntent().getStringExtra("extra_title");
        titleBar.setTitle(title);
        // The refresh listener is attached before the adapter exists, so a pull resets the page
        // and goes through the same reqData path as the first load.
        initRefresh();
        if (type == 11) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            // The cast requires the list's parent in activity_more to be a FrameLayout; any other
            // parent would throw ClassCastException here.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.rightMargin = PixelUtil.dp2px(16);
            layoutParams.leftMargin = PixelUtil.dp2px(16);
            // Two columns with 16dp side margins and a 12dp vertical gap between rows, with no
            // horizontal gap.
            recyclerView.addItemDecoration(new GridItemDecoration(
                    new GridItemDecoration.Builder(this)
                            .color(R.color.white)
                            .horSize(0)
                            .verSize(PixelUtil.dp2px(12))));
        } else if (type == 12) {
            // Host cards use three columns, the same 16dp margins and a smaller 4dp row gap.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.rightMargin = PixelUtil.dp2px(16);
            layoutParams.leftMargin = PixelUtil.dp2px(16);
            recyclerView.addItemDecoration(new GridItemDecoration(
                    new GridItemDecoration.Builder(this)
                            .color(R.color.white)
                            .horSize(0)
                            .verSize(PixelUtil.dp2px(4))));
        } else if (type == 21)  {
            //交错式布局管理
            final StaggeredGridLayoutManager recyclerViewLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            //间隙策略
            recyclerViewLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            // Dropping the item animator keeps items from animating between columns when spans are
            // reassigned.
            staggeredRecyclerView.setItemAnimator(null);
            staggeredRecyclerView.setLayoutManager(recyclerViewLayoutManager);
            staggeredRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Recomputing span assignments whenever scrolling changes state lets the two
                    // columns rebalance. Gap handling is turned off, so they would not rebalance
                    // on their own.
                    recyclerViewLayoutManager.invalidateSpanAssignments();
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }


        // Types 10 and 9 share the vertical video adapter, and types 7, 6 and 20 share the
        // vertical music adapter. Any type not matched below falls through to NewsContentAdapter.
        if (type == 10 || type == 9) {
            adapter = new VertVIdeoAdapter();
        } else if (type == 7 || type == 6) {
            adapter = new VertMusicAdapter();
        } else if (type == 14) {
            adapter = new NewsContentAdapter();
        } else if (type == 11) {
            adapter = new VideosAdapter();
            BaseCard baseCard = new BaseCard();
            // Long.parseLong requires a numeric id for type 11; a non-numeric id throws
            // NumberFormatException while the screen is setting up.
            baseCard.id = Long.parseLong(id);
            baseCard.name = title;
            baseCard.type = type;
            ((VideosAdapter) adapter).setBaseCard(baseCard);
        } else if (type == 19) {
            adapter = new BigVideoAdapter();
        } else if (type == 20) {
            adapter = new VertMusicAdapter();
        } else if (type == 12) {
            adapter = new RecommendHostAdapter(1);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped position is kept so that the follow reply in handleMessage can
                    // update and redraw that same card.
                    anchorPos = position;
                    BaseContent baseContent = ((RecommendHostAdapter) MoreActivity.this.adapter).getItem(position);
                    final UserBean user = baseContent.user;
                    if (view.getId() == R.id.followTv) {
                        // Passes the card's current is_follow value, so followAnchorChange can
                        // choose between unfollowing (1) and following.
                        followAnchorChange(((RecommendHostAdapter) MoreActivity.this.adapter).getItem(position).user.id,
                                ((RecommendHostAdapter) MoreActivity.this.adapter).getItem(position).user.is_follow);
                    } else if (view.getId() == R.id.headLayout) {
                        // userId is stored before the lookup because both the reply and the
                        // failure handlers use it to open the host's home page.
                        userId = user.id;
                        if (user.is_live == 1) {
                            // isLoading stops a second live lookup while one is pending. It is
                            // cleared once the lookup or room entry ends, or in the not-live
                            // branch below.
                            if (isLoading) {
                                return;
                            }
                            isLoading = true;
                            showLoading();
                            CommonParam mParam = new CommonParam();
                            mParam.put("userid",user.id);
                            // Tag 8 routes the reply to the last-live branch in handleMessage,
                            // which either enters the room or opens the home page.
                            mPresenter.getLastLiveByHost(Message.obtain(MoreActivity.this, 8),mParam);
                        } else {
                            isLoading = false;
                            hideLoading();
                            PersonHomeActivity.launch(MoreActivity.this, Long.valueOf(user.id), null);
                        }
                    }
                }
            });
        } else if (type == 21) {
            adapter = new VideoAdapter();
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    VideoItem videoItem = ((VideoAdapter)adapter).getItem(position);
                    // id must parse as an int here. The video id, the fixed value 100 and that int
                    // are passed to the detail screen.
                    VideoDetailActivity.launch(MoreActivity.this,videoItem.id, 100, Integer.valueOf(id),null);
                }
            });
        } else {
            adapter = new NewsContentAdapter();
        }

        // The adapter calls back into onLoadMoreRequested on this activity when more items are
        // needed.
        adapter.setOnLoadMoreListener(this, recyclerView);
        if (type == 21) {
            staggeredRecyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(adapter);
        }

        // The loading state stays visible until the first page reply calls stateMain, on either
        // success or failure.
        stateLoading();
        reqData();
    }

    /**
     * Does nothing but open the login screen when the user is not logged in. Otherwise it records
     * userId so the reply can be matched to the card, then unfollows (tag 4) or follows (tag 5).
     */
    private void followAnchorChange(String id, int isFollow) {
        if (!LoginManager.getInstance().isLoginValid()) {
            LoginActivity.launch(this);
            return;
        }
        this.userId = id;
        final CommonParam param = new CommonParam();
        param.put("f_uid", id);
        param.put("need_report", 1);
        if (isFollow == 1) {
            // The dialog's cancel slot carries the "确认" label, so the unfollow request sits in
            // onCancle, and the "取消" button (onSure) does nothing.
            final TipsDialog dialog = new TipsDialog.Builder(this).setSwitch(true).setCancleText("确认").setConfirmText("取消").setContent("是否取消关注？").build();
            dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {

                @Override
                public void onCancle() {
                    mPresenter.deleteFollowAnchor(Message.obtain(MoreActivity.this, 4), param);
                }

                @Override
                public void onSure() {
                }
            });
            dialog.show();
        } else {
            mPresenter.followAnchor(Message.obtain(this, 5), param);
        }
    }

    /**
     * A pull sets mPage back to 1, so the reply is handled as a first page and replaces the list
     * instead of appending to it.
     */
    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                reqData();
            }
        });
    }

    /**
     * Called at the start of every handleMessage, so the pull indicator stops on any reply,
     * including follow and live replies.
     */
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * Sends the section id and current page. Type 21 uses tag 100 and is parsed as VideoItem. The
     * other requests carry no tag and land in the final else of handleMessage as BaseContent
     * lists.
     */
    private void reqData() {
        CommonParam param = new CommonParam();
        param.put("id", id);
        param.put("page", mPage);
        if (type == 21) {
            mPresenter.getMoreVideo(Message.obtain(this, 100), param);
        } else if (type == 12) {
            mPresenter.getMoreAnchor(Message.obtain(this), param);
        }else {
            mPresenter.getChannleSubList(Message.obtain(this), param);
        }

    }

    /**
     * Messages from the presenter are ignored on this screen.
     */
    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Tags 4 and 5 are follow results, 8 the host's last live, 10 room entry, 100 video pages, and
     * anything else content pages.
     */
    @Override
    public void handleMessage(Message message) {
        finishRefresh();
        if (message.what == 1001) {
            // The flag is flipped only if the card at anchorPos still belongs to userId. If a
            // refresh has moved another host into that position, the card is left unchanged.
            if (message.arg1 == 4 || message.arg1 == 5) {
                if (adapter instanceof RecommendHostAdapter) {
                    BaseContent content = ((RecommendHostAdapter) adapter).getItem(anchorPos);
                    if (content.user.id.equals(userId)) {
                        if (content.user.is_follow == 1) {
                            content.user.is_follow = 0;
                        }else {
                            content.user.is_follow = 1;
                        }
                        adapter.notifyItemChanged(anchorPos);
                    }
                }
                // The event is posted for every follow or unfollow reply, even when the adapter is
                // not a host adapter, and carries the position and user id.
                EventBusManager.getInstance().post(new FollowEvent(anchorPos,userId));
            } else if (message.arg1 == 8) {
                // The lookup result is stored for use by the tag 10 branch and enterRoom. A
                // live_id above 0 requests room entry; otherwise the home page of userId opens and
                // the loading flag is cleared.
                lastLiveInfo = (LastLiveInfo) message.obj;
                if (lastLiveInfo.live_id > 0) {
                    reqData(lastLiveInfo.live_id + "");
                } else {
                    isLoading = false;
                    hideLoading();
                    PersonHomeActivity.launch(this, Long.valueOf(userId), null);
                }
            } else if (message.arg1 == 10) {
                EnterLiveInfo liveInfo = (EnterLiveInfo) message.obj;
                // Without a valid login, the live opens in a web page instead, with anchor names
                // joined by "、". For example, anchors A and B give "A、B、", trailing separator
                // kept.
                if (!LoginManager.getInstance().isLoginValid()) {
                    StringBuffer stringBuffer = new StringBuffer();
                    if (liveInfo.anchor != null && liveInfo.anchor.size() > 0) {
                        for (AnchorInfo info : liveInfo.anchor) {
                            stringBuffer.append(info.nickname + "、");
                        }
                    }
                    LiveWebActivity.launch(this, liveInfo.h5_ur, liveInfo.title,liveInfo.live_id + "", liveInfo.bsid, liveInfo.cover,
                            liveInfo.bs_stream, liveInfo.bs_stream_backup,
                            stringBuffer.toString());
                    isLoading = false;
                    hideLoading();
                    return;
                }
                String bsStream;
                boolean isVideo;
                // Stream choice: when lastLiveInfo.id is 0, play_url is used and it is video only
                // if liveInfo.type is "video". Otherwise stream_status 2 picks play_url as video,
                // and any other status picks bs_stream_backup as audio.
                if (lastLiveInfo.id == 0) {
                    bsStream = liveInfo.play_url;
                    if ("video".equals(liveInfo.type)) {
                        isVideo = true;
                    } else {
                        isVideo = false;
                    }
                } else {
                    if (liveInfo.stream_status == 2) {
                        bsStream = liveInfo.play_url;
                        isVideo = true;
                    } else {
                        bsStream = liveInfo.bs_stream_backup;
                        isVideo = false;
                    }
                }

                enterRoom(liveInfo, bsStream, isVideo);
            } else if (message.arg1 == 100) {
                // Page 1 replaces the data and leaves the loading state; later pages append. A
                // null or empty page ends load-more, so if page 3 returns 0 items, loadMoreEnd
                // stops further requests.
                List<VideoItem> list = ( List<VideoItem>) message.obj;

                if (mPage == 1) {
                    stateMain();
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }

                if (list != null && list.size() > 0) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            } else {
                // Same paging rules as the video branch, applied to content and host lists.
                List<BaseContent> list = (List<BaseContent>) message.obj;

                if (mPage == 1) {
                    stateMain();
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }

                if (list != null && list.size() > 0) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        } else {
            // On a failed live lookup or room entry, the flag is cleared and the host's home page
            // opens. Follow failures need no extra step.
            hideLoading();
            if (message.arg1 == 10 || message.arg1 == 8) {
                isLoading = false;
                PersonHomeActivity.launch(this, Long.valueOf(userId), null);
            } else if (message.arg1 != 4 && message.arg1 != 5) {
                // Stepping the page back means the next load-more asks for the same page again. A
                // failed first page just swaps the loading state for the main view.
                if (mPage > 1) {
                    mPage--;
                    adapter.loadMoreFail();
                } else {
                    stateMain();
                }
            }
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request, and a failed load-more steps it back.
        mPage++;
        reqData();
    }

    /**
     * Position of the host card whose follow or live action is pending.
     */
    private int anchorPos;
    /**
     * Host id for the pending follow or live action, written by the click handlers and
     * followAnchorChange.
     */
    private String userId;
    /**
     * Set by the tag 8 reply, then read by the tag 10 branch and by enterRoom to choose streams
     * and screens.
     */
    private LastLiveInfo lastLiveInfo;
    /**
     * Guards against starting a second live lookup while one is pending.
     */
    private boolean isLoading;
    /**
     * Passed to the FM live screens; enterRoom sets it from lastLiveInfo.type on every call.
     */
    private String msg;

    /**
     * Overload that requests room entry for one live id with tag 10. The is_login field of 1 is
     * added only when the app login is not valid.
     */
    private void reqData(String liveId) {
        Message message = Message.obtain(this, 10);
        CommonParam param = new CommonParam();
        param.put("live_id", liveId);

        if (!LoginManager.getInstance().isLoginValid()) {
            param.put("is_login", 1);
        }

        mPresenter.enterLiveRoomNew(message, param);
    }

    /**
     * Builds the anchor name list, registers the room with MLVBLiveRoom and opens one of four live
     * screens, chosen by lastLiveInfo.id, is_cele_anchor and role. When the live-room login is not
     * valid, it logs in first and opens the screen in the callback.
     */
    private void enterRoom(final EnterLiveInfo liveInfo, final String bsStream, final boolean isVideo) {
        StringBuffer stringBuffer = new StringBuffer();
        if (liveInfo.anchor != null && liveInfo.anchor.size() > 0) {
            for (AnchorInfo info : liveInfo.anchor) {
                stringBuffer.append(info.nickname + "、");
            }
        }

        // A final reference to the same buffer, so the login callback can read it; trimming one
        // trims both.
        final StringBuffer tempBuffer = stringBuffer;

        if (lastLiveInfo.type == 4) {
            //4是网络电台
            msg = "network";
        } else {
            msg = "";
        }

        RoomInfo roomInfo = new RoomInfo();
        // The mixed play URL is filled in only for video, or when lastLiveInfo.id is 0; otherwise
        // RoomInfo keeps its default.
        if (isVideo || lastLiveInfo.id == 0) {
            roomInfo.mixedPlayURL = bsStream;
        }

        roomInfo.roomID = liveInfo.room_id;
        roomInfo.roomCreator = lastLiveInfo.live_id + "";//直播id
        // The room must be registered before a live screen is launched for it.
        MLVBLiveRoom.sharedInstance(this).addRoom(roomInfo);

        if (YDZBLoginManager.getInstance().isLoginValid()) {
            // Copies the app user's nickname to the live-room login whenever the two differ.
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)) {
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            }
            if (lastLiveInfo.id == 0) {
                if (liveInfo.is_cele_anchor == 1) {
                    YDZBNetLiveActivity.launch(this, lastLiveInfo.show_name, liveInfo.cover, liveInfo.share_url, 0, liveInfo.push_url, liveInfo.live_id, liveInfo.room_id,
                            liveInfo.coin, isVideo ? "video" : "voice");
                } else {
                    YDZBWatchNetLiveActivity.launch(this, bsStream, 0, liveInfo.notice, "",
                            liveInfo.like_count, liveInfo.viewer_count, liveInfo.room_id, liveInfo.cover,
                            "", lastLiveInfo.show_name, lastLiveInfo.live_id + "", isVideo, false, "",
                            liveInfo.share_url, "");
                    // Only the non-anchor net-live path stores a copy of the entry info through
                    // the net live database manager.
                    DaoUtils.getDbNetLiveManager().insertRadioModel(AppUtil.copyNetInfo(liveInfo));
                }
            } else {
                if (liveInfo.role == 2) {
                    // The ternary drops the trailing "、" from the names: "A、B、" becomes "A、B", and
                    // an empty buffer gives "".
                    YDZBWatchFMLiveActivity.launch(this, bsStream, lastLiveInfo.id, liveInfo.notice, lastLiveInfo.name, liveInfo.like_count,
                            liveInfo.viewer_count, liveInfo.room_id, lastLiveInfo.img, liveInfo.bs_stream, lastLiveInfo.show_name, lastLiveInfo.live_id + "",
                            isVideo, false, msg, stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", liveInfo.title);
                } else {
                    YDZBWatchFMLiveActivityForLiver.launch(this, bsStream, lastLiveInfo.id, liveInfo.notice, lastLiveInfo.name, liveInfo.like_count,
                            liveInfo.viewer_count, liveInfo.room_id, lastLiveInfo.img, liveInfo.bs_stream, lastLiveInfo.show_name, lastLiveInfo.live_id + "",
                            isVideo, false, msg, stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", liveInfo.title);
                }
            }
        } else {
            // The same screen choice is repeated here, but only after the live-room login
            // succeeds.
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {

                @Override
                public void onSuccess() {
                    MoreActivity.this.hideLoading();
                    if (lastLiveInfo.id == 0) {
                        if (liveInfo.is_cele_anchor == 1) {
                            YDZBNetLiveActivity.launch(MoreActivity.this, lastLiveInfo.show_name, liveInfo.cover, liveInfo.share_url, 0,
                                    liveInfo.push_url, liveInfo.live_id, liveInfo.room_id, liveInfo.coin, isVideo ? "video" : "voice");
                        } else {
                            YDZBWatchNetLiveActivity.launch(MoreActivity.this, bsStream, 0, liveInfo.notice, "",
                                    liveInfo.like_count, liveInfo.viewer_count, liveInfo.room_id, liveInfo.cover,
                                    "", lastLiveInfo.show_name, lastLiveInfo.live_id + "", isVideo, false, "",
                                    liveInfo.share_url, "");
                            DaoUtils.getDbNetLiveManager().insertRadioModel(AppUtil.copyNetInfo(liveInfo));
                        }
                    } else {
                        if (liveInfo.role == 2) {
                            YDZBWatchFMLiveActivity.launch(MoreActivity.this, bsStream, lastLiveInfo.id, liveInfo.notice, lastLiveInfo.show_name, liveInfo.like_count,
                                    liveInfo.viewer_count, liveInfo.room_id, lastLiveInfo.img, liveInfo.bs_stream, lastLiveInfo.show_name, lastLiveInfo.live_id + "",
                                    isVideo, false, msg, tempBuffer.length() > 0 ? tempBuffer.deleteCharAt(tempBuffer.length() - 1).toString() : "", liveInfo.title);
                        } else {
                            YDZBWatchFMLiveActivityForLiver.launch(MoreActivity.this, bsStream, lastLiveInfo.id, liveInfo.notice, lastLiveInfo.show_name, liveInfo.like_count,
                                    liveInfo.viewer_count, liveInfo.room_id, lastLiveInfo.img, liveInfo.bs_stream, lastLiveInfo.show_name, lastLiveInfo.live_id + "",
                                    isVideo, false, msg, tempBuffer.length() > 0 ? tempBuffer.deleteCharAt(tempBuffer.length() - 1).toString() : "", liveInfo.title);
                        }
                    }
                }

                @Override
                public void onFailed() {
                    MoreActivity.this.hideLoading();
                    // On login failure the user is told to retry; no screen is opened.
                    shortToast("网络不太稳定进入失败，稍后请重新尝试。");
                }
            });
        }
        // Scheduled on both paths, 500 ms after enterRoom runs, so loading and isLoading are
        // cleared even while the live-room login is still pending.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                isLoading = false;
            }
        }, 500);
    }
}
