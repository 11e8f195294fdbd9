/*
 * Shows a combined search result list for one keyword and lets the user act on its rows. A keyword
 * arrives through setData; reqData sends two search requests, and handleMessage joins their
 * replies into a single adapter list. The same handleMessage routes every other reply by arg1:
 * follow and subscribe changes, likes, comment pages for the popup, and the live-room entry chain.
 * That chain always runs in the same order: onAnchorClick, getLastLiveByHost, the LASTLIVE_BYUSER
 * reply, reqLiveData, the LAST_LIVE reply and then enterRoom. Shared fields such as isLoading,
 * curPos, inSub, lastLiveInfo and mPage carry state between a request and the reply that answers
 * it.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.LiveManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.ArraysItemEntity;
import com.calratra.radiopeanut.mvp.modle.LastLiveInfo;
import com.calratra.radiopeanut.mvp.modle.MultiItemObject;
import com.calratra.radiopeanut.mvp.modle.SearchAnchor;
import com.calratra.radiopeanut.mvp.modle.SearchSub;
import com.calratra.radiopeanut.mvp.modle.TypeEnum;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LiveWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.SearchActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.ComplexSearchAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBNetLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivityForLiver;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchNetLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.dialog.NewCommentDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * Replies from IndexPresent come back to handleMessage. Only what == 1001 is treated as success
 * there; any other what value shows the error state.
 */
public class ComplexSearchFragment extends SimpleFragment<IndexPresent> {

