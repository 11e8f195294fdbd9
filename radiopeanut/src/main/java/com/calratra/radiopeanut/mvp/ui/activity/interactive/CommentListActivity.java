/*
 * Shows a paged list of comments for one content id and type, with a dialog for posting a new
 * comment. launch packs the id and type into the intent, and getContentViewId reads them back.
 * loadData then passes them with the page number to the presenter's getCommentList. Replies come
 * back through handleMessage, keyed by arg1: 1 carries a comment page, and 13 carries the result
 * of sending a comment, which triggers a refresh. getAdapter binds each comment row, including its
 * first nested reply, and routes taps on the like button to the shared item click listener.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ui.activity.BaseStateRefreshingLoadingActivity;
import com.calratra.radiopeanut.base.ui.adapter.BaseItemAdapter;
import com.calratra.radiopeanut.base.ui.adapter.CommonHolder;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.mvp.modle.TypeEnum;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentUser;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.SpannableUtil;
import com.calratra.radiopeanut.widget.dialog.NewCommentDialog;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

public class CommentListActivity extends BaseStateRefreshingLoadingActivity<Comment, InteractivePresent> {

    @BindView(R.id.ll_root)
    View llRoot;
    /**
     * Content id read from the "value_1" extra, or 0 when it is missing. It is used both to load
     * comments and as the target of new comments in showCommentDialog.
     */
    private long cid;
    /**
     * Comment type read from the "value_2" extra, or 0 when it is missing; it is only passed on to
     * getCommentList.
     */
    private int type;
    @BindView(R.id.v_empty)
    View vEmpty;
    /**
     * Created on the first showCommentDialog call and reused afterwards, so its listener is
     * registered only once.
     */
    private NewCommentDialog mCommentDlg;

    /**
     * The extra keys must match the ones read in getContentViewId, with cid under "value_1" and
     * type under "value_2".
     */
    public static void launch(Context context, long cid, int type) {
        Intent intent = new Intent(context, CommentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", cid);
        bundle.putInt("value_2", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
    }

    @Override
    public int getContentViewId() {
        cid = getIntent().getLongExtra("value_1", 0);
        type = getIntent().getIntExtra("value_2", 0);
        return R.layout.activity_comment_list;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        // The empty-area view starts hidden; a click on it is routed to onViewClicked, which
        // finishes the activity.
        vEmpty.setVisibility(View.GONE);
        // Top padding of a third of the screen height pushes the list into the lower two thirds.
        // For example, a 1920-pixel-tall screen gives 640 pixels of padding, and the root is
        // stretched to the full screen width.
        llRoot.setPadding(0, PixelUtil.getScreenHeight(this) / 3, 0, 0);
        llRoot.getLayoutParams().width = PixelUtil.getScreenWidth(this);
        smartRefreshLayout.setEnableRefresh(true);
        setSwipeBackEnable(false);
    }

    @Override
    protected void loadData(int i) {
        // i is the page number supplied by the base class; handleMessage reads the page back from
        // a message with arg1 1.
        getPresenter().getCommentList(Message.obtain(this), cid, type, i);
    }

    @Override
    protected MultiItemTypeAdapter<Comment> getAdapter() {
        // Rows are recycled, so every branch below sets visibility in both directions rather than
        // only showing views.
        return new BaseItemAdapter<Comment>(this, R.layout.recycle_item_comment, mItems) {
            @Override
            protected void convert(CommonHolder holder, Comment comment, final int position) {
                final CommentUser user = comment.user;
                // Name, time, text and avatar are bound only when the comment has a user; with a
                // null user these views are left untouched.
                if (user != null) {
                    TextView tvComments = holder.getView(R.id.tv_comments);
                    holder.setText(R.id.tv_name, user.name);
                    holder.setText(R.id.tv_time, user.create_time);
                    holder.setVisible(R.id.tv_floor, false);
                    // Null or empty content hides the text view instead of leaving a blank line.
                    if (TextUtils.isEmpty(comment.content)) {
                        tvComments.setVisibility(View.GONE);
                    } else {
                        tvComments.setVisibility(View.VISIBLE);
                        tvComments.setText(comment.content);
                    }
                    ImageView user_image = holder.getView(R.id.user_image);
                    // An empty avatar path falls back to the bundled default image.
                    if (!TextUtils.isEmpty(user.image)) {
                        holder.setAvatar(R.id.user_image, comment.user.image);
                    } else {
                        user_image.setImageResource(R.mipmap.icon_default_image);
                    }
                    user_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tracker.onClick(view);
                            int id = user.userid;
                        }
                    });
                }
                // Only the first nested reply is shown. A null or empty list hides the whole
                // feedback block.
                List<Comment> detailsComments = comment.comment;
                View ll_feedback = holder.getView(R.id.ll_feedback);
                if (detailsComments != null && detailsComments.size() > 0) {
                    Comment detailsComment = detailsComments.get(0);
                    ll_feedback.setVisibility(View.VISIBLE);
                    TextView tv_comment_feedback = holder.getView(R.id.tv_comment_feedback);
                    // A positive id shows "name：content" with the name prefix colored. For
                    // example, the user "Ann" gives the prefix "Ann：" and the span 0..4. Without a
                    // user the prefix is "@：". A non-positive id shows fixed placeholder text
                    // instead, with only its first 2 characters, "@：", colored.
                    if (detailsComment.id > 0) {
                        String id = "@：";
                        if (detailsComment.user != null) {
                            id = detailsComment.user.name + "：";
                        }
                        String temp = id + detailsComment.content;
                        tv_comment_feedback.setText(SpannableUtil.getForegroundColorSpan(temp, 0,
                                id.length(), mContext.getResources().getColor(R.color.comment_feedback_text_color)));
                    } else {
                        String temp = "@：" + "该条评论已经被删除";
                        tv_comment_feedback.setText(SpannableUtil.getForegroundColorSpan(temp, 0,
                                2, mContext.getResources().getColor(R.color.comment_feedback_text_color)));
                    }
                } else {
                    ll_feedback.setVisibility(View.GONE);
                }
                // The bounds check hands null to the listener when the bound position no longer
                // falls inside mItems.
                holder.getView(R.id.add_like).setOnClickListener(v -> {
                    Tracker.onClick(v);
                    mOnItemClickListener.onItemClick(v, holder, position >= 0 && position < mItems.size() ? mItems.get(position) : null, position);
                });
                // is_like equal to 1 shows the praised icon; any other value shows the plain
                // praise icon.
                if (comment.is_like == 1) {
                    holder.setImageResource(R.id.iv_love, R.mipmap.icon_praised);
                } else {
                    holder.setImageResource(R.id.iv_love, R.mipmap.icon_praise);
                }
                // The count is converted to a String before it is set.
                holder.setText(R.id.tv_loves, comment.loves + "");
                holder.getView(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                    }
                });
            }
        };
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(Message message) {
        // arg1 13 is the send-comment reply set up in showCommentDialog, so it hides the loading
        // shown there. what 1001 reloads the list; any other value shows obj as a toast message.
        if (message.arg1 == 13) {
            hideLoading();
            if (1001 == message.what) {
                autoRefresh();
            } else {
                shortToast((String) message.obj);
            }
        }
        // arg1 1 is a comment page. On page 1 the list is cleared first, so a refresh replaces the
        // rows instead of appending them. isPageMore on the new batch decides whether more pages
        // can load, and a reply other than 1001 ends loading as failed.
        if (message.arg1 == 1) {
            if (1001 == message.what) {
                List<Comment> datas = (List<Comment>) message.obj;
                if (mCurrPage == 1) {
                    mItems.clear();
                }
                if (CommonUtil.isNotEmpty(datas)) {
                    mItems.addAll(datas);
                }
                loadingComplete(true, CommonUtil.isPageMore(datas));
            } else {
                loadingComplete(false, false);
            }
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Comment comment, int i) {
        super.onItemClick(view, viewHolder, comment, i);
        beFastClick();
    }

    @Override
    public String getTitleText() {
        return "0条评论";
    }

    @OnClick({R.id.v_empty, R.id.tv_comment})
    public void onViewClicked(View view) {
        // beFastClick drops rapid repeat taps before either branch runs.
        if (beFastClick()) return;
        switch (view.getId()) {
            case R.id.v_empty:
                finish();
                break;
            case R.id.tv_comment:
                showCommentDialog(0);
                break;
        }
    }

    /**
     * replyId is passed to the dialog unchanged, together with cid and the ARTICAL reply type.
     */
    private void showCommentDialog(long replyId) {
        if (mCommentDlg == null) {
            mCommentDlg = new NewCommentDialog(this);
            mCommentDlg.setActivity(this);
            mCommentDlg.setListener(new NewCommentDialog.OnCommentListener() {
                @Override
                public void onComment(CommonParam commonParam) {
                    // Tagging the message with arg1 13 routes the presenter's reply to the send
                    // branch of handleMessage. The showLoading below is paired with the
                    // hideLoading there.
                    Message msg = Message.obtain(CommentListActivity.this);
                    msg.arg1 = 13;
                    showLoading();
                    getPresenter().sendComment(msg, commonParam);
                }
            });
        }
        mCommentDlg.show(cid, null, replyId, TypeEnum.ReplyType.ARTICAL);
    }

}
