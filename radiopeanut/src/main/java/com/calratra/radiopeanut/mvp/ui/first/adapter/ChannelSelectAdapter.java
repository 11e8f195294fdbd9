/*
 * Drives a drag-and-drop channel grid built on BaseDynamicGridAdapter. Each cell shows a channel
 * name, highlighted when its id matches the current channel id. With hasAdded set, every cell
 * shows a non-clickable add icon. Otherwise, in edit mode, channels whose user_remove is 0 show a
 * delete icon that hands the channel to the registered listener. canReorder stops channels with
 * user_remove 1 or marked top from being dragged.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.modle.info.Channel;
import com.calratra.radiopeanut.widget.AutofitTextView;

import java.util.List;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

/**
 * 可拖动的适配器
 */
public class ChannelSelectAdapter extends BaseDynamicGridAdapter {

    private boolean mInEditMode;
    /**
     * Stays 0 until set, and is compared against each Channel's id to pick the highlight.
     */
    private int mCurrentChannelId;
    private OnClickDeleteItemListener mOnClickDeleteItemListener;
    /**
     * Fixed at construction. When true, it overrides edit mode for every cell.
     */
    private boolean hasAdded;
    LayoutInflater from;

    protected ChannelSelectAdapter(Context context, int columnCount) {
        super(context, columnCount);

    }

    public ChannelSelectAdapter(Context context, List<?> items, int columnCount, boolean hasAdded) {
        super(context, items, columnCount);
        // getView uses this inflater to create cells.
        from = LayoutInflater.from(context);
        this.hasAdded = hasAdded;
    }

    public void setCurrentChannelId(int channelId) {
        mCurrentChannelId = channelId;
    }

    public int getCurrentChannelId() {
        return mCurrentChannelId;
    }

    public void setDeleteListener(OnClickDeleteItemListener listener) {
        mOnClickDeleteItemListener = listener;
    }

    /**
     * Redraws only when the mode actually changes.
     */
    public void setEditMode(boolean inEditMode) {
        if (mInEditMode != inEditMode) {
            mInEditMode = inEditMode;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses the holder stored in the recycled view's tag and inflates a new cell only when
        // none is given.
        if (convertView == null) {
            convertView = from.inflate(R.layout.vw_channel_select_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every item is cast to Channel here, so the list must hold only Channel objects or this
        // throws.
        final Channel item = (Channel) getItem(position);
        // Matching ids get selected state and a #FF4C67 title, and all other cells are reset to
        // #222222 so recycled cells lose old highlighting.
        if (this.mCurrentChannelId == item.getId()) {
            holder.titleText.setSelected(true);
            holder.titleText.setTextColor(Color.parseColor("#FF4C67"));
        } else {
            holder.titleText.setSelected(false);
            holder.titleText.setTextColor(Color.parseColor("#222222"));
        }
        holder.rootView.setBackgroundResource(R.drawable.channel_select_item_bg);
        if (this.hasAdded) {
            holder.deleteBtn.setVisibility(View.VISIBLE);
            holder.deleteBtn.setImageResource(R.mipmap.icon_channel_add);
            holder.deleteBtn.setClickable(false);
        } else {
            // The delete icon appears only in edit mode and only for channels whose user_remove is
            // 0.
            if (mInEditMode && item.user_remove == 0) {
                holder.deleteBtn.setImageResource(R.mipmap.icon_channel_delete);
                holder.deleteBtn.setVisibility(View.VISIBLE);
                // A fresh listener is created on each bind so it captures this position's channel.
                // Nothing fires when no listener is registered.
                holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        if (mOnClickDeleteItemListener != null) {
                            mOnClickDeleteItemListener.onClickDeleteItem(item);
                        }
                    }
                });
            } else if (item.isFixed()) {
                holder.deleteBtn.setVisibility(View.GONE);
                holder.deleteBtn.setOnClickListener(null);
            } else {
                holder.deleteBtn.setVisibility(View.GONE);
                holder.deleteBtn.setOnClickListener(null);
            }
        }

        holder.titleText.setText(item.getName());
        return convertView;
    }

    @Override
    public boolean canReorder(int position) {
        // Items that are not Channel objects are always reorderable.
        Object obj = getItem(position);
        if (obj instanceof Channel) {
            Channel channel = (Channel) obj;
            if (channel.user_remove == 1 || channel.isTop()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Caches the three views looked up by id so recycled cells skip findViewById.
     */
    private class ViewHolder {
        AutofitTextView titleText;
        ImageView deleteBtn;
        View rootView;

        private ViewHolder(View root) {
            titleText = (AutofitTextView) root.findViewById(R.id.title);
            deleteBtn = (ImageView) root.findViewById(R.id.delete_btn);
            rootView = root.findViewById(R.id.rootView);
        }
    }

    /**
     * Receives the channel whose delete icon was tapped. The adapter does not remove the channel
     * itself.
     */
    public interface OnClickDeleteItemListener {
        void onClickDeleteItem(Channel item);
    }

}
