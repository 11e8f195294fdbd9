/*
 * First screen of the password flow: it takes an 11-character phone number and opens
 * FindPasswordStep2Activity with that number and the incoming PwdType extra. For PwdType
 * TYPE_NEW_PWD it goes straight on. For any other type it first calls UserApi.getRegisterStatus
 * and continues only when the server reports the number as registered.
 */
package com.dravovel.xlyt.module.user.findpassword;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.bean.RegisterStatusBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.view.DialogShow;

public class FindPasswordStep1Activity extends AppActivity implements View.OnClickListener {

    private EditText fp1_phone;
    private TextView fp1_step1_but;
    /**
     * Set only when PwdType is TYPE_NEW_PWD, and it makes onClick skip the registration check.
     * Other types, including TYPE_FORGET_RESET, are still checked.
     */
    private boolean isPayPwd = false;

    @Override
    protected void InitView() {

    }

    @Override
    protected void LoadFram() {

        setContentView(R.layout.findpassword_layout1);
        if ("TYPE_NEW_PWD".equals(getIntent().getStringExtra("PwdType"))) {
            isPayPwd = true;
            initHeader("新增密码");
        } else {
            initHeader("忘记密码1/3");
        }


        fp1_phone = (EditText) findViewById(R.id.fp1_phone);
        fp1_step1_but = (TextView) findViewById(R.id.fp1_step1_but);

        fp1_step1_but.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fp1_step1_but:
                if (fp1_phone.getText() == null) {
                    DialogShow.showMessage(this, "请输入手机号！");
                    return;
                } else {
                    String phone = fp1_phone.getText().toString();
                    // Only the length is tested, not the characters: "1380000000a" has 11
                    // characters and passes, while an empty field or 10 digits shows the toast.
                    if (StringUtils.isEmpty(phone) || phone.length() != 11) {
                        Toast.makeText(this, "手机号码必须为11位数字", Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        if (isPayPwd) {
                            nextStep();
                        } else {
                            checkPhone();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 验证输入手机号码是否注册
     */
    public void checkPhone() {
        UserApi user = new UserApi();
        user.getRegisterStatus(this, fp1_phone.getText().toString(), new CallBack<RegisterStatusBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
                // An empty response still moves on to step 2, so a missing status never blocks the
                // flow.
                nextStep();
            }

            @Override
            public void onResultOk(RegisterStatusBean result) {
                super.onResultOk(result);
                // A getObject() value of 0 is treated as registered. Any other value shows the
                // not-registered toast and stays on this screen.
                if (result.getObject() == 0) {
                    nextStep();
                } else {
                    YToast.shortToast(FindPasswordStep1Activity.this, "手机号码未注册");
                }
            }
        });

    }

    public void nextStep() {
        Intent intent = new Intent(this, FindPasswordStep2Activity.class);
        intent.putExtra("phone", fp1_phone.getText().toString());
        // PwdType is passed on unchanged so that step 2 can choose its header, SMS type and next
        // screen from it.
        intent.putExtra("PwdType", getIntent().getStringExtra("PwdType"));
        startActivity(intent);
    }

}
