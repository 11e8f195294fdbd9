/*
 * Runs a two-stage phone-number change. The first stage confirms the current number with an SMS
 * code, requested with the typed image code; the second stage takes a new number and confirms it
 * with an SMS code. Every network step goes through PersonPresenter with a Message whose arg1 tags
 * the request, and handleMessage dispatches each reply on arg1, treating what == 1001 as success.
 * A successful SMS request stores the SessionId that submit requires and starts a 60-second
 * countdown on the send button, driven by a WeakHandler. Verifying the old number relaunches this
 * activity in new-number mode and finishes the current one.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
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
import com.calratra.radiopeanut.event.EditPhoneEvent;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.SessionId;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.widget.TitleBar;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class VerifyPhoneActivity extends BaseActivity<PersonPresenter> {

    /**
     * Request tags carried in Message.arg1, so handleMessage can tell replies apart. The values
     * must stay distinct.
     */
    private static final int GET_MSG_CODE = 0X111;
    private static final int VERIFY_OLD_PHONE = 0X112;
    private static final int UPDATE_PHONE = 0X113;
    private static final int GET_IMAGE_CODE = 0X110;
    /**
     * Intent extra key. When it is absent, parseIntent defaults to true, which means verify-old
     * mode.
     */
    private static final String KEY_VERIFY_OLD = "VERIFY_OLD";
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_number)
    EditText mEtNumber;
    @BindView(R.id.tv_send_number)
    TextView mSendNumber;
    @BindView(R.id.codeImg)
    ImageView codeImg;
    @BindView(R.id.imgCodeTv)
    EditText imgCodeTv;
    @BindView(R.id.tv_submit)
    TextView mSubmit;
    /**
     * Counts from 60 down, is shown on the send button each tick, and is reset to 60 when the
     * countdown ends.
     */
    private int mTime;//倒计时计时器
    private WeakHandler mWeakHandler;
    private Runnable mRunnable;//计时器
    private String mPhone;
    private String mConfirmCode;
    /**
     * Set only by a successful SMS-code reply. Submit refuses to proceed while it is null, and its
     * sessionid is sent along with the typed code.
     */
    private SessionId mSessionId;
    private boolean mIsVerifyOld = true;
    private boolean jump;
    /**
     * Image code captured from the input when send is clicked; only verify-old mode sends it with
     * the SMS request.
     */
    private String imgCode;

    /**
     * 跳转
     *
     * @param context
     * @param verifyOld 是否为验证原手机号
     */
    public static void launch(Context context, boolean verifyOld) {

        // The flag selects the mode. The new-number stage is reached when handleMessage calls this
        // again with false.
        Intent intent = new Intent(context, VerifyPhoneActivity.class);
        intent.putExtra(KEY_VERIFY_OLD, verifyOld);
        context.startActivity(intent);
    }

    /**
     * 获取跳转界面传来的数据
     */
    private void parseIntent() {
        Intent intent = this.getIntent();
        // A missing extra defaults to true, so a plain start verifies the old number.
        mIsVerifyOld = intent.getBooleanExtra(KEY_VERIFY_OLD, true);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_verify_phone_actvity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Lays the content out under the status bar and uses dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        parseIntent();
        mWeakHandler = new WeakHandler();
        jump = getIntent().getBooleanExtra("jump",false);
        mTime = 60;
        // The image code is fetched right away, so the user can type it before asking for an SMS
        // code.
        reqImageCode();
        /**
         * 验证原手机号时显示隐去中间四位的原号码
         */
        if (mIsVerifyOld) {
            // Masks characters 4 to 7. For an 11-character number it keeps the first four and the
            // last three (4 + 4 stars + 3 = 11). The stored number must have at least 8
            // characters, or substring throws.
            mEtPhone.setText(LoginManager.getInstance().getUser().phone.substring(0, 4) + "****" + LoginManager.getInstance().getUser().phone.substring(8));
            // The field is read-only in this mode. The number sent later is the stored full one,
            // not the masked text.
            mEtPhone.setEnabled(false);

            mTitleBar.setTitle("验证原手机号");
            mSubmit.setText("下一步");
        } else {
            mTitleBar.setTitle("输入新手机号");
            mSubmit.setText("确认");
        }
        /**
         * 倒计时计时器的设置
         */
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Each tick shows the remaining seconds, keeps the button unclickable and
                // reschedules itself 1 s later. Starting at 60 it shows 60s, 59s … 0s (61 ticks).
                // On the tick where mTime is -1 it re-enables the button, restores the label and
                // resets to 60 for the next request.
                if (mTime >= 0) {
                    mSendNumber.setText(mTime + "s");
                    mSendNumber.setClickable(false);
                    mWeakHandler.postDelayed(mRunnable, 1000);
                    mTime--;
                } else {
                    mSendNumber.setClickable(true);
                    mSendNumber.setText(R.string.send_confirm_code);
                    mTime = 60;
                }
            }
        };
    }

    @OnClick({R.id.tv_send_number, R.id.tv_submit,R.id.codeImg})
    public void viewClick(View view) {
        // Send: in old mode the number comes from the logged-in user and only the image code is
        // checked. In new mode the typed number is required first, then the image code.
        if (view.getId() == R.id.tv_send_number) {

            if (mIsVerifyOld) {
                mPhone = LoginManager.getInstance().getUser().phone;

                Editable editable = imgCodeTv.getText();
                if (editable == null || editable.toString().isEmpty()) {
                    shortToast(R.string.empty_imgcode);
                    return;
                }else
                {
                    imgCode = editable.toString();
                    reqValidateNum();
                }

            } else {
                Editable editable = mEtPhone.getText();
                if (editable != null && !editable.toString().isEmpty()) {
                    // The button is disabled while the request is prepared, and re-enabled if the
                    // image code turns out to be empty.
                    mSendNumber.setClickable(false);
                    mPhone = editable.toString();

                    Editable imgEditable = imgCodeTv.getText();
                    if (imgEditable == null || imgEditable.toString().isEmpty())
                    {
                        mSendNumber.setClickable(true);
                        shortToast(R.string.empty_imgcode);
                        return;
                    }
                    imgCode = imgEditable.toString();
                    reqValidateNum();
                } else {
                    shortToast(R.string.empty_phone);
                }
            }
        } else if (view.getId() == R.id.tv_submit) {
            // Submit needs the session from an earlier SMS request, because the typed code is
            // verified together with that session id.
            if (mSessionId == null) {
                shortToast("请先获取短信验证码");
                return;
            }
            Editable editable = mEtNumber.getText();

            if (editable == null || editable.toString().isEmpty()) {
                shortToast(R.string.empty_validate_num);
                return;
            }

            mConfirmCode = editable.toString();
            if (mIsVerifyOld) {
                //验证原手机号
                checkOldPhone();
            } else {
                // Only the update path shows a loading indicator. handleMessage hides it on both
                // success and failure of UPDATE_PHONE.
                showLoading();
                updatePhone();
            }
        } else if (view.getId() == R.id.codeImg)
        {
            // The image stays unclickable until the image-code reply arrives, on success or
            // failure, so requests do not overlap.
            codeImg.setClickable(false);
            reqImageCode();
        }
    }

    /**
     * Sends an empty CommonParam. The reply's obj is a base64 string that handleMessage decodes
     * into the bitmap.
     */
    private void reqImageCode() {
        Message message = Message.obtain(this);
        message.arg1 = GET_IMAGE_CODE;

        CommonParam param = new CommonParam();
        mPresenter.getImageCode(message, param);
    }

    private void reqValidateNum() {
        // Old mode sends phone, the typed image code and status "2" through getMsgCode. New mode
        // uses getRegistMsgCode with is_bind 1 and no image code. Both reply under GET_MSG_CODE.
        if (mIsVerifyOld) {
            //获取验证码
            CommonParam param =  new CommonParam();
            param.put("phone",mPhone);
            param.put("code",imgCode);
            param.put("status","2");

            Message message = Message.obtain(this);
            message.arg1 = GET_MSG_CODE;
            mPresenter.getMsgCode(message, param);
        } else {
            CommonParam param =  new CommonParam();
            param.put("phone",mPhone);
            param.put("is_bind",1);

            Message message = Message.obtain(this);
            message.arg1 = GET_MSG_CODE;
            mPresenter.getRegistMsgCode(message, param);
        }
    }

    /**
     * 检测输入的手机号是否匹配
     */
    private void checkOldPhone() {
        // Sends the number, the session id from the SMS reply and the typed code. Success moves on
        // to the new-number stage.
        CommonParam param =  new CommonParam();
        param.put("phone",mPhone);
        param.put("code_sessionid",mSessionId.sessionid);
        param.put("code",mConfirmCode);
        Message message = Message.obtain(this);
        message.arg1 = VERIFY_OLD_PHONE;
        mPresenter.isPhoneRegister(message, param);
    }

    /**
     * 更新手机号码
     */
    private void updatePhone() {
        // Same three parameters as checkOldPhone, but tagged UPDATE_PHONE, so success updates the
        // stored user records.
        CommonParam param =  new CommonParam();
        param.put("phone",mPhone);
        param.put("code_sessionid",mSessionId.sessionid);
        param.put("code",mConfirmCode);
        Message message = Message.obtain(this);
        message.arg1 = UPDATE_PHONE;
        mPresenter.updateUserInfo(message,param);
    }

    /**
     * Presenter text messages are ignored; feedback to the user comes from the toasts in
     * handleMessage.
     */
    @Override
    public void showMessage(String message) {
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(Message message)
    {
       // 1001 marks success; any other what value goes to the failure branch.
       if (message.what == 1001)
        {
            if (message.arg1 == GET_MSG_CODE) {
                shortToast(R.string.send_success);
                mSessionId = (SessionId) message.obj;
                // The first countdown tick runs 100 ms later and makes the button unclickable for
                // the rest of the countdown.
                mWeakHandler.postDelayed(mRunnable, 100);
                mSendNumber.setClickable(true);
            } else if (message.arg1 == UPDATE_PHONE) {
                hideLoading();
                shortToast("修改手机号成功");
                //更新手机号
                EventBusManager.getInstance().post(new EditPhoneEvent());
                User loginUser = LoginManager.getInstance().getUser();
                loginUser.phone = mPhone;
                LoginManager.getInstance().saveLoginInfo(loginUser);

                User user = LoginManager.getInstance().getUserInfo();
                if (user != null)
                {
                    user.phone = mPhone;
                    LoginManager.getInstance().saveUserInfo(user);
                }
                finish();
            }else if (message.arg1 == GET_IMAGE_CODE)
            {
                codeImg.setClickable(true);
                try {
                    // Decode or bitmap failures are only logged and leave the current image in
                    // place. The image was made clickable just above, so the user can retry.
                    byte[] decode = Base64.decode((String) message.obj, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    codeImg.setImageBitmap(bitmap);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            } else if (message.arg1 == VERIFY_OLD_PHONE)
            {
                // Opens a fresh instance in new-number mode and finishes this one, so pressing
                // back does not return to the old-number step.
                launch(this,false);
                this.finish();
            }
        } else
        {
            // Any other failure refreshes the image code, since the old one may no longer be valid.
            if (message.arg1 != GET_IMAGE_CODE) {
                reqImageCode();
            }
            if (message.arg1 == GET_MSG_CODE)
            {
                mSendNumber.setClickable(true);
            }else if (message.arg1 == GET_IMAGE_CODE)
            {
                codeImg.setClickable(true);
            }else if (message.arg1 == UPDATE_PHONE)
            {
                hideLoading();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The pending countdown tick is removed before the fields are cleared, so no tick runs
        // after destruction.
        mWeakHandler.removeCallbacks(mRunnable);
        mRunnable = null;
        mWeakHandler = null;
        super.onDestroy();
    }
}
