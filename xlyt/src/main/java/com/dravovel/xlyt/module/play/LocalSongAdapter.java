/*
 * Lists the completed download tasks held by the running DownloadService, showing each task's name
 * and coloring the row whose song id matches Constants.curSong. Both the row count and each row
 * read DownloadService.mInstance directly rather than a copy, so the list shows the service's
 * current tasks whenever it is redrawn.
 */
package com.dravovel.xlyt.module.play;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.constant.Constants;

/** 音乐列表的数据适配器 */
public class LocalSongAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	public LocalSongAdapter(Context con) {
		context = con;
		layoutInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// Returns zero when the service has not been created or has no completed-task list, so the
		// list shows empty instead of reading from null.
		if(DownloadService.mInstance==null || DownloadService.mInstance.getCompleteTasks()==null){
			return 0;
		}
		return DownloadService.mInstance.getCompleteTasks().size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the task; a caller wanting the task must look it up in
		// the service's completed list by this index.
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
			convertView = layoutInflater.inflate(R.layout.play_playbox_item1, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.playbox_name_tv);
			viewHolder.layout=(LinearLayout) convertView.findViewById(R.id.layout);
			// The holder is kept in the view's tag so that a recycled row reuses its looked-up
			// child views.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// When the service is absent, the row is returned as inflated or recycled, without new
		// text or colors.
		if(DownloadService.mInstance!=null){
			// The background is reset on every bind because a recycled row can arrive with any
			// earlier state.
			viewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			viewHolder.name.setText(DownloadService.mInstance.getCompleteTasks().get(position).getName());	
			// A row is highlighted only when a current song exists and its id equals the task's
			// song id; with curSong null every row gets the gray color.
			if(Constants.curSong!=null&&DownloadService.mInstance.getCompleteTasks().get(position).getSongId().equals(Constants.curSong.getId())){
				viewHolder.name.setTextColor(context.getResources().getColor(R.color.button_bg_yes));
			}else{
				viewHolder.name.setTextColor(context.getResources().getColor(R.color.font_gray));
			}
		}	
		return convertView;
	}

	private final class ViewHolder {
		public TextView name;
		private LinearLayout layout;
	}
}
