/*
 * Stores three waiting tasks through the singleton helper, then checks that a task's state alone
 * decides whether it is read back as queued or completed, and that a deleted task can no longer be
 * found.
 */
package com.dravovel.xlyt.components.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download queue kept by DownloadDBHelpler in the afinal database. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDBHelplerTest {

    /**
     * Builds a task in the waiting state whose play URL is made from its id, so every task starts
     * out counted among the queued ones.
     */
    private static DownloadTask task(String songId, String name) {
        DownloadTask task = new DownloadTask();
        task.setSongId(songId);
        task.setName(name);
        task.setPlayUrl("http://127.0.0.1/" + songId + ".mp3");
        task.setState(DownConstants.WAITING);
        return task;
    }

    @Test
    public void queueAndCompletedTasksFollowTheirState() {
        DownloadDBHelpler db = DownloadDBHelpler.getInstance(RuntimeEnvironment.getApplication());
        db.insert(task("s1", "One"));
        // An id containing an apostrophe is stored here and then looked up by that exact id on the
        // next step.
        db.insert(task("s'2", "Two"));
        db.insert(task("s3", "Three"));

        DownloadTask two = db.getTask("s'2");
        assertEquals("Two", two.getName());
        two.setState(DownConstants.COMPLETE);
        two.setTotalSize(2048);
        two.setProgressSize(2048);
        db.update(two);

        // After the update, one task is complete and two stay waiting: three were inserted and one
        // was moved.
        assertEquals(1, db.getCompleteTasks().size());
        assertEquals(2048, db.getCompleteTasks().get(0).getTotalSize());
        assertEquals(2, db.getQueueTasks().size());

        db.delete(db.getTask("s1"));
        assertNull(db.getTask("s1"));
        assertEquals(2, db.getAllTasks().size());
    }
}
