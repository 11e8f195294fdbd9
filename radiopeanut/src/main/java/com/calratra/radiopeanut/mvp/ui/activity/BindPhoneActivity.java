/*
 * Links an account, identified by a bind id plus optional profile data, to a phone number verified
 * by an SMS code. launch packs the profile into extras. initData reads them back, builds the
 * resend countdown, and shows the agreement text, fetching it first when it is not cached. Clicks
 * send the SMS request, then submit the bind once a session id has arrived and the agreement box
 * is ticked. Presenter replies return through handleMessage keyed by arg1, which stores the
 * session, starts the countdown, logs in, or offers a merge or replace on conflict, and the result
 * intent carries bind_success back to the caller.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.AppAgreement;
import com.calratra.radiopeanut.mvp.modle.LoginInfo;
import com.calratra.radiopeanut.mvp.modle.SessionId;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.presenter.LoginPresenter;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class BindPhoneActivity extends BaseActivity<LoginPresenter> {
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
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.img_agreement)
    View imgAgreement;
    private WeakHandler mWeakHandler;
    private Runnable mRunnable;
    /**
     * Seconds left on the resend countdown; it starts at 60 and is reset to 60 when the countdown
     * ends.
     */
    private int mTime;
    private String mPhone;
    private String mConfirmCode;
    /**
     * Set from the SMS reply. Submit is refused while it is null, and bindPhone reads its
     * sessionid.
     */
    private SessionId mSessionId;

    private boolean jump;
    private long bindid;
    private String img;
    private String intro;
    private String gender;
    private String name;
    /**
     * arg1 tag for the agreement request, so handleMessage can tell its reply apart from the
     * others.
     */
    private static final int GET_AGREEMENT = 0x11000;

    public static void launch(Context context, boolean jump, long id, String img, String intro, String gender, String name) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("jump", jump);
        intent.putExtra("id", id);
        intent.putExtra("img", img);
        intent.putExtra("intro", intro);
        intent.putExtra("gender", gender);
        intent.putExtra("name", name);
        // Only the two login screens start this with startActivityForResult (request code 202), so
        // only they receive bind_success; any other context starts it without a result.
        if (context instanceof LoginActivity) {
            ((LoginActivity) context).startActivityForResult(intent, 202);
        } else if (context instanceof MsgLoginActivity) {
            ((MsgLoginActivity) context).startActivityForResult(intent, 202);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mWeakHandler = new WeakHandler();
        jump = getIntent().getBooleanExtra("jump", false);
        // Defaults to 0 when the extra is missing, and that value is still sent as bind_id.
        bindid = getIntent().getLongExtra("id", 0);
        img = getIntent().getStringExtra("img");
        intro = getIntent().getStringExtra("intro");
        gender = getIntent().getStringExtra("gender");
        name = getIntent().getStringExtra("name");
        mTime = 60;
        // Countdown tick. From 60 it shows "60s" down to "0s" at one-second steps, which is 61
        // ticks. On the next run mTime is -1, so the button is re-enabled, shows the send text,
        // and mTime returns to 60 for the next request.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mTime >= 0) {
                    mSendNumber.setText(mTime + "s");
                    mSendNumber.setClickable(false);
                    // Reschedules itself before decrementing; the chain stops only when the count
                    // goes negative or onDestroy removes the callback.
                    mWeakHandler.postDelayed(mRunnable, 1000);
                    mTime--;
                } else {
                    mSendNumber.setClickable(true);
                    mSendNumber.setText(R.string.send_confirm_code);
                    mTime = 60;
                }
            }
        };
        // APP_AGREEMENT is a shared static cache; when it is already filled, no request is made.
        if (Constants.APP_AGREEMENT != null) {
            setAppAggrement();
        } else {
            reqAgreement();
        }
    }

    private void reqAgreement() {
        Message message = Message.obtain(this);
        message.arg1 = GET_AGREEMENT;
        // The presenter may not exist yet when initData runs, so it is created here on demand.
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        mPresenter.getAppAgreement(message);
    }

    @OnClick({R.id.tv_send_number, R.id.tv_submit, R.id.codeImg, R.id.img_agreement})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_number:
                Editable phoneNumberEdit = mEtPhone.getText();
                // Only emptiness is checked; the phone text is sent as typed.
                if (phoneNumberEdit != null && !phoneNumberEdit.toString().isEmpty()) {
                    // Disabled so a second send cannot start while the request is in flight;
                    // handleMessage re-enables it on either outcome.
                    mSendNumber.setClickable(false);
                    mPhone = phoneNumberEdit.toString();
                    reqValidateNum();
                } else {
                    shortToast(R.string.empty_phone);
                }
                break;
            case R.id.tv_submit:
                // Checks run in order: session id, then the agreement box, then the code text. The
                // first failure shows a toast and stops.
                if (mSessionId == null) {
                    shortToast("请先获取短信验证码");
                    return;
                }
                if (!imgAgreement.isSelected()) {
                    shortToast("请阅读并同意相关协议");
                    return;
                }
                Editable confirmNumberEdit = mEtNumber.getText();
                if (confirmNumberEdit == null || confirmNumberEdit.toString().isEmpty()) {
                    shortToast(R.string.empty_validate_num);
                    return;
                }
                mConfirmCode = confirmNumberEdit.toString();
                bindPhone();
                break;
            case R.id.codeImg:
                codeImg.setClickable(false);
                break;
            case R.id.img_agreement:
                // The agreement toggle keeps its state in the view's selected flag, which the
                // submit branch reads.
                imgAgreement.setSelected(!imgAgreement.isSelected());
                break;
        }
    }

    private void reqValidateNum() {
        CommonParam param = new CommonParam();
        param.put("phone", mPhone);
        param.put("is_bind", 1);
        mPresenter.getRegistMsgCode(Message.obtain(this), param);
    }

    private void bindPhone() {
        CommonParam param = new CommonParam();
        // The optional profile fields are added only when non-empty, while bind_id, phone, session
        // id and code are always sent; mPhone is the number from the last send, not what the field
        // holds now.
        param.put("bind_id", bindid);
        if (!TextUtils.isEmpty(name))
            param.put("nickname", name);
        if (!TextUtils.isEmpty(img))
            param.put("image", img);
        if (!TextUtils.isEmpty(intro))
            param.put("intro", intro);
        if (!TextUtils.isEmpty(gender))
            param.put("gender", gender);
        param.put("phone", mPhone);
        param.put("code_sessionid", mSessionId.sessionid);
        param.put("code", mConfirmCode);
        mPresenter.bindPhone(Message.obtain(this), param);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown tick so it cannot touch views after the activity is
        // destroyed.
        mWeakHandler.removeCallbacks(mRunnable);
        mRunnable = null;
        mWeakHandler = null;
        super.onDestroy();
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    public void onClickRight() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back behaves the same as the left title action.
        onClickLeft();
    }

    public void onClickLeft() {
        // With jump false, the user is logged out and the caller gets bind_success false; with
        // jump true, the screen closes without setting a result.
        if (jump) {
            finish();
        } else {
            LoginManager.getInstance().logout();
            Intent intent = new Intent();
            intent.putExtra("bind_success", false);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void setAppAggrement() {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        // The fixed prefix before the first title is 7 characters long, and the span offsets below
        // depend on that length.
        sp.append("我已阅读并同意" + Constants.APP_AGREEMENT.user_protocol_title + "," + Constants.APP_AGREEMENT.privacy_policy_title);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The static cache is read again at click time; when it is null, the agreement is
                // requested instead of opening a page.
                if (Constants.APP_AGREEMENT == null) {
                    reqAgreement();
                    return;
                }
                ShopWebActivity.launch(BindPhoneActivity.this, Constants.APP_AGREEMENT.user_protocol_url, Constants.APP_AGREEMENT.user_protocol_title, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xffffAF00);
                ds.setUnderlineText(false);
            }
        };
        // Example: with a user title 4 characters long, the first span covers 7 to 11, the comma
        // sits at 11, and the second span starts at 12 and runs for the privacy title's length.
        sp.setSpan(clickableSpan1, 7, 7 + Constants.APP_AGREEMENT.user_protocol_title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (Constants.APP_AGREEMENT == null) {
                    reqAgreement();
                    return;
                }
                ShopWebActivity.launch(BindPhoneActivity.this, Constants.APP_AGREEMENT.privacy_policy_url, Constants.APP_AGREEMENT.privacy_policy_title, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xffffAF00);
                ds.setUnderlineText(false);
            }
        };
        sp.setSpan(clickableSpan2, 7 + 1 + Constants.APP_AGREEMENT.user_protocol_title.length(), 7 + 1 + Constants.APP_AGREEMENT.user_protocol_title.length() + Constants.APP_AGREEMENT.privacy_policy_title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(sp);
        // Without this movement method, the clickable spans would not receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_bind_phone;
    }


    @Override
    public LoginPresenter obtainPresenter() {
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(Message msg) {
        // Results with what equal to 1001 are dispatched by arg1. Any other what goes to the else
        // branch, which only restores clickability or shows a tip.
        if (msg.what == 1001) {
            if (msg.arg1 == 11)//获取短信成功
            {
                shortToast(R.string.send_success);
                mSessionId = (SessionId) msg.obj;
                // Starts the countdown after 100 ms; its first tick disables the button that is
                // re-enabled just below.
                mWeakHandler.postDelayed(mRunnable, 100);
                mSendNumber.setClickable(true);
            } else if (msg.arg1 == 12) {
                final User user = (User) msg.obj;
                // When bindphone is true, it logs in with the returned user and returns
                // bind_success true; otherwise a dialog shows the server message.
                if (user.bindphone) {
                    shortToast("绑定成功");
                    EventBusManager.getInstance().post("16", "16");

                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.user = user;
                    LoginManager.getInstance().login(loginInfo);
                    Intent intent = new Intent();
                    intent.putExtra("bind_success", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // The dialog's cancel button carries the action label (merge when isMergeType,
                    // replace otherwise) and its confirm button only dismisses, so onCancle sends
                    // the request and onSure does nothing.
                    TipsDialog tipsDialog = new TipsDialog.Builder(this).setContent(user.msg).setCancleText(user.isMergeType() ? "合并" : "替换").setConfirmText("取消").build();
                    tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onCancle() {
                            CommonParam params = new CommonParam();
                            // Replace sends bind_id with the conflicting uid, and merge sends
                            // bind_id with the phone; the presenter also receives the merge flag.
                            if (!user.isMergeType()) {
                                params.put("bind_id", user.bind_id);
                                params.put("uid", user.uid);
                            } else {
                                params.put("bind_id", user.bind_id);
                                params.put("phone", mPhone);
                            }
                            mPresenter.bindOrMergePhone(Message.obtain(BindPhoneActivity.this), params, user.isMergeType());
                        }

                        @Override
                        public void onSure() {

                        }
                    });
                    tipsDialog.show();
                }
            } else if (msg.arg1 == 16) {
                codeImg.setClickable(true);
                // The image arrives as Base64 text and is decoded to a bitmap; any failure is
                // printed and the image is left as it was.
                try {
                    String base = (String) msg.obj;
                    byte[] b = Base64.decode(base, Base64.DEFAULT);
                    Bitmap codeBitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                    codeImg.setImageBitmap(codeBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.arg1 == 13) {
                // Finishes the same way as a direct successful bind: it posts the event, logs in
                // with the returned user and returns bind_success true.
                EventBusManager.getInstance().post("16", "16");
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.user = (User) msg.obj;
                LoginManager.getInstance().login(loginInfo);
                Intent intent = new Intent();
                intent.putExtra("bind_success", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (GET_AGREEMENT == msg.arg1) {
                // Stored in the shared static field so later screens can skip the request.
                Constants.APP_AGREEMENT = (AppAgreement) msg.obj;
                setAppAggrement();
            }
        } else {
            // On other results, only the control tied to the request is re-enabled, or the tip
            // text is shown when it is non-empty.
            if (msg.arg1 == 11) {
                mSendNumber.setClickable(true);
            } else if (msg.arg1 == 16) {
                codeImg.setClickable(true);
            } else if (msg.arg1 == 12) {
                String tip = (String) msg.obj;
                if (!TextUtils.isEmpty(tip)) {
                    shortToast(tip);
                }
            }
        }
    }
}
