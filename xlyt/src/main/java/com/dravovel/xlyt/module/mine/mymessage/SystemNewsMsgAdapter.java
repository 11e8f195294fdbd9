/*
 * Adapts a list of message items for a ListView: the list is used as given for count and items,
 * and getView binds one item's picture, reply user name, content and formatted creation time into
 * a reused row.
 */
package com.dravovel.xlyt.module.mine.mymessage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.User.message.MyMessageBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.util.TimerUtils;
import com.solvitor.sdk.pic.YPic;

import java.util.List;

/**
 * The system notices of the message centre: sender's picture and name, the notice text and when
 * it was sent.
 */
public class SystemNewsMsgAdapter extends BaseAdapter {

    private Context context;
    private List<MyMessageBean.myMessageItem> list;

    public SystemNewsMsgAdapter(Context context, List<MyMessageBean.myMessageItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no root only when no row can be recycled; a recycled row still holds
            // the previous item's values until they are set below.
            convertView = View.inflate(context, R.layout.item_system_news_msg, null);
        }
        MyMessageBean.myMessageItem item = list.get(position);
        // All four views are set on every call, so a reused row does not keep text from an earlier
        // item; the picture is cut to a circle, with default_no shown until item.getIcon() has
        // loaded.
        YPic.with(context).into((ImageView) convertView.findViewById(R.id.img_icon)).shape(YPic.Shape.CIRCLE)
                .placeHolder(R.drawable.default_no).load(item.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getReplyUserName());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(TimerUtils.getFormatTime(item.getCreateTime()));
        return convertView;
    }
}
