/*
 * Follows the update check from settings through the about page. With the seed's published version
 * the check says the app is current. After the seed is raised it shows the update dialog, and
 * confirming starts a DownloadManager request. A faked download-complete broadcast with that
 * request's id makes the app start an install Intent for the downloaded package.
 */
package com.dravovel.xlyt.module.mine.setting.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.view.DialogShow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** B23 about and update: the check compares the installed version with the published one; a newer one downloads and is offered for install. */
@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest extends MainHost {
    @Test
    public void aNewerPublishedVersionDownloadsAndIsOfferedForInstall() throws Exception {
        DialogShow.updateDialog = null; // a static of the process: another test's prompt is not this one
        Activity main = mineTab();
        tap(main, R.id.iv_setting);
        Activity settings = opened("AppSetActivity");
        // withText finds the view by its label, which proves the label a person reads belongs to
        // the row the test taps.
        assertEquals(R.id.app_set_about, withText(settings.getWindow().getDecorView(), "关于我们").getId()); // the words a person taps
        tap(settings, R.id.app_set_about);
        Activity about = opened("AboutMeActivity");
        assertEquals(R.id.about_index_1, withText(about.getWindow().getDecorView(), "检查更新").getId());
        assertEquals("花生FM V3.4.6", ((TextView) about.findViewById(R.id.s_ver)).getText().toString());
        tap(about, R.id.about_index_1);
        // The installed version shown on the page is 3.4.6, against the published 1.0.0, so the
        // check reports the app is up to date.
        await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast())); // the server publishes 1.0.0

        // The dialog is expected, so the check must compare version parts as numbers: in the
        // second part 10 > 4. A plain string comparison would put 3.10.0 below 3.4.6.
        server.seed().getAsJsonObject("a").getAsJsonObject("version").addProperty("version", "3.10.0"); // the operator publishes a newer one
        tap(about, R.id.about_index_1);
        await(() -> DialogShow.updateDialog != null && DialogShow.updateDialog.isShowing());
        assertEquals("发现花生FM3.10.0版本，现在升级版本？",
                ((TextView) DialogShow.updateDialog.findViewById(R.id.message)).getText().toString());
        tap(DialogShow.updateDialog.findViewById(R.id.positive_text));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE));
        await(() -> downloads.getRequestCount() == 1);
        // The shadow's request ids are not assumed to start at 0. The loop scans up from 0, and
        // with exactly one request, the first id found is that request.
        long id = 0;
        while (downloads.getRequest(id) == null) id++;
        assertEquals(server.url() + "/page/business", shadowOf(downloads.getRequest(id)).getUri().toString());

        // The broadcast carries the id of the request just found, as the system would send it.
        // Idling the main looper lets the receiver run before the started activity is read.
        about.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name is built from the published version, 3.10.0.
        assertEquals("FSYT3.10.0.apk", install.getData().getLastPathSegment());
    }
}
