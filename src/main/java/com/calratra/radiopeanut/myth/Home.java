/*
 * Loads the home feed into a vertical list with pull-to-refresh. The last successful reply is
 * cached in a static field shared by all instances, so a recreated fragment redraws without a new
 * request. Pull-to-refresh, the tap-to-retry skip text and an empty cache each call getList. The
 * handler sends the reply to setView on success or to the retry prompt on failure.
 */
package com.calratra.radiopeanut.myth;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.adapter.DhAdapter;
import com.calratra.radiopeanut.web.HttpClient;

import java.util.HashMap;

public class Home extends Fragment{

	/**
	 * This stays null until the first successful reply, and a refresh overwrites it only when the
	 * refresh succeeds.
	 */
	private static String cached;

	private Context context;
	private View rootView;
	private SwipeRefreshLayout swipe;
	private TextView skip;
	private DhAdapter adapter;

	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 200:
					cached = msg.obj.toString();
					setView();
					break;
				case -1:
					skip.setText("加载失败，点击刷新。");
					skip.setClickable(true);
					// Visibility is restored here because setView hides the skip text after a
					// success; without this, a later failed refresh would leave the retry prompt
					// hidden.
					skip.setVisibility(View.VISIBLE);
					swipe.setRefreshing(false);
					// On failure the refresh spinner is stopped here, and the cached list
					// stays.
					Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;
			}
			return false;
		}
	});
	private View.OnClickListener skipClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.skip:
					// The text is disabled while a request runs so a second tap cannot start
					// another request; the failure branch re-enables it.
					view.setClickable(false);
					((TextView) view).setText("正在加载...");
					getList();
					break;
			}
		}
	};
	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			getList();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		adapter = new DhAdapter(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view tree is built once and reused. A reused tree is detached from its old parent,
		// because Android rejects adding a view that already has one.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.home, container, false);

			swipe = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
			swipe.setOnRefreshListener(refreshListener);

			RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.boot);
			LinearLayoutManager linMan = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
			rv.setLayoutManager(linMan);
			rv.setAdapter(adapter);

			skip = (TextView) rootView.findViewById(R.id.skip);
			skip.setOnClickListener(skipClickListener);
			skip.setClickable(false);
		} else {
			ViewGroup vg = (ViewGroup) rootView.getParent();
			if (vg != null) {
				vg.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When a reply is cached, the list is redrawn at once and no request is made.
		if (cached == null) {
			getList();
		} else {
			setView();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears replies already queued so none reach a destroyed layout.
		handler.removeCallbacksAndMessages(null);
	}

	private void getList() {
		String url = "http://www.station.example/";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("json", "home");
		params.put("version", "2.0");
		HttpClient.getInstance().Get(handler, url, params);
	}

	private void setView() {
		if (skip.getVisibility() != View.GONE) {
			skip.setVisibility(View.GONE);
		}
		// After a successful pull-to-refresh, the spinner is stopped before the new list is set.
		if (swipe.isRefreshing()) {
			swipe.setRefreshing(false);
		}
		adapter.setList(cached);
	}

}
