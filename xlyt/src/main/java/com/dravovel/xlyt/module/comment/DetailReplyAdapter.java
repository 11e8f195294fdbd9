/*
 * Shows second-level replies in a list; each row has a name, round avatar, presenter badge, time
 * and HTML-built content, and row taps go to the caller's Listener. A long press opens a menu
 * offering copy and/or delete, depending on the reply's content and UserInfo checks. Delete asks
 * for confirmation, then calls CommentApi.removeReply; on success it notifies the listener,
 * removes the row from the backing list and refreshes. Rows are bound in the ViewBind handed to
 * YAdapter, which reuses a ViewHolder kept in the view tag.
 */
package com.dravovel.xlyt.module.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.SecondCommentBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.util.TextViewUtils;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.view.CommentMenuDialog;
import com.dravovel.xlyt.view.DialogShow;

import java.util.List;

public class DetailReplyAdapter extends YAdapter<SecondCommentBean.ConBean> {
    /**
     * Kept for the long-press path; the tap listener uses the constructor's listener parameter
     * directly.
     */
    private Listener mListener;

    public DetailReplyAdapter(final Context context, List<SecondCommentBean.ConBean> list, final Listener listener) {
        super(context, list, R.layout.item_detail_reply, null);
        this.mListener=listener;
        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View view, ViewGroup parent, boolean isNew) {
                ViewHolder viewHolder;
                // New rows get a ViewHolder stored as the view tag and recycled rows read it back,
                // so nothing else may overwrite that tag.
                if (isNew) {
                    viewHolder = new ViewHolder(view);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }
                final SecondCommentBean.ConBean bean = getList().get(position);

                viewHolder.nameTxt.setText(bean.getDiscussantName());
                // Content is assembled as HTML: names and text are html-encoded so they display
                // literally, while &nbsp; and the img tag stay markup. Example: reply name "A<b"
                // with content "hi" gives "回复 A&lt;b:&nbsp;hi".
                String commentStr = "";
                if(StringUtils.isNotEmpty(bean.getReplyUserName())){
                    commentStr = "回复 " + TextUtils.htmlEncode(bean.getReplyUserName()) + ":&nbsp;";
                }
                // Content type "6" also gets an inline image ahead of the text; the null check
                // keeps a missing type on the plain branch.
                if (bean.getContentType() != null && bean.getContentType().equals("6")) {
                    // String.valueOf renders a null content as the literal text null.
                    commentStr = commentStr + "<img src='2130837898'/>&nbsp;"
                            + TextUtils.htmlEncode(String.valueOf(bean.getContent()));
                } else {
                    commentStr = commentStr + TextUtils.htmlEncode(String.valueOf(bean.getContent()));
                }
                TextViewUtils.showImageInTextView(context, viewHolder.contentTxt, commentStr);
                viewHolder.timeTxt.setText(TimerUtils.getFormatTime(bean.getCreateTime()));
                YPic.with(context)
                        .into(viewHolder.headImg)
                        .shape(YPic.Shape.CIRCLE)
                        .placeHolder(R.drawable.default_no)
                        .load(bean.getDiscussantIcon());
                // The badge is set visible or gone on every bind, so a recycled row never keeps
                // the previous row's state.
                if (UserInfo.isPresenter(bean.getIsPresenter())) {
                    viewHolder.logoImg.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.logoImg.setVisibility(View.GONE);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onReplyClicked(bean);
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        openMenuDialog(context, position,mListener);
                        // Returning true consumes the long press, so the click listener does not
                        // also fire.
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Copy is offered only for non-empty content. Delete is offered only when UserInfo.canDelete
     * accepts the discussant and the content type is not "5". With neither option, no dialog
     * opens.
     */
    public void openMenuDialog(final Context context, final int position,final Listener listener) {
        final SecondCommentBean.ConBean bean = getList().get(position);
        boolean needCopy = false;
        boolean needDelete = false;
        if (!TextUtils.isEmpty(bean.getContent())) {
            needCopy = true;
        }
        if (UserInfo.canDelete(bean.getDiscussantId()) && !"5".equals(bean.getContentType())) {
            needDelete = true;
        }
        if (!needCopy && !needDelete) {
            return;
        }
        CommentMenuDialog dialog = new CommentMenuDialog(context, needCopy, needDelete, new CommentMenuDialog.OptionSelectListener() {
            @Override
            public void onCopy() {
                CommentMenuDialog.copy(context, bean.getContent());
            }

            @Override
            public void onDelete() {
                deleteComment(context, position,listener);
            }
        });

        dialog.open();
    }

    /**
     * The bean is re-read at the position when OK is pressed. removeReply gets "2" and a user id
     * chosen by UserInfo.getUserIdByIsHost from the reply's presenter flag.
     */
    private void deleteComment(final Context context, final int position,final Listener listener) {
        DialogShow.dialogShow(context, "", context.getString(R.string.comment_confirm_delete), context.getString(R.string.confirm_delete_btn), context.getString(R.string.confirm_cancel_btn), new DialogShow.ICallBack() {
            @Override
            public void onOkClick() {
                final SecondCommentBean.ConBean bean = getList().get(position);
                new CommentApi().removeReply(context, String.valueOf(bean.getId()), "2", UserInfo.getUserIdByIsHost(bean.getIsPresenter()), null, new CallBack<BaseBean>(context) {
                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);
                        // The listener hears of the delete before the row leaves the list and the
                        // view refreshes.
                        listener.onDelete();
                        getList().remove(position);
                        notifyDataSetChanged();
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

    static class ViewHolder {
        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.name_txt)
        TextView nameTxt;
        @Bind(R.id.logo_img)
        ImageView logoImg;
        @Bind(R.id.content_txt)
        TextView contentTxt;
        @Bind(R.id.time_txt)
        TextView timeTxt;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onDelete fires after a successful server delete; onReplyClicked receives the tapped row's
     * bean.
     */
    interface Listener{
        void onDelete();
        void onReplyClicked(SecondCommentBean.ConBean bean);
    }
}
