package com.dravovel.xlyt.module.shortAudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.module.mine.favorite.FavouriteShortAudioFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** B6: a short audio kept among the favourites opens with its quiz; the answer chosen is checked by the server. */
@RunWith(RobolectricTestRunner.class)
public class ShortAudioQuizTest extends MainHost {
    /** A tap on the sheet; the sheet's buttons take one tap per frame, so the frame passes. */
    private static void click(View sheet, int id) {
        tap(sheet.findViewById(id));
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The user keeps the short audio 1001 among their favourites, and opens it from there on the mine tab. */
    private static Activity keptShortAudio(String uid) throws Exception {
        post("/favourite/add", "appUserId=" + uid + "&resourceType=shortAudio&resourceId=1001");
        Activity main = mine();
        tap(main, R.id.ll_my_favourite);
        Activity favs = opened("MyFavouriteActivity");
        FavouriteShortAudioFragment kept = null;
        for (Fragment f : ((FragmentActivity) favs).getSupportFragmentManager().getFragments())
            if (f instanceof FavouriteShortAudioFragment) kept = (FavouriteShortAudioFragment) f;
        ListView shorts = kept.getView().findViewById(R.id.list_view);
        await(() -> shorts.getAdapter().getCount() == 1);
        tap(shownRow(shorts, "一分钟说交通"));
        return opened("ShortAudioActivity");
    }

    /** The quiz sheet, opened from the page's 答 button once the page shows it, with the seed's question. */
    private static View quizSheet(Activity audio) throws Exception {
        await(() -> audio.findViewById(R.id.answer_txt).getVisibility() == View.VISIBLE);
        tap(audio, R.id.answer_txt);
        View sheet = ((FragmentActivity) audio).getSupportFragmentManager().findFragmentByTag("AnswerFragment").getView();
        await(() -> "新开通的地铁线设了多少座车站？".equals(text(sheet, R.id.answer_question_tv)));
        return sheet;
    }

    @Test
    public void theQuizNeedsAChoiceThenTheServerChecksIt() throws Exception {
        String uid = storedUser("13600000061", "Quiz");
        post("/interactive/commentsMultiMediaReply", "userId=" + uid + "&correlateId=1001&type=34&content=" + java.net.URLEncoder.encode("好题", "UTF-8"));
        Activity audio = keptShortAudio(uid);
        await(() -> "1".equals(text(audio, R.id.tv_comment_num))); // its comments counted
        await(() -> "答".equals(text(audio, R.id.answer_txt)));
        View sheet = quizSheet(audio);
        assertEquals("十五座", text(sheet, R.id.C_answer_tv));

        click(sheet, R.id.answer_submit_btn);
        assertEquals("请选择一个答案", ShadowToast.getTextOfLatestToast());
        click(sheet, R.id.answer_C_ll);
        click(sheet, R.id.answer_submit_btn);
        await(() -> "恭喜你，答对了！".equals(text(sheet, R.id.success_congratulations_tv)));
        assertEquals(View.GONE, sheet.findViewById(R.id.answer_submit_btn).getVisibility());
        // the server kept the choice: the question asked again comes back answered, and the page says so once closed
        assertTrue(post("/shortAudio/questionInfo", "appUserId=" + uid + "&id=1001").contains("\"choseOption\":\"2\""));
        click(sheet, R.id.answer_close_iv);
        assertEquals("已答", text(audio, R.id.answer_txt));
    }

    @Test
    public void anAnswerToAQuestionSinceReplacedLeavesTheQuizOpen() throws Exception {
        restart(); // the seed's quiz, unanswered
        String uid = storedUser("13600000063", "Late");
        Activity audio = keptShortAudio(uid);
        View sheet = quizSheet(audio);

        // meanwhile the program's editors put another question in its place: the server refuses the answer, naming none
        com.google.gson.JsonObject question = null;
        for (com.google.gson.JsonElement a : server.seed().getAsJsonObject("b").getAsJsonArray("shortAudios"))
            if ("1001".equals(a.getAsJsonObject().get("id").getAsString())) question = a.getAsJsonObject().getAsJsonObject("question");
        question.addProperty("id", question.get("id").getAsString() + "0");
        click(sheet, R.id.answer_C_ll);
        click(sheet, R.id.answer_submit_btn);
        settle(1500);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.answer_submit_btn).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.answer_prompt_tv).getVisibility());
        restart(); // the seed's question again, for the other cases
    }

    @Test
    public void aQuizClosedBeforeItsAnswerComesBackLeavesThePageOpen() throws Exception {
        restart(); // the seed's quiz, unanswered
        String uid = storedUser("13600000064", "Quick");
        Activity audio = keptShortAudio(uid);
        View sheet = quizSheet(audio);
        click(sheet, R.id.answer_C_ll);
        // submitted, and closed at once (the frame between the two taps passes), before the server's answer is back
        sheet.findViewById(R.id.answer_submit_btn).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        sheet.findViewById(R.id.answer_close_iv).performClick();
        settle(1500);
        assertTrue(((FragmentActivity) audio).getSupportFragmentManager().findFragmentByTag("AnswerFragment") == null);
        assertTrue(post("/shortAudio/questionInfo", "appUserId=" + uid + "&id=1001").contains("\"choseOption\":\"2\""));
        assertEquals(View.VISIBLE, audio.findViewById(R.id.answer_txt).getVisibility());
    }

    /** A finger drawn 160 dp up the screen from near the view's bottom, then let go. */
    private static void dragUp(View view) {
        float from = view.getHeight() * 0.9f, to = from - 160 * view.getResources().getDisplayMetrics().density;
        long down = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, from, 0));
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            view.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, view.getWidth() / 2f, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, view.getWidth() / 2f, to, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void pullingUpAddsTheNextCommentsBelowTheFirst() throws Exception {
        restart(); // without the other test's comment
        String uid = storedUser("13600000062", "Many");
        for (int i = 1; i <= 21; i++)
            post("/interactive/commentsMultiMediaReply", "userId=" + uid + "&correlateId=1001&type=34&content=c" + i);
        Activity audio = keptShortAudio(uid);
        ListView comments = audio.findViewById(R.id.listView);
        await(() -> comments.getAdapter().getCount() == 20);
        View frame = audio.findViewById(R.id.ptr_frame_layout_short_audio);
        for (int i = 0; i < 200 && comments.canScrollVertically(1); i++) { // down to the 20th's end, as a person swipes
            comments.scrollListBy(comments.getHeight());
            ShadowLooper.idleMainLooper();
        }
        dragUp(frame); // and past its end
        settle(1500);
        assertEquals(21, comments.getAdapter().getCount()); // the 21st below the first 20, which stay
    }
}
