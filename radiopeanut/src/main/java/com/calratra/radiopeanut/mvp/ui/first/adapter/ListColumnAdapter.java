/*
 * Binds category names into a list in which one row, the chosen position, is highlighted with a
 * visible status image, orange text and a gray background, while other rows get gray text and a
 * divider background. Position 0 is chosen until setChoosePos changes it, and each change rebinds
 * the whole list.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.modle.info.ListCateItem;

public class ListColumnAdapter extends com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter<ListCateItem, com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder> {

    public ListColumnAdapter() {
        super(R.layout.recycle_item_listcolumn);
    }

    private int choosePos;

    public void setChoosePos(int pos) {
        choosePos = pos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder helper, ListCateItem item) {
        TextView textView = helper.getView(R.id.titleTv);
        // The row's layout position is compared with the chosen position, so the highlight follows
        // list order rather than item identity.
        if (helper.getLayoutPosition() == choosePos) {
            helper.setVisible(R.id.statusImg,true);
            textView.setTextColor(0xFFF79200);
            textView.setBackgroundResource(R.color.color_gray);
        } else {
            helper.setVisible(R.id.statusImg,false);
            textView.setTextColor(0xFF646464);
            textView.setBackgroundResource(R.color.black_divider);
        }
        textView.setText(item.name);
    }
}
