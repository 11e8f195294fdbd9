/*
 * Shows the receiving-account screen titled "收款账户" with an "编辑" (edit) label made visible in the
 * header's rightTxt; no click handler is attached to it here.
 */
package com.dravovel.xlyt.module.wallet;

import android.os.Bundle;
import android.view.View;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;

public class WalletRefundAccountActivity extends AppActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_refund_account);
        initView();
        initHeader("收款账户");
    }

    private void initView() {
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setText("编辑");
    }
}
