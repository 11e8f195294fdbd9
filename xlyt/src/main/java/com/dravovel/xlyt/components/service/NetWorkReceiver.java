/*
 * Reacts to connectivity broadcasts by driving the download service. On Wi-Fi with a processing
 * task it calls resumeCurrent and then restartAutoDownload. On mobile data it calls resumeCurrent
 * and then autoLoad only if the "mobile_download" preference is set; otherwise it calls
 * resumeCurrent alone and shows a toast. With no active network it posts a NetworkEvent and, for a
 * processing task, calls resumeCurrent and toasts. Nothing happens while DownloadService.mInstance
 * is null.
 */
package com.dravovel.xlyt.components.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.solvitor.sdk.util.YLog;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.events.NetworkEvent;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;

import org.greenrobot.eventbus.EventBus;

public class NetWorkReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every branch below dereferences the service instance, so the broadcast is ignored until
		// the service exists.
		if (null == DownloadService.mInstance) {
			return;
		}
		
	    ConnectivityManager connectivityManager = (ConnectivityManager) context
	    		.getSystemService(Context.CONNECTIVITY_SERVICE );
	 
	    // A null active network means no connection and leads to the else branch; a network that
	    // exists but is not available does nothing at all.
	    NetworkInfo mobNetInfo=connectivityManager.getActiveNetworkInfo();
	    if(mobNetInfo!=null){
	        if(mobNetInfo.isAvailable()){          // has network connection
	            mobNetInfo.getTypeName();
	            if (ConnectivityManager.TYPE_WIFI == mobNetInfo.getType()) {
	                  //切换到wifi环境。
					if (DownloadService.mInstance.hasProcessingTask(true)) {
						// resumeCurrent runs before restartAutoDownload, so the current task is
						// handled before automatic downloading restarts.
						DownloadService.mInstance.resumeCurrent();// 暂停当前下载
						DownloadService.mInstance.restartAutoDownload();//从暂停的地方继续下载
					}

					YLog.i("切换到wifi环境");
	              } else if (mobNetInfo.getType()==ConnectivityManager.TYPE_MOBILE) {
	                  //切换到流量环境
					if (DownloadService.mInstance.hasProcessingTask(true)) {
						// Missing preference reads as whatever the util's default is; only a true
						// value lets downloads continue over mobile data.
						boolean is4GDownload = SharePreferenceDataUtil.getSharedBooleanData(
								context, "mobile_download");
						if (is4GDownload) {
							DownloadService.mInstance.resumeCurrent();// 暂停当前下载
							DownloadService.mInstance.autoLoad();//从暂停的地方继续下载
						} else {
							DownloadService.mInstance.resumeCurrent(); // 暂停当前下载
							YLog.i("当前无WiFi，已为您停止下载2");
							Toast.makeText(context, "当前无WiFi，已为您停止下载", Toast.LENGTH_SHORT).show();
						}
					}
					YLog.i("切换到流量环境");
	              }
	        }
	    }else{
			// Posted on every disconnect, before and independent of any download check.
			NetworkEvent event = new NetworkEvent();
			EventBus.getDefault().post(event);
			// Passes false here, unlike the true used on the Wi-Fi and mobile paths.
			if (DownloadService.mInstance.hasProcessingTask(false)) {
				DownloadService.mInstance.resumeCurrent(); // 暂停当前下载
				YLog.i("当前无WiFi，已为您停止下载1");
				Toast.makeText(context, "当前无WiFi，已为您停止下载", Toast.LENGTH_SHORT).show();
			}
	    	YLog.i("网络断开了");
	    }
	}
}
