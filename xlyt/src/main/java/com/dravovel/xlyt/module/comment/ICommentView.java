/*
 * Callbacks for a loaded comment, an empty result, or an error result.
 */
package com.dravovel.xlyt.module.comment;

import com.dravovel.xlyt.Api.comment.CommentBean;

public interface ICommentView {
    void onGetComment(CommentBean commentBean);
    void onGetCommentNull();
    void onGetCommentResultError(CommentBean commentBean);
}
