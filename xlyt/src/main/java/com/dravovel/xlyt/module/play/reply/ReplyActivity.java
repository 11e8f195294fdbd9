/*
 * onCreate reads the extras and wires the send button to send, which rejects blank text and then
 * calls either PrivateApi.sendPrivateMessage or CommentApi.sendComment. Both success callbacks end
 * in sent, which toasts the server's des text, posts the event, hides the keyboard and finishes;
 * the comment path first builds the event's entry with sentComment.
 */
package com.dravovel.xlyt.module.play.reply;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.User.privatemessage.PrivateApi;
import com.dravovel.xlyt.Api.comment.SendCommentBean;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioCommentBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.events.CommentRefreshEvent;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.solvitor.sdk.util.DateUtil;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;

import org.greenrobot.eventbus.EventBus;

/**
 * The comment (or private message) composer the play, live, anchor, video and news screens open.
 * Extras: correlateId (what is commented on), type (comment kind), replyUserId, bPrivateReply,
 * isAnchorperson (whether replyUserId is an anchor), startType, albumName. A private reply goes to
 * replyUserId as a private message; otherwise the text is posted as a comment. Either way the
 * opener's list is told to reload with a
 * type-0 CommentRefreshEvent tagged "comment"; the event also carries the sent comment, which the
 * short-audio screen puts at the top of its list.
 */
public class ReplyActivity extends AppActivity {

    private EditText replyEdt;
    /**
     * correlateId, type and replyUserId may be null when the opener leaves them out; send passes
     * empty text instead, and "8" for a missing type.
     */
    private String correlateId;
    private String type;
    private String replyUserId;
    private boolean bPrivateReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        correlateId = getIntent().getStringExtra("correlateId");
        type = getIntent().getStringExtra("type");
        replyUserId = getIntent().getStringExtra("replyUserId");
        bPrivateReply = getIntent().getBooleanExtra("bPrivateReply", false);
        initHeader(bPrivateReply ? "私信" : "评论");
        replyEdt = (EditText) findViewById(R.id.reply_edt);
        TextView sendTxt = (TextView) findViewById(R.id.tv_send);
        sendTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(replyEdt.getText().toString());
            }
        });
    }

    private void send(final String text) {
        // Only the check trims: "   " is refused with a toast and nothing is sent, but "  hi "
        // goes out with its spaces.
        if (TextUtils.isEmpty(text.trim())) {
            YToast.shortToast(this, "评论不能为空");
            return;
        }
        if (bPrivateReply) {
            // The role string is the user's role, or "0" when no user is loaded, followed by the
            // isAnchorperson extra (default 1); e.g. role 2 and isAnchorperson 0 give "20".
            String role = Constants.userMode == null ? "0" : String.valueOf(Constants.userMode.getRole());
            new PrivateApi().sendPrivateMessage(this, text, "", role + getIntent().getIntExtra("isAnchorperson", 1), replyUserId, "", "",
                    new CallBack<BaseBean>(this) {
                @Override
                public void onResultOk(BaseBean result) {
                    super.onResultOk(result);
                    // A private message has no comment entry, so the event carries null.
                    sent(result.getDes(), null);
                }
            });
            return;
        }
        // The current song's name goes with the comment, or empty text when Constants.curSong is
        // null.
        String songName = Constants.curSong != null ? Constants.curSong.getName() : "";
        new CommentApi().sendComment(this, "", "", text, correlateId == null ? "" : correlateId, null, "",
                replyUserId == null ? "" : replyUserId, "", songName, HttpClentLinkNet.providerCode, type == null ? "8" : type, "",
                "", "", "", "", new CallBack<SendCommentBean>(this) {
            @Override
            public void onResultOk(SendCommentBean result) {
                super.onResultOk(result);
                // The server's id for the new comment goes into the local entry, so the list can
                // show it without reloading it first.
                sent(result.getDes(), sentComment(result.getId(), text));
            }
        });
    }

    /** Tells the opener's list to reload, with the comment just sent (null for a private message). */
    private void sent(String des, ShortAudioCommentBean.ConBean comment) {
        YToast.shortToast(this, des);
        CommentRefreshEvent event = new CommentRefreshEvent();
        event.setType(0);
        event.setTag("comment");
        event.setCommentBean(comment);
        EventBus.getDefault().post(event);
        InputMethodUtils.hide(this);
        finish();
    }

    /** The comment just sent, as the short-audio comment list shows it. */
    private ShortAudioCommentBean.ConBean sentComment(String id, String text) {
        ShortAudioCommentBean.ConBean bean = new ShortAudioCommentBean.ConBean();
        bean.setId(id);
        bean.setCorrelateId(correlateId);
        bean.setContent(text);
        // contentType "3" and userComment true are the same for every entry made here.
        bean.setContentType("3");
        bean.setUserComment(true);
        // The time is the device clock when the server answered, not a time sent back by the
        // server.
        bean.setCreateTime(DateUtil.getNowDateStr("yyyy-MM-dd HH:mm:ss"));
        // Without a loaded user the discussant id, name and icon stay unset.
        if (Constants.userMode != null) {
            bean.setDiscussantId(Constants.userMode.getId());
            bean.setDiscussantName(Constants.userMode.getNickName());
            bean.setDiscussantIcon(Constants.userMode.getIcon());
        }
        return bean;
    }
}
