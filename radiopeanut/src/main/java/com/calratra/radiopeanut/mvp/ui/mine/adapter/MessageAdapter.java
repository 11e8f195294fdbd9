/*
 * Binds one message-center row per BaseMessage and picks the title, description, icon, icon
 * scaling and click target from msgType: 2 fans, 3 wallet, 4 likes, 5 comments, 7 system notices,
 * 8 private messages. Tapping a row opens the matching screen. Except for private messages, the
 * tap also marks the message read through updatePos, which redraws the list so the unread dot
 * disappears. The row's read and delete buttons are only registered here as child clicks and are
 * handled by whoever listens on the base adapter. A separately supplied MessageContent, set with
 * setMsgData, is touched only by updateView.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.modle.mine.BaseMessage;
import com.calratra.radiopeanut.mvp.modle.mine.CommentMessage;
import com.calratra.radiopeanut.mvp.modle.mine.LoveMessage;
import com.calratra.radiopeanut.mvp.modle.mine.MessageContent;
import com.calratra.radiopeanut.mvp.modle.mine.MoneyMessage;
import com.calratra.radiopeanut.mvp.modle.mine.MyFansMessage;
import com.calratra.radiopeanut.mvp.modle.mine.NoticeMessage;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.AnchorMessageActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MyFansActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MyWalletActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.NoticeCommentActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.NoticeLoveActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.NoticeSystemActivity;

public class MessageAdapter extends BaseQuickAdapter<BaseMessage, BaseViewHolder> {
    /**
     * Set from outside through setMsgData and read only by updateView; it plays no part in binding
     * rows.
     */
    private MessageContent msgData;

    public MessageAdapter() {
        super(R.layout.recycle_item_message);
    }

    /**
     * Marks the row at pos as read and redraws every row rather than just that one; pos must be a
     * valid data index.
     */
    public void updatePos(int pos) {
        BaseMessage msg = getItem(pos);
        msg.is_read = 1;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, BaseMessage item) {
        // Holders are kept out of the recycle pool, so a row's views, listeners and scale type are
        // never handed to another message.
        helper.setIsRecyclable(false);
        final View isReadView = helper.getView(R.id.is_read);

        helper.setText(R.id.tv_time, item.create_time);
        // Runs alongside the visibility switch below, which sets the same unread dot again from
        // the same is_read value.
        setListener(helper, item.is_read);
        // 是否已读
        if (item.is_read == 0) {
            isReadView.setVisibility(View.VISIBLE);
        } else {
            isReadView.setVisibility(View.GONE);
        }
        ImageView userImage = helper.getView(R.id.user_image);
        // Reset on each bind because types 7 and 8 switch the icon to CENTER_INSIDE.
        userImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each cast assumes the message object's class matches its msgType, e.g. msgType 3 must be
        // a MoneyMessage. Any other msgType gets only the time and unread dot, with no title, icon
        // or row click set.
        if (item.msgType == 2) {
            final MyFansMessage msg = (MyFansMessage) item;
            // 我的粉丝
            helper.setText(R.id.tv_title, "我的粉丝");
            helper.setText(R.id.tv_desc, msg.name + "关注了你");
            helper.setImageResource(R.id.user_image, R.mipmap.bg_fans);
            helper.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    mContext.startActivity(new Intent(mContext, MyFansActivity.class));
                    // The layout position is read at click time, so it still points at this row if
                    // rows were inserted or removed since binding.
                    updatePos(helper.getLayoutPosition());
                }
            });
        } else if (item.msgType == 3) {
            // 钱包通知
            final MoneyMessage msg = (MoneyMessage) item;
            helper.setText(R.id.tv_title, "钱包通知");
            // An add value of "1" shows a plus sign and any other value a minus, e.g. score 10
            // with add "0" gives "积分：-10;" followed by msg.
            if (msg.add.equals("1")) {
                helper.setText(R.id.tv_desc, "积分：+" + msg.score + ";" + msg.msg);
            } else {
                helper.setText(R.id.tv_desc, "积分：-" + msg.score + ";" + msg.msg);
            }
            // msg.type must be numeric text; otherwise Integer.valueOf throws
            // NumberFormatException during binding.
            setMoney(Integer.valueOf(msg.type));
            helper.setImageResource(R.id.user_image, R.mipmap.bg_wallet);
            helper.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    MyWalletActivity.launch(mContext);
                    updatePos(helper.getLayoutPosition());
                }
            });
        } else if (item.msgType == 4) {
            final LoveMessage msg = (LoveMessage) item;
            helper.setText(R.id.tv_title, "点赞通知");
            helper.setText(R.id.tv_desc, msg.msg);
            helper.setImageResource(R.id.user_image, R.mipmap.bg_praise);
            helper.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    NoticeLoveActivity.launch(mContext);
                    updatePos(helper.getLayoutPosition());
                }
            });
        } else if (item.msgType == 5) {
            final CommentMessage msg = (CommentMessage) item;
            // 评论通知
            helper.setText(R.id.tv_title, "评论通知");
            helper.setImageResource(R.id.user_image, R.mipmap.bg_comment);
            helper.setText(R.id.tv_desc, msg.msg);
            helper.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    NoticeCommentActivity.launch(mContext);
                    updatePos(helper.getLayoutPosition());
                }
            });
        } else if (item.msgType == 7) {
            final NoticeMessage msg = (NoticeMessage) item;
            // 系统通知
            helper.setText(R.id.tv_title, "系统通知");
            helper.setText(R.id.tv_desc, msg.msg);
            helper.setImageResource(R.id.user_image, R.mipmap.bg_notice);
            userImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            helper.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    Intent intent = new Intent(mContext, NoticeSystemActivity.class);
                    // 1为已读
                    intent.putExtra("read", msg.is_read);
                    mContext.startActivity(intent);
                    // 更新是否已读
                    updatePos(helper.getLayoutPosition());
                }
            });
        } else if (item.msgType == 8) {
            // 私信
            helper.setText(R.id.tv_title, "私信");
            helper.setImageResource(R.id.user_image, R.mipmap.bg_notice);
            helper.setText(R.id.tv_desc, item.msg);
            userImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Private-message rows open the message screen without calling updatePos, so their
            // unread dot stays until the data changes.
            helper.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    mContext.startActivity(new Intent(mContext, AnchorMessageActivity.class));
                }
            });
        }
    }

    /**
     * Despite its name, sets the unread dot from isRead and registers tv_read and tv_delete as
     * child views whose clicks go to the base adapter's child-click handling.
     */
    private void setListener(final BaseViewHolder holder, final int isRead) {
        if (isRead == 0) {
            holder.setVisible(R.id.is_read, true);
        } else {
            holder.setVisible(R.id.is_read, false);
        }
        holder.addOnClickListener(R.id.tv_read);
        holder.addOnClickListener(R.id.tv_delete);

    }

    /**
     * Only msgType 7 changes anything, marking the stored notice read. setMsgData must have been
     * called first, and no rows are redrawn here.
     */
    public void updateView(int msgType) {
        if (msgType == 7) {
            msgData.notice.is_read = 1;
        }
    }

    public int getDataSize() {
        // Counts only mData and returns 0 while it is null; getItemCount below uses the same rule.
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }


    public int getItemCount() {
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    public void setMsgData(MessageContent msgData) {
        this.msgData = msgData;
    }

    /**
     * Maps an integer code to a sentence: codes 1 to 9, 11 and 12 each have one, and any other
     * code, e.g. 10, gives an empty string.
     */
    private String setMoney(int money) {
        String cont = "";
        switch (money) {
            case 1:
                cont = "您完成了日常签到任务";
                break;
            case 2:
                cont = "您完成了任务";
                break;
            case 3:
                cont = "您发布了一篇帖子";
                break;
            case 4:
                cont = "您发布了一条评论";
                break;
            case 5:
                cont = "您点赞了";
                break;
            case 6:
                cont = "您邀请了一名好友";
                break;
            case 7:
                cont = "您兑换了礼品";
                break;
            case 8:
                cont = "您打赏了一篇文章";
                break;
            case 9:
                cont = "您打赏了一篇帖子";
                break;
            case 11:
                cont = "您分享了一篇资讯";
                break;
            case 12:
                cont = "您浏览了一篇资讯";
                break;
        }
        return cont;
    }
}
