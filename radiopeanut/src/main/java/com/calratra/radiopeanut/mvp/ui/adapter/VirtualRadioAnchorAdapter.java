/*
 * Binds anchor entries to rows with a circular avatar, a nickname and a follow button whose look
 * follows isBeAttentioned. The follow area is registered as a child click, so whoever owns the
 * adapter handles following; convert only reflects the current flag.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.radio.RadioAnchorEntity;

import java.util.List;

public class VirtualRadioAnchorAdapter extends BaseQuickAdapter<RadioAnchorEntity, BaseViewHolder> {

    private ImageManager imageManager;

    public VirtualRadioAnchorAdapter(@Nullable List<RadioAnchorEntity> data) {
        super(R.layout.item_virtual_radio_anchor, data);
    }

    /**
     * Created lazily on the first bind, then reused for every row.
     */
    public ImageManager getImageManager() {
        if (imageManager == null) {
            imageManager = new ImageManager();
        }
        return imageManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioAnchorEntity item) {

        getImageManager().showCircleImage(item.getImage(), (ImageView) helper.getView(R.id.img_avatar));
        helper.setText(R.id.tv_name, item.getNickname());
        boolean isFollow = item.isBeAttentioned();
        // Followed: the button is selected, the plus icon is hidden and the label reads "已关注".
        // Otherwise the plus icon shows and the label reads "关注".
        helper.getView(R.id.ll_attention).setSelected(isFollow);
        helper.getView(R.id.img_plus).setVisibility(isFollow ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_attention, isFollow ? "已关注" : "关注");

        helper.addOnClickListener(R.id.ll_attention);
    }
}
