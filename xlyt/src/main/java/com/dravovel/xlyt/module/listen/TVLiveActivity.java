/*
 * Shows the live-broadcast screen for one station and keeps the shared playback state in step with
 * it. onCreate reads the station name, logo, resource id and stream URL from the intent, then
 * either keeps the current broadcast playing or writes the station into Constants.curSong and
 * starts it with MyPlayer. It then fetches the station's schedule through ListenApi into
 * dayProgramList, one entry per day tab. The selected day is copied into programList, the same
 * list object the TVLiveAdapter was built with, so notifyDataSetChanged redraws it. The play
 * button's tag ("-1", "0", "1") is set from onStateChange and decides what a tap on it does.
 */
package com.dravovel.xlyt.module.listen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.Api.listen.ListenApi;
import com.dravovel.xlyt.Api.listen.TVProgramBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 广播电视直播
 */
public class TVLiveActivity extends AppActivity implements View.OnClickListener {
	TextView title_txt;
	ImageView iv_play, iv_fullscreen;
	private TextView emptyTxt;
	
	TextView tv_today,tv_day1,tv_day2,tv_day3,tv_day4,tv_day5,tv_day6;
	ListView list_view;
	TVLiveAdapter tvLiveAdapter;
	
	String broadCastName,logo,resourceId,resourceUrl;
	/**
	 * Filled only by the schedule response; index i is shown by day tab i (0 is today, 1 to 6 are
	 * the following tabs).
	 */
	List<TVProgramBean.DayProgramItem> dayProgramList = new ArrayList<>();
	/**
	 * Shared with tvLiveAdapter by reference and only cleared and refilled here, never reassigned,
	 * so the adapter always sees the current day's programs.
	 */
	List<TVProgramBean.programItem> programList = new ArrayList<>();
	
