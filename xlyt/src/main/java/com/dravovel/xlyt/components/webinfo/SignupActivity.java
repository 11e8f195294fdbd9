/*
 * Validates a name and phone locally, then sends them with the event id and the user's id; the
 * phone field is prefilled from the current user. On success it shows the server's message, posts
 * the shared RedPointEvent and closes. On error it shows the message and keeps the form open.
 */
package com.dravovel.xlyt.components.webinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dravovel.xlyt.Api.activity.ActivityApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.mine.RedPointEvent;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;

import org.greenrobot.eventbus.EventBus;

/**
 * Signing up for an event (extra eventId): name and phone, then the sign-up request; a success is posted as a
 * RedPointEvent with signUpSuccess, which the open event page shows.
 */
public class SignupActivity extends AppActivity {

    private EditText etName;
    private EditText etPhone;
    private String eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        initHeader("我要报名");
        eventId = getIntent().getStringExtra("eventId");
        etName = (EditText) findViewById(R.id.signup_name);
        etPhone = (EditText) findViewById(R.id.signup_phone);
        // getUser never returns null and gives a guest while logged out, so this line works
        // without a login.
        etPhone.setText(UserInfo.getUser().getPhone());
        findViewById(R.id.signup_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.signup_submit) return;
        // Trimmed first, so a name made only of spaces is refused as empty.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            YToast.shortToast(this, "请输入姓名");
            return;
        }
        // Exactly 11 digits beginning with 1: "12345678901" passes, while "+8612345678901" or a
        // 10-digit number is refused.
        if (!phone.matches("1\\d{10}")) {
            YToast.shortToast(this, "请输入正确的手机号");
            return;
        }
        new ActivityApi().signUp(this, eventId, UserInfo.getUser().getId(), name, phone, new CallBack<BaseBean>(this) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                YToast.shortToast(SignupActivity.this, result.getDes());
                RedPointEvent done = RedPointEvent.getInstance();
                // The instance is shared, so the flag is raised only for this post and lowered
                // right after. Subscribers delivered on the posting thread see it true, and later
                // posts of the same instance don't carry it.
                done.setSignUpSuccess(true);
                EventBus.getDefault().post(done);
                done.setSignUpSuccess(false);
                finish();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                YToast.shortToast(SignupActivity.this, result.getDes());
            }
        });
    }
}
