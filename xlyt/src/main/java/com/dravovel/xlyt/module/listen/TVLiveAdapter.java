/*
 * Renders each program of the day TVLiveActivity selected, reading the programList object that the
 * activity clears and refills. Each row shows the start time, name and a status badge for status 1
 * (回听), 2 (正在直播) or 3 (待播), and is coloured when its replay URL equals Constants.curSong's play
 * URL. Tapping the badge of a status 1 or 2 program rewrites the shared Constants.curSong, marks
 * column "-5" current and starts playback through MyPlayer, then redraws the list so the highlight
 * moves.
 */
package com.dravovel.xlyt.module.listen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.Api.listen.TVProgramBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.play.MyPlayer;

import java.util.List;

public class TVLiveAdapter extends BaseAdapter {
	Context context;
	List<TVProgramBean.programItem> programList;
	/**
	 * Station details kept so that a badge tap can rebuild Constants.curSong without the activity.
	 */
	String resourceId,resourceUrl,broadCastName;//缓存节目信息
	
	public TVLiveAdapter(Context context, List<TVProgramBean.programItem> programList,String resourceId,String resourceUrl,String broadCastName) {
		this.context = context;
		this.programList = programList;
		this.resourceId=resourceId;
		this.resourceUrl=resourceUrl;
		this.broadCastName=broadCastName;
	}

	@Override
	public int getCount() {
		return programList.size();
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
		ViewHolder viewHolder;
		// curSong's URL is used for the comparison only while broadcast column "-5" is current.
		String playUrl="";
		if(Constants.curSong!=null && Constants.curColumnId.equals("-5")){
			playUrl=Constants.curSong.getPlayUrl();
		}
		// A new row caches its three TextViews in a ViewHolder on its tag; recycled rows reuse
		// them without further lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.tv_live_item, null);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_time.setText(programList.get(position).getStartTime());
		viewHolder.tv_name.setText(programList.get(position).getProgramName());
		
		// Highlighting goes by replay URL, so a live program started from its badge, which plays
		// resourceUrl, is highlighted only if that URL equals its replay URL.
		if (programList.get(position).getReplayUrl().equals(playUrl)) {//如果正在播放
			viewHolder.tv_time.setTextColor(context.getResources().getColor(R.color.colorPrimary));
			viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
		} else {//非播放状态
			viewHolder.tv_time.setTextColor(context.getResources().getColor(R.color.font_brown));
			viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.font_brown));
		}
		
		// Padding and size are reset on every bind because status 2 enlarges the text to 15, and a
		// recycled row would otherwise keep that size.
		viewHolder.tv_status.setPadding(30, 6, 30, 6);
		viewHolder.tv_status.setTextSize(12);
		if (programList.get(position).getProgramStatus()==1) {//回听
			viewHolder.tv_status.setText("回听");
			viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.white));
			viewHolder.tv_status.setBackgroundResource(R.drawable.shape_corner_round_black);
		}else if (programList.get(position).getProgramStatus()==2) {//正在直播
			viewHolder.tv_status.setText("正在直播");
			viewHolder.tv_status.setTextSize(15);
			viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.colorPrimary));
			viewHolder.tv_status.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		}else if (programList.get(position).getProgramStatus()==3) {//待播
			viewHolder.tv_status.setText("待播");
			viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.white));
			viewHolder.tv_status.setBackgroundResource(R.drawable.shape_corner_round_primary);
		}		
		// A new listener is set on every bind, capturing this row's position, so a recycled view
		// acts on the program it now shows.
		viewHolder.tv_status.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (programList.get(position).getProgramStatus()==3) {//待播
					YToast.shortToast(context, "节目还未开始");
				}else {//正在播放并进入播放状态
					if(Constants.curSong==null){
			      		Constants.curSong = new AlbumInfoBean.AlbumSongInfo();
			      	}  	
			      	Constants.curSong.setId(programList.get(position).getProgramId());
			      	Constants.curSong.setName(programList.get(position).getProgramName());
			      	Constants.curSong.setLogoUrl("");
			      	// A live program plays the station stream, and a replay plays that program's
			      	// own URL.
			      	if (programList.get(position).getProgramStatus()==2) {//正在直播
			      		Constants.curSong.setPlayUrl(resourceUrl);
					}else {//回听
						Constants.curSong.setPlayUrl(programList.get(position).getReplayUrl());
					}
			      	Constants.curSong.setProviderName(resourceId);//缓存电台id字段
		      	  	Constants.curSong.setArtist(broadCastName);//缓存电台名称字段
			      	Constants.curColumnId="-5";//正在播放广电节目
			      	MyPlayer.getInstance(context).mPlay(context, Constants.curSong, false);
			      	// Redraws all rows so the highlight follows the new play URL.
			      	notifyDataSetChanged();
				}
			}
		});

		return convertView;
	}

	private final class ViewHolder {
		public TextView tv_time;
		public TextView tv_name;
		public TextView tv_status;
	}

}
