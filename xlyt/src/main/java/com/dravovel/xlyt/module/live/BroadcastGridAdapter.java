/*
 * Feeds a grid of broadcast channel tiles, each showing a name and a square cover sized from the
 * screen width and the column mode. A tap takes one of three routes. Non-interactive channels open
 * RadioStationActivity. Interactive type "1" starts live playback directly. Any other interactive
 * channel fetches today's program list, picks the first program of type "1", opens a chat room and
 * starts MyPlayer. The static Constants fields curEntity, modelType and currentInteractiveType are
 * written here as shared state.
 */
package com.dravovel.xlyt.module.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.constant.Screen;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.DateUtil;
import com.dravovel.xlyt.Api.live.mode.LiveInteractiveBean;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.Api.radio.RadioApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.NewChatRoomActivity;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.radio.RadioStationActivity;

import java.util.Date;
import java.util.List;

public class BroadcastGridAdapter extends BaseAdapter {

	/**
	 * Used both to inflate rows and to start activities; the tracking call casts it to Activity,
	 * so it must be one.
	 */
	private Context context;
	private List<LiveInteractiveBean.BroadcastSectionBean.BroadcastDetailsBean> broadcastList;
	/**
	 * Column mode: 1 means four columns, any other value three. It must match the column count
	 * that LiveFooterViewManager sets on the grid, or the tiles will not fill a row.
	 */
	private int layout;

	public BroadcastGridAdapter(Context context,
			List<LiveInteractiveBean.BroadcastSectionBean.BroadcastDetailsBean> broadcastList, int layout) {
		this.context = context;
		this.broadcastList = broadcastList;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return broadcastList.size();
	}

