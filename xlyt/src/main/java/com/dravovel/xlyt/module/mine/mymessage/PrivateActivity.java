/*
 * Shows the private message thread with one peer, loading the newest messages first and older ones
 * on each pull down, and opens the reply screen when the user taps the comment bar. Loads use
 * curfId as a cursor: "0" asks for the newest messages, and any other value is the id of the
 * oldest message held. Each batch is reversed and placed at the front of messageList, and then
 * setShowOrHideTime marks which messages show a timestamp. Before a reply screen opens, a
 * logged-in user's mute state is checked, and bCheckingState keeps a second check from starting
 * while one is pending.
 */
package com.dravovel.xlyt.module.mine.mymessage;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.ForbidBean;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.privatemessage.OnePrivateMessageBean;
import com.dravovel.xlyt.Api.User.privatemessage.PrivateApi;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.events.CommentRefreshEvent;
import com.dravovel.xlyt.module.play.reply.ReplyActivity;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.view.DialogShow;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description 我的私信
 */

public class PrivateActivity extends AppActivity implements View.OnClickListener {
    ListView private_listview;
    PrivateAdapter privateAdapter;
    PtrClassicFrameLayout ptrFrameLayout;
    String peerUserid;
    /**
     * Id of the oldest loaded message, updated after each non-empty load; "0" asks for the newest
     * messages.
     */
    String curfId = "0";
    int isAnchorperson;
    List<OnePrivateMessageBean.OnePrivateMessageItem> messageList = new ArrayList<>();
    private boolean bCheckingState = false;//正在检查

