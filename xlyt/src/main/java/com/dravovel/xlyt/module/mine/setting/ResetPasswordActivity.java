/*
 * Lets the user set a new login password for the phone number passed in the launching intent,
 * confirmed by an SMS code of business type "1002". Tapping the get-code button starts a 60-second
 * countdown and asks the server to send a code. Tapping commit checks the password format and the
 * code length locally, then calls checkSMS, whose success calls resetPassword. When the reset
 * succeeds, the new password is saved locally and the screen closes. String tags on the two
 * buttons hold the UI state: whether a code can be requested and whether the password is shown.
 */
package com.dravovel.xlyt.module.mine.setting;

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
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.Api.sms.SMSApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;

public class ResetPasswordActivity extends AppActivity implements View.OnClickListener {

	/**
	 * 验证码
	 */
	EditText reset_password_code;
	/*
	 * 新密码
	 */
	EditText reset_password_password;
	/*
	 * 获取验证码按钮
	 */
	TextView reset_password_getCode;
	/**
	 * 密文明文切换
	 */
	ImageView reset_password_miwen;

	/**
	 * 手机号
	 */
	String phone;
	/**
	 * Built in LoadFram with this class's name, the same name later given to onCountStop, so the
	 * countdown is tracked under one name across stop and resume.
	 */
	TextViewCounter counter;
	/**
	 * Uses the button tag as a lock: "0" while counting blocks new requests, and onFinish sets it
	 * back to "1" so the button works again.
	 */
	TextViewCounter.CounterListener listener = new TextViewCounter.CounterListener() {

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish() {
			reset_password_getCode.setText("获取验证码");
			reset_password_getCode.setTag("1");

		}

		@Override
		public void onCount(long millisUntilFinished) {
			// Integer division drops the fraction, so 45300 ms left shows "45s".
			reset_password_getCode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
			reset_password_getCode.setTag("0");
		}
	};

	@Override
	protected void LoadFram() {
		setContentView(R.layout.reset_password);
		phone = getIntent().getStringExtra("phone");
		reset_password_code = (EditText) findViewById(R.id.reset_password_code);
		reset_password_password = (EditText) findViewById(R.id.reset_password_password);
		reset_password_getCode = (TextView) findViewById(R.id.reset_password_getCode);
		// Must be set before any click, or getTag() in onClick would return null and the equals
		// call would throw.
		reset_password_getCode.setTag("1");
		reset_password_getCode.setOnClickListener(this);
		reset_password_miwen = (ImageView) findViewById(R.id.reset_password_miwen);
		// "0" means the password is masked; onClick flips it between "0" and "1".
		reset_password_miwen.setTag("0");
		reset_password_miwen.setOnClickListener(this);
		findViewById(R.id.reset_password_commit).setOnClickListener(this);
		initHeader("设置密码");
		// 60000 ms gives a 60-second cooldown between code requests.
		counter = new TextViewCounter(this, this.getClass().getName(), 60000, listener);
	}

	@Override
	protected void InitView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.reset_password_getCode:
				// The countdown starts before the send request and does not depend on its result,
				// so the button stays locked for 60 s even if sending fails.
				if (reset_password_getCode.getTag().equals("1")) {
					counter.startNewCounter();
					sendSMS("1002", phone);
				}
				break;
			case R.id.reset_password_miwen:
				if (reset_password_miwen.getTag().equals("0")) {
					reset_password_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					reset_password_miwen.setImageResource(R.drawable.bind_mingwen);
					reset_password_miwen.setTag("1");
				} else {
					reset_password_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
					reset_password_miwen.setImageResource(R.drawable.bind_miwen);
					reset_password_miwen.setTag("0");
				}
				// Moves the cursor back to the end of the text after the display mode changes.
				reset_password_password.setSelection(reset_password_password.getText().length());
				break;
			case R.id.reset_password_commit:
				// Password format is checked first, then code length; the server is contacted only
				// when both pass.
				if (!StringUtils.bPassword(reset_password_password.getText().toString())) {
					Toast.makeText(this, "密码为6-20位字母，数字或字符", Toast.LENGTH_SHORT).show();
				} else if (reset_password_code.getText().length() != 6) {
					Toast.makeText(this, "验证码长度有误", Toast.LENGTH_SHORT).show();
				} else {
					// Only verifies the code here; the password is reset from checkSMS's success
					// callback.
					checkSMS("1002", phone, reset_password_code.getText().toString());
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes any countdown still running, so the button keeps its remaining time and lock
		// after the screen returns.
		counter.startCounterWithTimeLeft();
	}

	@Override
	protected void onStop() {
		super.onStop();
		counter.onCountStop(this.getClass().getName());
	}

	/**
	 * 发送短信
	 * 
	 * @param businessType
	 *            业务类型
	 * @param mobilNumber
	 */
	private void sendSMS(String businessType, String mobilNumber) {
		new SMSApi().sendSMS(this, businessType, mobilNumber, new CallBack<BaseBean>(this) {
			@Override
			public void onNetError() {
				super.onNetError();
				Toast.makeText(ResetPasswordActivity.this, "验证码获取失败，请重试...", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResultError(BaseBean result) {
				super.onResultError(result);
				Toast.makeText(ResetPasswordActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResultOk(BaseBean result) {
				super.onResultOk(result);

			}
		});
	}

	/**
	 * 验证短信
	 * 
	 * @param businessType
	 *            业务类型
	 * @param mobilNumber
	 * @param randomCode
	 */
	private void checkSMS(String businessType, String mobilNumber, String randomCode) {
		new SMSApi().checkSMS(this, businessType, mobilNumber, randomCode, new CallBack<BaseBean>(this) {
			@Override
			public void onNetError() {
				super.onNetError();
				Toast.makeText(ResetPasswordActivity.this, "验证码验证失败，请重试...", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResultError(BaseBean result) {
				super.onResultError(result);
				Toast.makeText(ResetPasswordActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResultOk(BaseBean result) {
				super.onResultOk(result);
				// Reads the password field again at this moment, so any edit made while
				// verification was in flight is what gets sent.
				resetPassword(reset_password_password.getText().toString(), randomCode);
			}
		});
	}

	/**
	 * 设置密码
	 * 
	 * @param password
	 * @param randomCode
	 */
	private void resetPassword(final String password, String randomCode) {
		new UserApi().resetPassword(this, phone, password, "", randomCode, new CallBack<LoginBean>(this) {
			@Override
			public void onResultError(LoginBean result) {
				super.onResultError(result);
				Toast.makeText(ResetPasswordActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onNetError() {
				super.onNetError();
				Toast.makeText(ResetPasswordActivity.this, "设置密码失败", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResultOk(LoginBean result) {
				super.onResultOk(result);
				// Stores the plain password under "loginpassword" so it can be read from shared
				// preferences later.
				SharePreferenceDataUtil.setSharedStringData(ResetPasswordActivity.this, "loginpassword", password);
				Toast.makeText(ResetPasswordActivity.this, "设置密码成功.", Toast.LENGTH_LONG).show();
				finish();
			}
		});
	}
}