	@Override
	public Object getItem(int position) {
		return broadcastList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Recycled rows reuse the ViewHolder stored in the tag, so the view lookups run only once
		// per inflated row.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.grid_item_broadcast,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.tvName.setText(broadcastList.get(position).getBroadCastName());

		int width;
		int height;

		// Tile side in dp is the screen width in pixels, minus a gap allowance (6 dp for four
		// columns, 4 dp for three), converted to dp and split evenly. Example: at a width of 1080
		// px and density 3, (1080 - 18) / 3 = 354 and 354 / 4 = 88 dp. For three columns, (1080 -
		// 12) / 3 = 356 and 356 / 3 = 118 dp.
		if (layout == 1) {
			width = (int) ((Screen.width - 6 * Screen.density) / Screen.density) / 4;
			height = width;
		} else {
			width = (int) ((Screen.width - 4 * Screen.density) / Screen.density) / 3;
			height = width;
		}

		// Minimum sizes take pixels, so the dp side is multiplied back by density: 88 dp becomes
		// 264 px at density 3. The dp value itself goes to resize below.
		holder.imgCover.setMinimumHeight((int) (height * Screen.density));
		holder.imgCover.setMinimumWidth((int) (width * Screen.density));

		// A null or empty logo URL falls back to the bundled default image; otherwise that same
		// image serves as the placeholder while the logo loads.
		if (!TextUtils.isEmpty(broadcastList.get(position).getLogoUrl())) {
			YPic.with(context).into(holder.imgCover).resize(width, height)
					.placeHolder(R.drawable.default_play)
					.load(broadcastList.get(position).getLogoUrl());
		} else
			YPic.with(context).into(holder.imgCover).resize(width, height)
					.loadRes(R.drawable.default_play);


		// A new listener is attached on every bind so that a recycled view acts on its current
		// position, not the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String modelType = broadcastList.get(position).getModelType();
				String interactiveType = broadcastList.get(position).getInteractiveModelType();
				String broadcastId = broadcastList.get(position).getBroadCastId();
				String radioName = broadcastList.get(position).getBroadCastName();
				String playUrl = broadcastList.get(position).getPlayUrl();
				String radioStationId = broadcastList.get(position).getRadioId();
				// Guarantees a non-null current entity before any route below runs; getProgramList
				// may later replace it with the program it finds.
				if(Constants.curEntity == null)
				{
					Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
				}
				// A null modelType or "3" is treated as interactive. Any other model type is
				// stored globally and opens the station page.
				if (modelType != null && !"3".equals(modelType)) {
					Constants.modelType = modelType;
					Intent intent = new Intent(context, RadioStationActivity.class);
					intent.putExtra("radioName",radioName);
					intent.putExtra("radioStationId",radioStationId);
					intent.putExtra("broadcastId", broadcastId);
					intent.putExtra("playUrl",playUrl);
					context.startActivity(intent);
				} else {
					Constants.currentInteractiveType = interactiveType;
					// Interactive type "1" plays the live stream straight away; any other
					// interactive type first needs the program list to find the current program.
					if ("1".equals(interactiveType)) {
						PlayerUtil.fastZhiboPlay(context,broadcastId,radioName,playUrl,"-1","",true);
					} else {
						getProgramList(broadcastList.get(position).getBroadCastId());
					}
				}

				// Runs after every route, including the asynchronous one, so the tap is tracked
				// before the program list has returned.
				UploadUserAction.appTracker((Activity) context,
						broadcastList.get(position).getBroadCastName(), TrackerPath.PAGE_NAME, "-",
						"-", "频道专区", "点击");
			}
		});

		return convertView;
	}




	/**
	 * Requests today's program list for one broadcast, with start and end set to the same day. The
	 * user is identified by account id when logged in and by the device MAC otherwise.
	 */
	private void getProgramList(String broadcastId){
		String startdate = DateUtil.getYMD(new Date());
		String enddate = DateUtil.getYMD(new Date());
		String userId ="";
		if (Constants.userMode != null && Constants.isLogin) {
			userId=Constants.userMode.getId();
		} else {
			userId = Constants.MAC;
		}

		new RadioApi().getProgramList(context,Constants.MAC,broadcastId,startdate,enddate,userId,new CallBack<ProgramListModel>(context){
			@Override
			public void onResultOk(ProgramListModel result) {
				super.onResultOk(result);
				// A missing level anywhere in the response ends the callback with no navigation
				// and no playback.
				if(result==null || result.getCon()==null || result.getCon().isEmpty() || result.getCon().get(0)==null ||result.getCon().get(0).getProgamlist()==null)
					return;
				// Walks the first group's programs in order and stops at the first one of type
				// "1", so programs after it are never given the broadcast name.
				for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {
					result.getCon().get(0).getProgamlist().get(i).setBroadcastName(result.getBroadcastName());
					if (result.getCon().get(0).getProgamlist().get(i).getType().equals("1")){
						result.getCon().get(0).getProgamlist().get(i).setPlayUrl(result.getBroadcastPlayUrl());
						// The matched program becomes the global current entity, carrying the
						// broadcast's stream URL and its room id.
						Constants.curEntity = result.getCon().get(0).getProgamlist().get(i);

						Constants.curEntity.setPlayUrl(result.getBroadcastPlayUrl());
						Constants.curEntity.setColumnRoomId(result.getCon().get(0).getProgamlist().get(i).getColumnRoomId());
						Constants.currentInteractiveType=result.getInteractiveModelType();

						Intent intent =null;
						// Interactive type "2" opens LiveChatRoomActivity and "3" opens
						// NewChatRoomActivity. Any other value opens no screen but still starts
						// playback below.
						if("2".equals(result.getInteractiveModelType())) {
							intent = new Intent(context, LiveChatRoomActivity.class);
						}
						else if("3".equals(result.getInteractiveModelType())){
							intent = new Intent(context, NewChatRoomActivity.class);
						}
						if (intent!=null) {
							intent.putExtra("roomId", result.getCon().get(0).getProgamlist().get(i).getColumnRoomId());
							intent.putExtra("columnId", result.getCon().get(0).getProgamlist().get(i).getColumnId() + "");
							intent.putExtra("programId", result.getCon().get(0).getProgamlist().get(i).getId());
							intent.putExtra("status","2");
							intent.putExtra("broadcastId", result.getCon().get(0).getProgamlist().get(i).getChannelId());
							intent.putExtra("broadcastName", result.getBroadcastName());

							context.startActivity(intent);
						}

						// Playback uses the broadcast-level URL rather than a per-program one. The
						// return keeps later programs from overriding the choice.
						MyPlayer.getInstance(context).play(result.getBroadcastPlayUrl());
						return;
					}
				}
			}
		});
	}

	/**
	 * Caches the row's title and cover views so that rebinding a recycled row needs no view
	 * lookups.
	 */
	class ViewHolder {

		TextView tvName;
		ImageView imgCover;

		public ViewHolder(View itemView) {

			tvName = (TextView) itemView.findViewById(R.id.tv_name);
			imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
		}
	}

}