    @Override
    protected void LoadFram() {
        super.LoadFram();
        setContentView(R.layout.activity_private);
        peerUserid = getIntent().getStringExtra("peerUserid");
        // The peer id, role flag and display name come from the launching intent; the role flag
        // defaults to 0 when absent.
        isAnchorperson = getIntent().getIntExtra("isAnchorperson", 0);
        initHeader(getIntent().getStringExtra("peerUsername"));
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        private_listview = (ListView) findViewById(R.id.private_listview);
        privateAdapter = new PrivateAdapter(PrivateActivity.this, messageList);
        private_listview.setAdapter(privateAdapter);
        findViewById(R.id.comment_layout).setOnClickListener(this);
        TextView tv_write_comment = (TextView) findViewById(R.id.tv_write_comment);
        tv_write_comment.setText(getResources().getString(R.string.private_first_hint));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, private_listview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulling down fetches the messages older than curfId.
                getOnePrivateMessage(curfId);
            }
        });
        getOnePrivateMessage("0");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_layout:
                beforestartReplyActivity(2);
                break;
        }
    }

    @Subscribe
    public void onEvent(CommentRefreshEvent event) {
        // Only type 0 events reload the thread from the newest messages; other types are ignored.
        if (event.getType() == 0) {
            getOnePrivateMessage("0");
        }
    }

    public void getOnePrivateMessage(final String fId) {
        // Joins the user's own role and the peer's flag as text; for example, role 1 and flag 0
        // give "10". Constants.userMode must be set at this point.
        String selfAndPeerRole = String.valueOf(Constants.userMode.getRole()) + String.valueOf(isAnchorperson);
        new PrivateApi().getOnePrivateMessage(PrivateActivity.this, peerUserid, selfAndPeerRole, fId, new CallBack<OnePrivateMessageBean>(PrivateActivity.this) {
            @Override
            public void onResultOk(OnePrivateMessageBean result) {
                super.onResultOk(result);
                ptrFrameLayout.refreshComplete();
                // An empty reply leaves messageList unchanged.
                if (result.getCon() == null || result.getCon().size() == 0) {//无数据时显示
                    YToast.shortToast(PrivateActivity.this, "没有更多记录啦");
                } else {
                    //查询到数据
                    if (fId.equals("0")) {
                        messageList.clear();
                    }
                    // The batch is reversed and prepended, so each older page lands above the rows
                    // already loaded.
                    Collections.reverse(result.getCon());
                    messageList.addAll(0, result.getCon());
                    setShowOrHideTime();
                    privateAdapter.notifyDataSetChanged();
                    // A first load jumps to the last new row at the bottom. An older page selects
                    // index size, which is the row that was first before the insert: 10 new rows
                    // ahead of 20 keep the old top row visible at index 10. The list then scrolls
                    // up 300 pixels to reveal part of the new rows.
                    if (fId.equals("0")) {
                        private_listview.setSelection(result.getCon().size() - 1);
                    } else {
                        private_listview.setSelection(result.getCon().size());
                        private_listview.smoothScrollBy(-300,0);
                    }
                    // The oldest row now held becomes the cursor for the next pull.
                    curfId = messageList.get(0).getId();
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    public void setShowOrHideTime() {
        // Starts from 1 January 1980, because the deprecated constructor counts years from 1900,
        // so a first message dated later than that shows its time.
        Date curDate = new Date(80, 0, 1);
        SimpleDateFormat sdt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            for (int i = 0; i < messageList.size(); i++) {
                Date nowDate = sdt.parse(messageList.get(i).getCreateTime());
                // A time is shown only when more than five minutes (300000 ms) have passed since
                // the previous message, not since the last shown time: messages at 10:00, 10:04
                // and 10:08 show only the first.
                if ((nowDate.getTime() - curDate.getTime()) > 1000 * 60 * 5) {
                    messageList.get(i).setbShowTime(true);
                    curDate = nowDate;
                } else {
                    curDate = nowDate;
                    messageList.get(i).setbShowTime(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void beforestartReplyActivity(int startType) {
        if (Constants.isLogin && Constants.userMode != null) {
            // The flag is raised after the request is issued and cleared in each callback, so
            // repeated taps during a pending check start no second request.
            if (!bCheckingState) {
                //查询用户禁言状态
                getForbidState(startType);
                bCheckingState = true;
            }
        } else {
            // Users who are not logged in are sent to the login screen instead.
            loginInfo();
        }
    }

    public void getForbidState(final int startType) {//获取用户禁言状态
        new UserApi().getForbidState(this, Constants.userMode.getId(), new CallBack<ForbidBean>(this) {
            @Override
            public void onResultOk(ForbidBean result) {

                super.onResultOk(result);
                // A muted user (ifgag 1) gets a dialog with the server's description; any other
                // value opens the reply screen, and so does an empty reply.
                if (result.getIfgag() == 1) {
                    DialogShow.showForbidDialog(PrivateActivity.this, result.getDes());
                } else {
                    startReplyActivity(startType);
                }
                bCheckingState = false;
            }

            @Override
            public void onNull() {
                super.onNull();
                startReplyActivity(startType);
                bCheckingState = false;
            }

            @Override
            public void onResultError(ForbidBean result) {
                // On an error or a network failure nothing opens; only the flag is reset so the
                // user can tap again.
                super.onResultError(result);
                bCheckingState = false;
            }

            @Override
            public void onNetError() {
                super.onNetError();
                bCheckingState = false;
            }
        });
    }

    public void startReplyActivity(int type) {
        // The reply screen receives an empty anchor list, an empty correlateId and the fixed type
        // "8", along with flags marking it as a private reply started from this screen.
        ArrayList<AnchorpersonListEntity> anchorpersonList = new ArrayList<>();
        Intent intent = new Intent(PrivateActivity.this, ReplyActivity.class);
        intent.putExtra("replyUserId", peerUserid);
        intent.putExtra("bPrivateReply", true);
        intent.putExtra("bFromPrivateActivity", true);
        intent.putExtra("isAnchorperson", isAnchorperson);
        intent.putExtra("startType", type);
        intent.putExtra("correlateId", "");
        intent.putExtra("type", "8");
        intent.putExtra("anchorpersonList", anchorpersonList);

        startActivity(intent);
        overridePendingTransition(R.anim.activity_open, 0);
    }

    /**
     * 跳转到登录界面
     */
    private void loginInfo() {
        Intent intent = new Intent(PrivateActivity.this, LoginActivity.class);
        startActivity(intent);
    }

}
