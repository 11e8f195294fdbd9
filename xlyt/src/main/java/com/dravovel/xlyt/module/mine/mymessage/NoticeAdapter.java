/*
 * Binds notice records to the rows of a ListView, drawing each row's round avatar, reply user
 * name, title, formatted creation time and related picture. Rows are recycled through a holder
 * kept in the view tag. The avatar, name and picture views each carry the row position in their
 * own tag. The adapter is itself the click listener for those three views and hands each click to
 * the NoticeOnClickListener given at construction, which reads the position back from the tag.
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
import com.dravovel.xlyt.Api.User.message.MyNoticeBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.util.TimerUtils;

import java.util.List;

/**
 * Description 消息通知适配器
 */

public class NoticeAdapter extends BaseAdapter implements View.OnClickListener {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference, not copied: the owner adds to or clears this same list and then calls
     * notifyDataSetChanged, so getCount and getView read its current contents.
     */
    private List<MyNoticeBean.ConBean> noticeList;

    public NoticeAdapter(Context context, List<MyNoticeBean.ConBean> noticeList, NoticeOnClickListener listener) {
        this.context = context;
        this.noticeList = noticeList;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Callbacks for taps on a row's avatar, name or picture; each receives the tapped view, whose
     * tag holds the row position as an Integer.
     */
    public interface NoticeOnClickListener {
        void headImgClick(View view);

        void nameClick(View view);

        void imgClick(View view);
    }

    private NoticeOnClickListener listener;

    @Override
    public int getCount() {
        return noticeList.size();
    }

    @Override
    public Object getItem(int i) {
        return noticeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id refers to a different notice once the list is
        // reloaded.
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is available, so a new one is inflated and its holder
        // is stored in the tag; otherwise the holder from the earlier inflation is reused without
        // further view lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.item_notice_fragment, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //处理view中的数据
        YPic.with(context).into(holder.icon).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.default_no)
                .load(noticeList.get(pos).getIcon());
        holder.nameTv.setText(noticeList.get(pos).getReplyUserName());
        noticeList.get(pos).getType();
        noticeList.get(pos).getCorrelateType();
        holder.actionTv.setText(noticeList.get(pos).getTitle());
        holder.timeTv.setText(TimerUtils.getFormatTime(noticeList.get(pos).getCreateTime()));
        YPic.with(context).into(holder.img).load(noticeList.get(pos).getCorrelateLogo());

        // Tags are rewritten on every bind because a recycled row may now show another position; a
        // stale tag would send the click to the wrong notice.
        holder.icon.setTag(pos);
        holder.nameTv.setTag(pos);
        holder.img.setTag(pos);
        holder.icon.setOnClickListener(this);
        holder.nameTv.setOnClickListener(this);
        holder.img.setOnClickListener(this);

        return view;
    }

    private static class ViewHolder {
        private ImageView icon;
        private TextView objectTv;
        private TextView nameTv;
        private TextView actionTv;
        private TextView timeTv;
        private ImageView img;

        public ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.notice_icon);
            nameTv = (TextView) view.findViewById(R.id.notice_name_tv);
            actionTv = (TextView) view.findViewById(R.id.notice_action_tv);
            timeTv = (TextView) view.findViewById(R.id.notice_time_tv);
            img = (ImageView) view.findViewById(R.id.notice_img);
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id because one listener serves every row; ids other than these three
        // are ignored.
        switch (v.getId()) {
            case R.id.notice_icon:
                listener.headImgClick(v);
                break;
            case R.id.notice_name_tv:
                listener.nameClick(v);
                break;
            case R.id.notice_img:
                listener.imgClick(v);
                break;
        }
    }
}
