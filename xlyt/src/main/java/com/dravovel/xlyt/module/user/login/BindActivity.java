/*
 * Binds a phone number and password to the logged-in user's account. Requesting a code first
 * checks the number's register status, then sends an SMS for business type "1006" and starts a
 * 60-second countdown that blocks further requests until it ends. Submitting validates the phone,
 * password and code locally, verifies the code with the server, and checks the invite code only
 * when one was entered. It then calls the bind API with the current user's id, and success stores
 * the returned user and closes the screen. A skip button closes the screen without binding, and it
 * works only when the showskip extra is true.
 */
package com.dravovel.xlyt.module.user.login;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.TextViewCounter;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.UserMode;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.Api.User.bean.RegisterStatusBean;
import com.dravovel.xlyt.Api.sms.SMSApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.util.InputMethodUtils;

import java.util.List;

/**
 * 绑定界面
 */
public class BindActivity extends AppActivity implements View.OnClickListener {

    EditText bind_num_edit, bind_code_edit, bind_password_edit, inviteCodeEdt;
    TextView bind_getCode;
    ImageView bind_miwen;
    /**
     * The countdown callbacks keep the code button's tag in step with the timer: "0" while
     * counting, so clicks are ignored, and "1" once finished; onCount shows whole seconds, for
     * example 42,900 ms left displays "42s".
     */
    TextViewCounter.CounterListener listener = new TextViewCounter.CounterListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onCount(long millisUntilFinished) {
            bind_getCode.setText(String.valueOf(millisUntilFinished / 1000)
                    + "s");
            bind_getCode.setTag("0");
        }

