/*
 * Unbinds the phone number passed in the launching intent from the current account, confirmed by
 * an SMS code of business type "1008". The get-code button and its 60-second countdown work the
 * same way as on the password reset screen. Commit checks that the code is 6 characters long,
 * verifies it with checkSMS, and on success calls AccountUnbind. A successful unbind clears the
 * saved phone and password and replaces the global Constants.userMode with the first user the
 * server returns.
 */
package com.dravovel.xlyt.module.mine.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.TextViewCounter;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.UserMode;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.Api.sms.SMSApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;

import java.util.List;

/**
 * 解除绑定手机
 */
public class UnbindPhoneActivity extends AppActivity implements View.OnClickListener {

	/**
	 * 验证码
	 */
	EditText unbind_phone_code;
	/*
	 * 获取验证码按钮
	 */
	TextView unbind_phone_getCode;

	/**
	 * 手机号
	 */
	String phone;
	/**
	 * Gets this class's name here and in onStop, so the countdown is tracked under one name across
	 * stop and resume.
	 */
	TextViewCounter counter;
	/**
	 * Tag "0" while counting blocks new code requests; onFinish sets it back to "1".
	 */
	TextViewCounter.CounterListener listener = new TextViewCounter.CounterListener() {

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish() {
			unbind_phone_getCode.setText("获取验证码");
			unbind_phone_getCode.setTag("1");

		}

		@Override
		public void onCount(long millisUntilFinished) {
			// Integer seconds, e.g. 9800 ms shows "9s".
			unbind_phone_getCode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
			unbind_phone_getCode.setTag("0");
		}
	};

	@Override
	protected void LoadFram() {
		setContentView(R.layout.unbind_phone);
		phone = getIntent().getStringExtra("phone");
		unbind_phone_code = (EditText) findViewById(R.id.unbind_phone_code);
		unbind_phone_getCode = (TextView) findViewById(R.id.unbind_phone_getCode);
		// Set before any click so getTag() is never null when onClick compares it.
		unbind_phone_getCode.setTag("1");
		unbind_phone_getCode.setOnClickListener(this);
		initHeader("解除绑定");

		findViewById(R.id.unbind_phone_commit).setOnClickListener(this);

		counter = new TextViewCounter(this, this.getClass().getName(), 60000, listener);
	}

	@Override
	protected void InitView() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.unbind_phone_getCode:
				// The countdown starts whether or not the send request later succeeds.
				if (unbind_phone_getCode.getTag().equals("1")) {
					counter.startNewCounter();
					sendSMS("1008", phone);
				}
				break;

			case R.id.unbind_phone_commit:
				// Only the length is checked locally; whether the code is correct is decided by
				// the server in checkSMS.
				if (unbind_phone_code.getText().length() != 6) {
					Toast.makeText(this, "验证码长度有误", Toast.LENGTH_SHORT).show();
				} else {
					checkSMS("1008", phone, unbind_phone_code.getText().toString());
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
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
				Toast.makeText(UnbindPhoneActivity.this, "验证码获取失败，请重试...", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResultError(BaseBean result) {
				super.onResultError(result);
				Toast.makeText(UnbindPhoneActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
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
				Toast.makeText(UnbindPhoneActivity.this, "验证码验证失败，请重试...", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResultError(BaseBean result) {
				super.onResultError(result);
				Toast.makeText(UnbindPhoneActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResultOk(BaseBean result) {
				super.onResultOk(result);
				// Unbinding runs only after the server accepts the code.
				AccountUnbind();
			}
		});
	}

	/**
	 * 解除绑定
	 */
	private void AccountUnbind() {
		// Reads the user id from Constants.userMode, so a user must already be set there before
		// this runs.
		new UserApi().userUnbind(this, phone, 0, Constants.userMode.getId(), new CallBack<LoginBean>(this) {
			@Override
			public void onNull() {
				super.onNull();
			}

			@Override
			public void onResultError(LoginBean result) {
				super.onResultError(result);
				Toast.makeText(UnbindPhoneActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onNetError() {
				// No message is shown on a network error here, unlike the other callbacks.
				super.onNetError();
			}

			@Override
			public void onResultOk(LoginBean result) {
				super.onResultOk(result);
				Toast.makeText(UnbindPhoneActivity.this, "解除绑定成功", Toast.LENGTH_LONG).show();
				// Clears the saved phone and password, so the old login is no longer available on
				// the next start.
				SharePreferenceDataUtil.setSharedStringData(UnbindPhoneActivity.this, "loginphone", "");
				SharePreferenceDataUtil.setSharedStringData(UnbindPhoneActivity.this, "loginpassword", "");
				List<UserMode> list = result.getCon();
				// Updates the global user and login flag only when the server returns at least one
				// user; otherwise both keep their old values.
				if (list != null && list.size() > 0) {
					Constants.userMode = list.get(0);
					Constants.isLogin = true;
				}
				// Closes the screen on success whether or not a user was returned.
				finish();
			}
		});

	}

}
