/*
 * Shows download tasks in a list, with each row's progress text, status, progress bar and
 * start/pause/retry and delete buttons. updateData picks the task set for the current type,
 * restores it through BaseDownloadManager and hands it to the base adapter. convert registers a
 * ListDownloadListener on each bound task under a tag built from the type and the task's progress
 * tag, stores that tag on the row, then draws the row with refresh. Listener callbacks redraw the
 * row, log errors, or reload the list and send a tracking event when a download finishes.
 * unRegister removes the listeners using tags rebuilt from the current type.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.BaseDownloadManager;
import com.calratra.radiopeanut.manager.DownloadManager;
import com.calratra.radiopeanut.mvp.modle.Progress;
import com.calratra.radiopeanut.util.download.DownloadTask;
import com.calratra.radiopeanut.util.download.task.BaseDownloadListener;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;

import java.io.File;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.NetworkUtil;

/**
 * Rows are bound to DownloadTask items; each task's progress object supplies everything refresh
 * draws.
 */
public class DowningAdapter extends BaseQuickAdapter<DownloadTask, BaseViewHolder> {
    
    /**
     * Selects which task set updateData loads; the value is also the prefix of every listener tag.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_FINISH = 1;
    public static final int TYPE_ING = 2;
    private LayoutInflater inflater;
    private NumberFormat numberFormat;
    /**
     * Set by updateData and read by createTag, so it must match the value used at registration for
     * unRegister to remove the same listeners.
     */
    private int type;
    /**
     * Holds the last restored list that was passed to setNewData; it is replaced on each
     * updateData call.
     */
    private List<DownloadTask> values;


    public DowningAdapter() {
        super(R.layout.recycle_item_downing);
    }

    /**
     * Any other type value leaves values unchanged, so the previous list is shown again.
     */
    public void updateData(int type) {
        this.type = type;
        if (type == TYPE_ALL) {
            values = BaseDownloadManager.restore(DownloadManager.getInstance().getAll());
        }
        if (type == TYPE_FINISH) {
            values = BaseDownloadManager.restore(DownloadManager.getInstance().getFinished());
        }
        if (type == TYPE_ING) {
            values = BaseDownloadManager.restore(DownloadManager.getInstance().getDownloading());
        }
        setNewData(values);
    }

    /**
     * Walks every task in the manager's map, not only the listed ones, and unregisters by a tag
     * rebuilt from the current type. Tags created while a different type was set will not match.
     */
    public void unRegister() {
        Map<String, DownloadTask> taskMap = BaseDownloadManager.getInstance().getTaskMap();
        Collection<DownloadTask> temp = taskMap.values();
        for (DownloadTask task : temp) {
            task.unRegister(createTag(task));
        }
    }

    /**
     * For example, type 2 and progress tag "abc" give "2_abc", so the same task gets separate
     * listeners in each list type.
     */
    private String createTag(DownloadTask task) {
        return type + "_" + task.progress.tag;
    }

