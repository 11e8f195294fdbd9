/*
 * Models one comment and builds the text a list shows for it. getText takes the reply name from
 * the user of the first nested comment, when there is one. It passes that name with this comment
 * to getCommentText. getCommentText joins the author name, an optional reply marker and the
 * content, then colours the author name and reply name #4cc5ef.
 */
package com.calratra.radiopeanut.mvp.modle.comment;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.calratra.radiopeanut.util.SpannableUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Comment implements Serializable {

    public int id;
    public int pid;
    public int top;

    /**
     * 0：否，1：喜欢
     */
    @JSONField(alternateNames = "is_like_comment", name = "is_like")
    public int is_like;
    public String content;
    public int p_uid;
    public String create_time;
    public int create_uid;
    public String create_devid;
    public long loves;
    public int type;
    public int cid;

    public CommentUser user;

    /**
     * Starts as an empty list, yet getText still checks it for null before reading element 0.
     */
    public List<Comment> comment = new ArrayList<>();
    public boolean read;

    /**
     * For name Ann, reply name Bo and content hi, the text is "Ann 回复 Bo: hi". The name span
     * covers 0..3 and the reply span covers 7..9, because the marker with its spaces is four
     * characters. With no user or an empty name, neither the name nor the reply part is added, and
     * the content appears uncoloured. An empty content leaves only the name prefix.
     */
    private SpannableString getCommentText(Comment comment, String replyName) {
        String text = "";
        int start = -1;
        int end = -1;
        if (comment.user != null && !TextUtils.isEmpty(comment.user.name)) {
            text += comment.user.name;
            if (!TextUtils.isEmpty(replyName)) { //是回复的评论
                text += " 回复 ";
                // start and end stay -1 unless a reply name is appended, and the reply span is set
                // only in that same case.
                start = text.length();
                text += replyName;
                end = text.length();
            }

            text += ": ";
        }
        if (!TextUtils.isEmpty(comment.content)) {
            text += comment.content;
        }
        SpannableString ss;
        if (comment.user != null && !TextUtils.isEmpty(comment.user.name)) {
            ss = SpannableUtil.getForegroundColorSpan(text, 0, comment.user.name.length(), Color.parseColor("#4cc5ef"));

            if (!TextUtils.isEmpty(replyName)) { //是回复的评论
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4cc5ef"));
                ss.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } else {
            ss = new SpannableString(text);
        }

        return ss;
    }

    public CharSequence getText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Spannable spa = getCommentText(this, comment != null && comment.size() > 0 && comment.get(0).user != null ? comment.get(0).user.name : "");
        builder.append(spa);
        return builder;
    }


}
