/*
 * Shows a bottom popup, half the screen tall, with a grid of channels where the user picks one and
 * then confirms it. setData merges a CateChannels into one list, with hidden entries first and
 * shown ones after, and skips entries whose anzhuo is empty. It then hands that list to the inner
 * adapter. A grid tap stores the index in the window's pos and in the adapter, and the adapter
 * repaints that cell in the highlight colour. The confirm view passes the item at that index to
 * the registered ChannelItemListener. Nothing is reported before the first tap, because pos starts
 * at -1.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.modle.info.CateChannels;
import com.calratra.radiopeanut.mvp.modle.info.Channel;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.PixelUtil;

public class ChannelPopWindow extends PopupWindow {
    private View mPopView;
    private Context context;
    private GridView commentRv;
    private ChannelItemAdapter adapter;
    private View closeImg;
    private View showCommentTv;

    /**
     * Index of the tapped grid cell, -1 until the first tap. It is separate from the adapter's own
     * pos, but the item click handler is the one place that sets both, and it sets them together.
     */
    private int pos = -1;

    public ChannelPopWindow(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.adapter = new ChannelItemAdapter(context);
        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_bottom_channel, null);
        commentRv = mPopView.findViewById(R.id.commentRv);
        closeImg = mPopView.findViewById(R.id.closeImg);
        showCommentTv = mPopView.findViewById(R.id.showCommentTv);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
        commentRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tracker.onItemClick(parent, view, position, id);
                ChannelPopWindow.this.pos = position;
                adapter.setchoosed(position);
            }
        });
        showCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // A confirm tap before any cell was chosen does nothing. getItem(pos) returns null
                // when pos is at or beyond the current list size, for example after setData with a
                // shorter list, and that null reaches the listener.
                if (pos < 0) return;
                if (listener != null) {
                    listener.onBottomClick(adapter.getItem(pos));
                }
            }
        });
        commentRv.setAdapter(this.adapter);

        setContentView(mPopView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setFocusable(true);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Half the screen height, cut to an int: a 1921 px screen gives 960.5f, so the height is
        // 960.
        setHeight((int) (PixelUtil.getScreenHeight(context) * 1.0f / 2));
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Returning true for ACTION_OUTSIDE consumes the event before PopupWindow's default
        // handling, which would otherwise dismiss the window, so a touch outside does not close
        // it. The close view calls dismiss itself. Every other action returns false and goes
        // through normal handling.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * A null model leaves the current list as it is. Neither pos nor the adapter highlight is
     * reset, so an index tapped earlier now points to whatever channel sits at that position in
     * the new list.
     */
    public void setData(CateChannels model) {
        if (model == null) return;
        List<Channel> data = new ArrayList<>();
        for (Channel item : model.getHide()) {
            if (!TextUtils.isEmpty(item.anzhuo)) {
                data.add(item);
            }
        }
        for (Channel item : model.getShow()) {
            if (!TextUtils.isEmpty(item.anzhuo)) {
                data.add(item);
            }
        }
        adapter.setData(data);
    }

    public interface ChannelItemListener {
        void onBottomClick(Channel item);
    }

    private ChannelItemListener listener;

    public void setCommentItemListener(ChannelItemListener listener) {
        this.listener = listener;
    }

    /**
     * Grid adapter that keeps its own list of channels and the index of the highlighted cell.
     */
    class ChannelItemAdapter extends BaseAdapter {
        private Context mContext;
        private List<Channel> mData;
        private int pos = -1;

        public ChannelItemAdapter(Context mContext) {
            this.mContext = mContext;
        }

        public void setchoosed(int pos) {
            this.pos = pos;
            notifyDataSetChanged();
        }

        /**
         * Copies the entries into a list the adapter owns, instead of keeping the caller's list.
         * Passing the same list instance it already holds does nothing. A null list keeps what was
         * shown before, after an empty list is created the first time.
         */
        public void setData(List<Channel> data) {
            if (this.mData == data) {
                return;
            }
            if (this.mData == null) {
                this.mData = new ArrayList<>();
            }
            if (data == null) {
                return;
            }

            if (mData.size() > 0) {
                this.mData.clear();
            }
            this.mData.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Channel getItem(int position) {
            // Only the upper bound is checked, so an index past the end yields null instead of
            // throwing.
            if (position < mData.size()) {
                return mData.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ServerViewHolder serverViewHolder = null;
            // A recycled cell is reused only if it carries a ServerViewHolder tag. Otherwise a
            // fresh cell is inflated and given a holder, so later calls skip the findViewById
            // lookups.
            if (convertView == null || !(convertView.getTag() instanceof ServerViewHolder)) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.recycle_item_channel, parent, false);
                serverViewHolder = new ServerViewHolder(convertView);
                convertView.setTag(serverViewHolder);
            } else {
                serverViewHolder = (ServerViewHolder) convertView.getTag();
            }
            Channel item = getItem(position);
            // Both branches set the colour because a recycled cell keeps the colour from its
            // previous position.
            if (position == pos) {
                serverViewHolder.name.setTextColor(Color.parseColor("#FF4C67"));
            } else {
                serverViewHolder.name.setTextColor(Color.parseColor("#222222"));
            }
            serverViewHolder.name.setText(item.getName());
            return convertView;
        }

        class ServerViewHolder {
            LinearLayout mContainer;
            TextView name;

            public ServerViewHolder(View v) {
                mContainer = (LinearLayout) v.findViewById(R.id.ll_container);
                name = (TextView) v.findViewById(R.id.nameTv);
            }
        }
    }
}
