/*
 * Shows filters as a strip of image and name pairs taken from two parallel resource lists at the
 * same index, and shows a mask over the selected one. setCurrentSelectedPos stores the new index
 * and rebinds both the old and the new row. convert turns each layout position back into a data
 * index by subtracting the header count, and shows the mask only where that index matches the
 * selection.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;

import java.util.List;

public class StaticFilterAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


    /**
     * Data index of the masked filter, not its layout position; starts at 0.
     */
    private int mCurrentSelectedPos;

    private List<Integer> mFilterList;
    /**
     * Must be at least as long as mFilterList, because convert reads both lists with the same
     * index.
     */
    private List<Integer> mFilterNameList;

    public StaticFilterAdapter(List<Integer> data, List<Integer> filterNameList) {
        super(R.layout.filter_layout, data);
        mFilterList = data;
        mFilterNameList = filterNameList;
    }

    /**
     * 设置选中滤镜
     */
    public void setCurrentSelectedPos(int position) {
        // The old index is kept so its row can be redrawn without the mask. For example, moving
        // from 2 to 5 with one header refreshes layout positions 3 and 6.
        final int lastPos = mCurrentSelectedPos;
        mCurrentSelectedPos = position;
        //添加了header后，要加上header的position
        notifyItemChanged(lastPos + getHeaderLayoutCount());
        notifyItemChanged(mCurrentSelectedPos + getHeaderLayoutCount());
    }


    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        ImageView imageView = helper.getView(R.id.filter_image);
        ImageView maskImageView = helper.getView(R.id.filter_image_tint);
        TextView textView = helper.getView(R.id.filter_text);
        //如果添加了header，要减去header的数量
        imageView.setImageResource(mFilterList.get(helper.getLayoutPosition() - getHeaderLayoutCount()));
        textView.setText(mFilterNameList.get(helper.getLayoutPosition() - getHeaderLayoutCount()));
        if (mCurrentSelectedPos == helper.getLayoutPosition() - getHeaderLayoutCount()) {
            maskImageView.setVisibility(View.VISIBLE);
        } else {
            maskImageView.setVisibility(View.GONE);
        }
    }
}
