/*
 * Shows the posts of one category, chosen by the "id" extra of the launching Intent, as a paged
 * vertical list. reSetType stores the Intent and id, gives the Intent to the adapter as the
 * header, and requests page 1. getList sends the request through HttpClient with the shared
 * handler. The handler passes a successful reply to setGet (code 200), or on failure (code -1)
 * turns the skip text into a tap-to-retry prompt. Pull-to-refresh and the skip text reload page 1,
 * while the adapter's load-more callback asks for the page after the one it reports.
 */
package com.calratra.radiopeanut.myth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.adapter.CoAdapter;
import com.calratra.radiopeanut.web.HttpClient;

import java.util.HashMap;

public class ColuList extends AppCompatActivity{

	private CoAdapter adapter;
	private Context context;
	private SwipeRefreshLayout swipe;
	private TextView skip;
	private Intent colu;
	private int id;

	private View.OnClickListener navigationClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			ColuList.this.finish();
		}
	};
	/**
	 * Code 200 carries the response text in obj and code -1 carries an error message; any other
	 * code is ignored.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 200:
					setGet(msg.obj.toString());
					break;
				case -1:
					skip.setText("加载失败，点击刷新。");
					skip.setClickable(true);
					swipe.setRefreshing(false);
					Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;
			}
			return false;
		}
	});
	private CoAdapter.OnLoadMoreListener loadMoreListener = new CoAdapter.OnLoadMoreListener() {
		@Override
		public void LoadMoreListener(int page) {
			// The adapter passes the last page it holds, so if it reports page 3, page 4 is
			// fetched.
			getList(page + 1);
		}
	};
	private View.OnClickListener skipClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.skip:
					// The text stays unclickable until the next failure re-enables it, so repeated
					// taps cannot start duplicate page-1 requests.
					view.setClickable(false);
					((TextView) view).setText("正在加载...");
					getList(1);
					break;
			}
		}
	};
	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			getList(1);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context outlives this activity; it is used for toasts and for the layout
		// manager.
		context = this.getApplicationContext();
		setContentView(R.layout.colulist);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(navigationClickListener);

		adapter = new CoAdapter(this);
		adapter.setOnLoadMoreListener(loadMoreListener);

		swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
		swipe.setOnRefreshListener(refreshListener);

		RecyclerView rv = (RecyclerView) findViewById(R.id.boot);
		LinearLayoutManager linMan = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		rv.setLayoutManager(linMan);
		rv.setAdapter(adapter);

		skip = (TextView) findViewById(R.id.skip);
		skip.setOnClickListener(skipClickListener);
		// It starts disabled because the first load is already underway; only a failed load makes
		// it tappable.
		skip.setClickable(false);

		reSetType(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new Intent for the same category id keeps the current list; only a different id
		// reloads, and a missing extra counts as 0.
		if (intent.getIntExtra("id", 0) != id) {
			reSetType(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// Request code 100 is the only one handled; its result data goes to the adapter's
				// score update.
				case 100:
					adapter.setScore(data);
					break;
			}
		}
	}

	/**
	 * This must run after the adapter exists, because it sets the header and every later request
	 * reads id.
	 */
	private void reSetType(Intent colu) {
		this.colu = colu;
		id = colu.getIntExtra("id", 0);
		adapter.setHead(colu);
		getList(1);
	}

	private void getList(int page) {
		String url = "http://www.station.example/";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("json", "category_posts");
		params.put("category", String.valueOf(id));
		params.put("page", String.valueOf(page));
		// Each page holds 30 posts.
		params.put("page_limit", "30");
		params.put("version", "2.0");
		HttpClient.getInstance().Get(handler, url, params);
	}

	private void setGet(String data) {
		if (skip.getVisibility() != View.GONE) {
			skip.setVisibility(View.GONE);
		}
		// A spinning refresh means this reply is page 1 again, so the header is rebuilt from the
		// stored Intent before the list is replaced.
		if (swipe.isRefreshing()) {
			swipe.setRefreshing(false);
			adapter.setHead(colu);
		}
		adapter.setList(data);
	}
}
