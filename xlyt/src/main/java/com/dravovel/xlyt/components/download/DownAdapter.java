/*
 * Adapter that renders download tasks as list rows in one of two modes: the live queue with
 * progress bar, size progress and state label, or, when isLoading is false, a plain list with
 * those views hidden. Row views are reused, so the binder creates a ViewHolder only for new views
 * and otherwise takes it from the view's tag. Delete taps go through the running DownloadService's
 * static instance, which removes the task from its queue, database and disk and may start the next
 * waiting download.
 */
package com.dravovel.xlyt.components.download;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.util.ConvertUtils;

import java.util.List;

public class DownAdapter extends YAdapter<DownloadTask> {
    /**
     * isLoading is fixed for the adapter's lifetime and decides the mode for every row.
     */
    public DownAdapter(final Context context, List<DownloadTask> dataList, final boolean isLoading) {
        super(context, dataList, R.layout.test_item_download, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View view, ViewGroup parent, boolean viewIsNull) {
                ViewHolder holder;
                // viewIsNull means the view is new and has no holder yet; the holder is stored as
                // the tag so reused views skip the id lookups.
                if (viewIsNull) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                    // A reused row still shows the previous task's progress, and the code below
                    // sets progress only when the total size is nonzero, so it is reset first.
                    holder.progressBar.setProgress(0);
                }
                final DownloadTask task = getList().get(position);
                YPic.with(context).into(holder.img).placeHolder(R.drawable.default_play).load(task.getPicUrl());
                holder.nameTxt.setText(task.getName());
                holder.albumTxt.setText(task.getColumnName());
                holder.sizeTxt.setText(ConvertUtils.getPrintSize(task.getTotalSize()));
                holder.sizeProgressTxt.setText(ConvertUtils.getPrintSize(task.getProgressSize()) + "/" + ConvertUtils.getPrintSize(task.getTotalSize()));

                // A new listener is set on every bind so a reused row deletes the task it now
                // shows, not the one it showed before.
                holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click runs later than the bind, so the list may have shrunk since;
                        // the position is checked again and the live task is looked up by the
                        // song id of the task this row was bound to.
                        if (position < getList().size()) {
                            String songId = task.getSongId();

                            // Nothing happens if the service is not running or the task is no
                            // longer in its queue.
                            if (DownloadService.mInstance != null && DownloadService.mInstance.getTask(songId) != null) {
                                DownloadTask task = DownloadService.mInstance.getTask(songId);
                                // The state is read before removal; if the deleted task was the
                                // running one, autoLoad is asked to start the first waiting task,
                                // and autoLoad does nothing while another task is LOADING.
                                boolean shouldAuto = task.getState() == DownConstants.LOADING;
                                DownloadService.mInstance.removeFromQueue(task);
                                if (shouldAuto) {
                                    DownloadService.mInstance.autoLoad();
                                }
                            }
                        }
                    }
                });

                if (!isLoading) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.stateTxt.setVisibility(View.GONE);
                    holder.sizeProgressTxt.setVisibility(View.GONE);
                } else {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.stateTxt.setVisibility(View.VISIBLE);
                    holder.sizeProgressTxt.setVisibility(View.VISIBLE);

                    // Multiplying before dividing keeps the percentage whole: 2500000 bytes of
                    // 10000000 gives 2500000 * 100 / 10000000 = 25. A total of 0, before any
                    // response, skips this and leaves the bar at 0.
                    if (task.getTotalSize() != 0) {
                        holder.progressBar.setProgress((int) (task.getProgressSize() * 100 / task.getTotalSize()));
                        // Complete tasks are shown full whatever the byte counts give.
                        if (task.getState() == DownConstants.COMPLETE) {
                            holder.progressBar.setProgress(100);
                        }
                    }

                    // States without a case here, such as NOTEXIST, leave the label's text and
                    // icon as they were, which on a reused row means the previous task's.
                    switch (task.getState()) {
                        case DownConstants.LOADING:
                            holder.stateTxt.setText("正在下载");
                            holder.stateTxt.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_download_loading), null, null, null);
                            break;
                        case DownConstants.WAITING:
                            holder.stateTxt.setText("等待下载");
                            holder.stateTxt.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_download_waiting), null, null, null);
                            break;
                        case DownConstants.PAUSED:
                            holder.stateTxt.setText("已暂停");
                            holder.stateTxt.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_download_paused), null, null, null);
                            break;
                        case DownConstants.COMPLETE:
                            holder.stateTxt.setText("下载完成");
                            holder.stateTxt.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_download_loading), null, null, null);
                            break;
                        case DownConstants.FAIL:
                            holder.stateTxt.setText("下载失败");
                            holder.stateTxt.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_download_fail), null, null, null);
                            break;
                    }

                }
            }

        });
    }

    //gen viewholder
    static class ViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.state_txt)
        TextView stateTxt;
        @Bind(R.id.name_txt)
        TextView nameTxt;
        @Bind(R.id.album_txt)
        TextView albumTxt;
        @Bind(R.id.size_txt)
        TextView sizeTxt;
        @Bind(R.id.progress_bar)
        ProgressBar progressBar;
        @Bind(R.id.size_progress_txt)
        TextView sizeProgressTxt;
        @Bind(R.id.delete_img)
        ImageView deleteImg;

        /**
         * ButterKnife fills the annotated fields from this row view, so every listed id must exist
         * in the row layout.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
