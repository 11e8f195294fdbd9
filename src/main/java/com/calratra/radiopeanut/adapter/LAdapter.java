/*
 * Lists one day's programme schedule for a station, with alternating row colours. setList parses
 * the schedule JSON into rows of name, start and end times and an "HH:mm-HH:mm" label, and records
 * whether playback files exist. On today's list, binding marks the programme now on air with an
 * animated icon and as live. When files exist, the playback icon is shown on finished programmes,
 * or on every programme on other days. Tapping a row opens Play or shows a toast.
 */
package com.calratra.radiopeanut.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.myth.Play;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final long MILLIS_PER_DAY = 86400000;
	/**
	 * 8 hours in ms, used to put the device clock on the same time-of-day scale as the parsed
	 * rows.
	 */
	private static final long UTC_OFFSET_MILLIS = 28800000;

	private Context context;
	private ArrayList<JSONArray> rows;
	private int evenColor;
	private int oddColor;
	private String cat_id;
	private boolean today;
	private boolean hasMp3;
	/**
	 * The whole schedule JSON, forwarded to Play as "get".
	 */
	private String rawData;
	private String day;

	public LAdapter(AppCompatActivity context, String catId, String day, boolean today) {
		super();
		this.context = context;
		this.cat_id = catId;
		this.day = day;
		this.today = today;
		rows = new ArrayList<>();
		evenColor = context.getResources().getColor(R.color.tx_list);
		oddColor = context.getResources().getColor(android.R.color.white);
	}

	/**
	 * Rows are appended to those already held. A JSON or parse error stops parsing at that point,
	 * and rows built before it are kept.
	 */
	public void setList(String json) {
		rawData = json;

		TimeZone beijingTimeZone = TimeZone.getTimeZone("GMT+08:00");

		SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
		// Times are parsed in GMT+08:00 on the epoch day, so each maps to its millis after
		// midnight minus 28800000: "08:30:00" gives 1800000 and "00:00:00" gives −28800000.
		mFormat.setTimeZone(beijingTimeZone);
		SimpleDateFormat curFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
		curFormat.setTimeZone(beijingTimeZone);
		try {
			JSONObject list = new JSONObject(json);
			JSONArray mp3 = list.getJSONArray("mp3_files");
			if (mp3.length() == 0) {
				hasMp3 = false;
			} else {
				hasMp3 = true;
			}

			JSONArray programes = list.getJSONArray("programes");

			int len = programes.length();
			int end = len - 1;
			for (int i = 0; i < len; i++) {
				JSONArray pro0 = programes.getJSONArray(i);
				// row: [name, start time, end time, "HH:mm-HH:mm"]
				JSONArray pro = new JSONArray();

				pro.put(pro0.getString(1));
				pro.put(mFormat.parse(pro0.getString(2)).getTime());

				// The last programme ends at "24:00:00", which the lenient parser reads as the
				// next midnight, 57600000 on this scale.
				if (i == end){
					pro.put(mFormat.parse("24:00:00").getTime());
				}else {
					String time = programes.getJSONArray(i + 1).getString(2);
					pro.put(mFormat.parse(time).getTime());
				}
				// Formatting in the same zone restores the wall times, so the last label ends in
				// "00:00".
				pro.put(curFormat.format(new Date(pro.getLong(1))) + "-" + curFormat.format(new Date(pro.getLong(2))));
				rows.add(pro);
			}

		} catch (JSONException | ParseException e) {
			e.printStackTrace();
		}

		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

		return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.listitem, parent, false));

	}

	@Override
	public int getItemCount() {

		return rows.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ItemViewHolder itemHolder = (ItemViewHolder) holder;
		itemHolder.row = rows.get(position);

		if (position % 2 == 0) {
			itemHolder.itemView.setBackgroundColor(evenColor);
		} else {
			itemHolder.itemView.setBackgroundColor(oddColor);
		}

		try {
			itemHolder.name = itemHolder.row.getString(0);
			// titleView shows the time range and timeView the programme name.
			itemHolder.titleView.setText(itemHolder.row.getString(3));
			itemHolder.timeView.setText(itemHolder.name);
			itemHolder.type = "PlayBack";

			boolean stop = true;

			if (today) {
				long cur = System.currentTimeMillis() + UTC_OFFSET_MILLIS;
				// curTime is now on the same scale as start and end. Example: at 02:00 UTC, cur %
				// day is 36000000, so curTime is 7200000; a row from "09:00:00" (3600000) to
				// "11:00:00" (10800000) is on air and switches to live "Radio".
				long curTime = cur % MILLIS_PER_DAY - UTC_OFFSET_MILLIS;
				long start = itemHolder.row.getLong(1);
				long end = itemHolder.row.getLong(2);
				itemHolder.started = start < curTime;
				if (start < curTime && curTime < end) {
					stop = false;
					itemHolder.playIcon.setVisibility(View.VISIBLE);
					AnimationDrawable ad = (AnimationDrawable) itemHolder.playIcon.getDrawable();
					ad.start();
					itemHolder.type = "Radio";
				} else {
					if (itemHolder.playIcon.getVisibility() != View.GONE) {
						itemHolder.playIcon.setVisibility(View.GONE);
					}
				}
			}else {
				// On other days every programme counts as started.
				itemHolder.started = true;
			}

			// The playback icon is hidden on the live row and on rows that have not yet started.
			if (hasMp3 && itemHolder.started && stop) {
				itemHolder.mp3Icon.setVisibility(View.VISIBLE);
			} else {
				itemHolder.mp3Icon.setVisibility(View.INVISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private class ItemViewHolder extends RecyclerView.ViewHolder {
		protected TextView titleView;
		protected TextView timeView;
		protected ImageView mp3Icon;
		protected ImageView playIcon;
		protected JSONArray row;
		protected String name;
		protected String type;
		protected boolean started;

		public ItemViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(clickListener);
			titleView = (TextView) itemView.findViewById(R.id.item_ti);
			timeView = (TextView) itemView.findViewById(R.id.item_na);
			mp3Icon = (ImageView) itemView.findViewById(R.id.item_to);
			playIcon = (ImageView) itemView.findViewById(R.id.item_play);

		}

		private View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only started rows open Play, with type "Radio" for the live row and "PlayBack"
				// otherwise; any other tap only shows a toast.
				if (hasMp3) {
					if (started){
						Intent i = new Intent(context, Play.class);
						i.putExtra("type", type);
						i.putExtra("cat_id", cat_id);
						i.putExtra("day", day);
						i.putExtra("na", name);
						i.putExtra("get", rawData);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						context.startActivity(i);
					}else {
						Toast.makeText(context, "节目还没开始！", Toast.LENGTH_SHORT).show();
					}

				} else {
					if (started)
					Toast.makeText(context, "没有回放节目！", Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(context, "节目还没开始！", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

}
