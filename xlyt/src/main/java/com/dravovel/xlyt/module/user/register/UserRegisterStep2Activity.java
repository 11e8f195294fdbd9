/*
 * Collects the phone number, SMS code, optional invite code and policy consent for registration,
 * then hands off to the profile step. Tapping the resend label first asks the server whether the
 * phone may register. If it may, the screen requests an SMS and starts a 60-second countdown: a
 * Timer thread posts messages to a main-thread Handler, which relabels the label. Tapping the next
 * button verifies the SMS code, then the invite code if one was typed, and only then opens
 * UserRegisterStep4Activity. The focusability of reg2_check is the shared "may send again" flag
 * read by onClick and set by startCount and the Handler.
 */
package com.dravovel.xlyt.module.user.register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.bean.RegisterStatusBean;
import com.dravovel.xlyt.Api.sms.SMSApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.module.mine.setting.about.HelpActivity;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.view.DialogShow;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 实现功能：注册界面2
 */
public class UserRegisterStep2Activity extends AppActivity implements View.OnClickListener {
    private EditText reg2_check_num;
    private TextView reg2_check;
    private TextView reg_step2_but;
    /**
     * Seconds left in the resend countdown; decremented on the Timer thread by ButTa1sk and read
     * on the main thread when the handler builds the label text.
     */
    private int count;
    private Timer timer;
    private EditText re_phones;
    private CheckBox checkBox ;
    private EditText codeEdt;
    private TextView agreeTxt;
    /**
     * Created on the main thread, so it runs there and view updates never happen on the Timer
     * thread. 210 means a tick and shows the remaining seconds; 211 means zero, which re-enables
     * resend and stops the timer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 210) {
                reg2_check.setText(count + "秒后可重发");

            } else if (msg.what == 211) {
                reg2_check.setText("重发验证码");
                // Restoring focusability is what onClick reads as the countdown being over.
                reg2_check.setFocusable(true);
                timer.cancel();
            }
        }
    };

    @Override
    protected void InitView() {

    }

    @Override
    protected void LoadFram() {
        setContentView(R.layout.register_layout2);
        reg2_check_num = (EditText) findViewById(R.id.reg2_check_num);
        reg2_check = (TextView) findViewById(R.id.reg2_check);
        reg2_check.setOnClickListener(this);
        reg2_check.setFocusable(true);
        reg_step2_but = (TextView) findViewById(R.id.reg_step2_but);
        reg_step2_but.setOnClickListener(this);
        agreeTxt = (TextView) findViewById(R.id.agree_txt);
        agreeTxt.setOnClickListener(this);
        re_phones = (EditText) findViewById(R.id.re_phones);
        codeEdt = (EditText) findViewById(R.id.code_edt);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        // The next button is clickable only while the consent box is checked; the gray background
        // marks the disabled state.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    reg_step2_but.setClickable(true);
                    reg_step2_but.setBackgroundResource(R.drawable.shape_corner_round_primary);
                }else{
                    reg_step2_but.setClickable(false);
                    reg_step2_but.setBackgroundResource(R.drawable.shape_corner_round_gray_middle);
                }
            }
        });
        initHeader("注册");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.reg_step2_but:

                // A null Editable and empty text lead to the same prompt; only non-empty input
                // reaches checkSMS, with business type "1001".
                if(reg2_check_num.getText()==null){
                    DialogShow.showMessage(this, "请输入验证码！");
                    return;
                }
                String checkNum = reg2_check_num.getText().toString();
                if (!StringUtils.isEmpty(checkNum)) {
                    checkSMS("1001", re_phones.getText().toString(), checkNum);
                } else {
                    DialogShow.showMessage(this, "请输入验证码！");
                }
                break;
            case R.id.reg2_check:

                // Focusability is false from startCount until message 211 arrives, so taps during
                // the countdown only show a toast.
                if(reg2_check.isFocusable()==true) {
                    if(re_phones.getText()==null){
                        DialogShow.showMessage(this, "请输入手机号！");
                        return;
                    }
                    String phone = re_phones.getText().toString();
                    if (!StringUtils.isEmpty(phone)) {
                        // Only the length is checked here, so any 11-character entry proceeds to
                        // the status check, and a 10-character one gets the toast.
                        if (!StringUtils.isEmpty(phone) && phone.length() == 11) {
                            checkRegisterStatus("1001", phone);
                        } else {
                            Toast.makeText(UserRegisterStep2Activity.this, "手机号码必须为11位数字", Toast.LENGTH_LONG).show();

                        }
                    } else {
                        DialogShow.showMessage(this, "请输入正确手机号！");
                    }

                }else {
                    Toast.makeText(UserRegisterStep2Activity.this,"倒计时还未结束",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.agree_txt:
                // Opens HelpActivity with the privacy-policy title and the URL from resources.
                startActivity(new Intent(this, HelpActivity.class).putExtra("title", "用户隐私政策")
                        .putExtra("url", getString(R.string.privacy_url)));

                break;

        }
    }


    /**
     * 检测当前电话号码是否已经被注册
     */
    private void checkRegisterStatus(final String businessType, final String phone) {
        // The wait dialog spans both network calls. It is dismissed here only when the phone is
        // refused; otherwise sendSMS's callbacks dismiss it.
        DialogUtils.showWaitDialog(UserRegisterStep2Activity.this, "发送中");
        new UserApi().getRegisterStatus(UserRegisterStep2Activity.this, phone, new CallBack<RegisterStatusBean>(UserRegisterStep2Activity.this) {
            @Override
            public void onNull() {
                super.onNull();
                // An empty response is handled like status 1, and the SMS is sent.
                sendSMS(businessType, phone);
            }

            @Override
            public void onResultOk(RegisterStatusBean result) {
                super.onResultOk(result);
                // An object value of 1 lets the SMS go out; any other value shows the server's
                // description and stops the flow.
                if (1 == result.getObject()) {
                    sendSMS(businessType, phone);
                } else {
                    DialogUtils.dismissDialog();
                    YToast.shortToast(UserRegisterStep2Activity.this, result.getDes());
                }
            }
        });
    }


