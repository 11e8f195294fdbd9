/*
 * Shows an expert's profile for editing. Name, avatar, intro and detail text arrive as intent
 * extras, are copied into fields, and are then shown in the bound views. Tapping the save view
 * sends the edited detail and intro text, together with the expert id, through QAApi, and toasts
 * the description that comes back.
 */
package com.dravovel.xlyt.module.qa.expert;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.qa.QAApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;

public class QAExpertEditActivity extends AppActivity implements View.OnClickListener {
    @Bind(R.id.name_txt)
    TextView nameTxt;
    @Bind(R.id.intro_edt)
    EditText introEdt;
    @Bind(R.id.info_edt)
    EditText infoEdt;
    @Bind(R.id.num_txt)
    TextView numTxt;
    @Bind(R.id.save_txt)
    TextView saveTxt;
    @Bind(R.id.head_img)
    ImageView headImg;
    private String name;
    private String intro;
    private String detail;
    private String icon;
    private String expertId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qa_expert_edit);
        // Views must be bound before initData and initView run, since both touch bound views;
        // initData must also run first so that initView has the intent values to display.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initView() {
        initHeader("个人资料");
        nameTxt.setText(name);
        introEdt.setText(intro);
        infoEdt.setText(detail);
        YPic.with(this).into(headImg).shape(YPic.Shape.CIRCLE).
                placeHolder(R.drawable.shape_corner_round_gray).load(icon);
        saveTxt.setOnClickListener(this);
    }

    private void initData() {
        // getStringExtra returns null for an absent extra, so any missing value leaves its field
        // null, and the matching view shows empty text.
        name = getIntent().getStringExtra("tvAnchorName");
        icon = getIntent().getStringExtra("icon");
        intro = getIntent().getStringExtra("intro");
        detail = getIntent().getStringExtra("detail");
        expertId = getIntent().getStringExtra("expertId");
        // The detail input, the counter view and the limit of 200 go to
        // StringUtils.showRemainsLength. This only works here because bind has already run in
        // onCreate.
        StringUtils.showRemainsLength(infoEdt, numTxt, 200, 0);
    }

    private void updateExpertInfo() {
        // The name and icon are not sent. Only the current detail text, the expert id from the
        // intent and the intro text go to the server, in that argument order.
        new QAApi().updateExpertInfo(this, infoEdt.getText().toString(), expertId,
                introEdt.getText().toString(), new CallBack<BaseBean>(this) {
                    @Override
                    public void onNull() {
                        super.onNull();
                    }

                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);
                        // On success the server's description is shown as a short toast; the
                        // edited fields stay as they are.
                        YToast.shortToast(QAExpertEditActivity.this, result.getDes());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Matches by identity against the bound save view, which is the only view registered with
        // this listener in initView.
        if (v == saveTxt) {
            updateExpertInfo();
        }
    }
}
