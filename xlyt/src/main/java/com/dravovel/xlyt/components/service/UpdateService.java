/*
 * Downloads an update APK through the system DownloadManager and opens the installer when that
 * download finishes. startDownload must run first: it swaps in a fresh completion receiver on the
 * application context, stores the activity, url and version, then starts a thread that runs run to
 * enqueue the request. The enqueue id kept in curdwnId lets the receiver ignore completions of
 * other downloads. The version string names the file in the public Downloads folder, and the
 * receiver rebuilds that path to launch the install.
 */
package com.dravovel.xlyt.components.service;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.util.UpdateUtil;
import com.dravovel.xlyt.view.DialogShow;

import java.io.File;

public class UpdateService implements Runnable {

    /**
     * Id returned by enqueue; set on the download thread and read by the receiver.
     */
    private long curdwnId = 0;
    private static UpdateService updateService = null;
    private DownloadComplete onComplete;
    private String downloadUrl;
    private String version;
    Activity activity;

    private UpdateService() {

    }

    /**
     * Creates the single instance on the first call.
     */
    public static UpdateService getInstance() {
        if (updateService == null) {
            updateService = new UpdateService();
        }
        return updateService;
    }

    public void startDownload(Activity activity, String downloadUrl, String version) {
        // Removes the receiver of an earlier unfinished download so that only one listens, and the
        // stored version matches the file it expects.
        if (onComplete != null) {
            activity.getApplicationContext().unregisterReceiver(onComplete);
        }
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.version = version;
        onComplete = new DownloadComplete();
        IntentFilter downIntentFile = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        activity.getApplicationContext().registerReceiver(onComplete, downIntentFile);
        Thread thread = new Thread(this);
        thread.start();
    }

    @Override
    public void run() {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Makes sure the Downloads folder exists before DownloadManager writes into it.
        path.mkdirs();
        Uri nowuri = Uri.parse(downloadUrl);
        DownloadManager.Request req = new DownloadManager.Request(nowuri);
        // With version 2.1 the file lands at Downloads/FSYT2.1.apk, the same name the receiver
        // builds.
        req.setAllowedOverRoaming(false)
                .setDescription("FSYT" + version + ".apk")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "FSYT" + version + ".apk");
        DownloadManager dwn = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        curdwnId = dwn.enqueue(req);
    }

    private class DownloadComplete extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Long dwnId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            // Completions of other downloads are ignored, and the receiver stays registered.
            if (dwnId == curdwnId) {
                // Unregistering and clearing onComplete leaves a later startDownload nothing to
                // remove.
                activity.getApplicationContext().unregisterReceiver(this);
                onComplete = null;
                File installFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "//FSYT" + version + ".apk");
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setAction(Intent.ACTION_VIEW);
                intent1.setDataAndType(Uri.fromFile(installFile), "application/vnd.android.package-archive");
                context.startActivity(intent1);
                // Under forced update, the download dialog is replaced by an install dialog for
                // the same file.
                if (Constants.switchForceUpdate) {
                    DialogShow.updateDialog.dismiss();
                    DialogShow.updateDialog = null;
                    UpdateUtil.showInstallDialog(activity, installFile, version);
                }
            }
        }
    }
}
