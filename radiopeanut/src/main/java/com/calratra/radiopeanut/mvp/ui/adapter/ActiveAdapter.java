/*
 * Fills each activity row with its cover, tag, title and an activity-time range built from the
 * start and end times. When setKeyWord has stored a non-empty keyword, the title goes through
 * SpannableUtil with that keyword and the colour #ff4f53 so matches stand out; otherwise the plain
 * title is shown. The keyword is read at bind time and setKeyWord does not refresh the list, so
 * rows already on screen keep their old titles until they are bound again.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.BaseItemAdapter;
import com.calratra.radiopeanut.base.ui.adapter.CommonHolder;
import com.calratra.radiopeanut.mvp.modle.interaction.ActiveEntity;
import com.calratra.radiopeanut.util.SpannableUtil;
import com.calratra.radiopeanut.util.TimeUtil;

import java.util.List;

public class ActiveAdapter extends BaseItemAdapter<ActiveEntity> {
    private String keyWord;
    public ActiveAdapter(Context context, List<ActiveEntity> data) {
        super(context, R.layout.item_fragment_active, data);
    }
    @Override
    protected void convert(CommonHolder viewHolder, ActiveEntity item, int position) {
        viewHolder.setImage(R.id.img_cover, item.getImg());
        viewHolder.setText(R.id.tv_tag, item.getTag());
        // A null or empty keyword both fall back to the unhighlighted title.
        if (TextUtils.isEmpty(keyWord)){
            viewHolder.setTextNotHide(R.id.tv_title,item.getTitle());
        }else {
            viewHolder.setTextNotHide(R.id.tv_title, SpannableUtil.getForegroundColorSpan1(item.getTitle(),keyWord,"#ff4f53"));
        }
        // Both times go through TimeUtil.getYmdCh and are joined with a hyphen after the
        // activity-time label.
        viewHolder.setTextNotHide(R.id.tv_times, String.format("活动时间：%s-%s", TimeUtil.getYmdCh(item.getStart_time()), TimeUtil.getYmdCh(item.getEnd_time())));
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
