/*
 * Binds "like" notifications to rows. When a user is present, it fills the avatar, name, level
 * badge and gender icon. The summary line is built from the status plus the liked content's text,
 * or the comment's msg when there is no content. tv_fans first receives the date and is
 * overwritten with that summary at the end of the bind.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.mine.Love;

//收到赞
public class NoticeLoveAdapter extends BaseQuickAdapter<Love, BaseViewHolder> {
    /**
     * Shared per adapter and used for every row's circular avatar.
     */
    private ImageManager imageManager;

    public NoticeLoveAdapter() {
        super(R.layout.recycle_item_notice_love);
        imageManager = new ImageManager();
    }

    @Override
    protected void convert(BaseViewHolder holder, Love item) {
        // Overwritten at the end of convert, so the row ends up showing the summary, or "" when
        // neither content nor comment exists.
        holder.setText(R.id.tv_fans, item.date);
        //等级
        TextView levelTv = holder.getView(R.id.tv_level);
        //等级
        TextView levelGradeTv = holder.getView(R.id.tv_grade);
        //等级名称
        TextView levelGradeNameTv = holder.getView(R.id.tv_grade_name);
        // When user is null, the avatar, name, level and gender views are left untouched by this
        // bind.
        if (item.user != null) {
            ImageView userImage = holder.getView(R.id.iv_user);
            imageManager.showCircleImage(item.user.image, userImage);
            holder.setText(R.id.tv_name, item.user.nickname);
            if (TextUtils.isEmpty(item.user.level)) {
                levelTv.setVisibility(View.GONE);
                levelGradeTv.setVisibility(View.GONE);
                levelGradeNameTv.setVisibility(View.GONE);
            } else {
                levelTv.setVisibility(View.VISIBLE);
                levelTv.setText(item.user.level);
                // A dotted level such as "3.x" is split into grade "3" and grade name "x", and the
                // plain level view is hidden.
                if (item.user.level.contains(".")) {
                    levelTv.setVisibility(View.GONE);
                    levelGradeTv.setVisibility(View.VISIBLE);
                    levelGradeNameTv.setVisibility(View.VISIBLE);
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
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift for unknown genders.
                sexImg.setVisibility(View.INVISIBLE);
            }


        }


        // tv_time also receives the date; only tv_fans is later replaced.
        holder.setText(R.id.tv_time, item.date);
        //赞了你的帖子：喜羊羊
        //赞了你的评论：沸羊羊
        String content = "";
        // Content takes priority over comment. Statuses 2, 4, 30, 32 and 105 get specific
        // prefixes, and any other status falls through to the article prefix.
        if (item.content != null) {
            if (item.status == 2) {//赞了你的帖子
                content = "赞了你的帖子：" + item.content.content;
            } else if (item.status == 4) {//赞了你的评论
                content = "赞了你的评论：" + item.content.content;
            } else if (item.status == 30) {//赞了你的拍客视频
                content = "赞了你的拍客：" + item.content.content;
            } else if (item.status == 32) {//赞了你的晒照
                content = "赞了你的晒照：" + item.content.content;
            } else if (item.status == 105) {//赞了你的报料：
                content = "赞了你的报料：" + item.content.content;
            } else {
                content = "赞了你的文章：" + item.content.content;
            }

        } else if (item.comment != null) {
            if (item.status == 2) {//赞了你的帖子
                content = "赞了你的帖子：" + item.comment.msg;
            } else if (item.status == 4) {//赞了你的评论
                content = "赞了你的评论：" + item.comment.msg;
            } else if (item.status == 30) {//赞了你的拍客视频
                content = "赞了你的拍客：" + item.comment.msg;
            } else if (item.status == 32) {//赞了你的晒照
                content = "赞了你的晒照：" + item.comment.msg;
            } else if (item.status == 105) {//赞了你的报料：
                content = "赞了你的报料：" + item.comment.msg;
            } else {
                content = "赞了你的文章：" + item.comment.msg;
            }
        }
        holder.setText(R.id.tv_fans, content);
    }
}
