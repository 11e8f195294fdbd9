/*
 * Builds a categorised list of columns in which each category shows its first three entries and
 * can be expanded to show all of them. setList(String) flattens the JSON into allItems, tagging
 * every row with a view type "get", its category index "po" and a hidden flag "is". setList() then
 * copies into items the rows that are not hidden or that belong to the expanded category
 * selectedPosition. Tapping a TYPE_HEADER2 row changes selectedPosition and refilters the rows,
 * and tapping a column opens ColuList.
 */
package com.calratra.radiopeanut.adapter;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.myth.ColuList;
import com.calratra.radiopeanut.web.HttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int TYPE_CHILD0 = 20;
	private static final int TYPE_CHILD1 = 21;
	private static final int TYPE_HEADER0 = 10;
	private static final int TYPE_HEADER1 = 11;
	private static final int TYPE_HEADER2 = 12;

	private final Fragment fragment;
	private Context context;
	private ArrayList<JSONObject> items;
	private ArrayList<JSONObject> allItems;
	/**
	 * Index of the one expanded category, or -1 when none is expanded; only one category can be
	 * expanded at a time.
	 */
	private int selectedPosition;

	public DsAdapter(Fragment context) {
		this.fragment = context;
		this.context = context.getActivity();
		allItems = new ArrayList<>();
		items = new ArrayList<>();
		selectedPosition = -1;
	}

	/**
	 * Each category contributes TYPE_HEADER0 with its name and TYPE_HEADER1, then TYPE_HEADER2
	 * only when it has more than three columns, otherwise a second TYPE_HEADER1. On a JSON error,
	 * the rows built before it are kept.
	 */
	public void setList(String json) {
		try {

			JSONObject disc = new JSONObject(json);
			JSONArray cats = disc.getJSONArray("categories");
			allItems.clear();

			for (int i = 0; i < cats.length(); i++) {
				JSONObject cat = cats.getJSONObject(i);
				JSONArray colus = cat.getJSONArray("content");

				allItems.add(new JSONObject().put("get", TYPE_HEADER0).put("po", i).put("is", false)
						.put("name", cat.getString("name")));
				allItems.add(new JSONObject().put("get", TYPE_HEADER1).put("po", i).put("is", false));

				if (i == 0) {
					if (colus.length() > 3) {
						allItems.add(new JSONObject().put("get", TYPE_HEADER2).put("po", i).put("is", false));
					} else {
						allItems.add(new JSONObject().put("get", TYPE_HEADER1).put("po", i).put("is", false));

					}
				} else {
					if (colus.length() > 3) {
						allItems.add(new JSONObject().put("get", TYPE_HEADER2).put("po", i).put("is", false));
					} else {
						allItems.add(new JSONObject().put("get", TYPE_HEADER1).put("po", i).put("is", false));
					}
				}

				// items beyond the first three are hidden until the category is expanded
				for (int l = 0; l < colus.length(); l++) {
					JSONObject colu = colus.getJSONObject(l);
					// The column objects from the JSON are tagged in place; l > 2 marks the fourth
					// and later columns as hidden, and both branches of the condition give the
					// same flag.
					allItems.add(colu.put("get", TYPE_CHILD0).put("po", i).put("is", i == 0 ? l > 2 : l > 2));
				}
				// pad the row of three with empty cells
				int s = allItems.size() % 3;
				if (s != 0) {
					s = 3 - s;
					for (int m = 0; m < s; m++) {
						allItems.add(new JSONObject().put("get", TYPE_CHILD1).put("po", i).put("is", i == 0 ? colus.length() > 3 : colus.length() > 3));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// allItems is rebuilt on each call, so calling this again replaces the categories.
		setList();
	}

	@Override
	public int getItemCount() {

		return items.size();

	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

			ItemViewHolder itemHolder = (ItemViewHolder) holder;
			itemHolder.json = items.get(position);
			try {
				// TYPE_HEADER1 and TYPE_CHILD1 rows get nothing bound and are shown as inflated.
				switch (getItemViewType(position)) {
					case TYPE_HEADER0:
						itemHolder.textView.setText(getName(itemHolder.json.getString("name")));
						break;
					case TYPE_HEADER2:
						// The arrow points up while this category is the expanded one.
						if (selectedPosition == itemHolder.json.getInt("po")){
							itemHolder.textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.list_up,0);
						}else {
							itemHolder.textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.list_down,0);
						}
						break;
					case TYPE_CHILD0:
						itemHolder.textView.setText(itemHolder.json.getString("name"));
						HttpClient.getInstance().GetPic(fragment, itemHolder.json.getString("pic"), itemHolder.picView, R.mipmap.icon2, R.mipmap.launcher2, R.mipmap.icon2);
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

	}

	/**
	 * Rebuilds items from allItems in order; a hidden row is included only when its "po" equals
	 * selectedPosition, so -1 shows every category collapsed.
	 */
	private void setList() {
		items.clear();
		try {
			for (JSONObject obj : allItems) {
				if (obj.getBoolean("is")) {
					if (selectedPosition == obj.getInt("po")) {
						items.add(obj);
					}
				} else {
					items.add(obj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		notifyDataSetChanged();
	}

	private String getName(String name) {
		// Names of six or more characters are cut to their first five, so "ABCDEF" becomes
		// "ABCDE"; shorter names are unchanged.
		return name.length() >= 6 ? name.substring(0, 5) : name;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

		// Only TYPE_HEADER2 and TYPE_CHILD0 get holders with click listeners; any other type,
		// including TYPE_CHILD1 and 0, falls to discitem1.
		switch (viewType) {
			case TYPE_HEADER0:
				return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.dischead0, parent, false));
			case TYPE_HEADER1:
				return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.dischead1, parent, false));
			case TYPE_HEADER2:
				return new HeadHolder(LayoutInflater.from(context).inflate(R.layout.dischead2, parent, false));
			case TYPE_CHILD0:
				return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.discitem0, parent, false));
			default:
				return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.discitem1, parent, false));
		}

	}

	@Override
	public int getItemViewType(int position) {

		int result = 0;
		try {
			// Returns 0 if the row lacks a numeric "get", which onCreateViewHolder treats as a
			// plain discitem1 cell.
			result = items.get(position).getInt("get");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;

	}


	private class ItemViewHolder extends RecyclerView.ViewHolder {
		protected TextView titleView;
		protected TextView textView;
		protected ImageView picView;
		protected JSONObject json;

		public ItemViewHolder(View itemView) {
			super(itemView);
			textView = (TextView) itemView.findViewById(R.id.tex);
			picView = (ImageView) itemView.findViewById(R.id.pic);
		}
	}

	private class ItemHolder extends ItemViewHolder {
		public ItemHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(clickListener);
		}

		private View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent i = new Intent(context, ColuList.class);
					// Every key must be present in the column JSON; an id that is missing or not a
					// number throws here, and no activity starts.
					i.putExtra("id", json.getInt("id"));
					i.putExtra("name", json.getString("name"));
					i.putExtra("pic", json.getString("pic"));
					i.putExtra("desc", json.getString("desc"));
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
	}


	private class HeadHolder extends ItemViewHolder {
		public HeadHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(clickListener);
		}

		// toggles expansion of this category
		private View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					int p = json.getInt("po");
					// Tapping the expanded category collapses it, and tapping another collapses
					// the previous one, since selectedPosition holds one index.
					if (selectedPosition == p) {
						selectedPosition = -1;
					} else {
						selectedPosition = p;
					}
					setList();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
	}
}
