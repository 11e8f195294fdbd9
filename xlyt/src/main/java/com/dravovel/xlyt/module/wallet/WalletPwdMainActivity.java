/*
 * Entry screen for the payment password with two routes. modifyTxt opens WalletPwdSingleActivity
 * as TYPE_MODIFY_OLD to check the old password. forgetTxt opens FindPasswordStep2Activity as
 * TYPE_FORGET_RESET, passing the cached withdrawal phone.
 */
package com.dravovel.xlyt.module.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.user.findpassword.FindPasswordStep2Activity;

public class WalletPwdMainActivity extends AppActivity implements View.OnClickListener {
    @Bind(R.id.modify_txt)
    TextView modifyTxt;
    @Bind(R.id.forget_txt)
    TextView forgetTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_pwd_main);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initHeader("支付密码");
        modifyTxt.setOnClickListener(this);
        forgetTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both routes set the "PwdType" extra that the next screens switch on. The phone is read
        // from UserInfo at click time, so it is whatever the cached pay info holds at that moment.
        if (view == modifyTxt) {
            startActivity(new Intent(this, WalletPwdSingleActivity.class)
                    .putExtra("PwdType", "TYPE_MODIFY_OLD"));
        } else if (view == forgetTxt) {
            startActivity(new Intent(this, FindPasswordStep2Activity.class)
                    .putExtra("PwdType", "TYPE_FORGET_RESET")
                    .putExtra("phone", UserInfo.getPayInfo().getWithdrawalPhone()));
        }
    }
}
