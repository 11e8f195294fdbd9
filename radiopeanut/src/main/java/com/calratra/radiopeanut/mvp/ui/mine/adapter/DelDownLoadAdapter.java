/*
 * Shows downloaded items in a multi-select mode for batch deletion. Each row's check image
 * reflects whether the item is in the del list, which setAllchoose, addDel and row taps edit, and
 * which getDel hands back to the caller. The int constructor shows album rows (total size, episode
 * count, album name). The no-arg constructor shows single items (file size, play time, played
 * fraction, content name). Unchecking a row also clears select-all on a hosting BatchActivity.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.Progress;
import com.calratra.radiopeanut.mvp.ui.mine.activity.BatchActivity;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.Spanny;

import java.util.ArrayList;
import java.util.List;

public class DelDownLoadAdapter extends BaseQuickAdapter<Progress, BaseViewHolder> {
    private boolean allChoose;
    private int type;
    private ImageManager imageManager = new ImageManager();
    /**
     * Current selection; membership is tested with List.contains, so it relies on Progress
     * equality.
     */
    private List<Progress> del;

    public DelDownLoadAdapter(int type) {
        super(R.layout.recycle_item_download_audio);
        // Sets type to 1, which makes convert take the album branch.
        this.type = 1;
        del = new ArrayList<>();
    }

    public DelDownLoadAdapter() {
        super(R.layout.recycle_item_download_audioalbum);
        del = new ArrayList<>();
    }

    /**
     * Selecting all copies the current data into del, and deselecting leaves it empty. Either way,
     * every row is rebound to redraw its check image.
     */
    public void setAllchoose(boolean b) {
        del.clear();
        allChoose = b;
        if (b) {
            del.addAll(getData());
        } else {
            del.clear();
        }
        notifyDataSetChanged();
    }


    /**
     * Adds to the selection without checking for items already present, then rebinds all rows.
     */
    public void addDel(List<Progress> data) {
        del.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final Progress item) {
        // delImg serves as the selection checkbox, and the per-row delete button is hidden in this
        // mode.
        helper.setVisible(R.id.delImg, true);
        helper.setVisible(R.id.delete, false);
        if (del.contains(item)) {
            helper.setImageResource(R.id.delImg, R.mipmap.icon_choose);
        } else {
            helper.setImageResource(R.id.delImg, R.mipmap.icon_choose_video_image_unchecked);
        }
        helper.getView(R.id.delImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Toggles membership. Unchecking also clears allChoose and the host's select-all
                // state, since not every row is selected any more.
                if (del.contains(item)) {
                    del.remove(item);
                    allChoose = false;
                    if (mContext instanceof BatchActivity) {
                        ((BatchActivity) mContext).setAllChoose(false);
                    }
                    helper.setImageResource(R.id.delImg, R.mipmap.icon_choose_video_image_unchecked);
                } else {
                    del.add(item);
                    helper.setImageResource(R.id.delImg, R.mipmap.icon_choose);
                }
                // Rebinding the row makes convert redraw the check image from del.
                notifyItemChanged(helper.getLayoutPosition());
            }
        });
        if (type > 0) {
            helper.setText(R.id.timeTv, FileUtil.formetFileSize(item.allSize));
            helper.setText(R.id.sizeTv, item.count + "集");
            helper.setText(R.id.card_tv_title, new Spanny()
                    .append(item.albumName, new FakeBoldSpan()));
        } else {
            helper.setText(R.id.sizeTv, FileUtil.formetFileSize(item.totalSize));
            helper.setText(R.id.timeTv, item.playTime);
            if (item.duration > 0) {
                // Shows the raw played fraction, e.g. currentPos 30 of duration 120 prints 0.25.
                helper.setText(R.id.playTimeTv, (item.currentPos * 1.0f / item.duration) + "");
            } else {
                helper.setText(R.id.playTimeTv, "");
            }
            helper.setText(R.id.card_tv_title, new Spanny()
                    .append(item.contentName, new FakeBoldSpan()));
        }
        ImageView showImg = helper.getView(R.id.showImg);
        imageManager.ShowImage(item.image, showImg);

    }

    public List<Progress> getDel() {
        return del;
    }
}
