/*
 * Multi-type list that mixes plain strings with topic entries. Strings use a static layout with no
 * binding; topic entries show their title and a highlight when selected. The selection is one
 * index set through setChoosePos, and getChooseItem casts the item at that index to TopicEntity.
 * The bottom line and divider of each topic row depend on its position in the whole list.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.CommonHolder;
import com.calratra.radiopeanut.base.ui.adapter.ItemViewDelegate;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;

import java.util.List;

import me.jessyan.art.utils.PixelUtil;

public class TopicAdapter extends MultiItemTypeAdapter<Object> {
    /**
     * -1 means no selection. The value is an index into the full item list, string rows included.
     */
    private int pos = -1;

    public TopicAdapter(Context context, List<Object> datas) {
        super(context, datas);
        // Type 1 is for strings and type 2 for topic entries. For each item, the delegate whose
        // isForViewType returns true supplies the layout.
        addItemViewDelegate(1, new StrClass());
        addItemViewDelegate(2, new TopicClass());
    }

    public void setChoosePos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    public int getPos() {
        return pos;
    }

    /**
     * Returns null when nothing is selected. Otherwise it casts directly, so the chosen index must
     * point at a TopicEntity and not a string row.
     */
    public TopicEntity getChooseItem() {
        if (pos < 0)
            return null;
        List<Object> data = getItems();
        return (TopicEntity) data.get(pos);
    }

    private class TopicClass implements ItemViewDelegate<Object> {

        @Override
        public boolean isForViewType(Object item, int position) {
            if (item instanceof TopicEntity) return true;
            return false;
        }

        @Override
        public void convert(CommonHolder holder, final Object item, final int position) {

            View rootView = holder.getView(R.id.rootView);
            // Both branches set the marker and background so a recycled row does not keep the
            // highlight.
            if (pos == position) {
                holder.setVisible(R.id.chooseImg, true);
                rootView.setBackgroundColor(Color.parseColor("#4AFFAF00"));
            } else {
                holder.setVisible(R.id.chooseImg, false);
                rootView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            holder.setTextNotHide(R.id.tv_title, ((TopicEntity) item).getTitle());
            // Positions 0 and 1 hide the bottom view and later positions show it. Odd positions
            // show the divider, and only position 1 gives it a 12 dp top padding. For example,
            // position 3 shows both views with no padding.
            holder.setVisible(R.id.view_bottom, position == 0 || position == 1 ? false : true);
            holder.setVisible(R.id.view_divider, position % 2 == 1 ? true : false);
            holder.getView(R.id.view_divider).setPadding(0,position == 1 ? PixelUtil.dp2px(12) : 0, 0, 0);

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_topic_title;
        }
    }

    private class StrClass implements ItemViewDelegate<Object> {

        @Override
        public boolean isForViewType(Object item, int position) {
            if (item instanceof String) return true;
            return false;
        }

        @Override
        public void convert(CommonHolder holder, final Object item, final int position) {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_topic_string;
        }
    }

}
