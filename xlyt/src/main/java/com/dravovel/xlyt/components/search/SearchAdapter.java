/*
 * Fills search result rows, each with a name, a provider name and a logo loaded from a URL, with a
 * default image as placeholder. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.dravovel.xlyt.components.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.search.SearchResultBean;
import com.dravovel.xlyt.R;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private Context context;
	/**
	 * The caller's list is kept and read on every call, so it must not be null.
	 */
	private List<SearchResultBean.searchResultItem> sri;

	public SearchAdapter(Context cxt, List<SearchResultBean.searchResultItem> sri) { 
		context = cxt;
		layoutInflater = LayoutInflater.from(context);
		this.sri = sri;
	}

	@Override
	public int getCount() {
		return sri.size();
	}

	@Override
	public Object getItem(int position) {
		return sri.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null) {
			viewHolder = new ViewHolder();
			// Views are looked up once per inflated row, and recycled rows take them from the tag.
			convertView = layoutInflater.inflate(R.layout.search_item, null);
			viewHolder.songName = (TextView) convertView.findViewById(R.id.songName);
			viewHolder.author = (TextView) convertView.findViewById(R.id.author_search_tv);
			viewHolder.searchLogo = (ImageView) convertView.findViewById(R.id.search_logo);
			viewHolder.searchLogo1 = (ImageView) convertView.findViewById(R.id.search_logo1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.songName.setText(sri.get(position).getName());
		// The second logo is set invisible on every bind, so a row never shows it but still keeps
		// its space.
		viewHolder.searchLogo1.setVisibility(View.INVISIBLE);

		// The default_play drawable is set as the placeholder for the logo loaded from getLogoUrl.
		YPic.with(context).into(viewHolder.searchLogo).placeHolder(R.drawable.default_play).load(sri.get(position).getLogoUrl());
		viewHolder.author.setText(sri.get(position).getProviderName());

		return convertView;
	}

	private final class ViewHolder {
		public TextView songName;
		public TextView author;
		public ImageView searchLogo;
		public ImageView searchLogo1;
	}
}
