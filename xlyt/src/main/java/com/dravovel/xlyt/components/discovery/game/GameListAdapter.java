/*
 * Adapts the game list to rows of the gamelist_item layout and forwards taps to a listener. The
 * list is the caller's own object, so changes to it appear after notifyDataSetChanged. Each row
 * shows the image, name, type, description and player count. Taps on the row area or the play text
 * are reported with the row's position.
 */
package com.dravovel.xlyt.components.discovery.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravovel.xlyt.Api.game.GameListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.util.ImageUtil;

import java.util.List;

public class GameListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<GameListBean.ConsBean> gameListBeans;
	private Context context;

	public static interface GameListAdapterListener {
		public void setClick(int position, int type);//0 点击图片  1 点击开始玩

	}

	/**
	 * This must be set before rows are tapped, because both click handlers call it directly.
	 */
	private GameListAdapterListener gameListAdapterListener;

	public GameListAdapterListener getGameListAdapterListener() {
		return gameListAdapterListener;
	}

	public void setGameListAdapterListener(GameListAdapterListener gameListAdapterListener) {
		this.gameListAdapterListener = gameListAdapterListener;
	}

	public GameListAdapter(List<GameListBean.ConsBean> gameListBeans, Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// Keeps the reference rather than a copy, so the activity's clear and addAll calls are
		// what this adapter shows.
		this.gameListBeans = gameListBeans;
	}

	@Override
	public int getCount() {
		return gameListBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return gameListBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the game.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		// Only new rows are inflated and looked up; recycled rows reuse the ViewHolder stored as
		// their tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.gamelist_item, null);
			vh.choiceness_mains = (LinearLayout)convertView.findViewById(R.id.choiceness_mains);
			vh.headphoness = (ImageView) convertView.findViewById(R.id.headphoness);
			vh.names = (TextView) convertView.findViewById(R.id.names);
			vh.game_type = (TextView) convertView.findViewById(R.id.game_type);
			vh.descriptions = (TextView) convertView.findViewById(R.id.descriptions);
			vh.game_number = (TextView) convertView.findViewById(R.id.game_number);
			vh.game_paly = (TextView) convertView.findViewById(R.id.game_paly);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// The image is set only when the game has one.
		if(gameListBeans.get(position).getGameImg()!=null){
			ImageUtil.setImageView(gameListBeans.get(position).getGameImg(), vh.headphoness);
		}

		// Listeners are replaced on every bind, so a recycled row reports its current position
		// rather than the one it was created for.
		vh.choiceness_mains.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gameListAdapterListener.setClick(position,0);
			}
		});
		vh.names.setText(gameListBeans.get(position).getGameName());
		vh.game_type.setText(gameListBeans.get(position).getGameType());
		vh.descriptions.setText(gameListBeans.get(position).getGameContent());
		// Appends the playing label to the count, so a count of 12 shows as "12在玩".
		vh.game_number.setText(gameListBeans.get(position).getGameCount()+"在玩");
		vh.game_paly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gameListAdapterListener.setClick(position,1);
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's child views so that binding a recycled row needs no findViewById calls.
	 */
	private final class ViewHolder {
		public LinearLayout choiceness_mains;//选中部分
		public ImageView headphoness;
		public TextView names,game_type,descriptions,game_number,game_paly;
	}
}
