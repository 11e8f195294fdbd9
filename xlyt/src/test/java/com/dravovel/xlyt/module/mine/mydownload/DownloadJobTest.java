/*
 * Runs a download through the app's own queue. The test empties the download table, picks one
 * track on an album's download page, and waits until its task in DownloadDBHelpler is COMPLETE. It
 * then checks the file against the task's size and reads the downloads screen's completed tab. The
 * table is a singleton kept for the whole JVM, so the expected row count is read from it rather
 * than fixed.
 */
package com.dravovel.xlyt.module.mine.mydownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.classify.AlbumsTest;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.components.download.DownConstants;
import com.dravovel.xlyt.components.download.DownloadDBHelpler;
import com.dravovel.xlyt.components.download.DownloadTask;
import com.dravovel.xlyt.util.FileUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * B21: a track chosen on an album's download page is queued, fetched from the local server and listed under "downloaded" in
 * the top bar's downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest extends MainHost {
    @Test
    public void aChosenTrackIsDownloadedAndListed() throws Exception {
        // the download table outlives a test in this JVM: start from an empty one, as a fresh install does
        DownloadDBHelpler db = DownloadDBHelpler.getInstance(RuntimeEnvironment.getApplication());
        // Deletes every task left by earlier tests, so the only task that can complete here is the
        // one chosen below.
        for (DownloadTask left : db.getAllTasks()) db.delete(left);
        Activity main = main();
        Activity album = AlbumsTest.album(main, 1, "有声书");
        tap(AlbumsTest.download(album));
        Activity choose = opened("AlbumDownloadActivity");
        ListView tracks = (ListView) choose.findViewById(R.id.album_download_list);
        // Tapping the row's status icon selects the track; the download button then queues what is
        // selected.
        tap(shownRow(tracks, "第一集 老码头").findViewById(R.id.album_download_item_status));
        tap(choose, R.id.album_download_download);

        // The task is keyed by track id 4011; the wait holds until its state is COMPLETE, not
        // merely started.
        await(() -> db.getTask("4011") != null && db.getTask("4011").getState() == DownConstants.COMPLETE);
        File file = new File(FileUtils.getTaskPath(db.getTask("4011")));
        // 44 + 4000 × 610 = 2,440,044 bytes must have reached the file.
        assertEquals(44 + 4000 * 610, file.length()); // the track's 610 seconds as the server sends them
        // The total size the task recorded must equal the bytes actually written.
        assertEquals(file.length(), db.getTask("4011").getTotalSize());
        // Read after the download, so the count includes the new track.
        int complete = db.getCompleteTasks().size();

        tap(main, R.id.img_download);
        Activity downloads = opened("MyDownloadActivity");
        DownloadCompleteFragment done = null;
        for (Fragment f : ((FragmentActivity) downloads).getSupportFragmentManager().getFragments()) {
            if (f instanceof DownloadCompleteFragment) done = (DownloadCompleteFragment) f;
        }
        ListView list = done.getView().findViewById(R.id.listView);
        // The list carries a header, so its adapter is a HeaderViewListAdapter; the wrapped
        // adapter counts only the downloaded tracks.
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        assertEquals(complete, rows.getWrappedAdapter().getCount());
        boolean listed = false;
        for (int i = 0; i < complete; i++) {
            // The flag is OR-ed over all rows, so the track may sit at any position.
            listed |= "第一集 老码头".equals(((TextView) rows.getWrappedAdapter().getView(i, null, list).findViewById(R.id.name_txt)).getText().toString());
        }
        assertTrue(listed);
        // the track's row, once its logo is drawn, shows its words in the window
        pictured((ImageView) shownRow(list, "第一集 老码头").findViewById(R.id.img), R.drawable.default_play);
        View row = shownRow(list, "第一集 老码头");
        for (int words : new int[]{R.id.name_txt, R.id.album_txt, R.id.size_txt}) assertTrue(seenWhole(row.findViewById(words)));
        // Position 0 of the wrapping adapter is the header, whose count line reads "共" + N + "首"
        // for N completed tracks.
        assertEquals("共" + complete + "首", ((TextView) rows.getView(0, null, list).findViewById(R.id.count_txt)).getText().toString());
    }
}
