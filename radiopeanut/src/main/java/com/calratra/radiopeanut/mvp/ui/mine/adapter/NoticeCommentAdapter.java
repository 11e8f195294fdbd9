/*
 * Binds comment notifications to list rows, showing avatar, name, time, message, a level badge, a
 * gender icon and a coloured summary line. The summary is chosen from the item's status and from
 * whichever of comment, comment content or top-level content is present. Tapping the add_like view
 * opens a CommentDialog seeded with the item id, the commenter's nickname, a type from
 * getCommentType and a numeric user id. The reply text the dialog returns goes to
 * NoticeCommentActivity.sendComment, but only when the adapter's context is that activity. The
 * context must be a BaseActivity, because the dialog is created from a cast of it.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.mine.CommentDetail;
import com.calratra.radiopeanut.mvp.ui.mine.activity.NoticeCommentActivity;
import com.calratra.radiopeanut.util.SpannableUtil;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;

import me.jessyan.art.utils.ArtUtils;

//评论通知
public class NoticeCommentAdapter extends BaseQuickAdapter<CommentDetail, BaseViewHolder> {
    /**
     * One ImageManager per adapter, reused to load every row's circular avatar.
     */
    private ImageManager imageManager;
    /**
     * Summary prefixes, one per status. Each prefix is concatenated before the quoted text and
     * also passed on its own, with colour #222222, to SpannableUtil.getForegroundColorSpan.
     */
    private final String COMMENT = "回复了你的评论：";//评论评论
    private final String COMMENT_POSTER = "评论了你的帖子：";
    private final String COMMENT_ARTICLE = "评论了你的文章：";
    private final String COMMENT_VIDEO = "评论了你的拍客：";
    private final String COMMENT_CIRCLE = "评论了你的晒照：";
    private final String COMMENT_POLITICS = "评论了你的问政：";
    private final String COMMENT_DISCLOSE = "评论了你的报料：";
    private final String COMMENT_ANSWER = "评论了你的回答：";

    public NoticeCommentAdapter() {
        super(R.layout.recycle_item_notice_comment);
        imageManager = new ImageManager();
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentDetail item) {
        ImageView userImage = holder.getView(R.id.user_image);
        imageManager.showCircleImage(item.user.image, userImage);
        holder.setText(R.id.tv_name, item.user.nickname);
        holder.setText(R.id.tv_time, item.date);
        holder.setText(R.id.tv_comments, item.msg);
        //等级
        TextView levelGradeTv = holder.getView(R.id.tv_grade);
        TextView levelGradeNameTv = holder.getView(R.id.tv_grade_name);
        // The listener is replaced on every bind, so it always captures the item currently shown
        // in this row.
        holder.getView(R.id.add_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // && binds tighter than ||, so the dialog is refused if the comment, the content
                // or the item itself has del == 1. In that case a toast is shown instead.
                if (item.comment != null && item.comment.del == 1 || item.content != null && item.content.del == 1 || item.del == 1) {
                    ArtUtils.makeText(mContext, "该内容已被删除");
                    return;
                }
                CommentDialog commentDialog = CommentDialog.create((BaseActivity) mContext);

                // userId stays 0 when there is no user or the id is not an integer string; for
                // example "abc" throws NumberFormatException and leaves 0.
                int userId = 0;
                if (item.user != null) {
                    try {
                        userId = Integer.valueOf(item.user.id);
                    } catch (Exception e) {
                        userId = 0;
                    }

                }

                // An empty nickname is passed when the user is absent, so the dialog always
                // receives a non-null name.
                commentDialog.initData(0, item.id
                        , item.user != null ? item.user.nickname : "", getCommentType(item), userId);

                // The dialog's callback arguments are forwarded together with this row's item; if
                // the context is not NoticeCommentActivity the reply is dropped silently.
                commentDialog.setCommentClickListener((s, l) -> {
                    if (mContext instanceof NoticeCommentActivity)
                        ((NoticeCommentActivity) mContext).sendComment(item, s, l);
                });

                commentDialog.show();
            }
        });

        TextView lv = holder.getView(R.id.tv_level);
        // Level has three display forms: empty hides all three level views; text without a dot
        // shows only tv_level; text with a dot such as "3.x" hides tv_level and shows "3" and "x"
        // in the grade and grade-name views.
        if (TextUtils.isEmpty(item.user.level)) {
            lv.setVisibility(View.GONE);
            levelGradeTv.setVisibility(View.GONE);
            levelGradeNameTv.setVisibility(View.GONE);
        } else {
            lv.setVisibility(View.VISIBLE);
            lv.setText(item.user.level);
            if (item.user.level.contains(".")) {
                lv.setVisibility(View.GONE);
                levelGradeTv.setVisibility(View.VISIBLE);
                levelGradeNameTv.setVisibility(View.VISIBLE);
                // split takes a regular expression, so the dot must be escaped to split on a
                // literal period.
                String[] levels = item.user.level.split("\\.");
                levelGradeTv.setText(levels[0]);
                levelGradeNameTv.setText(levels[1]);
            } else {
                levelGradeTv.setVisibility(View.GONE);
                levelGradeNameTv.setVisibility(View.GONE);
            }


        }

        ImageView sexImg = holder.getView(R.id.sexImg);
        if ("f".equals(item.user.gender)) {
            sexImg.setVisibility(View.VISIBLE);
            sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_female);
        } else if ("m".equals(item.user.gender)) {
            sexImg.setVisibility(View.VISIBLE);
            sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_male);

        } else {
            sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
        }
        // Sources are tried in order: comment with no content text uses comment.msg, comment with
        // content uses the content's text, and otherwise top-level content is used. A status
        // outside the eight handled values leaves ss null.
        SpannableString ss = null;
        // Example: status 2 with comment.content.content "hi" skips this branch because the text
        // is non-empty, and the next branch produces COMMENT_POSTER + "hi".
        if (item.comment != null && (item.comment.content == null || TextUtils.isEmpty(item.comment.content.content))) {
            if (item.status == 3) {//帖子评论
                ss = SpannableUtil.getForegroundColorSpan(COMMENT + item.comment.msg, COMMENT, "#222222");
            } else if (item.status == 2) {//帖子
                ss = SpannableUtil.getForegroundColorSpan(COMMENT_POSTER + item.comment.msg, COMMENT_POSTER, "#222222");
            } else if (item.status == 1) {//文章
                ss = SpannableUtil.getForegroundColorSpan(COMMENT_ARTICLE + item.comment.msg, COMMENT_ARTICLE, "#222222");
            } else if (item.status == 30) {//拍客视频
                ss = SpannableUtil.getForegroundColorSpan(COMMENT_VIDEO + item.comment.msg, COMMENT_VIDEO, "#222222");
            } else if (item.status == 32) {//晒照
                ss = SpannableUtil.getForegroundColorSpan(COMMENT_CIRCLE + item.comment.msg, COMMENT_CIRCLE, "#222222");
            } else if (item.status == 101) {//问政
                ss = SpannableUtil.getForegroundColorSpan(COMMENT_POLITICS + item.comment.msg, COMMENT_POLITICS, "#222222");
            } else if (item.status == 105) {//报料
                ss = SpannableUtil.getForegroundColorSpan(COMMENT_DISCLOSE + item.comment.msg, COMMENT_DISCLOSE, "#222222");
            } else if (item.status == 110) {//回答
                ss = SpannableUtil.getForegroundColorSpan(COMMENT_ANSWER + item.comment.msg, COMMENT_ANSWER, "#222222");
            }
        } else if (item.comment != null && item.comment.content != null) {
            // Even when content exists, status 3 quotes the comment's own msg; status 1 quotes the
            // content title instead of its body.
            if (item.status == 3) {//帖子评论
                ss = SpannableUtil.getForegroundColorSpan(COMMENT + item.comment.msg, COMMENT, "#222222");
            } else if (item.status == 2) {//帖子
                ss = SpannableUtil.getForegroundColorSpan(COMMENT_POSTER + item.comment.content.content, COMMENT_POSTER, "#222222");
            } else if (item.status == 1) {//文章
                ss = SpannableUtil.getForegroundColorSpan(COMMENT_ARTICLE + item.comment.content.title, COMMENT_ARTICLE, "#222222");
            } else if (item.status == 30) {//拍客视频
                ss = SpannableUtil.getForegroundColorSpan(COMMENT_VIDEO + item.comment.content.content, COMMENT_VIDEO, "#222222");
            } else if (item.status == 32) {//晒照
                ss = SpannableUtil.getForegroundColorSpan(COMMENT_CIRCLE + item.comment.content.content, COMMENT_CIRCLE, "#222222");
            } else if (item.status == 101) {//问政
                ss = SpannableUtil.getForegroundColorSpan(COMMENT_POLITICS + item.comment.content.content, COMMENT_POLITICS, "#222222");
            } else if (item.status == 105) {//报料
                ss = SpannableUtil.getForegroundColorSpan(COMMENT_DISCLOSE + item.comment.content.content, COMMENT_DISCLOSE, "#222222");
            } else if (item.status == 110) {//回答
                ss = SpannableUtil.getForegroundColorSpan(COMMENT_ANSWER + item.comment.content.content, COMMENT_ANSWER, "#222222");
            }


        } else if (item.content != null) {
            // Reached only when there is no comment at all; here status 3 quotes the item's own
            // msg.
            if (item.status == 3) {//帖子评论
                ss = SpannableUtil.getForegroundColorSpan(COMMENT + item.msg, COMMENT, "#222222");
            } else if (item.status == 2) {//帖子
                ss = SpannableUtil.getForegroundColorSpan(COMMENT_POSTER + item.content.content, COMMENT_POSTER, "#222222");
            } else if (item.status == 1) {//文章
                ss = SpannableUtil.getForegroundColorSpan(COMMENT_ARTICLE + item.content.title, COMMENT_ARTICLE, "#222222");
            } else if (item.status == 30) {//拍客视频
                ss = SpannableUtil.getForegroundColorSpan(COMMENT_VIDEO + item.content.content, COMMENT_VIDEO, "#222222");
            } else if (item.status == 32) {//晒照
                ss = SpannableUtil.getForegroundColorSpan(COMMENT_CIRCLE + item.content.content, COMMENT_CIRCLE, "#222222");
            } else if (item.status == 101) {//问政
                ss = SpannableUtil.getForegroundColorSpan(COMMENT_POLITICS + item.content.content, COMMENT_POLITICS, "#222222");
            } else if (item.status == 105) {//报料
                ss = SpannableUtil.getForegroundColorSpan(COMMENT_DISCLOSE + item.content.content, COMMENT_DISCLOSE, "#222222");
            } else if (item.status == 110) {//回答
                ss = SpannableUtil.getForegroundColorSpan(COMMENT_ANSWER + item.content.content, COMMENT_ANSWER, "#222222");
            }

        }

        // Clearing and hiding the view when ss is null keeps a recycled row from showing a
        // previous item's summary.
        if (ss != null) {
            holder.setVisible(R.id.tv_comment_feedback, true);
            holder.setText(R.id.tv_comment_feedback, ss);
        } else {
            holder.setVisible(R.id.tv_comment_feedback, false);
            holder.setText(R.id.tv_comment_feedback, "");
        }


    }

    /**
     * Maps notification status to the type passed to the dialog: 2→1, 32→7, 30→5, 110→20. Status 3
     * takes the comment's type only when it is 7 or 5, and every other case returns 0.
     */
    private int getCommentType(CommentDetail item) {
        int commentType = 0;
        switch (item.status) {
            case 2://帖子
                commentType = 1;
                break;
            case 32://晒照
                commentType = 7;
                break;
            case 3://帖子评论
                //判断是否时晒照或拍客的回复
                if (item.comment != null && item.comment.type == 7) { //晒照
                    commentType = 7;
                } else if (item.comment != null && item.comment.type == 5) { //拍客
                    commentType = 5;
                }
                break;
            case 30://拍客
                commentType = 5;
                break;
            case 110://我的问答
                commentType = 20;
                break;

        }
        return commentType;
    }
}
