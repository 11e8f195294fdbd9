/*
 * Lists the replies under a comment, rendering each one as a single HTML line in replyTxt: the
 * commenter's name, an optional badge, an optional reply target, and then the content. A tap
 * records whether the author is a presenter and posts a CommentGetSecondEvent carrying the reply
 * over EventBus. A long press opens a copy/delete menu. Delete asks for confirmation, calls
 * CommentApi.removeReply, and in onResultOk drops the item, reports to the Listener and refreshes
 * the list.
 */
package com.dravovel.xlyt.module.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.CommentBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.CommentGetSecondEvent;
import com.dravovel.xlyt.util.TextViewUtils;
import com.dravovel.xlyt.view.CommentMenuDialog;
import com.dravovel.xlyt.view.DialogShow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReplyAdapter extends YAdapter<CommentBean.ConBean.DetailsBean> {

    /**
     * Told of each deletion handled in onResultOk, with the list size after removal and the index
     * that was removed.
     */
    private Listener listener;
    /**
     * Separator, spaces included, placed between the commenter's name and the name of the user
     * being replied to.
     */
    private final static String REPLY_TAG = " 回复 ";

    /**
     * isInteractive picks white reply text at 0.6 alpha with font_gray names, or font_brown text
     * at full alpha with font_gray_dark names; type is only passed on to removeReply.
     */
    public ReplyAdapter(final Context context, final boolean isInteractive, List<CommentBean.ConBean.DetailsBean> data, String type, Listener listener) {
        super(context, data, R.layout.item_comment_reply, null);
        this.listener = listener;
        setBinder(new ViewBind() {

            @Override
            public void bindData(final int position, View view, ViewGroup parent, boolean isNull) {
                // The holder is cached in the view's tag on the first bind and read back on every
                // later bind of that view.
                final ViewHolder holder;
                if (isNull){
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                }else
                {
                    holder = (ViewHolder) view.getTag();
                    // On reuse the delete label is set to GONE; a newly created holder keeps the
                    // visibility its layout gives it.
                    holder.deleteTxt.setVisibility(View.GONE);
                }
                if(isInteractive)
                {
                    holder.replyTxt.setTextColor(context.getResources().getColor(R.color.white));
                    holder.replyTxt.setAlpha(0.6F);
                }else
                {
                    holder.replyTxt.setTextColor(context.getResources().getColor(R.color.font_brown));
                    holder.replyTxt.setAlpha(1F);
                }

                final CommentBean.ConBean.DetailsBean bean = getList().get(position);
                String commentContentString;
                if(isInteractive)
                    commentContentString = "<font color='" + context.getResources().getColor(R.color.font_gray)+ "'>" + htmlText(bean.getDiscussantName()) + "</font>";
                else
                    commentContentString = "<font color='" + context.getResources().getColor(R.color.font_gray_dark)+ "'>" + htmlText(bean.getDiscussantName()) + "</font>";

                //评论的人如果是解说员，就显示解说员标签
                if(StringUtils.isNotEmpty(bean.getIsPresenter())&&bean.getIsPresenter().equals("1"))
                    commentContentString+="<img src='2130837856'/>";

                //回复的话需要显示
                if (!TextUtils.isEmpty(bean.getReplyUserId())){
                    // Built only when getReplyUserId is non-empty; for names A and B with content
                    // hi the line reads "A 回复 B : hi", with each name inside its own font tag.
                    String replyString;
                    if(isInteractive)
                        replyString = "<font color='" + context.getResources().getColor(R.color.font_gray)+ "'>" + htmlText(bean.getReplyUserName()) + "</font>";
                    else
                        replyString = "<font color='" + context.getResources().getColor(R.color.font_gray_dark)+ "'>" + htmlText(bean.getReplyUserName()) + "</font>";

                    //如果是回复解说员的评论，就需要标示解说员标签
                    if(StringUtils.isNotEmpty(bean.getIsBeReplyAnchor())&&bean.getIsBeReplyAnchor().equals("1"))
                            replyString+="<img src='2130837856'/>";
                        // Appended whether or not the badge was added; only the line above depends
                        // on getIsBeReplyAnchor.
                        commentContentString += REPLY_TAG + replyString;
                }

                //内容类型
                if(bean.getContentType()!=null && bean.getContentType().equals("6"))
                    commentContentString += " : &nbsp;<img src='2130837898'/>&nbsp;" + htmlText(bean.getContent());
                else
                    commentContentString += " : " + htmlText(bean.getContent());
                // By now the markup ends with the escaped content, preceded by an inline image
                // when getContentType is "6"; the whole line is rendered in this one call.
                TextViewUtils.showImageInTextView(context, holder.replyTxt , commentContentString);

                // Listeners are set again on every bind, so a reused cell acts on its current
                // position and bean rather than the ones it was first bound with.
                holder.replyTxt.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        openMenuDialog(context, position, type);
                        // Returning true consumes the long press, so the click listener does not
                        // also fire.
                        return true;
                    }
                });
                holder.replyTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored in a shared static before posting, so the event's handler can
                        // read whether this reply's author is a presenter.
                        Constants.replyedUserIsAnchor = bean.getIsPresenter();
                        CommentGetSecondEvent event = new CommentGetSecondEvent();
                        event.setSecondComment(bean);
                        EventBus.getDefault().post(event);
                    }
                });
            }
        });
    }

    /**
     * position is the index captured when the cell was bound; the reply id is read from the list
     * only after the user confirms.
     */
    private void deleteComment(final Context context, final int position, final String type) {
        DialogShow.dialogShow(context, "", context.getString(R.string.comment_confirm_delete), context.getString(R.string.confirm_delete_btn), context.getString(R.string.confirm_cancel_btn), new DialogShow.ICallBack() {
            @Override
            public void onOkClick() {
                new CommentApi().removeReply(context, getList().get(position).getId(), "2", UserInfo.getAnchorpersonUserId(), type, new CallBack<BaseBean>(context) {
                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);
                        // Skips removal if the list has shrunk so far that position is out of
                        // range; for example, a list of 2 with position 2 is left untouched.
                        if (getList().size() > position) {
                            getList().remove(position);
                            // The listener runs before notifyDataSetChanged and gets the size
                            // after removal, so deleting index 1 of 3 reports (2, 1).
                            listener.onDataChanged(getList().size(), position);
                            notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * String.valueOf turns null into the text "null", so htmlEncode never receives null;
     * characters such as <, > and & become entities, so markup in a name or in the content shows
     * as text.
     */
    private static String htmlText(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * Implemented by the adapter's owner; it receives the list size after a deletion and the index
     * that was removed.
     */
    public interface Listener {
        void onDataChanged(int size, int position);
    }

    /**
     * 打开长按选择菜单
     */
    public void openMenuDialog(final Context context, final int position, final String type) {
        // Copy is offered only when the content is non-empty, and delete only when
        // UserInfo.canDelete accepts the author id and the content type is not "5"; if neither
        // applies, no dialog opens.
        final CommentBean.ConBean.DetailsBean bean = getList().get(position);
        boolean copyVisible = false;
        boolean deleteVisible = false;
        if (!TextUtils.isEmpty(bean.getContent())) {
            copyVisible = true;
        }
        if (UserInfo.canDelete(bean.getDiscussantId())  &&!"5".equals(bean.getContentType())) {
            deleteVisible = true;
        }
        if (copyVisible || deleteVisible) {
            CommentMenuDialog commentMenuDialog = new CommentMenuDialog(context, copyVisible, deleteVisible, new CommentMenuDialog.OptionSelectListener() {
                @Override
                public void onCopy() {
                    // Copies from the bean captured when the menu opened, so later list changes do
                    // not alter what is copied.
                    CommentMenuDialog.copy(context, bean.getContent());
                }

                @Override
                public void onDelete() {
                    deleteComment(context, position, type);
                }
            });
            commentMenuDialog.open();
        }
    }



    /**
     * Non-static inner class whose fields are filled by ReplyAdapter$ViewHolder$$ViewBinder
     * through ButterKnife.bind.
     */
    class ViewHolder {
        @Bind(R.id.reply_txt)
        TextView replyTxt;
        @Bind(R.id.delete_txt)
        TextView deleteTxt;
        @Bind(R.id.ll_reply)
        LinearLayout llReply;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
