package com.dravovel.xlyt.module.shortAudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.module.mine.favorite.FavouriteShortAudioFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

    @Test
    public void theQuizNeedsAChoiceThenTheServerChecksIt() throws Exception {
        String uid = storedUser("13600000061", "Quiz");
        post("/favourite/add", "appUserId=" + uid + "&resourceType=shortAudio&resourceId=1001");
        post("/interactive/commentsMultiMediaReply", "userId=" + uid + "&correlateId=1001&type=34&content=" + java.net.URLEncoder.encode("好题", "UTF-8"));
        Activity main = mine();
        tap(main, R.id.ll_my_favourite);
        Activity favs = opened("MyFavouriteActivity");
        FavouriteShortAudioFragment kept = null;
        for (Fragment f : ((FragmentActivity) favs).getSupportFragmentManager().getFragments())
            if (f instanceof FavouriteShortAudioFragment) kept = (FavouriteShortAudioFragment) f;
        ListView shorts = kept.getView().findViewById(R.id.list_view);
        await(() -> shorts.getAdapter().getCount() == 1);
        tap(shownRow(shorts, "一分钟说交通"));

        Activity audio = opened("ShortAudioActivity");
        await(() -> "1".equals(text(audio, R.id.tv_comment_num))); // its comments counted
        await(() -> "答".equals(text(audio, R.id.answer_txt)) && audio.findViewById(R.id.answer_txt).getVisibility() == View.VISIBLE);
        tap(audio, R.id.answer_txt);
        View sheet = ((FragmentActivity) audio).getSupportFragmentManager().findFragmentByTag("AnswerFragment").getView();
        await(() -> "新开通的地铁线设了多少座车站？".equals(text(sheet, R.id.answer_question_tv)));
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
}
