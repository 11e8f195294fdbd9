/*
 * Shows one row per radio station with its name and the programme now on air. setList parses
 * station JSON into ItemHold records, each entry holding a title, a picture and start and end
 * times of day, and registers receiver for one broadcast action per station. Binding a row picks
 * the current programme and sets an alarm for its end. That alarm's broadcast makes receiver
 * redraw the list, which binds the row again and re-arms the alarm.
 */
package com.calratra.radiopeanut.adapter;

import android.app.AlarmManager;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.myth.Play;
import com.calratra.radiopeanut.web.HttpClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final long MILLIS_PER_DAY = 86400000;
	/**
	 * Shifts the device clock 8 hours (8 × 3600000 ms) ahead of UTC before days and times of day
	 * are taken from it.
	 */
	private static final long UTC_OFFSET_MILLIS = 28800000;
	private static final String ACTION = "com.calratra.radiopeanut.play.";

	private final Fragment fragment;
	private Context context;
	private ArrayList<ItemHold> items;
	/**
	 * Maps a station id to a bundled icon, which is passed to GetPic for its placeholder images;
	 * ids not listed here yield null.
	 */
	private HashMap<String, Integer> map;
	private IntentFilter filter;
	// Refreshes the list when a programme's end alarm fires, at most once per 600 ms
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		long time = 0;

		@Override
		public void onReceive(Context context, Intent intent) {
			long currentTimeMillis = System.currentTimeMillis();
			if (time < currentTimeMillis) {
				DrAdapter.this.notifyDataSetChanged();
				time = currentTimeMillis + 600;
			}
		}
	};
	private AlarmManager am;
	private boolean registered;

	public DrAdapter(Fragment context) {
		super();
		this.fragment = context;
		this.context = context.getActivity();
		map = new HashMap<>();
		map.put("NT7", R.mipmap.ic1);
		map.put("NT8", R.mipmap.ic2);
		map.put("883", R.mipmap.ic3);
		map.put("901", R.mipmap.ic4);
		map.put("906", R.mipmap.ic5);
		map.put("924", R.mipmap.ic6);
		map.put("946", R.mipmap.ic7);
		map.put("985", R.mipmap.ic8);
		items = new ArrayList<>();
		am = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
		filter = new IntentFilter();
	}

	/**
	 * Replaces the stations from a JSON array and returns whether receiver got registered, which
	 * needs at least one station with programmes. calrec runs first, so the receiver is never
	 * registered twice. A JSON or parse error ends parsing at that point, and stations finished
	 * before it are kept.
	 */
	public boolean setList(String json) {
		calrec();
		items.clear();

		// Times are parsed in GMT on the epoch day, so "08:30:00" becomes 30600000, the plain
		// millis since midnight.
		SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINESE);
		mFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

		try {
			JSONArray radios = new JSONArray(json);
			for (int i = 0; i < radios.length(); i++) {

				ItemHold item = new ItemHold();
				JSONObject radio = radios.getJSONObject(i);
				item.name = radio.getString("name");
				item.id = radio.getString("id");
				String action = ACTION + item.id;
				Intent intent = new Intent(action);
				// Request code 0 is shared, but each station's action differs, so each station
				// gets its own PendingIntent.
				item.pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				filter.addAction(action);
				JSONArray programes = radio.getJSONArray("content");

				int len = programes.length();
				int end = len - 1;

				for (int j = 0; j < len; j++) {
					JSONArray pro0 = programes.getJSONArray(j);
					// entry: [title, picture, start time, end time]
					JSONArray pro = new JSONArray();

					pro.put(pro0.getString(1));
					pro.put(pro0.getString(4));
					pro.put(mFormat.parse(pro0.getString(2)).getTime());

					// A programme ends where the next one starts; the last ends at "24:00:00",
					// which the lenient parser reads as 86400000.
					if (j == end){
						pro.put(mFormat.parse("24:00:00").getTime());
					}else {
						String time = programes.getJSONArray(j + 1).getString(2);
						pro.put(mFormat.parse(time).getTime());
					}
					item.entries.add(pro);
				}
				if (item.entries.size()>0)
					items.add(item);
			}
		} catch (JSONException | ParseException e) {
			e.printStackTrace();
		}
		if (items.size()>0){
			context.registerReceiver(receiver, filter);
			registered = true;
		}else {
			registered = false;
		}

		notifyDataSetChanged();
		return registered;
	}

	/**
	 * Call before the fragment goes away so the receiver is not leaked. It is safe to call more
	 * than once, because registered is cleared after unregistering.
	 */
	public void calrec() {
		if (registered) {
			context.unregisterReceiver(receiver);
			registered = false;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

		return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.direitem, parent, false));

	}

	@Override
	public int getItemCount() {

		return items.size();

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		try {
				ItemViewHolder itemHolder = (ItemViewHolder) holder;
				itemHolder.item = items.get(position);

				itemHolder.nameView.setText(itemHolder.item.name);

				// d is the start of the shifted day and c the millis into it, on the same scale as
				// the entry times.
				long cur = System.currentTimeMillis() + UTC_OFFSET_MILLIS;
				long d = cur / MILLIS_PER_DAY * MILLIS_PER_DAY;
				long c = cur % MILLIS_PER_DAY;

			// show the programme currently on air and schedule a refresh at its end
			for (JSONArray pro : itemHolder.item.entries) {
					// The first entry ending after c is taken as on air, so entries must be in
					// start order. Example: at 02:00 UTC, c is 36000000; an entry ending at
					// "11:00:00" is 39600000, and the alarm goes to d + 39600000 − 28800000, which
					// is 03:00 UTC.
					long end = pro.getLong(3);
					if (end > c) {

						itemHolder.textView.setText(pro.getString(0));
						HttpClient.getInstance().GetPic(fragment, pro.getString(1), itemHolder.picView, map.get(itemHolder.item.id), map.get(itemHolder.item.id), map.get(itemHolder.item.id));
						// An alarm for the same PendingIntent replaces the previous one, so each
						// station keeps only one pending alarm.
						am.set(AlarmManager.RTC, d + end - UTC_OFFSET_MILLIS, itemHolder.item.pendingIntent);
						break;
					}

				}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private class ItemHold {
		protected String id;
		protected String name;
		protected PendingIntent pendingIntent;
		protected ArrayList<JSONArray> entries;

		public ItemHold() {
			entries = new ArrayList<>();
		}

	}

	private class ItemViewHolder extends RecyclerView.ViewHolder {
		protected TextView nameView;
		protected TextView textView;
		protected ItemHold item;
		protected ImageView picView;

		public ItemViewHolder(View itemView) {
			super(itemView);
			// clickListener is already set here, since field initializers run after super returns
			// and before the rest of this body.
			itemView.setOnClickListener(clickListener);
			picView = (ImageView) itemView.findViewById(R.id.pic);
			nameView = (TextView) itemView.findViewById(R.id.na);
			textView = (TextView) itemView.findViewById(R.id.tex);
		}

		private View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CLEAR_TOP with SINGLE_TOP reuses a Play already in the task instead of stacking
				// another one.
				Intent i = new Intent(context, Play.class);
				i.putExtra("type", "Radio");
				i.putExtra("cat_id", item.id);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(i);
			}
		};
	}
}
