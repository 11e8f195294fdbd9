/*
 * Lists first-level comments with avatar, name, presenter badge, content, time, a delete control
 * and a reply control. Deleting confirms through DialogShow and calls CommentApi.removeReply; if
 * the index is still in range, it removes the row and posts a DynamicCommentEvent of type 1 on
 * EventBus. Replying sends a user without an id to LoginActivity. Otherwise it asks UserApi
 * whether the user is gagged, then either shows the forbid dialog or posts a CommentGetFirstEvent
 * carrying the comment. The reply control stays disabled while that check runs.
 */
package com.dravovel.xlyt.module.comment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.User.ForbidBean;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.CommentBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.CommentGetFirstEvent;
import com.dravovel.xlyt.events.DynamicCommentEvent;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.util.TextViewUtils;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.view.DialogShow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DynamicCommentAdapter extends YAdapter<CommentBean.ConBean> {
    /**
     * Set to "1" the first time a presenter row is bound and never reset in this class.
     */
    String isAnchorperson = "0";

    /**
     * Passed through to removeReply when deleting.
     */
    private String type;

    /**
     * userId only gates delete visibility: a null userId hides delete on every row.
     */
    public DynamicCommentAdapter(final Context context, List<CommentBean.ConBean> list, final String userId, String type) {
        super(context, list, R.layout.item_dynamic_comment, null);
        this.type = type;
        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View view, ViewGroup parent, boolean isNew) {
                final ViewHolder viewHolder;
                if (isNew) {
                    viewHolder = new ViewHolder(view);
                    view.setTag(viewHolder);
                } else {
                    // Recycled rows are reset to defaults: badge hidden, delete hidden, reply
                    // control shown. The badge below is only ever made visible, so without this
                    // reset a reused presenter row would keep its badge.
                    viewHolder = (ViewHolder) view.getTag();
                    viewHolder.logoImg.setVisibility(View.GONE);
                    viewHolder.llDelete.setVisibility(View.GONE);
                    viewHolder.commentTxt.setVisibility(View.VISIBLE);
                }
                final CommentBean.ConBean bean = getList().get(position);
                viewHolder.nameTxt.setText(bean.getDiscussantName());

                YPic.with(context)
                        .into(viewHolder.headImg)
                        .placeHolder(R.drawable.default_no)
                        .shape(YPic.Shape.CIRCLE)
                        .load(bean.getDiscussantIcon());
                if (UserInfo.isPresenter(bean.getIsPresenter())) {
                    viewHolder.logoImg.setVisibility(View.VISIBLE);
                    isAnchorperson = "1";
                }
                // Replies are built as HTML with encoded name and content, plus an inline image
                // after the name when IsBeReplyAnchor is "1". Example: name "Bo", content "ok",
                // flag "0" gives "回复 Bo:ok". Plain comments are set as raw text with no HTML.
                if (StringUtils.isNotEmpty(bean.getReplyUserName())) {
                    String replyContent = "";
                    if (StringUtils.isNotEmpty(bean.getIsBeReplyAnchor()) //被回复者是主播时显示标识
                            && bean.getIsBeReplyAnchor().equals(String.valueOf(1))) {
                        replyContent = "回复 " + TextUtils.htmlEncode(bean.getReplyUserName()) + "<img src='2130837856'/>: "
                                + TextUtils.htmlEncode(String.valueOf(bean.getContent()));
                    } else {
                        replyContent = "回复 " + TextUtils.htmlEncode(bean.getReplyUserName()) + ":"
                                + TextUtils.htmlEncode(String.valueOf(bean.getContent()));
                    }
                    TextViewUtils.showImageInTextView(context, viewHolder.contentTxt, replyContent);
                } else {
                    viewHolder.contentTxt.setText(bean.getContent());
                }
                viewHolder.timeTxt.setText(TimerUtils.getFormatTime(bean.getCreateTime()));
                // Delete shows only when a userId was given and UserInfo.canDelete accepts the
                // discussant.
                if (userId != null) {
                    if (UserInfo.canDelete(bean.getDiscussantId())) {
                        viewHolder.llDelete.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.llDelete.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.llDelete.setVisibility(View.GONE);
                }

                viewHolder.deleteTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete request uses UserInfo.getAnchorpersonUserId() as its user id,
                        // not the constructor's userId.
                        deleteComment(context, position, UserInfo.getAnchorpersonUserId());
                    }
                });

                viewHolder.commentTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null id on the current user sends them to the login screen instead of
                        // replying.
                        if (UserInfo.getUser().getId() == null) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            getForbidState(context, position, viewHolder.commentTxt);
                            // Disabling the reply control blocks repeat taps while the
                            // forbid-state request runs; getForbidState re-enables it on a result
                            // or an empty response.
                            viewHolder.commentTxt.setClickable(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Field names must match those assigned in DynamicCommentAdapter$ViewHolder$$ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.name_txt)
        TextView nameTxt;
        @Bind(R.id.logo_img)
        ImageView logoImg;
        @Bind(R.id.content_txt)
        TextView contentTxt;
        @Bind(R.id.comment_txt)
        TextView commentTxt;
        @Bind(R.id.time_txt)
        TextView timeTxt;
        @Bind(R.id.ll_delete)
        LinearLayout llDelete;
        @Bind(R.id.delete_txt)
        TextView deleteTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 删除评论
     */
    private void deleteComment(final Context context, final int position, final String userId) {

        DialogShow.dialogShow(context,
                "", context.getString(R.string.comment_confirm_delete),
                context.getString(R.string.confirm_delete_btn),
                context.getString(R.string.confirm_cancel_btn),
                new DialogShow.ICallBack() {
                    @Override
                    public void onOkClick() {
                        // The bean is re-read when OK is pressed; removeReply is sent with "1" and
                        // the type given to the constructor.
                        final CommentBean.ConBean bean = getList().get(position);
                        new CommentApi().removeReply(context, String.valueOf(bean.getId()), "1", userId, type, new CallBack<BaseBean>(context) {
                            @Override
                            public void onResultOk(BaseBean result) {
                                super.onResultOk(result);
                                // The bounds check keeps a late response from removing past the
                                // list's end; the type-1 event is posted only when a row was
                                // removed.
                                if (position < getList().size()) {
                                    getList().remove(position);
                                    DynamicCommentEvent event = new DynamicCommentEvent();
                                    event.setType(1);
                                    EventBus.getDefault().post(event);
                                    notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onResultError(BaseBean result) {
                                super.onResultError(result);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 判断谈论发布权限
     */
    public void getForbidState(final Context context, final int postion, final View view) {
        // Checks the gag flag for Constants.userMode's id. An ifgag of 1 shows the forbid dialog
        // with the server's description; any other value posts the reply event.
        new UserApi().getForbidState(context, Constants.userMode.getId(), new CallBack<ForbidBean>(context) {
            @Override
            public void onResultOk(final ForbidBean result) {
                super.onResultOk(result);
                if (result.getIfgag() == 1) {
                    DialogShow.showForbidDialog(context, result.getDes());
                } else {
                    sendCommentEvent(postion);
                }
                view.setClickable(true);
            }

            // An empty response is handled like not gagged.
            @Override
            public void onNull() {
                super.onNull();
                sendCommentEvent(postion);
                view.setClickable(true);
            }
        });
    }

    /**
     * Records the row's presenter flag in the static Constants.replyedUserIsAnchor, then posts a
     * CommentGetFirstEvent carrying that row's bean.
     */
    public void sendCommentEvent(int postion) {
        CommentBean.ConBean bean = getList().get(postion);
        Constants.replyedUserIsAnchor = bean.getIsPresenter();
        CommentGetFirstEvent event = new CommentGetFirstEvent();
        event.setComment(bean);
        EventBus.getDefault().post(event);
    }
}
