/*
 * Shows the full live schedule in a two-column grid and refreshes it once a day. The reply text is
 * kept in a static field shared by every instance, so a recreated fragment redraws from it instead
 * of fetching again. onCreate registers a receiver for a private action and sets a one-shot alarm
 * that broadcasts that action just after the next UTC+8 midnight; the receiver then refetches. The
 * handler stores each successful reply and calls setView, which hides or shows the skip text
 * depending on whether the adapter accepted any entries.
 */
package com.calratra.radiopeanut.myth;

import android.app.AlarmManager;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.adapter.DrAdapter;
import com.calratra.radiopeanut.web.HttpClient;

import java.util.HashMap;

public class Dire extends Fragment{

	private static final long EIGHT_HOURS_MILLIS = 28800000L;
	private static final long DAY_MILLIS = 86400000L;
	private static final String ACTION = "com.calratra.radiopeanut.play.Dire";

	/**
	 * The field is static, so it lasts as long as the process and is shared by all Dire instances;
	 * null means nothing has loaded yet.
	 */
	private static String cached;

	private Context context;
	private View rootView;
	private TextView skip;
	private DrAdapter adapter;

	private BroadcastReceiver refreshReceiver;
	/**
	 * This flag guards unregisterReceiver, which throws if the receiver is not registered.
	 */
	private boolean isReg;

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
					view.setClickable(false);
					((TextView) view).setText("正在加载...");
					getList();
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		adapter = new DrAdapter(this);

		AlarmManager aMan = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Request code 0 and the same action give the same PendingIntent each time, so set
		// replaces any earlier alarm instead of adding another.
		PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION),
				PendingIntent.FLAG_UPDATE_CURRENT);

		refreshReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				getList();
			}
		};
		IntentFilter ft = new IntentFilter();
		ft.addAction(ACTION);
		context.registerReceiver(refreshReceiver, ft);
		isReg = true;

		// Fire shortly after the next midnight in UTC+8
		long triggerAtTime = ((System.currentTimeMillis() + EIGHT_HOURS_MILLIS) / DAY_MILLIS)
				* DAY_MILLIS
				+ DAY_MILLIS
				- EIGHT_HOURS_MILLIS
				+ 10 * 60;
		// For example, at 20:00 UTC on day N: adding 8 h gives 04:00 on day N+1, flooring to the
		// day gives 00:00 on N+1, adding a day gives 00:00 on N+2, and subtracting 8 h gives 16:00
		// UTC on N+1, which is midnight in UTC+8. The 10 * 60 term adds 600 ms. RTC does not wake
		// a sleeping device.
		aMan.set(AlarmManager.RTC, triggerAtTime, pIntent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view recreations. A reused view is first removed from
		// its old parent, because Android rejects adding a view that already has a parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.dire, container, false);
			RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.boot);
			GridLayoutManager gridMan = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
			rv.setLayoutManager(gridMan);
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
		// This runs after onCreateView, so skip already exists when setView uses it.
		if (cached == null) {
			getList();
		} else {
			setView();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops replies already queued so they do not reach the views of a destroyed layout.
		handler.removeCallbacksAndMessages(null);
		if (isReg) {
			isReg = false;
			context.unregisterReceiver(refreshReceiver);
		}
		adapter.calrec();
	}

	private void getList() {
		String url = "http://api.broadcast.example/api/radio.php";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("api", "live_all");
		params.put("version", "3.0");
		HttpClient.getInstance().Get(handler, url, params);
	}

	private void setView() {
		// setList reports whether the reply held any entries; false shows the empty-schedule text
		// instead of the grid.
		if (adapter.setList(cached)) {
			if (skip.getVisibility() != View.GONE) {
				skip.setVisibility(View.GONE);
			}
		} else {
			if (skip.getVisibility() != View.VISIBLE) {
				skip.setVisibility(View.VISIBLE);
			}
			skip.setText("今天没有直播表");
		}
	}

}
