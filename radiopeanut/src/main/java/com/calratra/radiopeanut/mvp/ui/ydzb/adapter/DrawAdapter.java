/*
 * Lists draw options with a title and a check icon, and remembers one chosen index. convert()
 * picks the chosen or unchosen icon per row. getChooseItem() turns the index back into an item
 * with a bounds check.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.adapter;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.DrawInfo;

import java.util.List;

public class DrawAdapter extends BaseQuickAdapter<DrawInfo, BaseViewHolder> {

    /**
     * -1 means nothing is chosen yet.
     */
    private int choosePos = -1;

    public DrawAdapter() {
        super(R.layout.recycle_item_draw);
    }

    /**
     * Does not refresh rows, so the caller must notify the adapter for the icons to change.
     */
    public void setChoosePos(int pos) {
        this.choosePos = pos;
    }

    @Override
    public void setNewData(List<DrawInfo> data) {
        // Only delegates to the base class. choosePos is kept, so an old index may still point
        // into the new list.
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrawInfo item) {
        helper.setText(R.id.titleTv, item.title);

        if (helper.getLayoutPosition() == choosePos) {
            helper.setImageResource(R.id.chooseImg, R.mipmap.icon_choose);
        } else {
            helper.setImageResource(R.id.chooseImg, R.mipmap.icon_not_read_agreement);
        }
    }

    public DrawInfo getChooseItem() {
        // An index of -1, or one left beyond a shorter list after setNewData, returns null instead
        // of throwing.
        if (choosePos >= 0 && choosePos < getData().size()) {
            return getItem(choosePos);
        } else {
            return null;
        }
    }
}
