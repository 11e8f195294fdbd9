/*
 * Takes one password entry and checks its MD5 digest locally against the withdrawal password
 * cached in UserInfo, with no request made here. The "PwdType" extra sets the header and decides
 * where a match leads. TYPE_NEW_ACCOUNT opens WalletAddAlipayActivity, and TYPE_MODIFY_OLD opens
 * WalletPwdDoubleActivity as TYPE_MODIFY_NEW. In both cases this screen then finishes, while a
 * wrong entry only shows a toast.
 */
package com.dravovel.xlyt.module.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.util.MD5Util;
import com.dravovel.xlyt.view.DialogShow;
import com.dravovel.xlyt.view.PayPwdEditText;

/**
 * 输入密码不需要两次确认的，包括：
 * 1.更改账户
 * 2.修改密码（输入旧密码）
 */
public class WalletPwdSingleActivity extends AppActivity implements View.OnClickListener {
    @Bind(R.id.info_txt)
    TextView infoTxt;
    @Bind(R.id.pwd_edt)
    PayPwdEditText pwdEdt;

    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_pwd_single);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        type = getIntent().getStringExtra("PwdType");
        initHeaderView(type);

        pwdEdt.initStyle(R.drawable.shape_square_primary_empty, 6, 1,
                R.color.font_gray, R.color.font_brown, 30);
        pwdEdt.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String password) {
                // The digest is taken here, so handleFinish compares MD5Util.MD5 of the entry with
                // the cached value, which WalletPwdDoubleActivity stores in the same digest form.
                handleFinish(MD5Util.MD5(password));
            }
        });
        pwdEdt.postDelayed(new Runnable() {
            @Override
            public void run() {
                pwdEdt.showInputKeyboard();
            }
        }, 500L);
    }

    /**
     * A type other than the two handled does nothing when the entry completes, leaving the user on
     * this screen.
     */
    private void handleFinish(String password) {
        if ("TYPE_NEW_ACCOUNT".equals(type)) {
            //更改账户，检测旧密码
            if (!password.equals(UserInfo.getPayInfo().getWithdrawalPass())) {
                YToast.shortToast(this, "密码校验失败，请重新输入");
            } else {
                //密码校验成功
                YToast.shortToast(this, "密码校验成功");
                startActivity(new Intent(this, WalletAddAlipayActivity.class)
                        .putExtra("type", 0));
                finish();
            }
        } else if ("TYPE_MODIFY_OLD".equals(type)) {
            //修改密码，检测旧密码
            if (!password.equals(UserInfo.getPayInfo().getWithdrawalPass())) {
                YToast.shortToast(this, "密码校验失败，请重新输入");
            } else {
                //密码校验成功
                YToast.shortToast(this, "密码校验成功");
                startActivity(new Intent(this, WalletPwdDoubleActivity.class)
                        .putExtra("PwdType", "TYPE_MODIFY_NEW")
                        .putExtra("oldPwd", UserInfo.getPayInfo().getWithdrawalPass()));
                finish();
            }
        }
    }

    private void initHeaderView(String type) {
        if ("TYPE_NEW_ACCOUNT".equals(type)) {
            initHeader("更改账户");
        } else if ("TYPE_MODIFY_OLD".equals(type)) {
            initHeader("修改密码");
            // Only the modify route replaces the prompt with "please enter the old password";
            // TYPE_NEW_ACCOUNT keeps the text from the layout.
            infoTxt.setText("请输入旧密码");
        }
        backImg.setOnClickListener(this);
    }


    /**
     * Back asks for confirmation; unlike WalletPwdDoubleActivity, confirming here calls finish
     * without hiding the keyboard first.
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
