package com.dravovel.xlyt.module.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.module.qa.main.QAMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A listener asks an expert a paid question: with no balance the pay sheet offers only the outside payments, and the
 * payment stand-in leaves the question unpaid, so it is not sent to the expert.
 */
@RunWith(RobolectricTestRunner.class)
public class QAQuestionActivityTest extends MainHost {
    @Test
    public void aPaidQuestionStaysUnsentWhileUnpaid() throws Exception {
        String me = storedUser("13900007001");
        // the 问答 tab's question form, where the listener chooses 陈律师 (901) to answer
        Activity main = tab("7,9,6,1", "问答");
        tap(page(main, QAMainFragment.class).findViewById(R.id.ask_btn));
        Activity ask = next(main);
        tap(ask, R.id.not_choose_layout);
        ListView experts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.expert_listView);
        await(() -> shownRow(experts, "陈律师") != null);
        tap(shownRow(experts, "陈律师").findViewById(R.id.checkbox));
        assertEquals("陈律师", ((TextView) ask.findViewById(R.id.expert_name_txt)).getText().toString());
        tap(ask, R.id.ask_btn);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        tap(ask, R.id.question_layout);
        await(() -> ask.findViewById(R.id.reply_edittext) != null);
        type(ask, R.id.reply_edittext, "租房押金不退怎么办？");
        tap(ask, R.id.reply_publish);
        await(() -> "租房押金不退怎么办？".equals(((TextView) ask.findViewById(R.id.input_txt)).getText().toString()));

        tap(ask, R.id.ask_btn);
        await(() -> ask.getFragmentManager().findFragmentByTag("QA") != null
                && ((DialogFragment) ask.getFragmentManager().findFragmentByTag("QA")).getDialog() != null);
        Dialog pay = ((DialogFragment) ask.getFragmentManager().findFragmentByTag("QA")).getDialog();
        assertFalse(pay.findViewById(R.id.balance_rad).isEnabled());
        assertTrue(((RadioButton) pay.findViewById(R.id.alipay_rad)).isChecked());
        assertEquals("支付宝支付", ((RadioButton) pay.findViewById(R.id.alipay_rad)).getText().toString());
        tap(pay.findViewById(R.id.submit_btn));
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(0, json("/qaserver/userQuestionList", "userId", me).getAsJsonArray("con").size());
    }

    /** A free answer is watched as a free one, from the 问答 list and from its expert's page; the server records both. */
    @Test
    public void aFreeAnswerIsWatchedAsFree() throws Exception {
        String me = storedUser("13900007002");
        Activity main = tab("7,9,6,1", "问答");
        ListView answers = page(main, QAMainFragment.class).findViewById(R.id.listView);
        await(() -> shownRow(answers, "网购的东西七天内能无理由退货吗？") != null);
        assertEquals("限时免费围观", ((TextView) shownRow(answers, "网购的东西七天内能无理由退货吗？").findViewById(R.id.voice_price_txt)).getText().toString());
        tap(shownRow(answers, "网购的东西七天内能无理由退货吗？").findViewById(R.id.see_answer_voice_layout));
        await(() -> json("/qaserver/userWatchList", "userId", me).toString().contains("9104"));

        // 陈律师's page, from his picture on the row
        tap(shownRow(answers, "网购的东西七天内能无理由退货吗？").findViewById(R.id.head_img));
        Activity expert = next(main);
        ListView his = expert.findViewById(R.id.listView);
        await(() -> shownRow(his, "邻居装修太吵可以投诉吗？") != null);
        tap(shownRow(his, "邻居装修太吵可以投诉吗？").findViewById(R.id.see_answer_voice_layout));
        await(() -> json("/qaserver/userWatchList", "userId", me).toString().contains("9105"));
    }
}
