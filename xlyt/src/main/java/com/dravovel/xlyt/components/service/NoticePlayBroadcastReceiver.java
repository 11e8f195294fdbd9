/*
 * Maps the notification buttons' broadcasts to player calls by their actionId extra: 2 previous, 4
 * play, 5 pause, 3 next. Broadcasts with another action, or an id outside these, including a
 * missing extra read as 0, do nothing.
 */
package com.dravovel.xlyt.components.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravovel.xlyt.constant.NoticeConstant;
import com.dravovel.xlyt.module.play.MyPlayer;

/**
 * 通知栏控制器广播接收器
 */
public class NoticePlayBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A null action is checked first so the equals call cannot throw.
		if (action != null && action.equals(NoticeConstant.INTENT_ACTION)) {
			
			int actionId = intent.getIntExtra("actionId", 0);	// 获取要执行的操作
			// 根据广播传入的信息进行相应的操作
			switch (actionId) {
			case 2:// 上一首
				MyPlayer.getInstance(context).mPreSong();
				break;
			case 4:// 播放
				MyPlayer.getInstance(context).play();
				break;
			case 5:// 暂停
				MyPlayer.getInstance(context).mPause();
				break;
			case 3:// 下一首
				MyPlayer.getInstance(context).mNextSong();
				break;
			default:
				break;
			}
		}

	}

}
