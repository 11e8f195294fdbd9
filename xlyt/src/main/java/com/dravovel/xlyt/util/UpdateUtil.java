/*
 * Decides whether to offer an update and connects the dialog's answer to an action.
 * compareToVersion returns early when the published version is missing, is not newer by compare,
 * or, on an automatic check, equals the stored ignoreVersion; it toasts first if showLatest is
 * set. Otherwise, confirming starts UpdateService's download, and declining with the box ticked
 * records the version to skip. showInstallDialog hands a finished package file to the system
 * installer.
 */
package com.dravovel.xlyt.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dravovel.xlyt.Api.service.UpdateItem;
import com.dravovel.xlyt.components.service.UpdateService;
import com.dravovel.xlyt.view.DialogShow;

import java.io.File;

/**
 * The app-update check: compares the installed version with the published one, offers the
 * download, and offers to install a finished download.
 */
public class UpdateUtil {

    /**
     * Offers the update when the published version is newer. showLatest toasts when there is
     * none; manual (the settings screen's check) also offers a version the user chose not to be
     * reminded of, which the automatic check at start skips.
     */
    public static void compareToVersion(final Activity activity, String localVersion, boolean showLatest, boolean manual, final UpdateItem item) {
        // The checks run in order, so item and its version are known non-null before compare and
        // equals use them.
        if (item == null || item.getVersion() == null || compare(item.getVersion(), localVersion) <= 0
                || (!manual && item.getVersion().equals(SharePreferenceDataUtil.getSharedStringData(activity, "ignoreVersion")))) {
            if (showLatest) {
                Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        DialogShow.updateDialog(activity, true, !manual, item.getVersion(), new DialogShow.ICheckedCallBack() {
            @Override
            public void OnCheckedCallBackDispath(boolean isConfirm, boolean checked) {
                // Confirming always downloads; the ticked box matters only when the user declines.
                if (isConfirm) {
                    UpdateService.getInstance().startDownload(activity, item.getDownloadUrl(), item.getVersion());
                } else if (checked) {
                    // Only an exact match is skipped, so a later published version is offered
                    // again.
                    SharePreferenceDataUtil.setSharedStringData(activity, "ignoreVersion", item.getVersion());
                }
            }
        });
    }

    /** Offers to install the downloaded package of the given version. */
    public static void showInstallDialog(final Activity activity, final File installFile, String version) {
        DialogShow.updateDialog(activity, false, false, version, new DialogShow.ICheckedCallBack() {
            @Override
            public void OnCheckedCallBackDispath(boolean isConfirm, boolean checked) {
                if (isConfirm) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK lets the installer open as its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A file URI with the package MIME type asks the system to install the
                    // download.
                    intent.setDataAndType(Uri.fromFile(installFile), "application/vnd.android.package-archive");
                    activity.startActivity(intent);
                }
            }
        });
    }

    /** Compares dotted versions part by part as numbers ("3.10" is newer than "3.9"). */
    static int compare(String a, String b) {
        // A missing local version counts as older than any published one.
        if (b == null) {
            return 1;
        }
        String[] x = a.split("\\."), y = b.split("\\.");
        // Runs to the longer part list and pads the shorter one with 0. So 3.1 against 3.1.0 is
        // equal, and 3.10 against 3.9 compares 10 with 9 and returns 1.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            // Drops non-digits, so 2-beta reads as 2 and 1a2 as 12. A part with no digits fails
            // parseInt and counts as 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