	/**
	 * Selected day tab, 0 to 6, set in onClick before onTabChanged; it is also read when the
	 * schedule response arrives.
	 */
	int curIndex=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tv_live);
		
		broadCastName = getIntent().getStringExtra("tittle");
		logo = getIntent().getStringExtra("logo");
		resourceId = getIntent().getStringExtra("resourceId");
		resourceUrl = getIntent().getStringExtra("resourceUrl");
		
		findViewById(R.id.back_img).setOnClickListener(this);
		title_txt = findViewById(R.id.title_txt);
		title_txt.setText(broadCastName);
		iv_play = findViewById(R.id.iv_play);
		iv_play.setOnClickListener(this);
		// "-1" means nothing can be toggled yet, so Play_Song ignores taps until onStateChange
		// sets "0" or "1".
		iv_play.setTag("-1");
		iv_fullscreen = findViewById(R.id.iv_fullscreen);
		iv_fullscreen.setOnClickListener(this);
		emptyTxt=findViewById(R.id.empty_txt);
		
		tv_today=findViewById(R.id.tv_today);
		tv_today.setOnClickListener(this);
		tv_day1=findViewById(R.id.tv_day1);
		tv_day1.setOnClickListener(this);
		tv_day2=findViewById(R.id.tv_day2);
		tv_day2.setOnClickListener(this);
		tv_day3=findViewById(R.id.tv_day3);
		tv_day3.setOnClickListener(this);
		tv_day4=findViewById(R.id.tv_day4);
		tv_day4.setOnClickListener(this);
		tv_day5=findViewById(R.id.tv_day5);
		tv_day5.setOnClickListener(this);
		tv_day6=findViewById(R.id.tv_day6);
		tv_day6.setOnClickListener(this);
		
		list_view=findViewById(R.id.list_view);
		tvLiveAdapter=new TVLiveAdapter(this,programList,resourceId,resourceUrl,broadCastName);
		list_view.setAdapter(tvLiveAdapter);
		
		// Playback is left alone only when the broadcast column "-5" is already current and the
		// current song belongs to this resourceId. Otherwise
		// this screen overwrites the shared Constants.curSong and starts the live stream.
		if (Constants.curColumnId.equals("-5") && Constants.curSong != null && Constants.curSong.getProviderName()!=null && Constants.curSong.getProviderName().equals(resourceId)) {
			if (Constants.curSong != null) {
				onSongChange();
			}
		}else {
			if (Constants.curSong == null) {
				Constants.curSong = new AlbumInfoBean.AlbumSongInfo();
			}
			// Id and name are cleared so that the schedule response sees an empty id and fills in
			// the program that is live now.
			Constants.curSong.setId(null);
			Constants.curSong.setName(null);
			Constants.curSong.setProviderName(resourceId);
			Constants.curSong.setPlayUrl(resourceUrl);
			Constants.curSong.setLogoUrl(logo);
			Constants.curColumnId = "-5";//正在播放广电节目
			Constants.curSong.setArtist(broadCastName);
			MyPlayer.getInstance(this).mPlay(this, Constants.curSong, false);
		}
		// The schedule is fetched in both branches, whether or not playback was restarted.
		getTVProgramList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_img:
				finish();
				break;
			case R.id.iv_play:
				Play_Song();
				break;
			case R.id.tv_today:
				curIndex=0;
				onTabChanged();
				break;
			case R.id.tv_day1:
				curIndex=1;
				onTabChanged();
				break;
			case R.id.tv_day2:
				curIndex=2;
				onTabChanged();
				break;
			case R.id.tv_day3:
				curIndex=3;
				onTabChanged();
				break;
			case R.id.tv_day4:
				curIndex=4;
				onTabChanged();
				break;
			case R.id.tv_day5:
				curIndex=5;
				onTabChanged();
				break;
			case R.id.tv_day6:
				curIndex=6;
				onTabChanged();
				break;
		}
	}
	
	/**
	 * When the schedule has not arrived or has too few days, the list is left unchanged but the
	 * tabs are still restyled; e.g. with 3 days returned, tapping tv_day5 highlights that tab and
	 * keeps the old programs.
	 */
	public void onTabChanged() {
		if (dayProgramList.size()>curIndex) {
			programList.clear();
			if (dayProgramList.get(curIndex).getProgamlist()!=null) {
				programList.addAll(dayProgramList.get(curIndex).getProgamlist());
			}
			tvLiveAdapter.notifyDataSetChanged();
		}
		
		// Every tab is reset to 14sp brown first, so the branch below only has to enlarge and
		// colour the selected one.
		tv_today.setTextColor(getResources().getColor(R.color.font_brown));
		tv_today.setTextSize(14);
		tv_day1.setTextColor(getResources().getColor(R.color.font_brown));
		tv_day1.setTextSize(14);
		tv_day2.setTextColor(getResources().getColor(R.color.font_brown));
		tv_day2.setTextSize(14);
		tv_day3.setTextColor(getResources().getColor(R.color.font_brown));
		tv_day3.setTextSize(14);
		tv_day4.setTextColor(getResources().getColor(R.color.font_brown));
		tv_day4.setTextSize(14);
		tv_day5.setTextColor(getResources().getColor(R.color.font_brown));
		tv_day5.setTextSize(14);
		tv_day6.setTextColor(getResources().getColor(R.color.font_brown));
		tv_day6.setTextSize(14);
		
		if (curIndex==0) {
			tv_today.setTextColor(getResources().getColor(R.color.colorPrimary));
			tv_today.setTextSize(16);
		}else if (curIndex==1) {
			tv_day1.setTextColor(getResources().getColor(R.color.colorPrimary));
			tv_day1.setTextSize(16);
		}else if (curIndex==2) {
			tv_day2.setTextColor(getResources().getColor(R.color.colorPrimary));
			tv_day2.setTextSize(16);
		}else if (curIndex==3) {
			tv_day3.setTextColor(getResources().getColor(R.color.colorPrimary));
			tv_day3.setTextSize(16);
		}else if (curIndex==4) {
			tv_day4.setTextColor(getResources().getColor(R.color.colorPrimary));
			tv_day4.setTextSize(16);
		}else if (curIndex==5) {
			tv_day5.setTextColor(getResources().getColor(R.color.colorPrimary));
			tv_day5.setTextSize(16);
		}else if (curIndex==6) {
			tv_day6.setTextColor(getResources().getColor(R.color.colorPrimary));
			tv_day6.setTextSize(16);
		}
	}
	
	/**
	 * The request is asynchronous; when it arrives it refills dayProgramList and shows curIndex's
	 * day, which may already differ from 0 if a tab was tapped while loading.
	 */
	public void getTVProgramList() {
		new ListenApi().getTVProgramList(this, resourceId, new CallBack<TVProgramBean>(this) {
			@Override
			public void onResultOk(TVProgramBean result) {
				super.onResultOk(result);
				// The empty view is attached only after a reply, so the empty text is not shown
				// while the schedule is loading.
				list_view.setEmptyView(emptyTxt);
				// An empty or null day list leaves the previous schedule and tab labels untouched.
				if (result.getCon()!=null && result.getCon().size()>0) {
					dayProgramList.clear();
					dayProgramList.addAll(result.getCon());
					// A day tab chosen before the response arrives may exceed the number of days
					// returned, so curIndex is checked against the list size.
					if (dayProgramList.size()>curIndex && dayProgramList.get(curIndex).getProgamlist()!=null && dayProgramList.get(curIndex).getProgamlist().size()>0) {
						programList.clear();
						programList.addAll(dayProgramList.get(curIndex).getProgamlist());
						tvLiveAdapter.notifyDataSetChanged();
						
						// The live-program sync runs only while tab 0 is selected.
						if (curIndex == 0) {
							for (int i = 0; i < programList.size(); i++) {
								// Status 2 marks the live program. The id comparison skips it when
								// curSong already holds that program, so repeated replies do not
								// trigger callSongChange again.
								if (programList.get(i).getProgramStatus()==2
										&& (TextUtils.isEmpty(Constants.curSong.getId()) || !Constants.curSong.getId().equals(programList.get(i).getProgramId()))) {
									Constants.curSong.setId(programList.get(i).getProgramId());
									Constants.curSong.setName(programList.get(i).getProgramName());
									// The live entry's replay URL becomes the play URL, which is
									// what TVLiveAdapter compares to highlight the row.
									Constants.curSong.setPlayUrl(programList.get(i).getReplayUrl());
									Constants.curSong.setProviderName(resourceId);
									Constants.curSong.setArtist(broadCastName);
									if(XlPlayerService.instance != null)
										XlPlayerService.instance.callSongChange();
									// Scrolls the list to the live program.
									list_view.setSelection(i);
									break;
								}
							}
						}
					}else {
						// The selected day exists but has no programs, so playback is paused and
						// the button is returned to the untappable "-1" state.
						MyPlayer.getInstance(TVLiveActivity.this).mPause();
						iv_play.setTag("-1");
					}

					// Tabs 0 and 1 keep their layout text; tabs 2 to 6 get the weekday of their
					// entry's "yyyy-MM-dd" datetime. A parse failure ends the loop, leaving the
					// remaining tabs as they were.
					try {
						SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
						// Day entries past index 6 have no tab and are ignored.
						for (int i = 2; i < dayProgramList.size(); i++) {
							Date date=dateFormat.parse(dayProgramList.get(i).getDatetime());
							String week= Util.getWeekOfDate(date);
							if (i == 2) {
								tv_day2.setText(week);
							}else if (i == 3) {
								tv_day3.setText(week);
							}else if (i == 4) {
								tv_day4.setText(week);
							}else if (i == 5) {
								tv_day5.setText(week);
							}else if (i == 6) {
								tv_day6.setText(week);
							}
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onNull() {
				super.onNull();
				list_view.setEmptyView(emptyTxt);
			}
		});
	}
	
	/**
	 * Tag "1" (playing) pauses, tag "0" (paused) resumes, and "-1" does nothing.
	 */
	public void Play_Song() {
		if(iv_play.getTag().equals("1")) {
			MyPlayer.getInstance(this).mPause();
		}else if(iv_play.getTag().equals("0")) {
			MyPlayer.getInstance(this).play();
		}
	}
	
	@Override
	public void onStateChange(int state) {
		if (isActive) {
			if (state == 1) {
				iv_play.setTag("1");
				iv_play.setImageResource(R.drawable.tv_live_pause);
			} else if (state == 2) {
				iv_play.setTag("0");
				iv_play.setImageResource(R.drawable.tv_live_play);
			}else if (state == 0) {
				iv_play.setTag("-1");
				iv_play.setImageResource(R.drawable.tv_live_play);
			}
			
			super.onStateChange(state);
		}
	}
	
}
