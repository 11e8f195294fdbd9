/*
 * Shows a paged list of red-envelope history entries under a fixed, non-clickable header, with
 * pull-down refresh and pull-up load-more. LoadFram builds the views, connects the pull handler
 * callbacks to onRefresh and onLoadMore, and asks for the first page with the cursor "0".
 * Load-more passes the id of the last loaded entry as the cursor for the next page. getHistory
 * raises is_onRefresh, and while that flag is true a pull-down refresh is refused.
 */
package com.dravovel.xlyt.module.anchor.redpager;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.redpaper.RedpaperHistoryBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

public class RedpaperHistoryActivity extends AppActivity {
	String anchorId;
	PtrClassicFrameLayout ptrFrameLayout;
	List<RedpaperHistoryBean.ReadpaperHistoryItem> historyList = new ArrayList<>();
	RedpaperHistoryAdapter adapter;
	ListView redpaper_history_list;
	boolean bisLast = false;
	/**
	 * While true, checkCanDoRefresh returns false, so a second pull-down cannot begin; getHistory
	 * sets it.
	 */
	private boolean is_onRefresh = false;
	TextView readpaper_history_head_count, readpaper_history_head_money, readpaper_history_head_name;

	@Override
	protected void LoadFram() {
		setContentView(R.layout.redpaper_history);
		anchorId = getIntent().getStringExtra("anchorId");
		ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
		View ReadpaperHistoryHeader = LayoutInflater.from(this).inflate(R.layout.redpaper_history_head, null);
		readpaper_history_head_count = (TextView) ReadpaperHistoryHeader.findViewById(R.id.readpaper_history_head_count);
		readpaper_history_head_money = (TextView) ReadpaperHistoryHeader.findViewById(R.id.readpaper_history_head_money);
		readpaper_history_head_name = (TextView) ReadpaperHistoryHeader.findViewById(R.id.readpaper_history_head_name);
		redpaper_history_list = (ListView) findViewById(R.id.redpaper_history_list);
		// Passing false for selectable keeps the header from taking list clicks. Adding it before
		// setAdapter matters because older Android versions accept header views only before an
		// adapter is set.
		redpaper_history_list.addHeaderView(ReadpaperHistoryHeader, null, false);
		// The adapter holds the same historyList object, so entries added to that list appear once
		// the adapter is told its data changed.
		adapter = new RedpaperHistoryAdapter(RedpaperHistoryActivity.this, historyList);
		redpaper_history_list.setAdapter(adapter);
		ptrFrameLayout.setPtrHandler(new PtrHandler2() {
			@Override
			public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
				// The list view is checked instead of the content argument, so load-more starts
				// only when the list cannot scroll any further down.
				return PtrDefaultHandler2.checkContentCanBePulledUp(frame, redpaper_history_list, footer);
			}

			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				onLoadMore();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Refresh needs both the list scrolled to its top and no request already marked in
				// progress.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, redpaper_history_list, header)
						&& !is_onRefresh;
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				onRefresh();
			}
		});
		initHeader("红包历史记录");
		// "0" is the cursor for the first page, and a refresh uses the same value.
		getHistory("0");

	}

	@Override
	protected void InitView() {

	}

	public void onRefresh() {
		getHistory("0");
	}

	public void onLoadMore() {
		// With an empty list there is no cursor to continue from, so nothing is requested.
		if (historyList.size() > 0) {
			// The cursor is the last entry's redgiftbag id: if the final item has id 57, this
			// calls getHistory("57").
			getHistory(String.valueOf(historyList.get(historyList.size() - 1).getRedgiftbagId()));
		}
	}

	public void getHistory(String fid) {
		is_onRefresh = true;
	}

}
