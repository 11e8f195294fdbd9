package com.dravovel.xlyt.module.qa.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 陈律师 (expert 901) signs in: the main screen's service button opens his own expert page, where his picture opens
 * the edit page; the introduction he saves is on his page when he opens it again, over the questions still open for him.
 * Another expert's page does not.
 */
@RunWith(RobolectricTestRunner.class)
public class QAExpertMainActivityTest extends MainHost {
    @Test
    public void theExpertEditsHisIntroductionFromHisOwnPage() throws Exception {
        storedUser("13700000901"); // the phone the seed's staff list gives expert 901
        System.setProperty("xlyt.menu", "7,9,6,1"); // a menu with the 问答 tab, whose search bar holds 客服
        Activity main = mine(); // the mine tab reads who he is
        tab(main, "问答");

        tap(main, R.id.tv_service);
        Intent own = shadowOf(main).getNextStartedActivity();
        assertEquals(QAExpertMainActivity.class.getName(), own.getComponent().getClassName());
        QAExpertMainActivity page = Robolectric.buildActivity(QAExpertMainActivity.class, own).setup().get();
        await(() -> page.findViewById(R.id.intro_txt) != null
                && "执业十年的律师".equals(((TextView) page.findViewById(R.id.intro_txt)).getText().toString()));

        // someone else's page: his picture there opens nothing
        QAExpertMainActivity other = Robolectric.buildActivity(QAExpertMainActivity.class,
                new Intent().putExtra("expertId", "902")).setup().get();
        await(() -> other.findViewById(R.id.intro_txt) != null
                && "全科医生".equals(((TextView) other.findViewById(R.id.intro_txt)).getText().toString()));
        tap(other, R.id.expert_head_img);
        assertNull(shadowOf(other).getNextStartedActivity());

        tap(page, R.id.expert_head_img);
        QAExpertEditActivity edit = Robolectric.buildActivity(QAExpertEditActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("执业十年的律师", ((EditText) edit.findViewById(R.id.intro_edt)).getText().toString());
        type(edit, R.id.intro_edt, "婚姻家事与租房纠纷");
        type(edit, R.id.info_edt, "周一至周五晚上在线");
        tap(edit, R.id.save_txt);
        await(() -> ShadowToast.showedToast("保存成功")); // the pages' late list answers may toast after it

        Activity again = Robolectric.buildActivity(QAExpertMainActivity.class, own).setup().get();
        await(() -> again.findViewById(R.id.intro_txt) != null
                && "婚姻家事与租房纠纷".equals(((TextView) again.findViewById(R.id.intro_txt)).getText().toString()));
        assertEquals("周一至周五晚上在线", ((jaydenxiao.com.expandabletextview.ExpandableTextView) again.findViewById(R.id.expert_detail_txt)).getText().toString());

        // his questions waiting for an answer: the one whose time to answer ran out is no longer listed
        ListView pending = again.findViewById(R.id.listView);
        await(() -> shownRow(pending, "离婚后孩子归谁抚养？") != null);
        assertNull(shownRow(pending, "加班费没有发怎么办？"));
    }
}
