package com.dravovel.xlyt.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.dravovel.xlyt.Api.service.UpdateItem;
import com.dravovel.xlyt.components.service.UpdateService;
import com.dravovel.xlyt.view.DialogShow;

import java.io.File;

/**
 * Compares the running version with the newest published one and offers the download, and
 * offers to install a downloaded package.
 */
public class UpdateUtil {

    /**
     * Shows the update dialog when item names a newer version than curVersion; its confirm starts
     * the download. showLatest tells the user when there is nothing newer; showChecked shows the
     * dialog's "do not remind" box.
     */
    public static void compareToVersion(final Activity activity, String curVersion, boolean showLatest, boolean showChecked, final UpdateItem item) {
        if (item == null || TextUtils.isEmpty(item.getVersion()) || compare(item.getVersion(), curVersion) <= 0) {
            if (showLatest) {
                Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        DialogShow.updateDialog(activity, true, showChecked, item.getVersion(), new DialogShow.ICheckedCallBack() {
            @Override
            public void OnCheckedCallBackDispath(boolean isConfirm, boolean checked) {
                if (isConfirm && !TextUtils.isEmpty(item.getUrl())) {
                    UpdateService.getInstance().startDownload(activity, item.getUrl(), item.getVersion());
                }
            }
        });
    }

    /** Offers to install the downloaded package of the version. */
    public static void showInstallDialog(final Activity activity, final File installFile, String version) {
        DialogShow.updateDialog(activity, false, false, version, new DialogShow.ICheckedCallBack() {
            @Override
            public void OnCheckedCallBackDispath(boolean isConfirm, boolean checked) {
                if (isConfirm) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(installFile), "application/vnd.android.package-archive");
                    activity.startActivity(intent);
                }
            }
        });
    }

    /** Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); null counts as 0. */
    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = part(x, i) - part(y, i);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        String digits = parts[i].replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
