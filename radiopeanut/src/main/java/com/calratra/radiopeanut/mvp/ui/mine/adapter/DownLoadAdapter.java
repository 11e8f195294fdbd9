/*
 * Lists downloads either as album groups (int constructor, which sets type to 1) or as single
 * programs (no-arg constructor), and handles deletion from each row. Tapping delete opens a
 * TipsDialog. On confirmation, an album row first removes every album item from
 * BaseDownloadManager and then deletes the album's records from DownloadManager. A single row
 * deletes its own record and its BaseDownloadManager entry. Both paths then drop the item from the
 * adapter's data, animate its removal and post an event through EventBusManager.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.BaseDownloadManager;
import com.calratra.radiopeanut.manager.DownloadManager;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.Progress;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.Spanny;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;

import java.text.DecimalFormat;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;

public class DownLoadAdapter extends BaseQuickAdapter<Progress, BaseViewHolder> {

    private int type;
    private ImageManager imageManager= new ImageManager();

    public DownLoadAdapter(int type) {

        super(R.layout.recycle_item_download_audio);
        // Sets type to 1 so convert and the delete handler take the album branch.
        this.type = 1;
    }

    public DownLoadAdapter() {
        super(R.layout.recycle_item_download_audioalbum);
    }
    @Override
    protected void convert(BaseViewHolder helper, final Progress item) {
        if (type > 0) {
            helper.setText(R.id.timeTv, FileUtil.formetFileSize(item.allSize));
            helper.setText(R.id.sizeTv, item.count + "集");
            // The title is written only when albumName is non-empty.
            if (!TextUtils.isEmpty(item.albumName)) {
                helper.setText(R.id.card_tv_title, new Spanny()
                        .append(item.albumName, new FakeBoldSpan()));
            }
        } else {
            helper.setText(R.id.sizeTv, FileUtil.formetFileSize(item.totalSize));
            helper.setText(R.id.timeTv, item.playTime);
            if (item.duration > 0) {
                // The fraction is capped at 1 and shown as a two-decimal percentage. For example,
                // currentPos 45 of duration 60 gives 0.75, shown as 75.00%, while 70 of 60 caps to
                // 100.00%.
                float balance = (item.currentPos * 1.0f / item.duration);
                if (balance>1){
                    balance=1;
                }
                DecimalFormat decimalFormat = new DecimalFormat("0.00%");
                helper.setText(R.id.playTimeTv, decimalFormat.format(balance));
            } else {
                // With no positive duration, the row shows a fixed played-0% label instead of
                // dividing by zero.
                helper.setText(R.id.playTimeTv, "已播0%");
            }
            helper.setText(R.id.card_tv_title, new Spanny()
                    .append(item.contentName, new FakeBoldSpan()));
        }
        ImageView showImg = helper.getView(R.id.showImg);
        imageManager.ShowImage(item.image,showImg);
        helper.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The message names the single program, or, for album rows, the album and all of
                // its programs.
                String content="确认删除《"+item.contentName+"》这条声音吗？";
                if (type>0){
                    content="确认删除"+item.albumName+"及其中所有节目吗？";
                }
                // The cancel slot carries the confirm label, so onCancle performs the deletion
                TipsDialog dialog=new TipsDialog.Builder(mContext).setContent(content).setCancleText("确认").setConfirmText("取消").build();
                dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onCancle() {
                        if (type>0){
                            // Fetched before deleteByAlbum so each item's tag and file path are
                            // still available for BaseDownloadManager.
                            List<Progress> albumItems = DownloadManager.getInstance().getDataByAlbum(item.albumName,-1,0);
                            for (Progress progress:albumItems){
                                BaseDownloadManager.getInstance().removeItem(progress.tag,progress.filePath);
                            }
                            DownloadManager.getInstance().deleteByAlbum(item.albumName);
                        }else {
                            DownloadManager.getInstance().delete(item.tag);
                            BaseDownloadManager.getInstance().removeItem(item.tag,item.filePath);
                        }
                        // Data is removed before notifyItemRemoved so the adapter's count already
                        // matches when the removal animation runs; the position is read from the
                        // holder at confirm time.
                        getData().remove(item);
                        notifyItemRemoved(helper.getLayoutPosition());
                        EventBusManager.getInstance().post("33","33");
                    }

                    @Override
                    public void onSure() {

                    }
                });
                dialog.show();

            }
        });
    }
}
