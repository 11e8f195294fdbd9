/*
 * Renders each reply-to-me message as a list row: circular avatar, replier name, the reply text,
 * the quoted source text and a formatted time. getView recycles rows through a ViewHolder kept in
 * the view's tag and reads every field from commentList at the given position.
 */
package com.dravovel.xlyt.module.mine.mymessage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.User.message.MyMessageBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.util.TextViewUtils;
import com.dravovel.xlyt.util.TimerUtils;

import java.util.List;

public class CommentMsgAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so the owner's changes show once the adapter is notified.
     */
    private List<MyMessageBean.myMessageItem> commentList;

    public CommentMsgAdapter(Context c, List<MyMessageBean.myMessageItem> commentList) {
        this.context = c;
        this.commentList = commentList;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comment_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Loads the avatar clipped to a circle, with default_no shown as the placeholder.
        YPic.with(context).into(holder.icon).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.default_no).load(commentList.get(position).getIcon());
        holder.tvName.setText(commentList.get(position).getReplyUserName());
        String contentType = commentList.get(position).getContentType();
        // 内容前的图标，src 为资源 id
        String content = "<img src='2130837898'/>&nbsp;";
        // Only content type 6 keeps the leading image tag; other types reassign content and drop
        // it. With content hi, type 6 yields the tag, a space and 回复我：hi, while any other type
        // yields just a space and 回复我：hi.
        if (contentType != null && contentType.equals("6")) {
            content += " 回复我：" + commentList.get(position).getContent();
        } else {
            content = " 回复我：" + commentList.get(position).getContent();
        }
        TextViewUtils.showImageInTextView(context, holder.tvComment, content);

        // Visibility is set in both branches because a recycled row may carry the other state;
        // TextUtils.isEmpty treats null and empty alike.
        if (TextUtils.isEmpty(commentList.get(position).getReplyContent())) {
            holder.tvSourceContent.setVisibility(View.GONE);
        } else {
            holder.tvSourceContent.setVisibility(View.VISIBLE);
            // Type 5 shows the fixed 【打赏】 label instead of the source text.
            if ("5".equals(commentList.get(position).getContentType())) {
                holder.tvSourceContent.setText("【打赏】");
            } else {
                holder.tvSourceContent.setText(commentList.get(position).getReplyContent());
            }
        }
        holder.tvTime.setText(TimerUtils.getFormatTime(commentList.get(position).getCreateTime()));
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter; the constructor looks up all five child
     * views once per inflated row.
     */
    private static class ViewHolder {
        private ImageView icon;
        private TextView tvName, tvTime, tvComment, tvSourceContent;

        public ViewHolder(View itemView) {
            icon = (ImageView) itemView.findViewById(R.id.icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment);
            tvSourceContent = (TextView) itemView.findViewById(R.id.tv_source_content);
        }
    }
}
