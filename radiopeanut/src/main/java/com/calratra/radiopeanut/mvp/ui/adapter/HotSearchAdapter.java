/*
 * Binds hot search entries as a numbered list, with the first three ranks in orange and the rest
 * in grey.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.modle.info.Hot;

public class HotSearchAdapter extends BaseQuickAdapter<Hot, BaseViewHolder> {

  public HotSearchAdapter() {
    super(R.layout.recycle_item_hotsearch);
  }

  @Override
  protected void convert(BaseViewHolder helper, Hot item) {
    TextView rankTV = helper.getView(R.id.rankTv);
    // Positions 0 to 2 are the top three. The rank is the position plus one, so position 0 reads
    // "1." and position 3 reads "4." in grey.
    if (helper.getLayoutPosition() < 3) {
      rankTV.setTextColor(Color.parseColor("#F79200"));
    } else {
      rankTV.setTextColor(Color.parseColor("#A7A7A7"));
    }
    rankTV.setText((helper.getLayoutPosition() + 1) + ".");
    helper.setText(R.id.contentTv, item.name);
  }
}
