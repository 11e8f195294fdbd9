/*
 * Binds comment rows: avatar, name, gender icon, floor label, text, time, origin, the first reply,
 * and the like and top states. When a comment has no user, the row gets a blank name, the default
 * avatar and no avatar click. The floor label is derived from the total, so setTotal should be
 * called with the comment count before rows bind. Taps on the like and report views are registered
 * through the holder for the base adapter to handle.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.calratra.radiopeanut.user.util.UserTracker;
import com.calratra.radiopeanut.util.SpannableUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    ImageManager imageManager = new ImageManager();
    /**
     * Stays 0 until setTotal is called, and while it is 0 every floor label is zero or negative.
     */
    private long mCommentTotal;
    /**
     * Only the value 1 changes anything: it sets a dark name colour. The no-argument constructor
     * leaves this field at 0.
     */
    private int type;

    public CommentAdapter() {
        super(R.layout.recycle_item_comment);
    }

    public CommentAdapter(int type) {
        super(R.layout.recycle_item_comment);
        this.type = type;
    }



    public void setTotal(long commentTotal) {
        this.mCommentTotal = commentTotal;
    }


    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        CommentUser user = item.user;
        if (user != null) {
            TextView commentTv = helper.getView(R.id.tv_comments);
            if (type == 1) {
                helper.setTextColor(R.id.tv_name, 0xff222222);
            }
            // Only the exact string "f" picks the female icon. A null, empty or any other gender
            // value shows the male icon.
            if ("f".equals(user.gender)) {
                helper.setImageResource(R.id.sexImg, R.mipmap.icon_vote_top_topic_video_female);
            } else {
                helper.setImageResource(R.id.sexImg, R.mipmap.icon_vote_top_topic_video_male);
            }
            helper.setText(R.id.tv_name, user.name);

            // Floors count down from the total by layout position. With a total of 50, position 0
            // shows 50楼 and position 4 shows 46楼.
            helper.setText(R.id.tv_floor, (mCommentTotal - helper.getLayoutPosition()) + "楼");
            if (TextUtils.isEmpty(item.content)) {
                commentTv.setVisibility(View.GONE);
            } else {
                commentTv.setVisibility(View.VISIBLE);
                commentTv.setText(item.content);
            }
            ImageView userImage = helper.getView(R.id.user_image);
            if (!TextUtils.isEmpty(user.image)) {
                imageManager.showCircleImage(item.user.image, userImage);
            } else {
                userImage.setImageResource(R.mipmap.icon_default_image);
            }
            userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // When userid is 0, the tap stops after tracking, and neither a person page
                    // nor the login screen opens.
                    if (user.userid == 0) {
                        return;
                    }
                    // A logged-in user goes to the person page, carrying the source page's
                    // tracking params. Anyone else is sent to the login screen instead.
                    if (LoginManager.getInstance().isLoginValid()) {
                        PageTrackParams pageParam = TrackParamUtil.findPageParams(v);
                        UserTracker.trackUserEnter(pageParam.getSource(), user);
                        PersonHomeActivity.launch(mContext, user.userid, pageParam.toBundle());
                    } else {
                        LoginActivity.launch(mContext);
                    }
                }
            });
        } else {
            helper.setText(R.id.tv_name, "");
            helper.setText(R.id.tv_floor, (mCommentTotal - helper.getLayoutPosition()) + "楼");
            TextView commentTv = helper.getView(R.id.tv_comments);
            commentTv.setVisibility(TextUtils.isEmpty(item.content) ? View.GONE : View.VISIBLE);
            commentTv.setText(item.content);
            ImageView userImage = helper.getView(R.id.user_image);
            userImage.setImageResource(R.mipmap.icon_default_image);
            // Clears any avatar listener left behind on a reused holder that last showed a comment
            // with a user.
            userImage.setOnClickListener(null);
        }
        helper.setText(R.id.tv_time, item.create_time);
        // Shows "来自" plus the address, or empty text when there is no user or the address is
        // empty.
        helper.setText(R.id.tv_ip_address, user == null || TextUtils.isEmpty(user.ipAddress) ? "" : "来自" + user.ipAddress);
        List<Comment> comments = item.comment;
        View layout = helper.getView(R.id.ll_feedback);
        if (comments != null && comments.size() > 0) {
            // Only the first nested reply is shown, however many the list holds.
            Comment comment = comments.get(0);
            layout.setVisibility(View.VISIBLE);
            TextView replay = helper.getView(R.id.tv_comment_feedback);
            if (comment.id > 0) {
                String name = "@：";
                if (comment.user != null)
                    name = comment.user.name + "：";
                // The colour span runs from 0 to name.length(), covering the name and the
                // full-width colon. For example, the name "Li" gives "Li：" of length 3, so the
                // span covers 0 to 3. With no reply user, only "@：" is coloured.
                replay.setText(SpannableUtil.getForegroundColorSpan(name + comment.content, 0, name.length(), mContext.getResources().getColor(R.color.app_main_color)));
            } else {
                // A reply with id 0 or below is shown as deleted. The span end of 2 colours just
                // the two-character "@：" prefix.
                String name = "@：" + "该条评论已经被删除";
                replay.setText(SpannableUtil.getForegroundColorSpan(name, 0, 2, mContext.getResources().getColor(R.color.app_main_color)));
            }
        } else {
            layout.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.add_like);
        helper.addOnClickListener(R.id.reportTv);
        // An is_like of 1 shows the praised icon; any other value shows the unpraised one.
        if (item.is_like == 1) {
            helper.setImageResource(R.id.iv_love, R.mipmap.icon_praised);
        } else {
            helper.setImageResource(R.id.iv_love, R.mipmap.icon_praise);
        }
        helper.setText(R.id.tv_loves, item.loves + "");
        // A positive top value shows the tv_report view; zero or a negative value hides it.
        if (item.top > 0) {
            helper.setVisible(R.id.tv_report, true);
        } else {
            helper.setVisible(R.id.tv_report, false);
        }
    }

}
