/*
 * Lets the user withdraw wallet balance to the stored Alipay account. onClick checks the amount in
 * moneyEdt for format, against the balance held in UserInfo, and against a minimum read from the
 * launching intent. An amount that passes opens a verification dialog, and only that dialog's OK
 * callback sends the request through WalletApi. On success the local balance is reduced, the
 * result screen is opened with the amount, and the field is cleared. onResume re-reads the balance
 * and the account every time the screen is shown.
 */
package com.dravovel.xlyt.module.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.wallet.WalletApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.util.FormatUtil;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.view.DialogShow;

/**
 * 余额提现
 */
public class WalletWithDrawActivity extends AppActivity implements View.OnClickListener {

    @Bind(R.id.add_account_txt)
    TextView addAccountTxt;
    @Bind(R.id.addlayout)
    LinearLayout addlayout;
    @Bind(R.id.modify_account_txt)
    TextView modifyAccountTxt;
    @Bind(R.id.modify_layout)
    LinearLayout modifyLayout;
    @Bind(R.id.money_edt)
    EditText moneyEdt;
    @Bind(R.id.balance_txt)
    TextView balanceTxt;
    @Bind(R.id.withdraw_all_btn)
    TextView withdrawAllBtn;
    @Bind(R.id.withdraw_btn)
    Button withdrawBtn;
    @Bind(R.id.account_txt)
    TextView accountTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the layout exists, and must come before
        // initView, which uses the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_withdraw_main);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initHeader("余额提现");
        // rightTxt opens the payment password screen; onClick tells it apart from the other views
        // by identity.
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setText("支付密码");
        rightTxt.setOnClickListener(this);
        withdrawAllBtn.setOnClickListener(this);
        modifyAccountTxt.setOnClickListener(this);
        withdrawBtn.setOnClickListener(this);
        addAccountTxt.setOnClickListener(this);
        // setRawInputType sets only the keyboard type and adds no input filter, so the text can
        // still hold other characters; onClick validates it for that reason.
        moneyEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        moneyEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    String content = s.toString();

                    // 小数点后最多保留两位
                    if (content.contains(".")) {
                        // Example: for "12.345", indexDot is 2 and three digits follow, so the
                        // character at index 5 is deleted, leaving "12.34". Each delete re-enters
                        // afterTextChanged, so a longer pasted tail is trimmed one character per
                        // pass until two digits remain.
                        int indexDot = content.indexOf(".");
                        if (content.substring(indexDot + 1).length() > 2) {
                            s.delete(indexDot + 3, indexDot + 4);
                        }
                    }

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the balance reduced in onResultOk and an account
        // added on another screen both appear here.
        balanceTxt.setText("可提现余额" + "¥" + FormatUtil.getFormatMoney(UserInfo.getBalance()));
        accountTxt.setText("提现到：" + UserInfo.getPayInfo().getAlipayAccount());
    }

    private void showVerifyDialog() {
        // The keyboard is hidden before the dialog appears. The amount text goes to the dialog;
        // onOkClick is the only path to submitWithDrawRequest, and onCancel only shows a toast
        // saying password verification failed.
        InputMethodUtils.hide(this);
        DialogShow.showVerifyWithDrawDialog(this, 0, moneyEdt.getText().toString(), new DialogShow.ICallBack() {
            @Override
            public void onOkClick() {
                submitWithDrawRequest();
            }

            @Override
            public void onCancel() {
                YToast.shortToast(WalletWithDrawActivity.this, "密码校验失败，请重新输入");
            }
        });
    }

    private void submitWithDrawRequest() {
        // The amount is read from moneyEdt when the request is sent and read again in onResultOk.
        // The field therefore has to keep its text until the callback has read it.
        new WalletApi().submitWithDraw(this, UserInfo.getPayInfo().getAlipayAccount(), UserInfo.getUser().getId(), moneyEdt.getText().toString(), new CallBack<BaseBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                YToast.shortToast(WalletWithDrawActivity.this, result.getDes());
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                // The local balance is reduced without fetching it again. Example: a balance of
                // 100.0 and input "30.5" leave 69.5, which the next onResume shows. This read and
                // the extra below must come before setText(""), since Double.parseDouble("")
                // throws.
                UserInfo.setBalance(UserInfo.getBalance() - Double.parseDouble(moneyEdt.getText().toString()));
                startActivity(new Intent(WalletWithDrawActivity.this, WalletWithDrawResultActivity.class)
                        .putExtra("money",moneyEdt.getText().toString()));
                moneyEdt.setText("");
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v == rightTxt) {
            startActivity(WalletPwdMainActivity.class);
        } else if (v == modifyAccountTxt) {
            startActivity(new Intent(WalletWithDrawActivity.this, WalletPwdSingleActivity.class)
                    .putExtra("PwdType", "TYPE_NEW_ACCOUNT"));
        } else if (v == withdrawAllBtn) {
            // The limit is on the length of the formatted string, not on the value. A
            // six-character string such as "999.99" is put into the field; a seven-character one
            // is refused with a toast.
            if (FormatUtil.getFormatMoney(UserInfo.getBalance()).length() > 6) {
                YToast.shortToast(this, "提现金额过大，暂不支持");
            } else {
                moneyEdt.setText(FormatUtil.getFormatMoney(UserInfo.getBalance()));
            }
        } else if (v == withdrawBtn) {
            // Checks run in order and stop at the first that fails: empty text, a leading dot, not
            // a double, then zero or less. Because || short-circuits, parseDouble here is reached
            // only after isDouble has returned true.
            if (TextUtils.isEmpty(moneyEdt.getText().toString()) || moneyEdt.getText().toString().startsWith(".")
                    || !StringUtils.isDouble(moneyEdt.getText().toString())
                    || (Double.parseDouble(moneyEdt.getText().toString()) <= 0)) {
                YToast.shortToast(this, "请输入正确的提现金额");
            } else if (Double.parseDouble(moneyEdt.getText().toString()) > UserInfo.getBalance()) {
                YToast.shortToast(this, "余额不足，提现失败");
            } else if(Double.parseDouble(moneyEdt.getText().toString())<getIntent().getDoubleExtra("min",0)){
                YToast.shortToast(this,"小于最小提现金额"+getIntent().getDoubleExtra("min",0)+"元");
            }else {
                showVerifyDialog();
            }
        } else if (v == addAccountTxt) {
            startActivity(WalletAddAlipayActivity.class);
        }

    }
}
