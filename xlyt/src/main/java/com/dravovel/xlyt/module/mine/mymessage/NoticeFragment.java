/*
 * Shows the user's notices in a pull-to-refresh list, loading them page by page from the message
 * API and routing taps to the matching detail screen. A pull down resets the page index and
 * replaces the list, while a pull up appends the next page until the server reports the last page.
 * An item tap copies the notice's fields into fragment fields, and intentActivity then reads them
 * to pick and start an activity. Avatar, name and picture taps arrive through the adapter
 * callbacks with the position in the view tag. The list and the adapter share one ArrayList, which
 * the request callback fills.
 */
package com.dravovel.xlyt.module.mine.mymessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.message.MyMessageApi;
import com.dravovel.xlyt.Api.User.message.MyNoticeBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.components.brokenews.BrokeNewsDetailActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.anchor.info.AnchorInfoDetailActivity;
import com.dravovel.xlyt.module.anchor.info.dynamic.AnchorDynamicDetailActivity;
import com.dravovel.xlyt.module.comment.CommentDetailActivity;
import com.dravovel.xlyt.module.shortAudio.SecondaryCommentActivity;
import com.dravovel.xlyt.module.shortAudio.ShortAudioActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 消息通知
 */

public class NoticeFragment extends AppFragment implements NoticeAdapter.NoticeOnClickListener {
    private PtrClassicFrameLayout ptrFrameLayout;
    private ListView listView;
    private NoticeAdapter noticeAdapter;
    private List<MyNoticeBean.ConBean> noticeList = new ArrayList<>();
    private LinearLayout tvEmpty;
    private MyMessageActivity activity;
    private int commentMsgPageIndex = 0;    //评论消息当前页
    private String lastId = "";
    private Handler handler = new Handler();
    private boolean isRefresh;      //是否是下拉刷新操作
    /**
     * Cleared once the last page arrives; onLoadMoreBegin then answers pulls with a toast instead
     * of a request, and onRefreshBegin sets it back to true.
     */
    private boolean hasMore = true;
    private int isPresenter;        //1：主播、0：非主播
    private String perPage;
    private int correlateType;
    private String correlateId;
    private String replyId;
    private String replyCommentId;
    private String replyUserId;
    private String replyUserName;
    private int beReplyCommentId;
    private int noticeType;
    private int clickPos;
    private int oldListY;
    /**
     * Falls back to Constants.MAC when nobody is logged in; getNoticeMsg replaces it with the
     * logged-in user's id before each request.
     */
    private String userId = Constants.MAC;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only be attached to a MyMessageActivity; any other host
        // throws ClassCastException here.
        this.activity = (MyMessageActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        listView = (ListView) view.findViewById(R.id.list_view);
        // The adapter gets the same list object that getNoticeMsg fills, so notifyDataSetChanged
        // is enough to show new data.
        noticeAdapter = new NoticeAdapter(activity, noticeList, this);
        listView.setAdapter(noticeAdapter);
        tvEmpty = (LinearLayout) view.findViewById(R.id.empty_common_layout);
        // The empty layout takes the list's place while noticeList has no items.
        listView.setEmptyView(tvEmpty);
        setFooter(listView);
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Load-more is allowed only when the list is scrolled to its bottom, as judged by
                // the pull-to-refresh library from listView.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                isRefresh = false;
                // With no pages left the footer still has to be released, so refreshComplete runs
                // before the toast and the early return.
                if (!hasMore) {
                    frame.refreshComplete();
                    YToast.shortToast(activity, getResources().getString(R.string.no_more_date_to_load));
                    return;
                }
                getNoticeMsg();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting the page to 0 and hasMore before the request makes the first page load
                // again. Because isRefresh is true, the reply handler clears the old rows.
                isRefresh = true;
                commentMsgPageIndex = 0;
                hasMore = true;
                getNoticeMsg();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size points past the notices, so it has no record
                // behind it and is ignored.
                if (position != noticeList.size()) {
                    clickPos = position;
                    correlateId = noticeList.get(position).getCorrelateId();
                    // Without reply content the notice's reply id is used as replyCommentId and no
                    // reply user is kept. With reply content, the notice's own reply comment id
                    // and the replying user are used instead.
                    if (TextUtils.isEmpty(noticeList.get(position).getReplyContent())) {
                        replyCommentId = String.valueOf(noticeList.get(position).getReplyId());
                        replyUserId = null;
                        replyUserName = null;
                    } else {
                        replyCommentId = String.valueOf(noticeList.get(position).getReplyCommentId());
                        replyUserId = noticeList.get(position).getReplyUserId();
                        replyUserName = noticeList.get(position).getReplyUserName();
                    }
                    beReplyCommentId = noticeList.get(position).getReplyId();
                    correlateType = noticeList.get(position).getCorrelateType();
                    noticeType = noticeList.get(position).getType();
                    replyId = String.valueOf(noticeList.get(position).getReplyId());

                    // Records the tapped row's on-screen Y position before leaving the screen.
                    int[] Pos = {-1, -1};
                    view.getLocationOnScreen(Pos);
                    oldListY = Pos[1];
                    // intentActivity reads the fields assigned above, so they must be set before
                    // this call.
                    intentActivity();
                }
            }
        });
        getNoticeMsg();     //获取消息数据
    }

    private void intentActivity() {
        if (correlateType == 0) {
            //correlateType=0，进入二级评论页面
            Intent intent = new Intent(activity, SecondaryCommentActivity.class);
            intent.putExtra("correlateId", correlateId);
            intent.putExtra("replyCommentId", replyCommentId);
            intent.putExtra("replyId", replyId);
            startActivity(intent);
        } else if (correlateType == 35) {
            //correlateType=35，进入二级评论页面
            Intent intent = new Intent(activity, SecondaryCommentActivity.class);
            intent.putExtra("correlateId", correlateId);
            intent.putExtra("replyCommentId", replyCommentId);
            intent.putExtra("replyId", replyId);
            startActivity(intent);
        } else if (correlateType == 34) {
            //correlateType=34 && type=2，进入短音频页面；type=1，按回复情况进入二级评论页面或短音频页面
            if (noticeType == 2) {
                Intent intent = new Intent(activity, ShortAudioActivity.class);
                // The enter type goes into shared Constants rather than into the intent, so it is
                // set before startActivity.
                Constants.shortAudioEnterType = 3;
                intent.putExtra("position", 0);
                intent.putExtra("id", correlateId);
                startActivity(intent);
            }
            if (noticeType == 1) {
                if (replyCommentId != null && replyId != null) {
                    Intent intent = new Intent(activity, SecondaryCommentActivity.class);
                    intent.putExtra("correlateId", correlateId);
                    intent.putExtra("replyCommentId", replyCommentId);
                    intent.putExtra("replyId", replyId);
                    startActivity(intent);
                } else if (replyCommentId == null && replyId != null) {
                    Intent intent = new Intent(activity, SecondaryCommentActivity.class);
                    intent.putExtra("correlateId", correlateId);
                    intent.putExtra("replyCommentId", replyCommentId);
                    intent.putExtra("replyId", replyId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, ShortAudioActivity.class);
                    Constants.shortAudioEnterType = 3;
                    intent.putExtra("position", 0);
                    intent.putExtra("id", correlateId);
                    startActivity(intent);
                }
            }
        } else if (correlateType == 11) {
            //如果correlateType=11，进入动态详情页面
            Intent intent = new Intent(activity, AnchorDynamicDetailActivity.class);
            // These branches read the record again through clickPos, the position saved by the
            // item click.
            intent.putExtra("dynamicId", noticeList.get(clickPos).getCorrelateId());
            intent.putExtra("anchorId", UserInfo.getAnchorpersonUserId());
            startActivity(intent);
        } else if (correlateType == 12) {
            //如果correlateType=12，进入爆料详情页面
            Intent intent = new Intent(activity, BrokeNewsDetailActivity.class);
            intent.putExtra("brokeId", noticeList.get(clickPos).getCorrelateId());
            startActivity(intent);
        } else {
            //其他correlateType，查看评论的详情
            Intent intent = new Intent(activity, CommentDetailActivity.class);
            // Values are sent as strings; for example, a reply comment id of 42 and a correlate
            // type of 5 arrive as "42" and "5".
            intent.putExtra("id", String.valueOf(noticeList.get(clickPos).getReplyCommentId()));
            intent.putExtra("type", String.valueOf(noticeList.get(clickPos).getCorrelateType()));
            intent.putExtra("userId", UserInfo.getAnchorpersonUserId());
            startActivity(intent);
        }
    }

    /**
     * 获取消息数据
     */
    private void getNoticeMsg() {
        //是否登录
        if (Constants.isLogin && Constants.userMode != null) {
            userId = Constants.userMode.getId();
        }
        new MyMessageApi().getMyNoticeList(activity, userId, UserInfo.getAnchorId(), commentMsgPageIndex, new CallBack<MyNoticeBean>(activity) {
            @Override
            public void onResultOk(MyNoticeBean result) {
                ptrFrameLayout.refreshComplete();
                // Called after every successful page, not only after the first one.
                new MyMessageApi().updateNewNum(activity, 0, userId, UserInfo.getAnchorId(), null);
                if (result.getCon() != null) {
                    // On a pull down the old rows are cleared only once the reply arrives, so the
                    // list stays visible while loading; a null page leaves the list untouched even
                    // on refresh.
                    if (isRefresh) {
                        noticeList.clear();
                    }
                    noticeList.addAll(result.getCon());
                }
                noticeAdapter.notifyDataSetChanged();
                // The toast fires only for later pages, because an empty first page shows the
                // empty layout instead.
                if ((commentMsgPageIndex != 0) && ((result.getCon() == null) || (result.getCon().size() == 0))) {
                    YToast.shortToast(activity, activity.getResources().getString(R.string.no_more_date_to_load));
                }
                // The page index advances only while pages remain. At the last page, more pulls
                // are not sent until the next refresh.
                if (result.getCurrentPage() < result.getTotalPage()) {
                    commentMsgPageIndex++;
                } else {
                    hasMore = false;
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                // The pull indicator must be released on an empty reply too, or it would keep
                // spinning.
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    public void headImgClick(View view) {
        //头像点击事件,(isPresenter=1)是主播，则进入对应主播个人中心；为0，不进入
        isPresenter = noticeList.get((int) view.getTag()).getIsPresenter();
        if (isPresenter == 1) {
            // The replying user's id is passed as the anchor id.
            String anchorId = noticeList.get((int) view.getTag()).getReplyUserId();
            Intent intent = new Intent(activity, AnchorInfoDetailActivity.class);
            intent.putExtra("anchorId", anchorId);
            startActivity(intent);
        }
    }

    @Override
    public void nameClick(View view) {
        //姓名点击事件,(isPresenter=1)是主播，则进入对应主播个人中心；为0，不进入
        isPresenter = noticeList.get((int) view.getTag()).getIsPresenter();
        if (isPresenter == 1) {
            String anchorId = noticeList.get((int) view.getTag()).getReplyUserId();
            Intent intent = new Intent(activity, AnchorInfoDetailActivity.class);
            intent.putExtra("anchorId", anchorId);
            startActivity(intent);
        }
    }

    @Override
    public void imgClick(View view) {
        //correlateType=34,进入对应短音频页面
        if (noticeList.get((int) view.getTag()).getCorrelateType() == 34) {
            Intent intent = new Intent(activity, ShortAudioActivity.class);
            Constants.shortAudioEnterType = 3;
            intent.putExtra("position", 0);
            intent.putExtra("id", noticeList.get((int) view.getTag()).getCorrelateId());
            startActivity(intent);
        }
    }
}
