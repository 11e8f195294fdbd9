/*
 * Second step: it sends and verifies an SMS code for the phone number passed from step 1, then
 * hands the code to the screen that PwdType selects. LoadFram reads the extras, picks the header
 * and smsType, and builds a 60-second TextViewCounter that locks the resend button while it runs;
 * sendSMS starts a fresh count each time a code is requested. The next button is disabled while
 * sendCheckNum waits and is re-enabled on every outcome. toStep3 forwards the code as verCode to
 * WalletPwdDoubleActivity or as randomCode to FindPasswordStep3Activity. Both the system back key
 * and the header back image go through a confirm dialog before the screen finishes.
 */
package com.dravovel.xlyt.module.user.findpassword;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.TextViewCounter;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.sms.SMSApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.module.wallet.WalletPwdDoubleActivity;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.NetWorkUtil;
import com.dravovel.xlyt.view.DialogShow;

public class FindPasswordStep2Activity extends AppActivity implements View.OnClickListener {

    private TextViewCounter counter;
    private Button fp2_check;
    private TextView fp2_hint;
    private TextView fp2_step2_but;
    private EditText fp2_check_num;
    private String phone;
    private String type;
    /**
     * True for TYPE_NEW_PWD and TYPE_FORGET_RESET; toStep3 uses it to choose between the wallet
     * password screen and step 3.
     */
    private boolean isPayPwd;
    /**
     * The same value goes to both sendSMS and checkSMS, so a code is always checked under the type
     * it was requested with. The default applies to any PwdType other than the two handled in
     * LoadFram.
     */
    private String smsType = "1002";

