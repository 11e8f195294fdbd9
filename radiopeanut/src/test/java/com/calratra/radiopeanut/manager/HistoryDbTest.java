/*
 * Each test starts logged in as user "7", and the history managers tag and filter rows by whoever
 * LoginManager holds at the time. Switching the login between calls is therefore how the tests
 * check who sees which rows. The music test covers insert, progress update, re-insert, per-user
 * visibility, delete and per-user clearing of music and video rows. The radio test covers lookup
 * by type and an insert while logged out.
 */
package com.calratra.radiopeanut.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.calratra.radiopeanut.mvp.modle.LoginInfo;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.modle.info.detail.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import com.calratra.radiopeanut.base.BaseApp;

/** The play and radio history (greenDAO tables MUSIC and RADIO_INFO) as the history screens use it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class HistoryDbTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        login("7");
    }

    @After
    public void tearDown() {
        // The DaoManager connection is closed after every test, whatever the test left behind.
        DaoManager.getInstance().closeConnection();
    }

    /**
     * The given id becomes the user id, and the session id is derived from it, so "7" gives "s7".
     */
    private static void login(String id) {
        LoginInfo info = new LoginInfo();
        info.user = new User();
        info.user.userid = id;
        info.user.sessionid = "s" + id;
        LoginManager.getInstance().login(info);
    }

    /**
     * The album number goes into contentid and is also used to build albumName. Progress starts at
     * "0%".
     */
    private static Music music(long id, int album, String title) {
        Music m = new Music();
        m.id = id;
        m.contentid = album;
        m.title = title;
        m.albumName = "album" + album;
        m.type = 4;
        m.persent = "0%";
        return m;
    }

    @Test
    public void playHistoryIsKeptPerUserAndKeepsTheStoredProgress() {
        DbMusicManager db = new DbMusicManager(context);
        assertTrue(db.insertMusicModel(music(1, 10, "one")));
        assertTrue(db.insertMusicModel(music(2, 10, "two")));

        Music stored = db.queryData(1, 10);
        stored.setPersent("42.00%");
        db.updateMusicModel(stored);
        // playing the same audio again updates the row (false = not new) and keeps the progress
        Music again = music(1, 10, "one again");
        // Here the re-inserted object carries "0%", yet the stored "42.00%" survives while the
        // title changes.
        assertFalse(db.insertMusicModel(again));
        Music row = db.queryData(1, 10);
        assertEquals("one again", row.title);
        assertEquals("42.00%", row.getPersent());
        // Album 10 still holds only two rows, so re-inserting id 1 added no third row.
        assertEquals(2, db.queryListData(10).size());

        // another user sees none of it
        login("8");
        // A row owned by another user comes back as null rather than raising an error.
        assertNull(db.queryData(1, 10));
        assertTrue(db.queryListData("8").isEmpty());

        login("7");
        assertTrue(db.deleteMusicModel(db.queryData(2, 10)));
        List<Music> left = db.queryListData("7");
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).id);

        // clearing one user's history leaves the other user's
        login("8");
        assertTrue(db.insertMusicModel(music(3, 11, "theirs")));
        login("7");
        // This is called while "7" is logged in; user "8"'s row in album 11 must survive.
        db.deleteHistoryByUserId("7");
        assertTrue(db.queryListData("7").isEmpty());
        assertEquals(1, db.queryListData("8").size());

        // and so does clearing the video history
        DbVideoManager videos = new DbVideoManager(context);
        Video mine = new Video();
        mine.id = 20;
        assertTrue(videos.insertVideoModel(mine));
        login("8");
        Video theirs = new Video();
        theirs.id = 21;
        assertTrue(videos.insertVideoModel(theirs));
        // This runs while "8" is logged in, so clearing follows the user id argument, not the
        // current login.
        videos.deleteHistoryByUserId("7");
        assertTrue(videos.queryListData1("7").isEmpty());
        assertEquals(1, videos.queryListData1("8").size());
    }

    @Test
    public void radioHistoryNeedsLoginAndIsQueriedByType() {
        DbRadioManager db = new DbRadioManager(context);
        RadioInfo fm = new RadioInfo();
        fm.id = 5;
        fm.type = 3;
        fm.name = "FM 98.5";
        assertTrue(db.insertRadioModel(fm));
        RadioInfo stored = db.queryData(3, 5);
        assertEquals("FM 98.5", stored.name);
        // The manager stamps the logged-in user's id onto the row on insert; the test never sets
        // userId itself.
        assertEquals("7", stored.userId);
        assertEquals(1, db.queryHistoryforType(3).size());
        assertTrue(db.queryHistoryforType(2).isEmpty());

        LoginManager.getInstance().logout();
        RadioInfo other = new RadioInfo();
        other.id = 6;
        other.type = 3;
        // With nobody logged in the insert is refused, but listAllHistory still returns the
        // earlier row.
        assertFalse(db.insertRadioModel(other));
        assertEquals(1, db.listAllHistory().size());
        assertTrue(db.deleteHistoryModel(stored));
        assertTrue(db.listAllHistory().isEmpty());
    }
}
