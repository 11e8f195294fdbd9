/*
 * Lists an album's tracks from the AlbumInfoBean passed to setAlbumInfoBean, recycling rows
 * through a ViewHolder kept in each row's tag. Each row shows the name, listen and reply counts,
 * an optional duration and a thumbnail. A row is highlighted when its play URL equals the URL
 * XlPlayerService is playing, and getCurrentIndex uses the same comparison to find that row. The
 * download button checks the network and, on mobile data, asks once before saving consent in
 * shared preferences; download then queues a DownloadTask in DownloadService. The button's state
 * is rebuilt from that service's task for the song on every bind.
 */
package com.dravovel.xlyt.module.single;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.Api.album.AlbumInfoBean.AlbumSongInfo;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.components.download.DownloadTask;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.util.NetWorkUtil;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.dravovel.xlyt.view.DialogShow;

/**
 * 类描述： 专辑详情adapter
 */
public class SingleAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;

    private AlbumInfoBean albumInfo;

    /**
     * The last position found to be playing; it is kept when no track matches, so it starts at 0
     * and otherwise holds the previous match.
     */
    private int index = 0; // 当前播放位置

    public SingleAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    /**
     * 专辑详情info
     *
     * @param albumInfo 专辑详情info
     */
    public void setAlbumInfoBean(AlbumInfoBean albumInfo) {
        // Only stores the reference; the caller must call notifyDataSetChanged for the list to
        // redraw.
        this.albumInfo = albumInfo;
    }

    @Override
    public int getCount() {
        // A missing bean or track list gives an empty list instead of an exception.
        return albumInfo == null || albumInfo.getCon() == null ? 0
                : albumInfo.getCon().size();
    }

    /**
     * 得到当前播放的index
     *
     * @return 当前播放的index
     */
    public int getCurrentIndex() {
        // Without a running player service, the URL used for comparison stays empty.
        String curPlayUrl = "";
        if (XlPlayerService.instance != null) {
            curPlayUrl = XlPlayerService.instance.getCurPlayUrl();
        }

        if (albumInfo != null && albumInfo.getCon() != null) {

            for (int i = 0; i < albumInfo.getCon().size(); i++) {

                AlbumSongInfo albumSongInfo = albumInfo.getCon().get(i);

                // The loop does not stop at a match, so the last match wins: for play URLs [a, b,
                // a] with a playing, index becomes 2.
                if (albumSongInfo.getPlayUrl() != null && albumSongInfo.getPlayUrl().equals(curPlayUrl)) {
                    index = i;
                }
            }
        }

        return index;

    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the track bean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        String curPlayUrl = "";
        if (XlPlayerService.instance != null) {
            curPlayUrl = XlPlayerService.instance.getCurPlayUrl();
        }
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.single_item, null);
            viewHolder.ll = (LinearLayout) convertView
                    .findViewById(R.id.ll);
            viewHolder.name = (TextView) convertView
                    .findViewById(R.id.expand_name_tv);
            viewHolder.tvListenNum = (TextView) convertView
                    .findViewById(R.id.tv_listen_num);
            viewHolder.tvReplyNum = (TextView) convertView
                    .findViewById(R.id.tv_reply_num);
            viewHolder.tv_song_duration = (TextView) convertView
                    .findViewById(R.id.tv_song_duration);
            viewHolder.iv_song_duration = (ImageView) convertView
                    .findViewById(R.id.iv_song_duration);
            viewHolder.iv = (ImageView) convertView
                    .findViewById(R.id.single_icon_song);
            viewHolder.downImg = (ImageView) convertView
                    .findViewById(R.id.down_img);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.loading_bar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled row may still show the progress bar with the button hidden from an
            // earlier download state, so both are reset before binding.
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.downImg.setVisibility(View.VISIBLE);

        }


        // getCount returns 0 when there is no bean or track list, so this lookup is reached only
        // when tracks exist.
        final AlbumSongInfo songInfo = albumInfo.getCon().get(position);

        viewHolder.name.setText(songInfo.getName());
        viewHolder.tvListenNum.setText(String
                .valueOf(songInfo.getListenNum()));
        viewHolder.tvReplyNum.setText(String.valueOf(songInfo
                .getReplyNum()));
        // The duration and its icon are shown only when the duration is non-empty; both are hidden
        // otherwise so recycled rows don't keep an old value.
        if (!TextUtils.isEmpty(albumInfo.getCon().get(position).getDuration())) {
            viewHolder.tv_song_duration.setVisibility(View.VISIBLE);
            viewHolder.iv_song_duration.setVisibility(View.VISIBLE);
            viewHolder.tv_song_duration.setText(String.valueOf(albumInfo.getCon().get(position).getDuration()));
        } else {
            viewHolder.tv_song_duration.setVisibility(View.GONE);
            viewHolder.iv_song_duration.setVisibility(View.GONE);
        }

        // 设置缩略图地址
        if (StringUtils.isNotEmpty(songInfo.getLogoUrl())) {
            YPic.with(context).into(viewHolder.iv).resize(68, 68).load(albumInfo.getCon().get(position).getLogoUrl());
        } else if (StringUtils.isNotEmpty(albumInfo.getLogoUrl())) {
            // Falls back to the album cover when the track has no logo; both loads request a 68 by
            // 68 resize.
            YPic.with(context).into(viewHolder.iv).resize(68, 68).load(albumInfo.getLogoUrl());
        }
        // The playing track gets the light yellow background; every other row is set back to light
        // white, which recycled rows need.
        if (songInfo.getPlayUrl() != null && songInfo.getPlayUrl().equals(curPlayUrl)) {
            viewHolder.ll.setBackgroundResource(R.color.bg_lightyellow);
        } else {
            viewHolder.ll.setBackgroundResource(R.color.bg_lightwhite);
        }


        //点击对应歌单下载按钮
        viewHolder.downImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network, the click only shows a toast.
                if (!NetWorkUtil.hasNet(context)) {

                    YToast.shortToast(context, "无网络，不可下载");
                    YLog.i("无网络，不可下载");
                } else {
                    boolean mobile_download = SharePreferenceDataUtil.getSharedBooleanData(context, "mobile_download");
                    //非WIFI且未允许移动网络下载时先确认
                    if (!NetWorkUtil.isWifi(context) && !mobile_download) {
                        // On mobile data with no stored consent, a confirmation appears; accepting
                        // saves "mobile_download" as true so later downloads skip the dialog, and
                        // cancelling does nothing.
                        DialogShow.dialogShow(context, context.getString(R.string.download_confirm_4g_btn), null,
                                context.getString(R.string.download_confirm_4g_btn), context.getString(R.string.confirm_cancel_btn), new DialogShow.ICallBack() {
                                    @Override
                                    public void onOkClick() {
                                        SharePreferenceDataUtil.setSharedBooleanData(context, "mobile_download", true);
                                        download(viewHolder, songInfo);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    } else {
                        download(viewHolder, songInfo);
                    }
                }

            }
        });

        //判断是否为可下载列表
        if (songInfo.getIfDownload() == 0) {
            viewHolder.downImg.setVisibility(View.GONE);
        } else if (songInfo.getIfDownload() == 1) {
            if (DownloadService.mInstance != null) {
                viewHolder.downImg.setVisibility(View.VISIBLE);
                DownloadTask tempTask = DownloadService.mInstance.getTask(songInfo.getId());
                if (tempTask != null
                        && (tempTask.getState() == 1 || tempTask
                        .getState() == 2 || tempTask
                        .getState() == 3)) {
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.downImg.setVisibility(View.GONE);
                    viewHolder.downImg.setClickable(false);
                } else if (tempTask != null
                        && (tempTask.getState() == 4)) {
                    viewHolder.downImg.setImageResource(R.drawable.ic_download_load_complete);
                    viewHolder.downImg.setClickable(false);
                } else {
                    viewHolder.downImg.setImageResource(R.drawable.ic_download_load);
                    viewHolder.downImg.setClickable(true);
                }
            }
        }

        return convertView;
    }

    /**
     * Holds the row's views and is stored as the row's tag, so recycled rows skip findViewById.
     */
    private final class ViewHolder {
        public LinearLayout ll;
        public ImageView iv;
        public TextView name;
        public TextView tvListenNum;
        public TextView tvReplyNum;
        public TextView tv_song_duration;
        public ImageView iv_song_duration;
        public ImageView downImg;
        public ProgressBar progressBar;
    }

    //开始下载
    private void download(ViewHolder viewHolder, AlbumSongInfo songInfo) {
        // Queues the download only when the download service is running and DownloadService.isUrl
        // accepts the play URL; otherwise a toast says the track can't be downloaded.
        if (DownloadService.mInstance != null && DownloadService.isUrl(songInfo.getPlayUrl())) {
            DownloadTask task = new DownloadTask();
            //如果是此单曲没有图片提供图片使用专辑图片
            if (StringUtils.isEmpty(songInfo.getLogoUrl())) {
                // Tracks without a logo are stored with the album cover as their picture.
                task.setPicUrl(albumInfo.getLogoUrl());
            } else {
                task.setPicUrl(songInfo.getLogoUrl());
            }
            // The row switches to the progress bar at once, before the service reports any state;
            // the next bind redraws the row from the task's state.
            viewHolder.downImg.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            task.setColumnId(albumInfo.getColumnId());
            task.setColumnName(albumInfo.getColumnName());
            task.setSongId(songInfo.getId());
            task.setName(songInfo.getName());
            task.setPlayUrl(songInfo.getPlayUrl());
            DownloadService.mInstance.addToQueue(task);

        } else {
            YToast.shortToast(context, "此单曲太抢手，暂不支持下载");
        }

    }
}
