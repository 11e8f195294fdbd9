/*
 * Renders each column of the content screen as a row with a title, a "more" link and a nested grid
 * of albums. Each bind builds a new ClassifyItemAdapter over that column's album list, opens the
 * album screen on a grid tap, and forwards play taps from the grid to the IZhuanJiPlay set by the
 * owner. The "more" link opens ZhuanJiActivity for the whole column. The fields jcArray,
 * itemAdapter, column, column1 and titleName are overwritten on every bind or click, so each holds
 * only its most recent value.
 */
package com.dravovel.xlyt.components.classify;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovel.xlyt.Api.classify.OldClassificationBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.module.single.ZhuanJiActivity;
import com.dravovel.xlyt.util.Util;
import com.dravovel.xlyt.view.AtMostGridView;

import java.util.List;

public class ClassifyContentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<OldClassificationBean.columnItem> columnlist;
	/**
	 * Must be set before any play tap reaches a grid, because the forwarding listener calls it
	 * directly.
	 */
	private IZhuanJiPlay playZhuanJi;
	private String providerType;
	private String label;
	private List<OldClassificationBean.columnItem.albumDetailItem> jcArray;
	private ClassifyItemAdapter itemAdapter;
	private OldClassificationBean.columnItem column,column1;
	private String titleName;
	public ClassifyContentAdapter(Context con,
                                  List<OldClassificationBean.columnItem> arr, String pType, String label) {
		context = con;
		inflater = LayoutInflater.from(con);
		columnlist = arr;
		this.providerType = pType;
		this.label=label;
	}

	@Override
	public int getCount() {
		return columnlist.size();
	}

	@Override
	public Object getItem(int pos) {
		return columnlist.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unused")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.classify_content_adapter,
					null);
			viewHolder.conmsg = (TextView) convertView
					.findViewById(R.id.classify_title_msg);
			viewHolder.more = (TextView) convertView
					.findViewById(R.id.classify_con_more);
			viewHolder.con = (AtMostGridView) convertView
					.findViewById(R.id.classify_content);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The row position is stored on the "more" view, and its click handler reads the row index
		// back from this tag.
		viewHolder.more.setTag(position);
		jcArray=columnlist.get(position).getAlbumDetailList();
		// A new grid adapter is created on each bind, so a recycled row gets its grid rebuilt for
		// the new column.
		itemAdapter=new ClassifyItemAdapter(context,jcArray);
		viewHolder.con.setAdapter(itemAdapter);
		viewHolder.con.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
									long id) {
				// position is the outer row and pos is the album inside it. The album id and
				// provider id are sent as strings to the album screen, then the tap is reported
				// and the tracking fields are set.
				OldClassificationBean.columnItem.albumDetailItem jci = columnlist.get(position).getAlbumDetailList().get(pos);
				Intent intent = Util.getAlbumIntent(context);
				intent.putExtra("zjId", String.valueOf(jci.getAlbumId()));
				intent.putExtra("providerCode", String.valueOf(jci.getProviderId()));
				context.startActivity(intent);
				UploadUserAction.UploadAction("0", String.valueOf(jci.getAlbumId()), String.valueOf(jci.getProviderId()), "3","ClassifyContentAdapter");
				TrackerPath.WHERE=3;
				TrackerPath.LEVEL_NAME=label;
			}
		});
		itemAdapter.setmPlayAlbum(new ClassifyItemAdapter.MPlayAlbum() {

			@Override
			public void play(OldClassificationBean.columnItem.albumDetailItem album, View view) {
				// Relays the tapped album and its cell view up to the owner's callback.
				playZhuanJi.play(album,view);
			}
		});
		column = columnlist.get(position);
		titleName=column.getAtypeName();
		viewHolder.conmsg.setText(titleName);
		viewHolder.more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				 int i = (Integer) view.getTag();
				column1 = columnlist.get(i);
			Intent intent = new Intent(context,
					ZhuanJiActivity.class);
			intent.putExtra("where", "1");
			intent.putExtra("atypeId", column1.getAtypeId());
			intent.putExtra("firstin", true);
			intent.putExtra("titleName", column1.getAtypeName());
			intent.putExtra("providerType", providerType);
			// Fixed values, passed to ZhuanJiActivity as they stand.
			intent.putExtra("providerCode", "-2");
			intent.putExtra("providerLogo", "");
			intent.putExtra("noshare", true);
			List<OldClassificationBean.columnItem.albumDetailItem> albums = column1.getAlbumDetailList();
			// columnId is the first album's id and is sent only when the column has albums. A null
			// or empty list sends no columnId.
			if(albums!=null&&albums.size()>0) {
				intent.putExtra("columnId", albums.get(0).getAlbumId());
			}
			context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	public IZhuanJiPlay getPlayZhuanJi() {
		return playZhuanJi;
	}

	public void setPlayZhuanJi(IZhuanJiPlay playZhuanJi) {
		this.playZhuanJi = playZhuanJi;
	}
	
	public interface IZhuanJiPlay{
		void play(OldClassificationBean.columnItem.albumDetailItem album, View view);
		
	}

	private final class ViewHolder {
		public TextView conmsg;
		public TextView more;
		public AtMostGridView con;
	}
}