        @Override
        public void onFinish() {
            bind_getCode.setText("获取验证码");
            bind_getCode.setTag("1");
        }
    };
    TextViewCounter counter;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.bind_activity);
        boolean showskip=getIntent().getBooleanExtra("showskip", false);
        initHeader("绑定手机");
        // The text is always set, but the button is shown and given a click listener only when
        // skipping is allowed.
        rightTxt.setText("跳过");
        if(showskip){
            rightTxt.setOnClickListener(this);
            rightTxt.setVisibility(View.VISIBLE);
        }else{
            rightTxt.setVisibility(View.GONE);
        }
        bind_num_edit = (EditText) findViewById(R.id.bind_num_edit);
        bind_code_edit = (EditText) findViewById(R.id.bind_code_edit);
        bind_password_edit = (EditText) findViewById(R.id.bind_password_edit);
        inviteCodeEdt = (EditText) findViewById(R.id.code_edt);
        bind_getCode = (TextView) findViewById(R.id.bind_getCode);
        // Tag "1" means a code may be requested; bind_miwen's tag "0" means the password is
        // currently masked.
        bind_getCode.setTag("1");
        bind_getCode.setOnClickListener(this);
        bind_miwen = (ImageView) findViewById(R.id.bind_miwen);
        bind_miwen.setTag("0");
        bind_miwen.setOnClickListener(this);
        findViewById(R.id.bind_commit).setOnClickListener(this);
        // The counter runs for 60000 ms and is given this class name, the same key that onStop
        // passes to onCountStop.
        counter = new TextViewCounter(this, getClass().getName(), 60000,
                listener);
    }

    @Override
    protected void InitView() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_txt:
                finish();
                break;
            case R.id.bind_getCode://获取验证码
                // While counting (tag "0"), the click does nothing; the number must be exactly 11
                // characters, and only its length is checked.
                if (bind_getCode.getTag().equals("1")) {
                    String phone = bind_num_edit.getText().toString();
                    if (StringUtils.isEmpty(phone) || phone.length() != 11) {
                        Toast.makeText(BindActivity.this, "手机号码长度有误", Toast.LENGTH_LONG).show();
                        return;
                    }
                    checkRegisterStatus("1006", phone);//获取验证码之前的检查条件
                }
                break;
            case R.id.bind_miwen://密码明文或密文
                // Switches between plain and masked password display, then puts the cursor back at
                // the end of the text.
                if (bind_miwen.getTag().equals("0")) {
                    bind_password_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    bind_miwen.setImageResource(R.drawable.bind_mingwen);
                    bind_miwen.setTag("1");
                } else {
                    bind_password_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    bind_miwen.setImageResource(R.drawable.bind_miwen);
                    bind_miwen.setTag("0");
                }
                bind_password_edit.setSelection(bind_password_edit.getText().length());
                break;
            case R.id.bind_commit://提交绑定手机号
                String phone = bind_num_edit.getText().toString();
                String password = bind_password_edit.getText().toString();
                // The checks run in the order phone, password, code length, and the first failure
                // stops with a toast; the server is contacted only after all of them pass.
                if (StringUtils.isEmpty(phone) || phone.length() != 11) {
                    Toast.makeText(BindActivity.this, "手机号码长度有误", Toast.LENGTH_LONG).show();
                    return;
                }

                if (!StringUtils.bPassword(password)) {
                    Toast.makeText(BindActivity.this, "密码为6-20位字母，数字或字符", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (bind_code_edit.getText().length() != 6) {
                    Toast.makeText(BindActivity.this, "验证码长度有误", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkSMS("1006", phone, bind_code_edit.getText().toString());//检查验证码
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onCountStop in onStop, both using the class-name key given at construction.
        counter.startCounterWithTimeLeft();
    }

    @Override
    protected void onStop() {
        super.onStop();
        counter.onCountStop(this.getClass().getName());
    }

    /**
     * 校验邀请码
     */
    private void checkInviteCode() {
        // Runs only after the SMS code has passed: a valid invite code continues to the bind call,
        // while an invalid one shows the server's message and stops there.
        UserApi userApi = new UserApi();
        userApi.checkInviteCode(this, inviteCodeEdt.getText().toString(), new CallBack<BaseBean>(this) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                AccountBind(bind_num_edit.getText().toString(), bind_password_edit.getText().toString());
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                YToast.shortToast(BindActivity.this, result.getDes());
            }
        });
    }

    /**
     * An empty response or an object value of 1 lets the SMS be sent; any other value shows the
     * server's description and sends nothing.
     */
    private void checkRegisterStatus(final String businessType, final String phone) {
        UserApi api = new UserApi();
        api.getRegisterStatus(BindActivity.this, phone, new CallBack<RegisterStatusBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
                sendSMS(businessType, phone);
            }

            @Override
            public void onResultOk(RegisterStatusBean result) {
                super.onResultOk(result);
                if (1 == result.getObject()) {
                    sendSMS(businessType, phone);
                } else {
                    YToast.shortToast(BindActivity.this, result.getDes());
                }
            }
        });
    }


    private void sendSMS(String businessType, String mobilNumber) {
        SMSApi sms = new SMSApi();
        sms.sendSMS(BindActivity.this, businessType, mobilNumber, new CallBack<BaseBean>(this) {
            @Override
            public void onNetError() {
                super.onNetError();
                Toast.makeText(BindActivity.this, "验证码获取失败，请重试...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                Toast.makeText(BindActivity.this, "验证码获取失败，请重试...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
            }
        });
        // The countdown starts as soon as the request is issued, without waiting for the reply, so
        // the button stays locked for 60 s even when sending fails.
        counter.startNewCounter();
    }


    private void checkSMS(String businessType, String mobilNumber, String randomCode) {
        SMSApi sms = new SMSApi();
        sms.checkSMS(BindActivity.this, businessType, mobilNumber, randomCode, new CallBack<BaseBean>(this) {
            @Override
            public void onNetError() {
                super.onNetError();
                Toast.makeText(BindActivity.this, "验证码验证失败，请重试...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                // rt 0 is reported as a wrong code and rt 2 as an expired one; any other error
                // code shows no message.
                if (result.getRt() == 0) {
                    Toast.makeText(BindActivity.this, "验证码错误，请重试...", Toast.LENGTH_LONG).show();
                } else if (result.getRt() == 2) {
                    Toast.makeText(BindActivity.this, "验证码失效，请重试...", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                // With no invite code, the bind call happens at once; otherwise the invite code is
                // checked first and binding continues from its success callback.
                if (TextUtils.isEmpty(inviteCodeEdt.getText().toString())) {
                    AccountBind(bind_num_edit.getText().toString(), bind_password_edit.getText().toString());
                } else {
                    checkInviteCode();
                }
            }
        });
    }


    private void AccountBind(String userPhone, String password) {
        UserApi userApi = new UserApi();
        // Binds to the current user's id with two empty strings and 0 in the remaining slots; the
        // invite code text is passed even when it is empty.
        userApi.userBind(this, userPhone, "", "", password, 0, UserInfo.getUser().getId(), inviteCodeEdt.getText().toString(), new CallBack<LoginBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
                //返回的数据为Null时，要进行的操作
            }

            @Override
            public void onResultError(LoginBean result) {
                super.onResultError(result);
                //如果应用服务器返回的数据错误
                Toast.makeText(BindActivity.this, result.getDes(), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onNetError() {
                super.onNetError();
                //由于网络等问题，没有连接到应用服务器时，要进行的操作
            }

            @Override
            public void onResultOk(LoginBean result) {
                super.onResultOk(result);
                Toast.makeText(BindActivity.this, "绑定手机号成功", Toast.LENGTH_LONG).show();
                List<UserMode> list = result.getCon();
                // Only a non-empty list updates the global user and the login flag; the screen
                // closes either way.
                if (list != null && list.size() > 0) {
                    Constants.userMode = list.get(0);
                    Constants.isLogin = true;
                }
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Hides the soft keyboard on every exit from this screen, including the skip button and a
        // successful bind.
        super.finish();
        InputMethodUtils.hide(this);
    }
}
