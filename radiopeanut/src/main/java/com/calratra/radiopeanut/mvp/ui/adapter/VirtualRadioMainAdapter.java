/*
 * Binds radio content rows and highlights the one the player is playing. It compares the player's
 * playing id with this adapter's id followed by the item id. The matching row swaps the plain
 * title for the marquee title and records the selection on the item.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.modle.radio.RadioContentEntity;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.widget.MaequeeText;

import java.util.List;

public class VirtualRadioMainAdapter extends BaseQuickAdapter<RadioContentEntity, BaseViewHolder> {
    /**
     * Prefix combined with each item id to match the player's playing id. It should be set before
     * rows are bound.
     */
    private String id;

    public VirtualRadioMainAdapter(@Nullable List<RadioContentEntity> data) {
        super(R.layout.item_virtual_radio_main, data);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioContentEntity item) {
        MaequeeText maequeeText = helper.getView(R.id.tv_name1);
        TextView textView = helper.getView(R.id.tv_name);
        View itemRoot = helper.getView(R.id.cl_root);
        textView.setText(item.getTitle());
        maequeeText.setText(item.getTitle());

        String playingId = PlayManager.getPlayingId();//取正在播放的id

        // Match example: adapter id "12" and item id "5" make "125", so the row is highlighted
        // only when the playing id is "125". The highlight is re-evaluated only when a row is
        // rebound.
        boolean isSelect = playingId.equals(getId() + item.id);

        // Stores the result on the entity as well as on the row view.
        item.setBeSelected(isSelect);
        itemRoot.setSelected(isSelect);
        // Exactly one of the two title views is visible: the marquee when selected, the plain text
        // otherwise.
        maequeeText.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        textView.setVisibility(isSelect ? View.GONE : View.VISIBLE);

        helper.setText(R.id.tv_views, item.getViews());
        helper.setText(R.id.tv_time, item.getPlaytime());

    }
}
