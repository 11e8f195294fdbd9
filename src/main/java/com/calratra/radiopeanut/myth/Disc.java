/*
 * Shows every category in a three-column grid with item spacing. The reply text is cached in a
 * static field shared across instances, so after the first successful load a recreated fragment
 * redraws from memory. There is no pull-to-refresh. A new request is made only when nothing is
 * cached, or when the skip text is tapped after a failure.
 */
package com.calratra.radiopeanut.myth;

import android.app.Fragment;
import android.content.Context;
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
import com.calratra.radiopeanut.adapter.DsAdapter;
import com.calratra.radiopeanut.view.MeItemDecoration;
import com.calratra.radiopeanut.web.HttpClient;

import java.util.HashMap;

public class Disc extends Fragment{

	/**
	 * This stays null until the first successful reply, then lasts across fragment recreation for
	 * the life of the process.
	 */
	private static String cached;

	private Context context;
	private View rootView;
	private TextView skip;
	private DsAdapter adapter;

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
		adapter = new DsAdapter(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated tree is kept, and on reuse it is detached from its previous parent so the
		// container can add it again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.disc, container, false);
			RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.boot);
			GridLayoutManager gridMan = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
			rv.setLayoutManager(gridMan);
			// The decoration gets the same column count (3) as the layout manager.
			rv.addItemDecoration(new MeItemDecoration(context, 3, 1));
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
		// skip is found in onCreateView, which runs before this callback, so setView can use it.
		if (cached == null) {
			getList();
		} else {
			setView();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes queued handler messages so a late reply is not applied to a destroyed view.
		handler.removeCallbacksAndMessages(null);
	}

	private void getList() {
		String url = "http://www.station.example/";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("json", "all_category");
		params.put("version", "2.0");
		HttpClient.getInstance().Get(handler, url, params);
	}

	private void setView() {
		// Unlike Dire, the list is shown without checking whether it has any entries.
		if (skip.getVisibility() != View.GONE) {
			skip.setVisibility(View.GONE);
		}
		adapter.setList(cached);
	}

}
