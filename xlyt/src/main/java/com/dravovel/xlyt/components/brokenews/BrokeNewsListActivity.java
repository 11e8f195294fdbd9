/*
 * Hosts the broke-news list, shown by a BrokeListFragment created with argument 0, and offers two
 * entry points that both need a logged-in user. The create button first asks UserApi for the
 * user's forbid state. Depending on the reply, it either shows a dialog with the server's
 * description or opens CreateBrokeNewsActivity. The header's right text opens
 * MyBrokeNewsListActivity. Users who are not logged in are sent to LoginActivity instead.
 */
package com.dravovel.xlyt.components.brokenews;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.User.ForbidBean;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.view.DialogShow;

public class BrokeNewsListActivity extends AppActivity implements View.OnClickListener{
    View iv_broke;
    @Override
    protected void LoadFram() {
        // setContentView comes first because the findViewById call and the fragment container
        // below need this layout inflated.
        setContentView(R.layout.activity_broke_news_list);
        initHeader("爆料");
        rightTxt.setText("我");
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setOnClickListener(this);
        iv_broke= findViewById(R.id.iv_broke);
        iv_broke.setOnClickListener(this);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        //把爆料列表Fragment放到Activity上
        transaction.replace(R.id.broke_list, BrokeListFragment.getInstance(0)).commitAllowingStateLoss();
    }

    @Override
    protected void InitView() {
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_broke:
                // Both the user object and the login flag must be set, because getForbidState
                // reads the user id from Constants.userMode.
                if (Constants.userMode != null && Constants.isLogin) {
                    getForbidState();
                    // Disabled until the forbid-state callback answers, so repeated taps cannot
                    // start several requests or open the form twice; every callback re-enables
                    // it.
                    iv_broke.setClickable(false);
                }else{
                    gotoLogin();
                }
                break;
            case R.id.right_txt:
                if(Constants.userMode != null && Constants.isLogin){
                    Intent intent = new Intent(BrokeNewsListActivity.this,MyBrokeNewsListActivity.class);
                    startActivity(intent);
                }else{
                   gotoLogin();
                }
                break;
        }
    }

    public void getForbidState(){
        UserApi api = new UserApi();
        // The reply decides the next step. A getIfgag() of 1 shows the dialog, any other value or
        // an empty reply opens the form, and an error result or network failure only makes the
        // button clickable again.
        api.getForbidState(this, Constants.userMode.getId(), new CallBack<ForbidBean>(this) {
            @Override
            public void onResultOk(ForbidBean result) {
                super.onResultOk(result);
                if (result.getIfgag() == 1) {
                    DialogShow.showForbidDialog(BrokeNewsListActivity.this, result.getDes());
                }else {
                    Intent intentBroke = new Intent(BrokeNewsListActivity.this,CreateBrokeNewsActivity.class);
                    startActivity(intentBroke);
                }
                iv_broke.setClickable(true);
            }

            @Override
            public void onNull() {
                super.onNull();
                Intent intentBroke = new Intent(BrokeNewsListActivity.this,CreateBrokeNewsActivity.class);
                startActivity(intentBroke);
                iv_broke.setClickable(true);
            }

            @Override
            public void onResultError(ForbidBean result) {
                super.onResultError(result);
                iv_broke.setClickable(true);
            }

            @Override
            public void onNetError() {
                super.onNetError();
                iv_broke.setClickable(true);
            }
        });
    }
    /**
     * Used by both buttons when no user is logged in; this screen stays on the back stack beneath
     * the login screen.
     */
    private void gotoLogin(){
            Intent intent = new Intent(BrokeNewsListActivity.this, LoginActivity.class);
            startActivity(intent);

    }
}