    /**
     * @param businessType 业务类型
     * @param mobilNumber  手机号
     */
    private void sendSMS(String businessType, String mobilNumber) {
        new SMSApi().sendSMS(UserRegisterStep2Activity.this, businessType, mobilNumber, new CallBack<BaseBean>(UserRegisterStep2Activity.this) {

            @Override
            public void onNetError() {
                super.onNetError();
                DialogUtils.dismissDialog();
                Toast.makeText(UserRegisterStep2Activity.this, "验证码获取失败，请重试...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                DialogUtils.dismissDialog();
                Toast.makeText(UserRegisterStep2Activity.this, result.getDes(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNull() {
                super.onNull();
                DialogUtils.dismissDialog();
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
            }
        });
        // The countdown starts as soon as the request is issued, without waiting for the reply, so
        // every outcome is followed by the same 60-second lockout.
        startCount();
    }

    /**
     * 校验短信验证码
     */
    private void checkSMS(String businessType, String mobilNumber, String randomCode) {
        new SMSApi().checkSMS(UserRegisterStep2Activity.this, businessType, mobilNumber, randomCode, new CallBack<BaseBean>(UserRegisterStep2Activity.this) {
            @Override
            public void onNetError() {
                super.onNetError();
                Toast.makeText(UserRegisterStep2Activity.this, "验证码验证失败，请重试...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                Toast.makeText(UserRegisterStep2Activity.this, result.getDes(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                // The invite code is optional: empty text goes straight on, while non-empty text
                // must first be accepted by the server.
                if(TextUtils.isEmpty(codeEdt.getText().toString())){
                    toStep3();
                }else {
                    checkInviteCode();
                }
            }
        });
    }

    /**
     *  检查邀请码
     */
    private void checkInviteCode(){
        // On an error the user stays on this screen and sees the server's description; only
        // success moves on.
        new UserApi().checkInviteCode(this, codeEdt.getText().toString(), new CallBack<BaseBean>(UserRegisterStep2Activity.this) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                toStep3();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                YToast.shortToast(UserRegisterStep2Activity.this,result.getDes());
            }
        });
    }

    /**
     * Opens UserRegisterStep4Activity with the phone and invite code and finishes this screen.
     * Step 4 starts a new instance of this screen when the user goes back.
     */
    public void toStep3(){
        Intent intent = new Intent(this, UserRegisterStep4Activity.class);
        intent.putExtra("phone", re_phones.getText().toString());
        intent.putExtra("code", codeEdt.getText().toString());
        startActivity(intent);
        finish();

    }

    /**
     * Grays and locks the resend label. It cancels any running timer so two tasks never decrement
     * count together, then resets count to 60 and schedules ticks every 1000 ms, the first with no
     * delay.
     */
    public void startCount() {
        reg2_check.setTextColor(getResources().getColor(R.color.c_999999));
        reg2_check.setFocusable(false);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        count = 60;
        timer = new Timer();
        timer.schedule(new ButTa1sk(), 0, 1000);
    }

    /**
     * Trace: the first run comes immediately and takes count from 60 to 59, so the label reads 59
     * at once. Each later second posts 210, and the 60th run reaches 0 and posts 211, about 59
     * seconds after the start.
     */
    public class ButTa1sk extends TimerTask {

        @Override
        public void run() {
            count--;
            // Only an exact zero ends the countdown; the handler then cancels the timer, so count
            // never goes negative.
            if (count == 0) {
                handler.sendEmptyMessage(211);
            } else {
                handler.sendEmptyMessage(210);
            }
        }
    }


}
