/*
 * Shows the current user's own broke-news posts through a BrokeListFragment created with argument
 * 1, reusing the main list screen's layout. Its create button works as on the main list. A
 * forbid-state request decides whether to show a dialog with the server's description or to open
 * CreateBrokeNewsActivity.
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
import com.dravovel.xlyt.view.DialogShow;

public class MyBrokeNewsListActivity extends AppActivity implements View.OnClickListener{
    View iv_broke;
    @Override
    protected void LoadFram() {
        // Same layout as the main list, so the fragment container and the create button keep the
        // same ids.
        setContentView(R.layout.activity_broke_news_list);
        initHeader("我的爆料");
        iv_broke= findViewById(R.id.iv_broke);
        iv_broke.setOnClickListener(this);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        //把我的爆料列表Fragment放到Activity上
        transaction.replace(R.id.broke_list, BrokeListFragment.getInstance(1)).commitAllowingStateLoss();
    }

    @Override
    protected void InitView() {
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_broke:
                // The button stays unclickable until a callback of getForbidState makes it
                // clickable again, so repeated taps do not send several requests.
                getForbidState();
                iv_broke.setClickable(false);
                break;
        }
    }

    public void getForbidState(){
        UserApi api = new UserApi();
        // The user id comes from Constants.userMode, so a user must be set before this call. A
        // getIfgag() of 1 shows the dialog, any other value or an empty reply opens the form, and
        // errors only make the button clickable again.
        api.getForbidState(this, Constants.userMode.getId(), new CallBack<ForbidBean>(this) {
            @Override
            public void onResultOk(ForbidBean result) {
                super.onResultOk(result);
                if (result.getIfgag() == 1) {
                    DialogShow.showForbidDialog(MyBrokeNewsListActivity.this, result.getDes());
                }else {
                    Intent intentBroke = new Intent(MyBrokeNewsListActivity.this,CreateBrokeNewsActivity.class);
                    startActivity(intentBroke);
                }
                iv_broke.setClickable(true);
            }

            @Override
            public void onNull() {
                super.onNull();
                Intent intentBroke = new Intent(MyBrokeNewsListActivity.this,CreateBrokeNewsActivity.class);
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
}
