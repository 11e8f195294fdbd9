/*
 * Screen for adding or changing the Alipay account used for withdrawals. The "type" extra chooses
 * the mode, and change mode fills both fields from the cached pay info. Save checks that both
 * fields are filled and sends them with the user id to WalletApi. On success it copies them into
 * the cached pay info, opens the new-password flow when adding without a pay password, and closes.
 * Back and the header back image both ask before leaving.
 */
package com.dravovel.xlyt.module.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.wallet.WalletApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.user.findpassword.FindPasswordStep1Activity;
import com.dravovel.xlyt.view.DialogShow;

public class WalletAddAlipayActivity extends AppActivity implements View.OnClickListener {

    @Bind(R.id.name_edt)
    EditText nameEdt;
    @Bind(R.id.account_edt)
    EditText accountEdt;
    @Bind(R.id.save_btn)
    Button saveBtn;

    /**
     * Read from the "type" extra with a default of 1, so launches without the extra open in add
     * mode; any value other than 1 is treated as change.
     */
    private int type;//添加：1，更改：0

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_account_add_alipay);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        type = getIntent().getIntExtra("type", 1);
        if(type == 1){
            initHeader("添加支付宝账号");
        }else{
            initHeader("更改支付宝账号");
            nameEdt.setText(UserInfo.getPayInfo().getRealName());
            accountEdt.setText(UserInfo.getPayInfo().getAlipayAccount());
            // Moves the cursor past the prefilled account so typing continues at its end.
            accountEdt.setSelection(accountEdt.getText().toString().length());
        }

        saveBtn.setOnClickListener(this);
        // backImg comes from AppActivity; routing it here makes it show the same exit dialog as
        // the system back key.
        backImg.setOnClickListener(this);

    }

    private void saveInfo() {
        WalletApi walletApi = new WalletApi();
        walletApi.updateAlipayAccount(this,
                accountEdt.getText().toString(),
                UserInfo.getUser().getId(),
                nameEdt.getText().toString(),
                new CallBack<BaseBean>(this) {
                    @Override
                    public void onNull() {
                        super.onNull();
                    }

                    @Override
                    public void onResultError(BaseBean result) {
                        super.onResultError(result);
                        YToast.shortToast(WalletAddAlipayActivity.this, result.getDes());
                    }

                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);
                        YToast.shortToast(WalletAddAlipayActivity.this, "保存成功");
                        // The cache is written only after the server accepts the change, so later
                        // reads of UserInfo.getPayInfo() show the saved name and account.
                        UserInfo.getPayInfo().setRealName(nameEdt.getText().toString());
                        UserInfo.getPayInfo().setAlipayAccount(accountEdt.getText().toString());
                        // Only a first-time add by a user with no pay password goes on to set one;
                        // finish() runs either way, leaving the password screen on top.
                        if(type==1 && !UserInfo.hasPayPwd()){
                            //设置密码
                            startActivity(new Intent(WalletAddAlipayActivity.this, FindPasswordStep1Activity.class).putExtra("PwdType", PwdType.TYPE_NEW_PWD));
                        }
                        finish();
                    }
                });
    }

    private void openExitDialog() {
        DialogShow.dialogShow(WalletAddAlipayActivity.this,
                "", "是否放弃输入？",
                "放弃",
                "再想想", new DialogShow.ICallBack() {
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
    public void onBackPressed() {
        openExitDialog();
    }

    @Override
    public void onClick(View v) {
        if (v == saveBtn) {
            // Both fields must be non-empty before any request is sent; whitespace-only input
            // still passes.
            if (TextUtils.isEmpty(accountEdt.getText().toString()) ||
                    TextUtils.isEmpty(nameEdt.getText().toString())) {
                YToast.shortToast(WalletAddAlipayActivity.this, "请输入相关内容");
            } else
                saveInfo();

        }else if (v == backImg) {
            openExitDialog();
        }
    }
}
