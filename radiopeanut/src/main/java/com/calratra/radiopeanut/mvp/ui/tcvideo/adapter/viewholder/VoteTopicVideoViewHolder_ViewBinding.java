/*
 * Connects VoteTopicVideoViewHolder's eleven view fields to its layout and later clears them. The
 * constructor looks up each view by id under source, checks that it has the expected type, and
 * assigns it to the matching field on the holder. unbind sets every one of those fields back to
 * null and can run only once per binding instance.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class VoteTopicVideoViewHolder_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which marks the binding as cleared.
     */
    private VoteTopicVideoViewHolder target;

    public VoteTopicVideoViewHolder_ViewBinding(VoteTopicVideoViewHolder target, View source) {
        this.target = target;

        // The quoted field description appears in the error that is thrown when the id is missing
        // from source or the view has a different type.
        target.mVideoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'mVideoCover'", ImageView.class);
        target.mVideoContent = Utils.findRequiredViewAsType(source, R.id.video_content, "field 'mVideoContent'", TextView.class);
        target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
        target.mUserGender = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'mUserGender'", ImageView.class);
        target.mTopIcon = Utils.findRequiredViewAsType(source, R.id.top_icon, "field 'mTopIcon'", ImageView.class);
        target.mTopText = Utils.findRequiredViewAsType(source, R.id.top_text, "field 'mTopText'", TextView.class);
        target.mCommentIcon = Utils.findRequiredViewAsType(source, R.id.comment_icon, "field 'mCommentIcon'", ImageView.class);
        target.mCommentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'mCommentText'", TextView.class);
        target.mPraiseIcon = Utils.findRequiredViewAsType(source, R.id.praise_icon, "field 'mPraiseIcon'", ImageView.class);
        target.mPraiseText = Utils.findRequiredViewAsType(source, R.id.praise_text, "field 'mPraiseText'", TextView.class);
    }

    @Override
    public void unbind() {
        VoteTopicVideoViewHolder target = this.target;
        // A second unbind call fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so this binding no longer holds the holder.
        this.target = null;

        target.mVideoCover = null;
        target.mVideoContent = null;
        target.mUserAvatar = null;
        target.mUserName = null;
        target.mUserGender = null;
        target.mTopIcon = null;
        target.mTopText = null;
        target.mCommentIcon = null;
        target.mCommentText = null;
        target.mPraiseIcon = null;
        target.mPraiseText = null;
    }
}
