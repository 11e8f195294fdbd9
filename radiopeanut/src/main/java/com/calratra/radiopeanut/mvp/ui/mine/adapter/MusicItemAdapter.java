/*
 * Lists downloaded audio items (Progress records) with title, listening progress, file size and
 * play time, and lets the user delete one after a confirmation dialog. A delete removes the
 * download through DownloadManager, passes the tag and file path to BaseDownloadManager for the
 * play list, then removes the item from this adapter's data and animates its row away.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.BaseDownloadManager;
import com.calratra.radiopeanut.manager.DownloadManager;
import com.calratra.radiopeanut.mvp.modle.Progress;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;

public class MusicItemAdapter extends BaseQuickAdapter<Progress, BaseViewHolder> {

    public MusicItemAdapter() {
        super(R.layout.recycle_item_musicitem1);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Progress item) {
        helper.setText(R.id.titleTv, item.contentName);

        //播放进度
        if (item.duration > 0) {
            // A position at or past the duration counts as finished, so the else branch sees only
            // positions below the duration.
            if (item.currentPos >= item.duration) {
                helper.setText(R.id.commentNumTv, "已播完");
            } else {
                // The percentage is computed in floats, formatted through the music_had_listen
                // string, and then "%" is appended, e.g. currentPos 30 of duration 120 passes 25.0
                // to the format.
                String replayProgress = String.format(mContext.getResources().
                        getString(R.string.music_had_listen), (item.currentPos * 1.0f / item.duration * 100)) + "%";
                helper.setText(R.id.commentNumTv, replayProgress);
            }
        } else {
            // A zero or negative duration skips the division and shows 0%.
            helper.setText(R.id.commentNumTv, "已播0%");
        }

        helper.setText(R.id.viewsTv, FileUtil.formetFileSize(item.totalSize));

        helper.setText(R.id.timeTv, item.playTime);

        helper.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                String text = "确认删除《" + item.contentName + "》这条声音吗？";
                // The button labelled 确认 is set through setCancleText, so onCancle is the callback
                // that deletes, and onSure, behind the 取消 button, does nothing.
                TipsDialog tipsDialog = new TipsDialog.Builder(mContext).setContent(text).setCancleText("确认").setConfirmText("取消").build();
                tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onCancle() {
                        DownloadManager.getInstance().delete(item.tag);
                        //更新播放列表
                        BaseDownloadManager.getInstance().removeItem(item.tag, item.filePath);
                        getData().remove(item);
                        // The holder's layout position still names the removed row's old index,
                        // which is what notifyItemRemoved needs after the data list has shrunk.
                        notifyItemRemoved(helper.getLayoutPosition());
                    }

                    @Override
                    public void onSure() {

                    }
                });
                tipsDialog.show();
            }
        });
    }
}
