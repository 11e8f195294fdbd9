/*
 * Lists anchors as rows showing a name and a round avatar, and tracks one row as chosen.
 * setChoosePos() moves the choice and redraws every row. convert() shows the status marks only on
 * the chosen row, and getChooseItem() returns the matching item.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.adapter;

import android.widget.ImageView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;

public class ChooseAnchorAdapter extends BaseQuickAdapter<AnchorInfo, BaseViewHolder> {

    /**
     * Starts at 0, so the first anchor counts as chosen before the user picks any.
     */
    private int choosePos = 0;

    private ImageManager imageManager = new ImageManager();

    public ChooseAnchorAdapter() {
        super(R.layout.recycle_item_chooseanchor);
    }

    public void setChoosePos(int pos) {
        this.choosePos = pos;
        // A full refresh is needed because both the old and the new chosen rows must change their
        // marks.
        notifyDataSetChanged();
    }

    /**
     * Uses the stored index as is, so it is only meaningful while choosePos is within the current
     * data.
     */
    public AnchorInfo getChooseItem() {
        return getItem(choosePos);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorInfo item) {
        helper.setText(R.id.tv_name, item.nickname);
        ImageView imgv = helper.getView(R.id.headImg);
        imageManager.showCircleImage(item.image, imgv);

        // Both status views are set in each branch, so a recycled row never keeps marks from an
        // earlier binding.
        if (helper.getLayoutPosition() == choosePos) {
            helper.setVisible(R.id.statusTv, true);
            helper.setVisible(R.id.statusImg, true);

        } else {
            helper.setVisible(R.id.statusTv, false);
            helper.setVisible(R.id.statusImg, false);
        }
    }
}
