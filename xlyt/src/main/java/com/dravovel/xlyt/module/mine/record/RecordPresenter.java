/*
 * Mediates between the record screen and RecordApi: it fetches and clears the history and pushes
 * the results to an IRecordView. playSong routes a record either to TVDemandActivity when its
 * column id is "-6", or to the song player, starting playback through PlayerUtil only when the
 * player does not already hold that song, and then opens SongActivity.
 */
package com.dravovel.xlyt.module.mine.record;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dravovel.xlyt.Api.record.RecordApi;
import com.dravovel.xlyt.Api.record.RecordBean;
import com.dravovel.xlyt.Api.song.SongApi;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.listen.TVDemandActivity;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.play.SongActivity;

public class RecordPresenter {
	private IRecordView recordView;
	private Context context; 
	private RecordApi recordApi = new RecordApi();
	private SongApi songApi = new SongApi();
	public RecordPresenter(Context ctx, IRecordView recordView) {
		this.recordView = recordView;
		this.context=ctx;
	}
	
	public void getRecordList() {
		recordView.setRecord(recordApi.getRecordList(context));
	}
	
	public void clearRecord() {
		recordApi.clearRecord(context);
		recordView.clearRecord();
	}
	
	public void playSong(Context context, RecordBean songBean) {
		String providerCode = null;
    	// Records without a provider code fall back to the fixed code "13010"; the chosen code
    	// goes both to the TV screen and to PlayerUtil.
    	if (TextUtils.isEmpty(songBean.getProviderCode())) {
    		providerCode = "13010";
    	} else {
    		providerCode = songBean.getProviderCode();
    	}
    	// The column id must be non-null here, since equals is called on it.
    	if (songBean.getColumnId().equals("-6")) {
    		 Intent intent = new Intent(context, TVDemandActivity.class);
    		 intent.putExtra("tittle", songBean.getColumnName());
    		 intent.putExtra("resourceId", providerCode);
     		intent.putExtra("resourceUrl", songBean.getPlayUrl());
     		context.startActivity(intent);
    	} else {
    		// start playback unless the same song is already loaded in the player
    		if (Constants.curSong == null || XlPlayerService.instance != null && 
    				XlPlayerService.instance.isHls(XlPlayerService.instance.getCurPlayUrl()) 
    				|| (Constants.curSong != null && !Constants.curSong.getPlayUrl().equals(songBean.getPlayUrl())) 
    				|| (DownloadService.mInstance != null && DownloadService.mInstance.getCompleteTask(Constants.curSong.getId()) != null)) {
    			// By operator precedence the test above is four alternatives: no current song, the
    			// player's current URL being HLS, a different play URL, or a completed download
    			// for the current song; any one of them restarts playback.
    			Constants.needLoadLastSongProgress = true;
    			PlayerUtil.fastSongPlay(context, "", songBean.getRecordId(), songBean.getPlayUrl(), songBean.getName(), songBean.getColumnId(), songBean.getPicUrl(), "", songBean.getColumnName(), providerCode);
        		recordView.playSong();
    		}
    		
    		Intent intent = new Intent(context, SongActivity.class);
    		context.startActivity(intent);
    	}
	}
}