    /**
     * Called from convert on bind and from onProgress on each update. It redraws the whole row
     * from the given Progress and replaces both click listeners each time.
     */
    public void refresh(final BaseViewHolder holder, final Progress progress) {
        final TextView status = holder.getView(R.id.statusTv);
        final TextView tvStart = holder.getView(R.id.start);
        holder.setText(R.id.name, progress.contentName);
        String currentSize = Formatter.formatFileSize(mContext, progress.currentSize);
        // A negative total is clamped to 0 in the Progress object itself before it is formatted,
        // so the change persists for later redraws.
        if (progress.totalSize < 0) {
            progress.totalSize = 0;
        }
        String totalSize = Formatter.formatFileSize(mContext, progress.totalSize);
        holder.setText(R.id.downloadSize, currentSize + "/" + totalSize);
        // Status values not listed here leave both text views as the recycled row last had them.
        switch (progress.status) {
            case Progress.PAUSE:
                status.setText("已暂停");
                status.setTextColor(0xFFa7a7a7);
                tvStart.setText("继续");
                tvStart.setTextColor(0xFFffaf00);
                tvStart.setBackgroundResource(R.drawable.bg_oval_downing);
                break;
            case Progress.NONE:
                status.setText("等待下载");
                status.setTextColor(0xFFf79200);
                tvStart.setText("等待");
                tvStart.setTextColor(0xFFcccccc);
                tvStart.setBackgroundResource(R.drawable.bg_oval_undown);
                break;
            case Progress.ERROR:
                status.setText("下载出错");
                status.setTextColor(0xFFa7a7a7);
                tvStart.setText("重试");
                tvStart.setTextColor(0xFFffaf00);
                tvStart.setBackgroundResource(R.drawable.bg_oval_downing);
                break;
            case Progress.WAITING:
                status.setText("等待下载");
                status.setTextColor(0xFFf79200);
                tvStart.setText("等待");
                tvStart.setTextColor(0xFFcccccc);
                tvStart.setBackgroundResource(R.drawable.bg_oval_undown);
                break;
            case Progress.LOADING:
                status.setText("正在下载");
                status.setTextColor(0xFFf79200);
                tvStart.setText("暂停");
                tvStart.setTextColor(0xFFffaf00);
                tvStart.setBackgroundResource(R.drawable.bg_oval_downing);
                break;
            case Progress.FINISH:
                status.setText("等待下载");
                status.setTextColor(0xFFa7a7a7);
                tvStart.setText("完成");
                tvStart.setTextColor(0xFFcccccc);
                tvStart.setBackgroundResource(R.drawable.bg_oval_undown);
                break;
        }
        final ProgressBar progressBar = holder.getView(R.id.seekBar);
        // The bar uses a 0 to 10000 scale so fractional progress keeps two decimal places; a
        // fraction of 0.4567 becomes 4567.
        progressBar.setMax(10000);
        progressBar.setProgress((int) (progress.fraction * 10000));
        //断点控制
        holder.getView(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Button taps do nothing for other states such as NONE, WAITING or FINISH, and any
                // tap while offline only shows a toast.
                if (NetworkUtil.isConnected()) {
                    if (progress.status == Progress.LOADING) {
                        // The task is looked up by the holder's current layout position when
                        // tapped, not by the task bound at refresh time.
                        DownloadTask task = getData().get(holder.getLayoutPosition());
                        task.pause();
                    } else if (progress.status == Progress.ERROR) {
                        ArtUtils.makeText(mContext,"重试中...");
                        // Retry is started 2000 ms later on the progress bar's handler, and the
                        // task is looked up by position only when that delayed run happens.
                        progressBar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DownloadTask task = getData().get(holder.getLayoutPosition());
                                task.start();
                            }
                        }, 2000);
                    } else if (progress.status == Progress.PAUSE) {
                        DownloadTask task = getData().get(holder.getLayoutPosition());
                        task.start();
                    }
                } else {
                    Toast.makeText(mContext, " 网络不可用", Toast.LENGTH_SHORT).show();
                }


            }
        });
        //删除
        holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                DownloadTask task = getData().get(holder.getLayoutPosition());
                // The task is removed with true passed to remove, and the list is then reloaded
                // for the same type so the row disappears.
                task.remove(true);
                updateData(type);
            }
        });

    }


    @Override
    protected void convert(BaseViewHolder holder, DownloadTask item) {
        // The tag string object stored on the row is the same instance given to the listener,
        // which onProgress relies on.
        String tag = createTag(item);
        item.register(new ListDownloadListener(tag, holder));
        holder.setTag(R.id.rootView,tag);
        refresh(holder,item.progress);
    }

    /**
     * Receives download callbacks for one task and redraws the row held at registration time.
     */
    private class ListDownloadListener extends BaseDownloadListener {
        private BaseViewHolder holder;

        ListDownloadListener(Object tag, BaseViewHolder holder) {
            super(tag);
            this.holder = holder;
        }


        @Override
        public void onProgress(Progress progress) {
            // The comparison is by reference, so only the listener whose tag was stored last on
            // this row redraws it. Updates for a task whose row has since been rebound are
            // ignored.
            if (tag == holder.getView(R.id.rootView).getTag()) {
                refresh(holder, progress);
            }

        }

        @Override
        public void onError(Progress progress) {
            // Errors are only logged here; the row shows the error state through refresh.
            Throwable throwable = progress.exception;
            if (throwable != null)
                Log.e("tag", "-----------------" + throwable.getMessage());
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Reloads the whole list so a finished task moves between the finished and downloading
            // sets.
            updateData(type);
            // Builds the source description from the code 102 and reports the finished item's
            // album and content ids and names.
            String albumGridlist = AliQtTracker.getSourceDesc(102);
            AliQtTracker.trackAlbumDownloadSuccess(albumGridlist, String.valueOf(progress.albumId),
                    progress.albumName, String.valueOf(progress.contentId), progress.contentName);
        }
    }

}
