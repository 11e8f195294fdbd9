/*
 * Binds task rows: an icon picked by task type, the task text, and a done or not-done label taken
 * from the status.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.modle.info.DrawTask;

public class DrawTaskAdapter extends BaseQuickAdapter<DrawTask, BaseViewHolder> {

  public DrawTaskAdapter() {
    super(R.layout.recycle_draw_task);
  }

  @Override
  protected void convert(BaseViewHolder helper, DrawTask item) {
    // Types 1 to 4 each set their own icon. Any other type leaves the icon view as it was.
    if (item.type == 1) {
      helper.setImageResource(R.id.icon, R.mipmap.icon_task_priase);
    } else if (item.type == 2) {
      helper.setImageResource(R.id.icon, R.mipmap.icon_task_comment);
    } else if (item.type == 3) {
      helper.setImageResource(R.id.icon, R.mipmap.icon_task_reward);
    } else if (item.type == 4) {
      helper.setImageResource(R.id.icon, R.mipmap.icon_task_share);
    }
    helper.setText(R.id.contentTv, item.text);
    // Only status 1 shows 已完成; every other value shows 未完成.
    helper.setText(R.id.statusTv, item.status == 1 ? "已完成" : "未完成");
  }
}
