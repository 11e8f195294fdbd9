package com.dravovel.xlyt.module.qa.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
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
 * the edit page; the introduction he saves is on his page when he opens it again. Another expert's page does not.
 */
@RunWith(RobolectricTestRunner.class)
public class QAExpertMainActivityTest extends MainHost {
    @Test
    public void theExpertEditsHisIntroductionFromHisOwnPage() throws Exception {
        storedUser("13700000901"); // the phone the seed's staff list gives expert 901
        Activity main = mine(); // the mine tab reads who he is

        main.findViewById(R.id.tv_service).performClick();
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
        other.findViewById(R.id.expert_head_img).performClick();
        assertNull(shadowOf(other).getNextStartedActivity());

        page.findViewById(R.id.expert_head_img).performClick();
        QAExpertEditActivity edit = Robolectric.buildActivity(QAExpertEditActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("执业十年的律师", ((EditText) edit.findViewById(R.id.intro_edt)).getText().toString());
        ((EditText) edit.findViewById(R.id.intro_edt)).setText("婚姻家事与租房纠纷");
        ((EditText) edit.findViewById(R.id.info_edt)).setText("周一至周五晚上在线");
        edit.findViewById(R.id.save_txt).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        Activity again = Robolectric.buildActivity(QAExpertMainActivity.class, own).setup().get();
        await(() -> again.findViewById(R.id.intro_txt) != null
                && "婚姻家事与租房纠纷".equals(((TextView) again.findViewById(R.id.intro_txt)).getText().toString()));
        assertEquals("周一至周五晚上在线", ((jaydenxiao.com.expandabletextview.ExpandableTextView) again.findViewById(R.id.expert_detail_txt)).getText().toString());
    }
}
