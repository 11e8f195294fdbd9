/*
 * Runs account deletion as three requests through PersonPresenter. The first fetches an image
 * captcha. The second sends an SMS code to the user's phone once the captcha text is entered. The
 * third deletes the account using the SMS session id and the entered code. Each request tags its
 * Message with arg1, and handleMessage tells the replies apart by that tag. The SMS reply stores
 * mSessionId and starts a countdown driven by mRunnable on mWeakHandler. Submitting is refused
 * until mSessionId is set. A deletion reply on the 1001 branch logs out, posts an event, stops the
 * countdown and opens MainActivity.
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
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.SessionId;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.MainActivity;
import com.calratra.radiopeanut.widget.TitleBar;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 注销账号验证
 */
public class DestroyAccountActivity extends BaseActivity<PersonPresenter> {

    /**
     * These are request tags carried in Message.arg1. Only their being distinct matters to
     * handleMessage.
     */
    private static final int GET_IMAGE_CODE = 0x110;
    private static final int GET_MSG_CODE = 0x111;
    private static final int DESTROY_ACCOUNT = 0x112;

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

    private WeakHandler mWeakHandler;
    /**
     * Holds the seconds left on the resend countdown. It is set to 60 here in initData and again
     * each time a countdown ends.
     */
    private int mTime;

    /**
     * These values are captured at click time and reused by the requests. mPhone and imgCode go
     * into the SMS request, mSessionId comes from its reply, and mConfirmCode is used for
     * deletion.
     */
    private String mPhone;
    private String mConfirmCode;
    private SessionId mSessionId;
    private String imgCode;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, DestroyAccountActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The flags give dark status-bar icons and let the layout extend under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mWeakHandler = new WeakHandler();
        mTime = 60;
        reqImageCode();
        // Shows the stored phone masked and read-only, keeping characters 0–3 and everything from
        // index 8 on. For example, 12345678901 becomes 1234****901. The unmasked number is read
        // again only when a code is sent.
        mEtPhone.setText(LoginManager.getInstance().getUser().phone.substring(0, 4) + "****" + LoginManager.getInstance().getUser().phone.substring(8));
        mEtPhone.setEnabled(false);
        mTitleBar.setTitle("注销帐号验证");
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            if (msg.arg1 == GET_MSG_CODE) {
                shortToast(R.string.send_success);
                // Keeps the session id that destroyAccount sends. The countdown starts 100 ms
                // later, and its first tick makes the send button unclickable again.
                mSessionId = ((SessionId) msg.obj);
                //发起倒计时
                mWeakHandler.postDelayed(mRunnable, 100);
                mSendNumber.setClickable(true);//允许点击发送验证码
            } else if (msg.arg1 == DESTROY_ACCOUNT) {
                hideLoading();
                shortToast("注销帐号成功");
                LoginManager.getInstance().logout();
                EventBusManager.getInstance().post("9", "9");
                // Removing mRunnable stops the countdown from reposting itself and touching views
                // after the screen finishes.
                mWeakHandler.removeCallbacks(mRunnable);
                finish();
                MainActivity.launch(this, false);
            } else if (msg.arg1 == GET_IMAGE_CODE) {
                codeImg.setClickable(true);//允许重新获取图形验证码
                try {
                    // The captcha arrives as a Base64 string. Input that is not valid Base64 is
                    // only logged, and the previous image stays in place.
                    byte[] decode = Base64.decode((String) msg.obj, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    codeImg.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Any failure other than the captcha request itself refreshes the captcha, since a failed
            // attempt may leave the current one unusable, and then re-enables the control that sent it.
            if (msg.arg1 != GET_IMAGE_CODE) {
                reqImageCode();
            }
            if (msg.arg1 == GET_MSG_CODE) {
                mSendNumber.setClickable(true);
            } else if (msg.arg1 == GET_IMAGE_CODE) {
                codeImg.setClickable(true);
            } else if (msg.arg1 == DESTROY_ACCOUNT) {
                // Pairs with the showLoading call in viewClick's submit branch.
                hideLoading();
            }
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_destroy_account;
    }

    @OnClick({R.id.tv_send_number, R.id.tv_submit, R.id.codeImg})
    public void viewClick(View view) {
        if (view.getId() == R.id.tv_send_number) {
            // When sending a code, the full stored number is used, not the masked field text. The
            // request is made only when the captcha field has text.
            mPhone = LoginManager.getInstance().getUser().phone;
            Editable text = imgCodeTv.getText();
            if (text == null || text.toString().isEmpty()) {
                shortToast(R.string.empty_imgcode);
                return;
            }
            imgCode = text.toString();
            reqValidateNum();
        } else if (view.getId() == R.id.tv_submit) {
            // Submitting is refused until an SMS reply has set mSessionId, and the code field must
            // not be empty. The loading indicator stays until handleMessage gets the deletion
            // reply, on either branch.
            if (mSessionId == null) {
                shortToast("请先获取短信验证码");
                return;
            }
            Editable text = mEtNumber.getText();
            if (text == null || text.toString().isEmpty()) {
                shortToast(R.string.empty_validate_num);
                return;
            }
            mConfirmCode = text.toString();

            showLoading();
            destroyAccount();
        } else if (view.getId() == R.id.codeImg) {
            // The captcha image stays unclickable until a reply, success or failure, re-enables it
            // in handleMessage, so taps cannot stack captcha requests.
            codeImg.setClickable(false);
            reqImageCode();
        }
    }

    private void reqImageCode() {
        Message message = Message.obtain(this);
        message.arg1 = GET_IMAGE_CODE;
        mPresenter.getImageCode(message, new CommonParam());
    }

    private void reqValidateNum() {
        CommonParam param = new CommonParam();
        param.put("phone", mPhone);
        param.put("code", imgCode);
        param.put("status", "2");
        Message msg = Message.obtain(this);
        msg.arg1 = GET_MSG_CODE;
        // The reply comes back tagged GET_MSG_CODE, together with the phone and captcha text and a
        // fixed status value of "2".
        mPresenter.getMsgCode(msg, param);
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    private void destroyAccount() {
        CommonParam param = new CommonParam();
        param.put("phone", mPhone);
        // This relies on mSessionId being set, which viewClick checks before calling. The session
        // id returned with the SMS reply is sent as code_sessionid.
        param.put("code_sessionid", mSessionId.sessionid);
        param.put("code", mConfirmCode);
        Message msg = Message.obtain(this);
        msg.arg1 = DESTROY_ACCOUNT;
        mPresenter.destroyAccount(msg, param);
    }

    /**
     * Each tick with mTime >= 0 shows the seconds, keeps the send button unclickable, reposts
     * itself one second later and then decrements. Starting from 60, it shows 60s down to 0s over
     * 61 ticks. The next run restores the label, re-enables the button and resets mTime to 60 for
     * the next send.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTime >= 0) {
                mSendNumber.setText(mTime + "s");
                mSendNumber.setClickable(false);//在倒计时的过程中不允许点击
                mWeakHandler.postDelayed(mRunnable, 1000);
                mTime--;
                return;
            }
            //倒计时完毕后，允许点击发送验证码
            mSendNumber.setClickable(true);
            mSendNumber.setText(R.string.send_confirm_code);
            mTime = 60;
        }
    };

}
