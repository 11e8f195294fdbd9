/*
 * A YAdapter over RadioModel.Con rows with its own ViewBind, which creates RadioFMSelectfragment's
 * holder for a fresh row and reads it back from the tag for a recycled one. radioPos and
 * showRadioSelected are captured at construction, so moving the highlight takes a new adapter.
 */
package com.dravovel.xlyt.module.fm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dravovel.xlyt.Api.radio.RadioModel;
import com.dravovel.xlyt.R;
import com.solvitor.sdk.util.YAdapter;

import java.util.List;

/**
 * 选台列表：一行一个电台名，正在收听的那台（showRadioSelected 时的 radioPos）高亮。
 */
public class RadioFMBroadcastAdapter extends YAdapter<RadioModel.Con> {

    public RadioFMBroadcastAdapter(final Context context, List<RadioModel.Con> list, final int radioPos, final boolean showRadioSelected) {
        super(context, list, R.layout.item_radio_fm_select, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View convertView, ViewGroup parent, boolean viewIsNull) {
                RadioFMSelectfragment.ViewHolder vh;
                if (viewIsNull) {
                    vh = new RadioFMSelectfragment.ViewHolder(convertView);
                    convertView.setTag(vh);
                } else {
                    vh = (RadioFMSelectfragment.ViewHolder) convertView.getTag();
                }
                vh.txt.setText(getList().get(position).getBroadCastName());
                // Recomputed on every bind, so a recycled row drops a stale highlight. With
                // radioPos 3 and the flag true, only row 3 is selected; with the flag false, no
                // row is.
                vh.txt.setSelected(showRadioSelected && position == radioPos);
            }
        });
    }
}
