/*
 * Shows a summary after a successful withdrawal and closes when the complete button is tapped. The
 * time shown comes from TimerUtils.getFormatTime() when the screen is created, not from the
 * server. The account comes from UserInfo, and the amount from the "money" extra that
 * WalletWithDrawActivity puts in its intent.
 */
package com.dravovel.xlyt.module.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.util.TimerUtils;

/**
 * 提现结果页
 */
public class WalletWithDrawResultActivity extends AppActivity implements View.OnClickListener {


    @Bind(R.id.time_txt)
    TextView timeTxt;
    @Bind(R.id.acount_txt)
    TextView acountTxt;
    @Bind(R.id.money_txt)
    TextView moneyTxt;
    @Bind(R.id.complete_btn)
    Button completeBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_withdraw_result);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initHeader("提现详情");
        completeBtn.setOnClickListener(this);
        timeTxt.setText(TimerUtils.getFormatTime());
        acountTxt.setText(UserInfo.getPayInfo().getAlipayAccount());
        // The amount is shown exactly as it was typed, with no reformatting; "30.5" appears as
        // "¥30.5".
        moneyTxt.setText("¥"+getIntent().getStringExtra("money"));
    }

    @Override
    public void onClick(View v) {
        // completeBtn is the only view registered with this listener; finish returns to the
        // withdrawal screen, whose field is already cleared.
        if (v == completeBtn) {
            finish();
        }

    }
}
