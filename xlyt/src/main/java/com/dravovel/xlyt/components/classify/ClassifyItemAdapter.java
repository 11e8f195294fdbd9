/*
 * Fills a nested grid with one cell per album, each showing the album's logo and name plus a play
 * button. A null album list counts as empty. Play taps go to the MPlayAlbum set through
 * setmPlayAlbum, with the tapped album and the cell view, so the owner must set it before any tap.
 */
package com.dravovel.xlyt.components.classify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YImageView;
import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.classify.OldClassificationBean;
import com.dravovel.xlyt.R;

import java.util.List;

public class ClassifyItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<OldClassificationBean.columnItem.albumDetailItem> jcArray;
	private Context context;
	private MPlayAlbum mPlayAlbum;
	public ClassifyItemAdapter(Context con,
                               List<OldClassificationBean.columnItem.albumDetailItem> arr) {
		context = con;
		inflater = LayoutInflater.from(context);
		jcArray = arr;
	}

	@Override
	public int getCount() {
		// A null list yields zero cells instead of throwing, so a column without albums shows an
		// empty grid.
		return jcArray == null ? 0 : jcArray.size();
	}

	@Override
	public Object getItem(int position) {
		return jcArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.classify_gridview_item,
					null);
			viewHolder.image = (YImageView) convertView
					.findViewById(R.id.classify_gridview_img);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.classify_gridview_title);
			viewHolder.playImg=(ImageView) convertView.findViewById(R.id.classify_gridview_play);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Resets the cell to the default image first, so a recycled cell stops showing the
		// previous album's logo until the new load replaces it.
		viewHolder.image.setImageResource(R.drawable.default_play);
		// Loads the logo resized to 108 by 108, with the same default as placeholder and
		// skipMemory set.
		YPic.with(context).placeHolder(R.drawable.default_play).resize(108, 108).into(viewHolder.image).skipMemory().load(jcArray.get(position).getLogo());
		viewHolder.name.setText(jcArray.get(position).getAlbumName());
		// convertView is not final, so this final copy lets the listener pass the cell view.
		final View tempView = convertView;
		viewHolder.playImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is replaced on each bind, so a recycled cell plays the album at its
				// current position.
				mPlayAlbum.play(jcArray.get(position),tempView);
			}
		});
		return convertView;
	}

	public MPlayAlbum getmPlayAlbum() {
		return mPlayAlbum;
	}

	public void setmPlayAlbum(MPlayAlbum mPlayAlbum) {
		this.mPlayAlbum = mPlayAlbum;
	}

	public interface MPlayAlbum {
		void play(OldClassificationBean.columnItem.albumDetailItem song, View view);
	}
	private final class ViewHolder {
		public YImageView image;
		public TextView name;
		public ImageView playImg;
	}
}