    @Override
    protected void LoadFram() {

        setContentView(R.layout.findpassword_layout2);

        phone = getIntent().getStringExtra("phone");

        fp2_check = (Button) findViewById(R.id.fp2_check);
        fp2_check.setOnClickListener(this);
        fp2_hint = (TextView) findViewById(R.id.fp2_hint);
        fp2_hint.setText("验证码短信发送至" + phone);
        fp2_check_num = (EditText) findViewById(R.id.fp2_check_num);
        fp2_step2_but = (TextView) findViewById(R.id.fp2_step2_but);
        fp2_step2_but.setOnClickListener(this);

        type = getIntent().getStringExtra("PwdType");
        if ("TYPE_NEW_PWD".equals(type)) {
            initHeader("新增密码");
            isPayPwd = true;
            smsType = "1009";
        } else if ("TYPE_FORGET_RESET".equals(type)) {
            isPayPwd = true;
            initHeader("忘记密码");
            smsType = "1010";
        } else {
            initHeader("忘记密码2/3");
        }

        backImg.setOnClickListener(this);
        // The tag is the class's simple name, which is the same tag onStop passes to onCountStop,
        // so both calls address one counter. 60000L is 60 seconds.
        counter = new TextViewCounter(this, getClass().getSimpleName(), 60000L, new TextViewCounter.CounterListener() {

            @Override
            public void onStart() {
                fp2_check.setClickable(false);
                fp2_check.setBackgroundResource(R.drawable.check_num_bg2);
                fp2_check.setTextColor(getResources().getColor(R.color.c_535353));
            }

            @Override
            public void onCount(long millisUntilFinished) {
                // Whole seconds come from integer division: 45300 ms left shows as 45.
                fp2_check.setText(millisUntilFinished / 1000 + "秒后可重发");
            }

            @Override
            public void onFinish() {
                // Besides restoring the resend button, the end of the count also re-enables the
                // next button.
                fp2_step2_but.setClickable(true);
                fp2_check.setText("重发验证码");
                fp2_check.setBackgroundColor(getResources().getColor(R.color.transparent));
                fp2_check.setTextColor(getResources().getColor(R.color.colorPrimary));
                fp2_check.setClickable(true);
            }
        });
        // LoadFram sends no SMS itself; a request goes out only when fp2_check is tapped.
        counter.startCounterWithTimeLeft();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fp2_check:
                // While offline, no request is sent and no new countdown starts, because sendSMS
                // is the only place that restarts the counter.
                if (!NetWorkUtil.hasNet(FindPasswordStep2Activity.this)) {
                    YToast.shortToast(FindPasswordStep2Activity.this, "网络异常");
                    return;
                }
                sendSMS(smsType, phone);
                break;
            case R.id.fp2_step2_but:
                if (fp2_check_num.getText() == null) {
                    DialogShow.showMessage(this, "请输入验证码！");
                    return;
                } else {
                    String checkNum = fp2_check_num.getText().toString();
                    if (StringUtils.isEmpty(checkNum)) {
                        DialogShow.showMessage(this, "请输入验证码！");
                        return;
                    } else {
                        // The button is disabled before the request so repeated taps cannot send
                        // several checks. Each callback path and toStep3 turn it back on.
                        fp2_step2_but.setClickable(false);
                        sendCheckNum();
                    }
                }

                break;
            case R.id.back_img:
                openExitDialog();
                break;
            default:
                break;
        }

    }

    /**
     * @Description 发送短信
     */
    public void sendSMS(String smsType, String mobilNumber) {
        SMSApi sMSApi = new SMSApi();
        sMSApi.sendSMS(this, smsType, mobilNumber, new CallBack<BaseBean>(this) {
            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                Toast.makeText(FindPasswordStep2Activity.this, result.getDes(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
            }
        });

        // This runs right after sendSMS issues the request, not in a callback, so the countdown
        // starts even if sending then fails.
        counter.startNewCounter();
    }

    /**
     * @Description 校验短信是否正确
     */
    public void sendCheckNum() {

        DialogUtils.showWaitDialog(this, "加载中...");
        SMSApi sMSApi = new SMSApi();
        // The code is trimmed for the check, while toStep3 forwards the untrimmed text.
        sMSApi.checkSMS(this, smsType, phone, fp2_check_num.getText().toString().trim(), new CallBack<BaseBean>(this) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                toStep3();
                DialogUtils.dismissDialog();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                DialogShow.showMessage(FindPasswordStep2Activity.this, result.getDes());
                fp2_step2_but.setClickable(true);
                DialogUtils.dismissDialog();
            }

            @Override
            public void onNull() {
                super.onNull();
                DialogShow.showMessage(FindPasswordStep2Activity.this, "发送失败，请重试");
                fp2_step2_but.setClickable(true);
                DialogUtils.dismissDialog();
            }
        });
    }

    //隐藏键盘
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both the focused view and its window token can be absent, so each is checked before the
        // keyboard is hidden.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (counter != null) {
            counter.onCountStop(getClass().getSimpleName());
        }
    }

    @Override
    public void onBackPressed() {
        openExitDialog();
    }

    private void openExitDialog() {
        // Confirming hides the keyboard and finishes the screen; cancelling leaves the screen as
        // it is.
        DialogShow.dialogShow(FindPasswordStep2Activity.this, "", "是否放弃输入？",
                "放弃", "再想想", new DialogShow.ICallBack() {

                    @Override
                    public void onOkClick() {
                        hintKbTwo();
                        finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    public void toStep3() {
        // Both branches also re-enable the next button, since onClick disabled it before the
        // check.
        if (isPayPwd) {
            // The wallet screen receives the code under verCode along with the original PwdType.
            // Step 3 receives it under randomCode, without PwdType.
            Intent intent2 = new Intent(this, WalletPwdDoubleActivity.class);
            intent2.putExtra("PwdType", getIntent().getStringExtra("PwdType"));
            intent2.putExtra("verCode", fp2_check_num.getText().toString());
            intent2.putExtra("phone", phone);
            startActivity(intent2);
            fp2_step2_but.setClickable(true);
        } else {
            Intent intent = new Intent(this, FindPasswordStep3Activity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("randomCode", fp2_check_num.getText().toString());
            startActivity(intent);
            fp2_step2_but.setClickable(true);
        }
    }

}
