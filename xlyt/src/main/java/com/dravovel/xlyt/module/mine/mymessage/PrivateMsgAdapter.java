/*
 * Shows the list of private conversations, one row per item with the contact's round icon, name,
 * last content and an unread badge. getView reuses a holder kept in the row's tag and redraws
 * every field from the item at that position.
 */
package com.dravovel.xlyt.module.mine.mymessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.User.privatemessage.MyPrivateMessageBean;
import com.dravovel.xlyt.R;

import java.util.List;

/**
 * 我的私信Adapter
 */
public class PrivateMsgAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference; changes made by the owner appear after notifyDataSetChanged.
     */
    private List<MyPrivateMessageBean.PrivateMessageItem> privateList;

    public PrivateMsgAdapter(Context context,List<MyPrivateMessageBean.PrivateMessageItem> privateList) {
        this.context = context;
        this.privateList = privateList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return privateList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows bring their holder back through the tag, so the four views are looked up
        // only once per inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.private_msg_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YPic.with(context)
                .shape(YPic.Shape.CIRCLE)
                .placeHolder(R.drawable.default_no)
                .into(holder.private_msg_head)
                .load(privateList.get(position).getUserIcon());
        // A count of zero or less hides the badge. A count from 1 to 99 shows the number on
        // new_text_bg, and above 99 the text is cleared and new_text_bgs is used instead. So 7
        // shows "7", while 150 shows an empty badge.
        if(privateList.get(position).getMessageNum()>0){
            holder.private_msg_count.setVisibility(View.VISIBLE);
            if(privateList.get(position).getMessageNum()>99){
                holder.private_msg_count.setText("");
                holder.private_msg_count.setBackgroundResource(R.drawable.new_text_bgs);
            }else {
                holder.private_msg_count.setText(String.valueOf(privateList.get(position).getMessageNum()));
                holder.private_msg_count.setBackgroundResource(R.drawable.new_text_bg);
            }
        }else {
            holder.private_msg_count.setVisibility(View.GONE);
        }
        holder.private_msg_name.setText(privateList.get(position).getUserName());
        holder.private_msg_content.setText(privateList.get(position).getContent());

        // Content of type "1" uses the font_content colour and every other type uses colorPrimary;
        // both branches set a colour, so a recycled row never keeps the previous one.
        if(privateList.get(position).getContentType().equals("1")){
            holder.private_msg_content.setTextColor(context.getResources().getColor(R.color.font_content));
        }else{
            holder.private_msg_content.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; its constructor finds the four views once
     * per inflated row.
     */
    private static class ViewHolder {
        private ImageView private_msg_head;
        private TextView private_msg_count;
        private TextView private_msg_name;
        private TextView private_msg_content;

        public ViewHolder(View rootView) {
            private_msg_head = (ImageView) rootView.findViewById(R.id.private_msg_head);
            private_msg_count = (TextView) rootView.findViewById(R.id.private_msg_count);
            private_msg_name = (TextView) rootView.findViewById(R.id.private_msg_name);
            private_msg_content = (TextView) rootView.findViewById(R.id.private_msg_content);
        }
    }

}
