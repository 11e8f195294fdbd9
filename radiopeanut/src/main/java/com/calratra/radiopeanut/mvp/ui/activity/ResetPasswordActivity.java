/*
 * Form for resetting or changing a password. On start it requests an image captcha, decodes the
 * Base64 reply into codeImg, and fetches a new one whenever the image is tapped. The send button
 * needs a phone and the image code; it asks for an SMS code, and on success keeps the returned
 * session id and runs a 60-second countdown on the button. The submit button checks the fields in
 * order, then sends phone, SMS code, password and that session id; success posts an event and
 * closes the screen. Any failure except the captcha's own fetches a fresh captcha and re-enables
 * the control that made the request.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.SessionId;
import com.calratra.radiopeanut.mvp.presenter.LoginPresenter;
import com.calratra.radiopeanut.widget.TitleBar;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class ResetPasswordActivity extends BaseActivity<LoginPresenter> {

    @BindView(R.id.codeImg)
    ImageView codeImg;
    @BindView(R.id.imgCodeTv)
    EditText imgCodeTv;
    private WeakHandler mWeakHandler = new WeakHandler();
    @BindView(R.id.tv_phone)
    EditText mPhoneNumTxt;
    @BindView(R.id.tv_password)
    EditText mPasswordTxt;
    @BindView(R.id.tv_confirm_password)
    EditText mConfirmPasswordTxt;
    @BindView(R.id.tv_confirm_code)
    EditText mConfirmCodeExt;
    @BindView(R.id.tv_send)
    TextView mSendConfirmTxt;
    @BindView(R.id.tv_register)
    TextView mRegisterTxt;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    /**
     * Copied from the input fields in onViewClick just before the request that sends them.
     */
    private String mPhone;
    private String mPassword;
    private String mConfirmCode;
    /**
     * Seconds left on the send button; counts from 60 down to 0, then resets to 60.
     */
    private int mTime;
    private Runnable mRunnable;
    private String mCookie;
    /**
     * Set by a successful SMS request and sent as "sessionid" when the password is updated; while
     * it is null, that key is left out.
     */
    private SessionId mSessionId;

    /**
     * Intent key for the title; the title also decides the phone field's mode and the success
     * toast.
     */
    public static final String EXT_TITLE = "ext_title";
    private String mTitle;

    public static void launch(Context context, String title) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXT_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_reset_password;
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing or empty title falls back to the forgot-password title.
        mTitle = getIntent().getStringExtra(EXT_TITLE);
        if (TextUtils.isEmpty(mTitle))
            mTitle = getString(R.string.forget_password1);

        titleBar.setTitle(mTitle);
        //表名是忘记密码
        if (mTitle.equals(getString(R.string.forget_password1))) {
            mRegisterTxt.setText(R.string.reset_password);
        } else {//修改密码
            // When changing a password, the phone comes from the logged-in user and cannot be
            // edited.
            mRegisterTxt.setText(R.string.reset_password);
            mPhoneNumTxt.setText(LoginManager.getInstance().getUser().phone);
            mPhoneNumTxt.setEnabled(false);
        }

        // Fetches the captcha at once; handleMessage decodes the Base64 image under arg1 16.
        mPresenter.getImageCode(Message.obtain(this), new CommonParam());
        //初始化倒计时
        mWeakHandler = new WeakHandler();
        mTime = 60;
        // Each tick shows the seconds left, keeps the button disabled and reposts itself a second
        // later. Starting at 60, it shows 60s down to 0s over 61 ticks; when mTime reaches -1, the
        // button is re-enabled and the count is reset for the next send.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mTime >= 0) {
                    mSendConfirmTxt.setText(mTime + "s");
                    mSendConfirmTxt.setEnabled(false);
                    mWeakHandler.postDelayed(mRunnable, 1000);
                    --mTime;
                } else {
                    mSendConfirmTxt.setEnabled(true);
                    mSendConfirmTxt.setText(R.string.send_confirm_code);
                    mTime = 60;
                }
            }
        };
    }

    @OnClick({R.id.tv_send, R.id.tv_register, R.id.codeImg})
    public void onViewClick(View v) {
        // Checks the phone first, then the image code. The button is disabled before the request;
        // handleMessage re-enables it on failure, and the countdown's end re-enables it after
        // success.
        if (v.getId() == R.id.tv_send) {
            Editable editable = mPhoneNumTxt.getText();
            if (editable != null && !editable.toString().isEmpty()) {
                mPhone = editable.toString();
                editable = imgCodeTv.getText();
                if (editable != null && !editable.toString().isEmpty())
                    imgCode = editable.toString();
                else {
                    shortToast(R.string.empty_imgcode);
                    return;
                }
                mSendConfirmTxt.setEnabled(false);
                reqValidateNum();

            } else {
                shortToast(R.string.empty_phone);
            }
        } else if (v.getId() == R.id.tv_register) {
            Editable editable = mPhoneNumTxt.getText();
            if (editable == null || editable.toString().isEmpty()) {
                shortToast(R.string.empty_phone);
                return;
            }

            mPhone = editable.toString();
            editable = mConfirmCodeExt.getText();
            if (editable == null || editable.toString().isEmpty()) {
                shortToast(R.string.empty_validate_num);
                return;
            }
            mConfirmCode = editable.toString();
            editable = mPasswordTxt.getText();
            if (editable == null || editable.toString().isEmpty()) {
                shortToast(R.string.empty_password);
                return;
            }

            mPassword = editable.toString();
            // Checked only after the emptiness test; a five-character password, for example, is
            // rejected here before the confirmation is compared.
            if (mPassword.length() < 6) {
                shortToast(R.string.password_min_length);
                return;
            }

            editable = mConfirmPasswordTxt.getText();
            // The confirmation must match character for character.
            if (editable == null || !mPassword.contentEquals(editable.toString())) {
                shortToast(R.string.password_not_same);
                return;
            }

            register();
        } else if (v.getId() == R.id.codeImg) {
            codeImg.setClickable(false);
            mPresenter.getImageCode(Message.obtain(this), new CommonParam());
        }
    }

    private String imgCode;

    /**
     * 获取短信验证码
     */
    private void reqValidateNum() {
        CommonParam param = new CommonParam();
        param.put("phone", mPhone);
        param.put("code", imgCode);
        param.put("status", "2");
        mPresenter.getMsgCode(Message.obtain(this), param);
    }

    private void register() {
        // Stays disabled until a failed request re-enables it; success closes the screen.
        mRegisterTxt.setEnabled(false);

        CommonParam param = new CommonParam();
        param.put("phone", mPhone);
        if (mSessionId != null && mSessionId.sessionid != null)
            param.put("sessionid", mSessionId.sessionid);
        param.put("code", mConfirmCode);
        param.put("pwd", mPassword);
        mPresenter.updatePassWord(Message.obtain(this), param);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending countdown tick so it cannot run against the views after the screen
        // is gone.
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
        }

        mRunnable = null;
        mWeakHandler = null;
        super.onDestroy();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public LoginPresenter obtainPresenter() {
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            if (msg.arg1 == 11) {
                shortToast(R.string.send_success);
                SessionId sessionID = (SessionId) msg.obj;
                mSessionId = sessionID;
                // Starts the countdown 100 ms later; the button was already disabled when send was
                // tapped.
                mWeakHandler.postDelayed(mRunnable, 100);
            } else if (msg.arg1 == 12) {

                // The title set at launch chooses which success toast is shown.
                if (mTitle.equals(getString(R.string.reset_password))) {
                    shortToast(R.string.reset_success);
                } else {
                    shortToast("修改密码成功");
                }
                EventBusManager.getInstance()
                        .post("18", "18");
                finish();
            } else if (msg.arg1 == 16) {
                // Re-enabled before decoding, so tapping still fetches a new image even if this
                // one fails. Decode errors are only logged, and decodeByteArray returns null for
                // bytes it cannot read.
                codeImg.setClickable(true);
                try {
                    String imgStr = (String) msg.obj;
                    byte[] imgByte = Base64.decode(imgStr, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
                    codeImg.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Any failure other than the image code's own asks for a fresh image code before the
            // control tied to that request is enabled again.
            if (msg.arg1 != 16)
                mPresenter.getImageCode(Message.obtain(this), new CommonParam());
            //获取短信验证码失败
            if (msg.arg1 == 11) {
                mSendConfirmTxt.setEnabled(true);
            } else if (msg.arg1 == 12) {
                mRegisterTxt.setEnabled(true);
            } else if (msg.arg1 == 16) {
                codeImg.setClickable(true);
            }
        }
    }

}
