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
import com.dravovel.xlyt.util.TimerUtils;

import java.util.List;

/**
 * Lists system messages in the reply rows' layout: sender, text and time. The list is held by
 * reference, so the caller notifies after changing it.
 */
public class SystemNewsMsgAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MyMessageBean.myMessageItem> newsList;

    public SystemNewsMsgAdapter(Context c, List<MyMessageBean.myMessageItem> newsList) {
        this.context = c;
        this.newsList = newsList;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comment_adapter, null);
        }
        MyMessageBean.myMessageItem item = newsList.get(position);
        YPic.with(context).into((ImageView) convertView.findViewById(R.id.icon)).shape(YPic.Shape.CIRCLE)
                .placeHolder(R.drawable.default_no).load(item.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(TextUtils.isEmpty(item.getReplyUserName()) ? "系统消息" : item.getReplyUserName());
        ((TextView) convertView.findViewById(R.id.tv_comment)).setText(item.getContent());
        convertView.findViewById(R.id.tv_source_content).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(TimerUtils.getFormatTime(item.getCreateTime()));
        return convertView;
    }
}