    @BindView(R.id.searchRv)
    RecyclerView searchRv;
    /**
     * Created in initData. Its row callbacks start every follow, like, comment and live request
     * made from this page.
     */
    private ComplexSearchAdapter mSearchAdapter;
    /**
     * Holds the first search batch. Once both replies are in, the second batch is appended to it,
     * and the same list becomes the adapter's data.
     */
    List<MultiItemObject> details;
    /**
     * searchOne and searchTwo record which of the two search replies has arrived for the current
     * request. reqData resets both to false before sending.
     */
    private boolean searchOne;
    private boolean searchTwo;
    /**
     * Holds the second search batch until the first batch is also present.
     */
    List<MultiItemObject> details1;
    /**
     * Filled lazily by goToPosition from getActivity.
     */
    private FragmentActivity activity;
    /**
     * Holds the current keyword. setData ignores a key equal to this one, and reqData sends it as
     * the keyword parameter.
     */
    String key;
    /**
     * Holds page 1 of the open post's comments. showPoPwindow sets it to null and a REQ_COMMENT
     * reply for page 1 sets it again.
     */
    CommentList commentList;
    private CommentPopWindow commentPopWindow;
    /**
     * Request tags that are put into outgoing Messages so handleMessage can tell the replies
     * apart. In hex they are 272 to 277, so they cannot clash with the literal codes 3, 11, 12, 13
     * and 33 that are checked in the same chain.
     */
    private final int REQ_COMMENT = 0x110;
    private final int ADD_LIKE = 0x111;
    private final int ADD_FOLLOW = 0x112;
    private final int DEL_FOLLOW = 0x113;
    private final int LASTLIVE_BYUSER = 0x114;
    private final int LAST_LIVE = 0x115;
    /**
     * Holds the tapped host's id as text. If the host has no current live, it is parsed back with
     * Long.valueOf to open the home page.
     */
    private String userId;
    /**
     * Set only by the LASTLIVE_BYUSER reply. The LAST_LIVE branch and enterRoom both read it, so
     * they depend on that reply having arrived first.
     */
    private LastLiveInfo lastLiveInfo;
    /**
     * Allows a single search for each new key or pull-to-refresh. setData and onRefresh set it,
     * and reqData clears it.
     */
    private boolean shouldRefresh;
    @BindView(R.id.view_main)
    SmartRefreshLayout mSwipeLayout;
    /**
     * Created once and reused. Each use gets a new listener bound to the current post.
     */
    private NewCommentDialog mCommentDlg;
    /**
     * Blocks repeated taps while a follow, subscribe or live-entry request is pending. It is
     * cleared in the matching reply branch or by the delayed runnable in enterRoom.
     */
    private boolean isLoading;
    /**
     * Passed to updateUser so the adapter knows whether the reply concerns a subscription row
     * (true) or a host row (false).
     */
    private boolean inSub;
    /**
     * Page number for the comment popup. It starts at 1, loadMore increases it and a refresh
     * resets it.
     */
    private int mPage = 1;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search1, container, false);
    }

    @Override
    public void initData() {
        setErrorResource(R.layout.vw_error_no_scroll);
        super.initData();
        initSwipeRefresh();
        mSearchAdapter = new ComplexSearchAdapter(getActivity());
        mSearchAdapter.setFragmentManager(getFragmentManager());
        searchRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Inflated without a parent and handed to the adapter, which shows it when the list is
        // empty.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        mSearchAdapter.setEmptyView(view);
        // Turns off the adapter's own load-more as well as the refresh layout's, so neither one
        // asks for more pages.
        mSearchAdapter.setEnableLoadMore(false);
        searchRv.setAdapter(mSearchAdapter);
        // Tapping a section's "more" row switches SearchActivity to the matching tab. The type
        // codes map to tab indexes, and for types 7 and 10, a title containing 专辑 picks the album
        // tab. Any unlisted type does nothing.
        mSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemObject item = mSearchAdapter.getItem(position);

                // Tracking must never stop navigation, so any failure here is swallowed.
                try {
                    BytedanceTracker.trackSearchMoreResults(item.title);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (item.type == 7) {
                    if (item.title.contains("专辑")) {
                        goToPosition(2);
                    } else {
                        goToPosition(3);
                    }
                } else if (item.type == 10) {
                    if (item.title.contains("专辑")) {
                        goToPosition(4);
                    } else {
                        goToPosition(5);
                    }
                } else if (item.type == 4) {
                    goToPosition(6);
                } else if (item.type == 12) {
                    goToPosition(7);
                } else if (item.type == 20) {
                    goToPosition(8);
                } else if (item.type == 14) {
                    goToPosition(11);
                } else if (item.type == 1000) {
                    goToPosition(9);
                } else if (item.type == 1001) {
                    goToPosition(10);
                } else if (item.type == 1002) {
                    goToPosition(12);
                } else if (item.type == 1003) {
                    goToPosition(13);
                } else if (item.type == 1004) {
                    goToPosition(1);
                } else if (item.type == 1005) {
                    goToPosition(14);
                }
            }
        });


        // Receives the in-row actions: likes, follows, subscriptions, host and radio taps, and
        // comment opening.
        mSearchAdapter.setOnItemClickListener(new ComplexSearchAdapter.onItemChildClickListener() {

            @Override
            public void onLikeClick(int position, CircleEntity entity1) {
                // curPos is stored so that the like reply (arg1 3) updates this row through
                // updateLike(curPos).
                curPos = position;
                mPresenter.addLikeForType(Message.obtain(ComplexSearchFragment.this, ADD_LIKE), entity1.getId(), TypeEnum.LikeType.CIRCLE);
            }

            @Override
            public void onAnchorChildClick(UserBean bean, int position) {
                curPos = position;

            }

            @Override
            public void onAnchorClick(SearchAnchor anchor) {
                // A host who is live (lor == 1) has their latest live fetched. Any other host
                // opens the home page. isLoading blocks repeat taps until the reply is handled.
                userId = anchor.uid_info.userid + "";
                if (anchor.lor == 1) {
                    //正在直播
                    if (isLoading) {
                        return;
                    }
                    isLoading = true;
                    CommonParam commonParam = new CommonParam();
                    commonParam.put("userid", anchor.uid_info.userid);
                    // The reply comes back as LASTLIVE_BYUSER. handleMessage then either asks for
                    // live-room details or falls back to the home page.
                    mPresenter.getLastLiveByHost(Message.obtain(ComplexSearchFragment.this, LASTLIVE_BYUSER), commonParam);


                } else {
                    //主页
                    PersonHomeActivity.launch(getActivity(), anchor.uid_info.userid, null);
                }

            }

            @Override
            public void onAnchorClick(SearchAnchor userBean, int position) {
                // curPos tells the ADD_FOLLOW and DEL_FOLLOW replies which row to update. Taps
                // made while isLoading is set still overwrite it.
                curPos = position;
                if (!LoginManager.getInstance().isLoginValid()) {
                    LoginActivity.launch(getActivity());
                    return;
                }
                if (userBean.uid_info.is_follow == 0) {


                    // getUser().userid is parsed with Long.valueOf, so a non-numeric id throws
                    // here.
                    if (userBean.uid_info.userid == Long.valueOf(LoginManager.getInstance().getUser().userid)) {
                        shortToast("自己不能关注自己");
                        return;
                    }
                    if (isLoading) {
                        return;
                    }
                    inSub = false;
                    isLoading = true;
                    CommonParam param = new CommonParam();
                    param.put("f_uid", userBean.uid_info.userid);
                    // A successful reply runs the ADD_FOLLOW branch, which clears isLoading and
                    // marks row curPos as followed (1).
                    mPresenter.addAttention(Message.obtain(ComplexSearchFragment.this, ADD_FOLLOW), param);
                } else {
                    inSub = false;
                    // The button labels are swapped: the button labelled 确定 fires onCancle and
                    // performs the unfollow, while 取消 (onSure) only clears isLoading.
                    TipsDialog dialog = new TipsDialog.Builder(getActivity()).setContent("确定取消关注该用户？").setConfirmText("取消").setCancleText("确定").build();
                    dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onSure() {
                            isLoading = false;
                        }

                        @Override
                        public void onCancle() {
                            // This runs the unfollow. Its reply runs DEL_FOLLOW, which marks the
                            // row as 0 and clears isLoading.
                            CommonParam param = new CommonParam();
                            param.put("f_uid", userBean.uid_info.userid);
                            mPresenter.delAttention(Message.obtain(ComplexSearchFragment.this, DEL_FOLLOW), param);
                        }
                    });
                    dialog.show();


                }
            }

            @Override
            public void onRadioClick(RadioInfo info) {
                // A radio with type 1 is looked up as "fm", and every other type as "network".
                // LiveManager takes it from there using the id and name.
                LiveManager liveManager = new LiveManager(getActivity());
                liveManager.getLastId(info.type == 1 ? "fm" : "network", info.id, info.name);
            }


            @Override
            public void shwoComment(CircleEntity entity1) {
                // Opens the comment popup for this post. showPoPwindow returns at once when the
                // post is null.
                showPoPwindow(entity1);
            }

            @Override
            public void onSubClick(SearchSub baseCard, int position) {
                curPos = position;
                if (!LoginManager.getInstance().isLoginValid()) {
                    LoginActivity.launch(getActivity());
                    return;
                }
                // Works the same way as the host follow above, but for a SearchSub row, and sets
                // inSub to true so the reply updates a subscription row.
                if (baseCard.follow == 0) {


                    if (baseCard.userid == Long.valueOf(LoginManager.getInstance().getUser().userid)) {
                        shortToast("自己不能订阅自己");
                        return;
                    }
                    if (isLoading) {
                        return;
                    }
                    // inSub set to true means updateUser will treat row curPos as a subscription
                    // card.
                    inSub = true;
                    isLoading = true;
                    CommonParam param = new CommonParam();
                    param.put("f_uid", baseCard.userid);
                    mPresenter.addAttention(Message.obtain(ComplexSearchFragment.this, ADD_FOLLOW), param);
                } else {
                    inSub = true;
                    TipsDialog dialog = new TipsDialog.Builder(getActivity()).setContent("确定取消订阅该用户？").setConfirmText("取消").setCancleText("确定").build();
                    dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onSure() {
                            isLoading = false;
                        }

                        @Override
                        public void onCancle() {
                            CommonParam param = new CommonParam();
                            param.put("f_uid", baseCard.userid);
                            mPresenter.delAttention(Message.obtain(ComplexSearchFragment.this, DEL_FOLLOW), param);
                        }
                    });
                    dialog.show();


                }
            }

        });
    }

    /**
     * Load-more is off because each search only shows a preview of every section. Pull-to-refresh
     * reruns the current key.
     */
    private void initSwipeRefresh() {
        mSwipeLayout.setEnableLoadMore(false);
        mSwipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The flag is set first, otherwise reqData's guard would return straight away.
                shouldRefresh = true;
                reqData();
            }
        });
    }

    @Override
    public IndexPresent obtainPresenter() {
        // The presenter is built from the app component taken from the host activity.
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    /**
     * data is cast to String before the instanceof check, so a non-String throws here. A key equal
     * to the current one is ignored, which stops duplicate searches.
     */
    @Override
    public void setData(Object data) {
        String key2 = (String) data;
        if (key2.equals(key)) {
            return;
        }
        this.key = key2;
        shouldRefresh = true;
        // When the page is hidden, only the key and the refresh flag are kept. setUserVisibleHint
        // starts the search once the page is shown.
        if (getUserVisibleHint() && data instanceof String) {
            // The loading state shows before the request is sent and is replaced by stateMain or
            // stateError when a reply arrives.
            stateLoading();
            if (!TextUtils.isEmpty(key)) {
                reqData();
            }
        }
    }

    /**
     * shouldRefresh makes each key or pull-to-refresh trigger at most one search. The flag is
     * cleared before the empty-key check, so an empty key shows a toast only once.
     */
    private void reqData() {
        if (!shouldRefresh){
            return;
        }
        shouldRefresh = false;
        if (TextUtils.isEmpty(key)) {
            shortToast("请输入搜索的关键字");
            return;
        }

        // Both calls use page 1 with three items per section. The first call gets four copies
        // tagged type 1 to 4, plus the untyped base.
        CommonParam commonParam = new CommonParam();
        commonParam.put("page", "1");
        commonParam.put("pcount", "3");
        commonParam.put("keyword", key);
        // shouldRefresh was already cleared above. If the presenter is null, that search is
        // dropped, and nothing retries it until setData or a pull-to-refresh sets the flag again.
        if (mPresenter == null) {
            return;
        }
        CommonParam commonParam1 = new CommonParam();
        commonParam1.putAll(commonParam);
        commonParam1.put("type", 1);
        CommonParam commonParam2 = new CommonParam();
        commonParam2.putAll(commonParam);
        commonParam2.put("type", 2);
        CommonParam commonParam3 = new CommonParam();
        commonParam3.putAll(commonParam);
        commonParam3.put("type", 3);
        CommonParam commonParam4 = new CommonParam();
        commonParam4.putAll(commonParam);
        commonParam4.put("type", 4);

        // Two requests go out together, and their replies (arg1 11 and 12) are joined in
        // handleMessage.
        searchOne = false;
        searchTwo = false;
        // The first search sends five parameter sets, and its reply is tagged arg1 11 in
        // handleMessage.
        mPresenter.searchComplexData(Message.obtain(ComplexSearchFragment.this), commonParam1, commonParam2, commonParam3, commonParam4, commonParam);
        // The second search sends the base parameters twice, and its reply is tagged arg1 12.
        mPresenter.searchComplexData1(Message.obtain(ComplexSearchFragment.this), commonParam, commonParam);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message msg) {
        // Both searches post what == 1001 and are told apart by arg1. Results 11 and 12 can arrive
        // in either order; each sets its flag, and whichever lands second merges details1 into
        // details and clears both flags for the next search.
        if (msg.what == 1001) {
            if (msg.arg1 == 11) {
                // The keyword is given to the adapter before the merged data is set.
                mSearchAdapter.setKeyWord(key);
                details = (List<MultiItemObject>) msg.obj;
                searchOne = true;
                // The refresh spinner stops on the first batch alone, even while the second is
                // still pending.
                if (mSwipeLayout != null) mSwipeLayout.finishRefresh();
                if (searchTwo) {
                    stateMain();
                    // The second batch is appended after the first, so the first search's sections
                    // always come first on screen, whichever reply arrived first.
                    details.addAll(details1);
                    mSearchAdapter.setNewData(details);
                    searchOne = false;
                    searchTwo = false;
                }
                // This runs even when only the first batch has arrived, so the count reported can
                // be just the first batch's size.
                AliQtTracker.trackSearchResultPage(details.size(), key, Constants.PRE_SEARCH_CHANNEL);
            } else if (msg.arg1 == 12) {
                details1 = (List<MultiItemObject>) msg.obj;
                searchTwo = true;
                // Example: if reply 12 arrives first, details1 is stored and searchTwo becomes
                // true, but searchOne is false, so nothing is shown. When reply 11 then arrives,
                // it finds searchTwo true, appends details1 to details, sets the list and resets
                // both flags.
                if (searchOne) {
                    stateMain();

                    details.addAll(details1);
                    mSearchAdapter.setNewData(details);
                    searchOne = false;
                    searchTwo = false;
                }
                // Reply 12 can land before reply 11 was ever stored: nothing is shown yet then.
                AliQtTracker.trackSearchResultPage(details == null ? 0 : details.size(), key, Constants.PRE_SEARCH_CHANNEL);
            }
            // These branches share the 1001 code with the search replies, so their arg1 values
            // must never be 11 or 12.
            if (msg.arg1 == 33) {
                // arg2 holds the comment row position that the like listener put into the request
                // message.
                commentPopWindow.updateLike(msg.arg2);
            } else if (msg.arg1 == ADD_FOLLOW) {
                isLoading = false;
                // 1 marks the row as followed or subscribed. inSub chooses which kind of row is
                // updated.
                mSearchAdapter.updateUser(curPos, 1, inSub);
            } else if (msg.arg1 == DEL_FOLLOW) {
                isLoading = false;
                mSearchAdapter.updateUser(curPos, 0, inSub);
            } else if (msg.arg1 == LASTLIVE_BYUSER) {
                lastLiveInfo = (LastLiveInfo) msg.obj;
                // A live_id above 0 means the host has a live to enter. isLoading stays set until
                // enterRoom's delayed reset runs.
                if (lastLiveInfo.live_id > 0) {
                    reqLiveData(lastLiveInfo.live_id + "");

                } else {
                    isLoading = false;
                    // userId holds the digits stored in onAnchorClick, so Long.valueOf turns them
                    // back into the host id.
                    PersonHomeActivity.launch(getActivity(), Long.valueOf(userId), null);
                }


            } else if (msg.arg1 == LAST_LIVE) {
                EnterLiveInfo enterLiveInfo = (EnterLiveInfo) msg.obj;
                // Guests do not go through the live SDK. They get the web page with its stream
                // URLs and the anchor nicknames, each followed by 、.
                if (!LoginManager.getInstance().isLoginValid()) {
                    StringBuffer buffer = new StringBuffer();
                    if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
                        for (AnchorInfo info : enterLiveInfo.anchor) {
                            buffer.append(info.nickname + "、");
                        }
                    }
                    LiveWebActivity.launch(getActivity(), enterLiveInfo.h5_ur, enterLiveInfo.title, enterLiveInfo.live_id + "", enterLiveInfo.bsid, enterLiveInfo.cover, enterLiveInfo.bs_stream, enterLiveInfo.bs_stream_backup, buffer.toString());
                    hideLoading();
                    isLoading = false;
                    return;
                }
                boolean isVideo = false;
                String url = "";
                // id == 0 is the network-live path and the stream kind comes from the type text.
                // Otherwise, stream_status 2 plays play_url as video, and any other status falls
                // back to the backup audio stream.
                if (lastLiveInfo.id == 0) {
                    url = enterLiveInfo.play_url;
                    isVideo = "video".equals(enterLiveInfo.type);
                } else if (enterLiveInfo.stream_status == 2) {
                    url = enterLiveInfo.play_url;
                    isVideo = true;
                } else {
                    url = enterLiveInfo.bs_stream_backup;
                    isVideo = false;
                }
                // lastLiveInfo still holds the LASTLIVE_BYUSER reply that led to this request.
                enterRoom(enterLiveInfo, url, isVideo);
            } else if (msg.arg1 == 3) {
                isLoading = false;
                // Marks row curPos as liked after the like request succeeds.
                mSearchAdapter.updateLike(curPos);
            } else if (msg.arg1 == REQ_COMMENT) {
                hideLoading();
                CommentList commentList = (CommentList) msg.obj;
                // A page-1 reply clears mIsReqFirst so loadMore can ask for page 2. It also caches
                // the list for the popup.
                if (mPage == 1) {
                    mIsReqFirst = false;
                    this.commentList = commentList;
                }
                // The popup is shown on every comment reply. Page 1 then replaces its contents,
                // and any later page is appended through addData.
                commentPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                if (commentPopWindow != null && commentPopWindow.isShowing() && mPage == 1) {
                    commentPopWindow.setData(ComplexSearchFragment.this.commentList);
                } else if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    commentPopWindow.addData(commentList);
                }
                if (commentPopWindow.isShowing()) {
                    // Dims the activity window while the popup is open. The dismiss listener set
                    // in showPoPwindow restores full opacity.
                    bgAlpha(0.6f);
                }
            } else if (msg.arg1 == 13) {
                hideLoading();
                // Code 13 comes from showCommentDialog's 0x0d message, with the post in objs[0].
                // After a comment is sent, that post's comments are reloaded from page 1.
                CircleEntity entity1 = (CircleEntity) msg.objs[0];
                reqComments(true, 20, entity1);
            }
        } else {
            stateError();
        }
    }

    /**
     * Asks for live-room details. The reply is handled under LAST_LIVE.
     */
    private void reqLiveData(String liveId) {
        Message message = Message.obtain(this, LAST_LIVE);
        CommonParam param = new CommonParam();
        param.put("live_id", liveId);
        if (!LoginManager.getInstance().isLoginValid()) {
            // Requests from guests are marked with is_login 1. The LAST_LIVE branch sends guests
            // to the web live page.
            param.put("is_login", 1);
        }

        mPresenter.enterLiveRoomNew(message, param);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A search postponed by setData runs here once the page becomes visible, but only if there
        // is a key and the refresh flag is still set.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            if (!TextUtils.isEmpty(key) && shouldRefresh) {
                stateLoading();
                reqData();
            }
        }
    }

    /**
     * The tab index is passed to SearchActivity. In any other host activity the tap does nothing.
     */
    private void goToPosition(int i) {
        if (activity == null) activity = getActivity();
        if (activity instanceof SearchActivity) {
            ((SearchActivity) activity).jumpToPosition(i);
        }
    }

    /**
     * Text passed to the FM live screens, set by enterRoom from lastLiveInfo.type. It is unrelated
     * to the Message objects used elsewhere.
     */
    private String msg;

    /**
     * Row index of the most recent row action. Follow, subscribe and like replies use it to update
     * that row.
     */
    private int curPos;

    /**
     * The cached list is cleared on every open, so the else branch below never runs from here.
     * Each post always reloads its first page before the popup is shown.
     */
    private void showPoPwindow(CircleEntity entity1) {
        if (entity1 == null) {
            return;
        }
        commentList = null;
        if (commentPopWindow == null) {
            // The track parameters come from this fragment's view. requireView throws if the view
            // is gone.
            PageTrackParams params = TrackParamUtil.findPageParams(requireView());
            commentPopWindow = new CommentPopWindow(mContext, params.toBundle());
        }
        // The listener is replaced on every open, so its callbacks refer to the post that was
        // opened most recently.
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {

            @Override
            public void onItemClick(Comment comment) {
                // Guests may comment only when the post allows tourists (comment_tourist == 1).
                // Otherwise login runs first and the dialog opens after it succeeds.
                if (!LoginManager.getInstance().isLoginValid() && entity1.getComment_tourist() != 1) {
                    LoginActivity.launch(mContext, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentDialog(comment, entity1);
                        }
                    });
                } else {
                    showCommentDialog(comment, entity1);
                }

            }

            @Override
            public void onBottomClick() {
                if (!LoginManager.getInstance().isLoginValid() && entity1.getComment_tourist() != 1) {
                    LoginActivity.launch(mContext, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentDialog(null, entity1);
                        }
                    });
                } else {
                    showCommentDialog(null, entity1);
                }
            }

            @Override
            public void loadMore() {
                // mIsReqFirst stays true until a page-1 reply arrives, so paging waits for the
                // first page to load.
                if (mIsReqFirst) {
                    //正在请求
                    return;
                }
                // The page number is raised before the request. reqComments then sends it as the
                // page parameter, so after page 1, mPage 2 requests page "2".
                mPage += 1;
                reqComments(false, 20, entity1);
            }

            @Override
            public void like(int position, int commentId) {
                if (entity1 == null) {
                    return;
                }

                CommonParam param = new CommonParam();
                param.put("cid", commentId);
                param.put("type", 3);
                Message message = Message.obtain(ComplexSearchFragment.this);
                message.arg2 = position;
                // 0x21 is 33, the arg1 that handleMessage routes to commentPopWindow.updateLike,
                // with the row position carried in arg2.
                message.arg1 = 0x21;
                mPresenter.addLikeComment(message, param);
            }

            @Override
            public void onRefresh() {
                // Resetting to page 1 here makes the REQ_COMMENT reply replace the popup contents
                // instead of appending.
                mPage = 1;
                reqComments(true, 20, entity1);
            }
        });
        commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        if (commentList == null) {
            // The loading indicator stays until the REQ_COMMENT branch calls hideLoading.
            showLoading();
            reqComments(true, 20, entity1);
        } else {
            commentPopWindow.setData(commentList);
            commentPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            bgAlpha(0.6f);
        }
    }

    private void showCommentDialog(Comment comment, CircleEntity entity1) {
        // A replyId of 0 means a new top-level comment rather than a reply.
        long replyId = comment != null ? comment.id : 0;
        // Posts that do not allow tourists stop here when CommonUtil.beUnLogin reports no login.
        if (entity1.getComment_tourist() != 1 && CommonUtil.beUnLogin(mContext)) {
            return;
        }
        if (mCommentDlg == null) {
            mCommentDlg = new NewCommentDialog(getActivity());
            mCommentDlg.setActivity(getActivity());
        }

        mCommentDlg.setListener(new NewCommentDialog.OnCommentListener() {
            @Override
            public void onComment(CommonParam param) {
                Message message = Message.obtain(ComplexSearchFragment.this);
                // 0x0d is 13. handleMessage reloads page 1 of this post's comments when the send
                // succeeds.
                message.arg1 = 0x0d;
                message.objs = new Object[]{entity1};
                showLoading();
                mPresenter.sendComment(message, param);
                InteractiveTracker.trackSubmitComment(
                        TrackParamUtil.findPageParams(requireView()).getSource(),
                        entity1, param.get("content"), comment
                );
            }
        });
        // Opens the input dialog for this post. A non-zero replyId makes the comment a reply to
        // that comment.
        mCommentDlg.show(entity1.getId(), null, replyId, TypeEnum.ReplyType.CIRCLE);
    }

    private void bgAlpha(float v) {
        // Sets the alpha of the whole activity window. 0.6 dims it behind the popup and 1 restores
        // it.
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = v;
        getActivity().getWindow().setAttributes(attributes);
    }

    /**
     * True while a page-1 comment request is pending. The REQ_COMMENT branch clears it when mPage
     * is 1.
     */
    private boolean mIsReqFirst;


    /**
     * A refresh always resets to page 1. A page-1 request sets mIsReqFirst, which blocks further
     * load-more requests until the REQ_COMMENT reply clears it.
     */
    private void reqComments(boolean isRefresh, long pageCount, CircleEntity entity1) {
        if (entity1 == null) {
            return;
        }
        if (!isRefresh && mIsReqFirst) {
            //正在请求
            return;
        }
        // Example: after a refresh, mPage is 1 and the flag is set, so loadMore returns at once
        // until the page-1 reply clears the flag.
        if (isRefresh || mPage == 1) {
            mIsReqFirst = true;
        }
        CommonParam commonParam = new CommonParam();

        // cid is the post id. type "1" and pcount select the comment list and the page size, which
        // is 20 from every caller here.
        commonParam.put("cid", entity1.getId() + "");

        if (isRefresh) {
            mPage = 1;
            commonParam.put("page", "1");
        } else {
            commonParam.put("page", mPage + "");
        }
        commonParam.put("type", "1");
        commonParam.put("pcount", pageCount + "");

        Message message = Message.obtain(this);
        message.arg1 = REQ_COMMENT;
        Log.d("comment_page", "rep:page=" + message.arg2);
        mPresenter.getCommentList(message, commonParam);
    }


    /**
     * msg is "network" only for type 4 and is passed on to the FM live screens. The play URL is
     * set on the room only for video or network lives.
     */
    private void enterRoom(EnterLiveInfo enterLiveInfo, String url, boolean isVedio) {
        // Only type 4 sets "network". msg is read by the two FM launch paths below.
        if (lastLiveInfo.type == 4) {
            msg = "network";
        } else {
            msg = "";
        }

        RoomInfo roomInfo = new RoomInfo();
        // For audio FM lives, mixedPlayURL stays unset and the FM screens are given url directly
        // instead.
        if (isVedio || lastLiveInfo.id == 0) {
            roomInfo.mixedPlayURL = url;
        }

        roomInfo.roomID = enterLiveInfo.room_id;
        roomInfo.roomCreator = enterLiveInfo.live_id;
        // The room is registered with the shared MLVBLiveRoom instance before any live screen is
        // launched.
        MLVBLiveRoom.sharedInstance(getActivity()).addRoom(roomInfo);
        StringBuffer anchorInfo = new StringBuffer();
        // Every nickname ends with 、, so deleteCharAt removes the last separator. With no anchors
        // the buffer is empty, and an empty string is passed on.
        if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
            for (AnchorInfo info : enterLiveInfo.anchor) {
                anchorInfo.append(info.nickname + "、");
            }
        }
        boolean loginValid = YDZBLoginManager.getInstance().isLoginValid();
        // This login check is for the live SDK account, separate from LoginManager's app login.
        if (loginValid) {

            // Before entering, the live SDK account's nickname is synced to the app user's
            // nickname.
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)) {
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            }
            if (lastLiveInfo.id == 0) {
                // When is_cele_anchor is 1, the network-live screen opens with the push URL. Any
                // other value opens the viewer screen with the play URL.
                if (enterLiveInfo.is_cele_anchor == 1) {

                    YDZBNetLiveActivity.launch(getActivity(), lastLiveInfo.show_name, enterLiveInfo.cover, enterLiveInfo.share_url
                            , 0, enterLiveInfo.push_url, enterLiveInfo.live_id, enterLiveInfo.room_id, enterLiveInfo.coin, isVedio ? "video" : "voice");
                } else {

                    YDZBWatchNetLiveActivity.launch(getActivity(), url, 0, enterLiveInfo.notice, "", enterLiveInfo.like_count,
                            enterLiveInfo.viewer_count, enterLiveInfo.room_id, enterLiveInfo.cover, "", lastLiveInfo.show_name,
                            enterLiveInfo.live_id, isVedio, false, "",enterLiveInfo.share_url,"");
                    // After opening a network live as a viewer, a copy of its info is saved in the
                    // local net-live table.
                    DaoUtils.getDbNetLiveManager().insertRadioModel(AppUtil.copyNetInfo(enterLiveInfo));
                }
            } else if (enterLiveInfo.role == 2) {
                YDZBWatchFMLiveActivity.launch(getActivity(), url, lastLiveInfo.id, enterLiveInfo.notice,
                        lastLiveInfo.name, enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, lastLiveInfo.img,
                        enterLiveInfo.bs_stream, lastLiveInfo.show_name, enterLiveInfo.live_id, isVedio, false, msg,
                        (anchorInfo.length() > 0 ? anchorInfo.deleteCharAt(anchorInfo.length() - 1).toString() : ""), enterLiveInfo.title);
            } else {
                YDZBWatchFMLiveActivityForLiver.launch(getActivity(), url, lastLiveInfo.id, enterLiveInfo.notice,
                        lastLiveInfo.name, enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, lastLiveInfo.img,
                        enterLiveInfo.bs_stream, lastLiveInfo.show_name, enterLiveInfo.live_id, isVedio, false, msg,
                        (anchorInfo.length() > 0 ? anchorInfo.deleteCharAt(anchorInfo.length() - 1).toString() : ""), enterLiveInfo.title);
            }
        } else {
            // The live SDK login is done first if needed. On success the same routing runs,
            // passing lastLiveInfo.live_id and show_name where the logged-in branch uses the
            // enterLiveInfo values.
            showLoading();
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    if (lastLiveInfo.id == 0) {
                        if (enterLiveInfo.is_cele_anchor == 1) {

                            YDZBNetLiveActivity.launch(getActivity(), lastLiveInfo.show_name, enterLiveInfo.cover, enterLiveInfo.share_url
                                    , 0, enterLiveInfo.push_url, enterLiveInfo.live_id, enterLiveInfo.room_id, enterLiveInfo.coin, isVedio ? "video" : "voice");
                        } else {

                            YDZBWatchNetLiveActivity.launch(getActivity(), url, 0, enterLiveInfo.notice, "", enterLiveInfo.like_count,
                                    enterLiveInfo.viewer_count, enterLiveInfo.room_id, enterLiveInfo.cover, "", lastLiveInfo.show_name,
                                    lastLiveInfo.live_id + "", isVedio, false, "",enterLiveInfo.share_url,"");
                            DaoUtils.getDbNetLiveManager().insertRadioModel(AppUtil.copyNetInfo(enterLiveInfo));
                        }
                    } else if (enterLiveInfo.role == 2) {
                        YDZBWatchFMLiveActivity.launch(getActivity(), url, lastLiveInfo.id, enterLiveInfo.notice,
                                lastLiveInfo.show_name, enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, lastLiveInfo.img,
                                enterLiveInfo.bs_stream, lastLiveInfo.show_name, lastLiveInfo.live_id + "", isVedio, false, msg,
                                (anchorInfo.length() > 0 ? anchorInfo.deleteCharAt(anchorInfo.length() - 1).toString() : ""), enterLiveInfo.title);
                    } else {
                        YDZBWatchFMLiveActivityForLiver.launch(getActivity(), url, lastLiveInfo.id, enterLiveInfo.notice,
                                lastLiveInfo.show_name, enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, lastLiveInfo.img,
                                enterLiveInfo.bs_stream, lastLiveInfo.show_name, lastLiveInfo.live_id + "", isVedio, false, msg,
                                (anchorInfo.length() > 0 ? anchorInfo.deleteCharAt(anchorInfo.length() - 1).toString() : ""), enterLiveInfo.title);
                    }

                }

                @Override
                public void onFailed() {
                    hideLoading();
                    shortToast("网络不太稳定进入失败，稍后请重新尝试。");
                }
            });

        }
        // isLoading is cleared after 500 ms whatever the login result, so a new tap is possible
        // even if the login is still running.
        searchRv.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the adapter release its resources when the fragment is destroyed.
        if (null != mSearchAdapter) mSearchAdapter.onDestory();
    }

    //清除动态列表的曝光记录
        @Override
        public void onFragmentPause() {
            // Only the first row of type 1001 is checked. The loop breaks there whether or not
            // that row has content.
            super.onFragmentPause();
            if (mSearchAdapter == null) return;
            List<MultiItemObject> data = mSearchAdapter.getData();
            for (MultiItemObject item : data) {
                if (1001 == item.type) {
                    ArraysItemEntity itemEntity = item.getData();
                    if (itemEntity != null && itemEntity.content != null && itemEntity.content.size() > 0) {
                        try {
                            // Any exception from clearing exposure records is ignored so the pause
                            // still completes.
                            InteractiveTracker.clearPostExpose(itemEntity.content);
                        } catch (Exception e) {
                        }
                    }
                    break;
                }
            }
        }
}
