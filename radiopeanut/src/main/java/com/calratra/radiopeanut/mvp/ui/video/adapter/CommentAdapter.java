/*
 * Binds comment rows: the author's name, gender icon, text and avatar, the time, the first nested
 * reply, and the like state and count. A tap on the avatar opens the author's profile page when
 * the login is valid and the login screen otherwise. Like and report taps are registered as child
 * clicks, so the screen that owns the adapter handles them. Because rows are recycled, the branch
 * for a comment without a user clears the name, hides the gender icon and removes the avatar
 * listener, so nothing is left over from the previous row.
 */
package com.calratra.radiopeanut.mvp.ui.video.adapter;

import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentUser;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.util.SpannableUtil;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {
    /**
     * One image loader is shared by every row this adapter binds.
     */
    ImageManager imageManager = new ImageManager();
    private long mCommentTotal;

    public CommentAdapter() {
        super(R.layout.recycle_item_videocomment);
    }

    /**
     * Binds one comment row. Name, gender icon, content, avatar and the avatar click are set from
     * the user when the comment has one and reset otherwise; time, reply, like and report are set
     * for every row.
     */
    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        CommentUser user = item.user;
        if (user != null) {
            TextView contentTv = helper.getView(R.id.tv_comments);
            helper.setText(R.id.tv_name, user.name);
            ImageView sexImg = helper.getView(R.id.sexImg);
            // Only "f" and "m" map to the female and male icons; both of those branches also make
            // the icon visible.
            if ("f".equals(item.user.gender)) {
                sexImg.setVisibility(View.VISIBLE);
                sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_female);
            } else if ("m".equals(item.user.gender)) {
                sexImg.setVisibility(View.VISIBLE);
                sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
            } else {
                sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
            }

            // Empty or null content hides the text view instead of showing a blank line.
            if (TextUtils.isEmpty(item.content)) {
                contentTv.setVisibility(View.GONE);
            } else {
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(item.content);
            }

            ImageView imageView = helper.getView(R.id.user_image);
            // Without an image URL the default avatar is set directly, so a recycled row never
            // keeps another user's picture.
            if (!TextUtils.isEmpty(user.image)) {
                imageManager.showCircleImage(item.user.image, imageView);
            } else {
                imageView.setImageResource(R.mipmap.icon_default_image);
            }

            // A new listener is set on each bind and replaces the one from the row's previous
            // comment; it captures this row's user.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // A user id of 0 gives no profile to open, so the tap does nothing.
                    if (user.userid == 0) {
                        return;
                    }
                    // The profile page needs a valid login; without one the login screen is opened
                    // instead.
                    if (LoginManager.getInstance().isLoginValid()) {
                        PersonHomeActivity.launch(mContext, user.userid, null);
                    } else {
                        LoginActivity.launch(mContext);
                    }

                }
            });

        } else {
            helper.setText(R.id.tv_name, "");
            ImageView sexImg = helper.getView(R.id.sexImg);
            sexImg.setVisibility(View.GONE);
            TextView contentTv = helper.getView(R.id.tv_comments);
            contentTv.setVisibility(TextUtils.isEmpty(item.content) ? View.GONE : View.VISIBLE);
            contentTv.setText(item.content);
            ImageView imageView = helper.getView(R.id.user_image);
            imageView.setImageResource(R.mipmap.icon_default_image);
            // Clearing the listener stops a recycled row from opening the previous comment's
            // author.
            imageView.setOnClickListener(null);
        }
        helper.setText(R.id.tv_time, item.create_time);

        // Only the first nested reply is shown; a null or empty list hides the whole reply block.
        List<Comment> commentdetail = item.comment;
        LinearLayout linearLayout = helper.getView(R.id.ll_feedback);
        if (commentdetail != null && commentdetail.size() > 0) {
            Comment commentDetail = commentdetail.get(0);//回复
            linearLayout.setVisibility(View.VISIBLE);
            TextView tv_commentfeedback = helper.getView(R.id.tv_comment_feedback);
            // A positive id shows the reply with its author's name; any other id shows the fixed
            // deleted-comment notice.
            if (commentDetail.id > 0) {
                // Without a reply user, the "@：" text stands in as the prefix, so the highlighted
                // range still has a valid length.
                String name = "@：";
                if(commentDetail.user!=null){
                    name = commentDetail.user.name + "：";
                }

                // Only the name prefix, colon included, is colored: for a user named Ann the
                // prefix "Ann：" has length 4, so characters 0 to 4 are colored and the reply text
                // keeps the default color.
                Spannable span = SpannableUtil.getForegroundColorSpan(name + commentDetail.content,
                        0, name.length(),
                        mContext.getResources().getColor(R.color.comment_feedback_text_color));
                tv_commentfeedback.setText(span);
            } else {
                String tmp = "@：";
                tmp += "该条评论已经被删除";
                // Range 0 to 2 covers exactly the two characters "@" and "：" at the start of the
                // notice.
                Spannable span = SpannableUtil.getForegroundColorSpan(tmp, 0, 2, mContext.getResources().getColor(R.color.comment_feedback_text_color));
                tv_commentfeedback.setText(span);
            }
        } else {
            linearLayout.setVisibility(View.GONE);
        }

        // These register the like and report views as child clicks, so taps reach the adapter's
        // child-click listener rather than being handled here.
        helper.addOnClickListener(R.id.add_like);
        helper.addOnClickListener(R.id.reportTv);
        // Only is_like equal to 1 shows the filled heart; 0 or any other value shows the empty
        // one.
        if (item.is_like == 1) {
            helper.setImageResource(R.id.iv_love, R.mipmap.post_detail_like);
        } else {
            helper.setImageResource(R.id.iv_love, R.mipmap.post_detail_no_like);
        }
        // Appending "" turns the numeric count into text for setText.
        helper.setText(R.id.tv_loves, item.loves + "");
    }
}
