/*
 * A YAdapter over programme entries whose binder looks up the three TextViews on every bind, with
 * no holder. It fully rewrites them, so recycled rows show no stale data.
 */
package com.dravovel.xlyt.module.fm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.R;
import com.solvitor.sdk.util.YAdapter;

import java.util.List;

/**
 * 节目单：时间、节目名和状态（type 1 直播中，2 回听，其余未开始），直播中的一行高亮。
 */
public class RadioFMProgramAdapter extends YAdapter<ProgramListModel.ProgramItem.ProgamlistEntity> {

    public RadioFMProgramAdapter(Context context, List<ProgramListModel.ProgramItem.ProgamlistEntity> list) {
        super(context, list, R.layout.item_radio_fm_program, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View convertView, ViewGroup parent, boolean viewIsNull) {
                ProgramListModel.ProgramItem.ProgamlistEntity item = getList().get(position);
                TextView time = (TextView) convertView.findViewById(R.id.time_txt);
                TextView name = (TextView) convertView.findViewById(R.id.name_txt);
                TextView state = (TextView) convertView.findViewById(R.id.state_txt);
                // Joined as start-end; for example, 08:00 and 09:00 show as "08:00-09:00".
                time.setText(item.getStartTime() + "-" + item.getEndTime());
                name.setText(item.getName());
                // The type is compared as a string with "1".equals, so a null type falls through
                // to the not-started text instead of throwing.
                if ("1".equals(item.getType())) {
                    state.setText(R.string.fm_live);
                } else if ("2".equals(item.getType())) {
                    state.setText(R.string.fm_replay);
                } else {
                    state.setText(R.string.fm_coming);
                }
                // Set on every bind, so a recycled row loses any earlier live highlight.
                convertView.setSelected("1".equals(item.getType()));
            }
        });
    }
}
