/*
 * Reacts to network conditions for the running download service whenever any task is LOADING or
 * WAITING.
 */
package com.dravovel.xlyt.components.download;

import android.content.Context;

import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.util.NetWorkUtil;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;

public class DownloadUtil {
    public static void checkDownload(Context context) {
        //wifi下自动下载 & 关闭wifi后 提示
        if (DownloadService.mInstance != null)
            if (DownloadService.mInstance.hasProcessingTask(true)) {
                // On Wi-Fi, resumeCurrent turns the LOADING task into WAITING, so
                // restartAutoDownload finds none LOADING and autoLoad starts the first WAITING
                // task in list order.
                if (NetWorkUtil.isWifi(context)) {
                    DownloadService.mInstance.resumeCurrent();
                    DownloadService.mInstance.restartAutoDownload();
                } else if (DownloadService.mInstance.hasProcessingTask(false)) {
                    boolean mobile_download = SharePreferenceDataUtil.getSharedBooleanData(context, "mobile_download");
                    if (mobile_download) { //启用流量下载
                        DownloadService.mInstance.resumeCurrent();
                        DownloadService.mInstance.restartAutoDownload();
                    } else {
                        DownloadService.mInstance.resumeCurrent();
                        YToast.shortToast(context, "当前无WiFi，已为您停止下载");
                    }
                }
            }
    }
}
