/*
 * Draws the rows of the download-selection list. Each row can toggle its song between not selected
 * (1) and selected (2). On every draw, a task that DownloadService holds for the song overrides
 * the stored selection: a queued or running task shows a progress bar, and a finished one shows a
 * completed icon. Both force ifDownload to 0, so the song can no longer be toggled or queued
 * again. Toggles are written into the shared song list, then the list is redrawn and the
 * OnSelectListener is told, so its owner can update its buttons.
 */
package com.dravovel.xlyt.module.single;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.components.download.DownloadTask;

import java.util.ArrayList;

public class AlbumDownloadAdapter extends BaseAdapter {
	private ArrayList<AlbumInfoBean.AlbumSongInfo> songList;
	LayoutInflater layoutInflater;
	private Context context;

	OnSelectListener onSelectListener;

	public AlbumDownloadAdapter(Context context,ArrayList<AlbumInfoBean.AlbumSongInfo> songList) {
		this.context = context;
		this.songList = songList;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so no getView call reaches songList.
		return songList == null ? 0 : songList.size() ;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.album_download_item, null);
			viewHolder.album_download_item_progress = (ProgressBar) convertView.findViewById(R.id.album_download_item_progress);
			viewHolder.album_download_item_status = (ImageView) convertView.findViewById(R.id.album_download_item_status);
			viewHolder.album_download_item_image = (ImageView) convertView.findViewById(R.id.album_download_item_image);
			viewHolder.album_download_item_name = (TextView) convertView.findViewById(R.id.album_download_item_name);
			viewHolder.album_download_item_replynum = (TextView) convertView.findViewById(R.id.album_download_item_replynum);
			viewHolder.album_download_item_count = (TextView) convertView.findViewById(R.id.album_download_item_count);
			viewHolder.album_download_item_duration = (TextView) convertView.findViewById(R.id.album_download_item_duration);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}			
		DownloadTask tempTask = null;
		// With no service instance, only the stored ifDownload value decides how the row looks.
		if(DownloadService.mInstance != null){
			tempTask = DownloadService.mInstance.getTask(songList.get(position).getId());
		}
		// task state 1-3: queued or in progress, 4: finished
		if(tempTask != null && (tempTask.getState() == 1
				|| tempTask.getState() == 2
				|| tempTask.getState() == 3)){
			viewHolder.album_download_item_progress.setVisibility(View.VISIBLE);
			viewHolder.album_download_item_status.setVisibility(View.INVISIBLE);
			// Writes 0 back into the shared list during drawing, so the activity's counts and
			// download loop skip songs that already have a task.
			songList.get(position).setIfDownload(0);
			viewHolder.album_download_item_name.setTextColor(context.getResources().getColor(R.color.c_cccccc));
		}else if(tempTask != null && tempTask.getState() == 4){
			viewHolder.album_download_item_progress.setVisibility(View.GONE);
			viewHolder.album_download_item_status.setVisibility(View.VISIBLE);
			viewHolder.album_download_item_status.setImageResource(R.drawable.ic_download_load_complete);
			songList.get(position).setIfDownload(0);
			viewHolder.album_download_item_name.setTextColor(context.getResources().getColor(R.color.c_cccccc));
		}else if(songList.get(position).getIfDownload() == 0){
			viewHolder.album_download_item_progress.setVisibility(View.GONE);
			viewHolder.album_download_item_status.setVisibility(View.VISIBLE);
			viewHolder.album_download_item_status.setImageResource(R.drawable.clear_search);
			viewHolder.album_download_item_name.setTextColor(context.getResources().getColor(R.color.c_cccccc));
		}else if(songList.get(position).getIfDownload() == 1){
			viewHolder.album_download_item_progress.setVisibility(View.GONE);
			viewHolder.album_download_item_status.setVisibility(View.VISIBLE);
			viewHolder.album_download_item_status.setImageResource(R.drawable.check_not_select);
			viewHolder.album_download_item_name.setTextColor(context.getResources().getColor(R.color.font_brown));
		}else {
			viewHolder.album_download_item_progress.setVisibility(View.GONE);
			viewHolder.album_download_item_status.setVisibility(View.VISIBLE);
			viewHolder.album_download_item_status.setImageResource(R.drawable.check_select);
			viewHolder.album_download_item_name.setTextColor(context.getResources().getColor(R.color.font_brown));
		}
		// A click on a song at 0 does nothing. Otherwise 1 becomes 2 and any other value becomes
		// 1. The list is redrawn before the listener runs, so the owner reads the updated values.
		viewHolder.album_download_item_status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(songList.get(position).getIfDownload() != 0){
					if(songList.get(position).getIfDownload() == 1){
						songList.get(position).setIfDownload(2);
					}else {
						songList.get(position).setIfDownload(1);
					}	
					notifyDataSetChanged();
					if(onSelectListener != null){
						onSelectListener.onSelectClick();
					}
				}
			}
		});
		YPic.with(context).into(viewHolder.album_download_item_image)
		.placeHolder(R.drawable.default_play)
		.resize(40,40).load(songList.get(position).getLogoUrl());
		viewHolder.album_download_item_name.setText(songList.get(position).getName());
		viewHolder.album_download_item_replynum.setText(String.valueOf(songList.get(position).getReplyNum()));
		viewHolder.album_download_item_count.setText(String.valueOf(songList.get(position).getListenNum()));
		viewHolder.album_download_item_duration.setText(songList.get(position).getDuration());

		return convertView;
	}


	private final class ViewHolder {
		public ImageView album_download_item_status;
		public ProgressBar album_download_item_progress;
		public ImageView album_download_item_image;
		public TextView album_download_item_name;
		public TextView album_download_item_replynum;
		public TextView album_download_item_count;
		public TextView album_download_item_duration;

	}

	/**
	 * Called after a row's selection changes. It is not called for clicks on songs at 0.
	 */
	public interface OnSelectListener {
		public void onSelectClick();
	}

	public OnSelectListener getOnSelectListener() {
		return onSelectListener;
	}

	/**
	 * Only one listener is kept. A new call replaces the old one, and null stops notifications.
	 */
	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}
}
