/*
 * Shows the user's withdrawable balance and score, and opens the balance or score detail screen
 * when its row is tapped. onCreate binds the views and then starts two server requests. The
 * user-info request stores the returned bean in Constants.userBean and redraws both values. The
 * cash-record request stores the withdrawable cash as the balance and redraws the money line.
 * onResume redraws all three texts from UserInfo each time the screen is shown again, so values
 * changed elsewhere appear on return.
 */
package com.dravovel.xlyt.module.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.account.UserBean;
import com.dravovel.xlyt.Api.wallet.CashRecordBean;
import com.dravovel.xlyt.Api.wallet.WalletApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.util.FormatUtil;

public class WalletMainActivity extends AppActivity implements View.OnClickListener{

    @Bind(R.id.score_txt)
    TextView scoreTxt;
    @Bind(R.id.score_layout)
    LinearLayout scoreLayout;
    @Bind(R.id.money_txt)
    TextView moneyTxt;
    @Bind(R.id.money_layout)
    LinearLayout moneyLayout;
    @Bind(R.id.score_name_txt)
    TextView scoreNameTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_main);
        // Must run before the two requests below, because their callbacks write to the bound text
        // views.
        ButterKnife.bind(this);
        getUserInfo(UserInfo.getUser().getId());
        initView();
        initData();
    }

    private void initView() {
        initHeader("我的账户");
        scoreLayout.setOnClickListener(this);
        moneyLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        moneyTxt.setText(FormatUtil.getFormatMoney(UserInfo.getBalance())+"元 >");
        // The int cast truncates toward zero, so a score of 12.7 shows as "12个 >".
        scoreTxt.setText((int)UserInfo.getScore()+"个 >");
        scoreNameTxt.setText(Constants.scoreName);
    }

    private void initData() {
        new WalletApi().getCashRecord(this, UserInfo.getAnchorId(), UserInfo.getUser().getId(), new CallBack<CashRecordBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(CashRecordBean result) {
                super.onResultOk(result);
                // Overwrites the cached balance with the withdrawable cash from the record, so
                // later onResume redraws use this value as well.
                UserInfo.setBalance(result.getWithdrawCash());
                moneyTxt.setText(FormatUtil.getFormatMoney(UserInfo.getBalance())+"元 >");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Matches on view identity against the bound layouts; clicks from any other view are
        // ignored.
        if(v==moneyLayout){
            startActivity(WalletBalanceActivity.class);
        }else if(v==scoreLayout){
            startActivity(WalletScoreActivity.class);
        }
    }


    private void getUserInfo(String userId){
        new UserApi().getUserInfo(this, userId, new CallBack<UserBean>(this,true) {
            @Override
            public void onResultOk(UserBean result) {
                super.onResultOk(result);
                if(result!=null){
                    // Only a non-null response replaces Constants.userBean; the redraw then reads
                    // the balance and score back through UserInfo.
                    Constants.userBean=result;
                    moneyTxt.setText(FormatUtil.getFormatMoney(UserInfo.getBalance())+"元 >");
                    scoreTxt.setText((int)UserInfo.getScore()+"个 >");
                }
            }
        });


    }
}
