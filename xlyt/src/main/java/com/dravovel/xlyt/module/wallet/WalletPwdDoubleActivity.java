/*
 * Collects a new payment password twice and, only when both entries match, sends its MD5 digest to
 * WalletApi.setWithDrawPwd. The "PwdType" extra sets the header title and, in handleFinish,
 * decides which intent extras fill verCode, oldPwd and phone. Completing the first field stores
 * pwd1 and moves focus to the second; completing the second compares against pwd1. On success the
 * cached pay info is updated, the find-password screens are popped and the activity closes.
 */
package com.dravovel.xlyt.module.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.ActivityStackManager;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.wallet.WalletApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.user.findpassword.FindPasswordStep1Activity;
import com.dravovel.xlyt.module.user.findpassword.FindPasswordStep2Activity;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.util.MD5Util;
import com.dravovel.xlyt.view.DialogShow;
import com.dravovel.xlyt.view.PayPwdEditText;

/**
 * 输入密码需要两次确认，包括：
 * 1.修改密码（输入旧密码验证完成后）
 * 2.忘记密码（验证完手机后）
 * 3.新增支付密码
 */
public class WalletPwdDoubleActivity extends AppActivity implements View.OnClickListener {

    @Bind(R.id.info_txt)
    TextView infoTxt;
    @Bind(R.id.pwd_edt)
    PayPwdEditText pwdEdt;
    @Bind(R.id.info2_txt)
    TextView info2Txt;
    @Bind(R.id.pwd2_edt)
    PayPwdEditText pwd2Edt;

    /**
     * pwd1 stays null until the first field finishes, so completing the second field first makes
     * pwd2.equals(pwd1) false and only shows the mismatch toast.
     */
    private String pwd1;
    private String pwd2;
    private String type;
    /**
     * These default to empty strings and are only overwritten by the branch in handleFinish that
     * matches type, so for TYPE_FORGET_RESET oldPwd is sent as "".
     */
    private String verCode = "";
    private String oldPwd = "";
    private String phone = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_pwd_double);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        type = getIntent().getStringExtra("PwdType");
        initHeaderView(type);

        pwdEdt.initStyle(R.drawable.shape_square_primary_empty, 6, 1,
                R.color.font_gray, R.color.font_brown, 30);
        // Fires when the first field is complete: keeps the entry in pwd1, prompts "please enter
        // the password again" and moves focus to the second field.
        pwdEdt.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String password) {
                pwd1 = password;
                YToast.shortToast(WalletPwdDoubleActivity.this, "请再次输入密码");
                pwd2Edt.requestFocus();
            }
        });

        pwd2Edt.initStyle(R.drawable.shape_square_primary_empty, 6, 1,
                R.color.font_gray, R.color.font_brown, 30);
        pwd2Edt.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String password) {
                pwd2 = password;
                // Only an exact match proceeds; on a mismatch this code clears neither field and
                // sets no state, so the user retries by completing the second field again.
                if (pwd2.equals(pwd1)) {
                    handleFinish(password);
                } else {
                    YToast.shortToast(WalletPwdDoubleActivity.this, "两次密码输入不一致");
                }
            }
        });
        // Posted to the field with a 500 ms delay instead of being called directly, so the
        // keyboard request runs after onCreate has returned.
        pwdEdt.postDelayed(new Runnable() {
            @Override
            public void run() {
                pwdEdt.showInputKeyboard();
            }
        }, 500L);
    }

    /**
     * TYPE_MODIFY_NEW reads oldPwd from the extras and the phone from cached pay info; the other
     * two types read verCode and phone from the extras. An absent extra yields null, and an
     * unknown type still sends the empty defaults.
     */
    private void handleFinish(String password) {
        if ("TYPE_MODIFY_NEW".equals(type)) {
            //修改密码
            oldPwd = getIntent().getStringExtra("oldPwd");
            phone = UserInfo.getPayInfo().getWithdrawalPhone();
        } else if ("TYPE_FORGET_RESET".equals(type)) {
            //忘记密码
            verCode = getIntent().getStringExtra("verCode");
            phone = getIntent().getStringExtra("phone");
        } else if ("TYPE_NEW_PWD".equals(type)) {
            //新增密码
            verCode = getIntent().getStringExtra("verCode");
            phone = getIntent().getStringExtra("phone");
        }
        setWithDrawPwd(password);
    }

    private void initHeaderView(String type) {
        if ("TYPE_MODIFY_NEW".equals(type)) {
            initHeader("修改密码");
        } else if ("TYPE_FORGET_RESET".equals(type)) {
            initHeader("忘记密码");
        } else if ("TYPE_NEW_PWD".equals(type)) {
            initHeader("新增密码");
        }
        // backImg belongs to AppActivity; its click is routed through onClick to the same confirm
        // dialog as the back key.
        backImg.setOnClickListener(this);
    }

    /**
     * 设置提现密码
     */
    private void setWithDrawPwd(final String password) {
        // The request carries MD5Util.MD5(password) rather than the entry, and onResultOk caches
        // that same digest as the withdrawal password.
        WalletApi walletApi = new WalletApi();
        walletApi.setWithDrawPwd(this,
                UserInfo.getUser().getId(),
                verCode,
                oldPwd,
                MD5Util.MD5(password),
                phone,
                new CallBack<BaseBean>(this) {
                    @Override
                    public void onResultError(BaseBean result) {
                        super.onResultError(result);
                        YToast.shortToast(WalletPwdDoubleActivity.this, result.getDes());
                    }

                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);
                        YToast.shortToast(WalletPwdDoubleActivity.this, "密码设置成功");
                        //更新本地支付信息
                        UserInfo.getPayInfo().setWithdrawalPass(MD5Util.MD5(password));
                        UserInfo.getPayInfo().setWithdrawalPhone(phone);
                        //关闭前面页面
                        ActivityStackManager.getInstance().popSingleActivity(FindPasswordStep1Activity.class);
                        ActivityStackManager.getInstance().popSingleActivity(FindPasswordStep2Activity.class);
                        // Hides the soft keyboard opened by showInputKeyboard before the activity
                        // closes.
                        InputMethodUtils.hide(WalletPwdDoubleActivity.this);
                        finish();
                    }
                });
    }

    /**
     * Back never closes the screen directly; only the dialog's "放弃" (give up) button calls finish,
     * and "再想想" (think again) leaves the entered digits as they are.
     */
    @Override
    public void onBackPressed() {
        openExitDialog();
    }

    private void openExitDialog() {
        DialogShow.dialogShow(this,
                "",
                "是否放弃输入？",
                "放弃",
                "再想想",
                new DialogShow.ICallBack() {
                    @Override
                    public void onOkClick() {
                        InputMethodUtils.hide(WalletPwdDoubleActivity.this);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view == backImg) {
            openExitDialog();
        }
    }
}
